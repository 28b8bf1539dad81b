/*
 * Order-level discount totals plus a per-item list of discounts; every field is nullable, and
 * totals and items default to null.
 */
package com.cylenor.qualitypdv.model.dto

import java.math.BigDecimal

data class NoveNovePopDto(
    val uuid: String?,
    val orderId: String?,
    val totalDiscountedOrderAmount: BigDecimal? = null,
    val totalDiscount: BigDecimal? = null,
    val orderItems: List<OrderItem>? = null
) {
    data class OrderItem(
        val uuid: String?,
        val productCode: String?,
        val discountAmount: BigDecimal?,
    )
}
