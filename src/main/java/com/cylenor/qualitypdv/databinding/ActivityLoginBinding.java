/*
 * Binds the activity_login layout to typed fields so callers can reach its views without their own
 * lookups. Either inflate overload builds the view tree from R.layout.activity_login and hands the
 * root to bind. bind looks up each required child by id. It either returns a fully populated
 * instance or throws, naming the first id it could not find. bind can also be called directly on a
 * tree inflated elsewhere. Every field is final and set once in the private constructor, so an
 * instance points at the same views for its whole life.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class ActivityLoginBinding implements ViewBinding {
    /**
     * getRoot returns this. It is the same object as activityLogin, held under the root's own
     * type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not looked up by id. bind fills it with the root itself, because
     * ViewBindings.findChildViewById searches only the root's descendants and never matches the
     * root.
     */
    @NonNull
    public final RelativeLayout activityLogin;

    @NonNull
    public final ImageView idLogo;

    @NonNull
    public final Button logBtnEntrar;

    @NonNull
    public final EditText logEdtFuncionario;

    @NonNull
    public final EditText logEdtSenha;

    @NonNull
    public final LinearLayout logFrmBanner;

    @NonNull
    public final LinearLayout logLlFormulario;

    @NonNull
    public final TextView logTxtConfig;

    @NonNull
    public final TextView logTxtLerQr;

    @NonNull
    public final ProgressBar progressBarLoginId;

    @NonNull
    public final TextView progressBarLoginTextId;

    /**
     * Private, so instances come only from bind, which has already checked that no argument is
     * null.
     */
    private ActivityLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout activityLogin, @NonNull ImageView idLogo,
            @NonNull Button logBtnEntrar, @NonNull EditText logEdtFuncionario,
            @NonNull EditText logEdtSenha, @NonNull LinearLayout logFrmBanner,
            @NonNull LinearLayout logLlFormulario, @NonNull TextView logTxtConfig,
            @NonNull TextView logTxtLerQr, @NonNull ProgressBar progressBarLoginId,
            @NonNull TextView progressBarLoginTextId) {
        this.rootView = rootView;
        this.activityLogin = activityLogin;
        this.idLogo = idLogo;
        this.logBtnEntrar = logBtnEntrar;
        this.logEdtFuncionario = logEdtFuncionario;
        this.logEdtSenha = logEdtSenha;
        this.logFrmBanner = logFrmBanner;
        this.logLlFormulario = logLlFormulario;
        this.logTxtConfig = logTxtConfig;
        this.logTxtLerQr = logTxtLerQr;
        this.progressBarLoginId = progressBarLoginId;
        this.progressBarLoginTextId = progressBarLoginTextId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * unattached.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and attaching is done by hand below. inflate
        // therefore returns the layout's own root rather than the parent, and that root is what
        // bind receives.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Passing attachToParent as true needs a non-null parent, or addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a RelativeLayout holding this layout's children, or the cast
     * throws ClassCastException. Children are checked in a fixed order, and the first absent one
     * ends the search, so later missing ids go unreported.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // This cast runs before any lookup. A root of the wrong type therefore fails with
            // ClassCastException rather than with a missing-id message.
            RelativeLayout activityLogin = (RelativeLayout) rootView;

            id = R.id.id_logo;
            ImageView idLogo = ViewBindings.findChildViewById(rootView, id);
            if (idLogo == null) {
                break missingId;
            }

            id = R.id.log_btn_entrar;
            Button logBtnEntrar = ViewBindings.findChildViewById(rootView, id);
            if (logBtnEntrar == null) {
                break missingId;
            }

            id = R.id.log_edt_funcionario;
            EditText logEdtFuncionario = ViewBindings.findChildViewById(rootView, id);
            if (logEdtFuncionario == null) {
                break missingId;
            }

            id = R.id.log_edt_senha;
            EditText logEdtSenha = ViewBindings.findChildViewById(rootView, id);
            if (logEdtSenha == null) {
                break missingId;
            }

            id = R.id.log_frm_banner;
            LinearLayout logFrmBanner = ViewBindings.findChildViewById(rootView, id);
            if (logFrmBanner == null) {
                break missingId;
            }

            id = R.id.log_ll_formulario;
            LinearLayout logLlFormulario = ViewBindings.findChildViewById(rootView, id);
            if (logLlFormulario == null) {
                break missingId;
            }

            id = R.id.log_txt_config;
            TextView logTxtConfig = ViewBindings.findChildViewById(rootView, id);
            if (logTxtConfig == null) {
                break missingId;
            }

            id = R.id.log_txt_lerQr;
            TextView logTxtLerQr = ViewBindings.findChildViewById(rootView, id);
            if (logTxtLerQr == null) {
                break missingId;
            }

            id = R.id.progress_bar_login_id;
            ProgressBar progressBarLoginId = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoginId == null) {
                break missingId;
            }

            id = R.id.progress_bar_login_text_id;
            TextView progressBarLoginTextId = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoginTextId == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. rootView goes in twice: as the private
            // root and as activityLogin.
            return new ActivityLoginBinding((RelativeLayout) rootView, activityLogin, idLogo,
                    logBtnEntrar, logEdtFuncionario, logEdtSenha, logFrmBanner, logLlFormulario,
                    logTxtConfig, logTxtLerQr, progressBarLoginId, progressBarLoginTextId);
        }
        // Reached only through a break, with id still naming the view that failed. For example, if
        // log_edt_senha is absent after the first three succeed, id holds R.id.log_edt_senha, and
        // the message ends with a name of the form package:id/log_edt_senha.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
