/*
 * Wraps an inflated table-form layout whose root is a CardView, holding typed references to its
 * counter buttons, spinner, text inputs, progress bar and save button. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up every child by id in a fixed order
 * and builds the binding only when all of them are found. If any is missing, it throws with that
 * view's resource name. The fields are final, so a binding stays tied to the one view tree it was
 * built from; a re-inflated layout needs a new binding.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

/**
 * The constructor is private, so the only way to get an instance is through bind (directly or
 * through inflate), which checks every view before construction.
 */
public final class FragmentMesaBinding implements ViewBinding {
    /**
     * This is the same object as mesaFrag, because bind passes the cast root into both parameters.
     */
    @NonNull
    private final CardView rootView;

    /**
     * These fields are not annotated, but bind only constructs after each lookup has returned a
     * non-null view, so none of them is null.
     */
    public final ImageButton garcomDropButton;
    public final LinearLayout garcomHolder;
    public final Spinner garcomSpinner;
    public final EditText inputObsMesa;
    public final TextView labelObsMesaFrag;
    public final TextView labelPessoas;
    /**
     * This is the layout root itself, not a child found by id; getRoot returns the same reference.
     */
    public final CardView mesaFrag;
    public final ImageButton mesaFragAddPessoa;
    public final TextView mesaFragNumPessoa;
    public final ImageButton mesaFragRemovePessoa;
    public final ConstraintLayout mesaFragmentLayout;
    public final ProgressBar mesaFragmentProgressBar;
    public final MaskedEditText numeroMesa;
    public final TextView numeroMesaLayout;
    public final CardView numeroPessoasInputView;
    public final Button saveMesaButton;
    public final LinearLayout titleNovaMesa;
    public final TextView titleNovaMesaText;

    /**
     * The parameter order follows the field order and the lookup order in bind. Many neighbours
     * share a type (TextView, ImageButton, LinearLayout), so the compiler would not catch two
     * swapped arguments in the call inside bind; any reordering must be mirrored there.
     */
    private FragmentMesaBinding(CardView rootView, ImageButton garcomDropButton,
            LinearLayout garcomHolder, Spinner garcomSpinner, EditText inputObsMesa,
            TextView labelObsMesaFrag, TextView labelPessoas, CardView mesaFrag,
            ImageButton mesaFragAddPessoa, TextView mesaFragNumPessoa,
            ImageButton mesaFragRemovePessoa, ConstraintLayout mesaFragmentLayout,
            ProgressBar mesaFragmentProgressBar, MaskedEditText numeroMesa, TextView numeroMesaLayout,
            CardView numeroPessoasInputView, Button saveMesaButton, LinearLayout titleNovaMesa,
            TextView titleNovaMesaText) {
        this.rootView = rootView;
        this.garcomDropButton = garcomDropButton;
        this.garcomHolder = garcomHolder;
        this.garcomSpinner = garcomSpinner;
        this.inputObsMesa = inputObsMesa;
        this.labelObsMesaFrag = labelObsMesaFrag;
        this.labelPessoas = labelPessoas;
        this.mesaFrag = mesaFrag;
        this.mesaFragAddPessoa = mesaFragAddPessoa;
        this.mesaFragNumPessoa = mesaFragNumPessoa;
        this.mesaFragRemovePessoa = mesaFragRemovePessoa;
        this.mesaFragmentLayout = mesaFragmentLayout;
        this.mesaFragmentProgressBar = mesaFragmentProgressBar;
        this.numeroMesa = numeroMesa;
        this.numeroMesaLayout = numeroMesaLayout;
        this.numeroPessoasInputView = numeroPessoasInputView;
        this.saveMesaButton = saveMesaButton;
        this.titleNovaMesa = titleNovaMesa;
        this.titleNovaMesaText = titleNovaMesaText;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        // This returns the CardView root that mesaFrag also holds.
        return rootView;
    }

