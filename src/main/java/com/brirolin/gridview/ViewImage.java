/*
 * Shows the launcher's GIFs in a swipeable pager that opens at the tapped position, and wires the
 * save, share and saved-art buttons to listeners, each given this activity. It decodes its own
 * copies from DesignActivity1's static path list, so it has as many pages, in the same order, as
 * the launcher grid.
 */
package com.brirolin.gridview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brirolin.allwishesgifs.R;

import java.util.ArrayList;
import java.util.List;

public class ViewImage extends Activity {
    static final String POSITION = "position";
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);
        List<ImageView> views = new ArrayList<ImageView>();
        for (Object path : DesignActivity1.imagePaths) {
            ImageView imageView = new ImageView(this);
            imageView.setImageDrawable(DesignActivity1.openGif(this, (String) path));
            views.add(imageView);
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, views));
        // Opens on the first page when the intent carries no position.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        findViewById(R.id.save).setOnClickListener(new SaveGifListener(this));
        findViewById(R.id.share).setOnClickListener(new ShareGifListener(this));
        findViewById(R.id.my_saved_art).setOnClickListener(new OpenSavedArtListener(this));
    }
}
