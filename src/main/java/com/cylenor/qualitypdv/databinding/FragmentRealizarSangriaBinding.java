/*
 * Turns the fragment_realizar_sangria layout into one object holding typed references to its
 * twenty-one child views, so callers need no ID lookups of their own. A caller either uses one of
 * the two inflate overloads, both of which end in bind, or hands an already inflated root straight
 * to bind. bind looks up every child by ID in a fixed order and stops at the first one absent,
 * throwing with that ID's name. Otherwise it builds an instance whose final fields hold the found
 * views. getRoot returns the root view that bind received.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

/**
 * The constructor is private and is only called from bind, so an instance exists only when every
 * lookup has succeeded and each field is non-null.
 */
public final class FragmentRealizarSangriaBinding implements ViewBinding {
  /**
   * The inflated layout root itself, exposed only through getRoot; it is a different view from the
   * constraintLayout child declared below.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by R.id.constraintLayout beneath the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Ten MaskedEditText references start here, each found by its own ID; the binding neither reads
   * nor writes their text or masks.
   */
  @NonNull
  public final MaskedEditText edtCartaFrete;

  @NonNull
  public final MaskedEditText edtCartaoCredito;

  @NonNull
  public final MaskedEditText edtChequeAVista;

  @NonNull
  public final MaskedEditText edtChequePre;

  @NonNull
  public final MaskedEditText edtDespesa;

  @NonNull
  public final MaskedEditText edtDinheiro;

  @NonNull
  public final MaskedEditText edtEmprestimo;

  @NonNull
  public final MaskedEditText edtNotas;

  @NonNull
  public final MaskedEditText edtObservacoes;

  @NonNull
  public final MaskedEditText edtValorTotal;

  /**
   * Ten TextInputLayout references start here and are looked up separately from the edit texts, so
   * nothing here records which input sits inside which layout.
   */
  @NonNull
  public final TextInputLayout inputLayoutCartaFrete;

  @NonNull
  public final TextInputLayout inputLayoutCartaoCredito;

  @NonNull
  public final TextInputLayout inputLayoutChequeAvista;

  @NonNull
  public final TextInputLayout inputLayoutChequePre;

  @NonNull
  public final TextInputLayout inputLayoutDespesa;

  @NonNull
  public final TextInputLayout inputLayoutDinheiro;

  @NonNull
  public final TextInputLayout inputLayoutEmprestimo;

  @NonNull
  public final TextInputLayout inputLayoutNotas;

  @NonNull
  public final TextInputLayout txtLayoutObservacoes;

  @NonNull
  public final TextInputLayout txtLayoutValorTotal;

