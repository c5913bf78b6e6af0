/*
 * Compound view that inflates an image-and-text layout into itself and reads its drawables and
 * labels once, from the FancyButton styleable attributes. Every constructor ends in the
 * three-argument one. After that, setSelected is the only method here that changes the content: it
 * swaps between the stored normal and selected image and text.
 */
package com.vellaza.appcore.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vellaza.appcore.R
import com.obsavo.android.hide

class FancyButton : LinearLayout {
    protected val imageView: ImageView
    protected val textView: TextView

    private val image: Drawable?
    private val selectedImage: Drawable?
    private val defaultText: String?
    private val selectedText: String?

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.FancyButton, 0, 0)

        // fancy_side == 0 puts the image on the left
        val layout = if (array.getInt(R.styleable.FancyButton_fancy_side, 1) == 0) R.layout.fancy_button_left else R.layout.fancy_button
        // With this as the root, the inflated children are attached to this LinearLayout, so the
        // lookups below search its own children.
        val view = LinearLayout.inflate(context, layout, this)

        gravity = Gravity.CENTER_VERTICAL

        // Both layouts must contain fancy_image and fancy_text, because the properties are
        // non-null view types.
        imageView = view.findViewById(R.id.fancy_image)
        textView = view.findViewById(R.id.fancy_text)

        image = array.getDrawable(R.styleable.FancyButton_fancy_img)
        selectedImage = array.getDrawable(R.styleable.FancyButton_fancy_selected_img)

        imageView.setImageDrawable(array.getDrawable(R.styleable.FancyButton_fancy_img))
        defaultText = array.getString(R.styleable.FancyButton_fancy_text)
        // With no fancy_selected_text, the button keeps its normal label when selected. The image
        // has no such fallback: if fancy_selected_img is missing, selecting the button sets a null
        // drawable and clears the image.
        selectedText = array.getString(R.styleable.FancyButton_fancy_selected_text) ?: defaultText

        val text = array.getString(R.styleable.FancyButton_fancy_text)
        // A missing or empty label hides the text view. setSelected never changes visibility, so a
        // label hidden here stays hidden.
        if (text.isNullOrEmpty()) {
            textView.hide()
        } else {
            textView.text = text
        }

        // Recycle only after every attribute has been read, since the array must not be used after
        // this call.
        array.recycle()
    }

    override fun setSelected(newValue: Boolean) {
        super.setSelected(newValue)
        if (newValue) {
            imageView.setImageDrawable(selectedImage)
            textView.text = selectedText
        } else {
            imageView.setImageDrawable(image)
            textView.text = defaultText
        }
    }
}
