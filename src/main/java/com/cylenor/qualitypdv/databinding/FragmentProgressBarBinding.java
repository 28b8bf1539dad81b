/*
 * Holds typed references to the views of the fragment_progress_bar layout. The inflate overloads
 * end in bind. bind requires the root to be a RelativeLayout, looks up the bar and its text by id,
 * and throws with the resource name of the first one not found.
 */
package com.cylenor.qualitypdv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylenor.qualitypdv.R;

public final class FragmentProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind takes the root itself for this field instead of searching for it
   * by id.
   */
  @NonNull
  public final RelativeLayout progressBarContainerId;

  @NonNull
  public final ProgressBar progressBarId;

  @NonNull
  public final TextView progressBarTextId;

  private FragmentProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBarContainerId, @NonNull ProgressBar progressBarId,
      @NonNull TextView progressBarTextId) {
    this.rootView = rootView;
    this.progressBarContainerId = progressBarContainerId;
    this.progressBarId = progressBarId;
    this.progressBarTextId = progressBarTextId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // No lookup or null check here, because the root is used directly; the cast throws
      // ClassCastException if the layout root is not a RelativeLayout. id is still unassigned at
      // this point, but no break can happen before its next assignment.
      RelativeLayout progressBarContainerId = (RelativeLayout) rootView;

      id = R.id.progress_bar_id;
      ProgressBar progressBarId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarId == null) {
        break missingId;
      }

      id = R.id.progress_bar_text_id;
      TextView progressBarTextId = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextId == null) {
        break missingId;
      }

      return new FragmentProgressBarBinding((RelativeLayout) rootView, progressBarContainerId,
          progressBarId, progressBarTextId);
    }
    // Only the two child lookups can break out of the block, so the message names either
    // progress_bar_id or progress_bar_text_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
