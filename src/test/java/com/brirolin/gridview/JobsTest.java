/*
 * Robolectric tests that drive the launcher, the viewer and the saved-art grid through real clicks
 * and the intents those clicks start. They check the asset order, the pager position, that a save
 * copies the asset bytes into the AllWishesGifs folder without overwriting earlier files, that a
 * share sends a FileProvider content URI for the GIF, and that the saved-art grid shows one cell
 * per saved file.
 */
package com.brirolin.gridview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.GridView;

import com.brirolin.allwishesgifs.MySavedArtActivity;
import com.brirolin.allwishesgifs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /** Each test has its own external storage folder; FileProvider caches the first one's root, as one process would. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private and static, so it is read with a null receiver after setAccessible.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the launcher, taps the GIF at position and opens ViewImage with the intent the tap started. */
    private ViewImage openFromLauncher(int position) {
        DesignActivity1 launcher = Robolectric.setupActivity(DesignActivity1.class);
        GridView grid = launcher.findViewById(R.id.grid);
        // performItemClick needs a view, so one is built from the adapter; the position also
        // serves as the id, matching getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ViewImage.class.getName(), started.getComponent().getClassName());
        // Building ViewImage with the captured intent passes it the same POSITION extra that the
        // real tap sent.
        return Robolectric.buildActivity(ViewImage.class, started).setup().get();
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static File[] savedFiles() {
        return new File(Environment.getExternalStorageDirectory(), "AllWishesGifs").listFiles();
    }

    @Test
    public void browseListsEveryGifAssetAndOpensTheTappedOne() {
        // Two launches in one process show that the static path list is reset rather than appended
        // to.
        for (int launch = 0; launch < 2; launch++) {
            GridView grid = Robolectric.setupActivity(DesignActivity1.class).findViewById(R.id.grid);
            assertEquals(Arrays.asList("gifs/birthday.gif", "gifs/christmas.gif", "gifs/newyear.gif"),
                    DesignActivity1.imagePaths);
            assertEquals(3, grid.getAdapter().getCount());
        }
        // The tapped position reaches ViewImage unchanged; position 2 is newyear.gif, the third
        // asset in the listed order.
        assertEquals(2, openFromLauncher(2).getIntent().getIntExtra(ViewImage.POSITION, -1));
    }

    @Test
    public void viewPagesThroughAllGifsFromTheTappedOne() {
        ViewImage viewImage = openFromLauncher(1);
        assertEquals(1, viewImage.viewPager.getCurrentItem());
        assertEquals(3, viewImage.viewPager.getAdapter().getCount());
        viewImage.viewPager.setCurrentItem(2);
        assertEquals(2, viewImage.viewPager.getCurrentItem());
    }

    @Test
    public void saveWritesTheAssetBytesInsertsIntoTheMediaStoreAndToasts() throws Exception {
        // Position 1 is christmas.gif, so the saved file must hold that asset's bytes.
        ViewImage viewImage = openFromLauncher(1);
        viewImage.findViewById(R.id.save).performClick();

        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        assertEquals(true, saved[0].getName().matches("Gif_Images_\\d+\\.gif"));
        assertArrayEquals(read(viewImage.getAssets().open("gifs/christmas.gif")),
                read(new FileInputStream(saved[0])));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(viewImage.getContentResolver()).getInsertStatements();
        assertEquals(saved[0].getAbsolutePath(), inserts.get(inserts.size() - 1).getContentValues().getAsString("_data"));
        assertEquals("Image saved succesfully in gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsEveryEarlierSaveWhateverNameTheRandomNumberPicks() throws Exception {
        ViewImage viewImage = openFromLauncher(0);
        File dir = new File(Environment.getExternalStorageDirectory(), "AllWishesGifs");
        dir.mkdirs();
        // Fills the names Gif_Images_0 to Gif_Images_999 with one byte each, so a save that picked
        // any of those names would collide with an existing file.
        for (int n = 0; n < 1000; n++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "Gif_Images_" + n + ".gif"))) {
                out.write(n);
            }
        }
        viewImage.findViewById(R.id.save).performClick();

        // A count of 1001 means the save added a new name instead of replacing a file; the loop
        // then checks that each earlier file still holds its byte.
        assertEquals(1001, savedFiles().length);
        for (int n = 0; n < 1000; n++) {
            // Casting n to byte wraps above 127, just as write(n) keeps only the low eight bits: n
            // = 200 is stored and compared as -56.
            assertArrayEquals(new byte[] {(byte) n}, read(new FileInputStream(new File(dir, "Gif_Images_" + n + ".gif"))));
        }
    }

    @Test
    public void shareSendsAContentUriThatOpensToTheGifBytes() throws Exception {
        ViewImage viewImage = openFromLauncher(2);
        viewImage.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(viewImage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/gif", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        // The shared item must be a content URI from the app's FileProvider, not a file path, so
        // the receiving app reads it through a content resolver.
        assertEquals("com.brirolin.allwishesgifs.fileprovider", uri.getAuthority());
        assertArrayEquals(read(viewImage.getAssets().open("gifs/newyear.gif")),
                read(viewImage.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void mySavedArtSavesTheGifAndShowsTheSavedOnes() {
        // Nothing has been saved yet in this test's storage, so the grid starts with no cells.
        assertEquals(0, ((GridView) Robolectric.setupActivity(MySavedArtActivity.class)
                .findViewById(R.id.grid)).getAdapter().getCount());

        ViewImage viewImage = openFromLauncher(0);
        // After this click the folder holds exactly one file, and the activity it starts lists
        // that file.
        viewImage.findViewById(R.id.my_saved_art).performClick();

        Intent started = shadowOf(viewImage).getNextStartedActivity();
        assertEquals(MySavedArtActivity.class.getName(), started.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(MySavedArtActivity.class, started).setup().get().findViewById(R.id.grid);
        assertEquals(savedFiles().length, grid.getAdapter().getCount());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
