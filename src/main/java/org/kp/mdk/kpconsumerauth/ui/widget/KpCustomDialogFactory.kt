/*
 * Turns a KpCustomDialogFactoryConfiguration into an AppCompat AlertDialog. createDialog makes a
 * builder from the configured context and adds the title and buttons, then the dialog type picks
 * which helper adds content and calls create. Each helper gets the same builder and configuration,
 * and the list helpers install click handlers that write the user's choice back into the
 * configuration. The built dialog is stored on the configuration so those handlers and
 * dismissDialog can reach it, which makes the configuration both input and shared state for the
 * dialog's lifetime.
 */
package org.kp.mdk.kpconsumerauth.ui.widget

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Class used encapsulates all business logic related to creating custom dialogs.
 */
object KpCustomDialogFactory {

    /**
     * Returns null when the configuration has no context. For TitleBlockAndList and for a null
     * type the result is the bare Dialog made from the context, without the builder's title or
     * buttons; every other type returns a dialog created by the builder.
     */
    fun createDialog(config: KpCustomDialogFactoryConfiguration) : Dialog? {
        var dialogLocal : Dialog? = null

        config.context?.let {
            dialogLocal = Dialog(it)
            val builder = AlertDialog.Builder(it)

            builder.setTitle(config.title)

            // Buttons go on the builder before any helper calls create, because only settings made
            // before create appear in the created dialog.
            dialogLocal = createButtons(dialogLocal, builder, config)

            when( config.dialogType ) {
                KpCustomDialogFactoryConfiguration.DialogType.List -> {
                    dialogLocal = createStringList( dialogLocal, builder, config)
                }
                KpCustomDialogFactoryConfiguration.DialogType.MultiSelect -> {
                    dialogLocal = createStringList(dialogLocal, builder, config)
                }
                KpCustomDialogFactoryConfiguration.DialogType.Message -> {
                    dialogLocal = createDialogFromContent(dialogLocal, builder, config)
                }
                KpCustomDialogFactoryConfiguration.DialogType.View -> {
                    dialogLocal = createDialogFromView(dialogLocal, builder, config)
                }
                KpCustomDialogFactoryConfiguration.DialogType.TitleBlockAndList -> {
                    dialogLocal = createTitleAndList(dialogLocal)
                }
                KpCustomDialogFactoryConfiguration.DialogType.MultiLineList -> {
                    // No content is added for this type.
                    dialogLocal = builder.create()
                }
                null -> {}
            }

            /** need to set dialog reference so we have access
             * for dismissal strategies and what not.
             */
            config.dialog = dialogLocal
        }

        return dialogLocal
    }

    /**
     * Maps titles to button slots by position: index 0 becomes negative, the last index becomes
     * positive and the rest become neutral, so numberOfButtons 3 with titles [A, B, C] gives A
     * negative, B neutral and C positive. With one button only the negative one is added, and
     * nothing is added when numberOfButtons exceeds the number of titles. The dialog passed in is
     * returned unchanged.
     */
    private fun createButtons(dialogLocal: Dialog?, builder: AlertDialog.Builder, config: KpCustomDialogFactoryConfiguration): Dialog? {
        var buttonTitle : String
        if( config.numberOfButtons <= config.buttonTitles.size ) {
            for (i in 0 until config.numberOfButtons ) {
                when( i ) {
                    0 -> {
                        /* First button should always be negative */
                        buttonTitle = config.buttonTitles[i]
                        createNegativeButton(builder, config, buttonTitle )
                    }
                    (config.numberOfButtons - 1) -> {
                        /* Last button should always be positive */
                        buttonTitle = config.buttonTitles[i]
                        createPositiveButton(builder, config, buttonTitle )
                    }
                    else -> {
                        /* Everything else in between goes neutral */
                        buttonTitle = config.buttonTitles[i]
                        createNeutralButton( builder, buttonTitle )
                    }
                }
            }
        }
        return dialogLocal
    }

