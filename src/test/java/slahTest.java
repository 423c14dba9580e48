import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class slahTest
{
	// Needs a display (Xvfb): starts the demo as a user would, on the placeholders.
	@Test
	public void demoShowsShadebobsAndStops() throws Exception
	{
		slahHost.main(new String[0]);
		Thread.sleep(2000);
		slah demo=(slah)Frame.getFrames()[0].getComponent(0);

		Point p=demo.getLocationOnScreen();
		BufferedImage ruutu=new Robot().createScreenCapture(new Rectangle(p.x,p.y,256,256));
		int valoisa=0;
		for(int y=0;y<256;y++)
			for(int x=0;x<256;x++)
				if((ruutu.getRGB(x,y)&0xffffff)!=0) valoisa++;
		assertTrue("shade bobs on screen",valoisa>100);

		// Thread.stop's ThreadDeath is now and then lost in the X11 toolkit's native drawing code
		// (a few stops in 450 here), so stop() may be called a second time.
		for(int kerta=0;kerta<2&&demo.lanka.isAlive();kerta++)
		{
			demo.stop();
			demo.lanka.join(2000);
		}
		assertFalse(demo.lanka.isAlive());
	}
}
