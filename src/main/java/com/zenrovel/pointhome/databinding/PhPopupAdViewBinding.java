/*
 * Gives typed access to the close button, close-position marker, container and content frame of
 * the ph_popup_ad_view layout. inflate builds the tree and hands its root to bind. bind looks up
 * the four children in a fixed order and stops at the first absent one, reporting its resource
 * name. The children have differing view types, while the root must be a FrameLayout.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhPopupAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView phPopupBannerClose;

  @NonNull
  public final View popupBannerClosePosition;

  @NonNull
  public final LinearLayout popupBannerContainer;

  @NonNull
  public final FrameLayout popupBannerContent;

  @NonNull
  public static PhPopupAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhPopupAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root itself for bind to use. It is attached afterwards
    // only when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ph_popup_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhPopupAdViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView phPopupBannerClose,
      @NonNull View popupBannerClosePosition, @NonNull LinearLayout popupBannerContainer,
      @NonNull FrameLayout popupBannerContent) {
    this.rootView = rootView;
    this.phPopupBannerClose = phPopupBannerClose;
    this.popupBannerClosePosition = popupBannerClosePosition;
    this.popupBannerContainer = popupBannerContainer;
    this.popupBannerContent = popupBannerContent;
  }

  @NonNull
  public static PhPopupAdViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.ph_popup_banner_close;
      // The found view is cast to the declared type on assignment. A child with the right id but a
      // different class therefore fails with ClassCastException instead of reaching the
      // missing-view error below.
      ImageView phPopupBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (phPopupBannerClose == null) {
        break missingId;
      }

      id = R.id.popup_banner_close_position;
      // Typed as plain View, so a child of any view class with this id is accepted.
      View popupBannerClosePosition = ViewBindings.findChildViewById(rootView, id);
      if (popupBannerClosePosition == null) {
        break missingId;
      }

      id = R.id.popup_banner_container;
      LinearLayout popupBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupBannerContainer == null) {
        break missingId;
      }

      id = R.id.popup_banner_content;
      FrameLayout popupBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (popupBannerContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children have been found.
      return new PhPopupAdViewBinding((FrameLayout) rootView, phPopupBannerClose,
          popupBannerClosePosition, popupBannerContainer, popupBannerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
