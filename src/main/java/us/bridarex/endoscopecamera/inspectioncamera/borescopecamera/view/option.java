/*
 * Runs the home screen of a USB inspection camera app. Its buttons open the camera or gallery
 * screen or run a USB host (OTG) check, and its speed-dial menu offers sharing, rating, about,
 * privacy and a replay of the intro. Ad unit IDs and a banner flag come from remote database
 * listeners registered in onCreate. The interstitial ID must arrive before ShowAd, ShowAd2 and
 * ShowAd3 show anything; until then those methods go straight to their screen or do nothing.
 * onCreate also requests storage and audio permissions, creates the photo and video folders, and
 * on first launches shows the OTG dialog and the intro screen, whose result onActivityResult
 * records. onDestroy detaches the listeners that onCreate and call_native_ad attach.
 */
package us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.codemybrainsout.ratingdialog.RatingDialog2;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.google.android.ads.nativetemplates2.TemplateView2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.NavigationMenu;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.serenegiant.usb.Size;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.bridarex.endoscopecamera.inspectioncamera.borescopecamera.R;

public class option
        extends AppCompatActivity {
    /**
     * Key in the default preferences that stays true until the intro screen returns RESULT_OK;
     * onCreate launches the intro for a result while it is true.
     */
    public static final String PREF_KEY_FIRST_START = "com.heinrichreimersoftware.materialintro.demo.PREF_KEY_FIRST_START";
    /**
     * Request code that lets onActivityResult pick out the intro screen's result.
     */
    public static final int REQUEST_CODE_INTRO = 2;
    /**
     * ButterKnife fills these four views when onCreate calls bind; they stay null until then, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.bgall)
    public Button bgall;
    @BindView(R.id.bcam)
    public Button bcam;
    @BindView(R.id.otgb)
    public Button otgb;
    @BindView(R.id.progressBar1)
    public ProgressBar circularProgressBar;
    Context context;
    FabSpeedDial fabSpeedDial;
    LinearLayout ln;
    /**
     * Holds only the firstrun flag, in a preference file of its own.
     */
    SharedPreferences prefs;
    /**
     * Holds the banner flag written by the remote listener, and is read for item2 in
     * onBackPressed.
     */
    SharedPreferences sp;
    SharedPreferences sp2;
    /**
     * These three are requested together in one call: if any one is missing, onCreate asks for all
     * of them.
     */
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO

    };  private static final int REQUEST_CODE = 1;  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleract);

        fabSpeedDial = findViewById(R.id.fabs);
        ln = findViewById(R.id.ln);
        // bind must come after setContentView so the annotated views exist; the progress bar used
        // just below depends on it.
        ButterKnife.bind(this);

        prefs = getSharedPreferences(" us.bridarex.endoscopecamera.borescopecamera.inspectioncamera.view", MODE_PRIVATE);
        sp = getSharedPreferences("us.bridarex.endoscopecamera.inspectioncamera.borescopecameraa", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows the OTG dialog once. The flag is written
        // false right away, so later launches skip the dialog even if it was never answered.
        if (prefs.getBoolean("firstrun", true)) {

            circularProgressBar.setVisibility(View.VISIBLE);
            showotg();
            prefs.edit().putBoolean("firstrun", false).apply();
        }
        // The intro keeps coming back until it reports RESULT_OK; onActivityResult finishes this
        // screen on any other result.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PREF_KEY_FIRST_START, true)) {
            Intent i = new Intent(this, MainIntroActivity.class);
            startActivityForResult(i, REQUEST_CODE_INTRO);
        }

        // On every onCreate, including the restart that the permission re-try button causes,
        // touches are ignored for 5000 ms while the spinner shows. The posted Runnable then lifts
        // the flag and hides the spinner.
        circularProgressBar.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                circularProgressBar.setVisibility(View.GONE);

            }
        }, 5000);


        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;
            }
        });
        // Each branch returns true to report the click as handled, unknown IDs included through
        // the default case.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.five:
                        rate3();
                        return true;
                    case R.id.first:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        // Shares a plain-text message with the store link through any app that
                        // accepts ACTION_SEND.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=us.bridarex.endoscopecamera.borescopecamera.inspectioncamera");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        return true;
                    case R.id.third:
                        showaboutUs();
                        return true;
                    case R.id.fi:
                        // Replays the intro with startActivity rather than for a result, so
                        // onActivityResult is not reached and the first-start flag is left as it
                        // is.
                        Intent in = new Intent(option.this, MainIntroActivity.class);
                        startActivity(in);
                        return true;
                    case R.id.second:
                        privacy();
                        return true;

                    default:
                        return true;
                }

            }
        });

        // Checks each permission in turn. At the first missing one it requests the whole array
        // once and stops, so the user sees a single request; the answer arrives in
        // onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
                break;
            }
        }

        // Creates the dot-prefixed photo folder under the external storage root; mkdirs also makes
        // the parent folder, and the exists check skips the work on later launches.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + ".endoscope/photos");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Same for the videos folder, which shares that parent.
        File file2 = new File(Environment.getExternalStorageDirectory() + File.separator + ".endoscope/videos");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        //Firebase database ref
        FirebaseApp.initializeApp(this);
        FirebaseDatabase.getInstance().getReference("message");
        // mRef holds the interstitial unit ID, mRef1 the banner flag and mRef2 the native unit ID.
        // Each listener's first callback delivers the current value, and later ones deliver each
        // change.
        mRef = new
                Firebase("https://app-db.example/ad-inter2");
        mRef1 = new
                Firebase("https://app-db.example/banner2");
        mRef2 = new
                Firebase("https://app-db.example/native2");
        // Read from the database
        mListener = mRef.addValueEventListener(new com.firebase.client.
                ValueEventListener() {
            public void onDataChange(com.firebase.client.
                                             DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and
                // again
                // whenever data at this location is updated.

                Admobadunit = dataSnapshot.getValue(String.class);
                // Each update rebuilds all three interstitials with the same unit ID and starts
                // loading them, replacing any ad loaded before. ShowAd, ShowAd2 and ShowAd3 each
                // use a different one of them.
                mInterstitialAd = new InterstitialAd(option.this);
                mInterstitialAd.setAdUnitId(Admobadunit);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd2 = new InterstitialAd(option.this);
                mInterstitialAd2.setAdUnitId(Admobadunit);
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                mInterstitialAd3 = new InterstitialAd(option.this);
                mInterstitialAd3.setAdUnitId(Admobadunit);
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());

            }

            public void onCancelled(FirebaseError firebaseError) {
                // Failed to read value

            }
        });

        // The banner flag is true only when the remote value is exactly "yes". A null or any other
        // value stores false. onBackPressed reads sp, which onCreate opens before this runs.
        mListener1 = mRef1.addValueEventListener(new com.firebase.client.
                ValueEventListener() {
            public void onDataChange(com.firebase.client.
                                             DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and
                // again
                // whenever data at this location is updated.

                banner = dataSnapshot.getValue(String.class);
                if ("yes".equals(banner)) {
                    sp.edit().putBoolean("banner", true).apply();

                } else {
                    sp.edit().putBoolean("banner", false).apply();
                }

            }

            public void onCancelled(FirebaseError firebaseError) {
                // Failed to read value

            }
        });
        // onResume runs right after onCreate, so at start this listener is soon swapped for the
        // one onResume attaches.
        call_native_ad();
        // Subscribes to the messaging topic global so that pushes sent to that topic reach this
        // device.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("global")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {


                    }
                });


    }

    /**
     * Shows the OTG prompt, which back and outside taps cannot dismiss. Ok shows the spinner for
     * 3000 ms, then runs the USB host check and the third interstitial; Skip only closes the
     * prompt.
     */
    public void showotg() {


        new FancyGifDialog.Builder(this).setTitle("Check OTG Compatibility \u26A0").setMessage("before using this app please check if your device support otg technology ").setNegativeBtnText("Skip").setPositiveBtnText("Ok").setGifResource(R.drawable.otgg).isCancellable(false).OnPositiveClicked(new FancyGifDialogListener() {
            public void OnClick() {

                circularProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        circularProgressBar.setVisibility(View.GONE);
                        CheckOTGSupport();
                        ShowAd3();

                    }
                }, 3000);


            }
        }).OnNegativeClicked(new FancyGifDialogListener() {
            public void OnClick() {

            }
        }).build();
    }

    /**
     * Reads the native unit ID from the remote database and keeps it under "native" in the default
     * preferences. Each received value starts a new native ad request. A loaded ad reveals ln and
     * fills the template inside it. A call replaces the listener that the last call added.
     */
    public void call_native_ad() {
        if (mListener2 != null) {
            mRef2.removeEventListener(mListener2);
        }
        mListener2 = mRef2.addValueEventListener(new com.firebase.client.
                ValueEventListener() {
            public void onDataChange(com.firebase.client.
                                             DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and
                // again
                // whenever data at this location is updated.

                adnative = dataSnapshot.getValue(String.class);
                // The value is stored as received; a null value removes the key, as putString does
                // with null.
                PreferenceManager.getDefaultSharedPreferences(option.this).edit().putString("native", adnative).apply();


                // A new AdLoader is built for each update, and each loaded ad replaces the one
                // shown in the template.
                AdLoader adLoader = new AdLoader.Builder(option.this, adnative).forUnifiedNativeAd(
                        new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                // ln is shown only once an ad has arrived, so its container
                                // appears together with the ad content.
                                ln.setVisibility(View.VISIBLE);

                                TemplateView2 template = findViewById(R.id.my_templaten);


                                template.setNativeAd(unifiedNativeAd);

                            }
                        }).build();

                adLoader.loadAd(new PublisherAdRequest.Builder().build());

            }

            public void onCancelled(FirebaseError firebaseError) {
                // Failed to read value

            }
        });
    }

    /**
     * Assigned in onCreate, with mListener2 set in call_native_ad, and read in onDestroy to detach
     * each listener.
     */
    private Firebase mRef, mRef1, mRef2;
    private com.firebase.client.ValueEventListener mListener, mListener1, mListener2;
    Firebase mRef3;
    /**
     * Null until the first interstitial value arrives. ShowAd, ShowAd2 and ShowAd3 test it to know
     * whether the interstitial objects have been built.
     */
    String Admobadunit;
    /**
     * Native unit ID from mRef2, read by call_native_ad and adtest.
     */
    String adnative;
    String adnativeexit;
    /**
     * Last raw banner value; only the result of its "yes" check is kept, in sp.
     */
    String banner;

    /**
     * Shows one of the two dialogs, by whether the device has the USB host feature. Neither
     * dialog's buttons do anything beyond closing it.
     */
    public void CheckOTGSupport() {

        // The USB host feature lets the device act as host to USB devices such as the camera over
        // an OTG cable.
        final boolean supported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);

        // Exactly one of the two branches runs, since they test supported and its negation.
        if (!supported) {
            new FancyGifDialog.Builder(this)
                    .setTitle("Sorry!")
                    .setMessage("Your device not support OTG technology")
                    .setNegativeBtnText("Skip")
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.checkerror)//pass your gif, png or jpg
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .build();
        }
        if (supported) {
            new FancyGifDialog.Builder(this)
                    .setTitle("congratulations")
                    .setMessage("Your device support OTG technology")
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.donecheck)//pass your gif, png or jpg
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {


                        }
                    })
                    .build();
        }
    }


    /**
     * ButterKnife routes clicks on the three buttons here once bind has run in onCreate.
     */
    @OnClick({R.id.bcam, R.id.bgall, R.id.otgb})
    public void setViewOnClickEvent(View view)
    {
        switch (view.getId()) {
            // Camera button. ShowAd decides whether an ad comes first, and the camera screen opens
            // either before or after it.
            case R.id.bcam:

                ShowAd();
                return;
            case R.id.bgall:
                ShowAd2();
                return;
            // OTG button: the same 3000 ms spinner delay as the first-run prompt, then the check
            // dialog and the third interstitial. Each tap posts its own Runnable, so repeated taps
            // each bring their own dialog.
            case R.id.otgb:

                circularProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        circularProgressBar.setVisibility(View.GONE);
                        CheckOTGSupport();
                        ShowAd3();

                    }
                }, 3000);
                return;
        }
    }

    /**
     * Built and rebuilt in the mRef listener and null until then, which the Admobadunit checks
     * guard against.
     */
    InterstitialAd mInterstitialAd, mInterstitialAd2, mInterstitialAd3;

    public void gotogall() {
        startActivity(new Intent(this, gall.class));
    }

    /**
     * Opens the USB camera screen on top of this one, so back returns here.
     */
    public void gotocamera() {
        startActivity(new Intent(this, USBCameraActivity.class));
    }

    /**
     * Opens the camera screen, showing mInterstitialAd first when it is loaded. With a loaded ad,
     * navigation waits for onAdClosed; without one it happens at once and a new load starts.
     * Without a unit ID it only navigates.
     */
    public void ShowAd() {

        if (Admobadunit != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                gotocamera();

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("TAG", "The interstitial wasn't loaded yet.");

            }
            // Set just after show is called and replaced on each call. It stays attached, so any
            // later close of this ad also opens the camera and starts the next load.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                public void onAdFailedToLoad(int errorCode) {


                    // Code to be executed when an ad request fails.
                }

                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    gotocamera();
                    // Reloads right after closing, because a shown interstitial cannot be shown a
                    // second time.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }
            });

        } else {
            gotocamera();


        }

    }

    /**
     * Same flow as ShowAd, with mInterstitialAd2 and the gallery screen.
     */
    public void ShowAd2() {
        if (Admobadunit != null) {

            if (mInterstitialAd2.isLoaded()) {
                mInterstitialAd2.show();
            } else {
                gotogall();

                mInterstitialAd2.loadAd(new AdRequest.Builder().build());
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            // Closing this ad opens the gallery and starts loading the next one.
            mInterstitialAd2.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                public void onAdFailedToLoad(int errorCode) {


                    // Code to be executed when an ad request fails.
                }

                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    gotogall();
                    mInterstitialAd2.loadAd(new AdRequest.Builder().build());

                }
            });


        } else {
            gotogall();

        }


    }


    /**
     * After 500 ms, shows mInterstitialAd3 or starts loading it; it opens no screen. With no unit
     * ID it does nothing.
     */
    public void ShowAd3() {


        if (Admobadunit != null) {

            new Handler().postDelayed(new Runnable() {

                public void run() {

                    if (mInterstitialAd3.isLoaded()) {
                        mInterstitialAd3.show();
                    } else {


                        // When nothing is loaded, no ad appears this time; the load prepares one
                        // for the next OTG check.
                        mInterstitialAd3.loadAd(new AdRequest.Builder().build());
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                    mInterstitialAd3.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            // Code to be executed when an ad finishes loading.
                        }

                        public void onAdFailedToLoad(int errorCode) {


                            // Code to be executed when an ad request fails.
                        }

                        public void onAdOpened() {
                            // Code to be executed when the ad is displayed.
                        }

                        public void onAdLeftApplication() {
                            // Code to be executed when the user has left the app.
                        }

                        // Closing only starts the next load, since this path opens no screen.
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.

                            mInterstitialAd3.loadAd(new AdRequest.Builder().build());

                        }
                    });


                }
            }, 500);
        }

    }

    private void privacy() {
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)

                .setView(R.layout.copyright)


                .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })


                .show();
    }

    /**
     * Shows the about layout in the same themed dialog; GOT IT only closes it.
     */
    private void showaboutUs() {
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)

                .setView(R.layout.about)


                .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })


                .show();
    }

    private AlertDialog mDialog;

    /**
     * Shown when a permission is refused. It cannot be cancelled, so the only way on is re-try,
     * which finishes and restarts this activity with the same intent; onCreate then asks for the
     * permissions again.
     */
    private void showdenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Ajout du message et des propriétés de la boite de dialogue
        builder.setCancelable(false);
        builder.setMessage("please allow the permissions, this app need storage access to retrieve and save pictures and videos from your device and record videos with sound");
        builder.setTitle("Permissions denied");

        builder.setPositiveButton("re-try", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();
                startActivity(getIntent());
            }
        });


        // Création de la boite de dialogue
        AlertDialog dialog = builder.create();

        // Montrer la boite de dialogue
        dialog.show();
        }

    /**
     * Shows the denial dialog once if any answer for REQUEST_CODE is a refusal, then stops. An
     * empty grantResults, as from an interrupted request, shows nothing. Example: grants {granted,
     * denied, granted} stop at the second entry and show the dialog once.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int grantResult : grantResults) {
            if (requestCode == REQUEST_CODE && grantResult != PackageManager.PERMISSION_GRANTED) {
                showdenied();
                return;
            }
        }
    }

        boolean doubleBackToExitPressedOnce = false;

        /**
         * Back does not leave at once. It opens a Yes/No exit dialog that cannot be cancelled and,
         * in the same call, a rating dialog: rate2 when sp holds item2 as true, rate otherwise.
         * Yes finishes the activity; No closes only the exit dialog.
         */
        @Override
        public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Ajout du message et des propriétés de la boite de dialogue
        builder.setCancelable(false);
        builder.setMessage("Do you want to Exit?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {

        finish();
        }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        }
        });
        // Création de la boite de dialogue
        AlertDialog dialog = builder.create();

        // Montrer la boite de dialogue
        dialog.show();
        if(sp.getBoolean("item2",false)){

        rate2();
        }else {
        rate();
        }
        }

