package io.cynolin.watcher.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.cynolin.watcher.app.BR;

/**
 * Applies a DriverCallPresentation to driver_call_information_layout: the texts, the pickup
 * location's visibility, the card's stroke colour and the status text colour. Bit 0x1 of
 * mDirtyFlags marks a new presentation, and bit 0x2 forces a full rebind.
 */
public class DriverCallInformationLayoutBindingImpl extends DriverCallInformationLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;

    public DriverCallInformationLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DriverCallInformationLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            );
        this.cardFrame.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.callPresentation == variableId) {
            setCallPresentation((io.cynolin.watcher.app.model.DriverCallPresentation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallPresentation(@Nullable io.cynolin.watcher.app.model.DriverCallPresentation CallPresentation) {
        this.mCallPresentation = CallPresentation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.callPresentation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.cynolin.watcher.app.model.DriverCallPresentation callPresentation = mCallPresentation;
        java.lang.String callPresentationAppName = null;
        java.lang.String callPresentationDatetime = null;
        java.lang.String callPresentationRideValue = null;
        java.lang.String callPresentationRideValueKm = null;
        java.lang.String callPresentationRideValueHour = null;
        java.lang.String callPresentationRideValueMinute = null;
        java.lang.String callPresentationDistance = null;
        java.lang.String callPresentationTime = null;
        java.lang.String callPresentationPickupDistance = null;
        java.lang.String callPresentationDropDistance = null;
        java.lang.String callPresentationDestination = null;
        java.lang.String callPresentationPickupLocation = null;
        java.lang.String callPresentationOptimizationStatus = null;
        java.lang.String callPresentationStrokeColor = null;
        java.lang.String callPresentationOptimizationStatusColor = null;
        int callPresentationMarkerLocationVisible = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (callPresentation != null) {
                    // read callPresentation.appName
                    callPresentationAppName = callPresentation.getAppName();
                    // read callPresentation.datetime
                    callPresentationDatetime = callPresentation.getDatetime();
                    // read callPresentation.rideValue
                    callPresentationRideValue = callPresentation.getRideValue();
                    // read callPresentation.rideValueKm
                    callPresentationRideValueKm = callPresentation.getRideValueKm();
                    // read callPresentation.rideValueHour
                    callPresentationRideValueHour = callPresentation.getRideValueHour();
                    // read callPresentation.rideValueMinute
                    callPresentationRideValueMinute = callPresentation.getRideValueMinute();
                    // read callPresentation.distance
                    callPresentationDistance = callPresentation.getDistance();
                    // read callPresentation.time
                    callPresentationTime = callPresentation.getTime();
                    // read callPresentation.pickupDistance
                    callPresentationPickupDistance = callPresentation.getPickupDistance();
                    // read callPresentation.dropDistance
                    callPresentationDropDistance = callPresentation.getDropDistance();
                    // read callPresentation.destination
                    callPresentationDestination = callPresentation.getDestination();
                    // read callPresentation.pickupLocation
                    callPresentationPickupLocation = callPresentation.getPickupLocation();
                    // read callPresentation.optimizationStatus
                    callPresentationOptimizationStatus = callPresentation.getOptimizationStatus();
                    // read callPresentation.strokeColor
                    callPresentationStrokeColor = callPresentation.getStrokeColor();
                    // read callPresentation.optimizationStatusColor
                    callPresentationOptimizationStatusColor = callPresentation.getOptimizationStatusColor();
                    // read callPresentation.markerLocationVisible
                    callPresentationMarkerLocationVisible = callPresentation.getMarkerLocationVisible();
                }
        }
        // The colour adapters parse the presentation's strings, so callers set the presentation
        // before bindings run.
        if ((dirtyFlags & 0x3L) != 0) {

            io.cynolin.watcher.app.common.CommonBindAdapter.setBorderColor(this.cardFrame, callPresentationStrokeColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, callPresentationAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, callPresentationDatetime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, callPresentationRideValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, callPresentationRideValueKm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, callPresentationRideValueHour);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, callPresentationRideValueMinute);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, callPresentationDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, callPresentationTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, callPresentationPickupDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, callPresentationDropDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, callPresentationDestination);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, callPresentationPickupLocation);
            this.mboundView12.setVisibility(callPresentationMarkerLocationVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, callPresentationOptimizationStatus);
            io.cynolin.watcher.app.common.CommonBindAdapter.setTextViewColor(this.mboundView13, callPresentationOptimizationStatusColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
