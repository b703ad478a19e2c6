/*
 * Hosts a FindPwdFragment in R.id.layout_find_password. init reuses the fragment the
 * FragmentManager already holds in that container, such as one restored after recreation, and only
 * adds a new one when none is there.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.torlavia.client.R;
import com.torlavia.client.fragment.FindPwdFragment;

public class FindPwdActivity extends FragmentActivity{

    private final String TAG = FindPwdActivity.class.getName();

    private FindPwdFragment findPwdFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "======activity create start=====");
        super.onCreate(savedInstanceState);	
        setContentView(R.layout.activity_find_login_password);
        Log.d(TAG, "======activity create end=====");
        init();

    }

    public void init(){
        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated the restored fragment is found by container id, and
        // adding again would stack a second copy.
        if (fm.findFragmentById(R.id.layout_find_password) instanceof FindPwdFragment) {
            findPwdFragment = (FindPwdFragment) fm.findFragmentById(R.id.layout_find_password);
            return;
        }
        findPwdFragment = new FindPwdFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.layout_find_password, findPwdFragment);
        // Allows the commit even after state was saved, though this add may then be missing after
        // a restore.
        ft.commitAllowingStateLoss();
    }
}
