/*
 * Stand-in for the handset's Nokia UI API (a Nokia handset supplies the real one): the drawing
 * calls that the game makes beside MIDP's Graphics. Only what the game calls is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics
{
	int FLIP_HORIZONTAL = 8192;
	// Rotations are counter-clockwise, in degrees.
	int ROTATE_90 = 90;
	int ROTATE_180 = 180;
	int ROTATE_270 = 270;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);

	void setARGBColor(int argbColor);

	void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);

	void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor);
}
