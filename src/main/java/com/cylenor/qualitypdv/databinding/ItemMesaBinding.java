/*
 * Holds direct references to the views of the R.layout.item_mesa layout, so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads build the layout and pass its
 * root to bind. bind looks up each of the fifteen child views by ID in a fixed order and creates
 * the instance only when every one is found. The root must be a CardView. The first absent child
 * stops the lookup, and its ID is turned into a NullPointerException that names the resource.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.cylenor.qualitypdv.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding stays tied to
 * the single view tree that was passed to bind.
 */
public final class ItemMesaBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView buttonsHolderItemMesa;

  @NonNull
  public final TextView cardMesaNomeItem;

  @NonNull
  public final ImageView complementoMesaIcon;

  @NonNull
  public final ImageButton deleteItemMesaSwipe;

  @NonNull
  public final TextView detalheItemText;

  @NonNull
  public final ImageButton editarItemMesaSwipe;

  @NonNull
  public final FrameLayout frameSwipeMesa;

  @NonNull
  public final ImageView impressoItemMesaIcon;

  @NonNull
  public final ImageButton itemBtnAdd;

  @NonNull
  public final ImageButton itemBtnRemove;

  @NonNull
  public final ImageView itemFichaIc;

  @NonNull
  public final FrameLayout itemMesaInfoHolder;

  @NonNull
  public final TextView numItemCardMesa;

  /**
   * Found as a descendant of the CardView root, so this swipe container sits inside the card
   * rather than being the root itself.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayoutMesa;

  @NonNull
  public final TextView valorItemTotal;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; it stores references and does no checks of its own.
   */
  private ItemMesaBinding(@NonNull CardView rootView,
      @NonNull CardView buttonsHolderItemMesa, @NonNull TextView cardMesaNomeItem,
      @NonNull ImageView complementoMesaIcon, @NonNull ImageButton deleteItemMesaSwipe,
      @NonNull TextView detalheItemText, @NonNull ImageButton editarItemMesaSwipe,
      @NonNull FrameLayout frameSwipeMesa, @NonNull ImageView impressoItemMesaIcon,
      @NonNull ImageButton itemBtnAdd, @NonNull ImageButton itemBtnRemove,
      @NonNull ImageView itemFichaIc, @NonNull FrameLayout itemMesaInfoHolder,
      @NonNull TextView numItemCardMesa, @NonNull SwipeRevealLayout swipeLayoutMesa,
      @NonNull TextView valorItemTotal) {
    this.rootView = rootView;
    this.buttonsHolderItemMesa = buttonsHolderItemMesa;
    this.cardMesaNomeItem = cardMesaNomeItem;
    this.complementoMesaIcon = complementoMesaIcon;
    this.deleteItemMesaSwipe = deleteItemMesaSwipe;
    this.detalheItemText = detalheItemText;
    this.editarItemMesaSwipe = editarItemMesaSwipe;
    this.frameSwipeMesa = frameSwipeMesa;
    this.impressoItemMesaIcon = impressoItemMesaIcon;
    this.itemBtnAdd = itemBtnAdd;
    this.itemBtnRemove = itemBtnRemove;
    this.itemFichaIc = itemFichaIc;
    this.itemMesaInfoHolder = itemMesaInfoHolder;
    this.numItemCardMesa = numItemCardMesa;
    this.swipeLayoutMesa = swipeLayoutMesa;
    this.valorItemTotal = valorItemTotal;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMesaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout's root are not turned into real
    // params, so a caller that adds the root later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMesaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachment is done by hand below. Passing parent still
    // lets the inflater build layout params for the root, and the return value stays the inflated
    // root rather than parent.
    View root = inflater.inflate(R.layout.item_mesa, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here; a
    // null parent with true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMesaBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names exactly the first view
    // that was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below and skips all later
    // lookups; only the return at the end of the block leaves the method normally.
    missingId: {
      id = R.id.buttons_holder_item_mesa;
      // findChildViewById returns null when no view under rootView has the ID. Its result type is
      // inferred from the variable, so a view of another class with this ID fails with a
      // ClassCastException instead of returning null.
      CardView buttonsHolderItemMesa = ViewBindings.findChildViewById(rootView, id);
      if (buttonsHolderItemMesa == null) {
        break missingId;
      }

      id = R.id.card_mesa_nome_item;
      TextView cardMesaNomeItem = ViewBindings.findChildViewById(rootView, id);
      if (cardMesaNomeItem == null) {
        break missingId;
      }

      id = R.id.complemento_mesa_icon;
      ImageView complementoMesaIcon = ViewBindings.findChildViewById(rootView, id);
      if (complementoMesaIcon == null) {
        break missingId;
      }

      id = R.id.delete_item_mesa_swipe;
      ImageButton deleteItemMesaSwipe = ViewBindings.findChildViewById(rootView, id);
      if (deleteItemMesaSwipe == null) {
        break missingId;
      }

      id = R.id.detalhe_item_text;
      TextView detalheItemText = ViewBindings.findChildViewById(rootView, id);
      if (detalheItemText == null) {
        break missingId;
      }

      id = R.id.editar_item_mesa_swipe;
      ImageButton editarItemMesaSwipe = ViewBindings.findChildViewById(rootView, id);
      if (editarItemMesaSwipe == null) {
        break missingId;
      }

      id = R.id.frame_swipe_mesa;
      FrameLayout frameSwipeMesa = ViewBindings.findChildViewById(rootView, id);
      if (frameSwipeMesa == null) {
        break missingId;
      }

      id = R.id.impresso_item_mesa_icon;
      ImageView impressoItemMesaIcon = ViewBindings.findChildViewById(rootView, id);
      if (impressoItemMesaIcon == null) {
        break missingId;
      }

      id = R.id.item_btn_add;
      ImageButton itemBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnAdd == null) {
        break missingId;
      }

      id = R.id.item_btn_remove;
      ImageButton itemBtnRemove = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnRemove == null) {
        break missingId;
      }

      id = R.id.itemFichaIc;
      ImageView itemFichaIc = ViewBindings.findChildViewById(rootView, id);
      if (itemFichaIc == null) {
        break missingId;
      }

      id = R.id.item_mesa_info_holder;
      FrameLayout itemMesaInfoHolder = ViewBindings.findChildViewById(rootView, id);
      if (itemMesaInfoHolder == null) {
        break missingId;
      }

      id = R.id.num_item_card_mesa;
      TextView numItemCardMesa = ViewBindings.findChildViewById(rootView, id);
      if (numItemCardMesa == null) {
        break missingId;
      }

      id = R.id.swipe_layout_mesa;
      SwipeRevealLayout swipeLayoutMesa = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayoutMesa == null) {
        break missingId;
      }

      id = R.id.valor_item_total;
      TextView valorItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (valorItemTotal == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a CardView throws a ClassCastException
      // here, and only after all fifteen lookups have succeeded.
      return new ItemMesaBinding((CardView) rootView, buttonsHolderItemMesa, cardMesaNomeItem,
          complementoMesaIcon, deleteItemMesaSwipe, detalheItemText, editarItemMesaSwipe,
          frameSwipeMesa, impressoItemMesaIcon, itemBtnAdd, itemBtnRemove, itemFichaIc,
          itemMesaInfoHolder, numItemCardMesa, swipeLayoutMesa, valorItemTotal);
    }
    // getResourceName gives the full package:type/entry name, so an absent valor_item_total
    // produces a message ending in ":id/valor_item_total" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers of bind and inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
