/*
 * Stand-in for the rating dialog library (the served 1.0.8 is built on the old support library):
 * a dialog with the icon, a rating bar and the given colours. session(n) shows it on every n-th
 * show(), counted in preferences of its own class. A rating at or above the threshold opens the
 * store page and closes; below it, a feedback field and Submit hand the text to the listener.
 */
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class RatingDialog extends Dialog {
    private final Builder builder;

    RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.icon);
        TextView title = new TextView(context);
        title.setText("How was your experience with us?");
        title.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        final EditText feedback = new EditText(context);
        feedback.setHint("Suggest us what went wrong and we'll work on it");
        final Button submit = new Button(context);
        submit.setText("Submit");
        submit.setTextColor(ContextCompat.getColor(context, builder.positiveButtonTextColor));
        Button later = new Button(context);
        later.setText("Not Now");
        later.setTextColor(ContextCompat.getColor(context, builder.negativeButtonTextColor));
        feedback.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        layout.addView(icon);
        layout.addView(title);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(feedback);
        layout.addView(submit);
        layout.addView(later);
        setContentView(layout);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= builder.threshold) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
                dismiss();
            } else {
                feedback.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(view -> {
            if (builder.listener != null) {
                builder.listener.onFormSubmitted(feedback.getText().toString());
            }
            dismiss();
        });
        later.setOnClickListener(view -> dismiss());
    }

    @Override
    public void show() {
        SharedPreferences prefs = getContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
        int count = prefs.getInt("session_count", 0) + 1;
        if (count < builder.session) {
            prefs.edit().putInt("session_count", count).apply();
            return;
        }
        prefs.edit().putInt("session_count", 0).apply();
        super.show();
    }

    public static class Builder {
        final Context context;
        int session = 1;
        float threshold = 1;
        Drawable icon;
        int titleTextColor;
        int ratingBarColor;
        int positiveButtonTextColor;
        int negativeButtonTextColor;
        String playstoreUrl;
        RatingDialogFormListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public Builder ratingBarColor(int color) {
            ratingBarColor = color;
            return this;
        }

        public Builder positiveButtonTextColor(int color) {
            positiveButtonTextColor = color;
            return this;
        }

        public Builder negativeButtonTextColor(int color) {
            negativeButtonTextColor = color;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** The dialog's class is the builder's: RatingDialog2.Builder builds a RatingDialog2. */
        @SuppressWarnings("unchecked")
        public <D extends RatingDialog> D build() {
            return (D) create();
        }

        RatingDialog create() {
            return new RatingDialog(context, this);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
