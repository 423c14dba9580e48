/**
 * Cycles through seven equal-sized images, copying one into its own pix each time update sees a
 * new frame number; repeated calls with the same number leave the picture unchanged.
 */
public class dAnim extends dPix
{
  private int ofrn,fr,suunta;

  public dAnim(int xs,int ys
    ,dPix v0,dPix v1,dPix v2,dPix v3,dPix v4,dPix v5,dPix v6)
  {
    super(xs,ys,0xff000000);
    frames[0]=v0;
    frames[1]=v1;
    frames[2]=v2;
    frames[3]=v3;
    frames[4]=v4;
    frames[5]=v5;
    frames[6]=v6;
    suunta=1;
    fr=0;
  }
  /**
   * This initializer runs before the constructor body, so the array exists when it is filled.
   */
  private dPix[] frames=new dPix[7];
  public void update(int df,int jn)
  {
    if(jn==ofrn)
     return;
    ofrn=jn;
    // The index runs 1,2,3,4,5,6,0 and repeats, starting at 1 on the first frame.
    fr+=suunta;
    if(fr==7)fr=0;

    // Sixteen pixels per pass, so w*h should be a multiple of 16 and each frame at least that
    // large.
    int ii=0;
    int i2=w*h;
    for(int i=0;i<i2;i++)
    {
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i++]=frames[fr].pix[ii++];
      pix[i]=frames[fr].pix[ii++];
    }
  }
}
