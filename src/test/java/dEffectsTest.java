import static org.junit.Assert.*;

import org.junit.Test;

public class dEffectsTest
{
	@Test
	public void animShowsAllSevenFramesInTurn()
	{
		dPix[] v=new dPix[7];
		for(int i=0;i<7;i++) v[i]=new dPix(16,16,0xff000000|(i+1)*0x111111);
		dAnim anim=new dAnim(16,16,v[0],v[1],v[2],v[3],v[4],v[5],v[6]);

		// The first new frame shows frames[1], then each one in turn and frames[0] after frames[6].
		for(int jn=1;jn<=8;jn++)
		{
			anim.update(40,jn);
			assertArrayEquals("frame number "+jn,v[jn%7].pix,anim.pix);
		}
		anim.update(40,8);
		assertArrayEquals(v[1].pix,anim.pix);
	}
}
