// Stand-in for the maker's com.fenlavo.view.activity.BaseActivity, which cannot be had here: an
// AppCompatActivity whose progress hooks do nothing until overridden.
package com.fenlavo.view.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public void showProgress() {
    }

    public void hideProgress() {
    }
}
