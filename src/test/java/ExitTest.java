/*
 * Chooses the main menu's eighth item with fire and waits until the emulator's current MIDlet is
 * no longer this game.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletDriver
{
	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		menuItem(8);
		press(FIRE);
		await("the MIDlet to end", new Until()
		{
			boolean done()
			{
				return MIDletBridge.getCurrentMIDlet() != game;
			}
		});
	}
}
