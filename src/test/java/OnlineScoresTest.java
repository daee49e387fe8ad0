/*
 * Checks Submit Points and Hall of Fame against an in-memory score server on a loopback port. The
 * JVM's HTTP proxy properties are pointed at that port, so the game's requests reach it with their
 * URLs unchanged, while ask talks to the server directly to post or read a board. The second test
 * stops the server to force a connection error and then restarts it on the same port.
 */
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Submit Points and Hall of Fame, with the score server stand-in on loopback as the game's proxy. */
public class OnlineScoresTest extends MidletDriver
{
	static HttpServer server;
	static int port;

	@BeforeClass
	public static void startScoreServer() throws Exception
	{
		// Port 0 lets the system pick a free port, which is then read back for the proxy settings
		// and for ask.
		server = ScoreServer.start(0);
		port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Asks the stand-in directly, as another player's handset would. */
	static String ask(String page) throws Exception
	{
		// Bypassing the proxy sends the request straight to the server; the body is read byte by
		// byte as chars, enough for the ASCII pages it serves.
		InputStream in = new URL("http://127.0.0.1:" + port + "/wapsite/" + page).openConnection(Proxy.NO_PROXY).getInputStream();
		StringBuffer body = new StringBuffer();
		for(int c = in.read(); c != -1; c = in.read())
		{
			body.append((char) c);
		}
		in.close();
		return body.toString();
	}

	@Test
	public void submitPointsSendsTheNameAndScore() throws Exception
	{
		finished(1, 710);
		press(LEFT_SOFT);
		Displayable form = nameForm();
		game.name.setString("Ann B");
		command(form, "cmOK");
		awaitShown(game.subPts);
		command(game.subPts, "cmOK");
		awaitState(2);
		awaitShown(game.intro);
		// Course type 1 posts to the single-vault board; the space in the name arrives as an
		// underscore, and the listing joins name and score with "~~".
		assertEquals("Ann_B~~710", ask("ShowScore.asp?game=Gym_N30_Sing&series=30&top=10"));
	}

	/** Hall of Fame from the main menu: the notes, then the board. */
	private void hallOfFame(int ctype) throws Exception
	{
		menuItem(6);
		select(6);
		// The notes show only while hof is 0; one fire passes them and sets hof to 1.
		if(game.hof == 0)
		{
			press(FIRE);
			awaitField("hof", 1);
		}
		moveTo(DOWN, "ctype", ctype);
		select(12);
	}

	@Test
	public void hallOfFameListsTheBoardChosenOrAlertsWhenTheServerIsDown() throws Exception
	{
		// Scores are kept in hundredths: 8136 is listed as 81.36, and the higher one ranks first.
		ask("SubmitScore.asp?game=Gym_N30_Comp&name=Cy&score=3504&series=30");
		ask("SubmitScore.asp?game=Gym_N30_Comp&name=Di&score=8136&series=30");
		hallOfFame(0);
		await("the listing", new Until()
		{
			boolean done()
			{
				// Three items are the heading plus the two posted entries.
				return game.shwScr.size() == 3;
			}
		});
		assertEquals("Top 10 scores\n", ((StringItem) game.shwScr.get(0)).getText());
		assertEquals("1. Di - 81.36\n", ((StringItem) game.shwScr.get(1)).getText());
		assertEquals("2. Cy - 35.04\n", ((StringItem) game.shwScr.get(2)).getText());
		command(game.shwScr, "cmBack");
		awaitShown(game.intro);

		// With the server stopped, the request fails, an Alert shows, and the game returns to the
		// main menu (state 2).
		server.stop(0);
		try
		{
			hallOfFame(0);
			await("the connection error", new Until()
			{
				boolean done()
				{
					return game.display.getCurrent() instanceof Alert;
				}
			});
			awaitState(2);
		}
		finally
		{
			// Restarted on the same port, because the proxy properties still name it for any later
			// request.
			server = ScoreServer.start(port);
		}
	}
}
