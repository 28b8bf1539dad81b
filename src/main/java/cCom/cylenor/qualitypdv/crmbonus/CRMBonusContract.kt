/*
 * Pairs a View and a Presenter interface for a bonus flow: the presenter runs steps that start
 * from a phone number, and the view shows loading, messages, outcomes and a list of campaigns to
 * choose from.
 */
package cCom.cylenor.qualitypdv.crmbonus

import com.cylenor.qualitypdv.BaseView
import com.cylenor.qualitypdv.model.dto.CRMBonusConsultaCampanhaDTO

interface CRMBonusContract {

    interface View : BaseView<Presenter>{

        fun habilitarCarregando()
        fun desabilitarCarregando()
        fun showToast(msg:String)
        fun tratarPinInvalido()
        fun finalizarCancelado()
        fun finalizarComSucesso()
        fun popularRadioGroup(campanhas : List<CRMBonusConsultaCampanhaDTO>)
        fun exibirIntDialog(titulo: String, msg:String,callback:(String) -> Unit)
    }


    interface Presenter {

        fun fluxInicioCRMBonus(numeroCelular:String)
        fun validarPinCRMBonus()
        fun reenviarPin()
        fun verificarBonusCRMBonus()
        /**
         * The chosen campaign arrives as an Int hash code, not as the DTO that was given to
         * popularRadioGroup.
         */
        fun finalizarCompraCrmBonus(campanhaHashCode :Int)
        fun verificarCampanhaCrmBonus()
    }
}
