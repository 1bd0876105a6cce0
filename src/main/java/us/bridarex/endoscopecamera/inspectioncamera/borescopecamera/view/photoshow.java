/*
 * Shows one image, given as a URI string in the "photo" extra, in a zoomable view loaded with
 * Glide. It offers share, delete and close actions through public methods that take a View. The
 * URI parsed in onCreate is the state the share and delete actions read.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

public class photoshow extends AppCompatActivity {

    Button share;
    Button delete;
    Button exit;
    String theName;
    Uri  theImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoshow);

         share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        exit = findViewById(R.id.exit);

        ZoomageView tempImageView = findViewById(R.id.myZoomageView);

        Intent intents = getIntent();
         theName = intents.getStringExtra("name");

        String stringUri = intents.getStringExtra("photo");

        // The "photo" extra must be present, because Uri.parse cannot take null.
        theImg=Uri.parse(stringUri);


        // Passing the application context ties the load to the app's lifetime rather than this
        // activity's.
        Glide.with(getApplicationContext())
                .load(theImg)
                .into(tempImageView);




    }


    public void sharec(View view) {
        shareImage(theImg);
    }


    public void deletec(View view) {

        // Only the URI's path component is used, as a filesystem path.
        File fdelete = new File(theImg.getPath());

        // If no file exists at that path, nothing happens and no message is shown.
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                Toast.makeText(this, "the file was deleted", Toast.LENGTH_LONG).show();
                // The viewer closes only after a successful delete.
                finish();
            } else {
                Toast.makeText(this, "the file not deleted", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void exitc(View view) {
        finish();
    }


    private void shareImage(Uri uri){
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_DOCUMENT opens the chosen app's screen as its own entry in recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser makes the user pick a target app on every share.
        startActivity(Intent.createChooser(intent, "Share Image Using"));
    }

}
