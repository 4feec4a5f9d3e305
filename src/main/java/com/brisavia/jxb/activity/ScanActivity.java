/*
 * Activity that only runs its base class's creation and sets no layout of its own.
 */
package com.brisavia.jxb.activity;

import android.os.Bundle;

public class ScanActivity extends BaseActivity {
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
