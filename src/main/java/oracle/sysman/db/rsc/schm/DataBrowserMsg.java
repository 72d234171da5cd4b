/*
 * Supplies the English headers, warnings and tips for refining and viewing the data of a table or
 * view, as key and text rows of a ListResourceBundle.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

public class DataBrowserMsg extends ListResourceBundle {

	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Entries with {0} and {1} are patterns to be filled by formatting; for example,
	 * BIG_TABLE_TO_DISPLAY takes a table name and a row count.
	 */
	static final Object[][] contents = {
		{ "OPTION_HEADER", "Refine Query for {0}: {1}" },
		{ "DISPLAY_CONTENTS_HEADER", "View Data for {0}: {1}" },
		{ "BIG_TABLE_TO_DISPLAY", "The table {0} contains more than {1} rows. Displaying all the columns and rows of the table could be time-consuming." },
		{ "BIG_VIEW_TO_DISPLAY", "The view {0} contains {1} rows. Displaying all the columns and rows of the view could be time-consuming." },
		{ "WOULD_LIKE_TEXT", "Would you like to: " },
		{ "DISPLAY_CONTENT_TIP", "The following columns are either not in viewable format or the size is too big to display, they are recommended to be excluded from the result set: {0}" },

		{ "NEED_COLUMN_MSG", "Select at least one column to display." }
	};
}
