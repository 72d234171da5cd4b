package oracle.sysman.emo.adm.storage.archivelog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

import org.apache.log4j.Category;

/**
 * Initializer for an archivelog. This initializer is specific to archivelogs because for each
 * archivelog, its details have to be taken from V$ARCHIVED_LOG.
 */
public class ArchivelogInitializer extends EMObjectInitializer {
	private static ArchivelogInitializer s_instance = null; // singleton instance

	private static Category logger = Category.getInstance("em.db.emo.adm.stor.archv");

    final protected static void logException(Throwable t) 
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        logger.error(stack.toString()); 
    }

	public static ArchivelogInitializer getInstance() {
		// Lazy creation without synchronization; two threads arriving together can each build an
		// instance, and only the last one is kept.
		if (s_instance == null)
			s_instance = new ArchivelogInitializer();
		return s_instance;
	}

	private ArchivelogInitializer() {
		super();
	}


	/**
	 * Formats as a long date and medium time in the given locale; on any failure, including a null
	 * timestamp, it falls back to String.valueOf, which gives "null" for null.
	 */
	public static String formatTimestamp(Timestamp tt, Locale locale)
	{
		try {
				DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale);
				return df.format(tt);
	        } catch (Exception e) {
				if (logger.isDebugEnabled()) {
				   logger.debug("** Formatting timestamp failed in archv init");
				   logException(e);
				}
			}
		return String.valueOf(tt);

	}
	
	/**
	 * Initialize an archivelog from the details stored in V$ARCHIVED_LOG *
	 */
	public void initialize (Attributes attributes, EMConnection conn)
			throws AdminObjectException {
		ArchivelogAttributes archivelogAttributes = (ArchivelogAttributes)attributes;
		PreparedStatement stmt = null;
		ResultSet result = null;

		try {
			// Extract the info from the database, based on the archive log name
			if(conn ==null) throw new SQLException();

			// Get the db log info
			stmt = conn.prepareStatement(
				"SELECT sequence#, blocks, block_size, completion_time, first_change#, first_time, next_change#, next_time " +
				"FROM v$archived_log " +
				"WHERE name = ?");
			// The match is on the exact name column, so the name must be set on the attributes
			// before this runs.
			stmt.setString(1, archivelogAttributes.name);

			result = stmt.executeQuery();
			// The result of next() is not checked, so a name with no matching row makes the
			// getters below throw SQLException, which is then wrapped.
			result.next();

			archivelogAttributes.sequenceNum = result.getString(1);
			int blocks = result.getInt(2);
			int blockSize = result.getInt(3);
			// Size in KB; computed in long so that logs over 2 GB do not overflow
			archivelogAttributes.size = Long.toString(((long) blocks * blockSize)/1024);
			archivelogAttributes.archivalTime = formatTimestamp(result.getTimestamp(4), getLocale());

			archivelogAttributes.firstChangeNum = result.getString(5);
			archivelogAttributes.firstChangeTime = formatTimestamp(result.getTimestamp(6), getLocale());
			// The last change values come from next_change# and next_time, the change that follows
			// this log.
			archivelogAttributes.lastChangeNum = result.getString(7);
			archivelogAttributes.lastChangeTime = formatTimestamp(result.getTimestamp(8), getLocale());
		} catch (SQLException e) {
			// Only the message is kept; the SQLException's stack trace and error code are lost.
			throw new AdminObjectException(e.getMessage());
		}
		finally {
			// Runs on both success and failure, so the statement and result set are always
			// released.
			JDBCUtil.close(stmt, result);
		}
	}
}
