/*
 * A callback that does nothing, with one shared INSTANCE held in its companion object.
 */
package com.cylenor.qualitypdv.refatorando.views.activities

internal class CancelarCouverDialogNoOp : Function0<Unit> {
  public override fun invoke() {
  }

  internal companion object {
    public val INSTANCE: CancelarCouverDialogNoOp = CancelarCouverDialogNoOp()
  }
}
