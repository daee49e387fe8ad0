import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.nokia.mid.sound.Sound;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, once per test class (Surefire gives each class
 * its own JVM), and drives it as a player would: keys go to the canvas shown, commands to the form
 * shown, and the game's own timer moves everything else.
 */
public abstract class MidletDriver
{
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	static Gymnastics2004_N30 game;

	abstract static class Until
	{
		abstract boolean done() throws Exception;
	}

	/** A tune that counts how often it is played. */
	static class Tune extends Sound
	{
		int played;

		Tune()
		{
			super(new byte[0], Sound.FORMAT_TONE);
		}

		public void play(int loop)
		{
			played++;
		}
	}

	@BeforeClass
	public static void startMidlet() throws Exception
	{
		Headless.main(new String[] {"--resizableDevice", "96", "65", "--appclassloader", "system", "Gymnastics2004_N30"});
		await("the MIDlet", new Until()
		{
			boolean done()
			{
				return MIDletBridge.getCurrentMIDlet() instanceof Gymnastics2004_N30;
			}
		});
		game = (Gymnastics2004_N30) MIDletBridge.getCurrentMIDlet();
		leaveTitle();
	}

	/** Each test starts on the main menu, on its first item, with no game under way, as End() leaves it. */
	@Before
	public void toMainMenu() throws Exception
	{
		game.gameend = 1;
		game.game = 0;
		game.state = 2;
		game.display.setCurrent(game.intro);
		awaitShown(game.intro);
		awaitField("next", 2);
		game.selectno = 1;
	}

	/** Fire on the title screen once it shows (titleReady 5); the title's next paint drops a press it has not taken. */
	static void leaveTitle() throws Exception
	{
		while(game.state != 2)
		{
			awaitField("titleReady", 5);
			press(FIRE);
			Thread.sleep(300);
		}
	}

	static void await(String what, Until until) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		while(!until.done())
		{
			if(System.currentTimeMillis() > end)
			{
				fail("timed out waiting for " + what);
			}
			Thread.sleep(5);
		}
	}

	/** Waits for one of the MIDlet's int fields to reach a value. */
	static void awaitField(String name, final int value) throws Exception
	{
		final Field field = Gymnastics2004_N30.class.getDeclaredField(name);
		await(name + " " + value, new Until()
		{
			boolean done() throws Exception
			{
				return field.getInt(game) == value;
			}
		});
	}

	static void awaitState(int state) throws Exception
	{
		awaitField("state", state);
	}

	static void awaitShown(final Displayable screen) throws Exception
	{
		await("screen " + screen, new Until()
		{
			boolean done()
			{
				return game.display.getCurrent() == screen;
			}
		});
	}

	/** A key press on the canvas shown, taken before this returns. */
	static void press(int key)
	{
		if(game.display.getCurrent() == game.gameCanvas)
		{
			game.gameCanvas.keyPressed(key);
		}
		else
		{
			game.intro.keyPressed(key);
		}
	}

	static void select(int nextState) throws Exception
	{
		press(FIRE);
		awaitState(nextState);
	}

	/** Presses a key until one of the MIDlet's int fields shows the value, each press once the last is taken. */
	static void moveTo(int key, String name, int value) throws Exception
	{
		final Field field = Gymnastics2004_N30.class.getDeclaredField(name);
		while(field.getInt(game) != value)
		{
			final int from = field.getInt(game);
			press(key);
			await(name + " to move", new Until()
			{
				boolean done() throws Exception
				{
					return field.getInt(game) != from;
				}
			});
			awaitField("next", 2);
		}
	}

	/** Walks the main or pause menu right to the item given. */
	static void menuItem(int item) throws Exception
	{
		moveTo(RIGHT, "selectno", item);
	}

	/** From the main menu's first item or Course Type, through Single, to the ready screen of a vault. */
	static void singleVault(boolean inward, int salto) throws Exception
	{
		if(game.state != 16)
		{
			select(16);
		}
		moveTo(DOWN, "sc", 2);
		select(17);
		moveTo(DOWN, "sc", inward ? 2 : 1);
		select(inward ? 19 : 18);
		moveTo(DOWN, "select", salto);
		select(10);
	}

	/** 5 on the ready screen. */
	static void run() throws Exception
	{
		await("the ready screen", new Until()
		{
			boolean done()
			{
				return game.display.getCurrent() == game.gameCanvas && game.transition == 1 && game.rdy == 0;
			}
		});
		press(Canvas.KEY_NUM5);
		awaitField("rdy", 1);
	}

	/** Types the first keys of the code, each once the last one has counted. */
	static void type(int keys) throws Exception
	{
		for(int i = 0; i < keys; i++)
		{
			press(Canvas.KEY_NUM0 + game.code[i]);
			final int typed = i + 1;
			await("key " + typed, new Until()
			{
				boolean done()
				{
					return game.keyIndex >= typed;
				}
			});
		}
	}

	/** A run with the first keys of its code, up to the vault's result. */
	static void vault(int keys) throws Exception
	{
		run();
		type(keys);
		awaitResult();
	}

	static void awaitResult() throws Exception
	{
		await("the vault's result", new Until()
		{
			boolean done()
			{
				return game.hlt >= 11;
			}
		});
	}

	/** The submit prompt after a game of the course type given (0 complete, 1 single) and score. */
	static void finished(int ctype, int score) throws Exception
	{
		game.ctype = ctype;
		game.tscore = score;
		game.fscore = score;
		game.End();
		awaitShown(game.intro);
	}

	/** The name form that the key just pressed opens. */
	static Displayable nameForm() throws Exception
	{
		await("the name form", new Until()
		{
			boolean done()
			{
				return game.display.getCurrent() instanceof Gymnastics2004_N30.Entername;
			}
		});
		return game.display.getCurrent();
	}

	/** Gives a form's command, by the name of the field that holds it, to the form. */
	static void command(Displayable form, String name) throws Exception
	{
		Field field = form.getClass().getDeclaredField(name);
		field.setAccessible(true);
		((CommandListener) form).commandAction((Command) field.get(form), form);
	}
}
