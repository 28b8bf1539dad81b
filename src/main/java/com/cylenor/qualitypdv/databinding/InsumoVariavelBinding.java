/*
 * Turns the insumo_variavel layout, a CardView root holding a label TextView and a LinearLayout
 * container, into an object with typed references to them. Either inflate overload or a direct
 * bind call produces the binding. bind finds both children by ID and throws with the name of the
 * first one missing.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class InsumoVariavelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView labelInsumo;

  /**
   * Only the container reference is kept; the binding adds no children to it.
   */
  @NonNull
  public final LinearLayout linearContainer;

  private InsumoVariavelBinding(@NonNull CardView rootView, @NonNull TextView labelInsumo,
      @NonNull LinearLayout linearContainer) {
    this.rootView = rootView;
    this.labelInsumo = labelInsumo;
    this.linearContainer = linearContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InsumoVariavelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsumoVariavelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CardView root itself; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.insumo_variavel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsumoVariavelBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID still in "id" for the error message.
    int id;
    missingId: {
      // label_insumo is looked up before linear_container, so if both are absent the message names
      // label_insumo.
      id = R.id.label_insumo;
      TextView labelInsumo = ViewBindings.findChildViewById(rootView, id);
      if (labelInsumo == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // The cast to CardView happens only after both lookups succeed; a root of another type
      // throws ClassCastException.
      return new InsumoVariavelBinding((CardView) rootView, labelInsumo, linearContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
