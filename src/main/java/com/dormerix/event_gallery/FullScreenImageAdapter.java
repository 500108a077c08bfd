/*
 * Pager adapter that shows one full-screen image per URL in the given list. instantiateItem
 * inflates a page, has Glide load that position's URL into it, adds the page to the pager and
 * returns the page itself as its key. Because the key is the page, isViewFromObject compares by
 * identity and destroyItem removes the key directly. A placeholder shows while an image loads and
 * when it fails.
 */
package com.dormerix.event_gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dormerix.R;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Context _activity;
    /**
     * Page count and page order come straight from this list.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Context activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        ImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        //Loading Images using Glide library
        Glide.with(_activity).load(_imagePaths.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop())
                .into(imgDisplay);

        container.addView(viewLayout);

        return viewLayout;
    }

    /**
     * The cast requires the root of layout_fullscreen_image to be a RelativeLayout; any other root
     * type would throw ClassCastException when a page is released.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Remove view pager
        container.removeView((RelativeLayout) object);
    }

}
