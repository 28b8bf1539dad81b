/*
 * Base for list rows: each one names its layout and unique id, and by default forwards clicks on
 * its holder's view to itemClickCallback.
 */
package com.cylenor.qualitypdv.model

abstract class BaseItem {
    abstract val layoutId: Int
    open fun bind(holder: BaseViewHolder) {
        // The callback is read when the click happens, so it can be set after bind; overrides must
        // call super to keep click forwarding.
        holder.containerView.setOnClickListener { itemClickCallback?.invoke(this) }
    }

    var itemClickCallback: ((BaseItem) -> Unit)? = null
    abstract val uniqueId: Any
}
