package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Key/text table for window group screens. ListResourceBundle throws NullPointerException on a
 * null key or value. DEL_QUES holds a {0} placeholder needing one argument. The final trailing
 * comma adds no row.
 */
public class WindowGroupMsg extends ListResourceBundle {

	/**
	 * This method overrides java.util.ListResourceBundle.getContents.
	 * Returns the static array defined below to load the strings
	 * @return the static array defined below to load the strings 
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the static array itself, not a copy; each bundle instance reads it once to build
		// its lookup.
		return contents;
	}

	/**
	 * The static array which contains strings and its corresponding
	 * keys.
	 */
	static final Object[][] contents =
	new Object[][] {
				{"WINDOW_GROUPS" , "Scheduler Window Groups"},
				{"WINDOW_GROUP", "Window Group"},
				{"RELATED_LINK", "Related Link:"},
				{"JOBS", "Jobs"},
				{"NUMBER_OF_MEMEBERS", "Number of Members"},
				{"MEMEBERS", "Members"},
				{"ADD_WINDOW", "Add Window"},
				{"FAILED_TO_LOAD_WIN_DETAIL", "Failed to load window detail."},
				{"MEMBERS", "Members"},
				{"SELECT_WINDOW", "Select Window"},
				{"SEARCH_WINDOW_INTS", "To find your item, enter a word in the text field and then press  \"Go\". To see a list of all items, clear the text field and press \"Go\"."},
				{"SEARCH_FOR_WINDOW", "Search for Window"},
				{"ADD_OR_REMOVE_WINDOWS", "Add/Remove Windows"},
				{"FORCE_DROP", "Force Drop"},
				{"DEL_QUES", "Are you sure you want to delete window group {0}?\n\nThe following jobs are dependent on this window group:"},
				{"DEL_MSG", "Deleting the window group will cause those jobs to no longer work."},

			};

}
