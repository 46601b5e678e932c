package org.talnoro.android.medications;

/**
 * The choices of a single-choice list dialog and the index of the chosen one (-1: none).
 */
class SingleChoiceItems {

    final CharSequence[] items;
    int selectedItem = -1;

    /**
     * The item equal to selected, if any, starts out chosen.
     */
    SingleChoiceItems(CharSequence[] items, String selected) {
        this.items = items;
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(selected)) {
                selectedItem = i;
                break;
            }
        }
    }
}
