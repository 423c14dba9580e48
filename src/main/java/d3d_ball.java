/**
 * Builds a sphere of 258 points and 512 triangles and, on each new frame number, redraws it into
 * its own pix over a background. update first pulses and turns the rest shape. Each point then
 * rotates and projects itself through the matrix fields. Each face adds its normal into its three
 * shared points, and those sums are averaged. Finally the faces are depth-sorted and painted over
 * tk's pixels. That order matters because faces share point objects.
 */
public class d3d_ball extends dPix {
  protected int NUMFACES;
  protected dPix rk,tk;
  protected int xa1,ya1,za1;
  protected int xa,ya,za;
  protected d3d_point[] p;
  protected d3d_face[] f;
  protected d3d_face[] s;
  public d3d_ball(int xs,int ys,dPix rgk,dPix tk)
  {
    super(xs,ys,0xff000000);

    this.rk=rgk;
    this.tk=tk;
    xa1=0;
    ya1=0;
    za1=0;
    NUMFACES=512;
    phase=0.0;

    // 256 ring points, 16 latitude rings of 16, followed by the two poles at indices 256 and 257.
    p=new d3d_point[258];
    int MAXS=16,MAXT=16;
    int ii=0;
    double a1,a2;
    for(int i1=1;i1<=MAXT;i1++)
    {
      for(int i2=0;i2<MAXS;i2++)
      {
        // a1 runs from pi/17 to 16pi/17, so no ring lands on a pole; a2 steps by pi/8, giving 16
        // points round each ring.
        a1=i1*Math.PI/(MAXT+1);
        a2=i2*Math.PI/(MAXS/2);
        p[ii++]=new d3d_point(
                   (int)(Math.sin(a2)*Math.sin(a1)*300.0)
                   ,(int)(Math.cos(a1)*300.0)
                   ,(int)(Math.cos(a2)*Math.sin(a1)*300.0));
      }
    }
    p[ii++]=new d3d_point(0,300,0);
    p[ii++]=new d3d_point(0,-300,0);


    f=new d3d_face[NUMFACES];
    ii=0;
    // i1 is the first index of each of 15 ring pairs. &0xf wraps a neighbour back to the start of
    // its ring and &0xf0 keeps the ring base, so i2=15 joins point 15 to point 0. Two triangles
    // per quad make 480 faces.
    for(int i1=0;i1<MAXS*(MAXT-1);i1+=MAXS)
    {
     for(int i2=0;i2<MAXS;i2++)
     {
      f[ii++]=new   d3d_face(
       p[   (((i1+MAXS+i2  ))&255)   ],
       p[   ((((i1+i2+1)&0xf)+(i1&0xf0))&255)   ],
       p[   ((((i1+MAXS+i2+1)&0xf)+((i1+MAXS)&0xf0))&255)   ],
       rk);
     f[ii++]=new d3d_face(
       p[   ((((i1+i2+1)&0xf)+(i1&0xf0))&255)   ],
       p[   (((i1+MAXS+i2)&255)   )   ],
       p[   ((((i1+i2)&0xf)+(i1&0xf0))&255)   ],
       rk);
     }
    }

    // Fans of 16 triangles close pole 256 to ring 0 and pole 257 to the last ring, indices
    // 240..255, bringing the count to 512.
    for(int i2=0;i2<MAXS;i2++)
    {
     f[ii++]=new d3d_face(
      p[256]
      ,p[i2+1&0xf]
      ,p[i2]
      ,rk);
    }
    for(int i2=0;i2<MAXS;i2++)
    {
     f[ii++]=new d3d_face(
      p[257]
      ,p[MAXS*(MAXT-1)+i2]
      ,p[MAXS*(MAXT-1)+(i2+1&0xf)]
      ,rk);
    }

    s=new d3d_face[NUMFACES];
  }
  public void setPics(dPix rk,dPix tk)
  {
    this.rk=rk;
    this.tk=tk;

    for(int ii=0;ii<NUMFACES;ii++)
    {
      f[ii].setPic(rk);
    }
  }

