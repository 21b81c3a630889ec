/*
 * Stand-in for de.codecrafters.tableview.providers.SortStateViewProvider (SortableTableView
 * library, served only by JitPack): gives the image that a header cell shows for its sort state.
 */
package de.codecrafters.tableview.providers;

import de.codecrafters.tableview.SortState;

public interface SortStateViewProvider {

    int NO_IMAGE = 0;

    int getSortStateViewResource(SortState state);
}
