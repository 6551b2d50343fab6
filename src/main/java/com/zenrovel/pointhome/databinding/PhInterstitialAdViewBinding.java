/*
 * Gives typed access to the views of the ph_interstitial_ad_view layout. inflate builds the view
 * tree and hands the root to bind. bind requires an interstitial_content child under that root
 * before it constructs the instance. The root is stored twice, as rootView and as
 * interstitialFrame, so both fields refer to one FrameLayout.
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

public final class PhInterstitialAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout interstitialContent;

  @NonNull
  public final FrameLayout interstitialFrame;

  @NonNull
  public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left off here so that the returned view is the layout root that bind expects.
    // Adding it manually afterwards means a non-null parent is needed whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.ph_interstitial_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhInterstitialAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout interstitialContent, @NonNull FrameLayout interstitialFrame) {
    this.rootView = rootView;
    this.interstitialContent = interstitialContent;
    this.interstitialFrame = interstitialFrame;
  }

  @NonNull
  public static PhInterstitialAdViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.interstitial_content;
      FrameLayout interstitialContent = ViewBindings.findChildViewById(rootView, id);
      if (interstitialContent == null) {
        break missingId;
      }

      // The root doubles as interstitialFrame. This cast runs only after the child lookup
      // succeeds, so a missing child is reported before any ClassCastException from a
      // non-FrameLayout root.
      FrameLayout interstitialFrame = (FrameLayout) rootView;

      return new PhInterstitialAdViewBinding((FrameLayout) rootView, interstitialContent,
          interstitialFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
