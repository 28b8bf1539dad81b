/*
 * Binds the activity_mesa layout to eighteen public view fields: buttons, text views, two
 * RecyclerViews and several containers, under a RelativeLayout root. inflate builds the tree and
 * passes the root to bind. bind searches seventeen children by id in a fixed order and takes the
 * eighteenth field from the root itself. It returns a populated instance only when every lookup
 * succeeds. Otherwise it throws, naming the first id that was missing. All fields are final and
 * assigned once in the private constructor.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylenor.qualitypdv.R;

public final class ActivityMesaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton addPessoasMesa;

    @NonNull
    public final FloatingActionButton btnOpenMenuRestaurante;

    @NonNull
    public final TextView datahoraMesa;

    @NonNull
    public final TextView datahoraMesaLabel;

    @NonNull
    public final TextView itensCanceladosLabel;

    /**
     * Kept apart from itensMesaView. Each RecyclerView needs its own adapter and layout manager
     * from the caller before it shows rows.
     */
    @NonNull
    public final RecyclerView itensCanceladosMesaView;

    @NonNull
    public final RecyclerView itensMesaView;

    @NonNull
    public final FrameLayout mesaActPedidoHolder;

    /**
     * The same object as rootView, exposed publicly. bind fills it from the root instead of by a
     * lookup, since findChildViewById never matches the root.
     */
    @NonNull
    public final RelativeLayout mesaActivityLayoutFather;

    @NonNull
    public final ConstraintLayout mesaInfoHolder;

    @NonNull
    public final TextView mesaItemLabel;

    @NonNull
    public final RelativeLayout mesaTravadaLayout;

    @NonNull
    public final TextView numPessoasMesa;

    @NonNull
    public final RelativeLayout pbarHolderMesaActivity;

    @NonNull
    public final TextView pessoasLabel;

    @NonNull
    public final ImageButton removePessoasMesa;

    @NonNull
    public final TextView valorMesaDado;

    @NonNull
    public final TextView valortotalMesaLabel;

    /**
     * The parameter order must match the single call in bind. Neighbours share types, such as the
     * three TextViews datahoraMesa, datahoraMesaLabel and itensCanceladosLabel, so swapped
     * arguments would still compile but bind the wrong views.
     */
    private ActivityMesaBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton addPessoasMesa,
            @NonNull FloatingActionButton btnOpenMenuRestaurante, @NonNull TextView datahoraMesa,
            @NonNull TextView datahoraMesaLabel, @NonNull TextView itensCanceladosLabel,
            @NonNull RecyclerView itensCanceladosMesaView,
            @NonNull RecyclerView itensMesaView, @NonNull FrameLayout mesaActPedidoHolder,
            @NonNull RelativeLayout mesaActivityLayoutFather,
            @NonNull ConstraintLayout mesaInfoHolder, @NonNull TextView mesaItemLabel,
            @NonNull RelativeLayout mesaTravadaLayout, @NonNull TextView numPessoasMesa,
            @NonNull RelativeLayout pbarHolderMesaActivity, @NonNull TextView pessoasLabel,
            @NonNull ImageButton removePessoasMesa, @NonNull TextView valorMesaDado,
            @NonNull TextView valortotalMesaLabel) {
        this.rootView = rootView;
        this.addPessoasMesa = addPessoasMesa;
        this.btnOpenMenuRestaurante = btnOpenMenuRestaurante;
        this.datahoraMesa = datahoraMesa;
        this.datahoraMesaLabel = datahoraMesaLabel;
        this.itensCanceladosLabel = itensCanceladosLabel;
        this.itensCanceladosMesaView = itensCanceladosMesaView;
        this.itensMesaView = itensMesaView;
        this.mesaActPedidoHolder = mesaActPedidoHolder;
        this.mesaActivityLayoutFather = mesaActivityLayoutFather;
        this.mesaInfoHolder = mesaInfoHolder;
        this.mesaItemLabel = mesaItemLabel;
        this.mesaTravadaLayout = mesaTravadaLayout;
        this.numPessoasMesa = numPessoasMesa;
        this.pbarHolderMesaActivity = pbarHolderMesaActivity;
        this.pessoasLabel = pessoasLabel;
        this.removePessoasMesa = removePessoasMesa;
        this.valorMesaDado = valorMesaDado;
        this.valortotalMesaLabel = valortotalMesaLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMesaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMesaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mesa, parent, false);
        // Passing attachToParent as true needs a non-null parent, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The seventeen lookups run in the listed order. The first absent child stops the search, so
     * later ids are not reported even if they are also missing.
     */
    @NonNull
    public static ActivityMesaBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.add_pessoas_mesa;
            ImageButton addPessoasMesa = ViewBindings.findChildViewById(rootView, id);
            if (addPessoasMesa == null) {
                break missingId;
            }

            id = R.id.btn_open_menuRestaurante;
            // findChildViewById returns an unchecked generic type. If the view under this id is
            // not a FloatingActionButton, the assignment throws ClassCastException rather than
            // producing the missing-id message.
            FloatingActionButton btnOpenMenuRestaurante = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenMenuRestaurante == null) {
                break missingId;
            }

            id = R.id.datahora_mesa;
            TextView datahoraMesa = ViewBindings.findChildViewById(rootView, id);
            if (datahoraMesa == null) {
                break missingId;
            }

            id = R.id.datahora_mesa_label;
            TextView datahoraMesaLabel = ViewBindings.findChildViewById(rootView, id);
            if (datahoraMesaLabel == null) {
                break missingId;
            }

            id = R.id.itens_cancelados_label;
            TextView itensCanceladosLabel = ViewBindings.findChildViewById(rootView, id);
            if (itensCanceladosLabel == null) {
                break missingId;
            }

            id = R.id.itens_cancelados_mesa_view;
            RecyclerView itensCanceladosMesaView = ViewBindings.findChildViewById(rootView, id);
            if (itensCanceladosMesaView == null) {
                break missingId;
            }

            id = R.id.itens_mesa_view;
            RecyclerView itensMesaView = ViewBindings.findChildViewById(rootView, id);
            if (itensMesaView == null) {
                break missingId;
            }

            id = R.id.mesa_act_pedido_holder;
            FrameLayout mesaActPedidoHolder = ViewBindings.findChildViewById(rootView, id);
            if (mesaActPedidoHolder == null) {
                break missingId;
            }

            // Taken from the root between lookups. The cast throws ClassCastException if the root
            // is not a RelativeLayout, before the remaining lookups run.
            RelativeLayout mesaActivityLayoutFather = (RelativeLayout) rootView;

            id = R.id.mesa_info_holder;
            ConstraintLayout mesaInfoHolder = ViewBindings.findChildViewById(rootView, id);
            if (mesaInfoHolder == null) {
                break missingId;
            }

            id = R.id.mesa_item_label;
            TextView mesaItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (mesaItemLabel == null) {
                break missingId;
            }

            id = R.id.mesa_travada_layout;
            RelativeLayout mesaTravadaLayout = ViewBindings.findChildViewById(rootView, id);
            if (mesaTravadaLayout == null) {
                break missingId;
            }

            id = R.id.num_pessoas_mesa;
            TextView numPessoasMesa = ViewBindings.findChildViewById(rootView, id);
            if (numPessoasMesa == null) {
                break missingId;
            }

            id = R.id.pbar_holder_mesa_activity;
            RelativeLayout pbarHolderMesaActivity = ViewBindings.findChildViewById(rootView, id);
            if (pbarHolderMesaActivity == null) {
                break missingId;
            }

            id = R.id.pessoas_label;
            TextView pessoasLabel = ViewBindings.findChildViewById(rootView, id);
            if (pessoasLabel == null) {
                break missingId;
            }

            id = R.id.remove_pessoas_mesa;
            ImageButton removePessoasMesa = ViewBindings.findChildViewById(rootView, id);
            if (removePessoasMesa == null) {
                break missingId;
            }

            id = R.id.valor_mesa_dado;
            TextView valorMesaDado = ViewBindings.findChildViewById(rootView, id);
            if (valorMesaDado == null) {
                break missingId;
            }

            id = R.id.valortotal_mesa_label;
            TextView valortotalMesaLabel = ViewBindings.findChildViewById(rootView, id);
            if (valortotalMesaLabel == null) {
                break missingId;
            }

            // rootView goes in twice, once as the private root and once as
            // mesaActivityLayoutFather, so both fields refer to one view.
            return new ActivityMesaBinding((RelativeLayout) rootView, addPessoasMesa,
                    btnOpenMenuRestaurante, datahoraMesa, datahoraMesaLabel, itensCanceladosLabel,
                    itensCanceladosMesaView, itensMesaView, mesaActPedidoHolder,
                    mesaActivityLayoutFather, mesaInfoHolder, mesaItemLabel, mesaTravadaLayout,
                    numPessoasMesa, pbarHolderMesaActivity, pessoasLabel, removePessoasMesa,
                    valorMesaDado, valortotalMesaLabel);
        }
        // For example, with mesa_info_holder absent, the eight earlier lookups and the root cast
        // have succeeded. id is R.id.mesa_info_holder, the thrown message ends with that id's full
        // resource name, and the lookups after it never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
