/*
 * Binds a cash-payment confirmation layout rooted in a LinearLayout, exposing a confirm button and
 * five text views for a countdown and several amounts. inflate builds the tree and passes its root
 * to bind. bind checks each of the six children in turn and throws at once on the first one
 * missing, naming it by resource name. Only after all are found does it cast the root and build
 * the binding.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentPagamentoDinheiroAbasteceAiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * bind rejects a null button before construction, so this field is never null in a built
     * instance even without the annotation.
     */
    public final Button confirmarRecebimentoDinheiroBtn;
    @NonNull
    public final TextView contagemRegressivaRecebimentoDinheiro;
    @NonNull
    public final TextView vlPagoDinheiro;
    @NonNull
    public final TextView vlPagoNoApp;
    @NonNull
    public final TextView vlRececerDinheiro;
    @NonNull
    public final TextView vlTotalAbasteceAi;

    /**
     * Five TextView parameters follow one another here; a swapped pair in the call inside bind
     * would compile and bind the wrong text views.
     */
    private FragmentPagamentoDinheiroAbasteceAiBinding(@NonNull LinearLayout rootView,
            @NonNull Button confirmarRecebimentoDinheiroBtn,
            @NonNull TextView contagemRegressivaRecebimentoDinheiro,
            @NonNull TextView vlPagoDinheiro, @NonNull TextView vlPagoNoApp,
            @NonNull TextView vlRececerDinheiro, @NonNull TextView vlTotalAbasteceAi) {
        this.rootView = rootView;
        this.confirmarRecebimentoDinheiroBtn = confirmarRecebimentoDinheiroBtn;
        this.contagemRegressivaRecebimentoDinheiro = contagemRegressivaRecebimentoDinheiro;
        this.vlPagoDinheiro = vlPagoDinheiro;
        this.vlPagoNoApp = vlPagoNoApp;
        this.vlRececerDinheiro = vlRececerDinheiro;
        this.vlTotalAbasteceAi = vlTotalAbasteceAi;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The three-argument overload is declared first here, but the single-argument one below still
     * delegates to it with a null parent and no attaching.
     */
    @NonNull
    public static FragmentPagamentoDinheiroAbasteceAiBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the layout params; the conditional
        // addView attaches, and throws a NullPointerException if attachToParent is true with a
        // null parent.
        View root = inflater.inflate(R.layout.fragment_pagamento_dinheiro_abastece_ai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPagamentoDinheiroAbasteceAiBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPagamentoDinheiroAbasteceAiBinding bind(@NonNull View rootView) {
        // Each check throws directly instead of using a labeled block; the outcome is the same,
        // because the first absent view, in this order, ends the call with its name in the
        // message.
        int id = R.id.confirmarRecebimentoDinheiroBtn;
        Button confirmarRecebimentoDinheiroBtn = ViewBindings.findChildViewById(rootView, id);
        if (confirmarRecebimentoDinheiroBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The id variable is reused for each lookup, so every exception message names the id just
        // searched.
        id = R.id.contagemRegressivaRecebimentoDinheiro;
        TextView contagemRegressivaRecebimentoDinheiro = ViewBindings.findChildViewById(rootView, id);
        if (contagemRegressivaRecebimentoDinheiro == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.vlPagoDinheiro;
        TextView vlPagoDinheiro = ViewBindings.findChildViewById(rootView, id);
        if (vlPagoDinheiro == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.vlPagoNoApp;
        TextView vlPagoNoApp = ViewBindings.findChildViewById(rootView, id);
        if (vlPagoNoApp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.vlRececerDinheiro;
        TextView vlRececerDinheiro = ViewBindings.findChildViewById(rootView, id);
        if (vlRececerDinheiro == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        id = R.id.vlTotalAbasteceAi;
        TextView vlTotalAbasteceAi = ViewBindings.findChildViewById(rootView, id);
        if (vlTotalAbasteceAi == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(id)));
        }

        // The root is cast last. A root that is not a LinearLayout fails with ClassCastException
        // only after all six views have been found.
        return new FragmentPagamentoDinheiroAbasteceAiBinding((LinearLayout) rootView,
                confirmarRecebimentoDinheiroBtn, contagemRegressivaRecebimentoDinheiro,
                vlPagoDinheiro, vlPagoNoApp, vlRececerDinheiro, vlTotalAbasteceAi);
    }
}
