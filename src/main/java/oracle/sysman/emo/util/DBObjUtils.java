/*
 * Turns Oracle segment type names into localized labels and back, and checks a live connection to
 * tell whether the database is a multitenant container and whether the session is in its root.
 * Each direction of the label mapping is built from the ShrinkAdvMsg resource bundle and cached
 * per Locale. Both directions read the same bundle keys, so changing a key's text changes both
 * maps. Each connection check opens and closes its own statement and reports false when a query
 * raises SQLException.
 */
package oracle.sysman.emo.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DBObjUtils {

	/**
	 * Cache of per-locale maps from type name to label, filled by getObjectTypeStrs; entries are
	 * never removed.
	 */
	private static Hashtable m_localeTables;
	/**
	 * Cache of per-locale maps from label to type name, filled by getObjectTypes.
	 */
	private static Hashtable m_typeLocaleTables;

	static {
		m_localeTables = new Hashtable(3);
		m_typeLocaleTables = new Hashtable(3);
	}

	/**
	 * Segment type names in upper case; these are the values the maps below translate.
	 */
	public static final String TABLE = "TABLE";
	public static final String INDEX = "INDEX";
	public static final String TABLE_PARTITION = "TABLE PARTITION";
	public static final String TABLE_SUBPARTITION = "TABLE SUBPARTITION";
	public static final String INDEX_PARTITION = "INDEX PARTITION";
	public static final String INDEX_SUBPARTITION = "INDEX SUBPARTITION";
	public static final String LOBINDEX = "LOBINDEX";
        public static final String LOBSEGMENT = "LOB";
        public static final String LOB_PARTITION = "LOB PARTITION";
        public static final String LOB_SUBPARTITION = "LOB SUBPARTITION";
        public static final String IOT_OVERFLOW = "IOT_OVERFLOW";
        public static final String IOT_OVERFLOW_PART = "IOT_OVERFLOW_PART";
	/**
	 * Mixed-case spellings of the first six types; getObjectTypeStrs maps each one to the same
	 * label as its upper-case form, so "Table" and "TABLE" give one text.
	 */
	public static final String MC_TABLE = "Table";
	public static final String MC_INDEX = "Index";
	public static final String MC_TABLE_PARTITION = "Table Partition";
	public static final String MC_TABLE_SUBPARTITION = "Table Subpartition";
	public static final String MC_INDEX_PARTITION = "Index Partition";
	public static final String MC_INDEX_SUBPARTITION = "Index Subpartition";

	/**
	 * Returns the cached map for this locale, or builds it once by reading one bundle key per type
	 * group and storing that text under every spelling of the group.
	 */
	public static final HashMap getObjectTypeStrs(Locale locale) {
		HashMap objectTypes = (HashMap) m_localeTables.get(locale);
		if (objectTypes == null) {
			// A missing bundle or key throws MissingResourceException here, so nothing is cached
			// and the next call tries again.
			ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class
					.getName(), locale);
			objectTypes = new HashMap(20);
			String text = msgs.getString("TABLES");
			objectTypes.put(TABLE, text);
			objectTypes.put(MC_TABLE, text);
			text = msgs.getString("INDEXES");
			objectTypes.put(INDEX, text);
			objectTypes.put(MC_INDEX, text);
			text = msgs.getString("TABLE_PARTS");
			objectTypes.put(TABLE_PARTITION, text);
			objectTypes.put(MC_TABLE_PARTITION, text);
			text = msgs.getString("TABLE_SUB_PARTS");
			objectTypes.put(TABLE_SUBPARTITION, text);
			objectTypes.put(MC_TABLE_SUBPARTITION, text);
			text = msgs.getString("INDEX_PARTS");
			objectTypes.put(INDEX_PARTITION, text);
			objectTypes.put(MC_INDEX_PARTITION, text);
			text = msgs.getString("INDEX_SUB_PARTS");
			objectTypes.put(INDEX_SUBPARTITION, text);
			objectTypes.put(MC_INDEX_SUBPARTITION, text);
                        text = msgs.getString("IOT_OVERFLOW");
                        objectTypes.put(IOT_OVERFLOW, text);
                        text = msgs.getString("IOT_OVERFLOW_PART");
                        objectTypes.put(IOT_OVERFLOW_PART, text);

                        text = msgs.getString("LOBSEGMENT");
                        objectTypes.put(LOBSEGMENT, text);
                        text = msgs.getString("LOB_PARTITION");
                        objectTypes.put(LOB_PARTITION, text);

			// Stored only after every key has been read, so the cache never holds a partly built
			// map.
			m_localeTables.put(locale, objectTypes);
		}

		return objectTypes;
	}

	/**
	 * Inverse of getObjectTypeStrs with labels as keys; if two keys have the same text in a
	 * locale, the later put wins, e.g. that text maps to LOB_PARTITION rather than LOBSEGMENT.
	 */
	public static final HashMap getObjectTypes(Locale locale) {
		HashMap objectTypes = (HashMap) m_typeLocaleTables.get(locale);
		if (objectTypes == null) {
			ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class
					.getName(), locale);
			objectTypes = new HashMap(20);
			String text = msgs.getString("TABLES");
			objectTypes.put(text, TABLE);
			text = msgs.getString("INDEXES");
			objectTypes.put(text, INDEX);
			text = msgs.getString("TABLE_PARTS");
			objectTypes.put(text, TABLE_PARTITION);
			text = msgs.getString("TABLE_SUB_PARTS");
			objectTypes.put(text, TABLE_SUBPARTITION);
			text = msgs.getString("INDEX_PARTS");
			objectTypes.put(text, INDEX_PARTITION);
			text = msgs.getString("INDEX_SUB_PARTS");
			objectTypes.put(text, INDEX_SUBPARTITION);
                        text = msgs.getString("IOT_OVERFLOW");
                        objectTypes.put(text, IOT_OVERFLOW);
                        text = msgs.getString("LOBSEGMENT");
                        objectTypes.put(text, LOBSEGMENT);
                        text = msgs.getString("LOB_PARTITION");
                        objectTypes.put(text, LOB_PARTITION);

			m_typeLocaleTables.put(locale, objectTypes);
		}

		return objectTypes;
	}

        public static boolean isConsolidatedDB(EMConnection conn) {
            PreparedStatement stmt = null;
            ResultSet result = null;
            boolean isCDBEnabled = false;
            try{
                // A null connection or a server older than 12.0 skips the query and the method
                // returns false.
                if(conn != null && conn.isVersionEqualOrHigher("12.0")) {

                stmt = conn.prepareStatement("select CDB from v$database");
                result = stmt.executeQuery();
                // The CDB column is compared case-insensitively, so "YES" or "yes" gives true and
                // anything else gives false.
                if(result != null && result.next())
                    isCDBEnabled =  result.getString(1).equalsIgnoreCase("YES") ? true : false;
                }
            } catch (SQLException e) {
                return isCDBEnabled;
            } finally {
                // The statement and result set are closed only if the statement was prepared.
                if (stmt != null)
                    JDBCUtil.close(stmt, result);
            }
            return isCDBEnabled;
        }

	/**
	 * Returns true only when the database is a container database and the session's container name
	 * is CDB$ROOT; the first query swallows SQLException, leaving the CDB flag false.
	 */
	public static final boolean isRootContainer(EMConnection conn) {
                PreparedStatement stmt = null;
                ResultSet result = null;
                boolean isCDBEnabled = false;
                try{
                    if(conn != null && conn.isVersionEqualOrHigher("12.0")) {

                     stmt = conn.prepareStatement("select CDB from v$database");
                     result = stmt.executeQuery();
                     if(result != null && result.next())
                        isCDBEnabled =  result.getString(1).equalsIgnoreCase("YES") ? true : false;
                    }
                } catch (SQLException e) {
                } finally {
                    if (stmt != null)
                        JDBCUtil.close(stmt, result);
                }

		boolean isRoot = false;
		// The container-name query runs only for a container database; otherwise false is returned
		// with no second query.
		if (isCDBEnabled) {
		stmt = null;
		result = null;
		try {
			if(conn != null) {
				// CON_NAME gives the name of the container the session is in.
				stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");
				result = stmt.executeQuery();
				// Matched case-insensitively against CDB$ROOT, so any pluggable database name
				// gives false.
				if(result != null && result.next())
					isRoot =  result.getString(1).equalsIgnoreCase("CDB$ROOT") ? true : false;
			}
		} catch (SQLException e) {
            // A failure of the second query returns false.
            return isRoot;
                } finally {
                if (stmt != null)
                JDBCUtil.close(stmt, result);
                }
		}
		return isRoot;
                }
}
