/*
 * Gives typed access to the views of the ph_dashboard_content_view layout. inflate builds the view
 * tree and passes its root to bind. bind checks for the one required child and builds the
 * instance, and can also be called directly on a view inflated elsewhere. The layout root fills
 * both rootView and phBackgroundLayer, so those two fields hold the same object.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class PhDashboardContentViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind takes it from the root view itself.
   */
  @NonNull
  public final CoordinatorLayout phBackgroundLayer;

  @NonNull
  public final RelativeLayout phContentContainer;

  @NonNull
  public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhDashboardContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off makes the call return the layout root rather than parent, which is
    // what bind needs. The view is then added by hand only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ph_dashboard_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private PhDashboardContentViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout phBackgroundLayer, @NonNull RelativeLayout phContentContainer) {
    this.rootView = rootView;
    this.phBackgroundLayer = phBackgroundLayer;
    this.phContentContainer = phContentContainer;
  }

  @NonNull
  public static PhDashboardContentViewBinding bind(@NonNull View rootView) {
    // Casting the root throws ClassCastException if the view passed in is not a CoordinatorLayout.
    CoordinatorLayout phBackgroundLayer = (CoordinatorLayout) rootView;

    // Breaks out to the error below when a required child view is missing.
    int id;
    missingId: {
      id = R.id.ph_content_container;
      RelativeLayout phContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (phContentContainer == null) {
        break missingId;
      }

      return new PhDashboardContentViewBinding((CoordinatorLayout) rootView, phBackgroundLayer,
          phContentContainer);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
