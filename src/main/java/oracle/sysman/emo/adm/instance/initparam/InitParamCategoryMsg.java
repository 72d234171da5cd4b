/*
 * Maps category codes, held as strings, to message-bundle keys for init parameter categories, and
 * falls back to the miscellaneous key for anything unmapped. The static block fills one shared
 * HashMap when the class loads, and getMsgItem reads from it. addMsgItem is package-private, so
 * further entries can come only from this package.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.HashMap;

public class InitParamCategoryMsg
{
	static HashMap map = new HashMap();
	static
	{
		addMsgItem("1", "CATEGORY_POOL");
		addMsgItem("2", "CATEGORY_CURSORS_N_LIBCACHE");
		addMsgItem("3", "CATEGORY_PROCESSES_N_SESSIONS");
		addMsgItem("4", "CATEGORY_PARALLEL_QUERIES");
		addMsgItem("5", "CATEGORY_TXN_ROLLBACK");
		addMsgItem("6", "CATEGORY_LOCKS");
		addMsgItem("7", "CATEGORY_CACHE_N_IO");
		addMsgItem("8", "CATEGORY_REDO_RECOVERY_CTRLFILE");
		addMsgItem("9", "CATEGORY_ARCHIVE");
		addMsgItem("10", "CATEGORY_BKUP_RESTORE");
		addMsgItem("11", "CATEGORY_STANDBY_DB");
		addMsgItem("12", "CATEGORY_OPTIMIZER");
		addMsgItem("13", "CATEGORY_SORT_N_HASH");
		addMsgItem("14", "CATEGORY_SEQUENCES");
		addMsgItem("15", "CATEGORY_OBJECTS");
		addMsgItem("16", "CATEGORY_MTS");
		addMsgItem("17", "CATEGORY_PLSQL");
		addMsgItem("18", "CATEGORY_LICENSE_LIMITS");
		addMsgItem("19", "CATEGORY_SEC_N_AUDIT");
		addMsgItem("20", "CATEGORY_NLS");
		addMsgItem("21", "CATEGORY_OPS");
		addMsgItem("22", "CATEGORY_DISTRIBUTED");
		addMsgItem("23", "CATEGORY_JOB_QUEUES");
		addMsgItem("24", "CATEGORY_ANSI");
		addMsgItem("25", "CATEGORY_MIGRATION");
		addMsgItem("26", "CATEGORY_DUMP_STATISTICS");
		addMsgItem("27", "CATEGORY_NWK_REG");
		addMsgItem("28", "CATEGORY_MEMORY");
		addMsgItem("29", "CATEGORY_SMU");
		addMsgItem("30", "CATEGORY_FILE_CONFIGURATION");
		addMsgItem("31", "CATEGORY_SGA_MEMORY");
		addMsgItem("32", "CATEGORY_RESOURCE_MANAGER");
		addMsgItem("33", "CATEGORY_REDO_LOG_N_RECOVERY");
		addMsgItem("34", "CATEGORY_SORT_HASH_N_BITMAP_INDEXES");
		addMsgItem("35", "CATEGORY_TRANSACTIONS");
		addMsgItem("36", "CATEGORY_DATABASE_ID");
		addMsgItem("37", "CATEGORY_INSTANCE_ID");
		addMsgItem("38", "CATEGORY_SHARED_SERVER");
		addMsgItem("39", "CATEGORY_MISC");
		addMsgItem("40", "CATEGORY_STREAMS");
		addMsgItem("41", "CATEGORY_MAIL");
		addMsgItem("42", "CATEGORY_DATA_GUARD");
		addMsgItem("43", "CATEGORY_AUTO_STORAGE");
		addMsgItem("44", "CATEGORY_INMEMORY");
		// Keys are matched with equals, so "_39" is a separate entry from "39".
		addMsgItem("_39", "CATEGORY_HEADER_LABEL");
	}

	static void addMsgItem(Object key, Object value)
	{
		map.put(key, value);
	}

	public static String getMsgItem(Object key)
	{
		// A String "5" returns CATEGORY_TXN_ROLLBACK, while an Integer 5 matches no key and gets
		// the fallback. A null key also gets the fallback.
		String rst = (String) map.get(key);
		if(rst == null)
			rst = "CATEGORY_MISC";
		return rst;
	}
}