/**
 * Application ID used in the store links and as the feedback email subject.
 */
String package_name = "us.bridarex.endoscopecamera.inspectioncamera.borescopecamera";
    String p1 = "us.endoscope";
    String p2 = "appforandroid.";
    String p3 = "endoscopecamera.borescope";
    String p4 = "camera.inspec";
    String p5 = "tioncamera";
    String y15 = " us.bridarex.endoscopecamera";
    String y16 = ".borescopecamera.inspectioncamera";
    /**
     * Shows a native ad in a centred popup window that wraps its content. The close button
     * dismisses the popup.
     */
    public void adtest() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflate = layoutInflater.inflate(R.layout.adtest, findViewById(R.id.relativeLayout1));
        Button button = inflate.findViewById(R.id.close);
        AdLoader adLoader = new AdLoader.Builder(this, adnative).forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd2) {
                        // Also reveals ln on the main screen, as call_native_ad does.
                        ln.setVisibility(View.VISIBLE);

                        TemplateView2 template = inflate.findViewById(R.id.my_templaten);


                        template.setNativeAd(unifiedNativeAd2);

                    }
                }).build();

        adLoader.loadAd(new PublisherAdRequest.Builder().build());
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take focus, so the back key dismisses it before it reaches
        // onBackPressed.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Rating dialog for the menu. Session 1, threshold 4, the icon, colours and store link go to
     * the library, which uses them to decide when the dialog shows and where a rating leads; text
     * typed in its feedback form is passed to send. Back and outside taps cannot close it.
     */
    public void rate3() {
        Drawable drawable = getResources().getDrawable(R.mipmap.hico);
        RatingDialog Ratingdialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4)
                .icon(drawable)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimaryDark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        Ratingdialog.show();
        Ratingdialog.setCanceledOnTouchOutside(false);
        Ratingdialog.setCancelable(false);

    }

    /**
     * Same as rate3 but built with RatingDialog2 and session 2; onBackPressed picks it when item2
     * is true in sp.
     */
    public void rate2() {
        Drawable drawable = getResources().getDrawable(R.mipmap.hico);
        RatingDialog2 Ratingdialog2 = new RatingDialog2.Builder(this)
                .session(2)
                .threshold(4)
                .icon(drawable)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimaryDark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)
                .onRatingBarFormSumbit(new RatingDialog2.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        Ratingdialog2.show();
        Ratingdialog2.setCanceledOnTouchOutside(false);
        Ratingdialog2.setCancelable(false);
    }

    /**
     * Same as rate3 with session 3; onBackPressed shows it unless item2 is true.
     */
    public void rate() {
        Drawable drawable = getResources().getDrawable(R.mipmap.hico);
        RatingDialog Ratingdialog = new RatingDialog.Builder(this)
                .session(3)
                .threshold(4)
                .icon(drawable)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.colorPrimary)
                .negativeButtonTextColor(R.color.colorPrimaryDark)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)

                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        Ratingdialog.show();
        Ratingdialog.setCanceledOnTouchOutside(false);
        Ratingdialog.setCancelable(false);

    }

    /**
     * RESULT_OK from the intro clears the first-start flag so the intro is not shown again. Any
     * other result, such as back from the intro, keeps the flag true and finishes this activity,
     * so the next launch starts with the intro.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_INTRO:
                if (resultCode == Activity.RESULT_OK) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()

                            .putBoolean(PREF_KEY_FIRST_START, false)

                            .apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()

                            .putBoolean(PREF_KEY_FIRST_START, true)

                            .apply();

                    finish();
                }
                break;
        }

    }

    /**
     * Opens an email chooser for rating feedback: the subject is the application ID, and the body
     * is the feedback, a run of blank lines, then the store link. ACTION_SENDTO with a mailto URI
     * limits matching apps to email handlers.
     */
    public void send(String feedback) {


        Intent i = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        i.setType("message/rfc822");
        i.setData(Uri.parse("mailto:feedback@mail.example"));
        i.putExtra(Intent.EXTRA_SUBJECT, package_name);
        i.putExtra(Intent.EXTRA_TEXT, feedback + "\n\n\n\n\n\n\n\n\n\n\n\n" + "https://play.google.com/store/apps/details?id=" + package_name);

        startActivity(Intent.createChooser(i, "Choose an Email client :"));
    }

    private UVCCameraHelper mCameraHelper;

    /**
     * Turns each non-null preview size into "widthxheight"; for example, 1280 by 720 gives
     * "1280x720". Returns null, not an empty list, when the helper reports null or no sizes.
     */
    private List<String> getResolutionList() {
        List<String> resolutionList = null;
        List<Size> list = mCameraHelper.getSupportedPreviewSizes();
        if (list != null && list.size() != 0) {
            resolutionList = new ArrayList<>();
            for (Size size : list) {
                if (size != null) {
                    resolutionList.add(size.width + "x" + size.height);
                }
            }
        }
        return resolutionList;
    }

    String accountName;
    private String accountName2;
    String messag;
    private String messag2;
    RelativeLayout relaexit;
    LinearLayout relativeLayout1;
    AdView mAdView;

    @Override
    public void onPause() {
        // Pauses the banner before super.onPause so it stops its work while the screen is not in
        // front; the null check covers a banner that was never set.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each return to the screen attaches a fresh native ad listener; its first callback
        // delivers the current unit ID and loads a new native ad.
        call_native_ad();
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Detaches all three database listeners so no callback builds ads or writes preferences
        // for a destroyed activity. mListener2 is set by the call_native_ad call in onCreate.
        mRef.removeEventListener(mListener);
        mRef1.removeEventListener(mListener1);
        mRef2.removeEventListener(mListener2);
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
