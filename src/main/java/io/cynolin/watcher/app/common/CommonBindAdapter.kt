/*
 * Data-binding adapters for layout XML: two parse a color string and apply it as a card's stroke
 * or a text color, and one shows an option's bitmap in an image view.
 */
package io.cynolin.watcher.app.common

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.google.android.material.card.MaterialCardView

import io.cynolin.watcher.app.model.BaseOptionsPresentation

object CommonBindAdapter {

    /**
     * JvmStatic exposes these functions as static Java methods, which data binding needs for
     * adapters declared in an object.
     */
    @JvmStatic
    @BindingAdapter("borderColor")
    fun setBorderColor(cardView: MaterialCardView, borderColor: String) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse.
        cardView.strokeColor = Color.parseColor(borderColor)
    }

    @JvmStatic
    @BindingAdapter("textViewColor")
    fun setTextViewColor(textView: TextView, borderColor: String) {
        textView.setTextColor(Color.parseColor(borderColor))
    }

    @JvmStatic
    @BindingAdapter("optionIcon")
    fun loadOptionIcon(view: ImageView?, presenter: BaseOptionsPresentation) {
        // A null view is skipped by the safe call.
        view?.setImageBitmap(presenter.optionIcon)
    }
}
