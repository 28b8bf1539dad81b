/*
 * Binds the activity_main layout to typed fields: the DrawerLayout root, a NavigationView and a
 * nested binding for an included layout. inflate builds the tree and defers to bind. bind resolves
 * the include first and then the navigation view, and throws with the failing id if either is
 * absent.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.cylenor.qualitypdv.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * A binding object, not a view. The included layout is wrapped, so its children are reached
     * through this field's own members.
     */
    @NonNull
    public final AppBarMainBinding appBarMainInclude;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navView;

    private ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull AppBarMainBinding appBarMainInclude, @NonNull DrawerLayout drawerLayout,
            @NonNull NavigationView navView) {
        this.rootView = rootView;
        this.appBarMainInclude = appBarMainInclude;
        this.drawerLayout = drawerLayout;
        this.navView = navView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Passing attachToParent as true needs a non-null parent. Attaching by hand keeps the
        // returned root the DrawerLayout itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.appBarMainInclude;
            View appBarMainInclude = ViewBindings.findChildViewById(rootView, id);
            if (appBarMainInclude == null) {
                break missingId;
            }
            // The include is bound before nav_view is looked up. An exception thrown inside
            // AppBarMainBinding.bind escapes directly instead of producing this method's
            // missing-id message.
            AppBarMainBinding binding_appBarMainInclude = AppBarMainBinding.bind(appBarMainInclude);

            // The root fills drawerLayout itself, because findChildViewById only searches
            // descendants. A root that is not a DrawerLayout throws ClassCastException here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            // rootView goes in twice, as the private root and as the public drawerLayout field.
            return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMainInclude,
                    drawerLayout, navView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
