/*
 * Checks pausing during a single vault. Pausing happens by the right soft key, by another screen
 * replacing the vault canvas, and through the pause menu, whose items continue the run, go to the
 * main menu or start a new game from a clean ready screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest extends MidletDriver
{
	private void pauseMenu() throws Exception
	{
		press(LEFT_SOFT);
		awaitState(15);
		awaitShown(game.intro);
	}

	@Test
	public void rightSoftKeyPausesAndResumesAndLeavingTheVaultScreenPauses() throws Exception
	{
		singleVault(false, 1);
		run();
		press(RIGHT_SOFT);
		// press returns only once the key is taken, so checkPause can be checked at once.
		assertTrue(game.checkPause);
		int mx = game.mx;
		// Half a second with mx unchanged shows the vault stops moving while paused.
		Thread.sleep(500);
		assertEquals(mx, game.mx);
		press(RIGHT_SOFT);
		awaitField("mx", mx + 2);
		// Showing another screen hides the canvas, and the game pauses itself.
		game.display.setCurrent(new Form("Incoming call"));
		await("the pause when the vault screen is left", new Until()
		{
			boolean done()
			{
				return game.checkPause;
			}
		});

		// The platform pauses the MIDlet for the call and resumes it with startApp.
		game.pauseApp();
		game.startApp();
		// Resuming keeps the run on the vault screen (state 10).
		assertEquals(10, game.state);
	}

	@Test
	public void pauseMenuContinuesTheRunOrGoesToTheMainMenu() throws Exception
	{
		singleVault(false, 4);
		run();
		pauseMenu();
		select(10);
		awaitShown(game.gameCanvas);
		assertFalse(game.checkPause);
		// rdy stays 1, so continuing goes back into the run, not to its ready screen.
		assertEquals(1, game.rdy);

		pauseMenu();
		menuItem(3);
		// From the main menu, fire on the run still under way brings it back past its ready
		// screen.
		select(2);
		select(10);
		awaitShown(game.gameCanvas);
		assertEquals(1, game.rdy);
	}

	@Test
	public void newGameFromThePauseMenuStartsFromTheReadyScreen() throws Exception
	{
		singleVault(false, 4);
		run();
		// The pause comes partway into the run, after jumpcnt reaches 10.
		awaitField("jumpcnt", 10);
		pauseMenu();
		menuItem(2);
		select(16);
		singleVault(false, 1);
		awaitShown(game.gameCanvas);
		// A new game from the pause menu resets rdy, mx and jumpcnt to 0.
		assertEquals(0, game.rdy);
		assertEquals(0, game.mx);
		assertEquals(0, game.jumpcnt);
	}
}
