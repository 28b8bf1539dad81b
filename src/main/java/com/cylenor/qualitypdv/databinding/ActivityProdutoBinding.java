/*
 * Gives typed access to the three views of the activity_produto layout: an ImageButton, a
 * RecyclerView and a TextView. Either inflate overload inflates the layout resource, attaches it
 * to a parent only on request, and passes the root to bind. bind finds the three views by id and
 * constructs the binding only when all are present. Otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityProdutoBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton proBtnSalvar;

  /**
   * All three view fields are final and non-null after construction, because bind rejects any
   * missing view before calling the constructor.
   */
  @NonNull
  public final RecyclerView proList;

  @NonNull
  public final TextView proTotalPagar;

  private ActivityProdutoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton proBtnSalvar, @NonNull RecyclerView proList,
      @NonNull TextView proTotalPagar) {
    this.rootView = rootView;
    this.proBtnSalvar = proBtnSalvar;
    this.proList = proList;
    this.proTotalPagar = proTotalPagar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; if attachToParent is true, the view is added
    // next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_produto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdutoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked in order pro_btn_salvar, pro_list, pro_total_pagar. If pro_list and
      // pro_total_pagar were both missing, id would hold R.id.pro_list at the break.
      id = R.id.pro_btn_salvar;
      ImageButton proBtnSalvar = ViewBindings.findChildViewById(rootView, id);
      if (proBtnSalvar == null) {
        break missingId;
      }

      id = R.id.pro_list;
      RecyclerView proList = ViewBindings.findChildViewById(rootView, id);
      if (proList == null) {
        break missingId;
      }

      id = R.id.pro_total_pagar;
      TextView proTotalPagar = ViewBindings.findChildViewById(rootView, id);
      if (proTotalPagar == null) {
        break missingId;
      }

      // Reached only with all three views present; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityProdutoBinding((ConstraintLayout) rootView, proBtnSalvar, proList,
          proTotalPagar);
    }
    // Resolves the id to a name such as com.cylenor.qualitypdv:id/pro_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
