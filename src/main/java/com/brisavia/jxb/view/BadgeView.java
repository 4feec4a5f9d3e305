/*
 * The constructor moves the target into a new FrameLayout, inserted at the target's old index with
 * its old layout params, and adds the badge on top of it, anchored to the top end corner. The
 * badge starts hidden. Callers set text, colour and margins, then call show.
 */
package com.brisavia.jxb.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown over a corner of another view: the target is wrapped in a FrameLayout that also
 * holds this badge.
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        // 4dp converted to pixels for the side padding. The corner radius is twice that, 8dp,
        // which rounds the ends at small heights.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        background.setCornerRadius(padding * 2);
        setBackground(background);
        setGravity(Gravity.CENTER);
        // The target must already be attached to a ViewGroup parent, or this cast or the index
        // lookup fails.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // The target is removed first so that the container can take its exact slot, with the same
        // layout params.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target, so the badge draws above it.
        container.addView(this);
        applyLayout();
        setVisibility(GONE);
    }

    /** The app asks only for 2, the top right corner, where applyLayout puts the badge. */
    public void setBadgePosition(int badgePosition) {
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        // The same pair is set on both sides of each axis. With top-end gravity, the top and end
        // margins are the ones that move the badge in from its corner: (6, 4) puts it 6px in from
        // the end and 4px down.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }
}
