/**
 * Draws a rotating, zooming view of a 256x256 texture on each new frame number. After updating the
 * source, it walks the screen with 8.8 fixed-point coordinates fx,fy, stepping (dx,dy) along a row
 * and (dy,-dx) down a column.
 */
public class dRotate extends dPix
{
  private dPix rk;
  private float kulma=0.0F;
  private float dk;
  private int fx,fy,dx,dy,z,za;
  private int ofrn;

  public void setPic(dPix rgk)
  {
    rk=rgk;
  }
  public dRotate(int xs,int ys,dPix rgk,int teho,int z,int za) {
    super(xs,ys,0xff000000);
    dk=(float)teho/100;
    this.z=z;
    this.za=za;
    rk=rgk;
  }

  public void update(int df,int jn)
  {
    if(jn==ofrn)
     return;
    ofrn=jn;
    rk.update(df,jn);
    int ii=0;
    kulma+=dk*df/80.0F;
    // The step length, z plus a swing of up to za, sets the zoom: 256 is one texel per pixel.
    dx=(int)(Math.sin(kulma)*(z+Math.sin(kulma/3)*za));
    dy=(int)(Math.cos(kulma)*(z+Math.sin(kulma/3)*za));
    // After 128 rows and 128 row steps fx and fy both return to 128<<8, so the view turns about
    // texel (128,128) near that screen spot.
    fx=(128<<8)
      -128*dx
      -128*dy;
    fy=(128<<8)
      -128*dy
      +128*dx;
      for(int i=0;i<h;i++)
       {
        int fx1=fx,fy1=fy;
        for(int i2=0;i2<w>>4;i2++)
         {
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
          pix[ii++]=rk.pix[(fy+=dy)&0xff00|(fx+=dx)>>8&255];
         }
        fx=fx1+dy;
        fy=fy1-dx;
       }
  }
}
