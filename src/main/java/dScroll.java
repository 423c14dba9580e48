/**
 * Each frame copies the tk effect into this buffer, then draws teksti over it as a sine-wave
 * scroller built from 8x8 glyphs in the fontti sheet. update passes the same frame number on to
 * tk, so tk must hold at least w*h pixels. The text position and wave phase advance by dt and
 * carry over from frame to frame.
 */
public class dScroll extends dPix {

    public void setPic(dPix tk)
    {
        this.tk=tk;
    }

    // constructor
    public dScroll(int w,int h,dPix tk,dPix fontti) {
        super(w,h,0xff000000);
        this.tk=tk;
        this.fontti=fontti;

        // initialise text
        teksti="                                --------------    dA FuNKeRS    --------------    rubs some jAVA in your face!    --------------    everybody is in the place!    --------------    sumthin\' like a happo$alpaaja    --------------    sumthin\' like-a-the phunk happosalpaaja......................................    --------------    ananasak\u00e4\u00e4m\u00e4    --------------    we would like to send a big shout, hi, and greetings to:     da funkers!    --------------                                                   ";
    }

    // member variables
    private double phase=0;
    private dPix tk;
    private dPix fontti;
    private int ofrn;
    private int possu;
    private String teksti;

    // animate
    public void update(int dt,int frn) {

        // already done?
        if (frn==ofrn) return;
        // Storing the frame number makes a second call for the same frame do nothing, so a source
        // shared by several effects advances only once per frame.
        ofrn=frn;

        // scroller
        tk.update(dt,frn);

        // Sixteen pixels are copied per pass, so w*h must be a multiple of 16.
        for (int i=0;i<w*h;i++) {
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i++];
            pix[i]=tk.pix[i];
        }

        // advance
        phase+=dt/256.0;
        // possu counts sixteenths of a pixel, one per ms: possu>>4 is the pixel, of which >>3 is the
        // character and &7 the column inside its 8-pixel glyph.
        possu+=dt;

        while (possu>>7>=teksti.length()) possu-=128*teksti.length();

        // Starts one pixel early because the loop increments poss before reading from it.
        int poss=possu>>4;
        double ph=phase;

        for (int x=0;x<w;x++) {
            poss++;
            ph+=0.024;

            if (poss>>3>=teksti.length()) poss-=8*teksti.length();
            char ck=teksti.charAt(poss>>3);

            // The glyph's top row stays between 160 and 240, and tosa assumes rows are 256 pixels
            // wide.
            int y=(int)(200+Math.sin(ph)*40);
            int tosa=(y<<8)+x;
            // The sheet is 128 pixels wide with 16 glyphs per row, starting at space. For 'A'
            // (65), (33&0xf0)<<6 is 2048 (glyph row 2), (65&0xf)<<3 is 8, and poss&7 picks the
            // column.
            int fo=((ck-32)&0xf0)<<6;
            fo+=(ck&0xf)<<3;
            fo+=poss&7;
            int pp;

            pp=fontti.pix[fo];
            // Opaque black in the font counts as transparent, so the background shows through.
            if (pp!=0xff000000) pix[tosa]=pp;

            pp=fontti.pix[fo+128];
            if (pp!=0xff000000) pix[tosa+256]=pp;

            pp=fontti.pix[fo+256];
            if (pp!=0xff000000) pix[tosa+512]=pp;

            pp=fontti.pix[fo+384];
            if (pp!=0xff000000) pix[tosa+768]=pp;

            pp=fontti.pix[fo+512];
            if (pp!=0xff000000) pix[tosa+1024]=pp;

            pp=fontti.pix[fo+640];
            if (pp!=0xff000000) pix[tosa+1280]=pp;

            pp=fontti.pix[fo+768];
            if (pp!=0xff000000) pix[tosa+1536]=pp;

            pp=fontti.pix[fo+896];
            if (pp!=0xff000000) pix[tosa+1792]=pp;
        }
    }
}
