/*
 * RecyclerView holder that exposes its root view as containerView, which meets LayoutContainer so
 * synthetic view lookups work on it.
 */
package com.cylenor.qualitypdv.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class BaseViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
    LayoutContainer
