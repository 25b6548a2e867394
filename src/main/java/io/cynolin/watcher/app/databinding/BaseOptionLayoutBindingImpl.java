/*
 * Fills the option views from a BaseOptionsPresentation through dirty flags. setPresentation and
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object's lock and, if bit 0x1 or 0x2 was set, pushes the
 * presentation's alpha, visibilities, texts and icon into the views. Views are located once in the
 * constructor through mapBindings, so a rebind does no id lookup. No observable field is tracked,
 * so only a new presentation or a full invalidation leads to a rebind.
 */
package io.cynolin.watcher.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.cynolin.watcher.app.BR;
import io.cynolin.watcher.app.R;

public class BaseOptionLayoutBindingImpl extends BaseOptionLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only card gets an id entry, and it lands in slot 5 of the six-slot bindings array. The
        // other slots hold the root and the four views read below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BaseOptionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BaseOptionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as 5 card, 2 enabled, 1 optionBadge, 3 optionIcon and 4 optionLabel,
        // with 0 the root LinearLayout. The local field count is 0 because no observable fields
        // are watched.
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on each mapped view, then setRootTag registers this binding on root.
        this.enabled.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionBadge.setTag(null);
        this.optionIcon.setTag(null);
        this.optionLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits with 0x2 alone.
                // executeBindings treats 0x2 like 0x1, so every view is rewritten on the next
                // pass.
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
        // Any id other than presentation's returns false and changes nothing.
        if (BR.presentation == variableId) {
            setPresentation((io.cynolin.watcher.app.model.BaseOptionsPresentation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Views do not change here. Bit 0x1 and requestRebind put the update off until executeBindings
     * runs, so several calls before then collapse into one pass that uses the latest value.
     */
    public void setPresentation(@Nullable io.cynolin.watcher.app.model.BaseOptionsPresentation Presentation) {
        this.mPresentation = Presentation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presentation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a setPresentation arriving during this
        // pass sets fresh bits and leads to a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.cynolin.watcher.app.model.BaseOptionsPresentation presentation = mPresentation;
        float presentationAlpha = 0.0f;
        int presentationEnabled = 0;
        int presentationBadgeVisibility = 0;
        java.lang.String presentationOptionDataBadgeCount = null;
        io.cynolin.watcher.app.model.Option presentationOptionData = null;
        java.lang.String presentationOptionLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presentation the defaults stay: alpha 0.0 makes the whole row
                // transparent, visibilities of 0 equal View.VISIBLE, and both texts are set to
                // null.
                if (presentation != null) {
                    // read presentation.alpha
                    presentationAlpha = presentation.getAlpha();
                    // read presentation.optionData
                    presentationOptionData = presentation.getOptionData();
                    // read presentation.enabled
                    presentationEnabled = presentation.getEnabled();
                    // read presentation.badgeVisibility
                    presentationBadgeVisibility = presentation.getBadgeVisibility();
                    // read presentation.optionLabel
                    presentationOptionLabel = presentation.getOptionLabel();
                }


                if (presentationOptionData != null) {
                    // read presentation.optionData.badgeCount
                    presentationOptionDataBadgeCount = presentationOptionData.getBadgeCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.enabled.setVisibility(presentationEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionBadge, presentationOptionDataBadgeCount);
            this.optionBadge.setVisibility(presentationBadgeVisibility);
            io.cynolin.watcher.app.common.CommonBindAdapter.loadOptionIcon(this.optionIcon, presentation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.optionLabel, presentationOptionLabel);
            // setAlpha exists from API level 11, so on older builds the alpha step is skipped.
            if(getBuildSdkInt() >= 11) {
                mboundView0.setAlpha(presentationAlpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
