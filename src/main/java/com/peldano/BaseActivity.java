package com.peldano;

import android.support.v7.app.AppCompatActivity;

/**
 * Base Activity for all Activities. The layouts hold their own Toolbar, so the theme has no action
 * bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
