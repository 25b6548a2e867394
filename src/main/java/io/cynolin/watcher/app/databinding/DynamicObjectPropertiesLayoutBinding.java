/*
 * Binds the object properties card to typed fields. Its MaterialCardView root holds close and
 * navigate buttons, description and platform text, an image, and a prices panel with a ride price
 * and per-hour, per-km and per-minute values. The binding is built either through inflate, which
 * inflates the layout and hands the root to bind, or directly by
 * DynamicMapFragmentLayoutBinding.bind on its dynamic_info child. Both paths therefore go through
 * the same bind checks, which look up each required child in a fixed order and throw, naming the
 * first missing id.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.cynolin.watcher.app.R;

/**
 * All fields are final and non-null once bind returns; none is looked up again.
 */
public final class DynamicObjectPropertiesLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed LinearLayout here, while DynamicObjectLayoutBinding binds a view with the same R.id.info
   * as a TextView; each binding takes the type from its own layout.
   */
  @NonNull
  public final LinearLayout info;

  /**
   * The root itself, so infoCard and getRoot() return the same MaterialCardView.
   */
  @NonNull
  public final MaterialCardView infoCard;

  @NonNull
  public final Button navigate;

  @NonNull
  public final TextView platform;

  @NonNull
  public final LinearLayout pricesPanel;

  @NonNull
  public final TextView ridePrice;

  /**
   * textView3 and textView5 are required just like the named fields; bind throws if either is
   * absent.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView valuePerHour;

  @NonNull
  public final TextView valuePerKm;

  @NonNull
  public final TextView valuePerMin;

  /**
   * Private, so an instance exists only after bind has found all thirteen looked-up children.
   */
  private DynamicObjectPropertiesLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull Button close, @NonNull TextView description, @NonNull ImageView imageView,
      @NonNull LinearLayout info, @NonNull MaterialCardView infoCard, @NonNull Button navigate,
      @NonNull TextView platform, @NonNull LinearLayout pricesPanel, @NonNull TextView ridePrice,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView valuePerHour,
      @NonNull TextView valuePerKm, @NonNull TextView valuePerMin) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.imageView = imageView;
    this.info = info;
    this.infoCard = infoCard;
    this.navigate = navigate;
    this.platform = platform;
    this.pricesPanel = pricesPanel;
    this.ridePrice = ridePrice;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.valuePerHour = valuePerHour;
    this.valuePerKm = valuePerKm;
    this.valuePerMin = valuePerMin;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicObjectPropertiesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicObjectPropertiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params come from parent while attachment is done
    // separately; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dynamic_object_properties_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicObjectPropertiesLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view in
    // this order.
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // No lookup here, because the card is the root; a root that is not a MaterialCardView fails
      // with ClassCastException. When this binding is built from the map fragment, that applies to
      // its dynamic_info child.
      MaterialCardView infoCard = (MaterialCardView) rootView;

      id = R.id.navigate;
      Button navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.prices_panel;
      LinearLayout pricesPanel = ViewBindings.findChildViewById(rootView, id);
      if (pricesPanel == null) {
        break missingId;
      }

      id = R.id.ridePrice;
      TextView ridePrice = ViewBindings.findChildViewById(rootView, id);
      if (ridePrice == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.valuePerHour;
      TextView valuePerHour = ViewBindings.findChildViewById(rootView, id);
      if (valuePerHour == null) {
        break missingId;
      }

      id = R.id.valuePerKm;
      TextView valuePerKm = ViewBindings.findChildViewById(rootView, id);
      if (valuePerKm == null) {
        break missingId;
      }

      id = R.id.valuePerMin;
      TextView valuePerMin = ViewBindings.findChildViewById(rootView, id);
      if (valuePerMin == null) {
        break missingId;
      }

      // The root is cast once more for the private rootView field; it is the same object as
      // infoCard.
      return new DynamicObjectPropertiesLayoutBinding((MaterialCardView) rootView, close,
          description, imageView, info, infoCard, navigate, platform, pricesPanel, ridePrice,
          textView3, textView5, valuePerHour, valuePerKm, valuePerMin);
    }
    // Example: there are thirteen lookups in order, close first and valuePerMin last. If only
    // valuePerKm is absent, the first eleven pass, the twelfth breaks with id R.id.valuePerKm, and
    // the message ends in ":id/valuePerKm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
