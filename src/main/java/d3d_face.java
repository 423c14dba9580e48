/**
 * One triangle of the sphere, holding three shared points and a texture. normal runs after the
 * points are rotated and projected: it adds the face's normal, scaled to 256, into each corner's
 * sums and sets the depth key z. piirra then fills the triangle on screen, using each corner's
 * averaged normal as coordinates into a 256x256 texture.
 */
public class d3d_face
{
  public int z;
  private dPix kuva;

  public d3d_face(d3d_point a,d3d_point b,d3d_point c,dPix rk)
   {
    pp1=a;
    pp2=b;
    pp3=c;
    kuva=rk;
   }
  public void setPic(dPix rk)
  {
    kuva=rk;
  }
  public void normal()
  {
    int nx=(pp1.d3y-pp2.d3y)*(pp1.d3z-pp3.d3z)-(pp1.d3z-pp2.d3z)*(pp1.d3y-pp3.d3y),
        ny=(pp1.d3z-pp2.d3z)*(pp1.d3x-pp3.d3x)-(pp1.d3x-pp2.d3x)*(pp1.d3z-pp3.d3z),
        nz=(pp1.d3x-pp2.d3x)*(pp1.d3y-pp3.d3y)-(pp1.d3y-pp2.d3y)*(pp1.d3x-pp3.d3x);
    double dd=Math.sqrt(nx*nx+ny*ny+nz*nz);
    // The cross product is scaled to length 256 and only x and y are kept; they go into the points
    // crosswise, face ny into point nx.
    nx=(int)((nx<<8)/dd);
    ny=(int)((ny<<8)/dd);
    pp1.n++;
    pp2.n++;
    pp3.n++;
    pp1.nx+=ny;
    pp1.ny+=nx;
    pp2.nx+=ny;
    pp2.ny+=nx;
    pp3.nx+=ny;
    pp3.ny+=nx;
    // The offset of 8192 keeps the key positive for a sphere of radius about 300, as the bit tests
    // of the sort need.
    z=pp1.d3z+pp2.d3z+pp3.d3z+8192;
  }
  public boolean onko_facessa(d3d_point p)
   {
    if (pp1==p||pp2==p||pp3==p)
     return true;
    return false;
   }


  private d3d_point pp1,pp2,pp3;

  public void piirra(int w,int h,int[] pix)
   {
    // Copies, so the screen-centre shifts below leave the shared points untouched.
    d3d_point a=new d3d_point(pp1);
    d3d_point b=new d3d_point(pp2);
    d3d_point c=new d3d_point(pp3);
    d3d_point top;
    d3d_point s;
    d3d_point bottom;
    d3d_point e1=new d3d_point();
// jarjestaminen y-suunnassa
    if(a.y<b.y)
     {
      if(b.y<c.y)
       {
        top=a;
        s=b;
        bottom=c;
       }
     else if(c.y<a.y)
       {
        top=c;
        s=a;
        bottom=b;
       }
     else
       {
        top=a;
        s=c;
        bottom=b;
       }
     }
    else if(a.y<c.y)
     {
      top=b;
      s=a;
      bottom=c;
     }
    else if(c.y<b.y)
     {
      top=c;
      s=b;
      bottom=a;
     }
    else
     {
      top=b;
      s=c;
      bottom=a;
     }

// siirretaaan keskietau pisteen kohdalle
    top.x+=w/2;
    s.x+=w/2;
    bottom.x+=w/2;
    top.y+=h/2;
    s.y+=h/2;
    bottom.y+=h/2;
    int h1;
    if(bottom.y<0)
    return;
    if(top.y>h)
    return;
    if(top.x<0&&s.x<0&&bottom.x<0)
    return;
    if(top.x>w&&s.x>w&&bottom.x>w)
    return;
    if(bottom.y-top.y==0)
    return;
    // h1 is how far s lies down the edge top-bottom, in 16.16 fixed point: top.y=0, s.y=10,
    // bottom.y=40 gives 16384, a quarter; e1 is that edge's point at s's height.
    h1=((s.y-top.y)<<16)/(bottom.y-top.y);

    e1.y=s.y;
    e1.x=(top.x<<16)+((bottom.x-top.x)*h1)>>16;
    e1.nx=(top.nx<<16)+((bottom.nx-top.nx)*h1)>>16;
    e1.ny=(top.ny<<16)+((bottom.ny-top.ny)*h1)>>16;
    // After the swap s is the left end of the middle span and e1 the right; a zero-width span
    // leaves nothing to draw.
    if(e1.x<s.x)
     {
      d3d_point tmp;
      tmp=e1;
      e1=s;
      s=tmp;
     }
    h1=e1.x-s.x;
     if(h1==0)
     return;
    // Texture steps per pixel, taken from the middle span and used for every row.
    int dnx=(((e1.nx-s.nx)<<16)/h1);
    int dny=(((e1.ny-s.ny)<<16)/h1);

      h1=s.y-top.y;
       if(h1>0)
       {
        int hh1=0;
        int hh2=(e1.x-s.x<<16)/h1;
        int x1=top.x<<16;
        int dx1=((s.x<<16)-(top.x<<16))/h1;
        int nx1=top.nx<<16;
        int dx2=((s.nx<<16)-(top.nx<<16))/h1;
        int ny1=top.ny<<16;
        int dy2=((s.ny<<16)-(top.ny<<16))/h1;
        for(int i=top.y;i<e1.y;i++)
         {

          int tmnx=nx1;
          int tmny=ny1;

          int ppp=(x1>>16)+i*w;
          // Each row writes (hh1>>16)+2 pixels from x1, with hh1 growing from 0 to the middle
          // span's width.
          for(int lp=0;lp<=(hh1>>16)+1;lp++)
          {
           int xx=128+((tmnx+=dnx)>>16)&255;
           int yy=128+((tmny+=dny)>>16)&255;
           pix[ppp++]=kuva.pix[(xx<<8)|yy];
          }
          hh1+=hh2;
          x1+=dx1;
          nx1+=dx2;
          ny1+=dy2;
         }
       }

       h1=bottom.y-s.y;
       if(h1>0)
       {
        // The lower half starts at the middle width and shrinks it toward bottom.
        int hh1=e1.x-s.x<<16;
        int hh2=-(e1.x-s.x<<16)/h1;
        int x1=s.x<<16;
        int dx1=((bottom.x<<16)-(s.x<<16))/h1;
        int nx1=s.nx<<16;
        int dx2=((bottom.nx<<16)-(s.nx<<16))/h1;
        int ny1=s.ny<<16;
        int dy2=((bottom.ny<<16)-(s.ny<<16))/h1;
        for(int i=s.y;i<bottom.y;i++)
        {
         int tmnx=nx1;
         int tmny=ny1;
         int ppp=(x1>>16)+i*w;
         for(int lp=0;lp<=(hh1>>16)+1;lp++)
         {
           int xx=128+((tmnx+=dnx)>>16)&255;
           int yy=128+((tmny+=dny)>>16)&255;
           pix[ppp++]=kuva.pix[(xx<<8)|yy];
         }
         hh1+=hh2;
         x1+=dx1;
         nx1+=dx2;
         ny1+=dy2;
        }
       }
   }
}
