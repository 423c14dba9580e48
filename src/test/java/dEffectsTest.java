import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;
import org.junit.Test;

public class dEffectsTest
{
	// A picture whose every pixel is its own index, so a value tells where it was read.
	private static dPix kuvio(int w,int h)
	{
		dPix kuva=new dPix(w,h,0);
		for(int i=0;i<w*h;i++) kuva.pix[i]=i;
		return kuva;
	}

	private static boolean valoa(dPix kuva)
	{
		return IntStream.of(kuva.pix).anyMatch(p->p!=0xff000000);
	}

	@Test
	public void pixGrabsImageRowByRow()
	{
		int[] arvot={0xff102030,0x80405060,0xff708090,0x00a0b0c0,0xffd0e0f0,0xff000001};
		Image kuva=Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(3,2,arvot,0,3));
		assertArrayEquals(arvot,new dPix(3,2,kuva).pix);
	}

	@Test
	public void shadebobDrawsBlobsOnBlackEachFrame()
	{
		dShadebob bobit=new dShadebob(256,256);
		bobit.update(30,1);
		int[] eka=bobit.pix.clone();

		// Every pixel is black plus some number of hits of 0x06151D.
		Set<Integer> osumat=new HashSet<>();
		for(int k=0;k<=2000;k++) osumat.add(0xff000000|k*0x06151D);
		for(int p:eka) assertTrue(Integer.toHexString(p),osumat.contains(p));
		assertTrue(valoa(bobit));

		// With no time passed the blobs fall where they were: the same picture, not twice the hits.
		bobit.update(0,2);
		assertArrayEquals(eka,bobit.pix);
	}

	@Test
	public void xfadeGoesFromFirstToSecondPicture()
	{
		dPix sk1=new dPix(16,16,0xffc80000),sk2=new dPix(16,16,0xff280000);
		dXfade fade=new dXfade(16,16,sk1,sk2,1);

		fade.update(2048,1);
		assertArrayEquals(sk1.pix,fade.pix);
		// At phase 2048 red 200 and 40 give 160.
		fade.update(6145,2);
		assertArrayEquals(new dPix(16,16,0xffa00000).pix,fade.pix);
		// Past 8192 only sk2 shows.
		fade.update(1,3);
		assertArrayEquals(sk2.pix,fade.pix);

		fade.setPics(sk2,sk1);
		fade.update(1,4);
		assertArrayEquals(sk2.pix,fade.pix);
	}

	@Test
	public void twirlReadsEveryPixelFromPicture()
	{
		dTwirl twrl=new dTwirl(256,256,kuvio(256,256),3,3);
		twrl.update(100,1);
		int[] eka=twrl.pix.clone();
		for(int p:eka) assertTrue(p>=0&&p<65536);

		twrl.update(100,2);
		assertFalse(Arrays.equals(eka,twrl.pix));
	}

	@Test
	public void rotateCopiesTexelsAndTurnsAboutTheCentre()
	{
		dRotate rot=new dRotate(256,256,kuvio(256,256),0,256,0);
		rot.update(40,1);
		// Screen x walks the texture's rows and screen y its columns, one texel a pixel, wrapping.
		for(int y=0;y<256;y++)
			for(int x=0;x<256;x++)
				assertEquals(((x+1)&255)<<8|y,rot.pix[(y<<8)+x]);

		rot=new dRotate(256,256,kuvio(256,256),-2,700,400);
		rot.update(1000,1);
		int kulma=rot.pix[0];
		for(int jn=2;jn<=5;jn++)
		{
			rot.update(1000,jn);
			// Column 127 of row 128 is where the steps from the start cancel, at any angle.
			assertEquals(128<<8|128,rot.pix[(128<<8)+127]);
		}
		assertNotEquals(kulma,rot.pix[0]);
	}

	@Test
	public void phongIsBrightestAtCentreAndDarkerOnChecks()
	{
		dPhong phong=new dPhong(256,256);
		int kirkkain=0;
		for(int i=1;i<65536;i++) if((phong.pix[i]&255)>(phong.pix[kirkkain]&255)) kirkkain=i;
		assertTrue(Math.abs((kirkkain>>8)-128)<=2&&Math.abs((kirkkain&255)-128)<=2);

		// Along row 127 from the centre, where bit 6 of x and y differ, it only grows darker.
		for(int x=129;x<192;x++)
			assertTrue((phong.pix[(127<<8)+x]&255)<=(phong.pix[(127<<8)+x-1]&255));
		assertEquals(0xff000000,phong.pix[0]);

		// (127,128) and (130,128) are as far from the centre; bit 6 of x and y agree at the second.
		int c=phong.pix[(128<<8)+127],d=phong.pix[(128<<8)+130];
		for(int s=0;s<24;s+=8)
			assertEquals(((c>>s)&255)-(((c>>s)&255)>>2),(d>>s)&255);
	}

	@Test
	public void ballDrawsSphereInMiddleOverBackground()
	{
		d3d_ball pallo=new d3d_ball(256,256,new dPix(256,256,0xffff0000),new dPix(256,256,0xff0000ff));
		pallo.update(40,1);
		for(int p:pallo.pix) assertTrue(p==0xffff0000||p==0xff0000ff);
		assertEquals(0xffff0000,pallo.pix[(128<<8)+128]);
		for(int kulma:new int[]{0,255,255<<8,65535}) assertEquals(0xff0000ff,pallo.pix[kulma]);
	}

	@Test
	public void upscrollOverlaysPictureFromSwingingRow()
	{
		dPix kuva=new dPix(256,512,0xff000000);
		for(int i=1;i<256*512;i+=2) kuva.pix[i]=0xff000000|i;
		dUpscroll up=new dUpscroll(256,256,new dPix(256,256,0xff0000ff),kuva);

		int[] rivit=new int[3];
		for(int jn=1;jn<=2;jn++)
		{
			up.update(jn==1 ? 0 : 2000,jn);
			int t=(up.pix[1]&0xffffff)-1;
			rivit[jn]=t>>8;
			assertEquals(0,t&255);
			for(int i=0;i<256*256;i++)
				assertEquals(kuva.pix[t+i]==0xff000000 ? 0xff0000ff : kuva.pix[t+i],up.pix[i]);
		}
		// The sine starts at the middle row and swings away from it.
		assertEquals(128,rivit[1]);
		assertNotEquals(128,rivit[2]);
	}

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

	@Test
	public void repeatedFrameNumberLeavesBufferAsItIs()
	{
		dPix rk=kuvio(256,256),tausta=new dPix(256,256,0xff336699);
		dPix[] efektit={new dShadebob(256,256),new dTwirl(256,256,rk,3,3),new dRotate(256,256,rk,-2,700,400)
			,new dXfade(256,256,rk,tausta,1),new d3d_ball(256,256,rk,tausta)
			,new dUpscroll(256,256,tausta,kuvio(256,512)),new dScroll(256,256,tausta,new dPix(128,112,-1))};
		for(dPix e:efektit)
		{
			e.update(40,1);
			int[] eka=e.pix.clone();
			e.update(40,1);
			assertArrayEquals(e.getClass().getName(),eka,e.pix);
		}
	}

	@Test
	public void chainedUpdateReachesEveryInput()
	{
		dShadebob b1=new dShadebob(256,256),b2=new dShadebob(256,256),b3=new dShadebob(256,256);
		dRotate rot=new dRotate(256,256,new dTwirl(256,256,b1,3,3),-2,700,400);
		dXfade fade=new dXfade(256,256,new d3d_ball(256,256,rot,b2),b3,1);
		dPix up=new dUpscroll(256,256,new dScroll(256,256,fade,new dPix(128,112,-1)),new dPix(256,512,0xff000000));

		up.update(40,1);
		assertTrue(valoa(b1)&&valoa(b2)&&valoa(b3));

		// Once the fade is over only its second input runs, and it still runs.
		up.update(9000,2);
		int[] ennen=b3.pix.clone();
		up.update(40,3);
		assertFalse(Arrays.equals(ennen,b3.pix));
	}
}
