/**
 * Cross-fades from sk1 to sk2 as phase climbs from 0 to 8192 by da per ms. While the fade runs,
 * both sources are updated and blended channel by channel. Once phase passes 8192, only sk2 is
 * updated and copied. setPics swaps in new sources and restarts the fade.
 */
public class dXfade extends dPix {

    public void setPics(dPix sk1, dPix sk2)
    {
        // Resetting phase makes the new pair start from a picture that is entirely sk1.
        phase=0;
        this.sk1=sk1;
        this.sk2=sk2;
    }

    // constructor
    public dXfade(int w,int h,dPix sk1,dPix sk2,int da) {
        super(w,h,0xff000000);
        this.da=da;
        this.sk1=sk1;
        this.sk2=sk2;
    }

    // member
    private int phase=0, da;
    private dPix sk1,sk2;
    private int ofrn;

    public void update(int dt,int frn) {

        // already done?
        if (frn==ofrn) return;
        ofrn=frn;

        // fade done, show scene 2 only
        if (phase>8192) {
            sk2.update(dt,frn);

            for (int i=0;i<w*h;i++) {
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i++];
                pix[i]=sk2.pix[i];
            }

            return;
        }

        // Both sources keep animating during the fade, not only the one being faded in.
        sk1.update(dt,frn);
        sk2.update(dt,frn);

        // invphase and phase always sum to 8192, so >>13 divides by the total. For example, red
        // 200 and 40 at phase 2048 give (200*6144+40*2048)>>13=160.
        int invphase=8192-phase;

        // Eight pixels are blended per pass, so w*h must be a multiple of 8. The result is always
        // opaque.
        for (int i=0;i<w*h;i++) {
            int s1=sk1.pix[i];
            int s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i++]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

            s1=sk1.pix[i];
            s2=sk2.pix[i];

            pix[i]=0xff000000
            |(((((s1>>16)&255)*invphase+((s2>>16)&255)*phase)>>13)<<16)
            |(((((s1>>8)&255)*invphase+((s2>>8)&255)*phase)>>13)<<8)
            |((((s1)&255)*invphase+((s2)&255)*phase)>>13);

        }

        // phase advances after drawing, so the first frame after a reset shows only sk1. With da 2
        // and dt 20, phase gains 40 per frame and passes 8192 after 205 frames.
        phase+=da*dt;
    }
}
