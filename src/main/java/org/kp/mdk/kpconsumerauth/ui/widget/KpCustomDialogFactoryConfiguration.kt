/*
 * Holds the inputs that createDialog reads and the state that dialog handlers write back:
 * selectedItem for single-choice lists and the selected flags for multi-select. The factory stores
 * the built dialog in dialog, and dismissDialog needs it, so dismissal does nothing before
 * createDialog has run.
 */
package org.kp.mdk.kpconsumerauth.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ListAdapter

class KpCustomDialogFactoryConfiguration {
    enum class DialogType {
        List,
        MultiSelect,
        TitleBlockAndList,
        MultiLineList,
        Message,
        View
    }

    var dialogType: DialogType? = null
    var dialog: Dialog? = null
    var title: String? = null
    var textContent: String? = null
    var contentView: View? = null
    var context: Context? = null
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var numberOfButtons: Int = 0
    var buttonTitles = ArrayList<String>()
    var selected : BooleanArray? = null
        internal set(selected) {
            field = selected
        }

    /**
     * List that holds the content
     */
    internal var mContent: ArrayList<*>? = java.util.ArrayList<Any>()

    var content: ArrayList<*>?
        get() = mContent
        set(content) {
            mContent = content
            // Replacing the list resets selected to all false at the new size, or to null when
            // content is null.
            selected = content?.let { BooleanArray(it.size) }
        }

    /**
     * Gives -1 when selectedItem is not in the list and null when the list is null.
     */
    fun getSelectedIndex(): Int? {
        return mContent?.indexOf(selectedItem)
    }

    var arrayAdapter: ListAdapter? = null

    var selectedItem: Any? = null

    var loadedValue: Any? = null
    var loadedMultiValues: BooleanArray? = null
    var finishWhenSelectionMade: Boolean = false

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
