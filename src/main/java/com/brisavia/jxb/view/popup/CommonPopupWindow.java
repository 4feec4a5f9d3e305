/*
 * Builds a PopupWindow from a Builder: the builder collects the view, size, outside-touch flag and
 * animation style, and create() hands it to the private constructor. showBottom lowers the alpha
 * of the owning Activity's window before showing the popup at the bottom, and dismiss sets that
 * alpha back to 1. The dimming depends on the builder's context being an Activity; any other
 * context shows the popup without dimming.
 */
package com.brisavia.jxb.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with a Builder; showBottom dims the screen behind it until it is dismissed.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Context context;

    private CommonPopupWindow(Builder builder) {
        // The last argument true makes the popup focusable, so it takes input such as the back key
        // while shown.
        super(builder.view, builder.width, builder.height, true);
        context = builder.context;
        setOutsideTouchable(builder.outsideTouchable);
        // A transparent background is set so that only the supplied view is drawn.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A style of 0 means none was set on the builder, so the platform's default animation
        // stays.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    /**
     * Shows the popup at the bottom of the parent's window, the screen behind dimmed to alpha.
     */
    public void showBottom(View parent, float alpha) {
        setBackgroundAlpha(alpha);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Outside touches and back also end up in dismiss, so the dim is undone on every close. A
        // popup shown without showBottom still sets the alpha to 1 here, which leaves an undimmed
        // window unchanged.
        super.dismiss();
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window to dim; for other contexts this method does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // An alpha of 0.5 draws the screen behind at half opacity, and 1 is fully opaque.
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private boolean outsideTouchable;
        private int animationStyle;

        /**
         * Unset fields keep Java defaults: a null view, size 0 by 0, no outside touch, and
         * animation style 0.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
