/*
 * Declares the typed view fields and the bindable presentation variable for the base_option_layout
 * layout, and leaves filling the views to a subclass that implements setPresentation. Every
 * inflate and bind overload ends in the ViewDataBinding helpers with this layout's id. The
 * overloads without a component argument supply DataBindingUtil's default component. Callers set a
 * BaseOptionsPresentation, and the subclass reads it from mPresentation when it binds.
 */
package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import io.cynolin.watcher.app.R;
import io.cynolin.watcher.app.model.BaseOptionsPresentation;

public abstract class BaseOptionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final MaterialCardView enabled;

  @NonNull
  public final TextView optionBadge;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionLabel;

  /**
   * Written by the subclass's setPresentation and read back by getPresentation. Bindable makes it
   * a named property that change notifications can refer to.
   */
  @Bindable
  protected BaseOptionsPresentation mPresentation;

  /**
   * The view fields are assigned once, from the views the subclass located, and _localFieldCount
   * is passed up unchanged to ViewDataBinding.
   */
  protected BaseOptionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, MaterialCardView enabled, TextView optionBadge, ImageView optionIcon,
      TextView optionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.enabled = enabled;
    this.optionBadge = optionBadge;
    this.optionIcon = optionIcon;
    this.optionLabel = optionLabel;
  }

  public abstract void setPresentation(@Nullable BaseOptionsPresentation Presentation);

  /**
   * Returns null until a presentation is set, and again after a null one is set.
   */
  @Nullable
  public BaseOptionsPresentation getPresentation() {
    return mPresentation;
  }

  @NonNull
  public static BaseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BaseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with this id and returns the binding object for it,
    // typed as this class.
    return ViewDataBinding.<BaseOptionLayoutBinding>inflateInternal(inflater, R.layout.base_option_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static BaseOptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseOptionLayoutBinding>inflateInternal(inflater, R.layout.base_option_layout, null, false, component);
  }

  @NonNull
  public static BaseOptionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static BaseOptionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for the layout id, and the cast narrows it. The view must
    // come from base_option_layout for the cast to hold.
    return (BaseOptionLayoutBinding)bind(component, view, R.layout.base_option_layout);
  }
}
