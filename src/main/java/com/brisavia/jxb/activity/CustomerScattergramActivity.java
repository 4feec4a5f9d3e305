/*
 * Activity that only runs BaseActivity's onCreate, setting no layout and adding nothing.
 */
package com.brisavia.jxb.activity;

import android.os.Bundle;

public class CustomerScattergramActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
