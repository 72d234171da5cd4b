/*
 * SQL text for the redaction formats table and the sensitive types table, held as constants with
 * JDBC "?" placeholders whose order callers must match when binding. Inserts and updates come in
 * one variant per masking function, because each variant fixes the FUNCTION_TYPE literal in the
 * text and lists only the columns that function uses.
 */
package oracle.sysman.db.datasecurity.model.redaction.formats;

/**
 * 
 * FormatSQL This class contains all the SQL constants
 * 
 */
public interface FormatSQL {
	/*
	 * All SQL constants
	 */

	String LIST_REDACTION_FORMATS = "SELECT * FROM  SYSMAN.mgmt_dr_formats ORDER BY FORMAT_NAME";

	/**
	 * Takes one bind, the exact format name.
	 */
	String GET_REDACTION_FORMAT = "SELECT * FROM SYSMAN.mgmt_dr_formats WHERE FORMAT_NAME=? ";

	/**
	 * Returns TYPE_ID and NAME pairs sorted by name.
	 */
	String LIST_SENSITIVE_TYPE = "SELECT TYPE_ID,NAME FROM DB_DDRM_SENSITIVE_TYPES ORDER BY NAME";

	String GET_SENSITIVE_TYPE_VALUE = "SELECT NAME FROM DB_DDRM_SENSITIVE_TYPES WHERE TYPE_ID =?";

	String GET_ALL_SENSITIVE_TYPE_DEFINITION = "SELECT NAME,TYPE_ID,COL_PATTERN,COM_PATTERN,DATA_REGEX,IS_SYS_DEFINED,USER_COMMENT,TYPE_OWNER FROM DB_DDRM_SENSITIVE_TYPES";

	String DELETE_CUSTOM_FORMAT   = "DELETE FROM mgmt_dr_formats WHERE FORMAT_NAME=?";
	
	
	/**
	 * Eight binds in order: name, description, sensitive type id, pattern, replacement string,
	 * position, occurrence and match parameter; the function type and SYSTEM_DEFINED = 'N' are
	 * fixed in the text.
	 */
	String INSERT_REGEX_CUSTOM_FORMAT = "INSERT INTO SYSMAN.mgmt_dr_formats "
			+ "  ( "
			+ "    FORMAT_NAME, "
			+ "    FORMAT_DESCRIPTION, "
			+ "    SENSITIVE_TYPE_ID, "
			+ "    FUNCTION_TYPE, "
			+ "    REGEXP_PATTERN, "
			+ "    REGEXP_REPLACE_STRING, "
			+ "    REGEXP_POSITION, "
			+ "    REGEXP_OCCURRENCE, "
			+ "    REGEXP_MATCH_PARAMETER, "
			+ "    SYSTEM_DEFINED "
			+ "  ) "
			+ "    VALUES "
			+ "  ( "
			+ "    ?, "
			+ "    ?, "
			+ "    ?, "
			+ "    'DBMS_REDACT.REGEX', "
			+ "    ?, "
			+ "    ?, "
			+ "    ?, "
			+ "    ?, "
			+ "    ?, 'N' "
			+ " )";

	/**
	 * Four binds: name, description, sensitive type id, then the function parameter string.
	 */
	String INSERT_PARTIAL_CUSTOM_FORMAT = "INSERT INTO SYSMAN.mgmt_dr_formats "
			+ "  ( "
			+ "    FORMAT_NAME, "
			+ "    FORMAT_DESCRIPTION, "
			+ "    SENSITIVE_TYPE_ID, "
			+ "    FUNCTION_TYPE, "
			+ "    FUNCTION_PARAMETERS, "
			+ "    SYSTEM_DEFINED " + "  ) " + "  VALUES " + "  ( "
			+ "    ?, " + "    ?, " + "    ?, "
			+ "    'DBMS_REDACT.PARTIAL', " + "    ?, 'N' " + " )";

	/**
	 * This, the RANDOM insert and the NONE insert take the same three binds (name, description,
	 * sensitive type id) and differ only in the fixed function type.
	 */
	String INSERT_FULL_CUSTOM_FORMAT = "INSERT INTO SYSMAN.mgmt_dr_formats "
			+ "  ( "
			+ "    FORMAT_NAME, "
			+ "    FORMAT_DESCRIPTION, "
			+ "    SENSITIVE_TYPE_ID, "
			+ "    FUNCTION_TYPE, "
			+ "    SYSTEM_DEFINED " + "  ) " + "  VALUES " + "  ( "
			+ "    ?, " + "    ?, " + "    ?, " + "    'DBMS_REDACT.FULL', 'N' " + " )";

	String INSERT_RANDOM_CUSTOM_FORMAT = "INSERT INTO SYSMAN.mgmt_dr_formats "
			+ "  ( "
			+ "    FORMAT_NAME, "
			+ "    FORMAT_DESCRIPTION, "
			+ "    SENSITIVE_TYPE_ID, "
			+ "    FUNCTION_TYPE, "
			+ "    SYSTEM_DEFINED " + "  ) " + "  VALUES " + "  ( "
			+ "    ?, " + "    ?, " + "    ?, " + "    'DBMS_REDACT.RANDOM', 'N' " + " )";

	String INSERT_NONE_CUSTOM_FORMAT = "INSERT INTO SYSMAN.mgmt_dr_formats "
			+ "  ( "
			+ "    FORMAT_NAME, "
			+ "    FORMAT_DESCRIPTION, "
			+ "    SENSITIVE_TYPE_ID, "
			+ "    FUNCTION_TYPE, "
			+ "    SYSTEM_DEFINED " + "  ) " + "  VALUES " + "  ( "
			+ "    ?, " + "    ?, " + "    ?, " + "    'DBMS_REDACT.NONE', 'N' " + " )";

	/**
	 * Binds description, sensitive type id and parameter string first; the format name comes last,
	 * in the WHERE clause.
	 */
	String UPDATE_PARTIAL_CUSTOM_FORMAT = "UPDATE mgmt_dr_formats "
			+ " SET FORMAT_DESCRIPTION  = ?,"
			+ "   SENSITIVE_TYPE_ID   = ?,"
			+ "   FUNCTION_PARAMETERS = ?,"
			+ "   FUNCTION_TYPE       = 'DBMS_REDACT.PARTIAL'"
			+ "   WHERE FORMAT_NAME     = ?";

	/**
	 * The seven SET binds follow the regex insert's order without the name, which is the eighth
	 * bind.
	 */
	String UPDATE_REGEX_CUSTOM_FORMAT = "UPDATE mgmt_dr_formats "
			+ " SET FORMAT_DESCRIPTION     = ?,"
			+ "   SENSITIVE_TYPE_ID      = ?,"
			+ "   REGEXP_PATTERN         = ?,"
			+ "   REGEXP_REPLACE_STRING  = ?,"
			+ "   REGEXP_POSITION        = ?,"
			+ "   REGEXP_OCCURRENCE      = ?,"
			+ "   REGEXP_MATCH_PARAMETER = ?,"
			+ "   FUNCTION_TYPE       = 'DBMS_REDACT.REGEX'"
			+ "  WHERE FORMAT_NAME         =?";

	/**
	 * Unlike the other updates, the function type is bound as the third value, so any function
	 * type can be written; the name is the fourth bind.
	 */
	String UPDATE_OTHER_CUSTOM_FORMAT = "UPDATE mgmt_dr_formats "
			+ " SET FORMAT_DESCRIPTION  = ?,"
			+ "   SENSITIVE_TYPE_ID   = ?,"
			+ "   FUNCTION_TYPE       = ?"
			+ "  WHERE FORMAT_NAME       = ?";
}
