/*
 * Stand-in for de.codecrafters.tableview.SortState (SortableTableView library, served only by
 * JitPack): the sort state of a table column that the header's sort-state provider draws.
 */
package de.codecrafters.tableview;

public enum SortState {
    NOT_SORTABLE,
    SORTABLE,
    SORTED_ASC,
    SORTED_DESC
}
