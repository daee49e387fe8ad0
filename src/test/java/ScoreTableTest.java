/*
 * Checks the two local high-score tables, one per course type. A finished game's prompt can ask
 * for a name. An accepted name puts the score into str and scr or str1 and scr1, and the table is
 * saved as one UTF string in record 1 of its record store. stored reads that string back, and
 * restartGame parses it back into the arrays. Sorting keeps an earlier score above a new one that
 * is equal to it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class ScoreTableTest extends MidletDriver
{
	/**
	 * Opens an existing store, with false meaning it is not created, and always closes it, even
	 * when reading fails.
	 */
	private String stored(String name) throws Exception
	{
		RecordStore store = RecordStore.openRecordStore(name, false);
		try
		{
			return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
		}
		finally
		{
			store.closeRecordStore();
		}
	}

	@Test
	public void yesThenANameRanksTheScoreIntoItsTableAndStore() throws Exception
	{
		finished(1, 994);
		press(FIRE);
		Displayable form = nameForm();
		command(form, "cmOK");
		// With the name still empty, OK leaves the form on screen.
		assertSame("an empty name is refused", form, game.display.getCurrent());
		game.name.setString("Ann");
		command(form, "cmOK");
		awaitShown(game.subPts);
		assertEquals("Ann", game.str1[0]);
		assertEquals(994, game.scr1[0]);
		// The store holds exactly the string kept in store1.
		assertEquals(game.store1, stored("Gymnastics2"));
		command(game.subPts, "cmCancel");
		awaitShown(game.intro);
		assertEquals(2, game.state);
	}

	@Test
	public void topScoreShowsATableThatReadsBackFromItsStore() throws Exception
	{
		// Seeding the complete-course table lets 8136 rank above 800, 500 and 300.
		game.scr = new int[] {800, 500, 300, 0};
		finished(0, 8136);
		// The right soft key still asks for a name here, because this score enters the table.
		press(RIGHT_SOFT);
		Displayable form = nameForm();
		game.name.setString("Cy");
		command(form, "cmOK");
		awaitState(2);
		menuItem(5);
		select(5);
		select(25);
		// tops 0 comes once the table screen is shown.
		awaitField("tops", 0);
		assertEquals("Cy", game.str[0]);
		assertEquals(8136, game.scr[0]);

		// startApp reads the tables back from the stores the same way.
		String[] names = game.str;
		int[] scores = game.scr;
		game.str = new String[4];
		game.scr = new int[4];
		// Clearing the arrays first makes the equality checks depend only on what restartGame
		// parses.
		game.restartGame(stored("Gymnastics1"));
		assertArrayEquals(names, game.str);
		assertArrayEquals(scores, game.scr);
	}

	@Test
	public void noAsksANameOnlyForAScoreThatEntersTheTable() throws Exception
	{
		// 200 is below 800, 500 and 300, so the right soft key returns to the menu without a form;
		// 994, tried next, rises above them and gets one.
		game.scr1 = new int[] {800, 500, 300, 0};
		finished(1, 200);
		press(RIGHT_SOFT);
		awaitState(2);
		assertSame(game.intro, game.display.getCurrent());

		finished(1, 994);
		press(RIGHT_SOFT);
		// Cancelling the form still ends on the main menu.
		command(nameForm(), "cmCancel");
		awaitShown(game.intro);
		assertEquals(2, game.state);
	}

	@Test
	public void backOnTopScoresCourseTypeReturnsToTheMenu() throws Exception
	{
		menuItem(5);
		select(5);
		press(RIGHT_SOFT);
		awaitState(2);
	}

	@Test
	public void aNewScoreRanksBelowAnEqualOne() throws Exception
	{
		int[] scores = {800, 500, 300, 500};
		String[] names = {"A", "B", "C", "New"};
		// The new 500 starts in the last slot and ends below the existing 500, so the earlier
		// entry keeps its rank.
		game.Sorting(scores, names);
		assertArrayEquals(new int[] {800, 500, 500, 300}, scores);
		assertArrayEquals(new String[] {"A", "B", "New", "C"}, names);
	}
}
