package com.cylenor.qualitypdv.qrcodepaymentmanager

/**
 * Argument key for the operator passed to QrCodeFragment.
 */
private const val OPERADORA_QR_CODE = "OPERADORA_QR_CODE"