  private FragmentRealizarSangriaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaskedEditText edtCartaFrete,
      @NonNull MaskedEditText edtCartaoCredito, @NonNull MaskedEditText edtChequeAVista,
      @NonNull MaskedEditText edtChequePre, @NonNull MaskedEditText edtDespesa,
      @NonNull MaskedEditText edtDinheiro, @NonNull MaskedEditText edtEmprestimo,
      @NonNull MaskedEditText edtNotas, @NonNull MaskedEditText edtObservacoes,
      @NonNull MaskedEditText edtValorTotal, @NonNull TextInputLayout inputLayoutCartaFrete,
      @NonNull TextInputLayout inputLayoutCartaoCredito,
      @NonNull TextInputLayout inputLayoutChequeAvista,
      @NonNull TextInputLayout inputLayoutChequePre, @NonNull TextInputLayout inputLayoutDespesa,
      @NonNull TextInputLayout inputLayoutDinheiro, @NonNull TextInputLayout inputLayoutEmprestimo,
      @NonNull TextInputLayout inputLayoutNotas, @NonNull TextInputLayout txtLayoutObservacoes,
      @NonNull TextInputLayout txtLayoutValorTotal) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.edtCartaFrete = edtCartaFrete;
    this.edtCartaoCredito = edtCartaoCredito;
    this.edtChequeAVista = edtChequeAVista;
    this.edtChequePre = edtChequePre;
    this.edtDespesa = edtDespesa;
    this.edtDinheiro = edtDinheiro;
    this.edtEmprestimo = edtEmprestimo;
    this.edtNotas = edtNotas;
    this.edtObservacoes = edtObservacoes;
    this.edtValorTotal = edtValorTotal;
    this.inputLayoutCartaFrete = inputLayoutCartaFrete;
    this.inputLayoutCartaoCredito = inputLayoutCartaoCredito;
    this.inputLayoutChequeAvista = inputLayoutChequeAvista;
    this.inputLayoutChequePre = inputLayoutChequePre;
    this.inputLayoutDespesa = inputLayoutDespesa;
    this.inputLayoutDinheiro = inputLayoutDinheiro;
    this.inputLayoutEmprestimo = inputLayoutEmprestimo;
    this.inputLayoutNotas = inputLayoutNotas;
    this.txtLayoutObservacoes = txtLayoutObservacoes;
    this.txtLayoutValorTotal = txtLayoutValorTotal;
  }

  /**
   * Returns the same view passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentRealizarSangriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only when attachToParent is false, because parent is used only
   * inside the if branch; with true and null, addView throws NullPointerException.
   */
  @NonNull
  public static FragmentRealizarSangriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent, which is the view bind must cast; parent, if given, still supplies layout params,
    // and any attaching is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_realizar_sangria, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws when the root is already
    // inside parent.
    return bind(root);
  }

  /**
   * The cast to ConstraintLayout happens only in the final constructor call, so a root of another
   * type throws ClassCastException only after all twenty-one children are found.
   */
  @NonNull
  public static FragmentRealizarSangriaBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in field order and only the first absent ID is reported; e.g. if edtCartaFrete
      // is found but edtCartaoCredito is not, id still holds R.id.edtCartaoCredito when the break
      // leaves the block, and the message names that resource.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edtCartaFrete;
      MaskedEditText edtCartaFrete = ViewBindings.findChildViewById(rootView, id);
      if (edtCartaFrete == null) {
        break missingId;
      }

      id = R.id.edtCartaoCredito;
      MaskedEditText edtCartaoCredito = ViewBindings.findChildViewById(rootView, id);
      if (edtCartaoCredito == null) {
        break missingId;
      }

      id = R.id.edtChequeAVista;
      MaskedEditText edtChequeAVista = ViewBindings.findChildViewById(rootView, id);
      if (edtChequeAVista == null) {
        break missingId;
      }

      id = R.id.edtChequePre;
      MaskedEditText edtChequePre = ViewBindings.findChildViewById(rootView, id);
      if (edtChequePre == null) {
        break missingId;
      }

      id = R.id.edtDespesa;
      MaskedEditText edtDespesa = ViewBindings.findChildViewById(rootView, id);
      if (edtDespesa == null) {
        break missingId;
      }

      id = R.id.edtDinheiro;
      MaskedEditText edtDinheiro = ViewBindings.findChildViewById(rootView, id);
      if (edtDinheiro == null) {
        break missingId;
      }

      id = R.id.edtEmprestimo;
      MaskedEditText edtEmprestimo = ViewBindings.findChildViewById(rootView, id);
      if (edtEmprestimo == null) {
        break missingId;
      }

      id = R.id.edtNotas;
      MaskedEditText edtNotas = ViewBindings.findChildViewById(rootView, id);
      if (edtNotas == null) {
        break missingId;
      }

      id = R.id.edtObservacoes;
      MaskedEditText edtObservacoes = ViewBindings.findChildViewById(rootView, id);
      if (edtObservacoes == null) {
        break missingId;
      }

      id = R.id.edtValorTotal;
      MaskedEditText edtValorTotal = ViewBindings.findChildViewById(rootView, id);
      if (edtValorTotal == null) {
        break missingId;
      }

      id = R.id.input_layout_carta_frete;
      TextInputLayout inputLayoutCartaFrete = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCartaFrete == null) {
        break missingId;
      }

      id = R.id.input_layout_cartao_credito;
      TextInputLayout inputLayoutCartaoCredito = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCartaoCredito == null) {
        break missingId;
      }

      id = R.id.input_layout_cheque_avista;
      TextInputLayout inputLayoutChequeAvista = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutChequeAvista == null) {
        break missingId;
      }

      id = R.id.input_layout_cheque_pre;
      TextInputLayout inputLayoutChequePre = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutChequePre == null) {
        break missingId;
      }

      id = R.id.input_layout_despesa;
      TextInputLayout inputLayoutDespesa = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDespesa == null) {
        break missingId;
      }

      id = R.id.input_layout_dinheiro;
      TextInputLayout inputLayoutDinheiro = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDinheiro == null) {
        break missingId;
      }

      id = R.id.input_layout_emprestimo;
      TextInputLayout inputLayoutEmprestimo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmprestimo == null) {
        break missingId;
      }

      id = R.id.input_layout_notas;
      TextInputLayout inputLayoutNotas = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNotas == null) {
        break missingId;
      }

      id = R.id.txt_layout_observacoes;
      TextInputLayout txtLayoutObservacoes = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutObservacoes == null) {
        break missingId;
      }

      id = R.id.txt_layout_valor_total;
      TextInputLayout txtLayoutValorTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutValorTotal == null) {
        break missingId;
      }

      // Reached only when every one of the twenty-one lookups returned a view.
      return new FragmentRealizarSangriaBinding((ConstraintLayout) rootView, constraintLayout,
          edtCartaFrete, edtCartaoCredito, edtChequeAVista, edtChequePre, edtDespesa, edtDinheiro,
          edtEmprestimo, edtNotas, edtObservacoes, edtValorTotal, inputLayoutCartaFrete,
          inputLayoutCartaoCredito, inputLayoutChequeAvista, inputLayoutChequePre,
          inputLayoutDespesa, inputLayoutDinheiro, inputLayoutEmprestimo, inputLayoutNotas,
          txtLayoutObservacoes, txtLayoutValorTotal);
    }
    // getResourceName turns the integer left in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is created on this path, so a caller never holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
