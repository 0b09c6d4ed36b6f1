/*
 * Inflates the main activity layout and looks each view up once, so callers reach the drawer, the
 * navigation view and the app-bar views through final fields rather than repeated findViewById
 * calls.
 */
package com.talnetia.igen2020.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talnetia.igen2020.R;

// Written by hand as view binding would generate it for layout/activity_main.xml (no Android Gradle plugin runs here).
public final class ActivityMainBinding {
    @NonNull
    private final DrawerLayout rootView;
    @NonNull
    public final AppBarMainBinding appBarMain;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView) {
        this.rootView = rootView;
        // The app-bar binding searches only inside the included layout's root, so its toolbar and
        // fab lookups stay within that subtree.
        this.appBarMain = new AppBarMainBinding(rootView.findViewById(R.id.app_bar_main));
        // drawerLayout and rootView are the same object, because the layout's root is the drawer
        // itself.
        this.drawerLayout = rootView;
        this.navView = rootView.findViewById(R.id.nav_view);
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // There is no parent, so nothing is attached here; the cast below requires the layout's
        // root element to be a DrawerLayout.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((DrawerLayout) root);
    }
}
