/*
 * Binds the last driver call screen to typed fields. Its LinearLayoutCompat root holds a title, a
 * noCalls text, a FrameLayout placeholder for the last call, an export logs button and a
 * FragmentContainerView for external targets. inflate inflates the layout and passes the root to
 * bind, which checks the five children in order and throws, naming the first missing one.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.cynolin.watcher.app.R;

public final class LastDriverCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button exportLogs;

  /**
   * Bound only as the container view; whatever fragment it hosts is not reached through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView externalTargets;

  /**
   * Typed only as FrameLayout, so any content placed inside it is reached through this container
   * and not through fields of this binding.
   */
  @NonNull
  public final FrameLayout lastCallPlaceHolder;

  @NonNull
  public final TextView noCalls;

  @NonNull
  public final TextView screenTitle;

  private LastDriverCallBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button exportLogs,
      @NonNull FragmentContainerView externalTargets, @NonNull FrameLayout lastCallPlaceHolder,
      @NonNull TextView noCalls, @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.exportLogs = exportLogs;
    this.externalTargets = externalTargets;
    this.lastCallPlaceHolder = lastCallPlaceHolder;
    this.noCalls = noCalls;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LastDriverCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastDriverCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params come from parent while attaching is done
    // separately; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.last_driver_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastDriverCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.exportLogs;
      Button exportLogs = ViewBindings.findChildViewById(rootView, id);
      if (exportLogs == null) {
        break missingId;
      }

      id = R.id.externalTargets;
      FragmentContainerView externalTargets = ViewBindings.findChildViewById(rootView, id);
      if (externalTargets == null) {
        break missingId;
      }

      id = R.id.lastCallPlaceHolder;
      FrameLayout lastCallPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (lastCallPlaceHolder == null) {
        break missingId;
      }

      id = R.id.noCalls;
      TextView noCalls = ViewBindings.findChildViewById(rootView, id);
      if (noCalls == null) {
        break missingId;
      }

      id = R.id.screenTitle;
      TextView screenTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; any other type fails with ClassCastException
      // instead of the missing-view message.
      return new LastDriverCallBinding((LinearLayoutCompat) rootView, exportLogs, externalTargets,
          lastCallPlaceHolder, noCalls, screenTitle);
    }
    // Example: if exportLogs is found but externalTargets is not, id is R.id.externalTargets at
    // the break, the message ends in ":id/externalTargets", and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
