/*
 * Shows a dialog that cannot be cancelled and asks for a page number. When OK is pressed, it posts
 * the parsed number to the shared view model's changePage event.
 */
package com.vellaza

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.vellaza.appcore.R
import com.obsavo.operators.actions.Action

class ChangePageDialog(private val activity: FragmentActivity, private val actionSharedViewModel: ActionSharedViewModel):
    Action {

    override fun execute() {
        val inflater: LayoutInflater = activity.layoutInflater
        // With a null root, the root view's layout params are ignored and the dialog sizes the
        // view itself.
        val dialogView: View = inflater.inflate(R.layout.change_page_dialog, null)
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setView(dialogView)

        // Back and outside taps do not close it; only the two buttons do.
        dialogBuilder.setCancelable(false)

        val pageText = dialogView.findViewById<EditText>(R.id.etb_page)
        dialogBuilder.setPositiveButton(android.R.string.ok) { _: DialogInterface, _: Int ->
            pageText?.let {
                // toIntOrNull returns null for empty or non-numeric input, such as "12a", so
                // observers receive null instead of an exception; postValue delivers on the main
                // thread.
                actionSharedViewModel.changePage.postValue(it.text.toString().toIntOrNull())
            }
        }

        dialogBuilder.setNegativeButton(R.string.dialog_btn_cancel) { _: DialogInterface, _: Int ->
        }

        val title = dialogView.findViewById<TextView>(R.id.title)
        title?.setText(R.string.przejdz_do_tapety)

        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.category_backgound)

        // Opens the keyboard as soon as the dialog appears.
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        alertDialog.setOnShowListener {
            // Focus goes to the field once the dialog is shown, so typed digits land there.
            pageText.requestFocus()
        }

        alertDialog.show()
    }
}
