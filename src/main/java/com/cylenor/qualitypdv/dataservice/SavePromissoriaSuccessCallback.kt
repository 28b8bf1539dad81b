/*
 * Success callback for saving a promissoria that ignores its result.
 */
package com.cylenor.qualitypdv.dataservice

internal val savePromissoriaSuccessCallback = {result: Any? ->}
