/*
 * Binds the activity_operacao_mock layout, a LinearLayout root holding one required button.
 * inflate creates the tree and passes it to bind. bind returns an instance only if that button is
 * found, and otherwise throws naming its id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityOperacaoMockBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button opmBtnGerar;

    private ActivityOperacaoMockBinding(@NonNull LinearLayout rootView,
            @NonNull Button opmBtnGerar) {
        this.rootView = rootView;
        this.opmBtnGerar = opmBtnGerar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOperacaoMockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOperacaoMockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_operacao_mock, parent, false);
        // Passing attachToParent as true needs a non-null parent, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOperacaoMockBinding bind(@NonNull View rootView) {
        // With a single required child there is no block to break out of, so the check throws
        // directly, using the same message format as the other bindings.
        int id = R.id.opm_btn_gerar;
        Button opmBtnGerar = ViewBindings.findChildViewById(rootView, id);
        if (opmBtnGerar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout throws ClassCastException here, after the button has
        // already been found.
        return new ActivityOperacaoMockBinding((LinearLayout) rootView, opmBtnGerar);
    }
}
