// Stand-in for the Cielo LIO order SDK (cielo.orders.domain.Status), which no registry serves.
package cielo.orders.domain

/**
 * Order life cycle: DRAFT (built by OrderManager.createDraftOrder) -> ENTERED (placed) ->
 * APPROVED or REJECTED -> PAID -> CLOSED. CANCELED ends an unclosed order; RE_ENTERED reopens a
 * rejected or closed one. Each allow* tells whether Order may move on from this status.
 */
enum class Status {
    DRAFT,
    ENTERED,
    RE_ENTERED,
    APPROVED,
    REJECTED,
    PAID,
    CLOSED,
    CANCELED;

    private val open: Boolean
        get() = this == ENTERED || this == RE_ENTERED

    fun allowEntering(): Boolean = this == DRAFT

    /** Items can change until the order is approved or paid. */
    fun allowItemEdition(): Boolean = this == DRAFT || open

    fun allowApproval(): Boolean = open

    fun allowRejection(): Boolean = open

    fun allowMarkAsPaid(): Boolean = open || this == APPROVED

    fun allowClosing(): Boolean = this == PAID

    fun allowCancellation(): Boolean = this == DRAFT || open || this == APPROVED || this == PAID

    fun allowReEntering(): Boolean = this == REJECTED || this == CLOSED
}
