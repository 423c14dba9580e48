/**
 * Samples rk through precomputed polar tables, bending the radius (ripple) and the angle (twirl)
 * over time.
 */
public class dTwirl extends dPix {

    public void setPic(dPix rk)
    {
        this.rk=rk;
    }

    // constructor
    public dTwirl(int w,int h,dPix rk,int twirl,int ripple) {
        super(w,h,0xff000000);
        this.rk=rk;
        this.twirl=twirl;
        this.ripple=ripple;

        // initialise sine table
        sin=new int[1024];
        // 1024 entries per full turn, scaled by 256. An offset of 256 turns it into cosine.
        for (int i=0;i<1024;i++) sin[i]=(int)(256*Math.sin(i*Math.PI/512.0));

        // create fisheye-tables
        pold=new int[65536];
        pola=new int[65536];
        int o=0;
        // dhyp and dhypo step through triangular numbers |n|(|n|+1)/2. At the corner x=y=-128
        // their sum is 16512, and pold is about 33410.
        int dhypo=8256;
        int ddhypo=-128;

        for (int y=-128;y<129;y++,ddhypo++) {
            int dhyp=8256;
            int ddhyp=-128;
            // Row 0 uses y=1 so x/y never divides by zero, and y then continues at 2, which keeps
            // 256 rows. dhypo follows the row count, so the distance there still uses 0.
            if (y==0) y++;

            for (int x=-128;x<128;x++,dhyp+=ddhyp++) {
                pold[o]=(int)(Math.sqrt(dhyp+dhypo)*260);
                // The angle is in 1024ths of a turn. atan covers half a turn, and rows with y<0
                // are shifted by 512 to cover the other half.
                pola[o]=(int)(512*Math.atan((float)x/y)/Math.PI);
                if (y<0) pola[o]-=512;
                o++;
            }

            dhypo+=ddhypo;
        }
    }

    // members
    private int phase=0;
    private int twirl,ripple;
    private dPix rk;
    private int ofrn;
    private int[] pold, pola, sin;


    // animate
    public void update(int dt,int frn) {

        // already done?
        if (frn==ofrn) return;
        ofrn=frn;

        // hit fisheye with rkde
        rk.update(dt,frn);

        // Unrolled by 8, so w*h must be a multiple of 8.
        for (int i=0;i<w*h;i++) {

            // ripple and twirl the polar coords
            int radius=pold[i];
            // The radius moves by up to 256<<ripple and the angle by up to (256<<twirl)>>4.
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            int angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            int ox=radius*sin[(angle+256)&1023];
            int oy=radius*sin[angle&1023];

            // ox>>16 picks the row and oy>>16 the column of a 256x256 rk, both centered by adding
            // 128 and wrapped. For example, radius 25600 at angle 0 reads row 228, column 128.
            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];

            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i++]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];


            // ripple and twirl the polar coords
            radius=pold[i];
            radius=radius+(sin[(phase+(((radius<<2)*sin[(phase>>6)&1023])>>14))&1023]<<ripple);

            angle=pola[i]+(sin[((phase>>2)+(((radius<<2)*sin[(phase>>4)&1023])>>16))&1023]<<twirl>>4);

            // get original coordinates of tx
            ox=radius*sin[(angle+256)&1023];
            oy=radius*sin[angle&1023];

            pix[i]=rk.pix[(((ox>>8)+32768)&0xff00)|(((oy>>16)+128)&255)];
        }

        phase+=dt;
    }
}
