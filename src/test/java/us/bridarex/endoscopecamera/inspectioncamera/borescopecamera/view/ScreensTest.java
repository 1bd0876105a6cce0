/*
 * Walks option's follow-on screens under Robolectric: the intro, the USB camera screen, the
 * gallery and the photo viewer. Each one is built from the intent that the previous screen
 * started, so the extras passed between screens are checked along the way. It reuses OptionTest's
 * launch and idle. Photos land in a shared folder that exists only after a launch has made it.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view.OptionTest.idle;
import static us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view.OptionTest.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Created by option at launch, so each test launches before writing here.
     */
    private final File photos = new File(Environment.getExternalStorageDirectory(), ".endoscope/photos");

    private static MainIntroActivity intro(option activity) {
        // The intro must be started for a result with REQUEST_CODE_INTRO. The result is later
        // handed back by hand through receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainIntroActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(option.REQUEST_CODE_INTRO, started.requestCode);
        return Robolectric.buildActivity(MainIntroActivity.class, started.intent).setup().get();
    }

    @Test
    public void theIntroShowsUntilDoneAndBackFinishesOption() {
        option activity = launch(false);
        MainIntroActivity screen = intro(activity);
        // Back leaves the default RESULT_CANCELED, and delivering that result finishes option.
        screen.onBackPressed();
        shadowOf(activity).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        assertTrue(activity.isFinishing());

        activity = launch(false);
        screen = intro(activity);
        // Done sets RESULT_OK, so option stays and the first-start flag becomes false.
        screen.findViewById(R.id.done).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(option.PREF_KEY_FIRST_START, true));
        // launch(false) does not reset that stored flag, so the next screen starts no intro.
        assertNull(shadowOf(launch(false)).getNextStartedActivityForResult());
    }

    @Test
    public void theCameraScreenCapturesAJpegIntoThePhotosFolder() throws Exception {
        option activity = launch(true);
        activity.bcam.performClick();
        USBCameraActivity screen = Robolectric.buildActivity(USBCameraActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // After idling, the connect callback has enabled Capture.
        idle(Duration.ZERO);
        assertTrue(screen.capture.isEnabled());

        screen.capture.performClick();
        idle(Duration.ZERO);
        File[] saved = photos.listFiles();
        // Exactly one file, because the folder held nothing before. ImageIO.read being non-null
        // proves that the bytes decode as an image.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertNotNull(ImageIO.read(saved[0]));
        assertEquals("saved: " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    private File photo(String name, long modified) throws Exception {
        File file = new File(photos, name);
        // Writes a real 8 by 8 JPEG, so Glide and the viewer have something they can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void theGalleryListsThePhotosNewestFirstAndTheViewerSharesAndDeletes() throws Exception {
        option activity = launch(true);
        // The older time is written first. The sort still puts newer.jpg at position 0 because it
        // goes by modification time, not by write order.
        photo("older.jpg", 1_000_000);
        File newer = photo("newer.jpg", 2_000_000);
        activity.bgall.performClick();
        ActivityController<gall> gallery = Robolectric.buildActivity(gall.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(2, gallery.get().photos.getCount());

        // Fires the item click for position 0 with no view attached.
        gallery.get().photos.performItemClick(null, 0, 0);
        Intent shown = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(Uri.fromFile(newer).toString(), shown.getStringExtra("photo"));
        assertEquals("newer.jpg", shown.getStringExtra("name"));
        photoshow viewer = Robolectric.buildActivity(photoshow.class, shown).setup().get();

        viewer.share.performClick();
        // Share goes through a chooser, and the send intent is its EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(newer), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.delete.performClick();
        assertFalse(newer.exists());
        assertEquals("the file was deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
        // The gallery re-reads the folder on resume, leaving one photo.
        gallery.pause().resume();
        assertEquals(1, gallery.get().photos.getCount());

        photoshow again = Robolectric.buildActivity(photoshow.class, shown).setup().get();
        again.delete.performClick();
        // The file is already gone, so delete does not close this second viewer; exit does.
        assertFalse(again.isFinishing());
        again.exit.performClick();
        assertTrue(again.isFinishing());
    }
}
