/* Stand-in for the second rating dialog: the same dialog, with its own session count. */
package com.codemybrainsout.ratingdialog;

import android.content.Context;

public class RatingDialog2 extends RatingDialog {
    RatingDialog2(Context context, RatingDialog.Builder builder) {
        super(context, builder);
    }

    public static class Builder extends RatingDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        RatingDialog create() {
            return new RatingDialog2(context, this);
        }
    }
}
