/*
 * Three mutable static boolean flags shared process-wide; only extraEnabled starts false.
 */
package com.LorraLix.BLPowerPointRemote.Base.common;

/**
 *	@desc 配置、设置
 */
public class Config {
	
	public static boolean adsEnabled = true;
	public static boolean secondaryEnabled = true;
	public static boolean extraEnabled = false;
}
