/*
 * Wraps the screenshot activity's layout, whose ConstraintLayout root is the only view it exposes,
 * since it has no child fields. inflate inflates the layout and passes the root to bind, which
 * checks it and casts it.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.cynolin.watcher.app.R;

public final class TakeScreenshotActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TakeScreenshotActivityBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeScreenshotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeScreenshotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.take_screenshot_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeScreenshotActivityBinding bind(@NonNull View rootView) {
    // With no child lookups that would fail on a null root, this check is what rejects a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new TakeScreenshotActivityBinding((ConstraintLayout) rootView);
  }
}
