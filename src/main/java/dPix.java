import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * Row-major w*h ARGB buffer. The default update leaves it unchanged.
 */
public class dPix
{
  protected  int w,h;                    //width and height
  public    int[] pix;                  //pixels for screen buffer
  public dPix(int xs,int ys,Image kuva)
  {
    w=xs;
    h=ys;
    pix=new int[w*h];
    PixelGrabber pg=new PixelGrabber(kuva,0,0,w,h,pix,0,w);
    try
      {
        pg.grabPixels();
      }
    catch (InterruptedException e)
      {
      }
  }

  public dPix(int xs,int ys,int v)      //use color to paint pixels to screen buffer
  {
    w=xs;
    h=ys;
    pix=new int[w*h];
    int ii=0;
    for(int y=0;y<h;y++)
    {
      for(int x=0;x<w;x++)
      {
        pix[ii++]=v;
      }
    }
  }

  public void update(int time,int frnr){}
}
