/*
 * Gives typed access to the six views of the activity_pontuacao_marka layout: a Button, three
 * LinearLayouts, a MaskedEditText and a TextView. inflate turns the layout resource into a view
 * tree, adds it to a parent only when asked, and passes the root to bind. bind checks each id in a
 * fixed order and builds the instance only when all six are found. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

public final class ActivityPontuacaoMarkaBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * View fields are final and never null in a constructed instance, because bind creates the
   * instance only after checking all six views.
   */
  @NonNull
  public final Button btnConfirmacao;

  @NonNull
  public final LinearLayout btnsConfirmacao;

  @NonNull
  public final LinearLayout cabecalho;

  @NonNull
  public final LinearLayout dadosCliente;

  @NonNull
  public final MaskedEditText edtCPFCNPJ;

  @NonNull
  public final TextView txtPergunta;

  private ActivityPontuacaoMarkaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmacao, @NonNull LinearLayout btnsConfirmacao,
      @NonNull LinearLayout cabecalho, @NonNull LinearLayout dadosCliente,
      @NonNull MaskedEditText edtCPFCNPJ, @NonNull TextView txtPergunta) {
    this.rootView = rootView;
    this.btnConfirmacao = btnConfirmacao;
    this.btnsConfirmacao = btnsConfirmacao;
    this.cabecalho = cabecalho;
    this.dadosCliente = dadosCliente;
    this.edtCPFCNPJ = edtCPFCNPJ;
    this.txtPergunta = txtPergunta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPontuacaoMarkaBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached root with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPontuacaoMarkaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters at this point; when attachToParent is true, the
    // next step adds the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_pontuacao_marka, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPontuacaoMarkaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups start at btn_confirmacao and end at txtPergunta. If cabecalho and edtCPFCNPJ were
      // both absent, id would hold R.id.cabecalho when the break fires.
      id = R.id.btn_confirmacao;
      Button btnConfirmacao = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmacao == null) {
        break missingId;
      }

      id = R.id.btnsConfirmacao;
      LinearLayout btnsConfirmacao = ViewBindings.findChildViewById(rootView, id);
      if (btnsConfirmacao == null) {
        break missingId;
      }

      id = R.id.cabecalho;
      LinearLayout cabecalho = ViewBindings.findChildViewById(rootView, id);
      if (cabecalho == null) {
        break missingId;
      }

      id = R.id.dadosCliente;
      LinearLayout dadosCliente = ViewBindings.findChildViewById(rootView, id);
      if (dadosCliente == null) {
        break missingId;
      }

      id = R.id.edtCPFCNPJ;
      // A view under this id must be a MaskedEditText; any other widget type fails here with
      // ClassCastException, because the generic return value is checked on assignment.
      MaskedEditText edtCPFCNPJ = ViewBindings.findChildViewById(rootView, id);
      if (edtCPFCNPJ == null) {
        break missingId;
      }

      id = R.id.txtPergunta;
      TextView txtPergunta = ViewBindings.findChildViewById(rootView, id);
      if (txtPergunta == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires the layout's top view
      // to be a ConstraintLayout.
      return new ActivityPontuacaoMarkaBinding((ConstraintLayout) rootView, btnConfirmacao,
          btnsConfirmacao, cabecalho, dadosCliente, edtCPFCNPJ, txtPergunta);
    }
    // Maps the numeric id to a name such as com.cylenor.qualitypdv:id/txtPergunta for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
