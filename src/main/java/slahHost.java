import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stands in for the browser's applet host: gives slah its code base, pictures and music, and
 * shows it 256x256 in a Frame. The code base is the folder named by the first argument, else
 * the place the classes were loaded from.
 */
public class slahHost implements AppletStub, AppletContext
{
	private URL	koodi;		// Code base

	public slahHost(URL koodi)
	{
		this.koodi=koodi;
	}

	public static void main(String[] args) throws Exception
	{
		URL koodi=args.length>0 ? new File(args[0]).getAbsoluteFile().toURI().toURL()
			: slahHost.class.getProtectionDomain().getCodeSource().getLocation();
		final slah demo=new slah();
		demo.setStub(new slahHost(koodi));
		demo.setPreferredSize(new Dimension(256,256));

		Frame ikkuna=new Frame("slah");
		ikkuna.add(demo);
		ikkuna.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				demo.stop();
				demo.destroy();
				System.exit(0);
			}
		});
		ikkuna.pack();
		// slah.run() paints through getGraphics(), so the window is shown first.
		ikkuna.setVisible(true);

		demo.init();
		demo.start();
	}

	// AppletStub
	public boolean isActive()			{ return true; }
	public URL getDocumentBase()			{ return koodi; }
	public URL getCodeBase()			{ return koodi; }
	public String getParameter(String name)		{ return null; }
	public AppletContext getAppletContext()		{ return this; }
	public void appletResize(int w,int h)		{ }

	// AppletContext
	public AudioClip getAudioClip(URL url)		{ return Applet.newAudioClip(url); }
	public Image getImage(URL url)			{ return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name)		{ return null; }
	public Enumeration<Applet> getApplets()		{ return null; }
	public void showDocument(URL url)		{ }
	public void showDocument(URL url,String target)	{ }
	public void showStatus(String status)		{ }
	public void setStream(String key,InputStream stream)	{ }
	public InputStream getStream(String key)	{ return null; }
	public Iterator<String> getStreamKeys()		{ return null; }
}
