package com.LorraLix.BLPowerPointRemote.Base.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.DrawableResources;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Adapter of slides.
 */
public class SlideAdapter {
	/**
	 * This class is not an Android Adapter. The owner calls getView and getCount itself.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Holds only non-empty paths, in slide order. Duplicates are allowed.
	 */
	private List imagePaths = null; // List<String>
	private int selectedIndex = -1;
	
	/**
	 * Recycle image bitmap of ImageView.
	 * @param imageView
	 */
	public static void recycleImage(ImageView imageView) {
		// The recycled bitmap can no longer be drawn, so the view must get a new bitmap before it
		// is shown again. Any other view holding the same bitmap is affected too.
		Logger.debugIf(false, "recylce");
		
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			
			if (drawable instanceof BitmapDrawable)
				((BitmapDrawable)drawable).getBitmap().recycle();
		}
	}
	
	/**
	 * Reset content of slide view.
	 * @param itemIndex Index of slide.
	 * @param convertView View of slide.
	 */
	private void bindItemView(int itemIndex, View convertView) {
		Logger.debugIf(false, "resetConvertView: position=" + itemIndex);
		
		// An out-of-range index or an empty path leaves a reused view showing its previous slide.
		if (itemIndex >= 0 && itemIndex < this.getCount()) {
			String imageFile = (String)this.imagePaths.get(itemIndex);
			
			if (imageFile != null && imageFile.length() > 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at half width and height, a quarter of the pixels: a 1920x1080 image
				// loads as 960x540.
				options.inSampleSize = 2;
				Bitmap imgBitmap = BitmapFactory.decodeFile(imageFile, options);
				TextView descView = null;
				ImageView imageView = (ImageView)convertView.findViewById(ControlIds.IDIV_ITEM_IMAGE);
				
				if (imageView != null) {
					// The old bitmap is recycled before the new one is set. If decodeFile returned
					// null, the image is simply cleared.
					recycleImage(imageView);
					imageView.setImageBitmap(imgBitmap);
				}
				
				descView = (TextView)convertView.findViewById(ControlIds.IDTV_ITEM_DESC);
				
				if (descView != null) {
					// The label is 1-based and matches the numbering of the image files. Only the
					// selected slide gets the red background.
					descView.setText(String.format("%d", itemIndex + 1));
					descView.setBackgroundResource(itemIndex == this.selectedIndex ? DrawableResources.custom_background_red : DrawableResources.custom_background_blue);
				}
			}
		}
	}
	
	/**
	 * Get view of slide.
	 * @param itemIndex Item index of slide.
	 * @param convertView Convert view.
	 * @param parent Parent view.
	 * @param isPortrait Is masterView portrait.
	 * @return View of slide, or null if it cannot be inflated.
	 */
	public View getView(int itemIndex, View convertView, ViewGroup parent, boolean isPortrait) {
		Logger.debugIf(false, "getView: position=" + itemIndex);
		
		// Layout params are set only when the view is first inflated. A reused convertView keeps
		// the orientation it was created for.
		if (convertView == null) {
			convertView = this.inflater.inflate(Layouts.view_item_image_desc, parent, false);
			
			if (convertView == null)
				return null;
			else {
				ImageView imageView = (ImageView)convertView.findViewById(ControlIds.IDIV_ITEM_IMAGE);
				
				if (imageView != null) {
					// In portrait the image fills the height and wraps its width. In landscape it
					// fills the width and wraps its height.
					int w = isPortrait ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT;
					int h = isPortrait ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
					
					if (layoutParams == null)
						layoutParams = new RelativeLayout.LayoutParams(w, h);
					else {
						layoutParams.width = w;
						layoutParams.height = h;
					}
					
					imageView.setLayoutParams(layoutParams);
				}
			}
		}
		
		this.bindItemView(itemIndex, convertView);
		
		return convertView;
	}
	
	/**
	 * Release resources of slides.
	 */
	public void clear() {
		// Drops only the paths. Bitmaps already shown in views are not recycled, and selectedIndex
		// is kept, so it may exceed getCount() until it is set again.
		Logger.debugIf(false, "release");
		
		if (this.imagePaths != null)
			this.imagePaths.clear();
	}
	
	/**
	 * Add image file path to the slides.
	 * @param imageFile Image file path.
	 */
	public void addImage(String imageFile) {
		Logger.debugIf(false, "add: imageFile=" + imageFile);
		
		if (this.imagePaths != null && imageFile != null && imageFile.length() > 0)
			this.imagePaths.add(imageFile);
	}
	
	/**
	 * Set current selected index of slide.
	 * @param itemIndex The selected index.
	 * @return TRUE if this operation is successful. FALSE otherwise.
	 */
	public boolean setSelectedIndex(int itemIndex) {
		Logger.debugIf(false, "setCurSelIndex: itemIndex=" + itemIndex);
		
		// An out-of-range index is rejected and the previous selection stays.
		if (itemIndex < 0 || itemIndex >= this.getCount())
			return false;
		else {
			if (this.selectedIndex != itemIndex)
				this.selectedIndex = itemIndex;
		}
		
		return true;
	}
	
	/**
	 * Get the current selected index of slide.
	 * @return The current selected index.
	 */
	public int getSelectedIndex() {
		Logger.debugIf(false, "getCurSelIndex: mCurSelIndex=" + this.selectedIndex);
		
		return this.selectedIndex;
	}
	
	/**
	 * Get image file path of slide.
	 * @param itemIndex Index of slide.
	 * @return Image file path of the specified slide.
	 */
	public String getImagePath(int itemIndex) {
		Logger.debugIf(false, "getImageFile: itemIndex=" + itemIndex);
		
		return (itemIndex >= 0 && itemIndex < this.getCount()) ? (String)this.imagePaths.get(itemIndex) : null;
	}
	
	/**
	 * Get number of slides.
	 * @return Number of slides.
	 */
	public int getCount() {
		Logger.debugIf(false, "getCount");
		
		return (this.imagePaths == null ? 0 : this.imagePaths.size());
	}
	
	/**
	 * Construct a SlideAdapter object.
	 */
	public SlideAdapter(Context context) {
		Logger.debugIf(false, "SlidesInfo");
		
		this.inflater = LayoutInflater.from(context);
		// The raw List holds only Strings. getImagePath casts each entry back.
		this.imagePaths = new ArrayList<String>();
	}
}
