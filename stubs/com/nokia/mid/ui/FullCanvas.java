/*
 * Stand-in for the handset's Nokia UI API (a Nokia handset supplies the real one): a Canvas shown
 * full screen. Like the handset, it gives keys 2, 4, 6, 8 and 5 the game actions UP, LEFT, RIGHT,
 * DOWN and FIRE; other keys keep the host's mapping. Only what the game calls is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas()
	{
		setFullScreenMode(true);
	}

	public int getGameAction(int keyCode)
	{
		switch(keyCode)
		{
			case KEY_NUM2:
				return UP;
			case KEY_NUM4:
				return LEFT;
			case KEY_NUM6:
				return RIGHT;
			case KEY_NUM8:
				return DOWN;
			case KEY_NUM5:
				return FIRE;
			default:
				return super.getGameAction(keyCode);
		}
	}
}
