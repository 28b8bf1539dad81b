/*
 * Subclasses supply logNotifyMessage; the last-try warning routes through it.
 */
package br.com.jaldazo.sitef.android;

abstract class PPNotifyLogger {
  	abstract void logNotifyMessage(String s);
  	void logNotifyLastTryMessage() {
  		logNotifyMessage("PROXIMO ERRO BLOQUEIA A SENHA");	
  	}
}
