/*
 * A horse-vault game MIDlet drawn for a 96x65 screen. A java.util.Timer runs FieldMover every 100
 * ms, and by the shared int state it calls scroll() on the game canvas, the menu canvas, the
 * online score list or the submission form; each scroll updates fields on the MIDlet and repaints,
 * and the canvases' paint methods both draw and advance the game. In play the athlete runs while a
 * marker crosses a technique bar, the gym table supplies the vault animation frame by frame, and
 * digit keys matched against a random code from makeCode earn the score. Finished scores go
 * through a name form into two four-entry tables, each stored as one separator-delimited string by
 * SaveGame and parsed back by restartGame and restartGame1, and can be fetched or sent over HTTP.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The MIDlet holds nearly all game state in fields; the nested screens reach it through their
 * owner reference and change it from both the timer thread and key events.
 */
public class Gymnastics2004_N30 extends MIDlet implements SoundListener
{
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	FieldMover mover;
	Timer timer;
	SubmitPoints subPts;
	ShowScore shwScr;
	SaveGame save,save1;
	/**
	 * squareSize and transitionCount drive the square-grid transition in GameCanvas.paint. score
	 * is the current vault's points and tscore the running total, both in hundredths: paint shows
	 * 896 as 8.96.
	 */
	int incnt,transition,squareSize,transitionCount, score,tscore;
	private Random sRandom;
	Text txt;
	Command cmBack;	
	Command cmYes;
	Command cmNo;
	/**
	 * state selects the screen for Intro.paint, Intro.scroll and FieldMover: 0 loading, 1 title, 2
	 * main menu, 3, 4 and 7 text forms, 5 top-score course choice, 6 hall of fame, 8 exit, 10
	 * game, 11 score submission, 12 online scores, 13 submit prompt, 15 pause menu, 16 to 19
	 * course, direction and salto choice, 25 and 26 top-score tables. up, down and fire are
	 * one-shot flags that Intro.keyPressed sets to 1 and Intro.scroll clears when it acts. sound 0
	 * means sound on.
	 */
	int state,count,introcnt,titleReady,selectno,up,down,fire,sound,gameend = 0,w, h,shownFrames,game = 0,sc,notePage;
	int hpos = 55;
	/**
	 * next paces the main and pause menus: left or right sets it to 0, Intro.paint shows dashes
	 * and counts it back up to 2 over two paints, and only at 2 is another left or right accepted.
	 * select is the salto item 1 to 4, tops is 1 for the paint that draws a top-score table, and
	 * hof is the hall-of-fame page, 0 for the notes and 1 for the course choice.
	 */
	int cnt,next,select,tops,hof;
    public Image imgintro, loading, imgbg;
    /**
     * Run state used by GameCanvas: mx is the red marker's offset on the technique bar, growing by
     * 2 every second tick up to about 96; bgx is the background offset, sp the run speed, hx and
     * hy the apparatus position, gc the run frame 0 to 3, jumpcnt the index into gym[vault] and
     * hlt the count of paints held on landing. rdy is 0 before and 1 after the starting fire
     * press, rep 1 during a replay, fin 1 once a complete course is over. direction is 0 forward
     * or 1 inward, level 1 to 4, ctype 0 complete course or 1 single vault.
     */
    public int bgx, sp, r, jux, mx, jump, jc, vault, f, hlt, rdy, rep, mod, fin, fscore, gcnt, st, dd, gc, galx, galy, jumpcnt, hx, hy, courseRow, direction, codeLength, keyIndex, keyValue, nangle, singleDirection, level, ctype, salto;
    /**
     * makeCode writes codeLength = level + 3 digits, 4 to 7, so the eighth slot is spare.
     */
    public int code[] = new int[8];
    /**
     * key[i] records the key value that paint compares with code[i] at the current keyIndex.
     */
    public int key[] = new int[9];
    public String saltoNames[] = {"1 Salto", "1.5 Salto", "2 Salto", "3 Salto"};
	public String directionNames[] = {"Forward", "Inward"};   
	public Image bg, stand, sb, hr, mat;
	public Image Atrun[] = new Image[4];
	public Image Athanim[] = new Image[19];
	// {vault, direction, level}
	int[][] course = 
	{
		{0,0,1},
		{4,1,1},
		{1,0,2},
		{5,1,2},
		{2,0,3},
		{6,1,3},
		{3,0,4},
		{7,1,4},
	} ;
	
