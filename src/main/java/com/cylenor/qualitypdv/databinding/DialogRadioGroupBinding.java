/*
 * Holds a typed reference to the one RadioGroup in the dialog_radio_group layout, next to that
 * layout's LinearLayout root. Both inflate overloads build the view tree and pass its root to
 * bind. bind can also be called on its own, on a view that was inflated elsewhere. If the lookup
 * fails, bind throws before any binding object exists, so every field of a returned instance is
 * non-null.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

@SuppressWarnings("all")
public final class DialogRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup drgRgpRadiogroup;

  private DialogRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup drgRgpRadiogroup) {
    this.rootView = rootView;
    this.drgRgpRadiogroup = drgRgpRadiogroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next step. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRadioGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.drg_rgp_radiogroup;
      RadioGroup drgRgpRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (drgRgpRadiogroup == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new DialogRadioGroupBinding((LinearLayout) rootView, drgRgpRadiogroup);
    }
    // This line is reached only through the break. At that point id still holds the id whose
    // lookup returned null, and getResourceName turns it into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
