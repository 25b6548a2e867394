/*
 * Gives typed access to the semaphore settings screen: a FrameLayout root, three text views, two
 * text-input fields (badKmValue, goodKmValue) and a save button. inflate inflates the layout and
 * hands its root to bind. bind finds all six children by id before the private constructor runs,
 * so every public field is non-null once an instance exists. Callers read and write the input
 * fields and attach a listener to save.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.cynolin.watcher.app.R;

public final class SemaphoreSettingsFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView badDescription;

  @NonNull
  public final TextInputEditText badKmValue;

  @NonNull
  public final TextView fragmentTitle;

  @NonNull
  public final TextView goodDescription;

  @NonNull
  public final TextInputEditText goodKmValue;

  @NonNull
  public final Button save;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private SemaphoreSettingsFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView badDescription, @NonNull TextInputEditText badKmValue,
      @NonNull TextView fragmentTitle, @NonNull TextView goodDescription,
      @NonNull TextInputEditText goodKmValue, @NonNull Button save) {
    this.rootView = rootView;
    this.badDescription = badDescription;
    this.badKmValue = badKmValue;
    this.fragmentTitle = fragmentTitle;
    this.goodDescription = goodDescription;
    this.goodKmValue = goodKmValue;
    this.save = save;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SemaphoreSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Meant for a root not yet placed in a parent, so no parent-based layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SemaphoreSettingsFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. When attaching is
    // requested, it is done by hand below.
    View root = inflater.inflate(R.layout.semaphore_settings_fragment_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SemaphoreSettingsFragmentLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Breaking out of this labeled block jumps past the return to the error path, with id left at
    // the lookup that failed.
    missingId: {
      // Ids mix naming styles, and the field uses the camel-case form: bad_description backs
      // badDescription, while badKmValue keeps its name.
      id = R.id.bad_description;
      TextView badDescription = ViewBindings.findChildViewById(rootView, id);
      if (badDescription == null) {
        break missingId;
      }

      id = R.id.badKmValue;
      TextInputEditText badKmValue = ViewBindings.findChildViewById(rootView, id);
      if (badKmValue == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTitle == null) {
        break missingId;
      }

      id = R.id.good_description;
      TextView goodDescription = ViewBindings.findChildViewById(rootView, id);
      if (goodDescription == null) {
        break missingId;
      }

      id = R.id.goodKmValue;
      TextInputEditText goodKmValue = ViewBindings.findChildViewById(rootView, id);
      if (goodKmValue == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new SemaphoreSettingsFragmentLayoutBinding((FrameLayout) rootView, badDescription,
          badKmValue, fragmentTitle, goodDescription, goodKmValue, save);
    }
    // For example, a layout lacking fragment_title passes the first two lookups and is reported by
    // that name here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as io.cynolin.watcher.app:id/save.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
