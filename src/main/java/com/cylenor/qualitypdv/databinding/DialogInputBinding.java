/*
 * Connects the dialog_input layout to its single EditText. inflate builds the tree and bind
 * returns a holder with the root and that field.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dinpEdtInput;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull EditText dinpEdtInput) {
    this.rootView = rootView;
    this.dinpEdtInput = dinpEdtInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // With only one view to find, the check is done inline and needs no labelled block; a null
    // lookup throws straight away with that view's resource name.
    int id = R.id.dinp_edt_input;
    EditText dinpEdtInput = ViewBindings.findChildViewById(rootView, id);
    if (dinpEdtInput == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top element to be a LinearLayout.
    return new DialogInputBinding((LinearLayout) rootView, dinpEdtInput);
  }
}
