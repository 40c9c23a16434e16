/*
 * Shows the sign-in screen as a two-page ViewPager, with the login form on page 0 and the
 * registration form on page 1. Both fragments find this activity's login_viewpager and switch
 * between these fixed page indexes.
 */
package com.ixrara.rc.activity.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixrara.rc.R;
import com.ixrara.rc.adapter.HomeFragmentPagerAdapter;

import java.util.ArrayList;

public class LoginActivity extends FragmentActivity{

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewPager = findViewById(R.id.login_viewpager);
        // The order of the adds sets the page indexes. LoginFragment jumps to 1 and
        // RegisterFragment jumps back to 0, so reordering these lines breaks both links.
        fragments = new ArrayList<>();
        fragments.add(new LoginFragment());
        fragments.add(new RegisterFragment());
        HomeFragmentPagerAdapter homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(
                getSupportFragmentManager(),fragments);
        viewPager.setAdapter(homeFragmentPagerAdapter);
    }
}