	// each frame: {image index, x, y, DirectGraphics transform}
	int[][][] gym =
	 {
		// forward vaults
		// salt 1		
		{
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{1, 17, 23, 0},
			{2, 18, 23, 0},
			{3, 19, 17, 0},
			{4, 51, -1,  0},
			{6, 55, 12, 0},
			{7, 60, 21, 0},
			{8, 82, 19, 0},
			{9, 81, 24, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
		},
		// salt 1.5
		{
			{0, 12, 27, 0},
			{0, 12, 27, 0},
			{0, 12, 27, 0},
			{1, 17, 23, 0},
			{13, 16, 25, 0},
			{1,  19, 12, DirectGraphics.ROTATE_270},
			{12,  45, -4,  0},
			{1, 55, -9, DirectGraphics.ROTATE_180},						
			{6, 63, 12, 0},
			{7, 60, 21, 0},
			{8, 82, 19, 0},
			{9, 81, 24, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
		},
		// salt 2
		{
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{1, 17, 23, 0},
			{13, 16, 25, 0},
			{1,  19, 12, DirectGraphics.ROTATE_270},
			{12,  45, -4,  0},
			{1, 55, -3, DirectGraphics.ROTATE_180},						
			{15, 54, 8, 0},
			{16, 64, -2, 0},
			{5, 61, 2, DirectGraphics.ROTATE_90},
			{5, 63, 2, 0},
			{5, 61, 1, DirectGraphics.ROTATE_270},
			{6, 63, 12, 0},
			{7, 60, 21, 0},
			{8, 82, 19, 0},
			{9, 81, 24, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			
		},
		// salto 3		
		{
			{0, 12, 29, 0},
			{0, 12, 29, 0},
			{0, 12, 29, 0},
			{1, 10, 29, 0},
			{2, 6, 27, 0},
			{3, -2,  31, 0},				
			{4, 22, 20, 0},
			{14, 20, 20, 0},		
			{18, 18, 17, 0},
			{17, 20, 15, 0},
			{1, 53, 3, 0},
			{13, 59, 10, 0},	
			{5, 62, 2, 0},
			{5, 60, 1, DirectGraphics.ROTATE_270},
			{6, 63, 12, 0},
			{7, 60, 21, 0},
			{8, 82, 19, 0},
			{9, 81, 24, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			{10, 80, 17, 0},
			
		},
		//  inward vaults		
		// salt 1		
		{
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{1, 17, 23, 0},
			{2, 18, 23, 0},
			{3, 19, 17, 0},
			{4, 51, -1,  0},
			{6, 55, 12, 0},
			{2, 61, 19, DirectGraphics.FLIP_HORIZONTAL},
			{8, 82, 19, DirectGraphics.FLIP_HORIZONTAL},
			{9, 78, 24, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			
			
		},
		// salt 1.5
		{
			{0, 12, 27, 0},
			{1, 17, 23, 0},
			{13, 16, 25, 0},
			{1,  19, 12, DirectGraphics.ROTATE_270},
			{12,  45, -4,  0},
			{1, 55, -9, DirectGraphics.ROTATE_180},						
			{6, 63, 12, 0},
			{2, 61, 19, DirectGraphics.FLIP_HORIZONTAL},
			{8, 82, 19, DirectGraphics.FLIP_HORIZONTAL},
			{9, 78, 24, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
		},
		// salt 2
		{
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{0, 12, 26, 0},
			{1, 17, 23, 0},
			{13, 16, 25, 0},
			{1,  19, 12, DirectGraphics.ROTATE_270},
			{12,  45, -4,  0},
			{1, 55, -3, DirectGraphics.ROTATE_180},						
			{15, 54, 8, 0},
			{16, 64, -2, 0},
			{5, 61, 2, DirectGraphics.ROTATE_90},
			{5, 63, 2, 0},
			{5, 61, 1, DirectGraphics.ROTATE_270},
			{6, 63, 12, 0},
			{2, 61, 19, DirectGraphics.FLIP_HORIZONTAL},
			{8, 82, 19, DirectGraphics.FLIP_HORIZONTAL},
			{9, 78, 24, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
		},
		// salto 3		
		{
			{0, 12, 29, 0},
			{0, 12, 29, 0},
			{0, 12, 29, 0},
			{1, 10, 29, 0},
			{2, 6, 27, 0},
			{3, -2,  31, 0},				
			{4, 22, 20, 0},
			{14, 20, 20, 0},		
			{18, 18, 17, 0},
			{17, 21, 15, 0},
			{1, 54, 3, 0},
			{13, 59, 10, 0},	
			{5, 62, 2, 0},
			{5, 60, 1, DirectGraphics.ROTATE_270},
			{6, 63, 12, 0},
			{2, 61, 19, DirectGraphics.FLIP_HORIZONTAL},
			{8, 82, 19, DirectGraphics.FLIP_HORIZONTAL},
			{9, 78, 24, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
			{10, 84, 16, DirectGraphics.FLIP_HORIZONTAL},
		},						
		
	};

	/**
	 * loadSound makes a single read into this buffer, so at most the first 1000 bytes of a tune
	 * are used.
	 */
	byte[] tuneBuffer = new byte[1000];
	/**
	 * All four tunes use tuneBuffer as a read buffer. loadSound copies what it read into a new array,
	 * so each Sound keeps its own bytes. These initializers run before the constructor body.
	 */
	Sound introTune = loadSound(this, "/intro.ott", tuneBuffer);
	Sound startTune = loadSound(this, "/start.ott", tuneBuffer);
	Sound endTune = loadSound(this, "/end.ott", tuneBuffer);
	Sound overTune = loadSound(this, "/over.ott", tuneBuffer);
	/**
	 * store and store1 hold the encoded complete-course and single-vault tables, in the format
	 * restartGame parses.
	 */
	String store;
	String tempName;
	String playerName;
	String store1;
	/**
	 * Complete-course table: four names with scores in hundredths. Only indexes 0 to 2 are shown;
	 * index 3 receives a new score before Sorting, so after sorting it holds the lowest of the
	 * four.
	 */
	String str[] = {"A", "B", "C", "D"};
	int scr[] = {0, 0, 0, 0};
	/**
	 * The single-vault table, kept the same way as str and scr but saved in SaveGame slot 2.
	 */
	String str1[] = {"F", "E", "G", "H"};
	int scr1[] = {0, 0, 0, 0};	
	 public int temp;
	 public int swaps;
	 public int pas;

	/**
	 * Field initializers, including the four tunes and nameForm, run before this body.
	 * GameCanvas's constructor loads the sprites and calls init(), so the run fields are set
	 * before startApp sets them again.
	 */
	public Gymnastics2004_N30() 
	{
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		display = Display.getDisplay(this);
		txt = new Text(this);
		// Slot 1 stores the complete-course table and slot 2 the single-vault one, in RecordStores
		// named Gymnastics1 and Gymnastics2.
		save = new SaveGame(1);
		save1 = new SaveGame(2);
		// cmBack is shared by the three help forms built in Text.showInfo, whose commandAction
		// compares against this instance.
		cmBack = new Command("BACK", Command.EXIT, 1);	
		cmYes = new Command("YES", Command.OK, 1);
		cmNo = new Command("NO", Command.OK, 1);
	}
	public Entername nameForm = new Entername(this);
	/**
	 * Entername's constructor, run by the nameForm initializer just above, assigns owner.name. This
	 * field has no initializer, so that TextField survives; an initializer here would run after
	 * nameForm's and replace it.
	 */
	public TextField name;
	public boolean checkPause;
	public boolean yes;
	public boolean cf;

	/**
	 * Ends a game: game = 0 and gameend = 1 make the main menu offer Play Again, and state 13
	 * shows the submit prompt once Intro is current and repaints.
	 */
	public void End()
	{
		gameend = 1;
		shownFrames = 0;
		game = 0;
		state =13;
		display.setCurrent(intro);
	}

	/**
	 * Reads a tone-format resource with one read call, copies exactly the bytes read into a new
	 * array and builds a Sound from it. An exception, such as from a missing resource or an empty
	 * one (read returns -1 and new byte[-1] throws), is printed and null is returned.
	 */
	public static Sound loadSound(MIDlet mid, String filename, byte[] tuneBuffer)
	{
		try
		{
			DataInputStream stream = new DataInputStream(mid.getClass().getResourceAsStream(filename));
			int length = stream.read(tuneBuffer);			
			byte[] data = new byte[length];
			System.arraycopy(tuneBuffer, 0, data, 0, data.length);				
			Sound tune = new Sound(data, Sound.FORMAT_TONE);
			stream.close();
			return tune;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Plays one of the four tunes once, after stopping all four so only one sounds at a time: 1
	 * intro, 2 start of a run, 3 end of a vault, 4 the over tune. sound 0 means sound is on; any
	 * other tune number does nothing.
	 */
	public void playsnd(int tune)
	{		
		if(sound == 0)
		{			
			switch(tune)	
			{
				default:
					break;
				case 1:
					introTune.stop();
					startTune.stop();
					endTune.stop();
					overTune.stop();
					introTune.play(1);
					break;
				case 2:
					introTune.stop();
					startTune.stop();
					endTune.stop();
					overTune.stop();
					startTune.play(1);
					break;					
				case 3:
					introTune.stop();
					startTune.stop();
					endTune.stop();
					overTune.stop();
					endTune.play(1);
					break;
				case 4:
					introTune.stop();
					startTune.stop();
					endTune.stop();
					overTune.stop();
					overTune.play(1);
					break;				
			}					
		}			
	}

/**
 * Ties keep their order because only a strictly smaller score is swapped, so a new entry in slot 3
 * equal to an older score stays below it. Example: {500,300,200,400} becomes {500,300,400,200},
 * then {500,400,300,200}; the third pass swaps nothing and the loop stops. temp, tempName and
 * swaps are fields used as scratch.
 */
public void Sorting(int scr[],String str[])
{
  //Bubble sort of the scores in descending order, keeping each name with its score.

	for(int i = 0;i < scr.length; i ++)
	{
		swaps = 0;
	for(int j = 0; j < (scr.length -i-1); j++)
	{
		if(scr[j] < scr[j+1])
		{
			temp = scr[j];
			tempName = str[j];
			scr[j] = scr[j+1];
			str[j]=str[j+1];
			scr[j+1] = temp;
			str[j+1]= tempName;
			swaps = swaps+1;
		}					
	}
	if(swaps == 0)
	{
		break;
	}
	}			
}


	/**
	 * Puts the menu back on its first item and restarts the square transition (transition = 3).
	 * courseRow = -1 makes the next run start from row 0 of course.
	 */
	public void PlayAgain()
	{
		selectno = 1;
		next = 2;
		transition = 3;
		courseRow = -1;
		// init zeroes score and tscore and puts select and sc back to 1, so the next game starts
		// with a fresh total.
		init();
	}	

	/**
	 * Readies the next run without ending the game: rdy 0 brings back the Press 5 screen and hx 96
	 * puts the apparatus past the right edge. tscore, courseRow, vault, direction, level and ctype
	 * are untouched, so a course continues with the next row and the total carries over.
	 */
	public void reset()
	{
		gc = 0;
		sp = 0;
		rdy = 0;
		jump = 0;
		r = 0;
		jc = 0;
		hx = 96;
		hy = 52;
		f = 1;
		hlt = 0;		
		mx = 0;
		galx = 3;
		galy = 25;
		jumpcnt = 0;
		fire = 0;
		keyIndex = -1;
		cf = false;
		rep = 0;
		score = 0;		
	}
	
	/**
	 * Full reset for a new game: the run fields reset() sets, plus the 96x65 screen size,
	 * background offset, a starting speed of 1, menu cursors and tscore 0.
	 */
	public void init()
	{
		w = 96;
		h = 65; 
		bgx = 0;
		sp = 1;
		jux = 128;		
		sc = 1;
		hx = 96;
		hy = 52;
		r = 0;
		jc = 0;
		f = 1;
		gc = 0;
		hlt = 0;
		mx = 0;
		galx = 3;
		galy = 25;		
		rdy = 0;
		jump = 0;
		jumpcnt = 0;
		fire = 0;
		keyIndex = -1;
		cf = false;
		score = 0;
		tscore = 0;
		rep = 0;
		 select = 1;
	}

	public void startApp() 
	{
		// startApp runs again when the platform resumes the MIDlet. The timer started on the first
		// run still ticks, so the game goes on where it was.
		if(timer != null)
		{
			return;
		}
		// restartGame splits the stored string into str and scr; if parsing fails it prints the
		// error and the built-in A to D names with 0 scores stay. The same is done for the
		// single-vault table just below.
		store = save.getGameData(); 
    	restartGame(store);	
		store1 = save1.getGameData(); 
    	restartGame1(store1);
		init();		
		selectno = 1;			
		state = 0;		
		w = 96;
		h = 65;
		 select = 1;
		next = 2;		
		transition = 3;		
		courseRow = -1;

		try
		{	
			// A failure is printed and leaves the image null; the loading screen and the game
			// background draw these.
			loading = Image.createImage("/loading.png");
			imgbg = Image.createImage("/bg.png");
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		// mover drives all animation and menu logic from the timer thread.
		mover = new FieldMover(this);
		timer = new Timer();
		// First run at once, then every 100 ms. Most frame counts in the canvases are in these
		// ticks, since each scroll ends with repaint and the paints advance the animations.
		timer.schedule(mover, 0, 100);
		display.setCurrent(intro);
	}

	public void pauseApp() {}

	public void destroyApp(boolean unconditional) {}

	public void soundStateChanged(Sound sound, int event)
	{
	}
	
	/**
	 * Full-screen game canvas. paint both draws and advances the game: it runs the entry
	 * transition, steps the vault animation, counts landing frames, adds scores and checks code
	 * keys. scroll, called each tick, moves the run and repaints; keyPressed sets keyValue and
	 * handles start, replay, continue and pause.
	 */
	public static class GameCanvas extends FullCanvas
	{
		private final Gymnastics2004_N30 owner;
		
		/**
		 * One try covers all image loads, so the first failure leaves the remaining images null.
		 * init() then sets the run fields.
		 */
		public GameCanvas(Gymnastics2004_N30 owner)
		{
			this.owner = owner;
			try
			{
				owner.sb = Image.createImage("/sb.png");
				owner.stand = Image.createImage("/st.png");
				owner.hr = Image.createImage("/horse.png");
				owner.mat	= Image.createImage("/mat.png");
				
				for(int i = 0; i <= 3; i++)
				{
					owner.Atrun[i] = Image.createImage("/run" + i + ".png");				
				}
				for(int i = 0; i <= 18; i++)
				{
					owner.Athanim[i] = Image.createImage("/" + i + ".png");				
				}				
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			owner.init();
		}

		public void paint(Graphics g)
		{			
				// game = 1 on every paint lets the main menu offer Continue2play while a game is
				// in progress; End sets it back to 0.
				owner.game = 1;	
				DirectGraphics dg = DirectUtils.getDirectGraphics(g);
				// transition 3 grows cyan squares over the intro image, 2 shrinks them over the
				// game background, and 1 is play. The course and single-vault menus set transition
				// 3 when a game starts.
				if(owner.transition == 3)
				{
					g.drawImage(owner.imgintro, 0, 0, Graphics.TOP | Graphics.LEFT);
					g.setColor(0xffff);                        // grid of cyan squares over the intro image
					for(int i = 0; i < 8; i++)
					{
						for(int j = 0; j < 8; j++)
						{
							// Each 16-pixel cell gets a centered square of side squareSize. At 20 the
							// offset is -2, so neighbouring squares overlap and cover the whole
							// 128x128 grid.
							g.fillRect(i*16 + ((16-owner.squareSize)/2), j*16 + ((16-owner.squareSize)/2), owner.squareSize, owner.squareSize);
						}
					}
					owner.transitionCount += 12;                         // transition counter, increments by 12 every painted frame
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					// transitionCount is already 12 on the first frame, so growth starts at once:
					// squareSize goes 2, 4 ... 20 over ten frames.
					if(owner.transitionCount > 5 &&  owner.squareSize < 20 )    // squares grow by 2px per frame until they cover the screen
					{
						owner.squareSize += 2;
					}
					if( owner.squareSize >= 20)
					{
						// Zeroing the counter here gives transition 2 its hold at full size before
						// the squares start shrinking.
						owner.transition = 2;
						owner.transitionCount = 0;
					}
				}
				else if(owner.transition == 2) 
				{	
					g.drawImage(owner.imgbg, 0, 0, Graphics.TOP | Graphics.LEFT);
					g.setColor(0xffff);                        // shrinking squares reveal the background
					for(int i = 0; i < 8; i ++)
					{
						for(int j = 0; j < 8; j ++)
						{
							g.fillRect(i*16 + ((16-owner.squareSize)/2), j*16 + ((16-owner.squareSize)/2), owner.squareSize, owner.squareSize);
						}
					}
					owner.transitionCount += 12;
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(0);
					
					// transitionCount reaches 36 on the third frame. The squares hold full size for two
					// frames, then shrink from 20 to 0 over ten frames.
					if(owner.transitionCount > 25 && owner.squareSize > 0 )
					{
						owner.squareSize -= 2;
					}
					if(owner.squareSize <= 0)
					{
						// Play begins with the next paint, and squareSize is back at 0, ready for
						// the next transition 3.
						owner.transition = 1;
					}	
				}
				else if(owner.transition == 1 && owner.fin == 0 && owner.checkPause == false)
				{				
					// bgx runs from 0 to -95, so the copies at bgx and bgx + 96 together cover the
					// 96-pixel screen.
					g.drawImage(owner.imgbg, 0, 0, Graphics.TOP | Graphics.LEFT);
					g.drawImage(owner.imgbg, owner.bgx, 0, Graphics.TOP | Graphics.LEFT);
					g.drawImage(owner.imgbg, owner.bgx + 96, 0, Graphics.TOP | Graphics.LEFT);
					g.setColor(0xffff00);
					// Technique bar: yellow from x 2, cyan from x 50 and green from x 60, each
					// drawn 94 wide over the previous, so the visible stages are about 2 to 49, 50
					// to 59 and 60 onward. The red marker at mx + 1 moves across it.
					g.fillRect(2, 2, 94, 2);
					g.setColor(0xffff);
					g.fillRect(50, 2, 94 , 2);   // jump stage of the technique bar
					g.setColor(0xff00);
					g.fillRect(60, 2, 94, 2);
					g.setColor(0xff0000);
					g.fillRect(owner.mx + 1, 2, 2, 2);
					g.setColor(5508197);    
					g.fillRect(0, 5, 96, 10);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					// From mx 42 on, the springboard, horse and mat slide in from hx = 96.
					// Ordinary vaults move 10 per frame (96, 86 ... 6) and stop at 9 or less,
					// where scroll() starts the jump. 3-salto vaults (vault 3 and 7) move 13 per
					// frame in stages tied to jumpcnt and draw a second mat 33 pixels further on.
					if(owner.mx >= 42)
					{
						if((owner.vault < 3 || (owner.vault >= 4 && owner.vault < 7)) && owner.hx > 9)
						{
							owner.hx -= 10;
						}
						else if((owner.vault == 3 || owner.vault == 7) && owner.hx >= 70  && owner.jump == 0)
						{
							owner.hx -= 13;
						}
						else if((owner.vault ==3 || owner.vault == 7) && owner.hx >= 18 && owner.jump == 1 && owner.jumpcnt > 1 && owner.jumpcnt <= 6 )
						{
							owner.hx -= 13;
						}
						else if(owner.hx >= -8 && owner.jump == 1 && (owner.vault ==3 || owner.vault == 7) && owner.jumpcnt >= 9 && owner.jumpcnt <= 10)
						{
							owner.hx -= 13;	
						}
						// Springboard at hx, horse 42 pixels right and 20 up, mat 63 right and 3
						// up; the whole set moves together with hx.
						g.drawImage(owner.sb, owner.hx, owner.hy, Graphics.TOP | Graphics.LEFT );
						g.drawImage(owner.hr, owner.hx + 42, owner.hy - 20, Graphics.TOP | Graphics.LEFT);
						g.drawImage(owner.mat, owner.hx + 63, owner.hy - 3, Graphics.TOP | Graphics.LEFT);							
						if(owner.vault == 3 ||  owner.vault ==  7)
						{
							g.drawImage(owner.mat, owner.hx + 63 + 33, owner.hy - 3, Graphics.TOP | Graphics.LEFT);
						}
					}
						
					// rdy 0 is the waiting screen after init or reset: the athlete stands at galx,
					// galy and the next vault's name is shown until fire starts the run.
					if(owner.rdy == 0)
					{								  
							
						g.drawImage(owner.stand, owner.galx, owner.galy, Graphics.TOP | Graphics.LEFT);
						g.setColor(0xffff);
						// ctype 0 is the complete course, 1 a single vault. Before the first fire
						// press courseRow is -1 and the label shows course[0]. After that it shows the row
						// the next fire press will load (courseRow + 1).
						if(owner.ctype == 0)
						{
							if(owner.courseRow == -1)
							{
								g.drawString("Complete course", owner.w/2, owner.h/2 - 15, Graphics.HCENTER | Graphics.TOP);	
								g.drawString(owner.directionNames[owner.course[0][1]] + " " + owner.saltoNames[owner.course[0][2] - 1], owner.w/2, owner.h/2, Graphics.HCENTER | Graphics.TOP);	
							}
							else if(owner.courseRow >= 0 && owner.courseRow <= owner.gym.length - 1)
							{																				
								g.drawString("Complete course", owner.w/2, owner.h/2 - 15, Graphics.HCENTER | Graphics.TOP);	
								g.drawString(owner.directionNames[owner.course[owner.courseRow+1][1]] + " "+ owner.saltoNames[owner.course[owner.courseRow+1][2] - 1], owner.w/2, owner.h/2, Graphics.HCENTER | Graphics.TOP);															
							}								
						}
						else if(owner.ctype == 1)
						{
							g.drawString("Single Vault", owner.w/2, owner.h/2 - 15, Graphics.HCENTER | Graphics.TOP);	
							g.drawString(owner.directionNames[owner.direction] + " " + owner.saltoNames[owner.salto], owner.w/2, owner.h/2, Graphics.HCENTER | Graphics.TOP);	
						}						
						g.drawString("Press 5" , owner.w/2, owner.h/2 + 10, Graphics.HCENTER | Graphics.TOP);		
					}
					else if(owner.rdy == 1 && owner.jump == 0 )
					{  										
						// Running: scroll cycles gc through the four run images until it sets
						// jump.
						g.drawImage(owner.Atrun[owner.gc], owner.galx, owner.galy, Graphics.TOP | Graphics.LEFT);					
					}
					else if(owner.rdy == 1 && owner.jump >= 1 && (owner.vault < 3 || (owner.vault >=  4 && owner.vault < 7)))
					{

						// hlt 0 means the landing has not been reached. mod is 1 in both branches,
						// so jc % mod is 0 and jumpcnt moves one gym frame per paint while
						// keyIndex is at most codeLength.
						if(owner.hlt == 0)
						{
							if(owner.rep == 0)
							{
								owner.mod = 1;
							}
							else if(owner.rep == 1)
							{	
								owner.mod = 1;
							}
							owner.jc++;
							if((owner.jc % owner.mod) == 0)
							{
								if(owner.keyIndex <= owner.codeLength)
								{
									owner.jumpcnt++;
								}
							}
						}
						else if(owner.hlt == 10 && owner.score >= 0 && owner.tscore >= 0 && owner.rep == 0)
						{
							// Runs for one paint only: hlt is 10 at the start of this paint and
							// the landing branch below raises it to 11. So each vault, but not its
							// replay, adds score to tscore once and plays the end tune.
							owner.tscore += owner.score;
							owner.playsnd(3);
						}
						else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 0)
						{
							owner.reset();
						}
						else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 1)
						{
							// Single vault: the one vault's score becomes the final score, and End
							// switches to the submit prompt.
							owner.fscore = owner.tscore;
							owner.gameend = 1;
							owner.game = 0;
							owner.reset();
							owner.End();
						}
						
						// When the code was not completed (keyIndex < codeLength), the frame at length -
						// 4 is replaced by image 11. It shows for that one frame only, because
						// jumpcnt keeps advancing. Example: gym[0] has 14 frames, so frame 10 is
						// replaced, frames 11 and 12 follow, and frame 13 is the landing hold.
						if(owner.jumpcnt < owner.gym[owner.vault].length - 4)
						{
							dg.drawImage(owner.Athanim[owner.gym[owner.vault][owner.jumpcnt][0]], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}
						else if(owner.jumpcnt == owner.gym[owner.vault].length - 4 && owner.keyIndex < owner.codeLength && (owner.direction == 0 || owner.direction ==1 ))
						{	
							
							if(owner.direction == 0)
							{
								owner.nangle = 0;
							}
							else
							{
								owner.nangle = DirectGraphics.FLIP_HORIZONTAL;
							}
							for(int i = 0; i < 8; i++)
							{
								dg.drawImage(owner.Athanim[11], 81 - owner.direction*10 , 32, Graphics.TOP | Graphics.LEFT , owner.nangle);
							}
						}
						else if(owner.jumpcnt < owner.gym[owner.vault].length - 1)
						{
							dg.drawImage(owner.Athanim[owner.gym[owner.vault][owner.jumpcnt][0]], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}
						else if(owner.jumpcnt >= owner.gym[owner.vault].length - 1)
						{
							// Once jumpcnt reaches the last frame, hlt grows by one per paint to
							// count the hold on landing; jumpcnt stays there because the hlt 0
							// branch no longer advances it. Image 10 is drawn at that frame's
							// position and transform.
							owner.hlt++;
							dg.drawImage(owner.Athanim[10], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}

						if(owner.hlt >= 11 && owner.rep == 0)
						{
							// Half-transparent black set through DirectGraphics also applies to
							// g's drawing, so the fillRect dims the whole scene under the score
							// text.
							dg.setARGBColor(0x80000000);								
							g.fillRect(0, 0, owner.w, owner.h);	
							g.setColor(0xffff);
							g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
							// score is in hundredths: 896 shows as 8.96, and 905 gives a remainder
							// of 5, which gets a leading 0 to show 9.05.
							g.drawString("Current Vault: " + owner.score/100 + "." + (owner.score%100 < 10 ? "0" : "") + owner.score%100, owner.w/2, owner.h/2 - 10, Graphics.HCENTER | Graphics.TOP);
							g.drawString("Press 0 - Replay", owner.w/2, owner.h - 20, Graphics.HCENTER | Graphics.TOP);
							g.drawString("Press 5 - Continue", owner.w/2, owner.h - 10, Graphics.HCENTER | Graphics.TOP);
						}
					}
					else if(owner.rdy == 1 && owner.jump >= 1 && (owner.vault == 3 || owner.vault ==  7))
					{
						// Same sequence as the branch above, for the 3-salto vaults 3 and 7, which
						// also move the apparatus in stages tied to jumpcnt and take off earlier,
						// at hx 70.
						if(owner.hlt == 0)
						{
							if(owner.rep == 0)
							{
								owner.mod = 1;
							}
							else if(owner.rep == 1)
							{

								owner.mod = 1;
							}
							owner.jc++;
							if((owner.jc % owner.mod) == 0)
							{
								// Here jumpcnt advances whatever keyIndex is, unlike ordinary
								// vaults.
								owner.jumpcnt++;
							}
						}
						else if(owner.hlt == 10 && owner.score >= 0 && owner.tscore >= 0 && owner.rep == 0)
						{
							owner.tscore += owner.score;
							owner.playsnd(3);
						}
						else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 0)
						{
							owner.reset();
							// vault 7 is the last row of course, so finishing its replay ends the
							// course.
							if(owner.vault ==7 && owner.fin == 0)
							{
								owner.fin = 1;
								// Worked number: a course with every digit matched gives
								// (4+5+6+7)*128 = 2816 forward plus 22*142 = 3124 inward, so
								// tscore 5940 and fscore = 5940*100/73 = 8136, shown as 81.36.
								owner.fscore = owner.tscore*100/73;
							}
						}
						else if(owner.hlt >= 10 && owner.rep == 1 && owner.ctype == 1)
						{
							owner.fscore = owner.tscore;
							owner.gameend =1;
							owner.game = 0;
							owner.reset();						
							owner.End();							
						}
						
						if(owner.jumpcnt < owner.gym[owner.vault].length - 4)
						{
							dg.drawImage(owner.Athanim[owner.gym[owner.vault][owner.jumpcnt][0]], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}
						else if(owner.jumpcnt == owner.gym[owner.vault].length - 4 && owner.keyIndex < owner.codeLength && (owner.direction == 0 || owner.direction ==1 ))
						{	
							
							if(owner.direction == 0)
							{
								owner.nangle = 0;
							}
							else
							{
								owner.nangle = DirectGraphics.FLIP_HORIZONTAL;
							}
							for(int i = 0; i < 8; i++)
							{
								dg.drawImage(owner.Athanim[11], 81 - owner.direction*10 , 32, Graphics.TOP | Graphics.LEFT , owner.nangle);
							}
						}
						else if(owner.jumpcnt < owner.gym[owner.vault].length - 1)
						{
							dg.drawImage(owner.Athanim[owner.gym[owner.vault][owner.jumpcnt][0]], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}
						else if(owner.jumpcnt >= owner.gym[owner.vault].length - 1)
						{
							owner.hlt++;
							dg.drawImage(owner.Athanim[10], owner.gym[owner.vault][owner.jumpcnt][1], owner.gym[owner.vault][owner.jumpcnt][2], Graphics.TOP | Graphics.LEFT, owner.gym[owner.vault][owner.jumpcnt][3]);
						}

						if(owner.hlt >= 11 && owner.rep == 0)
						{
							dg.setARGBColor(0x80000000);								
							g.fillRect(0, 0, owner.w, owner.h);	
							g.setColor(0xffff);
							g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
							g.drawString("Current Vault:" + owner.score/100 + "." + (owner.score%100 < 10 ? "0" : "") + owner.score%100, owner.w/2, owner.h/2 - 10, Graphics.HCENTER | Graphics.TOP);
							g.drawString("Press 0 - Replay", owner.w/2, owner.h - 20, Graphics.HCENTER | Graphics.TOP);
							g.drawString("Press 5 - Continue", owner.w/2, owner.h - 10, Graphics.HCENTER | Graphics.TOP);
						}

						
					}

					// While running, every code digit is first drawn in one color at x = 5 + 10*i;
					// the non-replay block below overlays the marker and the unmatched digits.
					if(owner.rdy == 1)					
					{
						g.setColor(12632256); 
						for(int i = 0; i < owner.codeLength; i++)
						{
								g.drawString(""+ owner.code[i], 5 + i*10, 5, Graphics.LEFT | Graphics.TOP);													
						}
						
						if(owner.rep == 0)
						{							
							
							g.setColor(0xff0000);
							// The red rounded box sits behind the digit at keyIndex, the one to
							// press next.
							for(int i = 0; i < owner.codeLength; i++)
							{								
								if(owner.keyIndex == i)
								{
									g.fillRoundRect(5 + i*10 - 2, 4,9, 10, 5, 5);										
								}
							}
							// reset() leaves keyIndex at -1. It becomes 0 on the first frame of the
							// run, so key and code are indexed from 0.
							if(owner.keyIndex < 0)
							{
								owner.keyIndex = 0;
							}
								if(owner.cf == false)
								{
									g.setColor(0xff00);
									// Unmatched digits, from keyIndex on, are redrawn in green
									// over the first color.
									for(int i = owner.keyIndex; i < owner.codeLength; i++)
									{
										g.drawString("" + owner.code[i], 5 +i*10, 5, Graphics.LEFT | Graphics.TOP );
									}									
								}
								else if(owner.cf == true)
								{
									g.setColor(12632256);
									for(int i = 0; i < owner.keyIndex; i++)
									{								
										g.drawString(""+ owner.code[i], 5 + i*10, 5, Graphics.LEFT | Graphics.TOP);													
									}
								}							
							if(owner.keyIndex >= 0)
							{							
								// A key counts only while mx is above 45 and below 96 and the
								// animation is at least two frames from its end. keyValue keeps the last
								// key pressed and is not cleared after a match. makeCode therefore
								// never places one digit twice in a row, because a repeated digit
								// would match again on the next frame.
								if(owner.jump >= 1 && owner.mx > 45 && owner.jumpcnt < owner.gym[owner.vault].length - 2 && owner.mx < 96 )
								{
									// Each qualifying paint copies keyValue into key at keyIndex
									// and compares it with code. A match moves keyIndex on and
									// adds 128 for a forward vault or 142 for an inward one.
									// Example: a forward level-1 code of 4 digits, all matched,
									// gives 512, shown as 5.12.
									owner.key[owner.keyIndex] = owner.keyValue;
									if(owner.key[owner.keyIndex] == owner.code[owner.keyIndex])
									{
										owner.cf =true;
										if(owner.keyIndex < owner.codeLength)
										{
											owner.keyIndex++;
											owner.cf = false;
											if(owner.direction == 0)
											{
												owner.score += 128;
											}
											else if(owner.direction == 1)
											{
												owner.score += 142;
											}
										}								
									}
								}
							}
						}										
					}
					// In a replay a red dot and the word Replay blink: cnt % 8 == 0 draws them on
					// one paint in eight.
					if(owner.rep ==  1)
					{
						g.setColor(0xff0000);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						
						if(owner.cnt % 8 == 0)
						{
							g.fillArc(5,15,8,8,0,360);
							g.drawString("Replay", 15, 15, Graphics.LEFT | Graphics.TOP);
						}
						owner.cnt++;
					}
				}
				else if(owner.transition == 1 && owner.checkPause == false && owner.fin == 1 && owner.ctype == 0)
				{						
					
					// Total screen after the last course vault: gcnt counts paints, and at 25 the
					// game ends and End opens the submit prompt. fin and gcnt are cleared for the
					// next course.
					owner.gcnt++;
					g.drawImage(owner.imgbg, 0, 0, Graphics.TOP|Graphics.LEFT);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.setColor(0xffff);
					g.drawString("Your Complete Course", owner.w/2, owner.h/2 - 12, Graphics.HCENTER | Graphics.TOP);			
					g.drawString("Course" , owner.w/2, owner.h/2, Graphics.HCENTER | Graphics.TOP);					
					g.drawString("Total score : " + owner.fscore/100 + "."+(owner.fscore%100 < 10 ? "0" : "")+owner.fscore%100, owner.w/2, owner.h/2 + 12, Graphics.HCENTER | Graphics.TOP);
					
					if(owner.gcnt >= 25)
					{		
						owner.reset();									
						owner.gameend = 1;
						owner.game = 0;
						owner.End();						
						owner.gcnt = 0;
						owner.fin = 0;
					}
				}	if(owner.checkPause ==  true)
					{
						
						// While paused the transition-1 play branches are skipped, so during play
						// this banner is the only drawing.
						g.setColor(0xff0000);
						g.fillRect(0,24,owner.w,12);
						g.setColor(0xffffff);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
						g.drawString("Game Paused", owner.w/2, 26, Graphics.HCENTER | Graphics.TOP);						
					}
			// shownFrames counts painted frames up to 5. scroll() auto-pauses only at 5, so a canvas
			// that was just made current (shownFrames reset to 0) is not paused before it has painted.
			owner.shownFrames++;
			if(owner.shownFrames >= 5)
			{
				owner.shownFrames = 5;
			}
			
		}
		
		/**
		 * UP, LEFT, RIGHT and DOWN game actions (keys 2, 4, 6 and 8 on a typical keypad) and the
		 * key codes for 1, 3, 7 and 9 set keyValue to the matching digit. Forward codes use 2, 4,
		 * 6, 8 and inward codes 1, 3, 7, 9. Fire and 0 have their own roles, and digit keys are
		 * ignored while paused.
		 */
		public void keyPressed(int keyCode)
		{
			switch(getGameAction(keyCode))
			{
				case UP:
					if(owner.checkPause == false) 
					owner.keyValue = 2;
					break;
				case LEFT:
					if(owner.checkPause == false) 
					owner.keyValue = 4;
					break;
				case RIGHT:
					if(owner.checkPause == false) 
					owner.keyValue = 6;
					break;
				case DOWN:
					if(owner.checkPause == false) 
					owner.keyValue = 8;
					break;
				case FIRE:
					// On the waiting screen (rdy 0, not a replay) fire starts the run and plays
					// the start tune; in a course it also loads the next course row and builds its
					// code.
					if(owner.rdy == 0 && owner.rep == 0 )
					{	
						owner.rdy = 1;		
						owner.playsnd(2);
						
						if(owner.ctype == 0 && owner.courseRow < owner.gym.length && owner.rep == 0)
						{
							owner.courseRow++;
							// Each course row is {gym row, direction, salto level}. The course
							// alternates forward and inward vaults and rises through the four
							// saltoNames levels.
							owner.vault = owner.course[owner.courseRow][0];
							owner.direction = owner.course[owner.courseRow][1];
							owner.level = owner.course[owner.courseRow][2];							
							makeCode(owner.direction,owner.level);									
						}						
						// Single vault: vault, direction and level were already set by the salto
						// menu in Intro.scroll.
						if(owner.ctype == 1)
						{
							makeCode(owner.direction, owner.level);
						}
						// The code is level + 3 keys long (4 to 7), which fits code's 8 slots. salto
						// indexes saltoNames.
						owner.codeLength = owner.level + 3;
						owner.salto = owner.level - 1;
					}
					else if(owner.hlt >= 10 && (owner.rep == 1 || owner.rep == 0) && owner.ctype == 1)
					{	
							owner.fscore = owner.tscore;
							owner.gameend =1;
							owner.game = 0;
							owner.End();
					}
					// After the last course row (courseRow 7), this press ends the course; fin = 1
					// switches paint to the total screen.
					if( owner.hlt >= 10 && owner.courseRow >= owner.gym.length - 1 && owner.ctype == 0  && owner.rep == 0)
					{						
						owner.fin = 1;
						// Same final-score rule as the replay path in paint: tscore scaled by
						// 100/73 with integer division, so 5940 becomes 8136.
						owner.fscore = owner.tscore*100/73;						
					}
					else if(owner.jump == 1 && owner.hlt >= 10 && owner.rdy == 1 && (owner.ctype == 0 || owner.ctype ==  1))
					{
						// Otherwise, after landing, fire readies the next vault: reset keeps
						// courseRow, so the next press loads course[courseRow + 1]. rdy was 1 on
						// this press, so the start branch above did not also run.
						owner.reset();
					}
					// For 3-salto vaults fire also enters the digit 5, which makeCode places only
					// in level-4 codes.
					if(owner.direction == 0 || owner.direction == 1 )
					{
						if(owner.vault == 3 || owner.vault ==  7)
						owner.keyValue = 5;
					}
					break;
				default:
					// Left soft key opens the pause menu (state 15) on Intro; selectno 1 and next
					// 2 show Continue2play at once.
					if(keyCode == KEY_SOFTKEY1 && owner.checkPause == false)
					{
						owner.state = 15;						
						owner.shownFrames = 0;
						owner.selectno = 1;
						owner.next = 2;
						owner.display.setCurrent(owner.intro);
						
					}
					// Replay after landing: the run restarts with rdy 1 and the marker at 51,
					// inside the jump stage and past the 42 at which the apparatus appears, so it
					// slides in at once. rep 1 keeps the replay from changing score or tscore and
					// hides the code marker.
					if(keyCode == KEY_NUM0 && owner.rep == 0 && owner.hlt >= 10)
					{
						owner.rdy = 1;
						owner.jump = 0;
						owner.hx = 96;
						owner.hy = 52;
						owner.r = 0;
						owner.jc = 0;
						owner.f = 1;
						owner.hlt = 0;
						owner.jumpcnt = 0;
						owner.rep = 1;
						owner.mx = 51;
					}
					// Right soft key toggles pause. scroll stops repainting while paused, so this
					// repaint is what draws or clears the banner.
					if(keyCode == KEY_SOFTKEY2)
					{
						owner.checkPause = !owner.checkPause;	
						repaint();
					}
					if(keyCode == KEY_NUM1)
					{
						if(owner.checkPause == false) 
						owner.keyValue = 1;
					}
					else if(keyCode == KEY_NUM3)
					{
						if(owner.checkPause == false) 
						owner.keyValue = 3;
					}
					else if(keyCode == KEY_NUM7)
					{
						if(owner.checkPause == false) 
						owner.keyValue = 7;
					}
					else if(keyCode == KEY_NUM9 && owner.checkPause == false)
					{
						owner.keyValue = 9;
					}
					break;	
			}
		}

		/**
		 * Called each timer tick in state 10. Pausing stops the run because paint's play branches
		 * require checkPause false and this method stops repainting.
		 */
		public void scroll() 
		{ 			
			// When another screen covers the canvas after it has painted five frames, the game
			// pauses itself; the right soft key resumes it.
			if(owner.gameCanvas.isShown() == false && owner.shownFrames == 5)
			{
				owner.checkPause = true;					
			}
			else if(owner.checkPause == false)
			{

				if(owner.hlt == 0 && owner.rdy == 1)
				{	
					if(owner.mx < 96)					
					{						
						// The background scrolls by sp only until the apparatus reaches its
						// take-off position (hx 9 or less), and wraps every 96 pixels.
						if(owner.hx > 9)
						{
							owner.bgx -= owner.sp;
							if(owner.bgx <= -96)
								owner.bgx = 0;	
						}
																			
						// r counts ticks and mx gains 2 every second tick, so after reset the
						// marker reaches 42, where the apparatus appears, at tick 42 and the jump
						// stage at 50 at tick 50.
						owner.r++;
						if(owner.r%2 == 0)					
							owner.mx += 2;					
								// Speed grows by 2 on each tick whose mx is a multiple of 6, two
								// ticks per such value. After reset (sp 0) it becomes 2 at tick 1,
								// 4 and 6 at ticks 6 and 7, 8 and 10 at ticks 12 and 13, and stays
								// at 10; from init's 1 it ends at 11. A tick that raises sp skips
								// the take-off tests of this else-if chain.
								if(owner.mx%6 == 0 && owner.sp < 10 && owner.jump == 0)
									owner.sp += 2;
								else if (owner.hx <= 9 && owner.jump == 0 && (owner.vault < 3 || (owner.vault >= 4 && owner.vault < 7)))
								{
									// Ordinary vaults take off once paint has slid the apparatus
									// to hx 9 or less; sp 0 stops the run speed and gc 0 resets
									// the run frame.
									owner.jump = 1;									
									owner.sp = 0;									
									owner.gc = 0; 
								}
								else if (owner.hx <= 70 && owner.jump == 0 && (owner.vault == 3 || owner.vault == 7))
								{
									// 3-salto vaults take off earlier, at hx 70 or less, keeping
									// their speed while paint moves the apparatus in stages.
									owner.jump = 1;
									owner.gc = 0;							
								}						
							if(( owner.vault < 3 || (owner.vault >= 4 && owner.vault < 7 ))  && owner.hx > 9)
							{
								// The run frame advances every second tick while sp is at most 4
								// and every tick above that, wrapping from 3 back to 0.
								if(owner.r % 2 == 0 && owner.sp <= 4 || owner.r % 1 == 0 && owner.sp > 4)
								{
									owner.gc++;
									if(owner.gc == 4)
										owner.gc = 0;
								}														
							}
							else if((owner.vault == 3 || owner.vault == 7) && owner.hx > 70)
							{
								if(owner.r % 2 == 0 && owner.sp <= 4 || owner.r % 1 == 0 && owner.sp > 4)
								{
									owner.gc++;
									if(owner.gc == 4)
										owner.gc = 0;
								}																	
							}
						}
						else if(owner.mx >= 94)
						{
							owner.mx = 94;
						}				
				}
				
				// paint runs the frame logic, so each repaint is one animation step.
				repaint();
			}
		}
		
		/**
		 * Returns 0 to num - 1: the remainder is taken before Math.abs, so it lies between -(num -
		 * 1) and num - 1 and its absolute value cannot overflow. A new Random is created on each
		 * call.
		 */
		public int random(int num)
		{
			owner.sRandom = new Random();
			return Math.abs(owner.sRandom.nextInt() % num);

		}

		// fills code with level + 3 digits; no digit twice in a row, none more than twice
		public void makeCode(int direction, int level)
		{
		// Choices 0 to 3 (plus 4 when level == 4) each appear at most twice and never twice in a row;
		// last holds the previous pick. With 4 choices up to 8 picks fit, and with 5 choices up to 10, so
		// the 4 to 7 needed can always be finished and the loop ends. level must stay 1 to 4, as the
		// callers set it, or code's 8 slots run out.
		int i=0,choice,last=9,filled=0;
		int length = level + 3;		
		int choices =4;
		if(level == 4)
		{
			choices = 5;
		}
		// uses[c] counts how often choice c has been placed; choices are 0 to 3, plus 4 at level
		// 4.
		int uses[] = new int[choices];
		for(i=0;i<choices;i++)
		{
			uses[i]=0;
		}
		do
		{
			choice = random(choices);
			// A pick equal to the previous one or already used twice is dropped and the loop draws
			// again; filled moves only on an accepted pick.
			if((choice != last) && (uses[choice]<2))
			{			
				int shift = 0;
				if(choice != 4)
				{
					if(direction == 1)
					{
						if(choice == 0 || choice == 1)
						{
							shift = -1;
						}
						else
						{
							shift = 1;
						}						
					}
				// Forward digits are (choice+1)*2, giving 2, 4, 6, 8. Inward shifts choices 0 and
				// 1 down by 1 and 2 and 3 up by 1, giving 1, 3, 7, 9. Example: inward picks 2, 0,
				// 3, 1 give the code 7, 1, 9, 3.
				owner.code[filled] = ((choice+1)*2)+shift;	
				
				}
				else
				{				
				// Choice 4, drawn only at level 4, becomes the digit 5 in either direction; fire
				// enters it for vaults 3 and 7.
				owner.code[filled] = (choice+1);								
				}							
				uses[choice]++;					
				last = choice;
				filled++;
			}		
		
			if(filled == length)
			{		
				break;
			}

		}while(true);
			}		
		
	}

	/**
	 * Timer task that routes each tick to the screen in charge: state 10 to the game, 12 to the
	 * online score list, 11 to score submission and any other state to Intro. It runs on the Timer
	 * thread, alongside key events delivered by the display.
	 */
	static class FieldMover extends TimerTask
	{
		private final Gymnastics2004_N30 owner;
		
		FieldMover(Gymnastics2004_N30 owner)
		{
			this.owner = owner;
		}

		public void run()
		{
			if(owner.state == 10)
				owner.gameCanvas.scroll();
			else if(owner.state == 12)
				owner.shwScr.scroll();
			else if(owner.state == 11)
				owner.subPts.scroll();
			else
				owner.intro.scroll();	
			
		}
	} 	

	/**
	 * Canvas for every menu-type screen. paint draws by owner.state and also makes some moves
	 * itself: loading to title, switching to the game canvas or help forms, and exit. keyPressed
	 * mostly sets flags, and scroll turns those flags into state changes once per tick.
	 */
	public static class Intro extends FullCanvas
	{
		private final Gymnastics2004_N30 owner;
		
		public Intro(Gymnastics2004_N30 owner)
		{
			this.owner = owner; 
		}

		public void paint(Graphics g)
		{

			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			// count grows by one per paint and the bar by 5 pixels per paint; at 15 paints (75 of
			// the 85-pixel frame) the title loads.
			owner.count++;
			if(owner.state == 0)
			{				
				g.drawImage(owner.loading, 0, 0, Graphics.LEFT|Graphics.TOP);
				g.setColor( 0, 0, 0 );
				g.fillRect( 5, 55, owner.count * 5, 5 );
				g.setColor( 0xffb400 );
				g.drawRect( 5, 55, 85, 5 );	

				if(owner.count == 15)
				{
					// Leaving the loading state: the title image loads and the intro tune plays;
					// an exception here is ignored.
					owner.state = 1;
					owner.count = 0;
					owner.titleReady = 0;
					try
					{						
						owner.imgintro = Image.createImage("/imgintro.png");
						owner.playsnd(1);
					}
					catch(Exception exception)
					{
					}
				}
			}
			else if(owner.state == 1)
			{
				g.drawImage(owner.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);
					// introcnt cycles 2 to 9 after the first pass, and the triangle is hidden when
					// it is a multiple of 5, so it blinks off one paint in eight.
					if(owner.introcnt % 5 != 0)
					{
						dg.fillTriangle(10, 63, 5, 58, 15, 58, 0xffffcc00);
						dg.drawTriangle(10, 63, 5, 58, 15, 58, 0xffffffff);
					}	
				owner.introcnt++;
				if(owner.introcnt >= 10)
				{
					owner.introcnt = 2;
				}	
				// titleReady = 5 lets the next fire press in scroll move on to the main menu.
				owner.titleReady = 5;
				owner.fire  = 0;				
			}
			else if(owner.state == 2)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );	
				owner.notePage = 0;	
				g.drawImage(owner.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);	
				// cnt runs 0 to 12; for 10 to 12 the side arrows move 2 pixels inward, giving a
				// small pulse.
				if(owner.cnt < 10)
				{
					dg.fillTriangle(5, 60, 9, 57, 9, 63, 0xffffcc00);
					dg.fillTriangle(91, 60, 87, 57, 87, 63, 0xffffcc00);
				}
				else if(owner.cnt >= 10)
				{
					dg.fillTriangle(7, 60, 11, 57, 11, 63, 0xffffcc00);
					dg.fillTriangle(89, 60, 85, 57, 85, 63, 0xffffcc00);
				}						
				owner.cnt++;
				if(owner.cnt > 12)
				{
					owner.cnt = 0;
				}	
				g.setColor(0xff0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				if(owner.selectno == 1 && owner.next == 2 )
				{
					
					// game is 1 once the game canvas has painted and 0 after End, and gameend is 1
					// after a game has ended, so item 1 reads Continue2play, Play Again or
					// Start2play.
					if(owner.game == 1 && owner.gameend == 1)
					g.drawString("Continue2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
					else if(owner.game != 1 && owner.gameend == 1)
					g.drawString("Play Again" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
					else if(owner.game == 1 && owner.gameend != 1)
					g.drawString("Continue2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
					else if(owner.game != 1 && owner.gameend != 1)
					g.drawString("Start2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);					
				}
				else if(owner.selectno == 2 && owner.next == 2)
				{
					g.drawString("Game2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);					
				}
				else if(owner.selectno == 3 && owner.next == 2)
				{
					g.drawString("How2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.selectno == 4 && owner.next == 2)
				{
					if(owner.sound == 0)
					{
					g.drawString("Sound ON" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);	
					}
					else
					{
					g.drawString("Sound OFF" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);	
					}
				}
				else if(owner.selectno == 5 && owner.next == 2)
				{
					g.drawString("Top Score" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);					
				}
				else if(owner.selectno == 6 && owner.next == 2)
				{
					g.drawString("Hall of Fame" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);					
				}
				else if(owner.selectno == 7 && owner.next == 2)
				{
					g.drawString("About" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.selectno == 8 && owner.next == 2)
				{
					g.drawString("Exit" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.next < 2)
				{
					// After a left or right press next is 0; two paints of dashes bring it back to
					// 2, and only then is the new item's label drawn and another press accepted.
					owner.next++;
					g.drawString("----------",owner.w/2,owner.hpos,Graphics.HCENTER| Graphics.TOP);
					
				}				
			}
			else if(owner.state == 3 || owner.state == 7 || owner.state == 4)
			{
				// Help and about screens are Forms built by Text.showInfo; once one is current
				// Intro is hidden, and its Back command returns to state 2.
				owner.display.setCurrent(owner.txt);
				owner.txt.showInfo();
			}
			else if(owner.state == 6)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// hof 0 shows the two note pages, switched with up and down through notePage. hof
				// 1 chooses Complete or Single by writing ctype, the same field the game uses, and
				// ShowScore reads it to choose which list to fetch.
				if(owner.hof == 0)
				{
					if(owner.notePage == 0)
					{
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.drawString("Hall of Fame",getWidth()/2,2,Graphics.HCENTER|Graphics.TOP);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("Top 10 Scores",3,12, Graphics.LEFT|Graphics.TOP);
						g.drawString("Downloading data ",3,22, Graphics.LEFT|Graphics.TOP);
						g.drawString("may take some time.... ",3, 32, Graphics.LEFT|Graphics.TOP);
					}
					else if(owner.notePage ==  1)
					{
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("Note: This function", 3, 2, Graphics.LEFT|Graphics.TOP);
						g.drawString("is available only ",3,12, Graphics.LEFT|Graphics.TOP);
						g.drawString("with compatible",3, 22, Graphics.LEFT|Graphics.TOP);
						g.drawString("handsets &  ",3, 32, Graphics.LEFT|Graphics.TOP);
						g.drawString("operator networks. ",3, 42, Graphics.LEFT|Graphics.TOP);
					}
				}
				else if(owner.hof == 1)
				{					

					g.drawString("Hall of Fame", getWidth()/2, 2, Graphics.HCENTER|Graphics.TOP);
				if(owner.ctype == 0)
				{
				g.setColor(0xffff);
				g.drawString("Complete", 20, owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.drawString(">",5,owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.setColor(0xff);
				g.drawString("Single", 20, owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				}
				else if(owner.ctype == 1)
				{
				g.setColor(0xff);
				g.drawString("Complete", 20, owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.setColor(0xffff);
				g.drawString("Single", 20, owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				g.drawString(">",5,owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				}
			
				
				}
				g.setColor(0xffff);
				g.drawString("Back", getWidth() - 4,  getHeight() - 12, Graphics.RIGHT|Graphics.TOP);
				g.drawString("Continue", 2,  getHeight() - 12, Graphics.LEFT|Graphics.TOP);
			}
			else if(owner.state == 5)
			{ 
				// tops 0: choose which top-score table to show, sc 1 for Complete and 2 for
				// Single; fire or the left soft key moves to state 25 or 26.
				if(owner.tops == 0 )
				{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.drawString("Course Type", owner.w/2, 5, Graphics.HCENTER|Graphics.TOP);
				g.drawString("Complete", 20, owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.drawString("Single", 20, owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				if(owner.sc == 1)
				{
					g.drawString(">",5,owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);					
				}
				else if(owner.sc == 2)
				{
					g.drawString(">",5,owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				}
				}
				g.drawString("Back", getWidth() - 4,  getHeight() - 12, Graphics.RIGHT|Graphics.TOP);
				g.drawString("Continue", 2,  getHeight() - 12, Graphics.LEFT|Graphics.TOP);				
			}
			else if(owner.state == 8)
			{
				// Exit: destroyApp does nothing, then notifyDestroyed ends the MIDlet.
				owner.destroyApp(false);
				owner.notifyDestroyed();
			}
			else if(owner.state == 10 )
			{
				// Coming back after a game ended starts a fresh one. shownFrames = 0 keeps scroll() from
				// auto-pausing before the canvas paints.
				if(owner.gameend == 1)
				{
					owner.gameend = 0;
					owner.PlayAgain();
				}
				owner.shownFrames = 0;
				owner.checkPause = false;				
				owner.display.setCurrent(owner.gameCanvas);				
			}
			else if (owner.state == 13)
			{
				// Submit prompt after a game. Fire or the left soft key (Yes) opens the name form
				// and later submits online; the right soft key (No) saves locally only if the
				// score enters the table.
				g.setColor(96,155,243);
				g.fillRect( 0, 0, getWidth(), getHeight() );
				g.setColor(0,0,0x80);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));	
				if(owner.notePage == 0)
				{				
					g.drawString("Wanna compete", 1, 1, Graphics.LEFT|Graphics.TOP);
					g.drawString("with other gamers?", 1, 11, Graphics.LEFT|Graphics.TOP);
					g.drawString("Submit your score", 1,22, Graphics.LEFT|Graphics.TOP);
					g.drawString("now...", 1,32, Graphics.LEFT|Graphics.TOP);				
					g.drawString("Note: This function ", 2,42, Graphics.LEFT|Graphics.TOP);
				}				
				else if(owner.notePage ==1)
				{
					g.drawString("is available only  ", 1, 1, Graphics.LEFT|Graphics.TOP);
					g.drawString("with compatible  ", 1, 11, Graphics.LEFT|Graphics.TOP);
					g.drawString("handsets &  ", 1, 22, Graphics.LEFT|Graphics.TOP);
					g.drawString("operator networks.", 1, 32, Graphics.LEFT|Graphics.TOP);
				}
				g.drawString("Yes",5,getHeight() - 10, Graphics.LEFT | Graphics.TOP);
				g.drawString("No",getWidth() - 15,getHeight() - 10, Graphics.LEFT | Graphics.TOP);
			}
			else if(owner.state == 15)
			{
				// Pause menu with four items; left and right move the selection, wrapping between
				// 1 and 4 in scroll.
				g.drawImage(owner.imgintro, 0, 0, Graphics.LEFT|Graphics.TOP);	
				if(owner.cnt < 10)
				{
					dg.fillTriangle(5, 60, 9, 57, 9, 63, 0xffffcc00);
					dg.fillTriangle(91, 60, 87, 57, 87, 63, 0xffffcc00);
				}
				else if(owner.cnt >= 10)
				{
					dg.fillTriangle(7, 60, 11, 57, 11, 63, 0xffffcc00);
					dg.fillTriangle(89, 60, 85, 57, 85, 63, 0xffffcc00);
				}						
				owner.cnt++;
				if(owner.cnt > 12)
				{
					owner.cnt = 0;
				}	
				g.setColor(0xff0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				if(owner.selectno == 1 && owner.next == 2 )
				{					
					g.drawString("Continue2play" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.selectno == 2 && owner.next == 2)
				{
					g.drawString("New Game" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);					
				}
				else if(owner.selectno == 3 && owner.next == 2)
				{
					g.drawString("Main Menu" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.selectno == 4 && owner.next == 2)
				{
					g.drawString("Exit" , owner.w/2, owner.hpos, Graphics.HCENTER | Graphics.TOP);
				}
				else if(owner.next < 2)
				{
					owner.next++;
					g.drawString("----------",owner.w/2,owner.hpos,Graphics.HCENTER| Graphics.TOP);
					
				}								
			}
			else if(owner.state == 16)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.drawString("Course Type", owner.w/2, 5, Graphics.HCENTER|Graphics.TOP);
				g.drawString("Complete", 20, owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.drawString("Single", 20, owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				if(owner.sc == 1)
				{
					g.drawString(">",5,owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);					
				}
				else if(owner.sc == 2)
				{
					g.drawString(">",5,owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				}	
			}
			else if(owner.state == 17)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.drawString("Single Vault", owner.w/2, 5, Graphics.HCENTER|Graphics.TOP);
				g.setColor(0xffff);
				g.drawString("Forward", 20, owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);
				g.drawString("Inward", 20, owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				if(owner.sc == 1)
				{
					g.drawString(">",5,owner.h/2 - 10, Graphics.LEFT|Graphics.TOP);					
				}
				else if(owner.sc == 2)
				{
					g.drawString(">",5,owner.h/2 + 8, Graphics.LEFT|Graphics.TOP);
				}
				g.setColor(0xffffff);
				g.drawString("Select", 2, owner.h - 10, Graphics.LEFT| Graphics.TOP);
				g.drawString("Back", owner.w - 2, owner.h - 10, Graphics.RIGHT| Graphics.TOP);						
			}
			else if(owner.state == 18)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.drawString("Forward Vault", owner.w/2, 0, Graphics.HCENTER|Graphics.TOP);
				g.drawString("1 Salto",15,12, Graphics.LEFT|Graphics.TOP);
				g.drawString("1.5 Salto",15,23, Graphics.LEFT|Graphics.TOP);
				g.drawString("2 Salto",15,35, Graphics.LEFT|Graphics.TOP);
				g.drawString("3 Salto",15,46, Graphics.LEFT|Graphics.TOP);
				if(owner.select == 1)
				{
					g.drawString(">",5,12, Graphics.LEFT|Graphics.TOP);					
				}
				else if(owner.select == 2)
				{
					g.drawString(">",5,23, Graphics.LEFT|Graphics.TOP);
				}
				else if(owner.select == 3)
				{
					g.drawString(">",5,35, Graphics.LEFT|Graphics.TOP);
				}
				else if(owner.select == 4)
				{
					g.drawString(">",5,46, Graphics.LEFT|Graphics.TOP);
				}
				g.setColor(0xffffff);
				g.drawString("Select", 2, owner.h - 9, Graphics.LEFT| Graphics.TOP);
				g.drawString("Back", owner.w - 2, owner.h - 9, Graphics.RIGHT| Graphics.TOP);
				
			}
			else if(owner.state == 19)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setColor(0xffff);
				g.drawString("Inward Vault", owner.w/2, 0, Graphics.HCENTER|Graphics.TOP);
				g.drawString("1 Salto",15,12, Graphics.LEFT|Graphics.TOP);
				g.drawString("1.5 Salto",15,23, Graphics.LEFT|Graphics.TOP);
				g.drawString("2 Salto",15,35, Graphics.LEFT|Graphics.TOP);
				g.drawString("3 Salto",15,46, Graphics.LEFT|Graphics.TOP);
				if(owner.select == 1)
				{
					g.drawString(">",5,12, Graphics.LEFT|Graphics.TOP);					
				}
				else if(owner.select == 2)
				{
					g.drawString(">",5,23, Graphics.LEFT|Graphics.TOP);
				}
				else if(owner.select == 3)
				{
					g.drawString(">",5,35, Graphics.LEFT|Graphics.TOP);
				}
				else if(owner.select == 4)
				{
					g.drawString(">",5,46, Graphics.LEFT|Graphics.TOP);
				}
				g.setColor(0xffffff);
				g.drawString("Select", 2, owner.h - 9, Graphics.LEFT| Graphics.TOP);
				g.drawString("Back", owner.w - 2, owner.h - 9, Graphics.RIGHT| Graphics.TOP);		
				
			}	
			else if(owner.tops == 1 && owner.state ==  25)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0xffff);
				g.drawString("Top Score", owner.w/2, 1, Graphics.HCENTER|Graphics.TOP);
				g.drawString("Complete Course", owner.w/2, 10, Graphics.HCENTER|Graphics.TOP);
				

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				// Draws rows 0 to 2 only; row 3 is the slot a new score is placed in before
				// sorting. Scores are in hundredths, shown as 8.96 for 896.
				for(int i = 0;  i < owner.scr.length - 1; i++)
				{
					g.drawString(owner.str[i], 3, i*10 + 25,  Graphics.LEFT | Graphics.TOP);
					g.drawString(""+ owner.scr[i]/100 + "." + (owner.scr[i]%100 < 10 ? "0" : "") + owner.scr[i]%100, 50, i*10 + 25, Graphics.LEFT | Graphics.TOP);
				}
				// With tops back at 0 the table is drawn on this one paint; later paints in state
				// 25 match no branch until fire returns to the menu.
				owner.tops = 0;
				return;
			}
			else if(owner.tops == 1 && owner.state ==  26)
			{
				g.setColor(0);				
				g.fillRect( 0, 0, owner.w, owner.h );
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				g.setColor(0xffff);
				g.drawString("Top Score", owner.w/2, 1, Graphics.HCENTER|Graphics.TOP);
				g.drawString("Single Vault", owner.w/2, 10, Graphics.HCENTER|Graphics.TOP);
				

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				for(int i = 0;  i < owner.scr1.length - 1; i++)
				{
					g.drawString(owner.str1[i], 2, i*10 + 25, Graphics.LEFT | Graphics.TOP);
					g.drawString(""+ owner.scr1[i]/100 + "." + (owner.scr1[i]%100 < 10 ? "0" : "") + owner.scr1[i]%100, 50, i*10 + 25, Graphics.LEFT | Graphics.TOP);
				}
				owner.tops = 0;
				return;
			}
		}	
		
		/**
		 * Runs every tick while Intro is in charge. Up and down flags move the main menu (wrapping
		 * 1 to 8) or pause menu (1 to 4). The fire branches below form one else-if chain, so a
		 * press triggers at most one of its moves; the salto picks after it form a separate chain.
		 */
		public void scroll()
		{
			if(owner.up == 1 && owner.state == 2)
			{
				if(owner.selectno > 1)
				{
					owner.selectno--;
					owner.up = 0;
				}			
				else if(owner.selectno == 1)
				{
					owner.selectno = 8;
					owner.up = 0;
				}
			}
			else if(owner.up == 1 && owner.state == 15)
			{
				if(owner.selectno > 1)
				{
					owner.selectno--;
					owner.up = 0;
				}			
				else if(owner.selectno == 1)
				{
					owner.selectno = 4;
					owner.up = 0;
				}

			}
			if(owner.down == 1 && owner.state == 2)
			{
				if(owner.selectno < 8)
				{
					owner.selectno++;
					owner.down = 0;
				}			
				else if(owner.selectno == 8)
				{
					owner.selectno = 1;
					owner.down = 0;
				}
			}
			else if(owner.down == 1 && owner.state == 15)
			{
				if(owner.selectno < 4)
				{
					owner.selectno++;
					owner.down = 0;
				}			
				else if(owner.selectno == 4)
				{
					owner.selectno = 1;
					owner.down = 0;
				}

			}

			// Title screen: titleReady 5 marks that the title has painted, and fire moves to the
			// main menu.
			if(owner.fire == 1 && owner.titleReady == 5)
			{				
				owner.state =2;
				owner.titleReady = 0;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 15 && owner.selectno == 1 && owner.game == 1 && owner.gameend != 1 )
			{
				owner.state = 10;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state ==2 && owner.selectno == 1 && owner.game == 1)
			{
				owner.state = 10;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state ==2 && owner.selectno == 1 && owner.game != 1 && owner.gameend == 1)
			{
				// Play Again after a finished game: init clears the old run before the course-type
				// screen.
				owner.state = 16;
				owner.fire = 0;							
				owner.init();
				owner.courseRow = -1;
			}								
			else if(owner.fire == 1 && owner.state ==  2 && owner.selectno == 1 && owner.game != 1 && owner.gameend !=  1)
			{
				owner.state = 16;
				owner.fire = 0;					
			}
			else if(owner.fire  == 1 && owner.state == 15 && owner.selectno == 2)
			{
				owner.state = 16;
				owner.fire = 0;
				owner.init();
				owner.courseRow = -1;
			}
			else if(owner.fire == 1 && owner.state ==  16  && owner.sc == 1)
			{
				// Starting a complete course: vault and courseRow stay -1 until the first fire press
				// loads row 0 of course.
				owner.tscore = 0;
				owner.score = 0;
				owner.transition = 3;
				owner.fscore = 0;
				owner.init();
				owner.vault = -1;
				owner.state =  10;				
				owner.fire = 0;
				owner.ctype =  0;
				owner.courseRow = -1;					
			}
			else if(owner.fire == 1 && owner.state ==  16  && owner.sc == 2)
			{
				// Single vault chosen: ctype 1 is set now, and sc 1 puts the cursor on Forward.
				owner.state = 17;
				owner.ctype =  1;
				owner.fire = 0;
				owner.sc  =  1;
			}	
			else if(owner.fire ==  1 && owner.state == 17 && owner.sc == 1 )
			{
				owner.state =  18;
				owner.fire = 0;
				owner.singleDirection = 0;
			}
			else if(owner.fire ==  1 && owner.state == 17 && owner.sc == 2 )
			{
				owner.state =  19;
				owner.fire = 0;
				owner.singleDirection  = 1;
			}
			else if(owner.fire == 1 && owner.state == 15 && owner.selectno == 4)
			{
				owner.state = 8;			
			}		
			else if(owner.fire == 1  && owner.state == 15 && owner.selectno == 3)
			{
				owner.selectno = 1;
				owner.fire = 0;
				owner.state = 2;
			}				
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 2)
			{
				owner.state = 3;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 3 && owner.selectno == 2)
			{
				owner.state = 2;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 3)
			{
				owner.state = 4;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 4 && owner.selectno == 3)
			{
				owner.state = 2;
				owner.fire = 0;	
			}
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 4 && owner.sound == 0)
			{
				// sound 1 is off; playsnd checks it before each tune, and a tune already playing
				// is not stopped here.
				owner.sound = 1;						
				owner.fire = 0;
			}

			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 4 && owner.sound == 1)
			{
				owner.sound = 0;
				owner.fire = 0;
			}
			else if(owner.fire == 1 &&  owner.state == 2 && owner.selectno == 5)
			{
				owner.state = 5;
				owner.sc = 1;
				owner.fire = 0;
			}
			else if(owner.fire ==1 && owner.state ==5 && owner.sc== 1 && owner.tops == 0)
			{
				// tops 1 lets the chosen table draw once in state 25 or 26.
				owner.state = 25;
				owner.tops = 1;
				owner.fire = 0;
			}
			else if(owner.fire ==1 && owner.state ==5 && owner.sc== 2 && owner.tops == 0)
			{
				owner.state = 26;
				owner.tops = 1;
				owner.fire = 0;
			}			
			else if(owner.fire == 1 && owner.state == 25)
			{
				owner.state = 2;
				owner.fire = 0;
			}	
			
			else if(owner.fire == 1 && owner.state == 26)
			{
				owner.state = 2;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 6)
			{
				owner.state = 6;
				owner.fire = 0;					
			}			
			else if(owner.fire == 1 && owner.state == 6 && owner.selectno == 6)
			{	
				// The first fire leaves the notes for the course choice; the second builds a new
				// ShowScore and hands the ticks to it as state 12, with cnt 1 starting its
				// countdown to the download.
				if(owner.hof == 0)
				{
					owner.hof = 1;
				}
				else if(owner.hof == 1)
				{
					owner.shwScr = new ShowScore(owner);
					owner.state = 12;
					owner.shwScr.cnt = 1;
					owner.display.setCurrent(owner.shwScr);
				}
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 7)
			{
				owner.state = 7;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 7 && owner.selectno == 7)
			{
				owner.state = 2;
				owner.fire = 0;
			}
			else if(owner.fire == 1 && owner.state == 2 && owner.selectno == 8)
			{
				owner.state = 8;
			}
			
			// Single-vault picks: vault is the gym row (forward 0 to 3, inward 4 to 7), salto the
			// saltoNames index, level the salto level that sets the code length level + 3, and
			// direction 0 forward or 1 inward.
			if(owner.fire ==  1 && owner.state == 18 && owner.singleDirection == 0 && owner.select == 1 )
			{				
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 0;
				owner.salto  = 0;
				owner.tscore = 0;
				owner.direction = 0;
				owner.level = 1;
				owner.transition = 3;			
			}		
			else if(owner.fire ==  1 && owner.state == 18 && owner.singleDirection == 0 && owner.select == 2)
			{							
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 1;
				owner.salto  = 1;
				owner.tscore = 0;
				owner.direction = 0;
				owner.level = 2;
				owner.transition = 3;
			
			}
			else if(owner.fire ==  1 && owner.state == 18 && owner.singleDirection == 0 && owner.select == 3 )
			{				
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 2;
				owner.salto = 2;
				owner.tscore = 0;
				owner.direction = 0;
				owner.level = 3;	
				owner.transition = 3;					
			}
			else if(owner.fire == 1 && owner.state == 18 && owner.singleDirection == 0 && owner.select == 4)
			{
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 3;
				owner.salto = 3;
				owner.tscore = 0;
				owner.direction = 0;
				owner.level = 4;
				owner.transition = 3;
			}
			if(owner.fire ==  1 && owner.state == 19 && owner.singleDirection == 1 && owner.select == 1 )
			{				
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 4;
				owner.salto  = 0;
				owner.tscore = 0;
				owner.direction = 1;
				owner.level = 1;
				owner.transition = 3;			
			}
			else if(owner.fire ==  1 && owner.state == 19 && owner.singleDirection == 1 && owner.select == 2)
			{						
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 5;
				owner.salto  = 1;
				owner.tscore = 0;
				owner.direction = 1;
				owner.level = 2;
				owner.transition = 3;
			
			}
			else if(owner.fire ==  1 && owner.state == 19 && owner.singleDirection == 1  && owner.select == 3 )
			{				
				owner.state = 10;
				owner.fire = 0;
				owner.vault = 6;
				owner.salto = 2;
				owner.tscore = 0;
				owner.direction = 1;
				owner.level = 3;	
				owner.transition = 3;					
			}
			else if(owner.fire ==1 && owner.state ==19 && owner.singleDirection ==1 &&owner.select ==4)
			{
				owner.state =10;
				owner.fire = 0;
				owner.vault = 7;
				owner.salto = 3;
				owner.tscore = 0;
				owner.direction =1;
				owner.level = 4;
				owner.transition = 3;
			}				
					
			else if(owner.state == 18 || owner.state == 19)
			{
				// Salto menus wrap: up from 1 goes to 4, down from 4 goes to 1.
				if(owner.up == 1 && owner.select == 1)
				{
					owner.select = 4;
					owner.up = 0;
				}
				else if(owner.up == 1 && owner.select > 1)
				{
					owner.select--;
					owner.up = 0;
				}
				if(owner.down == 1 && owner.select == 4)
				{
					owner.select = 1;
					owner.down = 0;
				}
				else if(owner.down == 1 && owner.sc < 4)
				{
					owner.select++;
					owner.down = 0;
				}
			}				
			else if(owner.state == 16 || owner.state == 17)
			{
				// With two items, up and down both switch sc between 1 and 2.
				if(owner.up == 1 && owner.sc == 1)
				{
					owner.sc = 2;
					owner.up = 0;
				}
				else if(owner.up == 1 && owner.sc == 2)
				{
					owner.sc = 1;
					owner.up = 0;
				}
				if(owner.down == 1 && owner.sc == 1)
				{
					owner.sc = 2;
					owner.down = 0;
				}
				else if(owner.down == 1 && owner.sc == 2)
				{
					owner.sc = 1;
					owner.down = 0;
				}

			}
			
			// Repainting every tick keeps the blinking arrows, loading bar and menu dashes moving.
			repaint();			
		}

	public void keyPressed(int keyCode)
	{
		// Left and right move the main menu; up and down move the list screens.
		switch(getGameAction(keyCode))
		{
			case UP:
				if(owner.up == 0 && (owner.state == 16 || owner.state == 17 || owner.state == 18 || owner.state == 19 ))
					owner.up = 1;
				else if(owner.state == 5 && owner.tops == 0)
				{
					owner.sc--;
					if(owner.sc <= 1)
					owner.sc = 1;
				}
				else if(owner.state == 6)
				{
					if(owner.hof == 0)
					{
						owner.notePage--;
						if(owner.notePage <= 0)
						{
							owner.notePage = 0;
						}
					}
					else if(owner.hof == 1)						
					{
						owner.ctype--;
						if(owner.ctype < 0)
						{
							owner.ctype = 1;
						}						
					}
				}
				if(owner.state == 13)
				{
				owner.notePage--;
						if(owner.notePage <= 0)
						{
							owner.notePage = 0;
						}
				}
				
			break;
			
			case DOWN:
				if(owner.down ==0 && (owner.state == 16 || owner.state == 17 || owner.state == 18 || owner.state == 19))
				owner.down = 1;
				else if(owner.state == 5 && owner.tops == 0)
				{
					owner.sc++;
					if(owner.sc >= 2)
					owner.sc = 2;
				}
				else if(owner.state == 6)
				{
					if(owner.hof == 0)
					{
						owner.notePage++;
						if(owner.notePage >= 1)
						{
							owner.notePage = 1;
						}
					}
					else if(owner.hof == 1)						
					{
						owner.ctype++;
						if(owner.ctype > 1)
						{
							owner.ctype = 0;
						}			
					}
				}				
				if(owner.state == 13)
				{
				owner.notePage++;
						if(owner.notePage >= 1)
						{
							owner.notePage = 1;
						}
				}
				break;
			case LEFT:
				if(owner.up == 0 && owner.next == 2)
				{
					owner.up = 1;
					owner.next = 0;
				}
				break;
			case RIGHT:
				if(owner.down == 0 && owner.next == 2)
				{
					owner.down = 1;
					owner.next = 0;
				}
				break;
			case FIRE:			
				if(owner.fire == 0)
					{
						// State 13 takes fire as Yes below instead of setting the flag.
						if(owner.state !=13)
						{
							owner.fire = 1;							
							}
							// For screens past the main menu, next is set to 2 so the main-menu
							// label shows at once on return, and the break skips the state-13
							// handling.
							if(owner.state > 2 && owner.state != 15 && owner.state != 13)
							{
								owner.next = 2;	
								break;						
							}							
								if(owner.state == 13)
								{
									// A new Entername replaces owner.name with a fresh empty
									// field; yes = true sends the saved score on to online
									// submission.
									owner.nameForm = new Entername(owner);
									owner.display.setCurrent(owner.nameForm);
									owner.yes = true;						
								}
								
						}
				break;
			default:
				if(keyCode == KEY_SOFTKEY1)
				{
					if(owner.fire == 0 && owner.state !=13)
					{
					owner.fire = 1;		
					}
					
					// The left soft key acts as fire, and on the top-score course screen it also
					// opens the chosen table directly.
					if(owner.state > 2 && owner.state != 15 && owner.state != 13)
					{
					owner.next = 2;
					}
					else if(owner.state == 5 && owner.tops == 0 &&  owner.sc == 1)
					{
						owner.state = 25;
						owner.tops = 1;
					
					}
					else if(owner.state == 5 && owner.tops == 0 &&  owner.sc == 2)
					{
						owner.state = 26;
						owner.tops = 1;
					}
					else if(owner.state == 13)
					{

					owner.nameForm = new Entername(owner);
					owner.display.setCurrent(owner.nameForm);
					owner.yes = true;						
					}
				}
				else if(keyCode == KEY_SOFTKEY2)
				{
					// Right soft key is Back on most screens and No on the submit prompt.
					if(owner.state == 6 || owner.state == 5)
					{
						owner.state = 2;				
					}
					else if(owner.state ==  13)
					{			
						owner.yes = false;
						if(owner.ctype == 0)
						{
							owner.scr[3] = owner.fscore;
						// No on the submit prompt: the score goes into slot 3. If it is at most
						// each of the three stored scores, it would not enter the table and the
						// menu returns with no name form. Otherwise the name form opens with yes
						// false, so the score is only saved locally.
						if(owner.scr[3] <= owner.scr[0] && owner.scr[3] <= owner.scr[1] && owner.scr[3] <= owner.scr[2])
							{
								owner.state = 2;
								owner.PlayAgain();
								owner.gameend = 1;
								owner.game = 0;						
								owner.display.setCurrent(owner.intro);
							}
							else
							{
								owner.nameForm = new Entername(owner);
								owner.display.setCurrent(owner.nameForm);
								owner.gameend = 1;
								owner.game = 0;
							}
						}
						else if(owner.ctype == 1)
						{
							// The single-vault table stores tscore, the one vault's score, with
							// the same entry test.
							owner.scr1[3] = owner.tscore;
						if(owner.scr1[3] <= owner.scr1[0] && owner.scr1[3] <= owner.scr1[1] && owner.scr1[3] <= owner.scr1[2])
							{
								owner.state = 2;
								owner.PlayAgain();						
								owner.display.setCurrent(owner.intro);
							}
							else
							{
								owner.nameForm = new Entername(owner);
								owner.display.setCurrent(owner.nameForm);
								owner.gameend = 1;
								owner.game = 0;
							}
						}			
					}
					else if(owner.state == 19 || owner.state == 18)
					{
						owner.sc = 1;
						owner.state = 16;
					}
					else if(owner.state == 17)
					{
						owner.sc = 1;
						owner.state = 16;
					}			
				}
				break;
		}
	}
	}
	/**
	 * Form listing the online top ten, created per visit. FieldMover calls scroll each tick while
	 * state is 12; it shows a wait message and nine ticks later downloads and formats the list.
	 */
	static class ShowScore extends Form implements CommandListener
	{
		private String score[][];
		private String str;
		private Command cmBack;
		private Alert altErr;
		int cnt;
		/**
		 * TOP is both the number of rows requested and the number shown; score gets TOP + 1 rows
		 * of COL columns, name and score.
		 */
		public static final int TOP = 10;
		public static final int ROW = TOP;
		public static final int COL = 2;
		private final Gymnastics2004_N30 owner;
		
	
		ShowScore(Gymnastics2004_N30 owner) 
		{
			super("Hall of fame");
			this.owner = owner;
			
			
			cmBack = new Command("Back", Command.BACK, 1);
			
			altErr = new Alert("Connection Error");
			altErr.setString("Couldn't retirve data from the server.");
			altErr.setType(AlertType.ERROR);
			altErr.setTimeout(3000);
			
			 setCommandListener(this);			
		}
	
		/**
		 * cnt 1 on the first tick appends the wait message; cnt then counts up and reaches 10 nine
		 * ticks later, which fetches the list. formatScore sets cnt to 0, stopping the count.
		 */
		public void scroll()
		{	
			if(cnt == 10)
			{
				getScore();
			}
			if(cnt == 1)
			{
			append("Please wait while retrieving online scores...");
			}
			if(cnt>0)
			cnt++;
		}
	
		
		/**
		 * Downloads the list for the course type in ctype, reads the whole body into str and
		 * formats it. The request runs on the Timer thread, so no other tick runs until it
		 * returns. Any exception returns to the main menu behind an error alert and empties the
		 * form.
		 */
		public void getScore() 
		{	
			try 
			{
				int len = 0;
				int ch = 0;
				
				score = new String[TOP + 1][COL];
				HttpConnection conn;
				InputStream is;
				str = "";
				String compUrl = "http://203.0.113.10/wapsite/ShowScore.asp?game=Gym_N30_Comp&series=30&top=";
				String singUrl = "http://203.0.113.10/wapsite/ShowScore.asp?game=Gym_N30_Sing&series=30&top=";
				if(owner.ctype == 0)
				{	 
					conn = (HttpConnection) Connector.open(compUrl+TOP);
				}
				else
				{
					conn = (HttpConnection) Connector.open(singUrl+TOP);
				}
				is = conn.openInputStream();
				conn.getType();
				len = (int) conn.getLength();
				conn.getResponseCode();
				// With a known length the body is read in full at once; otherwise it is read byte by
				// byte to the end of the stream. Each byte becomes one char, so only single-byte
				// text comes through unchanged.
				if (len > 0) 
				{
					byte[] data = new byte[len];
					new DataInputStream(is).readFully(data);
					for(int i =0;i<data.length;i++)
					str = str +(char)data[i];				
				} 
				else 
				{
					while ((ch = is.read()) != -1)
					str = str + (char)ch;				
				}
				is.close();
				conn.close();
				formatScore();
			} 
			catch (Exception e)
			{
				owner.state = 2;
				owner.display.setCurrent(altErr,owner.intro);
			while(size()>0)
				{
				delete(size()-1);
				}
				e.printStackTrace();
			}
		}
	
	
		// response is name~~score~~name~~score...
		private void formatScore()
		{ 
		  	// Splits str at each pair of '~' characters into alternating name and score fields.
		  	// Example: Ann~~896~~Bob~~905 gives score[0] = {Ann, 896} and score[1] = {Bob, 905},
		  	// listed as 1. Ann - 8.96 and 2. Bob - 9.05. Any exception stops the listing, but Back
		  	// is still added.
		  	try
		  	{   
			   	int i,j,x;
			    // Removes the wait message appended by scroll.
			    delete(0);
			    i=j=0;   
				
			   	score[i][j] = "";
			   	for(x=0;x < str.length(); x++)
			   	{
				if(str.charAt(x) == '~' && str.charAt(x+1) =='~')
				{
					// j alternates 0 and 1, so after a score field the next field starts a new
					// row; x + 1 then skips the second '~'.
					if(j == COL-1)
					{
				   		i++;   
				   		j=0;
					}
					else
				   	j++;
				   
					score[i][j] = "";
					x=x+1;
			   	}
			   	else
				score[i][j] = score[i][j] + str.charAt(x);
		    	}

		    	try
		    	{
			    while(size()>0)
				{
			    delete(size()-1);
				}
		    	}
		    	catch(Exception e){}
		    
		    	append("Top "+TOP+" scores\n");
				for(x=0;x<TOP;x++)
				{   
		      	if(score[x][0].length() != 0 || score[x][0] != "null")
		      	{
		    	append(""+(x+1)+". "+score[x][0]+" - "+Integer.parseInt(score[x][1])/100+"."+(Integer.parseInt(score[x][1])%100 < 10 ? "0" : "")+Integer.parseInt(score[x][1])%100+"\n");
		      	}
		    	// cnt 0 stops scroll's counter, so the list is fetched once.
		    	cnt = 0;
				}
		  	}
		  	catch(Exception e){}
		  	addCommand(cmBack);		
		}
	
	
	public void commandAction(Command c, Displayable d) 
	{
		// Back empties the form and removes the command, returning the ticks to Intro at the main
		// menu.
		if (c == cmBack) 
		{
			owner.state = 2;		 	
		  	owner.display.setCurrent(owner.intro);
		  	while(size()>0)
			delete(size()-1);
			removeCommand(cmBack);
	}	
  }  
}

/**
 * Form that sends a finished score with the player's name. setData fills it and adds OK; OK sets
 * cnt to 1, and FieldMover's ticks in state 11 count it to 10, when subPoints sends the request.
 * checkSub counts OK and Try Again presses so only the first one starts a submission until a
 * failure resets it.
 */
static class SubmitPoints extends Form implements CommandListener 
{
	private Command cmCancel,cmOK,cmTry;
	private TextField txtName;
	private String strName;
	private int points;
	private int checkSub;
	public int cnt;	
	HttpConnection conn;
	private final Gymnastics2004_N30 owner;

		SubmitPoints(Gymnastics2004_N30 owner) 
		{
			super("Submit Points");
			this.owner = owner;
			
			cmOK = new Command("OK", Command.SCREEN, 1);
			cmTry = new Command("Try Again", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);
			
			addCommand(cmCancel);			
			setCommandListener(this);
		}

		/**
		 * cnt increments before the test, so from 1 the submission starts on the ninth tick.
		 */
		public void scroll()
		{		
			if(cnt>0)
			cnt++;
			if(cnt == 10)
			subPoints();
		}

		// percent-encodes everything except letters, digits and '_', '-', '.'
		private static String encodeParam(String s) throws IOException
		{
			String hex = "0123456789ABCDEF";
			byte[] data = s.getBytes("UTF-8");
			StringBuffer sb = new StringBuffer();
			for(int i = 0; i < data.length; i++)
			{
				// Masking with 0xff turns negative bytes into 128 to 255, so b >> 4 and b & 15
				// index hex within 0 to 15. Example: '+' is 0x2B and becomes %2B, and each UTF-8
				// byte of a non-ASCII letter is escaped the same way.
				int b = data[i] & 0xff;
				if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '_' || b == '-' || b == '.')
				{
					sb.append((char)b);
				}
				else
				{
					sb.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 15));
				}
			}
			return sb.toString();
		}
		
		public void subPoints() 
		{
			try 
			{	
				System.out.println("course: " + owner.ctype);
				String compBase = "http://203.0.113.10/wapsite/SubmitScore.asp?game=Gym_N30_Comp&name=";
				String singBase = "http://203.0.113.10/wapsite/SubmitScore.asp?game=Gym_N30_Sing&name=";				
				// Spaces become '_' before encoding; points is the score in hundredths, sent as an
				// integer.
				String encName = encodeParam(strName.replace(' ', '_'));
				String compUrl = compBase+encName+"&score="+points+"&series=30";
				String singUrl = singBase+encName+"&score="+points+"&series=30";

				if(owner.ctype == 0)
				{
					conn = (HttpConnection)Connector.open(compUrl);
				}
				else
				{
					conn = (HttpConnection)Connector.open(singUrl);
				}

				// Asking for the length sends the request and reads the response headers; the body
				// is not read.
				conn.getLength();				
				conn.close();
				conn = null;
				// On success the form is emptied and the ticks go back to Intro at the main menu.
				while(size()>0)
				{
				delete(size()-1);
				}
				removeCommand(cmOK);
				removeCommand(cmTry);
				owner.state = 2;
				owner.display.setCurrent(owner.intro);
				
			} 
			catch (Exception e) 
			{
				// On failure Try Again replaces OK, the form shows only the failure message, and
				// checkSub 0 lets the next press retry.
				removeCommand(cmOK);
				addCommand(cmTry);

				while(size()>=1)
				delete(size()-1);

				checkSub = 0;
				append("Connection Failed\n");
				if (conn != null) 
				{
					try 
					{
						conn.close();
					} 
					catch (Exception ex) {}
				conn = null;
				}
			}
				
		}
		
		public void commandAction(Command c, Displayable d) 
		{
		if (c == cmCancel) 
		{
			if (conn != null)
			{
			try
			{
				conn.close();
			}
			catch (Exception e){}
			conn = null;
			}
				while(size()>0)
				{		
				delete(size()-1);		
				}
				removeCommand(cmOK);
				removeCommand(cmTry);

				owner.state = 2;
			    owner.display.setCurrent(owner.intro);
			    
			 	checkSub = 0; 
			return;
		}
		else if (c == cmOK) 
		{
		// Only the press that takes checkSub to 1 starts the countdown; repeats while it runs do
		// nothing.
		checkSub++;                        
		if(checkSub == 1)
		{
			cnt = 1;
		append("Submiting your score please wait...");  
		}
		}
		else if(c == cmTry)
		{
			checkSub++;
			if(checkSub == 1)
			{
				cnt = 1;		
			// Keeps the first item, the failure message, and adds the wait text before cnt
			// restarts the countdown.
			while(size()>1)
			{
				delete(size()-1);
			}	
		append("Submiting your score please wait...");
			} 
		}
	}

/**
 * Called right after construction with the score and name; OK is added only here, so submission
 * cannot start before the data is set.
 */
public void setData(int points,String name) 
{
	 this.points = points;	
	cnt = 0;
	checkSub  = 0;		
	strName = name;
	// points - points/100*100 is the remainder, with a 0 before it under 10: 896 shows as 8.96, 905 as 9.05.
	append("Name "+name+"\nScore "+points/100+"."+(points-points/100*100 < 10 ? "0" : "")+(points-points/100*100)+"\n");
	addCommand(cmOK);
}


public int getData() 
{
	return points;
}
}

/**
 * Name entry after a game. On OK with a non-empty name the score goes into slot 3 of the table for
 * ctype, the table is sorted and saved, and then submission (yes true) or the main menu follows.
 * Cancel returns to the menu without saving.
 */
static class Entername extends Form implements CommandListener
{
	private Command cmCancel,cmOK;
	private final Gymnastics2004_N30 owner; 
	
		Entername(Gymnastics2004_N30 owner) 
		{
			super("Enter Your Name");
			this.owner = owner;
			
			cmOK = new Command("OK", Command.SCREEN, 1);
			cmCancel = new Command("Cancel", Command.CANCEL, 1);
			
			// Assigns the owner's shared TextField, limited to 7 characters, which commandAction
			// reads.
			owner.name = new TextField("Your name:", "", 7, TextField.ANY);
			
			addCommand(cmOK);
			addCommand(cmCancel);
			append(owner.name);
			
			setCommandListener(this);
		}
		
		public void commandAction(Command c, Displayable d) 
		{
			if (c == cmOK) 
			{	
				// An empty name leaves the form on screen and changes nothing.
				if(owner.name.getString().length() != 0)
				{	
					owner.playerName = owner.name.getString();
					// The record's separators (see below) become '_' in a name.
					for(int k = 0; k < 7; k++)
					{
						owner.playerName = owner.playerName.replace("@/*~^()".charAt(k), '_');
					}
					
					if(owner.ctype == 0)
					{
				// fscore is the course total; slot 3 is replaced, and Sorting moves the new entry
				// up if it beats a stored one.
				owner.scr[3] = owner.fscore;			
				owner.str[3] = owner.playerName;
				owner.Sorting(owner.scr,owner.str);
				// Each field has its own separator (@ / * ~ ^ ( )) so that restartGame can find it
				// with indexOf; the name holds none, as they became '_' above.
				owner.store = owner.str[0]+"@"+owner.scr[0]+"/"+owner.str[1]+"*"+owner.scr[1]+"~"+owner.str[2]+"^"+owner.scr[2]+"("+owner.str[3] +")"+owner.scr[3];
				owner.save.saveGame(owner.store);
				owner.shownFrames = 0;			
				owner.gameend = 1;
				owner.game = 0;
					// yes is true when the prompt's Yes opened this form; SubmitPoints then takes
					// over the ticks as state 11.
					if(owner.yes)
					{
						owner.state = 11;
						owner.gameend = 1;
						owner.game = 0;
						owner.subPts = new SubmitPoints(owner);
						owner.subPts.setData(owner.fscore,owner.playerName);
						owner.display.setCurrent(owner.subPts);
					}
					else
				{
					owner.PlayAgain();
					owner.gameend = 1;
					owner.game = 0;
					owner.state = 2;
					owner.display.setCurrent(owner.intro);
				}
					}

					else if(owner.ctype == 1)
					{
			owner.scr1[3] = owner.tscore;			
			owner.str1[3] = owner.playerName;
			owner.Sorting(owner.scr1,owner.str1);
			owner.store1 = owner.str1[0]+"@"+owner.scr1[0]+"/"+owner.str1[1]+"*"+owner.scr1[1]+"~"+owner.str1[2]+"^"+owner.scr1[2]+"("+owner.str1[3] +")"+owner.scr1[3];
			owner.save1.saveGame(owner.store1);	
			owner.shownFrames = 0;			
			owner.gameend = 1;
			owner.game = 0;					
				if(owner.yes)
				{
					owner.state = 11;
					owner.gameend = 1;
					owner.game = 0;
					owner.subPts = new SubmitPoints(owner);
					// For single-vault games fscore was set equal to tscore when the game ended,
					// so it matches the saved score.
					owner.subPts.setData(owner.fscore,owner.playerName);
					owner.display.setCurrent(owner.subPts);
				}
				else
		{
				owner.PlayAgain();
				owner.gameend = 1;
				owner.game = 0;
				owner.state = 2;
				owner.display.setCurrent(owner.intro);
					}
					}
				}
			}
			else if (c == cmCancel) 
			{
				// Cancel skips saving and submission.
				owner.state = 2;
			
			owner.display.setCurrent(owner.intro);
			}
		}
	}

/**
 * Keeps one string per slot as record 1 of its own RecordStore, written with writeUTF; gameData
 * caches the last string read or saved.
 */
class SaveGame
{
	public RecordStore myGame;
	/**
	 * Set after the first successful open, so later opens skip reading record 1.
	 */
	public boolean gameHaveBeenInit = false;
	public String gameData;
	int slot;
	

	private SaveGame(int i) 
	{
      	slot = i;
	}

	/**
	 * Writes the default table string as the first record, which gets record ID 1 in a new store,
	 * the ID that open and saveGame use. A failure closes the store.
	 */
	private void initialize()
	{
		ByteArrayOutputStream bas = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bas);
		try 
		{
			byte[] record;
        	try 
        	{
        		String str = "A@0/B*0~C^0(D)0";
        		dos.writeUTF(str);
        		record = bas.toByteArray();
          		dos.close();
        	} 
        	catch(IOException ioe) 
        	{
				throw new RecordStoreException();
        	}
        	myGame.addRecord(record,0,record.length);
      	} 
      	catch(RecordStoreException e) 
      	{
         	close();
         	System.out.println(e);
      	} 
	}

	/**
	 * Opens or creates the store and leaves it open for the caller to close. The first time, an
	 * empty store gets the default record and an existing one is read into gameData, with an empty
	 * string replaced by the default.
	 */
	public void open()
	{
		try 
		{
         	myGame = RecordStore.openRecordStore("Gymnastics"+slot,true);
         	if(gameHaveBeenInit) return;
         	if(myGame.getNumRecords() == 0) 
         	{
         		initialize();
         	}
         	else 
         	{
         		byte data[] = myGame.getRecord(1);
         		if(data != null)
         		{
         			try 
         			{
         				ByteArrayInputStream bas = new ByteArrayInputStream(data);
         				DataInputStream dis = new DataInputStream(bas);
         				gameData = dis.readUTF();
         				dis.close();
         				if(gameData.equals("")) 
         				{
         					gameData = "A@0/B*0~C^0(D)0";
         					saveGame(gameData);
         				}
         			} 
         			catch(IOException ioe) 
         			{}
         		}
         	}
         	gameHaveBeenInit = true;
      	} 
      	catch(RecordStoreException e) 
      	{
         	System.out.println(e);
      	}
	}

	/**
	 * Nulling myGame makes saveGame reopen the store for its next write.
	 */
	public void close() 
	{
      	if(myGame != null) 
      	{
      		try 
      		{
      			myGame.closeRecordStore();
      		} 
      		catch(RecordStoreException e) 
      		{}
      		myGame = null;
      	}
	}

	/**
	 * Encodes with writeUTF and overwrites record 1, opening and closing the store when it is not
	 * open. Record store errors are ignored, and gameData is updated even if the write failed.
	 */
	public void saveGame(String gameData)
	{

      	byte[] record;
      	try 
      	{
        	try 
        	{
        		ByteArrayOutputStream bas = new ByteArrayOutputStream();
        		DataOutputStream dos = new DataOutputStream(bas);
        		dos.writeUTF(gameData);
        		record = bas.toByteArray();
          		dos.close();
         } 
         catch(IOException ioe) 
         {
         		throw new RecordStoreException();
         }
         if(myGame == null) 
         {
         	open();
         	myGame.setRecord(1,record,0,record.length);
         	close();
         } 
         else 
         {
         	myGame.setRecord(1,record,0,record.length);
         }
		} 
		catch(RecordStoreException e) 
		{}
   		this.gameData = gameData;
	}

	/**
	 * The first call opens and closes the store to read record 1; later calls return the cached
	 * string, which saveGame keeps current.
	 */
	public String getGameData()
	{
   		if(!gameHaveBeenInit) 
   		{
   			open();
   			close();
   		}
   		return gameData;
	}
}

/**
 * Parses the complete-course string by the position of each separator. Example:
 * Ann@896/Bob*512~Cy^0(D)0 gives names Ann, Bob, Cy, D and scores 896, 512, 0, 0. Each separator
 * must appear once, in this order; a null or malformed string throws, the error is printed and the
 * entries assigned before it stay.
 */
void restartGame(String data)
{
	try
	{	
		str[0] = data.substring(0,data.indexOf('@'));	
		scr[0] = Integer.parseInt(data.substring(data.indexOf('@')+1,data.indexOf('/')));					
		str[1] = data.substring(data.indexOf('/')+1,data.indexOf('*'));			
		scr[1] = Integer.parseInt(data.substring(data.indexOf('*')+1,data.indexOf('~')));				
		str[2] = data.substring(data.indexOf('~')+1,data.indexOf('^'));		
		scr[2] = Integer.parseInt(data.substring(data.indexOf('^')+1,data.indexOf('(')));
		str[3] = data.substring(data.indexOf('(')+1,data.indexOf(')'));		
		scr[3] = Integer.parseInt(data.substring(data.indexOf(')')+1,data.length()));		
	}
	catch(Exception e)
	{
		System.out.println("Here is an exception in reading Game settings "+ e);
	}					
}

/**
 * Same parsing for the single-vault table, into str1 and scr1.
 */
void restartGame1(String data)
{
	try
	{	
		str1[0] = data.substring(0,data.indexOf('@'));	
		scr1[0] = Integer.parseInt(data.substring(data.indexOf('@')+1,data.indexOf('/')));					
		str1[1] = data.substring(data.indexOf('/')+1,data.indexOf('*'));			
		scr1[1] = Integer.parseInt(data.substring(data.indexOf('*')+1,data.indexOf('~')));				
		str1[2] = data.substring(data.indexOf('~')+1,data.indexOf('^'));		
		scr1[2] = Integer.parseInt(data.substring(data.indexOf('^')+1,data.indexOf('(')));
		str1[3] = data.substring(data.indexOf('(')+1,data.indexOf(')'));		
		scr1[3] = Integer.parseInt(data.substring(data.indexOf(')')+1,data.length()));		
	}
	catch(Exception e)
	{
		System.out.println("Here is an exception in reading Game settings 1"+ e);
	}					
}
/**
 * Canvas that serves only as the CommandListener for the help forms; its paint draws nothing.
 * showInfo builds a new Form for state 3 (game description), 4 (how to play) or 7 (about) with the
 * shared BACK command and shows it.
 */
public static class Text extends Canvas implements CommandListener
	{
		private final Gymnastics2004_N30 owner; 
		
		public Text(Gymnastics2004_N30 owner)
		{
			this.owner = owner;
		}
		
		public void paint(Graphics g)
		{
			
		}

		public void showInfo()
		{
			if(owner.state == 3)
			{
				Form textform3 = new Form("Game2play");				
				textform3.append("Silence fills the air as you prepare for your jump on the Horse Vault. It’s only a 25 metre run to the springboard before you take the final jump. Choose your vault and get ready. Remember, an easier vault won’t guarantee you the same score a tougher vault delivers. The penalties are high, so make sure your vault is executed perfectly!!");				
				textform3.addCommand(owner.cmBack);
				owner.display.setCurrent(textform3);
				textform3.setCommandListener(this);
			}
			else if(owner.state == 4)
			{												
				Form textform4 = new Form("How2play");
				textform4.addCommand(owner.cmBack);				
				textform4.append("Choose your jump and get ready!! A numeric code appears on your screen along with a ‘Technique Bar’, which displays the 3 stages of your complete event. The stages of your event are the run (yellow), jump (blue) and the vault (green). A red marker runs through the ‘Technique Bar’ as you proceed to vault. You must type the complete numeric code quickly and successfully while the red marker runs through the 'Jump' & 'Vault' stage of your event. A failure to do so results in a lower score. ");															
				owner.display.setCurrent(textform4);
				textform4.setCommandListener(this);
			}
			else if(owner.state == 7)
			{
				Form textform7 = new Form("About");
				textform7.addCommand(owner.cmBack);
				textform7.append("Copyright © Sample Games Ltd. For any enquiries, send an email to games@studio.example Visit us at www.studio.example");				
				owner.display.setCurrent(textform7);
				textform7.setCommandListener(this);
			}
		}	
 		
		/**
		 * BACK from any help form returns to the main menu.
		 */
		public void commandAction(Command c, Displayable d) 
		{
			if(c == owner.cmBack)
			{
				owner.state = 2;
				owner.display.setCurrent(owner.intro);
			}
		}
	}
}
