package com.LorraLix.BLPowerPointRemote.Base.common;

import android.content.Context;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.common.library.utils.SystemUtils;

import java.io.File;

/**
 * @description Application utilities
 */
public class AppUtil {
	/**
	 * Converts screen orientation ID to integer code. 
	 * @param orientation
	 * @return
	 */
	static public int orientationToCode(int orientation) {
		// 0 stands for any orientation other than portrait or landscape. codeToOrientation maps it
		// back to the sensor orientation.
		int code = 0;
		
		if (orientation == ControlIds.IDACTION_ORIENTATION_PORTRAIT)
			code = 1;
		else if (orientation == ControlIds.IDACTION_ORIENTATION_LANDSCAPE)
			code = 2;
		
		return code;
	}
	
	/**
	 * Converts integer code to screen orientation ID.
	 * @param code
	 * @return
	 */
	static public int codeToOrientation(int code) {
		int orientation = ControlIds.IDACTION_ORIENTATION_SENSOR;
		
		if (code == 1)
			orientation = ControlIds.IDACTION_ORIENTATION_PORTRAIT;
		else if (code == 2)
			orientation = ControlIds.IDACTION_ORIENTATION_LANDSCAPE;
		
		return orientation;
	}
	
	/**
	 * Converts screen orientation code to its setting value.
	 * @param orientationCode
	 * @return 1 for code 1, 0 for code 2, -1 otherwise.
	 */
	static public int orientationToSetting(int orientationCode) {
		// These equal ActivityInfo.SCREEN_ORIENTATION_PORTRAIT (1), SCREEN_ORIENTATION_LANDSCAPE
		// (0) and SCREEN_ORIENTATION_UNSPECIFIED (-1).
		int setting = -1;
		
		if (orientationCode == 1)
			setting = 1;
		else if (orientationCode == 2)
			setting = 0;
		
		return setting;
	}
	
	/**
	 * Gets icon ID according to screen orientation code.
	 * @param code Screen orientation code.
	 * @return
	 */
	static public int orientationIcon(int code) {
		int icon = DrawableResources.ic_action_screen_rotation;
		
		if (code == 1)
			icon = DrawableResources.ic_action_screen_locked_to_portrait;
		else if (code == 2)
			icon = DrawableResources.ic_action_screen_locked_to_landscape;
		
		return icon;
	}
	
	/**
	 * Gets note path of slide.
	 * @param localPath Slide directory.
	 * @param index Index of item.
	 * @return Note path of slide.
	 */
	static public String notePath(String localPath, int index) {
		// File names are 1-based: index 0 gives "<dir>/1.txt". imagePath uses the same numbering.
		return String.format("%s/%d.txt", localPath, index + 1);
	}
	
	/**
	 * Gets image path of slide.
	 * @param localPath Image directory.
	 * @param index Index of item.
	 * @return Image path of slide.
	 */
	static public String imagePath(String localPath, int index) {
		return String.format("%s/%d.jpg", localPath, index + 1);
	}
	
	static public boolean ensureDir(String dirPath) {
		File dir = new File(dirPath);
		
		// An existing directory gives true. Otherwise the result is mkdirs(), which is false if a
		// plain file holds that path.
		return ((dir == null || !dir.exists() || !dir.isDirectory()) ? dir.mkdirs() : true) ;
	}
	
	static public String getSlideDir(Context context) {
		return SystemUtils.getCacheDirPath(context, true, false);
	}
}
