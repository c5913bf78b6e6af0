/*
 * Image-only variant of FancyButton that always inflates the padded layout. It reads normal and
 * selected drawables from the same styleable and swaps them in setSelected.
 */
package com.vellaza.appcore.controls

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.vellaza.appcore.R

class FancyButtonWithPadding : LinearLayout {
    private val imageView: ImageView
    private val image: Drawable?
    private val selectedImage: Drawable?

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Reuses the FancyButton styleable, but only the two image attributes are read, so
        // fancy_side and the text attributes have no effect here.
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.FancyButton, 0, 0)

        val layout = R.layout.fancy_button_padding
        val view = LinearLayout.inflate(context, layout, this)

        gravity = Gravity.CENTER_VERTICAL

        // The padded layout must contain fancy_image, because the property is a non-null
        // ImageView.
        imageView = view.findViewById(R.id.fancy_image)

        image = array.getDrawable(R.styleable.FancyButton_fancy_img)
        selectedImage = array.getDrawable(R.styleable.FancyButton_fancy_selected_img)

        imageView.setImageDrawable(array.getDrawable(R.styleable.FancyButton_fancy_img))

        array.recycle()
    }

    /**
     * Without fancy_selected_img, selectedImage is null and selecting the view clears its image.
     */
    override fun setSelected(newValue: Boolean) {
        super.setSelected(newValue)
        if (newValue) {
            imageView.setImageDrawable(selectedImage)
        } else {
            imageView.setImageDrawable(image)
        }
    }
}
