/*
 * Binds the views of the activity_identf_cliente layout to typed final fields, so callers reach
 * each one without repeated id lookups. Creation runs inflate, then bind, then the private
 * constructor. inflate builds the view tree, and bind finds each required id under the root, with
 * its type checked by the assignment. The constructor then stores the results. If a lookup fails,
 * the whole binding stops with an exception that names that id, so a layout lacking any of these
 * views never yields a partial binding.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cylenor.qualitypdv.R;
import com.vicmikhailau.maskededittext.MaskedEditText;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or the inflate methods and never change which views they point to.
 */
public final class ActivityIdentfClienteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Spinner centroCustoSpinner;

  @NonNull
  public final Spinner cidadeSpinner;

  @NonNull
  public final ScrollView clientIdentfScrollview;

  /**
   * Hosts Jetpack Compose content inside this view-based layout; callers must set its content
   * themselves.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout containerEndereco;

  @NonNull
  public final ImageButton dropPlacaButton;

  @NonNull
  public final EditText editCodigo;

  @NonNull
  public final EditText editKM;

  /**
   * Typed as the Material TextInputEditText rather than plain EditText, so callers can rely on its
   * Material-specific behaviour inside a TextInputLayout.
   */
  @NonNull
  public final TextInputEditText editLimiteCredito;

  @NonNull
  public final TextInputEditText editLimiteLitrosVeiculo;

  @NonNull
  public final EditText editMotorista;

  @NonNull
  public final EditText editOrdemAbast;

  /**
   * An AutoCompleteTextView, so it shows suggestions only once callers give it an adapter.
   */
  @NonNull
  public final AutoCompleteTextView editPlaca;

  @NonNull
  public final EditText edtCPF;

  @NonNull
  public final EditText edtRG;

  @NonNull
  public final EditText edtValorLimite;

  @NonNull
  public final EditText edtValorLimiteLitro;

  @NonNull
  public final Spinner estadoSpinner;

  @NonNull
  public final ProgressBar identfClienteProgressbar;

  @NonNull
  public final EditText inputBairro;

  /**
   * Typed as MaskedEditText from the masking library, so the text read from it may carry the
   * mask's formatting characters.
   */
  @NonNull
  public final MaskedEditText inputCep;

  @NonNull
  public final TextInputLayout inputLayoutBairro;

  @NonNull
  public final TextInputLayout inputLayoutCep;

  @NonNull
  public final TextInputLayout inputLayoutCodigo;

  @NonNull
  public final TextInputLayout inputLayoutCpf;

  @NonNull
  public final TextInputLayout inputLayoutKm;

  @NonNull
  public final TextInputLayout inputLayoutLimite;

  @NonNull
  public final TextInputLayout inputLayoutLimiteCredito;

  @NonNull
  public final TextInputLayout inputLayoutLimiteLitro;

  @NonNull
  public final TextInputLayout inputLayoutLimiteLitroVeiculo;

  @NonNull
  public final TextInputLayout inputLayoutObsIdentif;

  /**
   * Despite its prefix, this is a ConstraintLayout, not a TextInputLayout, so TextInputLayout
   * calls such as setError are not available on it.
   */
  @NonNull
  public final ConstraintLayout inputLayoutPlaca;

  @NonNull
  public final TextInputLayout inputLayoutRazaoSocial;

  @NonNull
  public final TextInputLayout inputLayoutRg;

  @NonNull
  public final TextInputLayout inputLayoutRua;

  @NonNull
  public final EditText inputNomeCliente;

  @NonNull
  public final EditText inputObsIdentif;

  /**
   * This is the TextInputLayout wrapper, not the text field; the editable view for the same area
   * is editOrdemAbast.
   */
  @NonNull
  public final TextInputLayout inputOrdemAbast;

  @NonNull
  public final EditText inputRua;

  @NonNull
  public final ConstraintLayout layoutContainerCliente;

  @NonNull
  public final Spinner motoristaSpinner;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final TextView textEndereco;

  @NonNull
  public final ConstraintLayout viewCentroCusto;

  @NonNull
  public final ConstraintLayout viewMotorista;

  @NonNull
  public final ConstraintLayout viewRgEOrdemAbst;

  /**
   * Private and reached only from bind. Many parameters share a type, such as EditText or
   * TextInputLayout, so swapping two in the call still compiles but wires the wrong views; the
   * call in bind must keep exactly this order.
   */
  private ActivityIdentfClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner centroCustoSpinner, @NonNull Spinner cidadeSpinner,
      @NonNull ScrollView clientIdentfScrollview, @NonNull ComposeView composeView,
      @NonNull ConstraintLayout containerEndereco, @NonNull ImageButton dropPlacaButton,
      @NonNull EditText editCodigo, @NonNull EditText editKM,
      @NonNull TextInputEditText editLimiteCredito,
      @NonNull TextInputEditText editLimiteLitrosVeiculo, @NonNull EditText editMotorista,
      @NonNull EditText editOrdemAbast, @NonNull AutoCompleteTextView editPlaca,
      @NonNull EditText edtCPF, @NonNull EditText edtRG, @NonNull EditText edtValorLimite,
      @NonNull EditText edtValorLimiteLitro, @NonNull Spinner estadoSpinner,
      @NonNull ProgressBar identfClienteProgressbar, @NonNull EditText inputBairro,
      @NonNull MaskedEditText inputCep, @NonNull TextInputLayout inputLayoutBairro,
      @NonNull TextInputLayout inputLayoutCep, @NonNull TextInputLayout inputLayoutCodigo,
      @NonNull TextInputLayout inputLayoutCpf, @NonNull TextInputLayout inputLayoutKm,
      @NonNull TextInputLayout inputLayoutLimite,
      @NonNull TextInputLayout inputLayoutLimiteCredito,
      @NonNull TextInputLayout inputLayoutLimiteLitro,
      @NonNull TextInputLayout inputLayoutLimiteLitroVeiculo,
      @NonNull TextInputLayout inputLayoutObsIdentif, @NonNull ConstraintLayout inputLayoutPlaca,
      @NonNull TextInputLayout inputLayoutRazaoSocial, @NonNull TextInputLayout inputLayoutRg,
      @NonNull TextInputLayout inputLayoutRua, @NonNull EditText inputNomeCliente,
      @NonNull EditText inputObsIdentif, @NonNull TextInputLayout inputOrdemAbast,
      @NonNull EditText inputRua, @NonNull ConstraintLayout layoutContainerCliente,
      @NonNull Spinner motoristaSpinner, @NonNull ImageButton searchButton,
      @NonNull TextView textEndereco, @NonNull ConstraintLayout viewCentroCusto,
      @NonNull ConstraintLayout viewMotorista, @NonNull ConstraintLayout viewRgEOrdemAbst) {
    // No null checks are needed here, because bind has already rejected any null lookup before
    // calling this constructor.
    this.rootView = rootView;
    this.centroCustoSpinner = centroCustoSpinner;
    this.cidadeSpinner = cidadeSpinner;
    this.clientIdentfScrollview = clientIdentfScrollview;
    this.composeView = composeView;
    this.containerEndereco = containerEndereco;
    this.dropPlacaButton = dropPlacaButton;
    this.editCodigo = editCodigo;
    this.editKM = editKM;
    this.editLimiteCredito = editLimiteCredito;
    this.editLimiteLitrosVeiculo = editLimiteLitrosVeiculo;
    this.editMotorista = editMotorista;
    this.editOrdemAbast = editOrdemAbast;
    this.editPlaca = editPlaca;
    this.edtCPF = edtCPF;
    this.edtRG = edtRG;
    this.edtValorLimite = edtValorLimite;
    this.edtValorLimiteLitro = edtValorLimiteLitro;
    this.estadoSpinner = estadoSpinner;
    this.identfClienteProgressbar = identfClienteProgressbar;
    this.inputBairro = inputBairro;
    this.inputCep = inputCep;
    this.inputLayoutBairro = inputLayoutBairro;
    this.inputLayoutCep = inputLayoutCep;
    this.inputLayoutCodigo = inputLayoutCodigo;
    this.inputLayoutCpf = inputLayoutCpf;
    this.inputLayoutKm = inputLayoutKm;
    this.inputLayoutLimite = inputLayoutLimite;
    this.inputLayoutLimiteCredito = inputLayoutLimiteCredito;
    this.inputLayoutLimiteLitro = inputLayoutLimiteLitro;
    this.inputLayoutLimiteLitroVeiculo = inputLayoutLimiteLitroVeiculo;
    this.inputLayoutObsIdentif = inputLayoutObsIdentif;
    this.inputLayoutPlaca = inputLayoutPlaca;
    this.inputLayoutRazaoSocial = inputLayoutRazaoSocial;
    this.inputLayoutRg = inputLayoutRg;
    this.inputLayoutRua = inputLayoutRua;
    this.inputNomeCliente = inputNomeCliente;
    this.inputObsIdentif = inputObsIdentif;
    this.inputOrdemAbast = inputOrdemAbast;
    this.inputRua = inputRua;
    this.layoutContainerCliente = layoutContainerCliente;
    this.motoristaSpinner = motoristaSpinner;
    this.searchButton = searchButton;
    this.textEndereco = textEndereco;
    this.viewCentroCusto = viewCentroCusto;
    this.viewMotorista = viewMotorista;
    this.viewRgEOrdemAbst = viewRgEOrdemAbst;
  }

  /**
   * The covariant return type gives callers the ConstraintLayout without a cast. It is the top of
   * the tree that holds every bound field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params for the root, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityIdentfClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws a NullPointerException at addView, so
   * callers that attach must pass a real parent.
   */
  @NonNull
  public static ActivityIdentfClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attach is false
    // because inflating with attach true returns the parent rather than this layout's root, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_identf_cliente, parent, false);
    // The manual addView attaches the root after inflation, so the result is the same as inflating
    // with attach true while root still points at the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each of the 46 child ids in a fixed order and stops at the first one missing. For
   * example, if both cidade_spinner and input_cep are absent, the error names cidade_spinner,
   * because it is checked earlier. Each lookup assigns a generic result to a typed local, so a
   * view with the right id but another class fails with ClassCastException at that assignment, not
   * with the missing-view message.
   */
  @NonNull
  public static ActivityIdentfClienteBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the error code below, with id
    // still holding the lookup that failed.
    missingId: {
      // From here on, each step overwrites id before its lookup, so after a break id is always the
      // one that came back null.
      id = R.id.centro_custo_spinner;
      Spinner centroCustoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (centroCustoSpinner == null) {
        break missingId;
      }

      id = R.id.cidade_spinner;
      Spinner cidadeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cidadeSpinner == null) {
        break missingId;
      }

      id = R.id.client_identf_scrollview;
      ScrollView clientIdentfScrollview = ViewBindings.findChildViewById(rootView, id);
      if (clientIdentfScrollview == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.containerEndereco;
      ConstraintLayout containerEndereco = ViewBindings.findChildViewById(rootView, id);
      if (containerEndereco == null) {
        break missingId;
      }

      id = R.id.drop_placa_button;
      ImageButton dropPlacaButton = ViewBindings.findChildViewById(rootView, id);
      if (dropPlacaButton == null) {
        break missingId;
      }

      id = R.id.editCodigo;
      EditText editCodigo = ViewBindings.findChildViewById(rootView, id);
      if (editCodigo == null) {
        break missingId;
      }

      id = R.id.editKM;
      EditText editKM = ViewBindings.findChildViewById(rootView, id);
      if (editKM == null) {
        break missingId;
      }

      id = R.id.editLimiteCredito;
      TextInputEditText editLimiteCredito = ViewBindings.findChildViewById(rootView, id);
      if (editLimiteCredito == null) {
        break missingId;
      }

      id = R.id.editLimiteLitrosVeiculo;
      TextInputEditText editLimiteLitrosVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (editLimiteLitrosVeiculo == null) {
        break missingId;
      }

      id = R.id.edit_motorista;
      EditText editMotorista = ViewBindings.findChildViewById(rootView, id);
      if (editMotorista == null) {
        break missingId;
      }

      id = R.id.editOrdemAbast;
      EditText editOrdemAbast = ViewBindings.findChildViewById(rootView, id);
      if (editOrdemAbast == null) {
        break missingId;
      }

      id = R.id.editPlaca;
      AutoCompleteTextView editPlaca = ViewBindings.findChildViewById(rootView, id);
      if (editPlaca == null) {
        break missingId;
      }

      id = R.id.edtCPF;
      EditText edtCPF = ViewBindings.findChildViewById(rootView, id);
      if (edtCPF == null) {
        break missingId;
      }

      id = R.id.edtRG;
      EditText edtRG = ViewBindings.findChildViewById(rootView, id);
      if (edtRG == null) {
        break missingId;
      }

      id = R.id.edtValorLimite;
      EditText edtValorLimite = ViewBindings.findChildViewById(rootView, id);
      if (edtValorLimite == null) {
        break missingId;
      }

      id = R.id.edtValorLimite_litro;
      EditText edtValorLimiteLitro = ViewBindings.findChildViewById(rootView, id);
      if (edtValorLimiteLitro == null) {
        break missingId;
      }

      id = R.id.estado_spinner;
      Spinner estadoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (estadoSpinner == null) {
        break missingId;
      }

      id = R.id.identf_cliente_progressbar;
      ProgressBar identfClienteProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (identfClienteProgressbar == null) {
        break missingId;
      }

      id = R.id.input_bairro;
      EditText inputBairro = ViewBindings.findChildViewById(rootView, id);
      if (inputBairro == null) {
        break missingId;
      }

      // The type check here requires the library's MaskedEditText; a plain EditText with this id
      // fails the cast.
      id = R.id.input_cep;
      MaskedEditText inputCep = ViewBindings.findChildViewById(rootView, id);
      if (inputCep == null) {
        break missingId;
      }

      id = R.id.input_layout_bairro;
      TextInputLayout inputLayoutBairro = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutBairro == null) {
        break missingId;
      }

      id = R.id.input_layout_cep;
      TextInputLayout inputLayoutCep = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCep == null) {
        break missingId;
      }

      id = R.id.input_layout_codigo;
      TextInputLayout inputLayoutCodigo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCodigo == null) {
        break missingId;
      }

      id = R.id.input_layout_cpf;
      TextInputLayout inputLayoutCpf = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutCpf == null) {
        break missingId;
      }

      id = R.id.input_layout_km;
      TextInputLayout inputLayoutKm = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutKm == null) {
        break missingId;
      }

      id = R.id.input_layout_limite;
      TextInputLayout inputLayoutLimite = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLimite == null) {
        break missingId;
      }

      id = R.id.input_layout_limite_credito;
      TextInputLayout inputLayoutLimiteCredito = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLimiteCredito == null) {
        break missingId;
      }

      id = R.id.input_layout_limite_litro;
      TextInputLayout inputLayoutLimiteLitro = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLimiteLitro == null) {
        break missingId;
      }

      id = R.id.input_layout_limite_litro_veiculo;
      TextInputLayout inputLayoutLimiteLitroVeiculo = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutLimiteLitroVeiculo == null) {
        break missingId;
      }

      id = R.id.inputLayoutObsIdentif;
      TextInputLayout inputLayoutObsIdentif = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutObsIdentif == null) {
        break missingId;
      }

      // The layout must declare this id on a ConstraintLayout; a TextInputLayout here would fail
      // the assignment.
      id = R.id.input_layout_placa;
      ConstraintLayout inputLayoutPlaca = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutPlaca == null) {
        break missingId;
      }

      id = R.id.input_layout_razao_social;
      TextInputLayout inputLayoutRazaoSocial = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRazaoSocial == null) {
        break missingId;
      }

      id = R.id.input_layout_rg;
      TextInputLayout inputLayoutRg = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRg == null) {
        break missingId;
      }

      id = R.id.input_layout_rua;
      TextInputLayout inputLayoutRua = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutRua == null) {
        break missingId;
      }

      id = R.id.input_nome_cliente;
      EditText inputNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (inputNomeCliente == null) {
        break missingId;
      }

      id = R.id.inputObsIdentif;
      EditText inputObsIdentif = ViewBindings.findChildViewById(rootView, id);
      if (inputObsIdentif == null) {
        break missingId;
      }

      // Looked up as a TextInputLayout, so this id belongs to the wrapper, not to the text field
      // found under editOrdemAbast.
      id = R.id.input_ordem_abast;
      TextInputLayout inputOrdemAbast = ViewBindings.findChildViewById(rootView, id);
      if (inputOrdemAbast == null) {
        break missingId;
      }

      id = R.id.input_rua;
      EditText inputRua = ViewBindings.findChildViewById(rootView, id);
      if (inputRua == null) {
        break missingId;
      }

      id = R.id.layout_container_cliente;
      ConstraintLayout layoutContainerCliente = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainerCliente == null) {
        break missingId;
      }

      id = R.id.motorista_spinner;
      Spinner motoristaSpinner = ViewBindings.findChildViewById(rootView, id);
      if (motoristaSpinner == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.textEndereco;
      TextView textEndereco = ViewBindings.findChildViewById(rootView, id);
      if (textEndereco == null) {
        break missingId;
      }

      id = R.id.view_centro_custo;
      ConstraintLayout viewCentroCusto = ViewBindings.findChildViewById(rootView, id);
      if (viewCentroCusto == null) {
        break missingId;
      }

      id = R.id.view_motorista;
      ConstraintLayout viewMotorista = ViewBindings.findChildViewById(rootView, id);
      if (viewMotorista == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all 46 views are present and non-null.
      id = R.id.view_rg_e_ordemAbst;
      ConstraintLayout viewRgEOrdemAbst = ViewBindings.findChildViewById(rootView, id);
      if (viewRgEOrdemAbst == null) {
        break missingId;
      }

      // The root is cast only now, after every child lookup has passed. If the layout's top
      // element is not a ConstraintLayout, this throws ClassCastException even though all the ids
      // were found. The arguments follow the constructor's parameter order one for one.
      return new ActivityIdentfClienteBinding((ConstraintLayout) rootView, centroCustoSpinner,
          cidadeSpinner, clientIdentfScrollview, composeView, containerEndereco, dropPlacaButton,
          editCodigo, editKM, editLimiteCredito, editLimiteLitrosVeiculo, editMotorista,
          editOrdemAbast, editPlaca, edtCPF, edtRG, edtValorLimite, edtValorLimiteLitro,
          estadoSpinner, identfClienteProgressbar, inputBairro, inputCep, inputLayoutBairro,
          inputLayoutCep, inputLayoutCodigo, inputLayoutCpf, inputLayoutKm, inputLayoutLimite,
          inputLayoutLimiteCredito, inputLayoutLimiteLitro, inputLayoutLimiteLitroVeiculo,
          inputLayoutObsIdentif, inputLayoutPlaca, inputLayoutRazaoSocial, inputLayoutRg,
          inputLayoutRua, inputNomeCliente, inputObsIdentif, inputOrdemAbast, inputRua,
          layoutContainerCliente, motoristaSpinner, searchButton, textEndereco, viewCentroCusto,
          viewMotorista, viewRgEOrdemAbst);
    }
    // Reached only through a break. getResourceName turns the numeric id into a qualified resource
    // name, so a missing cidade_spinner is reported by a name ending in id/cidade_spinner rather
    // than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it reaches callers of bind and inflate without being
    // declared.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
