/*
 * Binds the R.layout.item_produto layout, whose root is itself a SwipeRevealLayout holding nine
 * required descendants such as proBtnAdd, proBtnQtd and proBtnSub. inflate delegates to bind,
 * which looks up the descendants by ID one after another. The first missing descendant stops bind
 * with a NullPointerException naming its resource. swipeLayoutProduto and the root refer to the
 * same view object, so either reference reaches the swipe container.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.cylenor.qualitypdv.R;

public final class ItemProdutoBinding implements ViewBinding {
  /**
   * The same object as swipeLayoutProduto; getRoot returns it with the narrowed SwipeRevealLayout
   * type.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final LinearLayout buttonsProdutoHolder;

  @NonNull
  public final ImageView descontoAtalho;

  @NonNull
  public final TextView proBtnAdd;

  @NonNull
  public final TextView proBtnQtd;

  @NonNull
  public final TextView proBtnSub;

  @NonNull
  public final TextView proEstoqueId;

  @NonNull
  public final LinearLayout proGrupoDesc;

  @NonNull
  public final TextView proIdDesc;

  @NonNull
  public final TextView proIdPreco;

  /**
   * Not looked up by ID: bind fills it with rootView itself, so it is always the root.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayoutProduto;

  private ItemProdutoBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull LinearLayout buttonsProdutoHolder, @NonNull ImageView descontoAtalho,
      @NonNull TextView proBtnAdd, @NonNull TextView proBtnQtd, @NonNull TextView proBtnSub,
      @NonNull TextView proEstoqueId, @NonNull LinearLayout proGrupoDesc,
      @NonNull TextView proIdDesc, @NonNull TextView proIdPreco,
      @NonNull SwipeRevealLayout swipeLayoutProduto) {
    this.rootView = rootView;
    this.buttonsProdutoHolder = buttonsProdutoHolder;
    this.descontoAtalho = descontoAtalho;
    this.proBtnAdd = proBtnAdd;
    this.proBtnQtd = proBtnQtd;
    this.proBtnSub = proBtnSub;
    this.proEstoqueId = proEstoqueId;
    this.proGrupoDesc = proGrupoDesc;
    this.proIdDesc = proIdDesc;
    this.proIdPreco = proIdPreco;
    this.swipeLayoutProduto = swipeLayoutProduto;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind works on the inflated root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProdutoBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks here with id still holding that view's ID; later lookups are
    // skipped.
    missingId: {
      id = R.id.buttons_produto_holder;
      LinearLayout buttonsProdutoHolder = ViewBindings.findChildViewById(rootView, id);
      if (buttonsProdutoHolder == null) {
        break missingId;
      }

      id = R.id.desconto_atalho;
      ImageView descontoAtalho = ViewBindings.findChildViewById(rootView, id);
      if (descontoAtalho == null) {
        break missingId;
      }

      id = R.id.pro_btn_add;
      // proBtnAdd, proBtnQtd and proBtnSub are typed as TextView. A view with one of these IDs but
      // an unrelated class fails the implicit cast instead of yielding null.
      TextView proBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (proBtnAdd == null) {
        break missingId;
      }

      id = R.id.pro_btn_qtd;
      TextView proBtnQtd = ViewBindings.findChildViewById(rootView, id);
      if (proBtnQtd == null) {
        break missingId;
      }

      id = R.id.pro_btn_sub;
      TextView proBtnSub = ViewBindings.findChildViewById(rootView, id);
      if (proBtnSub == null) {
        break missingId;
      }

      id = R.id.pro_estoque_id;
      TextView proEstoqueId = ViewBindings.findChildViewById(rootView, id);
      if (proEstoqueId == null) {
        break missingId;
      }

      id = R.id.pro_grupo_desc;
      LinearLayout proGrupoDesc = ViewBindings.findChildViewById(rootView, id);
      if (proGrupoDesc == null) {
        break missingId;
      }

      id = R.id.pro_id_desc;
      TextView proIdDesc = ViewBindings.findChildViewById(rootView, id);
      if (proIdDesc == null) {
        break missingId;
      }

      id = R.id.pro_id_preco;
      TextView proIdPreco = ViewBindings.findChildViewById(rootView, id);
      if (proIdPreco == null) {
        break missingId;
      }

      // The root is reused as the swipe layout rather than searched for. This cast and the one in
      // the constructor call throw a ClassCastException if the root is another type.
      SwipeRevealLayout swipeLayoutProduto = (SwipeRevealLayout) rootView;

      return new ItemProdutoBinding((SwipeRevealLayout) rootView, buttonsProdutoHolder,
          descontoAtalho, proBtnAdd, proBtnQtd, proBtnSub, proEstoqueId, proGrupoDesc, proIdDesc,
          proIdPreco, swipeLayoutProduto);
    }
    // Reached only through a break, so id is always the ID of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
