// Stand-in for the PDV server's shared error codes (com.quality.webPostoPayServer.sharedutils.ErrosEnum,
// part of the maker's server, which no registry serves). The app compares ApiError.codErro, as the
// server sends it, with cod; the codes here are the entry names.
package com.quality.webPostoPayServer.sharedutils

enum class ErrosEnum(val cod: String, val descricao: String) {
    /** Default codErro of an ApiError that the server did not classify. */
    ERROGENERICO("ERROGENERICO", "Erro genérico."),

    /** Abastece Aí typed-code payment refused for the code itself: the operator types it again. */
    ABASTECEAI_DIGITADO_1("ABASTECEAI_DIGITADO_1", "Código Abastece Aí inválido. Digite o código novamente."),

    /** Abastece Aí typed-code payment refused; descricao is what the operator is shown. */
    ABASTECEAI_DIGITADO_2(
        "ABASTECEAI_DIGITADO_2",
        "Pagamento Abastece Aí não autorizado. Peça ao cliente para conferir o pagamento no aplicativo Abastece Aí."
    )
}
