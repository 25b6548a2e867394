/*
 * Holds typed references to the views of the activity_main layout so callers can reach them
 * without their own id lookups. Instances come only from bind, which both inflate overloads call
 * after building the view tree. bind checks each required id under the root. It either returns a
 * binding holding all eight child views plus the root, or throws a NullPointerException naming the
 * first id it could not find. The object keeps no state beyond these final references.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.cynolin.watcher.app.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to ConstraintLayout.
   * bind casts the root to that type, so a root of another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final BottomNavigationView bottomMenu;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dsLogo;

  @NonNull
  public final ImageView dsName;

  @NonNull
  public final Switch enableWatcher;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final LinearLayout logoContainer;

  /**
   * Private so that a binding exists only after bind has found every view, which is what lets each
   * field carry NonNull.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adView,
      @NonNull BottomNavigationView bottomMenu, @NonNull View divider, @NonNull ImageView dsLogo,
      @NonNull ImageView dsName, @NonNull Switch enableWatcher,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull LinearLayout logoContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.bottomMenu = bottomMenu;
    this.divider = divider;
    this.dsLogo = dsLogo;
    this.dsName = dsName;
    this.enableWatcher = enableWatcher;
    this.fragmentContainerView = fragmentContainerView;
    this.logoContainer = logoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root is left unattached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use parent for the root's layout
    // parameters while the attach is done by hand below. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first in that order
    // is reported, adView before bottomMenu and so on.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomMenu;
      BottomNavigationView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ds_logo;
      ImageView dsLogo = ViewBindings.findChildViewById(rootView, id);
      if (dsLogo == null) {
        break missingId;
      }

      id = R.id.ds_name;
      ImageView dsName = ViewBindings.findChildViewById(rootView, id);
      if (dsName == null) {
        break missingId;
      }

      id = R.id.enableWatcher;
      Switch enableWatcher = ViewBindings.findChildViewById(rootView, id);
      if (enableWatcher == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, adView, bottomMenu, divider,
          dsLogo, dsName, enableWatcher, fragmentContainerView, logoContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a failed
    // first lookup gives a message ending in id/adView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