  public int mxx,mxy,mxz
            ,myx,myy,myz
            ,mzx,mzy,mzz;
  private double phase;
  public void update(int df,int jn)
  {
    if(jn==ofrn)
     return;
    ofrn=jn;
    tk.update(df,jn);
    rk.update(df,jn);
    int ii=0;

    double t=phase;
    // Each ring scales by 1+0.09*sin(t), and t gains 14.4 per ring, so the rings swell out of
    // step.
    phase+=0.003*df;
    double a1,a2;
    int MAXS=16,MAXT=16;
    for(int i1=1;i1<=MAXT;i1++)
    {
      for(int i2=0;i2<MAXS;i2++)
      {
        a1=i1*Math.PI/(MAXT+1);
        a2=i2*Math.PI/(MAXS/2);
        p[ii].i3x=(int)(Math.sin(a2)*Math.sin(a1)*300.0
                        *(1+Math.sin(t)*0.09));
        p[ii].i3y=(int)(Math.cos(a1)*300.0
                        *(1+Math.sin(t)*0.09));
        p[ii++].i3z=(int)(Math.cos(a2)*Math.sin(a1)*300.0
                          *(1+Math.sin(t)*0.09));
      }
      t+=14.4;
    }
    xa1+=df;
    ya1+=df;
    za1-=df;
    // Angles use 4096 steps per turn; x turns at half of df's rate, y at a quarter, and z at a
    // third in reverse.
    xa=(xa1>>1)&4095;
    ya=(ya1>>2)&4095;
    za=(za1/3)&4095;
    int sxa=(int)(256*Math.sin(xa*Math.PI/2048))
      ,cxa=(int)(256*Math.cos(xa*Math.PI/2048))
      ,sya=(int)(256*Math.sin(ya*Math.PI/2048))
      ,cya=(int)(256*Math.cos(ya*Math.PI/2048))
      ,sza=(int)(256*Math.sin(za*Math.PI/2048))
      ,cza=(int)(256*Math.cos(za*Math.PI/2048));
    // Sines and cosines are scaled by 256, so two-factor products shift by 8 and three-factor ones
    // by 16, keeping every entry 256-scaled for rotate.
    mxx=((cya*cza)>>8)-((sya*sxa*sza)>>16);
    myy=((cxa*cza)>>8);
    mxy=((-cxa*sza)>>8);
    mxz=((sya*cza)>>8)+((cya*sxa*sza)>>16);
    myx=((cya*sza)>>8)+((sya*sxa*cza)>>16);
    myz=((sya*sza)>>8)-((cya*sxa*cza)>>16);
    mzx=((-sya*cxa)>>8);
    mzz=((cya*cxa)>>8);
    mzy=sxa;

    // these loops run until the index passes the end of p
    try		{
     ii=0;

     for(;;)
     {
      p[ii].n=0;
      p[ii].nx=0;
      p[ii++].ny=0;
     }
    }
    catch (Exception e)
    {
    }

    try
     {
      ii=0;


      for(;;)
       {
       p[ii++].rotate(this);
       }
     }
    catch (Exception e1)
     {
      for(int i1=0;i1<NUMFACES;i1++)
      {
       f[i1].normal();
      }

      try	{
       ii=0;

       for(;;)
       {
        p[ii++].normal();
       }
      }
      catch (Exception e2)
      {
       int ff,gg;
       // Each of twenty passes moves faces with bit i1 of z ahead of the rest, keeping their
       // order, which leaves faces sorted by descending z so farther faces are painted first.
       for(int i1=0;i1<20;i1++)
       {
        ff=0;
        gg=0;
        for(int i2=0;i2<NUMFACES;i2++)
        {
         if((f[i2].z&(1<<i1))>0)
         {
          f[ff++]=f[i2];
         }
         else
         {
          s[gg++]=f[i2];
         }
        }
        for(int i3=0;i3<gg;i3++)
        {
         f[ff++]=s[i3];
        }
       }

       ii=0;
       // Copies 16 pixels per pass, so w*h should be a multiple of 16.
       for(int i=0;i<w*h;i++)
       {
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i++]=tk.pix[ii++];
        pix[i]=tk.pix[ii++];
       }
       for(int i1=0;i1<NUMFACES;i1++)
       {
        f[i1].piirra(w,h,pix);
       }
      }
     }
  }
  protected int ofrn;
}
