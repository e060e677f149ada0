/*
 * Design baseline of 720×1280 pixels at density 2, held as mutable statics.
 */
package com.bm.vigourlee.global;

public class AppConfig {
	public static int UI_WIDTH = 720;//UI标准布局宽
	public static int UI_HEIGHT = 1280;//UI标准布局高
	public static int UI_DENSITY = 2;//UI标准dpi

}
