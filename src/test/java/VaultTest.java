/*
 * Plays vaults end to end through the game's own timer and keys, and checks the scores. It covers
 * the complete course of eight vaults and single vaults with full codes and partial codes. It also
 * checks the start and end tunes, the replay key that adds nothing, and a leftover digit in the
 * code array that must be ignored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class VaultTest extends MidletDriver
{
	@Test
	public void completeCourseRunsTheEightVaultsInOrderAndTotalsThem() throws Exception
	{
		// Fire on the first item opens Course Type, and fire on its first choice, the complete
		// course, goes to the ready screen.
		select(16);
		select(10);
		for(int v = 0; v < 8; v++)
		{
			// Each vault is typed in full, course[v][2] + 3 keys, and must be the one course[v][0]
			// names, in course order.
			vault(game.course[v][2] + 3);
			assertEquals(game.course[v][0], game.vault);
			// Key 5 after a result goes on to the next vault, and after the eighth to the end
			// (state 13).
			press(Canvas.KEY_NUM5);
		}
		awaitState(13);
		// 22 forward keys at 1.28 and 22 inward ones at 1.42 make 59.40; the total is that *100/73.
		assertEquals(5940, game.tscore);
		// 594000 / 73 is 8136 with remainder 72; the division truncates.
		assertEquals(8136, game.fscore);
	}

	@Test
	public void singleVaultScoresItsCodeWithItsTunesThenOffersSubmit() throws Exception
	{
		Tune start = new Tune();
		Tune end = new Tune();
		game.startTune = start;
		game.endTune = end;
		singleVault(false, 2);
		run();
		assertEquals(1, start.played);
		type(5);
		awaitResult();
		assertEquals(1, end.played);
		// A forward vault scores 128 per key typed: 5 keys give 640.
		assertEquals(5 * 128, game.score);
		press(Canvas.KEY_NUM5);
		awaitState(13);
		assertEquals(5 * 128, game.fscore);
	}

	@Test
	public void replayAddsNoScoreAndAnIncompleteCodeScoresOnlyItsKeys() throws Exception
	{
		singleVault(true, 1);
		vault(2);
		// An inward vault scores 142 per key: two keys of the code give 284.
		assertEquals(2 * 142, game.score);
		// Key 0 replays the vault (rep 1), and the end score stays as it was.
		press(Canvas.KEY_NUM0);
		awaitField("rep", 1);
		awaitState(13);
		assertEquals(2 * 142, game.fscore);
	}

	@Test
	public void aSingleThreeSaltoVaultHoldsItsResultUntilAKeyAndReplaysIt() throws Exception
	{
		singleVault(false, 4);
		vault(3);
		await("more of the landing hold", new Until()
		{
			boolean done()
			{
				// Waiting until hlt reaches 15, or until the canvas is left, shows whether the
				// result holds on screen without a key.
				return game.hlt >= 15 || game.display.getCurrent() != game.gameCanvas;
			}
		});
		assertSame(game.gameCanvas, game.display.getCurrent());
		assertEquals(3 * 128, game.score);
		press(Canvas.KEY_NUM0);
		awaitField("rep", 1);
		awaitState(13);
		assertEquals(3 * 128, game.fscore);
	}

	@Test
	public void aStaleDigitAfterTheCodeNeitherScoresNorHoldsTheVaultInTheAir() throws Exception
	{
		singleVault(true, 1);
		run();
		// An earlier, longer code left a 3 in slot 4, and this code of 4 ends with 3.
		int[] code = {3, 1, 9, 3, 3};
		// Writing five digits puts a 3 after the four-key code in slot 4.
		System.arraycopy(code, 0, game.code, 0, code.length);
		type(4);
		awaitResult();
		// keyIndex stops at 4, so the extra 3 is neither counted nor scored.
		assertEquals(4, game.keyIndex);
		assertEquals(4 * 142, game.score);
	}
}
