/*
 * Gives typed access to the select-action bottom sheet: a FrameLayout root plus seven child views
 * (two buttons, three linear layouts and two image icons). Both inflate overloads inflate the
 * layout resource and pass its root to bind. bind resolves every child by id and only then calls
 * the private constructor, so an instance never holds a null child. Callers show getRoot and
 * attach listeners through the public fields.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cynolin.watcher.app.R;

public final class SelectActionBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout googleMaps;

  @NonNull
  public final ImageView googleMapsIcon;

  @NonNull
  public final Button openDetail;

  @NonNull
  public final Button openRoute;

  @NonNull
  public final LinearLayout routers;

  @NonNull
  public final LinearLayout waze;

  @NonNull
  public final ImageView wazeIcon;

  /**
   * Private, so bind is the only way to build an instance, and each field is set exactly once.
   */
  private SelectActionBottomSheetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout googleMaps, @NonNull ImageView googleMapsIcon,
      @NonNull Button openDetail, @NonNull Button openRoute, @NonNull LinearLayout routers,
      @NonNull LinearLayout waze, @NonNull ImageView wazeIcon) {
    this.rootView = rootView;
    this.googleMaps = googleMaps;
    this.googleMapsIcon = googleMapsIcon;
    this.openDetail = openDetail;
    this.openRoute = openRoute;
    this.routers = routers;
    this.waze = waze;
    this.wazeIcon = wazeIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectActionBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectActionBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the sheet's own root rather than the parent,
    // which is what bind needs. Here the parent only supplies layout params.
    View root = inflater.inflate(R.layout.select_action_bottom_sheet_layout, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectActionBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block and skips the constructor. id then holds the id
    // that was not found.
    missingId: {
      id = R.id.googleMaps;
      LinearLayout googleMaps = ViewBindings.findChildViewById(rootView, id);
      if (googleMaps == null) {
        break missingId;
      }

      id = R.id.googleMapsIcon;
      ImageView googleMapsIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleMapsIcon == null) {
        break missingId;
      }

      id = R.id.openDetail;
      Button openDetail = ViewBindings.findChildViewById(rootView, id);
      if (openDetail == null) {
        break missingId;
      }

      id = R.id.openRoute;
      Button openRoute = ViewBindings.findChildViewById(rootView, id);
      if (openRoute == null) {
        break missingId;
      }

      id = R.id.routers;
      LinearLayout routers = ViewBindings.findChildViewById(rootView, id);
      if (routers == null) {
        break missingId;
      }

      id = R.id.waze;
      LinearLayout waze = ViewBindings.findChildViewById(rootView, id);
      if (waze == null) {
        break missingId;
      }

      id = R.id.wazeIcon;
      ImageView wazeIcon = ViewBindings.findChildViewById(rootView, id);
      if (wazeIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException.
      return new SelectActionBottomSheetLayoutBinding((FrameLayout) rootView, googleMaps,
          googleMapsIcon, openDetail, openRoute, routers, waze, wazeIcon);
    }
    // For example, if only the waze child is absent, the first five lookups pass, the sixth fails,
    // and id is R.id.waze.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
