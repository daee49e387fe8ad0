/*
 * Stand-in for the handset's Nokia UI API (a Nokia handset supplies the real one): DirectGraphics
 * on top of the host's MIDP 2 Graphics. The host has no alpha channel, so only the colour part of
 * an ARGB colour is used. Only what the game calls is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils
{
	public static DirectGraphics getDirectGraphics(final Graphics g)
	{
		return new DirectGraphics()
		{
			public void drawImage(Image img, int x, int y, int anchor, int manipulation)
			{
				int transform;
				switch(manipulation)
				{
					case 0:
						transform = Sprite.TRANS_NONE;
						break;
					case FLIP_HORIZONTAL:
						transform = Sprite.TRANS_MIRROR;
						break;
					// Sprite turns clockwise, DirectGraphics counter-clockwise.
					case ROTATE_90:
						transform = Sprite.TRANS_ROT270;
						break;
					case ROTATE_180:
						transform = Sprite.TRANS_ROT180;
						break;
					case ROTATE_270:
						transform = Sprite.TRANS_ROT90;
						break;
					default:
						throw new IllegalArgumentException("manipulation " + manipulation);
				}
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
			}

			public void setARGBColor(int argbColor)
			{
				g.setColor(argbColor & 0xffffff);
			}

			public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor)
			{
				int color = g.getColor();
				setARGBColor(argbColor);
				g.fillTriangle(x1, y1, x2, y2, x3, y3);
				g.setColor(color);
			}

			public void drawTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int argbColor)
			{
				int color = g.getColor();
				setARGBColor(argbColor);
				g.drawLine(x1, y1, x2, y2);
				g.drawLine(x2, y2, x3, y3);
				g.drawLine(x3, y3, x1, y1);
				g.setColor(color);
			}
		};
	}
}
