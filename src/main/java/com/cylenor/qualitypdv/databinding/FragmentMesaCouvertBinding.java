/*
 * Binds an inflated cover-charge confirmation layout rooted in a FrameLayout, exposing its confirm
 * and cancel buttons, title and value texts, info holder and the container bound as
 * couvertProgressBar. inflate builds the view tree and hands its root to bind. bind resolves all
 * nine children by id in declaration order and returns a binding only if each exists. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentMesaCouvertBinding implements ViewBinding {
    /**
     * Unlike the CardView-rooted bindings in this package, no public field aliases this root; it
     * is reachable only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    public final Button cancelaCouvertButton;
    public final TextView conferenciaTextMesa;
    public final Button confirmaCouvertButton;
    public final ConstraintLayout couvertInfoLayoutHolder;
    public final TextView couvertMesaTitle;
    /**
     * This view is typed as RelativeLayout. If the layout's view with this id is another class,
     * the generic lookup in bind fails with ClassCastException on assignment.
     */
    public final RelativeLayout couvertProgressBar;
    public final LinearLayout couvertValueHolder;
    public final TextView valorCouvertLabel;
    public final TextView valorCouvertValue;

    /**
     * The arguments must keep this order; several adjacent parameters share a type, such as the
     * two Buttons and the consecutive TextViews, so a swap would compile silently.
     */
    private FragmentMesaCouvertBinding(@NonNull FrameLayout rootView, Button cancelaCouvertButton,
            TextView conferenciaTextMesa, Button confirmaCouvertButton,
            ConstraintLayout couvertInfoLayoutHolder, TextView couvertMesaTitle,
            RelativeLayout couvertProgressBar, LinearLayout couvertValueHolder,
            TextView valorCouvertLabel, TextView valorCouvertValue) {
        this.rootView = rootView;
        this.cancelaCouvertButton = cancelaCouvertButton;
        this.conferenciaTextMesa = conferenciaTextMesa;
        this.confirmaCouvertButton = confirmaCouvertButton;
        this.couvertInfoLayoutHolder = couvertInfoLayoutHolder;
        this.couvertMesaTitle = couvertMesaTitle;
        this.couvertProgressBar = couvertProgressBar;
        this.couvertValueHolder = couvertValueHolder;
        this.valorCouvertLabel = valorCouvertLabel;
        this.valorCouvertValue = valorCouvertValue;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMesaCouvertBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload leaves the root unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMesaCouvertBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, because attachToRoot is false. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_mesa_couvert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMesaCouvertBinding bind(@NonNull View rootView) {
        // This holds the id of the lookup in progress, so that after a break it names the missing
        // view in the exception message.
        int id;

        // A break from any check skips the return and reaches the throw, so at most one missing
        // view is reported per call.
        missingId: {
            id = R.id.cancela_couvert_button;
            Button cancelaCouvertButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelaCouvertButton == null) {
                break missingId;
            }
            id = R.id.conferencia_text_mesa;
            TextView conferenciaTextMesa = ViewBindings.findChildViewById(rootView, id);
            if (conferenciaTextMesa == null) {
                break missingId;
            }
            id = R.id.confirma_couvert_button;
            Button confirmaCouvertButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmaCouvertButton == null) {
                break missingId;
            }
            id = R.id.couvert_info_layout_holder;
            ConstraintLayout couvertInfoLayoutHolder = ViewBindings.findChildViewById(rootView, id);
            if (couvertInfoLayoutHolder == null) {
                break missingId;
            }
            id = R.id.couvert_mesa_title;
            TextView couvertMesaTitle = ViewBindings.findChildViewById(rootView, id);
            if (couvertMesaTitle == null) {
                break missingId;
            }
            id = R.id.couvert_progress_bar;
            RelativeLayout couvertProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (couvertProgressBar == null) {
                break missingId;
            }
            id = R.id.couvert_value_holder;
            LinearLayout couvertValueHolder = ViewBindings.findChildViewById(rootView, id);
            if (couvertValueHolder == null) {
                break missingId;
            }
            id = R.id.valor_couvert_label;
            TextView valorCouvertLabel = ViewBindings.findChildViewById(rootView, id);
            if (valorCouvertLabel == null) {
                break missingId;
            }
            id = R.id.valor_couvert_value;
            TextView valorCouvertValue = ViewBindings.findChildViewById(rootView, id);
            if (valorCouvertValue == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only after all nine lookups succeed. A differently
            // rooted layout fails here with ClassCastException.
            return new FragmentMesaCouvertBinding((FrameLayout) rootView, cancelaCouvertButton,
                    conferenciaTextMesa, confirmaCouvertButton, couvertInfoLayoutHolder, couvertMesaTitle,
                    couvertProgressBar, couvertValueHolder, valorCouvertLabel, valorCouvertValue);
        }
        // The message carries the full resource name, for example one ending in
        // id/valor_couvert_value when that text view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
