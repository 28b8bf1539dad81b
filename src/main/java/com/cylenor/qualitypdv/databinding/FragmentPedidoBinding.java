/*
 * Holds typed references to the views of the fragment_pedido layout, so callers use fields instead
 * of repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an existing root view straight to bind. bind looks
 * up each of the twenty required child views by id in a fixed order. Only when all of them are
 * found does it build the instance through the private constructor, and the first missing view
 * aborts with an exception naming its resource id. Every field is final, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class FragmentPedidoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts the root
   * to FrameLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView buttonFinalizaHolder;

  @NonNull
  public final CardView cardTopoPedido;

  @NonNull
  public final CardView complementosCardHolder;

  @NonNull
  public final Button finalizaPedido;

  @NonNull
  public final LinearLayout insumosComplementosHolder;

  @NonNull
  public final TextInputLayout observacaoPedidoHolder;

  @NonNull
  public final RelativeLayout pedidoFragProgresHolder;

  @NonNull
  public final ImageView pedidoImpressoImage;

  @NonNull
  public final TextView pedidoNomeProdutoLabel;

  /**
   * Its type comes from the maskededittext library; because the lookup result is assigned to a
   * MaskedEditText variable, a view of a different class at this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final MaskedEditText pedidoObservacaoText;

  @NonNull
  public final TextView pedidoQuantidadeLabel;

  @NonNull
  public final ImageButton quantidadeMaisPedido;

  @NonNull
  public final ImageButton quantidadeMenosPedido;

  @NonNull
  public final TextView quantidadeValuePedido;

  @NonNull
  public final TabLayout tabComplementos;

  @NonNull
  public final TextView valorProdutoFinalLabel;

  @NonNull
  public final TextView valorProdutoFinalValue;

  @NonNull
  public final TextView valorProdutoLabel;

  @NonNull
  public final TextView valorProdutoValue;

  @NonNull
  public final ViewPager viewPagerComplementos;

  /**
   * Only reachable from bind, which passes views it has already checked for null; the constructor
   * itself stores the arguments without checking them.
   */
  private FragmentPedidoBinding(@NonNull FrameLayout rootView,
      @NonNull CardView buttonFinalizaHolder, @NonNull CardView cardTopoPedido,
      @NonNull CardView complementosCardHolder, @NonNull Button finalizaPedido,
      @NonNull LinearLayout insumosComplementosHolder,
      @NonNull TextInputLayout observacaoPedidoHolder,
      @NonNull RelativeLayout pedidoFragProgresHolder, @NonNull ImageView pedidoImpressoImage,
      @NonNull TextView pedidoNomeProdutoLabel, @NonNull MaskedEditText pedidoObservacaoText,
      @NonNull TextView pedidoQuantidadeLabel, @NonNull ImageButton quantidadeMaisPedido,
      @NonNull ImageButton quantidadeMenosPedido, @NonNull TextView quantidadeValuePedido,
      @NonNull TabLayout tabComplementos, @NonNull TextView valorProdutoFinalLabel,
      @NonNull TextView valorProdutoFinalValue, @NonNull TextView valorProdutoLabel,
      @NonNull TextView valorProdutoValue, @NonNull ViewPager viewPagerComplementos) {
    this.rootView = rootView;
    this.buttonFinalizaHolder = buttonFinalizaHolder;
    this.cardTopoPedido = cardTopoPedido;
    this.complementosCardHolder = complementosCardHolder;
    this.finalizaPedido = finalizaPedido;
    this.insumosComplementosHolder = insumosComplementosHolder;
    this.observacaoPedidoHolder = observacaoPedidoHolder;
    this.pedidoFragProgresHolder = pedidoFragProgresHolder;
    this.pedidoImpressoImage = pedidoImpressoImage;
    this.pedidoNomeProdutoLabel = pedidoNomeProdutoLabel;
    this.pedidoObservacaoText = pedidoObservacaoText;
    this.pedidoQuantidadeLabel = pedidoQuantidadeLabel;
    this.quantidadeMaisPedido = quantidadeMaisPedido;
    this.quantidadeMenosPedido = quantidadeMenosPedido;
    this.quantidadeValuePedido = quantidadeValuePedido;
    this.tabComplementos = tabComplementos;
    this.valorProdutoFinalLabel = valorProdutoFinalLabel;
    this.valorProdutoFinalValue = valorProdutoFinalValue;
    this.valorProdutoLabel = valorProdutoLabel;
    this.valorProdutoValue = valorProdutoValue;
    this.viewPagerComplementos = viewPagerComplementos;
  }

  /**
   * Returns the same object bind received, typed as FrameLayout rather than plain View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attachment, so the root gets no layout params
   * from a container and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; parent, if
    // given, is still used to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_pedido, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing child still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a FrameLayout holding the expected ids, whether it was
   * inflated here or elsewhere; nothing is cached, so each call repeats all twenty lookups.
   */
  @NonNull
  public static FragmentPedidoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking the view up, so when a lookup returns null and breaks
    // out of this block, id still holds that view's id. For example, if the three CardViews are
    // found but finalizaPedido is not, id equals R.id.finalizaPedido at the break and the
    // exception names that resource.
    missingId: {
      id = R.id.button_finaliza_holder;
      // Yields null when no view with this id is found under rootView; if several views are
      // missing, only the first failure in this order is reported.
      CardView buttonFinalizaHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinalizaHolder == null) {
        break missingId;
      }

      id = R.id.card_topo_pedido;
      CardView cardTopoPedido = ViewBindings.findChildViewById(rootView, id);
      if (cardTopoPedido == null) {
        break missingId;
      }

      id = R.id.complementos_card_holder;
      CardView complementosCardHolder = ViewBindings.findChildViewById(rootView, id);
      if (complementosCardHolder == null) {
        break missingId;
      }

      id = R.id.finalizaPedido;
      Button finalizaPedido = ViewBindings.findChildViewById(rootView, id);
      if (finalizaPedido == null) {
        break missingId;
      }

      id = R.id.insumos_complementos_holder;
      LinearLayout insumosComplementosHolder = ViewBindings.findChildViewById(rootView, id);
      if (insumosComplementosHolder == null) {
        break missingId;
      }

      id = R.id.observacao_pedido_holder;
      TextInputLayout observacaoPedidoHolder = ViewBindings.findChildViewById(rootView, id);
      if (observacaoPedidoHolder == null) {
        break missingId;
      }

      id = R.id.pedido_frag_progres_holder;
      RelativeLayout pedidoFragProgresHolder = ViewBindings.findChildViewById(rootView, id);
      if (pedidoFragProgresHolder == null) {
        break missingId;
      }

      id = R.id.pedido_impresso_image;
      ImageView pedidoImpressoImage = ViewBindings.findChildViewById(rootView, id);
      if (pedidoImpressoImage == null) {
        break missingId;
      }

      id = R.id.pedido_nome_produto_label;
      TextView pedidoNomeProdutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (pedidoNomeProdutoLabel == null) {
        break missingId;
      }

      id = R.id.pedido_observacao_text;
      MaskedEditText pedidoObservacaoText = ViewBindings.findChildViewById(rootView, id);
      if (pedidoObservacaoText == null) {
        break missingId;
      }

      id = R.id.pedido_quantidade_label;
      TextView pedidoQuantidadeLabel = ViewBindings.findChildViewById(rootView, id);
      if (pedidoQuantidadeLabel == null) {
        break missingId;
      }

      id = R.id.quantidade_mais_pedido;
      ImageButton quantidadeMaisPedido = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMaisPedido == null) {
        break missingId;
      }

      id = R.id.quantidade_menos_pedido;
      ImageButton quantidadeMenosPedido = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeMenosPedido == null) {
        break missingId;
      }

      id = R.id.quantidade_value_pedido;
      TextView quantidadeValuePedido = ViewBindings.findChildViewById(rootView, id);
      if (quantidadeValuePedido == null) {
        break missingId;
      }

      id = R.id.tab_complementos;
      TabLayout tabComplementos = ViewBindings.findChildViewById(rootView, id);
      if (tabComplementos == null) {
        break missingId;
      }

      id = R.id.valor_produto_final_label;
      TextView valorProdutoFinalLabel = ViewBindings.findChildViewById(rootView, id);
      if (valorProdutoFinalLabel == null) {
        break missingId;
      }

      id = R.id.valor_produto_final_value;
      TextView valorProdutoFinalValue = ViewBindings.findChildViewById(rootView, id);
      if (valorProdutoFinalValue == null) {
        break missingId;
      }

      id = R.id.valor_produto_label;
      TextView valorProdutoLabel = ViewBindings.findChildViewById(rootView, id);
      if (valorProdutoLabel == null) {
        break missingId;
      }

      id = R.id.valor_produto_value;
      TextView valorProdutoValue = ViewBindings.findChildViewById(rootView, id);
      if (valorProdutoValue == null) {
        break missingId;
      }

      id = R.id.view_pager_complementos;
      ViewPager viewPagerComplementos = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerComplementos == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null views; the cast of the root is the
      // last step that can still fail.
      return new FragmentPedidoBinding((FrameLayout) rootView, buttonFinalizaHolder, cardTopoPedido,
          complementosCardHolder, finalizaPedido, insumosComplementosHolder, observacaoPedidoHolder,
          pedidoFragProgresHolder, pedidoImpressoImage, pedidoNomeProdutoLabel,
          pedidoObservacaoText, pedidoQuantidadeLabel, quantidadeMaisPedido, quantidadeMenosPedido,
          quantidadeValuePedido, tabComplementos, valorProdutoFinalLabel, valorProdutoFinalValue,
          valorProdutoLabel, valorProdutoValue, viewPagerComplementos);
    }
    // Turns the numeric id into its resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the @NonNull contract on bind and on both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
