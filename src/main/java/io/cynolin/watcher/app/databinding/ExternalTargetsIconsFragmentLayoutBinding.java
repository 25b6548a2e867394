/*
 * Binds the external targets icons fragment layout, a FrameLayout whose single required child is
 * the RecyclerView iconsList. inflate inflates the layout and hands the root to bind, which either
 * returns the binding or throws, naming the missing id.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cynolin.watcher.app.R;

public final class ExternalTargetsIconsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView iconsList;

  private ExternalTargetsIconsFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView iconsList) {
    this.rootView = rootView;
    this.iconsList = iconsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTargetsIconsFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalTargetsIconsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params come from parent while attaching is done
    // separately; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.external_targets_icons_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTargetsIconsFragmentLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, iconsList is the only id this bind can ever report.
    missingId: {
      id = R.id.iconsList;
      RecyclerView iconsList = ViewBindings.findChildViewById(rootView, id);
      if (iconsList == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other type fails with ClassCastException rather
      // than the missing-view message.
      return new ExternalTargetsIconsFragmentLayoutBinding((FrameLayout) rootView, iconsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
