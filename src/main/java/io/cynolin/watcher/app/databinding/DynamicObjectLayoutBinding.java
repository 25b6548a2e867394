/*
 * Binds the dynamic object layout to typed fields: a FrameLayout marker that holds a
 * MaterialCardView, a panel, an info text, and up and down images. inflate inflates the layout and
 * passes its root to bind. bind checks the required children in order and throws, naming the first
 * missing id.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cynolin.watcher.app.R;

public final class DynamicObjectLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final LinearLayout cardPanel;

  @NonNull
  public final ImageView down;

  /**
   * Same object as the root: bind takes it from the cast root rather than from a lookup, so it can
   * never be missing, and getRoot() returns this same view.
   */
  @NonNull
  public final FrameLayout dynamicMarker;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView up;

  private DynamicObjectLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull LinearLayout cardPanel, @NonNull ImageView down,
      @NonNull FrameLayout dynamicMarker, @NonNull TextView info, @NonNull ImageView up) {
    this.rootView = rootView;
    this.card = card;
    this.cardPanel = cardPanel;
    this.down = down;
    this.dynamicMarker = dynamicMarker;
    this.info = info;
    this.up = up;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicObjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicObjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params come from parent while attachment is done
    // separately, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_object_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicObjectLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup, so a break carries the id of the first missing view in this
    // order to the throw below.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card_panel;
      LinearLayout cardPanel = ViewBindings.findChildViewById(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      // No lookup and no break here, because the marker is the root itself; a root that is not a
      // FrameLayout fails with ClassCastException.
      FrameLayout dynamicMarker = (FrameLayout) rootView;

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      return new DynamicObjectLayoutBinding((FrameLayout) rootView, card, cardPanel, down,
          dynamicMarker, info, up);
    }
    // Example: if card is found but card_panel is not, id is R.id.card_panel at the break, and the
    // message ends in ":id/card_panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
