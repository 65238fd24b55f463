/*
 * Base for the activities here. onCreate fills mContext and the shared RequestFactory, lets the
 * subclass set its layout, binds the Butterknife fields, then calls init.
 */
package com.cybevex.kankan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.cybevex.kankan.http.RequestFactory;

public abstract class BaseActivity extends FragmentActivity {
    protected Activity mContext;
    protected RequestFactory requestFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        requestFactory = RequestFactory.getInstance(this);
        // bindLayout must set the content view before ButterKnife.bind looks views up in it. init
        // runs last, so it can use both the bound views and requestFactory.
        bindLayout();
        ButterKnife.bind(this);
        init();
    }

    protected abstract void bindLayout();

    protected abstract void init();

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
