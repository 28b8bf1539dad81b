/*
 * Error callback for saving a promissoria that ignores the ApiError it receives.
 */
package com.cylenor.qualitypdv.dataservice

import com.cylenor.qualitypdv.model.ApiError

internal val savePromissoriaErrorCallback:(ApiError)->Unit = {}
