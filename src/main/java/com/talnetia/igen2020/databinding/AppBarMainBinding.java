package com.talnetia.igen2020.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnetia.igen2020.R;

// Written by hand as view binding would generate it for layout/app_bar_main.xml (no Android Gradle plugin runs here).
public final class AppBarMainBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FloatingActionButton fab;

    /**
     * Package-private: only ActivityMainBinding builds this, from the included view. Both views
     * must exist under it.
     */
    AppBarMainBinding(@NonNull View rootView) {
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.fab = rootView.findViewById(R.id.fab);
    }
}
