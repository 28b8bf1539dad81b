/*
 * Binds the activity_menu layout, exposing a FrameLayout, a RelativeLayout and a RecyclerView
 * found under a RelativeLayout root. inflate builds the tree from R.layout.activity_menu and
 * passes the root to bind. bind looks up the three children in order and either returns an
 * instance holding all of them or throws, naming the first missing id. No public field refers to
 * the root, which is reachable only through getRoot.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityMenuBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout fragmentPedidoHolder;

    @NonNull
    public final RelativeLayout menuProgressbarHolder;

    @NonNull
    public final RecyclerView menuRecyclerItem;

    private ActivityMenuBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout fragmentPedidoHolder,
            @NonNull RelativeLayout menuProgressbarHolder,
            @NonNull RecyclerView menuRecyclerItem) {
        this.rootView = rootView;
        this.fragmentPedidoHolder = fragmentPedidoHolder;
        this.menuProgressbarHolder = menuProgressbarHolder;
        // All four fields are final and set only here, so the binding cannot be re-pointed at
        // other views later.
        this.menuRecyclerItem = menuRecyclerItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_menu, parent, false);
        // Passing attachToParent as true needs a non-null parent. Attaching by hand keeps the
        // inflated root, not the parent, as what bind receives.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout. The cast is applied only after all three lookups succeed,
     * so a missing child is reported before a wrong root type is.
     */
    @NonNull
    public static ActivityMenuBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.fragment_pedido_holder;
            FrameLayout fragmentPedidoHolder = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPedidoHolder == null) {
                break missingId;
            }

            id = R.id.menu_progressbar_holder;
            RelativeLayout menuProgressbarHolder = ViewBindings.findChildViewById(rootView, id);
            if (menuProgressbarHolder == null) {
                break missingId;
            }

            id = R.id.menu_recycler_item;
            RecyclerView menuRecyclerItem = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerItem == null) {
                break missingId;
            }

            return new ActivityMenuBinding((RelativeLayout) rootView, fragmentPedidoHolder,
                    menuProgressbarHolder, menuRecyclerItem);
        }
        // For example, if fragment_pedido_holder is found but menu_progressbar_holder is absent,
        // id was set to R.id.menu_progressbar_holder before the break. That name is reported, and
        // menu_recycler_item is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
