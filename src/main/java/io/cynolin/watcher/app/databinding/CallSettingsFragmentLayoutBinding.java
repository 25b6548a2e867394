/*
 * Wraps the views of the call_settings_fragment_layout layout in final typed fields: a
 * LinearLayout root, two divider Views, three LinearLayouts, three FrameLayouts and a CheckBox.
 * Both inflate overloads build the tree and pass it to bind. bind finds each of the nine child ids
 * under the root in a fixed order and only then calls the private constructor. If any lookup comes
 * back null, bind stops there and throws a NullPointerException carrying the resource name of that
 * id.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cynolin.watcher.app.R;

public final class CallSettingsFragmentLayoutBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and getRoot returns this same field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout layoutHour;

  @NonNull
  public final LinearLayout layoutKm;

  @NonNull
  public final LinearLayout layoutMin;

  @NonNull
  public final FrameLayout semaphoreHour;

  @NonNull
  public final FrameLayout semaphoreKm;

  @NonNull
  public final FrameLayout semaphoreMin;

  @NonNull
  public final CheckBox semaphoreStatus;

  /**
   * Private, so the only route to an instance is bind, after each argument has been checked for
   * null.
   */
  private CallSettingsFragmentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divider2,
      @NonNull View divider3, @NonNull LinearLayout layoutHour, @NonNull LinearLayout layoutKm,
      @NonNull LinearLayout layoutMin, @NonNull FrameLayout semaphoreHour,
      @NonNull FrameLayout semaphoreKm, @NonNull FrameLayout semaphoreMin,
      @NonNull CheckBox semaphoreStatus) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.layoutHour = layoutHour;
    this.layoutKm = layoutKm;
    this.layoutMin = layoutMin;
    this.semaphoreHour = semaphoreHour;
    this.semaphoreKm = semaphoreKm;
    this.semaphoreMin = semaphoreMin;
    this.semaphoreStatus = semaphoreStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and its layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach. With attachToParent true the root is added by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.call_settings_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallSettingsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order of lookups decides which id is reported when several are missing: divider2 comes
    // first and semaphoreStatus last.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.layout_hour;
      LinearLayout layoutHour = ViewBindings.findChildViewById(rootView, id);
      if (layoutHour == null) {
        break missingId;
      }

      id = R.id.layout_km;
      LinearLayout layoutKm = ViewBindings.findChildViewById(rootView, id);
      if (layoutKm == null) {
        break missingId;
      }

      id = R.id.layout_min;
      LinearLayout layoutMin = ViewBindings.findChildViewById(rootView, id);
      if (layoutMin == null) {
        break missingId;
      }

      id = R.id.semaphore_hour;
      FrameLayout semaphoreHour = ViewBindings.findChildViewById(rootView, id);
      if (semaphoreHour == null) {
        break missingId;
      }

      id = R.id.semaphore_km;
      FrameLayout semaphoreKm = ViewBindings.findChildViewById(rootView, id);
      if (semaphoreKm == null) {
        break missingId;
      }

      id = R.id.semaphore_min;
      FrameLayout semaphoreMin = ViewBindings.findChildViewById(rootView, id);
      if (semaphoreMin == null) {
        break missingId;
      }

      id = R.id.semaphoreStatus;
      CheckBox semaphoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (semaphoreStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all nine lookups succeed, so a root of another
      // class fails with a ClassCastException rather than the missing-view error.
      return new CallSettingsFragmentLayoutBinding((LinearLayout) rootView, divider2, divider3,
          layoutHour, layoutKm, layoutMin, semaphoreHour, semaphoreKm, semaphoreMin,
          semaphoreStatus);
    }
    // getResourceName gives the full package:type/entry name, so a missing layout_km produces a
    // message ending in id/layout_km.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
