/*
 * Drives option, the launcher activity, under Robolectric and checks its buttons, dialogs, menu,
 * permission handling and remote-value listeners. Remote values are written through the Firebase
 * client at DATABASE plus a key such as "banner2". idle then runs the listener callbacks that this
 * posts on the main looper. ScreensTest reuses launch and idle. Dialogs are found either through
 * ShadowAlertDialog, for framework dialogs, or through shown, which walks every dialog Robolectric
 * saw shown.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.codemybrainsout.ratingdialog.RatingDialog2;
import com.firebase.client.Firebase;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

@RunWith(RobolectricTestRunner.class)
public class OptionTest {
    /**
     * The root that every remote key is appended to.
     */
    static final String DATABASE = "https://app-db.example/";

    /**
     * option as the launcher entry starts it, with no remote values and the permissions granted.
     * seen: the first run and the intro are behind.
     */
    static option launch(boolean seen) {
        // Each of the three keys is cleared first, so no value written earlier reaches the new
        // screen.
        for (String key : new String[]{"ad-inter2", "banner2", "native2"}) {
            new Firebase(DATABASE + key).setValue(null);
        }
        Context context = RuntimeEnvironment.getApplication();
        if (seen) {
            // Both flags have to be false for a screen that has seen its first run. One lives in
            // this named file, the other in the default preferences. Neither is reset when seen is
            // false, so a value stored earlier in the same test stays.
            context.getSharedPreferences(" us.bridarex.endoscopecamera.borescopecamera.inspectioncamera.view", Context.MODE_PRIVATE)
                    .edit().putBoolean("firstrun", false).commit();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(option.PREF_KEY_FIRST_START, false).commit();
        }
        // Granting before start means option has nothing to request. The last assertion of the
        // permissions test relies on this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(option.class, launch).setup().get();
    }

    static void remote(String key, String value) {
        new Firebase(DATABASE + key).setValue(value);
        // A zero-length idle runs only the tasks already due. The listener callbacks posted by the
        // write have therefore run before this returns.
        idle(Duration.ZERO);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static String started(ShadowActivity activity) {
        // Pops the next started intent. It throws NullPointerException if nothing was started.
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Collects in pre-order, root first, then each child's subtree in order. Index 0 is therefore
     * the first match from the top, which the rating form lookups rely on.
     */
    static <T extends View> List<T> views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    static String texts(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        // Button extends TextView, so button labels are joined in too. A contains check can match
        // a title, a message or a label.
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            all.append(view.getText()).append('\n');
        }
        return all.toString();
    }

    /**
     * Subclasses also match, and the last showing one in show order wins. For example,
     * shown(RatingDialog.class) returns a RatingDialog2. It gives null when none is showing.
     * androidx AlertDialog is not a framework AlertDialog, so prompts from ShadowAlertDialog never
     * count here.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        T last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                last = type.cast(dialog);
            }
        }
        return last;
    }

    @Test
    public void startsFromTheLauncherBindsItsButtonsAndBlocksTouchesFor5Seconds() {
        option activity = launch(true);

        assertEquals("Camera", activity.bcam.getText().toString());
        assertEquals("Gallery", activity.bgall.getText().toString());
        assertEquals("Check OTG", activity.otgb.getText().toString());
        assertEquals(View.VISIBLE, activity.circularProgressBar.getVisibility());
        // Tests the single flag bit, so other window flags don't matter.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".endoscope/photos").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".endoscope/videos").isDirectory());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));

        // Exactly 5 seconds later the progress bar is gone and the window takes touches again.
        idle(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.circularProgressBar.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void theOtgPromptShowsOnceAndSkipDoesNothing() {
        launch(false);
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Check OTG Compatibility \u26A0", shadowOf(prompt).getTitle().toString());
        assertFalse(shadowOf(prompt).isCancelable());

        // Negative is Skip. After it, and after the 5 s delay, nothing stays on screen.
        prompt.getButton(BUTTON_NEGATIVE).performClick();
        idle(Duration.ofSeconds(5));
        assertFalse(prompt.isShowing());
        int dialogs = ShadowDialog.getShownDialogs().size();

        // A second first-run launch adds no dialog at all. This shows that the earlier prompt was
        // recorded as done.
        launch(false);
        idle(Duration.ofSeconds(5));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void okAndTheOtgButtonCheckAfter3SecondsAndShowTheThirdInterstitial() {
        option activity = launch(false);
        // The unit is set before OK, so the interstitial is ready when the check ends.
        remote("ad-inter2", "inter-unit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        // At 2999 ms the check is still running, and one more millisecond brings the result.
        // Without a declared USB host feature the result is the "Sorry!" dialog.
        idle(Duration.ofMillis(2999));
        assertEquals(View.VISIBLE, activity.circularProgressBar.getVisibility());

        idle(Duration.ofMillis(1));
        assertEquals("Sorry!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(activity.mInterstitialAd3.isLoaded());
        // Runs one queued task, after which the third interstitial is no longer loaded; showing it
        // consumed it.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(activity.mInterstitialAd3.isLoaded());

        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        // Waits out the 5 s touch block before clicking the OTG button.
        idle(Duration.ofSeconds(5));
        activity.otgb.performClick();
        idle(Duration.ofSeconds(3));
        android.app.AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("congratulations", shadowOf(result).getTitle().toString());
        // With USB host declared, the success dialog comes with no negative button.
        assertEquals(View.GONE, result.getButton(BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void cameraAndGalleryOpenAtOnceWithoutAnInterstitialUnit() {
        option activity = launch(true);
        activity.bcam.performClick();
        assertEquals(USBCameraActivity.class.getName(), started(shadowOf(activity)));
        // Drains the posted tasks between clicks, so the second click starts from a quiet looper.
        idle(Duration.ZERO);
        activity.bgall.performClick();
        assertEquals(gall.class.getName(), started(shadowOf(activity)));
        idle(Duration.ZERO);
    }

    @Test
    public void aLoadedInterstitialShowsFirstAndOneNotLoadedIsAskedForAgain() {
        option activity = launch(true);
        new Firebase(DATABASE + "ad-inter2").setValue("inter-unit");
        // Steps one task at a time and stops as soon as the unit arrives. This happens before any
        // loading task runs, so the interstitial is still not loaded.
        while (activity.Admobadunit == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.bcam.performClick();
        assertEquals(USBCameraActivity.class.getName(), started(shadowOf(activity)));
        // The camera opens at once and the missing ad is logged under the tag "TAG".
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);

        idle(Duration.ZERO);
        activity.bgall.performClick();
        // Once loading has run, the gallery click shows the interstitial instead of starting gall.
        // The start follows only after the next idle.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(Duration.ZERO);
        assertEquals(gall.class.getName(), started(shadowOf(activity)));
    }

    @Test
    public void remoteValuesSetTheBannerFlagAndTheNativeAd() {
        option activity = launch(true);
        SharedPreferences sp = activity.getSharedPreferences("us.bridarex.endoscopecamera.inspectioncamera.borescopecameraa", Context.MODE_PRIVATE);
        // Reading false with a default of true proves that false was stored at startup.
        assertFalse(sp.getBoolean("banner", true));
        remote("banner2", "yes");
        assertTrue(sp.getBoolean("banner", false));
        // The comparison is case-sensitive: "yes" turns the flag on, "Yes" turns it off again.
        remote("banner2", "Yes");
        assertFalse(sp.getBoolean("banner", true));

        assertEquals(View.GONE, activity.ln.getVisibility());
        remote("native2", "native-unit");
        // The native unit is stored under "native" in the default preferences and shown at once.
        assertEquals("native-unit", PreferenceManager.getDefaultSharedPreferences(activity).getString("native", null));
        assertEquals(View.VISIBLE, activity.ln.getVisibility());
        assertEquals("Ad: native-unit", ((TextView) activity.findViewById(R.id.my_templaten)).getText().toString());
    }

    /**
     * Opens the speed-dial menu and clicks the given list item. Items 0 to 4 are rate, share,
     * about, intro and privacy.
     */
    private static void pick(option activity, int item) {
        activity.fabSpeedDial.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle(Duration.ZERO);
    }

    @Test
    public void theMenuRatesSharesAndShowsAboutIntroAndPrivacy() {
        option activity = launch(true);
        pick(activity, 0);
        RatingDialog rating = shown(RatingDialog.class);
        View form = rating.getWindow().getDecorView();
        // A rating of 2 shows the feedback form. The first Button found is Submit, because Submit
        // is added to the layout before Not Now.
        views(form, RatingBar.class, new ArrayList<>()).get(0).setRating(2);
        views(form, EditText.class, new ArrayList<>()).get(0).setText("blurry");
        views(form, Button.class, new ArrayList<>()).get(0).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser. Its text begins with the feedback and a blank
        // line.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals(activity.package_name, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("blurry\n\n"));
        assertFalse(rating.isShowing());

        pick(activity, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        // The shared text carries a store page address for the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        pick(activity, 2);
        assertTrue(texts(shown(AlertDialog.class)).contains("USB endoscope"));
        pick(activity, 3);
        assertEquals(MainIntroActivity.class.getName(), started(shadowOf(activity)));
        pick(activity, 4);
        assertTrue(texts(shown(AlertDialog.class)).contains("Privacy policy"));
    }

    @Test
    public void backShowsTheRatingDialogThatItem2PicksAndAsksBeforeExiting() {
        option activity = launch(true);
        // Created only, never started or resumed, and built without the launcher intent.
        option early = Robolectric.buildActivity(option.class).create().get();
        early.onBackPressed();
        AlertDialog exit = shown(AlertDialog.class);
        assertEquals("Do you want to Exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The early screen's back press shows only the exit question, with no rating dialog.
        assertNull(shown(RatingDialog.class));
        exit.getButton(BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        // No on the exit question keeps the screen.
        assertFalse(early.isFinishing());

        activity.onBackPressed();
        assertNull(shown(RatingDialog.class));
        // On the launched screen the rating dialog first appears on the second back press.
        activity.onBackPressed();
        assertEquals(RatingDialog.class, shown(RatingDialog.class).getClass());
        // Yes on the exit question finishes the screen.
        shown(AlertDialog.class).getButton(BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertTrue(activity.isFinishing());

        option second = launch(true);
        second.sp.edit().putBoolean("item2", true).commit();
        second.onBackPressed();
        assertNull(shown(RatingDialog2.class));
        second.onBackPressed();
        // With the "item2" flag set, the second back press shows RatingDialog2, found through the
        // RatingDialog search.
        assertEquals(RatingDialog2.class, shown(RatingDialog.class).getClass());
    }

    /** Sets a new native unit and counts the native ads that then reach the screen. */
    static int nativeAds(option activity) {
        // Drains earlier tasks, so only the tasks caused by the new write are counted.
        idle(Duration.ZERO);
        new Firebase(DATABASE + "native2").setValue("native-unit");
        int ads = 0;
        // Before each task, ln is set to GONE. Each task after which it is visible again counts as
        // one delivery, which gives the number of listeners that reacted.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            activity.ln.setVisibility(View.GONE);
            shadowOf(Looper.getMainLooper()).runOneTask();
            ads += activity.ln.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return ads;
    }

    @Test
    public void theScreenListensOnceWhileItLivesAndNoMoreOnceDestroyed() {
        ActivityController<option> screen = Robolectric.buildActivity(option.class).setup();
        // Two extra pause and resume cycles still give one delivery, so resuming adds no listener.
        screen.pause().resume().pause().resume();
        assertEquals(1, nativeAds(screen.get()));

        screen.pause().stop().destroy();
        // After destroy no delivery arrives. Later ad and banner values leave both fields null.
        assertEquals(0, nativeAds(screen.get()));
        remote("ad-inter2", "inter-unit");
        remote("banner2", "yes");
        assertNull(screen.get().Admobadunit);
        assertNull(screen.get().banner);
    }

    @Test
    public void permissionsAreAskedForAndARefusalOffersARetryThatRelaunches() {
        option activity = Robolectric.buildActivity(option.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1, with exactly the activity's permissions array.
        assertEquals(1, request.requestCode);
        assertArrayEquals(activity.permissions, request.requestedPermissions);

        activity.onRequestPermissionsResult(1, activity.permissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNull(shown(AlertDialog.class));
        // A single denial among three is enough to show the retry dialog.
        activity.onRequestPermissionsResult(1, activity.permissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        AlertDialog denied = shown(AlertDialog.class);
        assertTrue(texts(denied).contains("Permissions denied"));
        denied.getButton(BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertTrue(activity.isFinishing());
        // Retry finishes the screen and starts it again with its own intent.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(activity.permissions);
        // Once all permissions are granted, a fresh screen requests nothing.
        assertNull(shadowOf(launch(true)).getLastRequestedPermission());
    }

    @Test
    public void adtestShowsTheNativeAdInAPopupThatCloseDismisses() {
        option activity = launch(true);
        remote("native2", "native-unit");
        activity.adtest();
        idle(Duration.ZERO);
        // The popup is found through the application shadow, since the activity does not hand it
        // back.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Ad: native-unit", ((TextView) popup.getContentView().findViewById(R.id.my_templaten)).getText().toString());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }
}
