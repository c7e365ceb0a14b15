package com.valrarex.util.obj;

/**
 * A key's extra settings: the ad's start and end colours (red, green, blue, 0 to 255; "d" to "i"
 * in the rations file).
 */
public class ColorExtra {
	public int startR;
	public int startG;
	public int startB;
	public int endR;
	public int endG;
	public int endB;
}