    /**
     * Falls back to an empty listener when none is configured, so the button still shows and a tap
     * only closes the dialog.
     */
    private fun createPositiveButton( builder: AlertDialog.Builder, config: KpCustomDialogFactoryConfiguration, buttonTitle : String) {
        when( config.positiveListener ) {
            null -> {
                val onClick = DialogInterface.OnClickListener { _, _ -> }
                builder.setPositiveButton(buttonTitle,onClick)
            }
            else -> builder.setPositiveButton(buttonTitle, config.positiveListener)
        }
    }

    /**
     * Uses the same fallback as the positive button, based on negativeListener.
     */
    private fun createNegativeButton( builder : AlertDialog.Builder, config: KpCustomDialogFactoryConfiguration, buttonTitle : String) {
        when( config.negativeListener ) {
            null -> {
                val onClick = DialogInterface.OnClickListener { _, _ -> }
                builder.setNegativeButton(buttonTitle,onClick)
            }
            else -> builder.setNegativeButton(buttonTitle, config.negativeListener)
        }
    }

    private fun createNeutralButton( builder : AlertDialog.Builder, buttonTitle : String) {
        /**
         * Default implementation of on click is to do nothing.
         */
        val onClick = DialogInterface.OnClickListener { _, _ -> }
        builder.setNeutralButton(buttonTitle, onClick )
    }

    /**
     * Adds list content for the List and MultiSelect types; any other type only calls create with
     * whatever the builder already holds. Item labels are the toString of each content entry, and
     * a null content list yields an empty list.
     */
    private fun createStringList(dialogLocal : Dialog?, builder : AlertDialog.Builder, config : KpCustomDialogFactoryConfiguration) : Dialog? {
        when( config.dialogType ) {
            KpCustomDialogFactoryConfiguration.DialogType.List -> {
                val items = config.content?.size?.let { size ->
                    val array: Array<CharSequence> = Array(size) { i ->  config.content?.get(i).toString() }
                    array
                } ?: emptyArray()

                // A tap stores the tapped entry from mContent as selectedItem; the index is not
                // passed on, so listeners read it through selectedItem or getSelectedIndex. When
                // finishWhenSelectionMade is set, the positive listener is notified and the dialog
                // that createDialog stored is dismissed.
                val onClick : (DialogInterface, Int) -> Unit = { _, which ->
                    config.selectedItem = config.mContent?.get(which) as String

                    /**
                     * Need to dismiss dialog once we have a selection
                     * and its not multi select.
                     */
                    if( config.finishWhenSelectionMade ) {
                        config.positiveListener?.onClick(config.dialog, 1 )
                        config.dismissDialog()
                    }
                }
                builder.setItems(items, onClick )
            }
            KpCustomDialogFactoryConfiguration.DialogType.MultiSelect -> {
                val items = config.content?.size?.let { size ->
                    val array:Array<CharSequence> = Array(size) { i ->  config.content?.get(i).toString() }
                    array
                } ?: emptyArray()
                // Checked states all start false because null is passed as the initial array. Each
                // toggle writes to the same index of config.selected, which the content setter
                // sized to match the list.
                val onClick: (DialogInterface, Int, Boolean) -> Unit = {_ : DialogInterface, index: Int, isChecked: Boolean ->
                    config.selected?.set(index,  isChecked)
                }
                builder.setMultiChoiceItems(items, null ,onClick )
            }
            else -> {
            }
        }
        // A fresh dialog from the builder replaces the one passed in.
        return builder.create()
    }

    private fun createDialogFromContent(dialogLocal : Dialog?, builder : AlertDialog.Builder, config : KpCustomDialogFactoryConfiguration) : Dialog? {
        builder.setMessage(config.textContent)
        return builder.create()
    }

    private fun createDialogFromView(dialogLocal : Dialog?, builder : AlertDialog.Builder, config : KpCustomDialogFactoryConfiguration) : Dialog? {
        builder.setView(config.contentView)
        builder.setTitle(config.title)
        return builder.create()
    }

    private fun createTitleAndList( dialogLocal : Dialog? ) : Dialog? {
        return dialogLocal
    }
}
