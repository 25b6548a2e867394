package io.cynolin.watcher.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import io.cynolin.watcher.app.R;
import io.cynolin.watcher.app.model.DriverCallPresentation;

/**
 * Binding base for driver_call_information_layout, whose root is the card cardFrame. The concrete
 * subclass applies mCallPresentation to the card's texts and colours when bindings run.
 */
public abstract class DriverCallInformationLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardFrame;

  @Bindable
  protected DriverCallPresentation mCallPresentation;

  protected DriverCallInformationLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCardView cardFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFrame = cardFrame;
  }

  public abstract void setCallPresentation(@Nullable DriverCallPresentation callPresentation);

  @Nullable
  public DriverCallPresentation getCallPresentation() {
    return mCallPresentation;
  }

  @NonNull
  public static DriverCallInformationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DriverCallInformationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DriverCallInformationLayoutBinding>inflateInternal(inflater, R.layout.driver_call_information_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DriverCallInformationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static DriverCallInformationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DriverCallInformationLayoutBinding>inflateInternal(inflater, R.layout.driver_call_information_layout, null, false, component);
  }

  @NonNull
  public static DriverCallInformationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static DriverCallInformationLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DriverCallInformationLayoutBinding)bind(component, view, R.layout.driver_call_information_layout);
  }
}
