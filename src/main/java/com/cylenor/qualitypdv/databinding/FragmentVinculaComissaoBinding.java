/*
 * Turns the fragment_vincula_comissao layout, rooted in a FrameLayout, into an object with typed
 * references to two buttons, a button container, a progress container, a RecyclerView and a title
 * TextView. Callers inflate through either overload, both of which end in bind, or call bind on a
 * root they already hold. bind resolves the six children by ID in declaration order. It builds the
 * binding only when all six are present and otherwise throws with the name of the first absent ID.
 * The binding only stores references and sets no listeners, text or visibility.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

/**
 * Instances come only from bind through the private constructor, so all six public fields are
 * non-null on any instance.
 */
public final class FragmentVinculaComissaoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button atualizaFuncionarioButton;

  @NonNull
  public final LinearLayout buttonsComissaoHolder;

  @NonNull
  public final Button cancelaComissaoButton;

  @NonNull
  public final RelativeLayout commisaoProgressHolder;

  @NonNull
  public final RecyclerView recyclerComissaoProdutos;

  @NonNull
  public final TextView titleComissaoFragment;

  private FragmentVinculaComissaoBinding(@NonNull FrameLayout rootView,
      @NonNull Button atualizaFuncionarioButton, @NonNull LinearLayout buttonsComissaoHolder,
      @NonNull Button cancelaComissaoButton, @NonNull RelativeLayout commisaoProgressHolder,
      @NonNull RecyclerView recyclerComissaoProdutos, @NonNull TextView titleComissaoFragment) {
    this.rootView = rootView;
    this.atualizaFuncionarioButton = atualizaFuncionarioButton;
    this.buttonsComissaoHolder = buttonsComissaoHolder;
    this.cancelaComissaoButton = cancelaComissaoButton;
    this.commisaoProgressHolder = commisaoProgressHolder;
    this.recyclerComissaoProdutos = recyclerComissaoProdutos;
    this.titleComissaoFragment = titleComissaoFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVinculaComissaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentVinculaComissaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout root, not parent, which is what
    // bind expects to cast to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_vincula_comissao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVinculaComissaoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id" for the error message.
    int id;
    missingId: {
      // This ID is checked first, so when several views are absent the message names
      // atualiza_funcionario_button ahead of any later one.
      id = R.id.atualiza_funcionario_button;
      Button atualizaFuncionarioButton = ViewBindings.findChildViewById(rootView, id);
      if (atualizaFuncionarioButton == null) {
        break missingId;
      }

      id = R.id.buttons_comissao_holder;
      LinearLayout buttonsComissaoHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonsComissaoHolder == null) {
        break missingId;
      }

      id = R.id.cancela_comissao_button;
      Button cancelaComissaoButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelaComissaoButton == null) {
        break missingId;
      }

      id = R.id.commisao_progress_holder;
      RelativeLayout commisaoProgressHolder = ViewBindings.findChildViewById(rootView, id);
      if (commisaoProgressHolder == null) {
        break missingId;
      }

      id = R.id.recycler_comissao_produtos;
      RecyclerView recyclerComissaoProdutos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerComissaoProdutos == null) {
        break missingId;
      }

      id = R.id.title_comissao_fragment;
      TextView titleComissaoFragment = ViewBindings.findChildViewById(rootView, id);
      if (titleComissaoFragment == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentVinculaComissaoBinding((FrameLayout) rootView, atualizaFuncionarioButton,
          buttonsComissaoHolder, cancelaComissaoButton, commisaoProgressHolder,
          recyclerComissaoProdutos, titleComissaoFragment);
    }
    // Turns the int ID left by the failing lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
