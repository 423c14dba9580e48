/**
 * Each frame copies the tk effect into this buffer, then overlays kuva on it and treats opaque
 * black as transparent. The overlay's first source row moves with a slow sine of time. kuva is
 * read as a 256-wide image, one row past y1 for each output row.
 */
public class dUpscroll extends dPix {

    public void setPic(dPix tk)
    {
        this.tk=tk;
    }

    // constructor
    public dUpscroll(int w,int h,dPix tk,dPix kuva) {
        super(w,h,0xff000000);
        this.tk=tk;
        this.kuva=kuva;
    }

    // member variables
    private double phase=0;
    private dPix tk;
    private dPix kuva;
    private int ofrn;
    private int possu;
    private String teksti;

    // animate
    public void update(int dt,int frn) {

        // already done?
        if (frn==ofrn) return;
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
        phase+=0.0004*dt;

        // draw image from current position
        int y1=(int)(Math.sin(phase)*127)+128;

        // The cast truncates, so y1 runs from 1 to 255. kuva must hold y1*256+w*h pixels, about
        // 255*256+w*h at the top of the swing.
        int t=y1<<8;

        // Eight pixels are handled per pass, and t advances together with i.
        for (int i=0;i<w*h;i++) {
            int pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
            i++;
            pp=kuva.pix[t++];
            if (pp!=0xff000000) pix[i]=pp;
        }
    }
}
