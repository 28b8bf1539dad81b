// Stand-in for ksoap2-android (org.ksoap2.HeaderProperty), which Maven Central does not serve.
package org.ksoap2

/**
 * One HTTP header sent with a SOAP call.
 */
class HeaderProperty(val key: String, val value: String)
