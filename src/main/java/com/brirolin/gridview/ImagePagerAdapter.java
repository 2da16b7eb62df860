/*
 * Feeds a ViewPager from a fixed list of prebuilt views, using each view as its own page key:
 * instantiateItem attaches the view at a position, destroyItem detaches it, and isViewFromObject
 * compares by identity.
 */
package com.brirolin.gridview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {
    final ViewImage activity;
ImageView imageView;
    private List views;

     

    public ImagePagerAdapter(ViewImage viewImage, List views) {
		this.activity = viewImage;
		this.views = views;
	}

 

    @Override
        public int getCount() {
            return views.size();
        }

     

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

             


             

            // Keeps whichever view was instantiated last; every element of the list must be an
            // ImageView or this cast fails.
            imageView = (ImageView) views.get(position);
            container.addView(imageView);
             

            return imageView;
        }

       

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) views.get(position));
        }

     

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
