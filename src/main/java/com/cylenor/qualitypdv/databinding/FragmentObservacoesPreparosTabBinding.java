/*
 * Binds a tab layout whose FrameLayout root holds a single RecyclerView. inflate creates the tree,
 * and bind checks for the one required child, throwing with its resource name if the child is
 * absent, before wrapping the root.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentObservacoesPreparosTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    public final RecyclerView recyclerObservacoesPreparoTabPedido;

    private FragmentObservacoesPreparosTabBinding(@NonNull FrameLayout rootView,
            RecyclerView recyclerObservacoesPreparoTabPedido) {
        this.rootView = rootView;
        this.recyclerObservacoesPreparoTabPedido = recyclerObservacoesPreparoTabPedido;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentObservacoesPreparosTabBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentObservacoesPreparosTabBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false yields parent-appropriate layout params
        // without attaching. addView below does the attaching when requested and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_observacoes_preparos_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentObservacoesPreparosTabBinding bind(@NonNull View rootView) {
        // With only one required view, a direct throw replaces the labeled-block pattern used by
        // the larger bindings.
        int id = R.id.recycler_observacoes_preparo_tab_pedido;
        RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }
        // The root cast comes after the lookup, so a missing recycler is reported before a wrong
        // root type would raise ClassCastException.
        return new FragmentObservacoesPreparosTabBinding((FrameLayout) rootView, recycler);
    }
}
