/*
 * Pages through a list of photos as a PagerAdapter: each page is a new PhotoView filled from the
 * item's getPicUrl and added to the container, and that view itself serves as the page key. The
 * list is kept by reference, so getCount follows its current size.
 */
package com.lc.linetrip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lc.linetrip.activity.PhotoActivity;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.PhotoViewInterface;
import com.zcx.helper.photo.PhotoView;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Stored as given, not copied; a null list fails as soon as getCount is called.
     */
    private ArrayList<PhotoViewInterface> mlist;
    private PhotoActivity mContext;

    public PhotoPagerAdapter(ArrayList<PhotoViewInterface> mlist, PhotoActivity context) {
        this.mlist = mlist;
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mContext);
        // The image URL of the item at this position is loaded into the new PhotoView through
        // ImageUtils.glideLoader.
        ImageUtils.glideLoader(mlist.get(position).getPicUrl(),photoView);
        container.addView(photoView);
        return photoView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same PhotoView that instantiateItem returned as the key for this page.
        container.removeView((View)object);
    }
    @Override
    public int getCount() {
        return  mlist.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the added view itself as the
        // key.
        return view == object;
    }
}
