/*
 * Lists the files in the save_name folder under external storage, decodes each into a Drawable and
 * shows them in the shared grid layout through GridAdapter.
 */
package com.brirolin.allwishesgifs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.brirolin.gridview.GridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** "My saved art": the GIFs saved in the save_name folder under external storage. */
public class MySavedArtActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid);
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.save_name)).listFiles();
        List<Drawable> images = new ArrayList<Drawable>();
        // listFiles returns null when the folder is missing or cannot be listed, as before
        // anything is saved; the grid is then shown with no cells.
        if (files != null) {
            for (File file : files) {
                images.add(Drawable.createFromPath(file.getPath()));
            }
        }
        ((GridView) findViewById(R.id.grid)).setAdapter(new GridAdapter(this, images));
    }
}
