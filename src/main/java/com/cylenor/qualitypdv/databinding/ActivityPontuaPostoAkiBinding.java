/*
 * Gives typed access to the seven views of the activity_pontua_posto_aki layout: two Buttons, a
 * CardView, a FrameLayout, a TextInputLayout, an ImageView and an EditText. The inflate overloads
 * inflate the layout resource, attach it to a parent only on request, and delegate to bind. bind
 * resolves each view by id and constructs the binding once all are present. If any view is absent,
 * bind throws NullPointerException naming the first absent id, so no partially filled instance is
 * ever returned.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;

public final class ActivityPontuaPostoAkiBinding implements ViewBinding {
  /**
   * The root that bind received; getRoot returns this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field is final and set only by the private constructor. Each is non-null, because
   * bind calls the constructor only after all seven lookups succeed.
   */
  @NonNull
  public final Button cancelarPostoBtn;

  @NonNull
  public final CardView cardPontuarPostoAki;

  @NonNull
  public final Button confirmarPostoAkiBtn;

  @NonNull
  public final FrameLayout pontuarPostoakiProgessBar;

  @NonNull
  public final TextInputLayout postoakiCodValidacao;

  @NonNull
  public final ImageView postoakiIcon;

  @NonNull
  public final EditText postoakiInput;

  private ActivityPontuaPostoAkiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelarPostoBtn, @NonNull CardView cardPontuarPostoAki,
      @NonNull Button confirmarPostoAkiBtn, @NonNull FrameLayout pontuarPostoakiProgessBar,
      @NonNull TextInputLayout postoakiCodValidacao, @NonNull ImageView postoakiIcon,
      @NonNull EditText postoakiInput) {
    this.rootView = rootView;
    this.cancelarPostoBtn = cancelarPostoBtn;
    this.cardPontuarPostoAki = cardPontuarPostoAki;
    this.confirmarPostoAkiBtn = confirmarPostoAkiBtn;
    this.pontuarPostoakiProgessBar = pontuarPostoakiProgessBar;
    this.postoakiCodValidacao = postoakiCodValidacao;
    this.postoakiIcon = postoakiIcon;
    this.postoakiInput = postoakiInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPontuaPostoAkiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is left to place getRoot() into a
    // hierarchy, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPontuaPostoAkiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true, the view is added afterwards
    // through parent.addView, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_pontua_posto_aki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so ids are resolved inside this layout's
    // own tree.
    return bind(root);
  }

  @NonNull
  public static ActivityPontuaPostoAkiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps it pointing at the view being checked. If both
      // postoakiIcon and postoakiInput were missing, the break at postoakiIcon fires first and
      // only that id is reported.
      id = R.id.cancelarPostoBtn;
      Button cancelarPostoBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelarPostoBtn == null) {
        break missingId;
      }

      id = R.id.cardPontuarPostoAki;
      CardView cardPontuarPostoAki = ViewBindings.findChildViewById(rootView, id);
      if (cardPontuarPostoAki == null) {
        break missingId;
      }

      id = R.id.confirmarPostoAkiBtn;
      Button confirmarPostoAkiBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmarPostoAkiBtn == null) {
        break missingId;
      }

      id = R.id.pontuarPostoakiProgessBar;
      FrameLayout pontuarPostoakiProgessBar = ViewBindings.findChildViewById(rootView, id);
      if (pontuarPostoakiProgessBar == null) {
        break missingId;
      }

      id = R.id.postoakiCodValidacao;
      TextInputLayout postoakiCodValidacao = ViewBindings.findChildViewById(rootView, id);
      if (postoakiCodValidacao == null) {
        break missingId;
      }

      id = R.id.postoakiIcon;
      ImageView postoakiIcon = ViewBindings.findChildViewById(rootView, id);
      if (postoakiIcon == null) {
        break missingId;
      }

      id = R.id.postoakiInput;
      // Declared as a plain EditText, so any EditText subclass under this id satisfies the lookup;
      // an unrelated widget type raises ClassCastException at this assignment instead.
      EditText postoakiInput = ViewBindings.findChildViewById(rootView, id);
      if (postoakiInput == null) {
        break missingId;
      }

      // All seven views are non-null at this point. The root cast succeeds only when the layout's
      // top view is a ConstraintLayout.
      return new ActivityPontuaPostoAkiBinding((ConstraintLayout) rootView, cancelarPostoBtn,
          cardPontuarPostoAki, confirmarPostoAkiBtn, pontuarPostoakiProgessBar,
          postoakiCodValidacao, postoakiIcon, postoakiInput);
    }
    // getResourceName yields a package:type/entry string, such as
    // com.cylenor.qualitypdv:id/postoakiIcon, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
