/*
 * Lists the regular files of the photos folder in a grid, with the most recently modified first.
 * onResume rebuilds the array and the adapter together, so grid positions always index the same
 * array that the click listener reads. A tap passes the chosen file's URI and name to photoshow.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

/**
 * The photos of .endoscope/photos, newest first. A tap opens photoshow. The list is read again on
 * every resume, so a photo deleted there is gone on return.
 */
public class gall extends AppCompatActivity {

    GridView photos;
    /**
     * Starts empty and is replaced as a whole in onResume. It is never edited in place.
     */
    File[] files = new File[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gall);

        photos = findViewById(R.id.photos);
        // The position is used directly as an index into files. This is valid because the adapter
        // shown was built from that same array.
        photos.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(gall.this, photoshow.class);
            // The keys "photo" and "name" are the ones that photoshow reads. The URI is sent as a
            // string.
            intent.putExtra("photo", Uri.fromFile(files[position]).toString());
            intent.putExtra("name", files[position].getName());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + ".endoscope/photos");
        // The filter drops subfolders. listFiles gives null when the folder is missing or
        // unreadable, and that case becomes an empty grid.
        File[] found = dir.listFiles(File::isFile);
        files = found == null ? new File[0] : found;
        // Sorts newest first. For example, files modified at 1,000,000 ms and 2,000,000 ms end up
        // at positions 1 and 0.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        // The resource id 0 is never inflated, because getView below builds its own views.
        photos.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is. Only a fresh cell gets its layout and scale
                // type set.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(gall.this);
                    // Each cell spans the column width and is 300 px tall, with the image cropped
                    // to fill it.
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Glide loads the file off the main thread. Loading into a reused view replaces
                // that view's earlier request.
                Glide.with(gall.this).load(getItem(position)).into(image);
                return image;
            }
        });
    }
}
