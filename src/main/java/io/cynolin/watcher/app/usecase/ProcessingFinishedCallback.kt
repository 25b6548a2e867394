/*
 * Ignores any cause passed in and only logs that processing finished.
 */
package io.cynolin.watcher.app.usecase

import android.util.Log

internal object ProcessingFinishedCallback : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        Log.d("UberDriverUseCase", "Processing routine finished")
    }

}
