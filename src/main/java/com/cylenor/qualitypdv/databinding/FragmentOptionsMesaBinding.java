/*
 * Binds an options panel rooted in a CardView, with buttons for checking, modifying, deleting and
 * paying a table, plus a label, a progress bar and their holders. inflate produces the tree and
 * delegates to bind. bind looks up the children by id in a fixed order, casts the root partway
 * through, and constructs the binding only when every view is present. The first missing one
 * raises a NullPointerException naming its resource.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentOptionsMesaBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    public final Button conferirMesaButton;
    public final Button deletarMesaButton;
    /**
     * This is the root CardView itself and the same reference that getRoot returns.
     */
    public final CardView fragOptionConstraint;
    public final TextView fragOptionmsLabel;
    public final LinearLayout labelHolderOption;
    /**
     * It uses the same id constant, mesa_fragment_progress_bar, as FragmentMesaBinding. Each
     * binding searches only its own root, so the shared id does not make them collide.
     */
    public final ProgressBar mesaFragmentProgressBar;
    public final Button modificarMesaButton;
    public final LinearLayout optionsMesaLayout;
    public final Button pagarMesaButton;
    public final Button pagarMesaIdentificadoButton;

    /**
     * There are six Button parameters in this list; their order must match the call in bind, since
     * a swap between two Buttons still compiles.
     */
    private FragmentOptionsMesaBinding(CardView rootView, Button conferirMesaButton,
            Button deletarMesaButton, CardView fragOptionConstraint, TextView fragOptionmsLabel,
            LinearLayout labelHolderOption, ProgressBar mesaFragmentProgressBar,
            Button modificarMesaButton, LinearLayout optionsMesaLayout, Button pagarMesaButton,
            Button pagarMesaIdentificadoButton) {
        this.rootView = rootView;
        this.conferirMesaButton = conferirMesaButton;
        this.deletarMesaButton = deletarMesaButton;
        this.fragOptionConstraint = fragOptionConstraint;
        this.fragOptionmsLabel = fragOptionmsLabel;
        this.labelHolderOption = labelHolderOption;
        this.mesaFragmentProgressBar = mesaFragmentProgressBar;
        this.modificarMesaButton = modificarMesaButton;
        this.optionsMesaLayout = optionsMesaLayout;
        this.pagarMesaButton = pagarMesaButton;
        this.pagarMesaIdentificadoButton = pagarMesaIdentificadoButton;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOptionsMesaBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOptionsMesaBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; the explicit addView below attaches when
        // asked and throws if the parent is null.
        View root = inflater.inflate(R.layout.fragment_options_mesa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOptionsMesaBinding bind(@NonNull View rootView) {
        // This is declared before the labeled block so that the failing id survives the break and
        // reaches the exception message.
        int id;

        // Any missing view breaks to the throw after the block; reaching the return requires all
        // eight lookups to succeed.
        missingId: {
            id = R.id.conferir_mesa_button;
            Button conferirMesaButton = ViewBindings.findChildViewById(rootView, id);
            if (conferirMesaButton == null) {
                break missingId;
            }
            id = R.id.deletar_mesa_button;
            Button deletarMesaButton = ViewBindings.findChildViewById(rootView, id);
            if (deletarMesaButton == null) {
                break missingId;
            }

            // The cast sits between lookups. A non-CardView root throws ClassCastException only if
            // both button lookups above have already succeeded.
            CardView fragOptionConstraint = (CardView) rootView;
            id = R.id.frag_optionms_label;
            TextView fragOptionmsLabel = ViewBindings.findChildViewById(rootView, id);
            if (fragOptionmsLabel == null) {
                break missingId;
            }
            id = R.id.label_holder_option;
            LinearLayout labelHolderOption = ViewBindings.findChildViewById(rootView, id);
            if (labelHolderOption == null) {
                break missingId;
            }
            id = R.id.mesa_fragment_progress_bar;
            ProgressBar mesaFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragmentProgressBar == null) {
                break missingId;
            }
            id = R.id.modificar_mesa_button;
            Button modificarMesaButton = ViewBindings.findChildViewById(rootView, id);
            if (modificarMesaButton == null) {
                break missingId;
            }
            id = R.id.options_mesa_layout;
            LinearLayout optionsMesaLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsMesaLayout == null) {
                break missingId;
            }
            id = R.id.pagar_mesa_button;
            Button pagarMesaButton = ViewBindings.findChildViewById(rootView, id);
            if (pagarMesaButton == null) {
                break missingId;
            }
            id = R.id.pagarMesaIdentificadoButton;
            Button pagarMesaIdentificadoButton = ViewBindings.findChildViewById(rootView, id);
            if (pagarMesaIdentificadoButton == null) {
                break missingId;
            }

            // fragOptionConstraint fills both the private root and the public field of the same
            // name.
            return new FragmentOptionsMesaBinding(fragOptionConstraint, conferirMesaButton,
                    deletarMesaButton, fragOptionConstraint, fragOptionmsLabel, labelHolderOption,
                    mesaFragmentProgressBar, modificarMesaButton, optionsMesaLayout, pagarMesaButton,
                    pagarMesaIdentificadoButton);
        }
        // The thrown message is built from getResourceName, for example ending in
        // id/pagar_mesa_button when that button is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
