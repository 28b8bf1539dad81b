/*
 * Binds the fragment_assinatura layout: a FrameLayout root holding a SignatureView from the
 * signatureview library, an OK Button, a clear ImageButton and two holder layouts. Both inflate
 * overloads end in bind. bind finds the five children by id and returns the binding only once all
 * of them are present. Because every field is final and assigned once, a binding object always
 * refers to the same views for its whole life.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyanogen.signatureview.SignatureView;
import com.cylenor.qualitypdv.R;

@SuppressWarnings("all")
public final class FragmentAssinaturaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout assinaturaButtonsHolder;

  @NonNull
  public final Button assinaturaOkButton;

  @NonNull
  public final ImageButton clearAssinaturaButton;

  /**
   * This third-party view is resolved through the same generic lookup as the platform widgets. The
   * layout element with this id must be a SignatureView, or the assignment in bind throws a
   * ClassCastException.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final RelativeLayout topAssinaturaHolder;

  private FragmentAssinaturaBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout assinaturaButtonsHolder, @NonNull Button assinaturaOkButton,
      @NonNull ImageButton clearAssinaturaButton, @NonNull SignatureView signatureView,
      @NonNull RelativeLayout topAssinaturaHolder) {
    this.rootView = rootView;
    this.assinaturaButtonsHolder = assinaturaButtonsHolder;
    this.assinaturaOkButton = assinaturaOkButton;
    this.clearAssinaturaButton = clearAssinaturaButton;
    this.signatureView = signatureView;
    this.topAssinaturaHolder = topAssinaturaHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssinaturaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller is then responsible for placing the
    // root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssinaturaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself. Attaching happens separately
    // below, and only when the caller asked for it.
    View root = inflater.inflate(R.layout.fragment_assinatura, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssinaturaBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The holder layouts are looked up as well as the buttons inside them, so a missing
      // container is reported just like a missing widget. The order here decides which id appears
      // in the message when several are absent.
      id = R.id.assinatura_buttons_holder;
      LinearLayout assinaturaButtonsHolder = ViewBindings.findChildViewById(rootView, id);
      if (assinaturaButtonsHolder == null) {
        break missingId;
      }

      id = R.id.assinatura_ok_button;
      Button assinaturaOkButton = ViewBindings.findChildViewById(rootView, id);
      if (assinaturaOkButton == null) {
        break missingId;
      }

      id = R.id.clear_assinatura_button;
      ImageButton clearAssinaturaButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAssinaturaButton == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.top_assinatura_holder;
      RelativeLayout topAssinaturaHolder = ViewBindings.findChildViewById(rootView, id);
      if (topAssinaturaHolder == null) {
        break missingId;
      }

      // All five lookups succeeded when this line runs. The cast assumes the layout root is a
      // FrameLayout.
      return new FragmentAssinaturaBinding((FrameLayout) rootView, assinaturaButtonsHolder,
          assinaturaOkButton, clearAssinaturaButton, signatureView, topAssinaturaHolder);
    }
    // The break leaves id at the failed lookup's value. For example, if signature_view is absent,
    // the message names that id and top_assinatura_holder is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
