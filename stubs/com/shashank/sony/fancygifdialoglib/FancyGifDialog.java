/*
 * Stand-in for the GIF dialog library (not served): a dialog with title, message and image, a
 * positive button, and a negative one only when its text is given. Each button runs its listener
 * and closes the dialog.
 */
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

/**
 * Unlike the real library, which plays the GIF in its own dialog layout, this stub builds a plain
 * AlertDialog and shows the resource in an ordinary ImageView.
 */
public class FancyGifDialog {
    public static class Builder {
        private final Activity activity;
        private final AlertDialog.Builder dialog;
        private String positiveText;
        private String negativeText;
        private FancyGifDialogListener positive;
        private FancyGifDialogListener negative;

        public Builder(Activity activity) {
            this.activity = activity;
            dialog = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeText = text;
            return this;
        }

        public Builder setGifResource(int resource) {
            ImageView image = new ImageView(activity);
            image.setImageResource(resource);
            dialog.setView(image);
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            dialog.setCancelable(cancellable);
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            positive = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener listener) {
            negative = listener;
            return this;
        }

        public FancyGifDialog build() {
            dialog.setPositiveButton(positiveText, (d, which) -> run(positive));
            if (negativeText != null) {
                dialog.setNegativeButton(negativeText, (d, which) -> run(negative));
            }
            dialog.show();
            return new FancyGifDialog();
        }

        private static void run(FancyGifDialogListener listener) {
            if (listener != null) {
                listener.OnClick();
            }
        }
    }
}
