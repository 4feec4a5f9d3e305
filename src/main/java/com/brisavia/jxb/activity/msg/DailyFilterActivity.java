/*
 * Shows the daily filter layout as a full screen with the immersive status bar, and has no further
 * behaviour.
 */
package com.brisavia.jxb.activity.msg;

import android.os.Bundle;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;

public class DailyFilterActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initImmersionBar();
    setContentView(R.layout.activity_daily_filter);
  }
}
