/*
 * Binds the fragment_filtro_data_funcio layout. Its FrameLayout root holds eleven views: TextViews
 * for labels and values, two ImageButtons for dates, an ImageButton and TextViews for the
 * funcionarios entry, and a close Button. Both inflate overloads pass the inflated root to bind.
 * bind resolves every child by id in a fixed order and either returns a binding with all eleven
 * fields set or throws at the first absent id. The binding holds only references; click handling
 * and text updates belong to its callers.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

@SuppressWarnings("all")
public final class FragmentFiltroDataFuncioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ateLabelText;

  @NonNull
  public final Button closeFiltroButton;

  @NonNull
  public final ImageButton dateFirstButton;

  @NonNull
  public final ImageButton dateSecondButton;

  @NonNull
  public final TextView deLabelText;

  /**
   * Field names mirror their ids in camel case. So filtro_data2_text becomes filtroData2Text and
   * filtro_date1_text becomes filtroDate1Text; search by the exact spelling.
   */
  @NonNull
  public final TextView filtroData2Text;

  @NonNull
  public final TextView filtroDate1Text;

  @NonNull
  public final TextView filtroPeriodoLabel;

  @NonNull
  public final ImageButton funcionarioIconBtn;

  @NonNull
  public final TextView funcionariosBtnLabel;

  /**
   * This field is declared as a TextView, so callers get only TextView methods here, not a
   * Button's, and must attach any click listener as on a plain View.
   */
  @NonNull
  public final TextView funcionariosTextBtn;

  private FragmentFiltroDataFuncioBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ateLabelText, @NonNull Button closeFiltroButton,
      @NonNull ImageButton dateFirstButton, @NonNull ImageButton dateSecondButton,
      @NonNull TextView deLabelText, @NonNull TextView filtroData2Text,
      @NonNull TextView filtroDate1Text, @NonNull TextView filtroPeriodoLabel,
      @NonNull ImageButton funcionarioIconBtn, @NonNull TextView funcionariosBtnLabel,
      @NonNull TextView funcionariosTextBtn) {
    this.rootView = rootView;
    this.ateLabelText = ateLabelText;
    this.closeFiltroButton = closeFiltroButton;
    this.dateFirstButton = dateFirstButton;
    this.dateSecondButton = dateSecondButton;
    this.deLabelText = deLabelText;
    this.filtroData2Text = filtroData2Text;
    this.filtroDate1Text = filtroDate1Text;
    this.filtroPeriodoLabel = filtroPeriodoLabel;
    this.funcionarioIconBtn = funcionarioIconBtn;
    this.funcionariosBtnLabel = funcionariosBtnLabel;
    this.funcionariosTextBtn = funcionariosTextBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltroDataFuncioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent-derived layout
    // params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltroDataFuncioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root that bind casts to
    // FrameLayout. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_filtro_data_funcio, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltroDataFuncioBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The eleven lookups run in alphabetical order of their ids. For example, if de_label_text
      // and funcionarios_text_btn are both absent, the message names de_label_text, and the later
      // ids are never searched.
      id = R.id.ate_label_text;
      TextView ateLabelText = ViewBindings.findChildViewById(rootView, id);
      if (ateLabelText == null) {
        break missingId;
      }

      id = R.id.close_filtro_button;
      Button closeFiltroButton = ViewBindings.findChildViewById(rootView, id);
      if (closeFiltroButton == null) {
        break missingId;
      }

      id = R.id.date_first_button;
      ImageButton dateFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (dateFirstButton == null) {
        break missingId;
      }

      id = R.id.date_second_button;
      ImageButton dateSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (dateSecondButton == null) {
        break missingId;
      }

      id = R.id.de_label_text;
      TextView deLabelText = ViewBindings.findChildViewById(rootView, id);
      if (deLabelText == null) {
        break missingId;
      }

      id = R.id.filtro_data2_text;
      TextView filtroData2Text = ViewBindings.findChildViewById(rootView, id);
      if (filtroData2Text == null) {
        break missingId;
      }

      id = R.id.filtro_date1_text;
      TextView filtroDate1Text = ViewBindings.findChildViewById(rootView, id);
      if (filtroDate1Text == null) {
        break missingId;
      }

      id = R.id.filtro_periodo_label;
      TextView filtroPeriodoLabel = ViewBindings.findChildViewById(rootView, id);
      if (filtroPeriodoLabel == null) {
        break missingId;
      }

      id = R.id.funcionario_icon_btn;
      ImageButton funcionarioIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcionarioIconBtn == null) {
        break missingId;
      }

      id = R.id.funcionarios_btn_label;
      TextView funcionariosBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (funcionariosBtnLabel == null) {
        break missingId;
      }

      id = R.id.funcionarios_text_btn;
      TextView funcionariosTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (funcionariosTextBtn == null) {
        break missingId;
      }

      // This line runs only after all eleven lookups returned non-null views. The FrameLayout cast
      // requires the layout's top element to be that class, or it throws a ClassCastException.
      return new FragmentFiltroDataFuncioBinding((FrameLayout) rootView, ateLabelText,
          closeFiltroButton, dateFirstButton, dateSecondButton, deLabelText, filtroData2Text,
          filtroDate1Text, filtroPeriodoLabel, funcionarioIconBtn, funcionariosBtnLabel,
          funcionariosTextBtn);
    }
    // Reached only via the break. id holds the id of the first failed lookup, and getResourceName
    // expands it to the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
