/*
 * Plays a timed demo as an applet: init loads the music and images, builds a graph of effect
 * objects that read one another's output, and starts a thread running run. That loop moves through
 * stages marked by elapsed milliseconds since start. Before each stage it rewires which inputs
 * each effect reads. It then redraws one effect every frame through piirra. piirra advances the
 * effect and updates thisMillis, lastMillis and frn, and run reads thisMillis to decide when a
 * stage ends.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

public class slah extends Applet implements Runnable
{
	private Image		img;
	private Image 		jari[];
public	Thread    lanka;	// Animaatio
	/**
	 * Frame counter handed to each update call, counting from 0.
	 */
	private int		frn;
	private AudioClip	musa;
	private long 		thisMillis;
	private long 		lastMillis;
	private long 		startMillis;
	private Toolkit		t;
	private Graphics 	g;
	/**
	 * Each source is built in init over one effect's pix array, scanline width xresol, so a fresh
	 * image shows that effect's latest pixels.
	 */
	private MemoryImageSource    srcscrol;
	private MemoryImageSource    srcbobit;
	private MemoryImageSource    srctwrl;
	private MemoryImageSource    srcrot;
	private MemoryImageSource    srcfade;

	private dPix	pic1;			// Kuva 1
	private dPix	pic2;			// Kuva 2
	private dPix	pic3;			// Kuva 3
	private dPix    fon;			// Fontti
	private	dPix    fx0;
	private dScroll	fxscrol;		// Teksti scrolli
	private d3d_ball fxball;
	private dPix    fxphong;		// Phongi
	private dXfade  fxfade;		// Crossfade
	private dPix    fxbobit;		// Shadebob
	private dTwirl  fxtwrl;		// twirl
	private dRotate fxrot;			// Rotate
	private dPix	maatio;			// Koli-animaatio
	private dPix	upscroll;		// Loppuscrolli
	private dPix	lopukuva;		// Loppu-kuva


	public void init()
	{


		int  xresol,yresol;


		xresol=256;
		yresol=256;

		// Taustamusa
		musa=getAudioClip(getCodeBase(),"kesa.au");

		Image hip1=getImage(getCodeBase(), "hip1.jpg"); 
		Image hip2=getImage(getCodeBase(), "hip2.jpg"); 
		Image pump2=getImage(getCodeBase(), "pump2.jpg"); 
		Image fontti=getImage(getCodeBase(), "fontti.jpg"); 
		Image loppu=getImage(getCodeBase(), "loppu.gif"); 

		Image koli0=getImage(getCodeBase(), "koli/koli0.gif"); 
		Image koli1=getImage(getCodeBase(), "koli/koli1.gif"); 
		Image koli2=getImage(getCodeBase(), "koli/koli2.gif"); 
		Image koli3=getImage(getCodeBase(), "koli/koli3.gif"); 
		Image koli4=getImage(getCodeBase(), "koli/koli4.gif"); 
		Image koli5=getImage(getCodeBase(), "koli/koli5.gif"); 
		Image koli6=getImage(getCodeBase(), "koli/koli6.gif"); 

		dPix		pix0	=  new dPix(256,256,koli0);
		dPix		pix1	=  new dPix(256,256,koli1);
		dPix		pix2	=  new dPix(256,256,koli2);
		dPix		pix3	=  new dPix(256,256,koli3);
		dPix		pix4	=  new dPix(256,256,koli4);
		dPix		pix5	=  new dPix(256,256,koli5);
		dPix		pix6	=  new dPix(256,256,koli6);

		// Seven 256x256 frames; maatio is typed dPix, so dAnim is usable anywhere a dPix is.
		maatio=new dAnim(xresol,yresol,pix0,pix1,pix2,pix3,pix4,pix5,pix6);



		// dynaamisen teksturin cacheen

		pic1=new dPix(256,256,hip1);
		pic2=new dPix(256,256,hip2);
		pic3=new dPix(256,256,pump2);

		fon=new dPix(128,112,fontti);

		
		// Starting chain: twirl reads pic2, rotate reads twirl, ball reads phong and rotate, fade
		// blends rotate and ball, and scroll reads fade and the font.
		fxtwrl=new dTwirl(xresol,yresol,pic2,3,3);
		fxrot=new dRotate(xresol,yresol,fxtwrl,-2,700,400);
		fxbobit=new dShadebob(xresol,yresol);	
		fxphong=new dPhong(xresol,yresol);
		fxball=new d3d_ball(xresol,yresol,fxphong,fxrot);
		fxfade=new dXfade(xresol,yresol,fxrot,fxball,1);
		fxscrol=new dScroll(xresol,yresol,fxfade,fon);

		

		// Twice the screen height, so the end scroll has 512 rows to move through.
		lopukuva=new dPix(xresol,512,loppu);


		upscroll=new dUpscroll(xresol,yresol,pic2,lopukuva);


		// Piirtomuoto
			srcscrol=new MemoryImageSource(xresol,yresol,fxscrol.pix,0,xresol);	
			// These are created after the effects because each one reads an effect's pix array.
			srcbobit=new MemoryImageSource(xresol,yresol,fxbobit.pix,0,xresol);
			srctwrl=new MemoryImageSource(xresol,yresol,fxtwrl.pix,0,xresol);
			srcrot=new MemoryImageSource(xresol,yresol,fxrot.pix,0,xresol);
			srcfade=new MemoryImageSource(xresol,yresol,fxfade.pix,0,xresol);
	
		// Music and the render thread start only once every effect and source exists.
		frn=0;
		musa.play();
		lanka=new Thread(this);
		lanka.start();
	}


	public void stop()
	{
		lanka.stop();
	}

	public void destroy()
	{
		musa.stop();
	}

	public void piirra(dPix pix,MemoryImageSource source)
	{
		thisMillis=System.currentTimeMillis();
		// The delta is taken from truncated ints, which matches the long difference for short
		// gaps. For example, a frame 16 ms after the last passes 16. frn++ passes the current
		// count, then increments it.
		pix.update((int)(thisMillis)-(int)(lastMillis),frn++);
		lastMillis=thisMillis;
		img=createImage(source);

		
		g.drawImage(img, 0, 0, null);

		// Each frame's image is discarded after drawing, and sync pushes the drawing to the
		// display.
		img.flush();
		t.sync();
		
	}

	// Main Loop
	public void run()
	{
		int ms=0;

		t=getToolkit();
		// Graphics and Toolkit are fetched once here, before any piirra call uses them.
		g=this.getGraphics();

		lastMillis=System.currentTimeMillis();
		thisMillis=lastMillis;
		startMillis=lastMillis;

 
		// ms is the start time of the latest frame, so each stage ends at the first frame at or
		// past its mark. Marks are absolute from start: this stage runs 0 to 10 s and the fade
		// stage runs 10 to 20 s.
		while((ms<10000))
		{
			piirra(fxbobit,srcbobit);

			ms=(int)(thisMillis-startMillis);
		}

		/* Tauko */

		fxtwrl.setPic(pic2);
		fxfade.setPics(fxbobit,fxtwrl);

		while((ms<20000))
		{
			piirra(fxfade,srcfade);
			ms=(int)(thisMillis-startMillis);
		}

		while((ms<30000))
		{
			piirra(fxtwrl,srctwrl);
			ms=(int)(thisMillis-startMillis);
		}


		/* Tauko */

		fxrot.setPic(pic1);
		fxfade.setPics(fxtwrl,fxrot);
		while((ms<40000))
		{
			piirra(fxfade,srcfade);
			ms=(int)(thisMillis-startMillis);
		}

		/* Tauko */

		fxtwrl.setPic(pic1);

	// A plain picture and an effect are passed the same way, as dPix inputs.
	fxfade.setPics(pic1,fxtwrl);
	// Rotate now reads fade, which itself reads twirl, so one update of rotate draws on a nested
	// chain.
	fxrot.setPic(fxfade);

		while((ms<50000))
		{
			piirra(fxrot,srcrot);
			ms=(int)(thisMillis-startMillis);
		}

		fxrot.setPic(fxtwrl);

		while((ms<60000))
		{
			piirra(fxrot,srcrot);
			ms=(int)(thisMillis-startMillis);
		}

		/* Tauko */

		fxfade.setPics(fxrot,fxball);

		while((ms<70000))
		{
			piirra(fxscrol,srcscrol);
			ms=(int)(thisMillis-startMillis);
		}

		/* Tauko */

		fxfade.setPics(fxphong,pic3);
		fxball.setPics(fxfade,fxrot);
		// The scroll text now sits over the ball instead of the fade.
		fxscrol.setPic(fxball);

		while((ms<80000))
		{
			piirra(fxscrol,srcscrol);
			ms=(int)(thisMillis-startMillis);
		}

		fxfade.setPics(pic1,fxbobit);
		fxtwrl.setPic(fxfade);
		
		fxball.setPics(pic3,fxrot);
		while((ms<90000))
		{
			piirra(fxscrol,srcscrol);
			ms=(int)(thisMillis-startMillis);
		}


		fxfade.setPics(fxball,fxrot);
		fxtwrl.setPic(fxbobit);
		fxscrol.setPic(fxfade);

		while((ms<100000))
		{
			
		
			piirra(fxscrol,srcscrol);
			ms=(int)(thisMillis-startMillis);

		}

		/* Annetaan hetken maatiollekki */

		fxfade.setPics(fxtwrl,maatio);
		fxrot.setPic(fxfade);

		fxscrol.setPic(fxrot);

		while((ms<120000))
		{
			piirra(fxscrol,srcscrol);
			ms=(int)(thisMillis-startMillis);
		}


		fxtwrl.setPic(maatio);
		fxfade.setPics(fxrot,fxtwrl);
	

		while((ms<130000))
		{
			piirra(fxfade,srcfade);
			ms=(int)(thisMillis-startMillis);
		}

		// The ball takes the same twirl for both inputs.
		fxball.setPics(fxtwrl,fxtwrl);
		fxfade.setPics(fxtwrl,fxball);


		while((ms<150000))
		{
			piirra(fxfade,srcfade);
			ms=(int)(thisMillis-startMillis);
		}


		// Loppuscrolli ikuisesti

		fxfade.setPics(fxball,upscroll);

		// ms no longer ends anything, so the end scroll repeats until the thread is stopped.
		while(true)
		{
			piirra(fxfade,srcfade);
			ms=(int)(thisMillis-startMillis);
		}


	}

}
