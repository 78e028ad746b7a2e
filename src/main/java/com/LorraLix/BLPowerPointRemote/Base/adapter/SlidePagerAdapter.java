/*
 * Supplies ViewPager pages for a slide set. Each page shows a slide image decoded from the
 * SlideAdapter's image path and/or the slide's notes, read from a text file in the slide
 * directory. In combined mode each slide gets one page showing both; otherwise each slide gets two
 * pages, an even page for the image and the next odd page for the notes. instantiateItem inflates
 * and fills a page, adds it to the container and returns the page view itself as the key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.LorraLix.BLPowerPointRemote.Base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.LorraLix.BLPowerPointRemote.Base.ControlIds;
import com.LorraLix.BLPowerPointRemote.Base.Layouts;
import com.LorraLix.BLPowerPointRemote.Base.StringIds;
import com.LorraLix.BLPowerPointRemote.Base.common.AppUtil;
import com.LorraLix.BLPowerPointRemote.Base.common.SlideAdapter;
import com.LorraLix.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description: SlidePagerAdapter
 */
public class SlidePagerAdapter extends PagerAdapter {

    private Context context = null; //Context
    private SlideAdapter slides = null; //SlideAdapter
    /**
     * True gives one page per slide, false two; getCount, getPageTitle and instantiateItem all
     * branch on it.
     */
    private boolean combined = true; //boolean, combined
    private View.OnClickListener clickListener = null; //OnClickListener
    private View.OnLongClickListener longClickListener = null; //OnLongClickListener

    /**
     * constructor - initialization
     */
    public SlidePagerAdapter(Context context, ViewPager contentView, SlideAdapter slides, boolean combined, View.OnClickListener clickListener,
                             View.OnLongClickListener longClickListener) {
        Logger.debugIf(false, "SlidePagerAdapter");
        this.context = context;
        this.slides = slides;
        this.combined = combined;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // remove underline
        if (contentView != null) {
            PagerTabStrip pagerTabStrip = (PagerTabStrip)contentView.findViewById(ControlIds.IDPTS_TITLE);
            // Only the full-width underline is turned off, and only when the pager holds a
            // PagerTabStrip with this id.
            if (pagerTabStrip != null) pagerTabStrip.setDrawFullUnderline(false);
        }
    }

    /**
     * Get slide image
     */
    public Bitmap getSlideImage(SlideAdapter slideAdapter, int index) {
        Logger.debugIf(false, "getSlideImage: slideIndex=" + index);
        if (slideAdapter == null || index < 0 || index >= slideAdapter.getCount())
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution; decodeFile gives null when the file
        // cannot be decoded, and callers then leave the ImageView unchanged.
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(slideAdapter.getImagePath(index), options);
    }

