/*
 * Declares one members-injection method that a Dagger component implements to inject a
 * PDVApplication.
 */
package com.cylenor.qualitypdv.application;

public interface PDVApplication_GeneratedInjector {
  void injectPDVApplication(PDVApplication pdvApplication);
}
