/*
 * Checks the path from start to the main menu and the main menu itself. Moving right wraps from
 * the eighth item to the first, and moving left wraps the other way. The info items open a titled
 * text form that Back closes. The Sound item toggles the sound field, which decides whether the
 * title tune plays when the loading bar and title screen are replayed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartTest extends MidletDriver
{
	@Test
	public void startReachesTheMainMenuWhoseEightItemsWrap() throws Exception
	{
		// startMidlet came through the loading bar (state 0) and the title screen (state 1).
		assertNotNull(game.imgintro);
		for(int item = 2; item <= 8; item++)
		{
			menuItem(item);
		}
		// RIGHT from item 8 wraps to item 1.
		menuItem(1);
		// LEFT from item 1 wraps back to item 8.
		press(LEFT);
		awaitState(2);
		await("the menu to wrap left", new Until()
		{
			boolean done()
			{
				return game.selectno == 8;
			}
		});
	}

	@Test
	public void infoItemsOpenTheirTextAndBackReturns() throws Exception
	{
		// items and titles are paired by index.
		int[] items = {2, 3, 7};
		String[] titles = {"Game2play", "How2play", "About"};
		for(int i = 0; i < items.length; i++)
		{
			menuItem(items[i]);
			press(FIRE);
			final String title = titles[i];
			await(title, new Until()
			{
				boolean done()
				{
					return game.display.getCurrent() instanceof Form && title.equals(game.display.getCurrent().getTitle());
				}
			});
			// Back goes straight to the form's listener, as the handset would send it.
			game.txt.commandAction(game.cmBack, game.display.getCurrent());
			awaitShown(game.intro);
			assertEquals(2, game.state);
		}
	}

	@Test
	public void soundOnOffDecidesWhetherTheTitleTunePlays() throws Exception
	{
		// Counting tunes replace all four, so plays can be counted.
		Tune title = new Tune();
		game.introTune = title;
		game.startTune = new Tune();
		game.endTune = new Tune();
		game.overTune = new Tune();
		menuItem(4);
		// Fire on Sound stays in the main menu and flips the sound field.
		select(2);
		await("Sound OFF", new Until()
		{
			boolean done()
			{
				return game.sound == 1;
			}
		});
		replayTitle();
		assertEquals(0, title.played);

		press(FIRE);
		await("Sound ON", new Until()
		{
			boolean done()
			{
				return game.sound == 0;
			}
		});
		replayTitle();
		assertEquals(1, title.played);
	}

	private void replayTitle() throws Exception
	{
		// Zeroing count and setting state 0 restarts the loading bar, which then moves on to the
		// title (state 1).
		game.count = 0;
		game.state = 0;
		awaitState(1);
		leaveTitle();
	}
}
