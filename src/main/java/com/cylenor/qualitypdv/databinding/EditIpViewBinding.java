/*
 * Gives typed access to the edit_ip_view layout: four EditTexts, edtIp1 to edtIp4, and edtPorta,
 * all under a LinearLayout root. Both inflate overloads go through bind. bind resolves the five
 * views by id in declaration order and throws a NullPointerException that names the first id it
 * cannot find. The binding only holds references; reading the entered text is left to callers.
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

@SuppressWarnings("all")
public final class EditIpViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtIp1;

  @NonNull
  public final EditText edtIp2;

  @NonNull
  public final EditText edtIp3;

  @NonNull
  public final EditText edtIp4;

  @NonNull
  public final EditText edtPorta;

  private EditIpViewBinding(@NonNull LinearLayout rootView, @NonNull EditText edtIp1,
      @NonNull EditText edtIp2, @NonNull EditText edtIp3, @NonNull EditText edtIp4,
      @NonNull EditText edtPorta) {
    this.rootView = rootView;
    this.edtIp1 = edtIp1;
    this.edtIp2 = edtIp2;
    this.edtIp3 = edtIp3;
    this.edtIp4 = edtIp4;
    this.edtPorta = edtPorta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditIpViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent-derived layout
    // params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditIpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the layout root rather than the
    // parent. The explicit addView below does any attaching, so bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.edit_ip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditIpViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it identifies exactly the field
      // that failed. For example, if edtIp3 is absent, the message names the edt_ip3 id, and
      // edt_ip4 and edt_porta are never searched.
      id = R.id.edt_ip1;
      EditText edtIp1 = ViewBindings.findChildViewById(rootView, id);
      if (edtIp1 == null) {
        break missingId;
      }

      id = R.id.edt_ip2;
      EditText edtIp2 = ViewBindings.findChildViewById(rootView, id);
      if (edtIp2 == null) {
        break missingId;
      }

      id = R.id.edt_ip3;
      EditText edtIp3 = ViewBindings.findChildViewById(rootView, id);
      if (edtIp3 == null) {
        break missingId;
      }

      id = R.id.edt_ip4;
      EditText edtIp4 = ViewBindings.findChildViewById(rootView, id);
      if (edtIp4 == null) {
        break missingId;
      }

      id = R.id.edt_porta;
      EditText edtPorta = ViewBindings.findChildViewById(rootView, id);
      if (edtPorta == null) {
        break missingId;
      }

      // All five EditTexts were found when this line runs. The cast requires the layout root to be
      // a LinearLayout.
      return new EditIpViewBinding((LinearLayout) rootView, edtIp1, edtIp2, edtIp3, edtIp4, edtPorta
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
