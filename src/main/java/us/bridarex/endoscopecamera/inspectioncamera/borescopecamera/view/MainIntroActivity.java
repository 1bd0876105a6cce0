package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

/**
 * Tells how to use the app. Done returns RESULT_OK; back leaves without it, so option shows the
 * intro again on the next start.
 */
public class MainIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }

    public void donec(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
