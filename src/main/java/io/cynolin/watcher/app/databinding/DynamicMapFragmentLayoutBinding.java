/*
 * Binds the dynamic map fragment layout to typed fields: a FrameLayout root holding a Mapbox
 * MapView, a row of filter Chips, a map centering button and an embedded properties card. inflate
 * inflates the layout resource and passes the root to bind. bind looks up each required child in a
 * fixed order and either builds the immutable binding or throws, naming the first id it could not
 * find. The embedded card is wrapped in its own nested binding instead of a raw View.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

import io.cynolin.watcher.app.R;

/**
 * Holds only final references taken from the single view tree given to bind; nothing is looked up
 * again after construction.
 */
public final class DynamicMapFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip allFilter;

  @NonNull
  public final Chip app99Filter;

  @NonNull
  public final Chip carFilter;

  @NonNull
  public final LinearLayout categoryFilter;

  @NonNull
  public final Chip deliveryFilter;

  /**
   * Nested binding, so the card's views are reached as dynamicInfo.close, dynamicInfo.ridePrice
   * and so on; bind builds it from the child found under R.id.dynamic_info.
   */
  @NonNull
  public final DynamicObjectPropertiesLayoutBinding dynamicInfo;

  @NonNull
  public final LinearLayout filtersPanel;

  @NonNull
  public final FloatingActionButton mapCenter;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final Chip motoFilter;

  @NonNull
  public final Chip uberFilter;

  /**
   * Private, so bind is the only way to get an instance, and by the time it runs every lookup has
   * succeeded.
   */
  private DynamicMapFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull Chip allFilter,
      @NonNull Chip app99Filter, @NonNull Chip carFilter, @NonNull LinearLayout categoryFilter,
      @NonNull Chip deliveryFilter, @NonNull DynamicObjectPropertiesLayoutBinding dynamicInfo,
      @NonNull LinearLayout filtersPanel, @NonNull FloatingActionButton mapCenter,
      @NonNull MapView mapView, @NonNull Chip motoFilter, @NonNull Chip uberFilter) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.app99Filter = app99Filter;
    this.carFilter = carFilter;
    this.categoryFilter = categoryFilter;
    this.deliveryFilter = deliveryFilter;
    this.dynamicInfo = dynamicInfo;
    this.filtersPanel = filtersPanel;
    this.mapCenter = mapCenter;
    this.mapView = mapView;
    this.motoFilter = motoFilter;
    this.uberFilter = uberFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicMapFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params derived from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicMapFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent while leaving attachment to the next step, so root is the layout's own root and not
    // the parent.
    View root = inflater.inflate(R.layout.dynamic_map_fragment_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicMapFragmentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding exactly the view that was
    // not found. Only the first absent view in this order is reported: if car_filter and mapView
    // are both missing, the message names car_filter.
    missingId: {
      id = R.id.all_filter;
      Chip allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.app99_filter;
      Chip app99Filter = ViewBindings.findChildViewById(rootView, id);
      if (app99Filter == null) {
        break missingId;
      }

      id = R.id.car_filter;
      Chip carFilter = ViewBindings.findChildViewById(rootView, id);
      if (carFilter == null) {
        break missingId;
      }

      id = R.id.category_filter;
      LinearLayout categoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (categoryFilter == null) {
        break missingId;
      }

      id = R.id.delivery_filter;
      Chip deliveryFilter = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFilter == null) {
        break missingId;
      }

      id = R.id.dynamic_info;
      View dynamicInfo = ViewBindings.findChildViewById(rootView, id);
      if (dynamicInfo == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the card lacks one of its own views,
      // that binding's exception comes out of here, and filters_panel and the later views are
      // never checked.
      DynamicObjectPropertiesLayoutBinding binding_dynamicInfo = DynamicObjectPropertiesLayoutBinding.bind(dynamicInfo);

      id = R.id.filters_panel;
      LinearLayout filtersPanel = ViewBindings.findChildViewById(rootView, id);
      if (filtersPanel == null) {
        break missingId;
      }

      id = R.id.mapCenter;
      FloatingActionButton mapCenter = ViewBindings.findChildViewById(rootView, id);
      if (mapCenter == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.moto_filter;
      Chip motoFilter = ViewBindings.findChildViewById(rootView, id);
      if (motoFilter == null) {
        break missingId;
      }

      id = R.id.uber_filter;
      Chip uberFilter = ViewBindings.findChildViewById(rootView, id);
      if (uberFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type fails with
      // ClassCastException instead of the missing-view message.
      return new DynamicMapFragmentLayoutBinding((FrameLayout) rootView, allFilter, app99Filter,
          carFilter, categoryFilter, deliveryFilter, binding_dynamicInfo, filtersPanel, mapCenter,
          mapView, motoFilter, uberFilter);
    }
    // getResourceName returns the full package:type/entry name, so a missing all_filter gives a
    // message ending in ":id/all_filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
