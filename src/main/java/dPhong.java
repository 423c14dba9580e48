public class dPhong extends dPix {
  private char[] phng;

  public dPhong(int xs,int ys)
  {
    super(xs,ys,0xff000000);
      int ii=0;

      // x2 and y2 grow by a rising step, so each equals (v-128)(v-129)/2 for its coordinate v
      // and is zero at the centre.
      int y2=8256,y3=-128,x2=8256,x3=-128;

      int xx,yy;

      for(int y=0;y<256;y++)
       {
        x2=8256;
        x3=-128;
        for(int x=0;x<256;x++)
         {

          xx=((int)Math.sqrt(x2+y2))<<2;
          xx=xx-(xx>>1);
          yy=xx<<2;

          if(xx>255)xx=255;
          if(yy>255)yy=255;
          xx=(255-xx);
          yy=(255-yy);
              // Where bit 6 of x and y agree, darken by a quarter, giving a 64-pixel checkerboard.
              if((y&64^x&64)==0)
             {
              yy=yy-(yy>>2);
              xx=xx-(xx>>2);
             }
          pix[ii++]=0xff000000|(yy<<16)|(yy<<8)|(xx);
          x2+=x3++;
         }
        y2+=y3++;
       }
  }
}
