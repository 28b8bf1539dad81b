package com.cylenor.qualitypdv.refatorando.views.components

/**
 * What a side button of MesaCardItem shows and reports when tapped: remove, edit, cancelled, or
 * no button at all (HIDEN).
 */
enum class BtnState {
    /**
     * Any exhaustive when over BtnState must handle a constant added here.
     */
    REMOVE,
    EDIT,
    HIDEN,
    CANCEL
}