    /**
     * Get slide notes
     */
    public String getSlideNotes(SlideAdapter slideAdapter, int index) {
        Logger.debugIf(false, "getSlideNote: slideIndex=" + index);
        // check index and count
        if (slideAdapter == null || index < 0 || index >= slideAdapter.getCount())
            return null;
            // check file
        else {
            // The notes path is built from the slide directory and the slide index; slideAdapter is
            // used only for the range check above.
            String commentFile = AppUtil.notePath(AppUtil.getSlideDir(this.context), index);
            Logger.debugIf(false, "commentFile => " + commentFile);
            File file = new File(commentFile);
            // A missing or empty notes file gives null, so the notes view keeps its layout
            // default.
            if (file == null || !file.exists() || file.length() <= 0)
                return null;
                // read file content
            else {
                try {
                    // The whole file goes into one buffer sized to its length, which is then
                    // decoded as UTF-8.
                    byte[] content = new byte[(int)file.length()];
                    InputStream in = new FileInputStream(file);
                    in.read(content);
                    in.close();
                    String result = new String(content, "UTF-8");
                    // Line endings become LF: when any CRLF pair is present only the pairs are
                    // replaced, otherwise each lone CR is; a text mixing both keeps its lone CRs.
                    if (result.indexOf("\r\n") != -1)
                        result = result.replaceAll("\r\n", "\n");
                    else if (result.indexOf("\r") != -1)
                        result = result.replaceAll("\r", "\n");
                    return result;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Read failures are printed and end in null, the same result as a missing file.
                return null;
            }
        }
    }

    /**
     * Destroy item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debugIf(false, "destroyItem");
        // The object is the page view returned by instantiateItem, so it is removed directly.
        container.removeView((View)object);
    }

    /**
     * Get counts
     */
    @Override
    public int getCount() {
        Logger.debugIf(false, "getCount");
        // Example: 5 slides give 5 pages when combined and 10 when not.
        return (this.combined ? 1 : 2) * (this.slides == null ? 0 : this.slides.getCount());
    }

    /**
     * Get page title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        Logger.debugIf(false, "getPageTitle: position=" + position);
        // Combined titles are the SlideImage string, a dash and position+1. Separate titles start
        // with the slide number position/2+1, then the SlideImage string on even pages and
        // SlideNotes on odd ones. Example: in separate mode position 3 gives slide 2 with the
        // notes label.
        return (this.combined ? this.context.getString(StringIds.SlideImage) + "-" + String.valueOf(position / (this.combined ? 1 : 2) + 1)
                : String.valueOf(position / (this.combined ? 1 : 2) + 1) + " - " + this.context.getString(position % 2 == 0 ? StringIds.SlideImage : StringIds.SlideNotes));
    }

    /**
     * Begin instantiate item
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debugIf(false, "instantiateItem");
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (inflater != null) {
            ImageView imageView = null;
            TextView textView = null;
            // In combined mode the page position is the slide index, and the image and notes share
            // one layout.
            if (this.combined) {
                // combined - SlideImage Or(And) SlideNotes
                view = inflater.inflate(Layouts.container_slide_scroll, container, false);
                // ImageView - IDIV_SLIDE_IMAGE
                imageView = (ImageView)view.findViewById(ControlIds.IDIV_SLIDE_IMAGE);
                Bitmap bitmap = getSlideImage(this.slides, position); // bitmap - slide image
                if (imageView != null && bitmap != null) imageView.setImageBitmap(bitmap);
                // TextView - IDTV_SLIDE_NOTES
                textView = (TextView)view.findViewById(ControlIds.IDTV_SLIDE_NOTES);
                String notes = getSlideNotes(this.slides, position); //notes - slide notes
                if (textView != null && notes != null) textView.setText(notes);
            } else {
                view = inflater.inflate(Layouts.container_slide, container, false);
                // slide
                imageView = (ImageView)view.findViewById(ControlIds.IDIV_SLIDE_IMAGE);
                if (imageView != null) {
                    // Odd pages hide the image view; even page 2k shows the image of slide k.
                    if ((position % 2) != 0)
                        imageView.setVisibility(View.GONE);
                    else {
                        Bitmap bitmap = getSlideImage(this.slides, position / 2); //bitmap - slide image
                        if (bitmap != null) imageView.setImageBitmap(bitmap);
                    }
                }
                // note
                textView = (TextView)view.findViewById(ControlIds.IDTV_SLIDE_NOTES);
                if (textView != null) {
                    // Even pages hide the notes view; odd page 2k+1 shows the notes of slide k.
                    if ((position % 2) != 1)
                        textView.setVisibility(View.GONE);
                    else {
                        String notes = getSlideNotes(this.slides, position / 2); //notes - slide notes
                        if (notes != null) textView.setText(notes);
                    }
                }
            }
            // add view
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // set click-listener
            if (this.clickListener != null) {
                // Listeners go on the page and on both inner views, so taps on the image or the
                // notes reach the same handler; in separate mode one of those views is GONE.
                if (view != null) view.setOnClickListener(this.clickListener);
                if (imageView != null) imageView.setOnClickListener(this.clickListener);
                if (textView != null) textView.setOnClickListener(this.clickListener);
            }
            // set long-click-listener
            if (this.longClickListener != null) {
                if (view != null) view.setOnLongClickListener(this.longClickListener);
                if (imageView != null) imageView.setOnLongClickListener(this.longClickListener);
                if (textView != null) textView.setOnLongClickListener(this.longClickListener);
            }
        }
        // Null only when no LayoutInflater is available; otherwise this same view is the key later
        // passed to isViewFromObject and destroyItem.
        return view;
    }

    /**
     * Check whether view from object or not
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        Logger.debugIf(false, "isViewFromObject");
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

}