    @NonNull
    public static FragmentMesaBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMesaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false, so LayoutInflater uses it only to build
        // matching layout params. Attaching is done separately below, which keeps the root
        // returned here as the CardView that bind expects. Passing attachToParent true with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_mesa, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMesaBinding bind(@NonNull View rootView) {
        // The id is declared outside the labeled block so that, after a break, it still holds the
        // id whose lookup failed and the message below can name it.
        int id;
        // Each failed lookup breaks out of this block and falls through to the throw. The only
        // normal exit is the return at the end of the block, so the first missing view in this
        // order is the one reported.
        missingId: {
            id = R.id.garcom_drop_button;
            // findChildViewById is generic over the target type. If the view with this id exists
            // but is not an ImageButton, the assignment throws ClassCastException instead of
            // taking the null branch.
            ImageButton garcomDropButton = ViewBindings.findChildViewById(rootView, id);
            if (garcomDropButton == null) {
                break missingId;
            }
            id = R.id.garcom_holder;
            LinearLayout garcomHolder = ViewBindings.findChildViewById(rootView, id);
            if (garcomHolder == null) {
                break missingId;
            }
            id = R.id.garcom_spinner;
            Spinner garcomSpinner = ViewBindings.findChildViewById(rootView, id);
            if (garcomSpinner == null) {
                break missingId;
            }
            id = R.id.input_obs_mesa;
            EditText inputObsMesa = ViewBindings.findChildViewById(rootView, id);
            if (inputObsMesa == null) {
                break missingId;
            }
            id = R.id.label_obs_mesa_frag;
            TextView labelObsMesaFrag = ViewBindings.findChildViewById(rootView, id);
            if (labelObsMesaFrag == null) {
                break missingId;
            }
            id = R.id.label_pessoas;
            TextView labelPessoas = ViewBindings.findChildViewById(rootView, id);
            if (labelPessoas == null) {
                break missingId;
            }

            // The root is cast here, after the first six lookups. A root that is not a CardView
            // throws ClassCastException at this step, not the missing-view exception.
            CardView mesaFrag = (CardView) rootView;
            id = R.id.mesa_frag_add_pessoa;
            ImageButton mesaFragAddPessoa = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragAddPessoa == null) {
                break missingId;
            }
            id = R.id.mesa_frag_num_pessoa;
            TextView mesaFragNumPessoa = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragNumPessoa == null) {
                break missingId;
            }
            id = R.id.mesa_frag_remove_pessoa;
            ImageButton mesaFragRemovePessoa = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragRemovePessoa == null) {
                break missingId;
            }
            id = R.id.mesa_fragment_layout;
            ConstraintLayout mesaFragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragmentLayout == null) {
                break missingId;
            }
            id = R.id.mesa_fragment_progress_bar;
            ProgressBar mesaFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (mesaFragmentProgressBar == null) {
                break missingId;
            }
            id = R.id.numero_mesa;
            // The typed reference is MaskedEditText from the com.vicmikhailau.maskededittext
            // library, so the layout's view with this id must be that class.
            MaskedEditText numeroMesa = ViewBindings.findChildViewById(rootView, id);
            if (numeroMesa == null) {
                break missingId;
            }
            id = R.id.numero_mesa_layout;
            TextView numeroMesaLayout = ViewBindings.findChildViewById(rootView, id);
            if (numeroMesaLayout == null) {
                break missingId;
            }
            id = R.id.numero_pessoas_input_view;
            CardView numeroPessoasInputView = ViewBindings.findChildViewById(rootView, id);
            if (numeroPessoasInputView == null) {
                break missingId;
            }
            id = R.id.save_mesa_button;
            Button saveMesaButton = ViewBindings.findChildViewById(rootView, id);
            if (saveMesaButton == null) {
                break missingId;
            }
            id = R.id.title_nova_mesa;
            LinearLayout titleNovaMesa = ViewBindings.findChildViewById(rootView, id);
            if (titleNovaMesa == null) {
                break missingId;
            }
            id = R.id.title_nova_mesa_text;
            TextView titleNovaMesaText = ViewBindings.findChildViewById(rootView, id);
            if (titleNovaMesaText == null) {
                break missingId;
            }

            // mesaFrag appears twice because it fills both the private rootView and the public
            // mesaFrag field.
            return new FragmentMesaBinding(mesaFrag, garcomDropButton, garcomHolder, garcomSpinner,
                    inputObsMesa, labelObsMesaFrag, labelPessoas, mesaFrag, mesaFragAddPessoa,
                    mesaFragNumPessoa, mesaFragRemovePessoa, mesaFragmentLayout, mesaFragmentProgressBar,
                    numeroMesa, numeroMesaLayout, numeroPessoasInputView, saveMesaButton, titleNovaMesa,
                    titleNovaMesaText);
        }
        // getResourceName returns a package:type/entry string. For example, a missing save button
        // yields a message ending in id/save_mesa_button.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
