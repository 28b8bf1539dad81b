/*
 * Binds the activity_msitef layout: a ConstraintLayout root holding two buttons and a title
 * TextView. inflate builds the tree and passes the root to bind. bind looks up the two buttons and
 * then the title. It returns an instance only when all three exist, and otherwise throws with the
 * first missing id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityMsitefBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnMsitefNao;

    @NonNull
    public final Button btnMsitefSim;

    @NonNull
    public final TextView txtMsitefLayoutTitulo;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ActivityMsitefBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMsitefNao,
            @NonNull Button btnMsitefSim, @NonNull TextView txtMsitefLayoutTitulo) {
        this.rootView = rootView;
        this.btnMsitefNao = btnMsitefNao;
        this.btnMsitefSim = btnMsitefSim;
        this.txtMsitefLayoutTitulo = txtMsitefLayoutTitulo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMsitefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMsitefBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_msitef, parent, false);
        // Passing attachToParent as true needs a non-null parent. Attaching by hand keeps the
        // returned root the layout's own ConstraintLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout. Its cast runs only at construction, after the three
     * lookups, so a missing child is reported before a wrong root type is.
     */
    @NonNull
    public static ActivityMsitefBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_msitef_nao;
            Button btnMsitefNao = ViewBindings.findChildViewById(rootView, id);
            if (btnMsitefNao == null) {
                break missingId;
            }

            id = R.id.btn_msitef_sim;
            Button btnMsitefSim = ViewBindings.findChildViewById(rootView, id);
            if (btnMsitefSim == null) {
                break missingId;
            }

            id = R.id.txt_msitef_layout_titulo;
            TextView txtMsitefLayoutTitulo = ViewBindings.findChildViewById(rootView, id);
            if (txtMsitefLayoutTitulo == null) {
                break missingId;
            }

            return new ActivityMsitefBinding((ConstraintLayout) rootView, btnMsitefNao,
                    btnMsitefSim, txtMsitefLayoutTitulo);
        }
        // For example, if btn_msitef_nao exists but btn_msitef_sim does not, id holds
        // R.id.btn_msitef_sim when the break happens, and txt_msitef_layout_titulo is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
