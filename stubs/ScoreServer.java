/*
 * Stand-in for the game's score server, which can't be had: its two pages, SubmitScore.asp and
 * ShowScore.asp, served from memory on a loopback port. The game's URLs stay as they are; the
 * JVM's HTTP proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=this port) hands each request
 * here with its full URL, and it is served by its path. main starts it on http.proxyPort and then
 * MicroEmulator with the arguments given.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

public class ScoreServer implements HttpHandler
{
	// game -> Vector of {name, score} entries, highest score first; ties keep the order they came in.
	private Hashtable boards = new Hashtable();

	public static void main(String[] args) throws Exception
	{
		start(Integer.getInteger("http.proxyPort").intValue());
		org.microemu.app.Main.main(args);
	}

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/wapsite/", new ScoreServer());
		server.start();
		return server;
	}

	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		Hashtable params = new Hashtable();
		String query = exchange.getRequestURI().getRawQuery();
		String[] pairs = query == null ? new String[0] : query.split("&");
		for(int i = 0; i < pairs.length; i++)
		{
			int eq = pairs[i].indexOf('=');
			if(eq > 0)
			{
				params.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		String game = (String) params.get("game");
		Vector board = game == null ? null : (Vector) boards.get(game);
		if(game != null && board == null)
		{
			board = new Vector();
			boards.put(game, board);
		}
		String body;
		int status = 200;
		try
		{
			if(path.equals("/wapsite/SubmitScore.asp") && board != null && params.get("name") != null)
			{
				int score = Integer.parseInt((String) params.get("score"));
				int at = 0;
				while(at < board.size() && Integer.parseInt(((String[]) board.elementAt(at))[1]) >= score)
				{
					at++;
				}
				board.insertElementAt(new String[] {(String) params.get("name"), "" + score}, at);
				body = "OK";
			}
			else if(path.equals("/wapsite/ShowScore.asp") && board != null)
			{
				int top = Integer.parseInt((String) params.get("top"));
				StringBuffer sb = new StringBuffer();
				for(int i = 0; i < top && i < board.size(); i++)
				{
					String[] entry = (String[]) board.elementAt(i);
					sb.append(i == 0 ? "" : "~~").append(entry[0]).append("~~").append(entry[1]);
				}
				body = sb.toString();
			}
			else
			{
				status = 404;
				body = "Not found";
			}
		}
		catch(NumberFormatException e)
		{
			status = 400;
			body = "Bad request";
		}
		byte[] data = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
