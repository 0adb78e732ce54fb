/*
 * Builds a rating dialog entirely in code from the Bundle its Builder prepares: a coloured header
 * with an optional icon, a title and a close cross, then a prompt, a five-star bar and Share and
 * Rate buttons. Every setting, the listener included, travels in the fragment arguments, which
 * onCreateDialog reads into args. Each way out reaches report with a RatingAction and the stars
 * then chosen: the cross, Share, Rate, back or an outside tap, and each answer in the follow-up
 * feedback prompt. When Rate or the feedback prompt manages to open a store or mail app, the app
 * is marked as rated through RateMeDialogTimer.
 */
package com.calrovio.neon.photo.sticker.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.neon.photo.sticker.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks the user for a rating. The views are built in code and tagged "title", "rating", "close",
 * "rate" and "share". Everything the dialog needs lives in its arguments, so it survives a
 * fragment re-creation. Each way of ending it is told once to the listener with the stars chosen.
 */
public class RateMeDialog extends DialogFragment {
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * Filled in onCreateDialog; button, share, rate and report all read it, so they rely on the
     * dialog having been created.
     */
    private Bundle args;
    /**
     * Kept as a field so onCancel and end can read the stars at the moment the dialog closes.
     */
    private RatingBar ratingBar;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        args = getArguments();
        Activity activity = getActivity();
        // 12 dp in pixels: at density 2.0 that is 24 px, which makes the icon 4 × 24 = 96 px
        // square.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(args.getInt("headerColor"));
        header.setPadding(pad, pad, pad, pad);
        // getInt gives 0 for a missing key, so the icon appears only after showAppIcon is called
        // with a nonzero resource id.
        if (args.getInt("icon") != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(args.getInt("icon"));
            header.addView(icon, new LinearLayout.LayoutParams(4 * pad, 4 * pad));
        }
        TextView title = new TextView(activity);
        title.setTag("title");
        title.setText(args.getString("appName"));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 lets the title fill the remaining header width, which pushes
        // the close cross to the right edge.
        header.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1));
        ImageView close = new ImageView(activity);
        close.setTag("close");
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The cross dismisses first and then reports DISMISSED_WITH_CROSS with the current stars.
        close.setOnClickListener(v -> end(RatingAction.DISMISSED_WITH_CROSS));
        header.addView(close);

        TextView message = new TextView(activity);
        message.setText("How would you rate " + args.getString("appName") + "?");
        message.setTextColor(args.getInt("textColor"));
        message.setPadding(pad, pad, pad, pad);
        ratingBar = new RatingBar(activity);
        ratingBar.setTag("rating");
        ratingBar.setNumStars(5);
        // A step of 1 keeps the rating to whole stars, so the 4-or-more test in rate compares
        // whole values.
        ratingBar.setStepSize(1);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(pad, pad, pad, pad);
        // A missing flag reads as false, so both buttons stay hidden unless the builder turned
        // them on.
        Button share = button(buttons, "Share", args.getBoolean("showShare"));
        share.setOnClickListener(v -> share());
        Button rate = button(buttons, "Rate", args.getBoolean("showOK"));
        rate.setOnClickListener(v -> rate());
        // Any change to the rating reveals the Rate button even when showOK was false; nothing
        // hides it again.
        ratingBar.setOnRatingBarChangeListener((bar, stars, fromUser) -> rate.setVisibility(View.VISIBLE));

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(args.getInt("bodyColor"));
        root.addView(header);
        root.addView(message);
        LinearLayout.LayoutParams center = new LinearLayout.LayoutParams(WRAP, WRAP);
        center.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(ratingBar, center);
        root.addView(buttons);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A tap outside cancels the dialog, which ends in onCancel and is reported as
        // DISMISSED_WITH_BACK_OR_CLICK.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** Adds a button tagged with its text in lower case, on the header colour. */
    private Button button(LinearLayout parent, String text, boolean visible) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTag(text.toLowerCase());
        button.setTextColor(Color.WHITE);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must come after the pressed entry, or the pressed colour would never show.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressedColor")));
        background.addState(new int[0], new ColorDrawable(args.getInt("headerColor")));
        button.setBackground(background);
        parent.addView(button);
        return button;
    }

    /** Back key or a tap outside. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only reports here, since the dialog is already being cancelled; the stars are whatever
        // was chosen before cancelling.
        report(RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating());
    }

    private void share() {
        // The shared text is the store web link built from the "package" argument.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + args.getString("package"));
        open(getActivity(), Intent.createChooser(send, "Share " + args.getString("appName")));
        // SHARED_APP is reported even when no app could take the share.
        end(RatingAction.SHARED_APP);
    }

    /** 4 or 5 stars (or no feedback address) go to the store page; fewer offer feedback by email. */
    private void rate() {
        final Activity activity = getActivity();
        final float rating = ratingBar.getRating();
        final String email = args.getString("email");
        // The activity, stars and address are read before dismissing. After that, the code uses
        // only these locals and args, never the dialog's views.
        dismiss();
        // Examples: 5 stars go to the store; 3 stars with an address open the feedback prompt; 3
        // stars without an address go to the store too; 0 stars (Rate shown by default, nothing
        // chosen) with an address open the prompt.
        if (rating >= 4 || email == null) {
            Uri store = Uri.parse("market://details?id=" + args.getString("package"));
            if (open(activity, new Intent(Intent.ACTION_VIEW, store))) {
                // Marked as rated only when a store app actually opened. The report below is sent
                // either way, and it is HIGH_RATING_WENT_TO_STORE even for a low rating that had
                // no address.
                RateMeDialogTimer.setRated(activity);
            }
            report(RatingAction.HIGH_RATING_WENT_TO_STORE, rating);
            return;
        }
        // The follow-up prompt is built on the activity, because the rating dialog has already
        // been dismissed.
        new AlertDialog.Builder(activity)
                .setMessage("Would you tell us by email what we could do better?")
                .setPositiveButton("Send", (d, which) -> {
                    Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                            .putExtra(Intent.EXTRA_SUBJECT, args.getString("appName") + " feedback");
                    if (open(activity, mail)) {
                        RateMeDialogTimer.setRated(activity);
                    }
                    // LOW_RATING_GAVE_FEEDBACK is reported whether or not a mail app opened; only
                    // setRated depends on it.
                    report(RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                })
                .setNegativeButton("No", (d, which) -> report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating))
                .setOnCancelListener(d -> report(RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating))
                .show();
    }

    private void end(RatingAction action) {
        dismiss();
        report(action, ratingBar.getRating());
    }

    private void report(RatingAction action, float rating) {
        // The listener is read afresh from the arguments each time; with none set, nothing is
        // reported.
        OnRatingListener listener = args.getParcelable("listener");
        if (listener != null) {
            listener.onRating(action, rating);
        }
    }

    /**
     * Returns false instead of throwing when no app handles the intent, so callers can decide
     * whether to mark the app as rated.
     */
    private static boolean open(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("appName", appName);
            // Default colours, which the setters below overwrite.
            args.putInt("headerColor", Color.DKGRAY);
            args.putInt("bodyColor", Color.WHITE);
            args.putInt("textColor", Color.DKGRAY);
            args.putInt("pressedColor", Color.GRAY);
        }

        private Builder put(String key, int color) { args.putInt(key, color); return this; }
        private Builder put(String key, boolean flag) { args.putBoolean(key, flag); return this; }

        public Builder setHeaderBackgroundColor(int color) { return put("headerColor", color); }
        public Builder setBodyBackgroundColor(int color) { return put("bodyColor", color); }
        public Builder setBodyTextColor(int color) { return put("textColor", color); }
        public Builder setRateButtonPressedBackgroundColor(int color) { return put("pressedColor", color); }
        public Builder showAppIcon(int iconResId) { return put("icon", iconResId); }
        public Builder setShowShareButton(boolean show) { return put("showShare", show); }
        /** Otherwise the rate button appears once a rating is chosen. */
        public Builder setShowOKButtonByDefault(boolean show) { return put("showOK", show); }

        /** Low ratings offer feedback to this address; without one they go to the store too. */
        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            // The dialog gets a copy, so setter calls made on the builder after build don't change
            // a dialog already built.
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }
}
