/*
 * Wraps the ph_state_view layout, whose root RelativeLayout is also exposed as container. No child
 * is looked up by id, so bind only checks the root for null and casts it. inflate builds the tree
 * and delegates to bind as usual.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.pointhome.R;

public final class PhStateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public static PhStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root. A non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ph_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhStateViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public static PhStateViewBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a binding with null fields could be
    // built. The check rejects a null root instead, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout container = (RelativeLayout) rootView;

    return new PhStateViewBinding((RelativeLayout) rootView, container);
  }
}
