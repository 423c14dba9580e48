/**
 * Draws 2000 additive bobs per frame on a cleared buffer. The bobs follow a drifting
 * product-of-sines curve that blends toward a fixed 2000-point outline built in the constructor.
 * The blend weight ramps up and down at one step per ms of dt, so the bobs repeatedly settle into
 * the outline and leave it again. Overlapping bobs brighten each other, because sh adds to a pixel
 * rather than setting it.
 */
public class dShadebob extends dPix {

    public dShadebob(int w,int h) {
        super(w,h,0xff000000);

        // pointswingi
        int[] pp={100,140,
                  40,140,
                  80,240,
                  105,240,
                  105,80,
                  90,50,
                  110,10,
                  130,10,
                  150,50,
                  135,80,
                  135,240,
                  160,240,
                  200,140,
                  140,140,
                  150,120,
                  140,140,
                  150,160};

        // betterify wing to 16*125 points
        penis=new int[4000];
        // The 17 control points in pp give 16 segments, each cut into 125 steps, for 4000 stored
        // values.
        int o=0;

        for (int p=0;p<16;p++) {
            int xx=pp[p<<1];
            int yy=pp[(p<<1)+1];
            int dx=pp[(p<<1)+2];
            int dy=pp[(p<<1)+3];

            for (int s=0;s<125;s++) {
                // Linear interpolation that leaves out each segment's end point. For segment 0,
                // from (100,140) to (40,140), s=25 gives (40*25+100*100)/125=88.
                penis[o++]=(dx*s+xx*(125-s))/125;
                penis[o++]=(dy*s+yy*(125-s))/125;
            }
        }
    }

    // phases for the sine paths
    private double sway=0;
    private double ph1,ph2,ph3;
    private double drift=0;
    private double ph4;
    private int ofrn;

    // do a shade on i-th pixel
    public void sh(int i) {
        // Adds a fixed amount to each colour channel and forces full alpha, so a pixel grows
        // brighter every time a bob covers it.
        pix[i]=(pix[i]+0x6151D)|0xff000000;
    }


    // shadebob routine (47 pixels)
    public void poppi(int i) {
        // Offsets by multiples of 256 step whole rows, so the disc spans 9 rows and 7 columns
        // around i.
        int emma=256;

        sh(i-emma-emma-emma-emma-1);
        sh(i-emma-emma-emma-emma);
        sh(i-emma-emma-emma-emma+1);
        sh(i-emma-emma-emma-2);
        sh(i-emma-emma-emma-1);
        sh(i-emma-emma-emma);
        sh(i-emma-emma-emma+1);
        sh(i-emma-emma-emma+2);
        sh(i-emma-emma-2);
        sh(i-emma-emma-1);
        sh(i-emma-emma);
        sh(i-emma-emma+1);
        sh(i-emma-emma+2);
        sh(i-emma-3);
        sh(i-emma-2);
        sh(i-emma-1);
        sh(i-emma);
        sh(i-emma+1);
        sh(i-emma+2);
        sh(i-emma+3);
        sh(i-3);
        sh(i-2);
        sh(i-1);
        sh(i);
        sh(i+1);
        sh(i+2);
        sh(i+3);
        sh(i+emma-3);
        sh(i+emma-2);
        sh(i+emma-1);
        sh(i+emma);
        sh(i+emma+1);
        sh(i+emma+2);
        sh(i+emma+3);
        sh(i+emma+emma-2);
        sh(i+emma+emma-1);
        sh(i+emma+emma);
        sh(i+emma+emma+1);
        sh(i+emma+emma+2);
        sh(i+emma+emma+emma-2);
        sh(i+emma+emma+emma-1);
        sh(i+emma+emma+emma);
        sh(i+emma+emma+emma+1);
        sh(i+emma+emma+emma+2);
        sh(i+emma+emma+emma+emma-1);
        sh(i+emma+emma+emma+emma);
        sh(i+emma+emma+emma+emma+1);
    }

    private int vaihe, vaihe2=0, suunta=1;
    private int[] penis;

    // animate
    public void update(int dt,int frn) {

        // already done?
        if (frn==ofrn) return;
        ofrn=frn;

        // erase screen
        for (int i=0;i<w*h;i++) pix[i]=0xff000000;

        // advance phases
        sway+=0.00049*dt;
        // All three phases restart from sway each frame, so each frame traces the same curve,
        // shifted slightly in time.
        ph1=sway;
        ph2=sway;
        ph3=sway;

        drift+=0.00023*dt;
        ph4=drift;

        // advance grade
        vaihe2+=dt*suunta;

        if (vaihe2<0) {
            vaihe2=0;
            suunta=1;
        }

        // Reflects the ramp, so vaihe2 runs back and forth between 0 and about 4096.
        if (vaihe2>4096) {
            vaihe2=4095;
            suunta=-1;
        }

        // Scales the ramp to a weight from 0 to 256 out of 256.
        vaihe=vaihe2>>4;

        // draw
        int penisptr=0;

        // Two table values per bob, so the 2000 bobs use up all 4000 entries.
        for (int i=0;i<2000;i++) {
            int x1=(int)(Math.sin(ph1+=0.011)*Math.cos(ph2+=0.009)*120)+128;
            x1&=255;

            int y1=(int)(Math.cos(ph4+=0.005)*Math.sin(ph3-=0.008)*120)+128;
            y1&=255;

            // morf!
            y1=(y1*(256-vaihe)+vaihe*penis[penisptr++])/256;
            x1=(x1*(256-vaihe)+vaihe*penis[penisptr++])/256;

            // draw shade
            poppi((x1<<8)+y1);
        }
    }
}
