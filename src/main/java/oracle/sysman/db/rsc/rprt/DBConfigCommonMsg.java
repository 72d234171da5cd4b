/*
 * Supplies English labels for the database configuration report as a ListResourceBundle. Each row
 * of contents pairs a lookup key with its display text, and the ResourceBundle machinery reads the
 * rows through getContents to answer getString calls. The keys are the same strings held by the
 * constants in DBConfigCommonMsgID, so code can look up labels through those constants.
 */
package oracle.sysman.db.rsc.rprt;

import java.util.ListResourceBundle;

public class DBConfigCommonMsg extends ListResourceBundle {

	/**
	 * Hands back the contents array itself rather than a copy, and ListResourceBundle reads it to
	 * build its key table.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Several distinct keys share one label: STATUS and STATUS_COL both give "Status", and
	 * FILE_NAME and FILE_NAME_COL both give "File Name". Changing one row therefore leaves its
	 * twin unchanged. A null key or value here would make ListResourceBundle throw when it loads
	 * the table.
	 */
	public final Object[][] contents = {
			{ "DATABASE_NAME", "Database Name" },
			{ "CHARACTERSET", "Character Set" },
			{ "INSTANCE_NAME", "Instance Name" },
			{ "NATIONAL_CHARACTERSET", "National Character Set" },
			{ "GLOBAL_NAME", "Global Name" },
			{ "LOG_MODE", "Archive Log Mode" },
			{ "BANNER", "Version" },
			{ "DEFAULT_TEMP_TABLESPACE", "Default Temporary Tablespace" },
			{ "OPTION_NAME", "Option" },
			{ "CONFIGURED", "Configured" },
			{ "PARAMETER_COL", "Parameter" },
			{ "VALUE_COL", "Value" },
			{ "FILE_NAME_COL", "File Name" },
			{ "STATUS_COL", "Status" },
			{ "CREATION_DATE_COL", "Creation Date" },
			{ "MOD_DATE", "Modification Date" },
			{ "OS_STORAGE_ENTITY", "OS Storage Entity" },
			{ "TABLESPACE_NAME", "Tablespace Name" },
			{ "TYPE_COL", "Type" },
			{ "EXTENT_MANAGEMENT", "Extent Management" },
			{ "ALLOCATION_COL", "Allocation" },
			{ "SEGMENT_SPACE_MANAGEMENT", "Segment Space Management" },
			{ "ENABLE_LOGGING_COL", "Enable Logging" },
			{ "INIT_EXT_K_COL", "Init Ext(KB)" },
			{ "NEXT_SIZE_K_COL", "Next Size(KB)" },
			{ "PCT_INCREASE", "Pct Increase" },
			{ "MAX_EXTENTS", "Maximum Extents" },
			{ "MIN_EXTENTS", "Minimum Extents" },
			{ "MIN_EXTLEN_K", "Minimum Extent Size(KB)" },
			{ "BLOCK_SIZE_COL", "Block Size(B)" },
			{ "BIGFILE", "Big File" },
			{ "STATUS", "Status" },
			{ "AUTOEXTENSIBLE", "Autoextensible" },
			{ "SIZE_M_COL", "Size(MB)" },
			{ "MAX_FILE_SIZE_M_COL", "Max Size(MB)" },
			{ "INCREMENT_BLOCKS_COL", "Increment(Blocks)" },
			{ "GROUP_NUM_COL", "Group #" },
			{ "MEMBERS", "Members" }, 
			{ "FILE_NAME", "File Name" },
			{ "SIZE_K_COL", "Size(KB)" },
			{ "THREAD_NUM", "Thread #" },
			{ "ROLLNAME", "Segment Name" },
			{ "EXTENTS", "Extents" },
			{ "MAXIMUM_EXTENTS", "Maximum Extents" },
			{ "MINIMUM_EXTENTS", "Minimum Extents" },
			{ "OPTSIZE", "Optimal Size" },		
			{ "AVEACTIVE", "Average Active" },
			{ "WRAPS", "Wraps" },
			{ "SHRINKS", "Shrinks" },
			{ "AVESHRINK", "Average Shrink" },		
			{ "HWMSIZE_M", "HWM Size(MB)" }
	};
}
