/*
 * Connects the dialog_login_funcionario layout to its two EditTexts for login and password.
 * inflate builds the tree and hands it to bind, which finds both fields by id and wraps them with
 * the root. The caller reads the entered credentials from these fields.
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

public final class DialogLoginFuncionarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dinpEdtLogin;

  @NonNull
  public final EditText dinpEdtSenha;

  private DialogLoginFuncionarioBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dinpEdtLogin, @NonNull EditText dinpEdtSenha) {
    this.rootView = rootView;
    this.dinpEdtLogin = dinpEdtLogin;
    this.dinpEdtSenha = dinpEdtSenha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginFuncionarioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFuncionarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done separately so that bind
    // receives the layout's root.
    View root = inflater.inflate(R.layout.dialog_login_funcionario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginFuncionarioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The login field is looked up first. If both are absent, id holds dinp_edt_login when the
    // block is left, and that is the name reported.
    missingId: {
      id = R.id.dinp_edt_login;
      EditText dinpEdtLogin = ViewBindings.findChildViewById(rootView, id);
      if (dinpEdtLogin == null) {
        break missingId;
      }

      id = R.id.dinp_edt_senha;
      EditText dinpEdtSenha = ViewBindings.findChildViewById(rootView, id);
      if (dinpEdtSenha == null) {
        break missingId;
      }

      // This line runs only when both lookups succeeded. The cast requires a LinearLayout root.
      return new DialogLoginFuncionarioBinding((LinearLayout) rootView, dinpEdtLogin, dinpEdtSenha);
    }
    // getResourceName turns the id that failed into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
