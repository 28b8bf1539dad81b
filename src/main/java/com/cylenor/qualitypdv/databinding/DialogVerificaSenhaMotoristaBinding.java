/*
 * Wraps the dialog_verifica_senha_motorista layout in an object that holds its LinearLayoutCompat
 * root, two TextViews and one EditText. inflate creates the view tree and hands it to bind. bind
 * resolves the three children in a fixed order and either returns a fully populated binding or
 * throws, never a partial one. The fields are final and set once in the private constructor, so a
 * binding stays tied to the views it was created with.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

@SuppressWarnings("all")
public final class DialogVerificaSenhaMotoristaBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView dialogMotoristaCodigo;

  @NonNull
  public final TextView dialogMotoristaNome;

  @NonNull
  public final EditText dialogMotoristaSenhaInput;

  private DialogVerificaSenhaMotoristaBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView dialogMotoristaCodigo, @NonNull TextView dialogMotoristaNome,
      @NonNull EditText dialogMotoristaSenhaInput) {
    this.rootView = rootView;
    this.dialogMotoristaCodigo = dialogMotoristaCodigo;
    this.dialogMotoristaNome = dialogMotoristaNome;
    this.dialogMotoristaSenhaInput = dialogMotoristaSenhaInput;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificaSenhaMotoristaBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and does not attach. The root therefore gets no layout
    // params from a parent, and the caller must add it to a dialog or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificaSenhaMotoristaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; bind needs that root.
    View root = inflater.inflate(R.layout.dialog_verifica_senha_motorista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificaSenhaMotoristaBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order codigo, nome, senha input. If more than one is absent, the
      // exception names only the first of them in this order.
      id = R.id.dialog_motorista_codigo;
      TextView dialogMotoristaCodigo = ViewBindings.findChildViewById(rootView, id);
      if (dialogMotoristaCodigo == null) {
        break missingId;
      }

      id = R.id.dialog_motorista_nome;
      TextView dialogMotoristaNome = ViewBindings.findChildViewById(rootView, id);
      if (dialogMotoristaNome == null) {
        break missingId;
      }

      id = R.id.dialog_motorista_senha_input;
      EditText dialogMotoristaSenhaInput = ViewBindings.findChildViewById(rootView, id);
      if (dialogMotoristaSenhaInput == null) {
        break missingId;
      }

      // This line is reached only when all three lookups succeeded. The cast assumes the layout's
      // top element is a LinearLayoutCompat; another type throws a ClassCastException.
      return new DialogVerificaSenhaMotoristaBinding((LinearLayoutCompat) rootView,
          dialogMotoristaCodigo, dialogMotoristaNome, dialogMotoristaSenhaInput);
    }
    // getResourceName resolves the id through the root view's resources, so the message carries
    // the full resource name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
