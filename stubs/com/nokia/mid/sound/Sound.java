/*
 * Stand-in for the handset's Nokia sound API (a Nokia handset supplies the real one): a tune that
 * is kept and can be played and stopped. The host makes no sound, so play and stop do nothing.
 * Only what the game calls is here.
 */
package com.nokia.mid.sound;

public class Sound
{
	public static final int FORMAT_TONE = 1;

	private byte[] data;
	private int type;

	public Sound(byte[] data, int type)
	{
		this.data = data;
		this.type = type;
	}

	public void play(int loop)
	{
	}

	public void stop()
	{
	}
}
