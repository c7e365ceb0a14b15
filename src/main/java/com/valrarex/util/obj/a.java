package com.valrarex.util.obj;

/**
 * A key's extra settings: the ad colours, background d,e,f and foreground g,h,i (red, green,
 * blue, 0 to 255).
 */
public class a {
	public int d;
	public int e;
	public int f;
	public int g;
	public int h;
	public int i;
}
