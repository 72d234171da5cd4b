/*
 * Holds the SQL text for refresh groups: dictionary queries whose ? placeholders are bound as
 * parameters, and PL/SQL blocks over DBMS_REFRESH whose %s placeholders are filled as text, in
 * order, before execution.
 */
package oracle.sysman.emo.adm.schema.refgroup;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

/**
 * SQL statements for refresh groups.
 */
public class RefGroupSQLList extends SchemaSQLList
{
	/**
	 * Takes owner and name; NVL turns null columns into a single space, and decode turns a Y flag
	 * into YES and anything else into NO.
	 */
	public static final String GeneralInfo =
		"SELECT to_char(next_date, 'MM-DD-YYYY HH24:MI:SS'), interval, "+
		"NVL(rollback_seg, ' '), decode(push_deferred_rpc, 'Y', 'YES','NO'), "+
		"decode(refresh_after_errors, 'Y', 'YES', 'NO'), "+
		"decode(broken, 'Y', 'YES', 'NO'), "+
		"decode(implicit_destroy, 'Y', 'YES', 'NO'), NVL(to_char(job), ' '), "+
		"NVL(to_char(purge_option), ' '), NVL(to_char(parallelism), ' '), "+
		"NVL(to_char(heap_size), ' ') "+
		"FROM all_refresh WHERE rowner = ? AND rname = ?";

	/**
	 * Lists only children of type SNAPSHOT, reporting a Y broken flag as Broken and any other
	 * value as Normal.
	 */
	public static final String GetSnapshots =
		"SELECT owner, name, decode(broken, 'Y', 'Broken', 'Normal'),  "+
		"to_char(next_date, 'MM-DD-YYYY HH24:MI:SS'), job  "+
		"FROM all_refresh_children  "+
		"WHERE rowner = ? and rname = ? and type ='SNAPSHOT'";

	public static final String SnapshotValidationSQL =
		"SELECT owner, name FROM all_snapshots WHERE owner = ? and name = ?";

	/**
	 * Uses LIKE, so the owner and name bindings may carry % or _ wildcards.
	 */
	public static final String GetAvailMViewsToAdd =
		"SELECT owner, name from all_snapshots  WHERE owner like ? "+
		"and name like ? ";

	/**
	 * The group is made with an empty list, so members arrive through AddSnapshot; only interval
	 * is quoted here, and every other slot is inserted as a raw PL/SQL expression.
	 */
	public static final String CreateRefreshGroup =
                " BEGIN\n" +
		"   DBMS_REFRESH.MAKE(\n" +
		"     name => '\"%s\".\"%s\"',\n" +
		"     list => '',\n" +
		"     next_date => %s,\n" +
		"     interval => '%s',\n" +
		"     implicit_destroy => %s,\n" +
		"     lax => %s,\n" +
                "     job => %s,\n" +
		"     rollback_seg => %s,\n" +
		"     push_deferred_rpc => %s,\n" +
		"     refresh_after_errors => %s,\n" +
		"     purge_option => %s,\n" +
		"     parallelism => %s,\n" +
		"     heap_size => %s);\n" +
		"END; \n";

	public static final String DropRefreshGroup =
		"BEGIN\n" +
		"   DBMS_REFRESH.DESTROY(name => '\"%s\".\"%s\"');\n" +
		"END; \n";

        public static final String ChangeRefreshGroup =
	        "BEGIN\n" +
		"    DBMS_REFRESH.CHANGE(\n" +
		"     name => '\"%s\".\"%s\"',\n" +
		"     next_date => %s,\n" +
		"     interval => '%s',\n" +
		"     implicit_destroy => %s,\n" +
		"     rollback_seg => '\"%s\"',\n" +
		"     push_deferred_rpc => %s,\n" +
		"     refresh_after_errors => %s,\n" +
		"     purge_option => %s,\n" +
		"     parallelism => %s,\n" +
		"     heap_size => %s);\n" +
		"END; \n";

        /**
         * Differs from ChangeRefreshGroup only in leaving interval unquoted, for an interval given
         * as a to_date expression.
         */
        public static final String ChangeRefreshGroup2 =
	        "BEGIN\n" +
		"    DBMS_REFRESH.CHANGE(\n" +
		"     name => '\"%s\".\"%s\"',\n" +
		"     next_date => %s,\n" +
		"     interval => %s,\n" +
		"     implicit_destroy => %s,\n" +
		"     rollback_seg => '\"%s\"',\n" +
		"     push_deferred_rpc => %s,\n" +
		"     refresh_after_errors => %s,\n" +
		"     purge_option => %s,\n" +
		"     parallelism => %s,\n" +
		"     heap_size => %s);\n" +
		"END; \n";



	/**
	 * Four slots: group owner and name, then view owner and name.
	 */
	public static final String AddSnapshot =
		"BEGIN\n" +
		"   DBMS_REFRESH.ADD(\n" +
		"     name => '\"%s\".\"%s\"',\n" +
		"     list => '\"%s\".\"%s\"',\n" +
		"     lax => TRUE);\n" +
		"END; \n";

	/**
	 * Same four-slot layout as AddSnapshot, removing the view from the group.
	 */
	public static final String DropSnapshot =
		"BEGIN\n" +
		"   DBMS_REFRESH.SUBTRACT(\n" +
		"     name => '\"%s\".\"%s\"',\n" +
		"     list => '\"%s\".\"%s\"',\n" +
		"     lax => TRUE);\n" +
		"END; \n";


	/**
	 * Takes only the group owner and name.
	 */
	public static final String RefreshSQL =
                "BEGIN\n" +
		"  DBMS_REFRESH.REFRESH(name=> '\"%s\".\"%s\"');\n" +
		"END; \n";

}
