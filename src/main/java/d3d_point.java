/**
 * A sphere vertex: rest position, rotated and projected positions, and normal sums that faces fill
 * and normal averages.
 */
public class d3d_point
{
  public int x,y
        ,d3x,d3y,d3z
        ,nx,ny,n
        ,i3x,i3y,i3z;
  public d3d_point(int a,int b,int c)
   {
    i3x=a;
    i3y=b;
    i3z=c;
   }
  public d3d_point()
   {
    i3x=0;
    i3y=0;
    i3z=0;
   }

  public d3d_point(d3d_point tmp)
   {
    x=tmp.x;
    y=tmp.y;
    nx=tmp.nx;
    ny=tmp.ny;
    d3x=tmp.d3x;
    d3y=tmp.d3y;
    d3z=tmp.d3z;
   }

  public void rotate(d3d_ball pall)
   {

    d3x=(i3x*pall.mxx+i3y*pall.mxy+i3z*pall.mxz)>>8;
    d3y=(i3x*pall.myx+i3y*pall.myy+i3z*pall.myz)>>8;
    d3z=(i3x*pall.mzx+i3y*pall.mzy+i3z*pall.mzz)>>8;
    // Perspective with the viewer 512 units away: d3x=300, d3z=0 gives x=75.
    x=(d3x<<7)/(d3z+512);
    y=(d3y<<7)/(d3z+512);
   }
  public void normal()
   {
    if(n==0)
      return;
    nx=nx/n;
    ny=ny/n;
   }
}
