/*
 * Turns the differences between a Recovery object's current and original RecoveryAttributes into
 * SQL statements, with one method per setting, through a single lazily created instance. Each
 * method compares one flag between the two attribute sets and returns nothing (an empty Vector or
 * null) when the flag is unchanged.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RecoverySQLGenerator
	extends EMObjectSQLGenerator {
	private static RecoverySQLGenerator s_instance = null;

	/**
	 * The instance is created on the first call and reused afterwards; the private constructor
	 * keeps other code from creating more.
	 */
	public static RecoverySQLGenerator getInstance() {
		if (s_instance == null)
			s_instance = new RecoverySQLGenerator();
		return s_instance;
	}

	private RecoverySQLGenerator() {
	}

	public Vector getArchiveSQLs(BaseAdminObject object) {
		Vector sqls = new Vector();

		Recovery obj = (Recovery)object;
		RecoveryAttributes cur = (RecoveryAttributes)obj.getCurrentAttributes();
		RecoveryAttributes org = (RecoveryAttributes)obj.getOriginalAttributes();

		// Changing archive log mode requires the database to be mounted but not open, so the steps
		// run in this order: shutdown, mount, alter, then reopen.
		if (cur.archiveLogMode != org.archiveLogMode) {
			sqls.addElement("SHUTDOWN");
			sqls.addElement("STARTUP MOUNT");
			if (cur.archiveLogMode) {
				sqls.addElement("ALTER DATABASE ARCHIVELOG");
			}
			else {
				sqls.addElement("ALTER DATABASE NOARCHIVELOG");
			}
			sqls.addElement("ALTER DATABASE OPEN");
		}

		if (cur.autoArchiveMode != org.autoArchiveMode) {
			if (cur.autoArchiveMode) {
				sqls.addElement("ALTER SYSTEM ARCHIVE LOG START");
			}
			else {
				sqls.addElement("ALTER SYSTEM ARCHIVE LOG STOP");
			}
		}
		return sqls;
	}

	/**
	 * Returns null when minimal supplemental logging is unchanged, and otherwise the add or drop
	 * statement.
	 */
	public String getMinSuppLoggingSQL(BaseAdminObject object) {
		String sql = null;

		Recovery obj = (Recovery)object;
		RecoveryAttributes cur = (RecoveryAttributes)obj.getCurrentAttributes();
		RecoveryAttributes org = (RecoveryAttributes)obj.getOriginalAttributes();

		if (cur.minSuppLogging != org.minSuppLogging) {
			if (cur.minSuppLogging) {
				sql = "Alter database add supplemental log data";
			} else {
				sql = "Alter database drop supplemental log data";
			}
		}

		return sql;
	}

	public String getFlashbackSQL(BaseAdminObject object) {
		String sql = null;

		Recovery obj = (Recovery)object;
		RecoveryAttributes cur = (RecoveryAttributes)obj.getCurrentAttributes();
		RecoveryAttributes org = (RecoveryAttributes)obj.getOriginalAttributes();

		if (cur.flashbackOn != org.flashbackOn) {
			if (cur.flashbackOn) {
				sql = "ALTER DATABASE FLASHBACK ON";
			}
			else {
				sql = "ALTER DATABASE FLASHBACK OFF";
			}
		}

		return sql;
	}

	/**
	 * Always returns null, so no compression statement is ever produced.
	 */
	public String getArchiveLogCompressionSQL(BaseAdminObject object) {
		return null;
	}

}
