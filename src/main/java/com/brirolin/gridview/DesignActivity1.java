/*
 * Decodes every file in the gifs asset folder into the launcher grid and, on a tap, starts
 * ViewImage with the tapped position. The asset paths are kept in a static list that ViewImage
 * reads to decode the same GIFs in the same order, so one position indexes both screens alike.
 */
package com.brirolin.gridview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brirolin.allwishesgifs.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DesignActivity1 extends Activity {
    static final String GIF_FOLDER = "gifs";
    /**
     * Index i holds the asset path of grid cell i; ViewImage reads this list.
     */
    static List imagePaths = new ArrayList();

    /**
     * Takes a path relative to the assets root, such as "gifs/birthday.gif", and closes the stream
     * after decoding; returns null if the asset cannot be opened.
     */
    static Drawable openGif(Context context, String path) {
        try {
            InputStream stream = context.getAssets().open(path);
            try {
                return Drawable.createFromStream(stream, path);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        // Cleared on every launch so a second onCreate does not append the paths again and break
        // the position mapping.
        imagePaths.clear();
        List<Drawable> images = new ArrayList<Drawable>();
        try {
            for (String name : getAssets().list(GIF_FOLDER)) {
                imagePaths.add(GIF_FOLDER + "/" + name);
                images.add(openGif(this, GIF_FOLDER + "/" + name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new GridAdapter(this, images));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(DesignActivity1.this, ViewImage.class).putExtra(ViewImage.POSITION, position));
            }
        });
    }
}
