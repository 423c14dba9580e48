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

	@Test
	public void scrollBringsTextOnScreenInSmallSteps()
	{
		// Glyphs are white with a black first column; the space glyph is all black.
		dPix fontti=new dPix(128,112,0xffffffff);
		for(int i=0;i<128*112;i++)
			if((i&7)==0||(i<8*128&&(i&127)<8)) fontti.pix[i]=0xff000000;
		dScroll scrol=new dScroll(256,256,new dPix(256,256,0xff336699),fontti);

		// 1 s in 5 ms frames moves the text 62 pixels, past the 32 leading spaces' last one.
		for(int jn=1;jn<=200;jn++) scrol.update(5,jn);

		int kirjain=0;
		for(int i=0;i<256*256;i++)
		{
			assertNotEquals("black font pixels are not drawn",0xff000000,scrol.pix[i]);
			if(scrol.pix[i]==0xffffffff)
			{
				kirjain++;
				assertTrue("row "+(i>>8),(i>>8)>=160&&(i>>8)<=247);
			}
		}
		assertTrue("glyph pixels on screen",kirjain>0);
	}
}
