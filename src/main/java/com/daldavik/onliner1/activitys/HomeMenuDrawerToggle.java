/*
 * Links HomeMenuActivity's drawer to its toolbar through ActionBarDrawerToggle, which switches the
 * navigation icon with the drawer state and uses the two string resources as the open and close
 * descriptions; it overrides nothing.
 */
package com.daldavik.onliner1.activitys;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;

class HomeMenuDrawerToggle extends ActionBarDrawerToggle {
    final HomeMenuActivity homeMenuActivity;

    HomeMenuDrawerToggle(HomeMenuActivity homeMenuActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.homeMenuActivity = homeMenuActivity;
    }
}
