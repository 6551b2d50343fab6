/*
 * Gives typed access to the four FrameLayout containers of the ph_main_presenter layout. inflate
 * creates the view tree and passes its root to bind. bind looks up each container by id and fails
 * on the first one that is absent. Only when all four are found does it cast the root and build
 * the binding, so a returned instance always has every field set.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhMainPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAdLayout;

  @NonNull
  public final FrameLayout pointHomeMainViewContainer;

  @NonNull
  public final FrameLayout popupAdLayout;

  @NonNull
  public final FrameLayout stateContainer;

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhMainPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout root, then attaches it only on request. This
    // path needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ph_main_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhMainPresenterBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bannerAdLayout,
      @NonNull FrameLayout pointHomeMainViewContainer, @NonNull FrameLayout popupAdLayout,
      @NonNull FrameLayout stateContainer) {
    this.rootView = rootView;
    this.bannerAdLayout = bannerAdLayout;
    this.pointHomeMainViewContainer = pointHomeMainViewContainer;
    this.popupAdLayout = popupAdLayout;
    this.stateContainer = stateContainer;
  }

  @NonNull
  public static PhMainPresenterBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      // The children are looked up in field order, and id is reassigned before each lookup, so on
      // failure id names the first missing view. For example, with banner_ad_layout present but
      // point_home_main_view_container absent, the message names point_home_main_view_container
      // and the remaining lookups are skipped.
      id = R.id.banner_ad_layout;
      FrameLayout bannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdLayout == null) {
        break missingId;
      }

      id = R.id.point_home_main_view_container;
      FrameLayout pointHomeMainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointHomeMainViewContainer == null) {
        break missingId;
      }

      id = R.id.popup_ad_layout;
      FrameLayout popupAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAdLayout == null) {
        break missingId;
      }

      id = R.id.state_container;
      FrameLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      return new PhMainPresenterBinding((FrameLayout) rootView, bannerAdLayout,
          pointHomeMainViewContainer, popupAdLayout, stateContainer);
    }
    // Resources.getResourceName converts the id to its full resource name for the message, and
    // itself throws if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
