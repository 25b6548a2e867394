/*
 * Gives typed, non-null access to the fifteen views of the almost_done_layout layout: a
 * LinearLayout root, five MaterialCardView cards, five Buttons, two ImageViews, an inner
 * LinearLayout and an ImageButton. Either inflate overload builds the tree and hands it to bind.
 * bind resolves all fourteen child ids under the root and only then calls the private constructor,
 * so a binding never exists with a view missing. On the first absent id, bind throws a
 * NullPointerException naming it. The object holds only final references and keeps no other state.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cynolin.watcher.app.R;

public final class AlmostDoneLayoutBinding implements ViewBinding {
  /**
   * The root is private and reached via getRoot. bind casts the view it is given to LinearLayout,
   * so a view that is not a LinearLayout or a subclass fails with a ClassCastException after all
   * lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView accessibilityPermission;

  @NonNull
  public final MaterialCardView appOverlayPermission;

  @NonNull
  public final MaterialCardView backgroundLocationPermission;

  @NonNull
  public final MaterialCardView backgroundLocationPermissionAllowAllTheTime;

  @NonNull
  public final MaterialCardView dozePermission;

  @NonNull
  public final ImageView dsLogo;

  @NonNull
  public final ImageView dsName;

  @NonNull
  public final Button giveAccessibility;

  @NonNull
  public final Button giveAppOverlay;

  @NonNull
  public final Button giveDoze;

  @NonNull
  public final Button giveLocation;

  @NonNull
  public final Button giveLocationAllTheTime;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final ImageButton toLater;

  /**
   * Parameters come in the order bind finds them: the root first, then alphabetical by id. The
   * call in bind must stay in step with this list, because several parameters share a type and a
   * swap would still compile.
   */
  private AlmostDoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView accessibilityPermission,
      @NonNull MaterialCardView appOverlayPermission,
      @NonNull MaterialCardView backgroundLocationPermission,
      @NonNull MaterialCardView backgroundLocationPermissionAllowAllTheTime,
      @NonNull MaterialCardView dozePermission, @NonNull ImageView dsLogo,
      @NonNull ImageView dsName, @NonNull Button giveAccessibility, @NonNull Button giveAppOverlay,
      @NonNull Button giveDoze, @NonNull Button giveLocation,
      @NonNull Button giveLocationAllTheTime, @NonNull LinearLayout logoContainer,
      @NonNull ImageButton toLater) {
    this.rootView = rootView;
    this.accessibilityPermission = accessibilityPermission;
    this.appOverlayPermission = appOverlayPermission;
    this.backgroundLocationPermission = backgroundLocationPermission;
    this.backgroundLocationPermissionAllowAllTheTime = backgroundLocationPermissionAllowAllTheTime;
    this.dozePermission = dozePermission;
    this.dsLogo = dsLogo;
    this.dsName = dsName;
    this.giveAccessibility = giveAccessibility;
    this.giveAppOverlay = giveAppOverlay;
    this.giveDoze = giveDoze;
    this.giveLocation = giveLocation;
    this.giveLocationAllTheTime = giveLocationAllTheTime;
    this.logoContainer = logoContainer;
    this.toLater = toLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance that bind was given, on every call.
    return rootView;
  }

  @NonNull
  public static AlmostDoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlmostDoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when attachToParent is true. parent, if
    // given, only informs the root's layout parameters, and addView below does the attach, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.almost_done_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static AlmostDoneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow alphabetical id order, so if several views are absent the error names the
    // earliest of them, for example accessibilityPermission before toLater.
    missingId: {
      id = R.id.accessibilityPermission;
      MaterialCardView accessibilityPermission = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityPermission == null) {
        break missingId;
      }

      id = R.id.appOverlayPermission;
      MaterialCardView appOverlayPermission = ViewBindings.findChildViewById(rootView, id);
      if (appOverlayPermission == null) {
        break missingId;
      }

      id = R.id.backgroundLocationPermission;
      MaterialCardView backgroundLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLocationPermission == null) {
        break missingId;
      }

      id = R.id.backgroundLocationPermissionAllowAllTheTime;
      MaterialCardView backgroundLocationPermissionAllowAllTheTime = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLocationPermissionAllowAllTheTime == null) {
        break missingId;
      }

      id = R.id.dozePermission;
      MaterialCardView dozePermission = ViewBindings.findChildViewById(rootView, id);
      if (dozePermission == null) {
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

      id = R.id.giveAccessibility;
      Button giveAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (giveAccessibility == null) {
        break missingId;
      }

      id = R.id.giveAppOverlay;
      Button giveAppOverlay = ViewBindings.findChildViewById(rootView, id);
      if (giveAppOverlay == null) {
        break missingId;
      }

      id = R.id.giveDoze;
      Button giveDoze = ViewBindings.findChildViewById(rootView, id);
      if (giveDoze == null) {
        break missingId;
      }

      id = R.id.giveLocation;
      Button giveLocation = ViewBindings.findChildViewById(rootView, id);
      if (giveLocation == null) {
        break missingId;
      }

      id = R.id.giveLocationAllTheTime;
      Button giveLocationAllTheTime = ViewBindings.findChildViewById(rootView, id);
      if (giveLocationAllTheTime == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.toLater;
      ImageButton toLater = ViewBindings.findChildViewById(rootView, id);
      if (toLater == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and the steps above have
      // already checked each one for null.
      return new AlmostDoneLayoutBinding((LinearLayout) rootView, accessibilityPermission,
          appOverlayPermission, backgroundLocationPermission,
          backgroundLocationPermissionAllowAllTheTime, dozePermission, dsLogo, dsName,
          giveAccessibility, giveAppOverlay, giveDoze, giveLocation, giveLocationAllTheTime,
          logoContainer, toLater);
    }
    // For the id held at the break, getResourceName yields a full package:type/entry name, such as
    // one ending in id/giveDoze, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
