package io.cynolin.watcher.app.ui.externalTargetsIconsFragment

import io.cynolin.watcher.app.model.BaseOptionsPresentation

interface BusinessPartnerListener {

    /**
     * Called with the presentation bound to the tapped partner icon.
     */
    fun onClick(baseOptionsPresentation: BaseOptionsPresentation)
}
