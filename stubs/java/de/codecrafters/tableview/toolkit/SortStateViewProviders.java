/*
 * Stand-in for de.codecrafters.tableview.toolkit.SortStateViewProviders (SortableTableView
 * library, served only by JitPack): brightArrows() shows the platform's light up and down arrows
 * on the sorted column and no image on the others.
 */
package de.codecrafters.tableview.toolkit;

import de.codecrafters.tableview.SortState;
import de.codecrafters.tableview.providers.SortStateViewProvider;

public final class SortStateViewProviders {

    private SortStateViewProviders() {
        // no instance
    }

    public static SortStateViewProvider brightArrows() {
        return state -> {
            switch (state) {
                case SORTED_ASC:
                    return android.R.drawable.arrow_up_float;
                case SORTED_DESC:
                    return android.R.drawable.arrow_down_float;
                default:
                    return SortStateViewProvider.NO_IMAGE;
            }
        };
    }
}
