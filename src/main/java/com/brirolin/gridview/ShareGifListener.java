/*
 * On click, writes the asset image shown in the ViewImage pager to a fresh numbered file in an
 * external-storage folder, records it in MediaStore, and then offers it through a share chooser.
 * The asset path comes from DesignActivity1.imagePaths at the pager's current index. The file
 * first receives a PNG-compressed bitmap and is then overwritten with the raw asset bytes. A
 * FileProvider content URI for that file is attached as the shared stream, along with a subject
 * line and a text message built from the package name.
 */
package com.brirolin.gridview;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.brirolin.allwishesgifs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

class ShareGifListener implements View.OnClickListener{
    final ViewImage activity;

	ShareGifListener(ViewImage activity) {
		this.activity = activity;
	}

	public void onClick(View arg0) {
		
		 // The pager position doubles as the index into the shared imagePaths list.
		 String str = (String)DesignActivity1.imagePaths.get(activity.viewPager.getCurrentItem());
           
			Bitmap bitmap = null;
			try {
	            InputStream istr = activity.getAssets().open(str);
	            // createBitmap takes the decoded bitmap as its source; if the asset cannot be
	            // opened, bitmap stays null and the later compress call throws into the inner
	            // catch.
	            bitmap = Bitmap.createBitmap(BitmapFactory.decodeStream(istr , null , new BitmapFactory.Options()));
	            istr.close();
	        } catch (IOException e1) {
	            e1.printStackTrace();
	        }
			
			 String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		        String abd = root + "/" + activity.getResources().getString(R.string.save_name);
		        File dir = new File(abd);
		        if (!dir.exists()) {
		        	dir.mkdirs();
		        }
		        int n = 1000;
		        Random generator = new Random();
		        // The random start lies in 0–999, and the loop steps upward to the first free
		        // name, e.g. from Gif_Images_7.gif to Gif_Images_8.gif when 7 is taken.
		        n = generator.nextInt(n);
		        String fname = String.format("%s_%d.gif", "Gif_Images", n);
		        File file = new File(dir, fname);
		        while (file.exists()) {
		            file = new File(dir, String.format("%s_%d.gif", "Gif_Images", ++n));
		        }
		        if (file.exists() && file.delete()) {
		        	try {      
		        	   file.createNewFile();
		        	}catch (IOException e) {      
		        	    e.printStackTrace();      
		        	}      
		        }
		        try {
		            FileOutputStream out = new FileOutputStream(file);
		            try
		            {
		              bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		            }
		            catch (Exception localException1) {
		            	ContentValues localObject2 = new ContentValues(3);

		                 localObject2.put("title", "Gif_Images");

		                 localObject2.put("mime_type", "image/gif");

		                 localObject2.put("_data", file.getAbsolutePath());

		                 FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		                 activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,localObject2);

		            }
		            finally {
		              out.close();
		            }
		        } catch (Exception localException) {
		        	ContentValues localObject2 = new ContentValues(3);

		            localObject2.put("title", "Gif_Images");

		            localObject2.put("mime_type", "image/gif");

		            localObject2.put("_data", file.getAbsolutePath());

		            FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,localObject2);
		        } catch (Throwable localThrowable)
		        { }
		        
		        ContentValues localObject2 = new ContentValues(3);

		        localObject2.put("title", "Gif_Images");

		        localObject2.put("mime_type", "image/gif");

		        // Storing the absolute path in _data ties the MediaStore row to this file.
		        localObject2.put("_data", file.getAbsolutePath());

		        FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,localObject2);
		       
		        // Overwrite the file with the original asset bytes
		        try {
		            // Copies the asset in 512,000-byte blocks until read returns -1; the new
		            // output stream truncates the PNG written earlier.
		            byte[] buffer = new byte[500 * 1024];
		            int bytesRead = 0;
		            InputStream input = activity.getAssets().open(str);
		            FileOutputStream output = new FileOutputStream(file);
		            bytesRead = input.read(buffer);
		            while (bytesRead != -1) {
		                output.write(buffer, 0, bytesRead);
		                bytesRead = input.read(buffer);
		            }
		            output.close();
		            input.close();
		        } catch (IOException ex) {
		            ex.printStackTrace();
		            Toast.makeText(activity.getApplicationContext(), "Image could not be shared", Toast.LENGTH_SHORT).show();
		            // Stops before any share intent is built, because the file may be incomplete.
		            return;

		        }
		        System.out.println("===sharing file==" + file);
		Intent share = new Intent(Intent.ACTION_SEND);
		
		// image/gif as the MIME type limits the chooser to apps that accept GIF images.
		share.setType("image/gif");
		String shareMessage;
		// The message text is a store listing link built from this app's package name.
		shareMessage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		share.putExtra(Intent.EXTRA_SUBJECT, "Download Our APP for Amazing WallPapers");
		share.putExtra(Intent.EXTRA_TEXT, shareMessage);
					
					 // The authority is the package name plus .fileprovider and must match a
					 // FileProvider declared in the manifest; getUriForFile throws
					 // IllegalArgumentException if the file lies outside that provider's
					 // configured paths.
					 Uri uri2 = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
					 System.out.println("===URIURIURIURIURIURIURIsharing file==" + uri2);
					share.putExtra(Intent.EXTRA_STREAM, uri2);
					// The chooser always lists the matching targets instead of opening a saved
					// default app.
					activity.startActivity(Intent.createChooser(share, "Share Emoji"));
				
				 }
}
