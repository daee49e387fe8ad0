/*
 * Stand-in for the handset's Nokia sound API (a Nokia handset supplies the real one). Only what
 * the game implements is here.
 */
package com.nokia.mid.sound;

public interface SoundListener
{
	void soundStateChanged(Sound sound, int event);
}
