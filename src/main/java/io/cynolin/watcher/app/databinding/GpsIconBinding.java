/*
 * Binds the GPS icon layout, whose FrameLayout root has no children referenced here, so the
 * binding carries only the root.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.cynolin.watcher.app.R;

public final class GpsIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private GpsIconBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpsIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpsIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.gps_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpsIconBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail here. Casting null to FrameLayout would succeed, so this
    // check is what stops a binding with a null root and reports it as "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GpsIconBinding((FrameLayout) rootView);
  }
}
