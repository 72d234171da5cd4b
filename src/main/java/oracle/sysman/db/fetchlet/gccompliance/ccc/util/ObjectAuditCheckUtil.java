/*
 * Reads an object audit setting string such as "A/S" and reports whether either side is audited.
 * The character at position 0 describes successful operations and the one at position 2 describes
 * unsuccessful ones. Both public checks go through one character test, and the database version
 * string decides whether session-level auditing ('S') counts alongside access-level auditing
 * ('A').
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

/*
 * Checks whether successful / unsuccessful object auditing is set.
 */
public class ObjectAuditCheckUtil {

	public static final String NO_AUDIT = "-/-";
	public static final String SUCCESSFUL_ONLY_BY_ACCESS = "A/-";
	public static final String UNSUCCESSFUL_ONLY_BY_ACCESS = "-/A";
	public static final String BOTH_BY_ACCESS = "A/A";
	public static final String SUCCESSFUL_ONLY_BY_SESSION = "S/-";
	public static final String UNSUCCESSFUL_ONLY_BY_SESSION = "-/S";
	public static final String BOTH_BY_SESSION = "S/S";
	public static final String SUCCESSFUL_BY_ACCESS_UNSUCCESSFUL_BY_SESSION = "A/S";
	public static final String SUCCESSFUL_BY_SESSION_UNSUCCESSFUL_BY_ACCESS = "S/A";

	/**
	 * Returns false for a null setting. A non-null string shorter than index + 1 makes charAt
	 * throw StringIndexOutOfBoundsException.
	 */
	private static boolean isCharMatched(String auditSetting, int index,
			char comparer) {
		if (auditSetting == null) {
			return false;
		}

		// 'A/A', 'A/-'
		char ch = auditSetting.charAt(index);
		if (ch == comparer) {
			return true;
		}

		return false;
	}

	private static boolean isSuccessByAccess(String auditSetting) {
		return isCharMatched(auditSetting, 0, 'A');
	}

	private static boolean isSuccessBySession(String auditSetting) {
		return isCharMatched(auditSetting, 0, 'S');
	}

	private static boolean isUnSuccessByAccess(String auditSetting) {
		return isCharMatched(auditSetting, 2, 'A');
	}

	private static boolean isUnSuccessBySession(String auditSetting) {
		return isCharMatched(auditSetting, 2, 'S');
	}

	/**
	 * Only "11g" and "12c" accept 'S' as well as 'A'; any other version, null included, accepts
	 * only 'A'. For example, "S/-" gives true with "11g" but false with "10g".
	 */
	public static boolean isSuccessfulAuditOptionSet(String auditSetting,
			String dbVersion) {

		if ("11g".equals(dbVersion)
				|| "12c".equals(dbVersion)) {
			if (isSuccessByAccess(auditSetting)
					|| isSuccessBySession(auditSetting)) {
				return true;
			}
		} else {
			if (isSuccessByAccess(auditSetting)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Applies the same rule to position 2: "-/S" gives true with "12c" and false with "9i".
	 */
	public static boolean isUnsuccessfulAuditOptionSet(String auditSetting,
			String dbVersion) {

		if ("11g".equals(dbVersion)
				|| "12c".equals(dbVersion)) {
			if (isUnSuccessByAccess(auditSetting)
					|| isUnSuccessBySession(auditSetting)) {
				return true;
			}
		} else {
			if (isUnSuccessByAccess(auditSetting)) {
				return true;
			}
		}

		return false;
	}
}
