/*
 * Boots the app in a Robolectric sandbox with native graphics, so the decor view draws into a real
 * bitmap. Only the manifest decides which activity starts; nothing in here names it. The view dump
 * and the picture both come from the same decor view after the startup delay.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Not a test: the app's start under Robolectric, its host here. It starts the launcher activity
 * that the manifest names, lets the 5 s startup pass, prints the screen's views and saves
 * target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent the launcher would fire. If the manifest declared no launcher
        // activity it would be null, and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the main looper's clock by 5 seconds and runs every task posted for that span,
        // so delayed startup work has finished before the capture.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Width and height come from the layout pass done by setup(). A size of zero would make
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory. The target folder must already exist, or
        // the stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // A line looks like "  FrameLayout #content". The id part is left out for views without an
        // id.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // isShown is false when the view or any ancestor is not visible, so the "(hidden)" mark
        // also covers children of hidden groups.
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            // Depth-first, with two more spaces of indent per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
