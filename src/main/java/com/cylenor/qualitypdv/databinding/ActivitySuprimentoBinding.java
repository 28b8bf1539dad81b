/*
 * Holds typed references to the activity_suprimento layout, whose root is a ConstraintLayout: two
 * MaskedEditText fields, two TextInputLayouts, a spinner, three text views, a frame layout, a
 * relative layout and a nested binding for one child view. Both inflate methods end in bind. bind
 * finds eleven children by id in field order and constructs the object only when all are present;
 * the first missing one raises a NullPointerException with its resource name. The child under
 * spr_view_espacamento is not stored as a raw view but wrapped by ViewEspacamentoBinding.bind, so
 * callers get that binding object instead.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class ActivitySuprimentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaskedEditText edtObservacoes;

  @NonNull
  public final MaskedEditText edtValor;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextInputLayout inputLayoutValor;

  @NonNull
  public final Spinner spnClassifique;

  /**
   * Holds the ViewEspacamentoBinding built from the view found under R.id.spr_view_espacamento,
   * not the view itself.
   */
  @NonNull
  public final ViewEspacamentoBinding sprViewEspacamento;

  @NonNull
  public final RelativeLayout suprimentoProgressbarHolder;

  @NonNull
  public final TextView txtDtMvto;

  @NonNull
  public final TextInputLayout txtLayoutObservacoes;

  @NonNull
  public final TextView txtMatNomeFuncionario;

  @NonNull
  public final TextView txtPdv;

  private ActivitySuprimentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaskedEditText edtObservacoes, @NonNull MaskedEditText edtValor,
      @NonNull FrameLayout fragmentContainer, @NonNull TextInputLayout inputLayoutValor,
      @NonNull Spinner spnClassifique, @NonNull ViewEspacamentoBinding sprViewEspacamento,
      @NonNull RelativeLayout suprimentoProgressbarHolder, @NonNull TextView txtDtMvto,
      @NonNull TextInputLayout txtLayoutObservacoes, @NonNull TextView txtMatNomeFuncionario,
      @NonNull TextView txtPdv) {
    this.rootView = rootView;
    this.edtObservacoes = edtObservacoes;
    this.edtValor = edtValor;
    this.fragmentContainer = fragmentContainer;
    this.inputLayoutValor = inputLayoutValor;
    this.spnClassifique = spnClassifique;
    this.sprViewEspacamento = sprViewEspacamento;
    this.suprimentoProgressbarHolder = suprimentoProgressbarHolder;
    this.txtDtMvto = txtDtMvto;
    this.txtLayoutObservacoes = txtLayoutObservacoes;
    this.txtMatNomeFuncionario = txtMatNomeFuncionario;
    this.txtPdv = txtPdv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuprimentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuprimentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false in inflate so bind gets the layout root, and parent only lends layout
    // params. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_suprimento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuprimentoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup and a break leaves it unchanged, so the exception after the
    // block names the first missing view. With eleven ordered lookups, a missing txtDtMvto means
    // the first seven were found and the last three were never searched.
    missingId: {
      id = R.id.edtObservacoes;
      MaskedEditText edtObservacoes = ViewBindings.findChildViewById(rootView, id);
      if (edtObservacoes == null) {
        break missingId;
      }

      id = R.id.edtValor;
      MaskedEditText edtValor = ViewBindings.findChildViewById(rootView, id);
      if (edtValor == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.input_layout_valor;
      TextInputLayout inputLayoutValor = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutValor == null) {
        break missingId;
      }

      id = R.id.spnClassifique;
      Spinner spnClassifique = ViewBindings.findChildViewById(rootView, id);
      if (spnClassifique == null) {
        break missingId;
      }

      id = R.id.spr_view_espacamento;
      // Found as a plain View because only its presence is checked here; the typed wrapping
      // happens on the next line.
      View sprViewEspacamento = ViewBindings.findChildViewById(rootView, id);
      if (sprViewEspacamento == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups, so it is created
      // only when that view was found.
      ViewEspacamentoBinding binding_sprViewEspacamento = ViewEspacamentoBinding.bind(sprViewEspacamento);

      id = R.id.suprimento_progressbar_holder;
      RelativeLayout suprimentoProgressbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (suprimentoProgressbarHolder == null) {
        break missingId;
      }

      id = R.id.txtDtMvto;
      TextView txtDtMvto = ViewBindings.findChildViewById(rootView, id);
      if (txtDtMvto == null) {
        break missingId;
      }

      id = R.id.txt_layout_observacoes;
      TextInputLayout txtLayoutObservacoes = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutObservacoes == null) {
        break missingId;
      }

      id = R.id.txtMatNomeFuncionario;
      TextView txtMatNomeFuncionario = ViewBindings.findChildViewById(rootView, id);
      if (txtMatNomeFuncionario == null) {
        break missingId;
      }

      id = R.id.txtPdv;
      TextView txtPdv = ViewBindings.findChildViewById(rootView, id);
      if (txtPdv == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw view. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ActivitySuprimentoBinding((ConstraintLayout) rootView, edtObservacoes, edtValor,
          fragmentContainer, inputLayoutValor, spnClassifique, binding_sprViewEspacamento,
          suprimentoProgressbarHolder, txtDtMvto, txtLayoutObservacoes, txtMatNomeFuncionario,
          txtPdv);
    }
    // The numeric id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
