/*
 * Loads the current settings of one propagation schedule into a ScheduleAttributes object so it
 * can be edited. initialize looks up SYS.DBA_QUEUE_SCHEDULES by schema, queue name and
 * destination, then copies the first matching row into the attributes. It turns any SQLException
 * into an AdminObjectException after closing the statement and result set.
 */
package oracle.sysman.emo.dist.streams.schedule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class ScheduleInitializer extends EMObjectInitializer {
    //declarations
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    //Constructor
    public ScheduleInitializer(Locale locale) {
        setLocale(locale);
    }

    /**
     * The attributes argument must be a ScheduleAttributes, or the cast fails. When no row
     * matches, nothing on it is changed.
     */
    public void initialize(Attributes attributes,
                           EMConnection emConnection) throws AdminObjectException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleInitializer.initialize IN");

        ScheduleAttributes scheduleAttributes = (ScheduleAttributes)attributes;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            stmt =
 emConnection.prepareStatement("SELECT START_DATE,  START_TIME, NEXT_TIME, PROPAGATION_WINDOW, LATENCY FROM SYS.DBA_QUEUE_SCHEDULES WHERE SCHEMA = ? AND QNAME = ? AND DESTINATION = ?");
            stmt.setString(1, scheduleAttributes.getSchema());
            stmt.setString(2, scheduleAttributes.getQName());
            stmt.setString(3, scheduleAttributes.getDestinationForInit());
            result = stmt.executeQuery();

            // Only the first row is read; any later rows are ignored.
            if (result.next()) {
                scheduleAttributes.setStartDateForEdit(result.getDate(1));
                scheduleAttributes.setStartTimeForEdit(result.getString(2));

                String nextTimeExp = result.getString(3);

                // A null or blank NEXT_TIME leaves the expression and its type as they were.
                // Otherwise the trimmed expression is stored and the type is set to 1.
                if ((nextTimeExp != null) && !nextTimeExp.trim().equals("")) {
                    scheduleAttributes.setAdvExpression(nextTimeExp.trim());
                    scheduleAttributes.setNextTimeExpType(1);
                }

                String duration = result.getString(4);

                // The window is kept exactly as returned, without trimming, and only then is the
                // duration type set to 1.
                if ((duration != null) && (!duration.trim().equals(""))) {
                    scheduleAttributes.setDuration(duration);
                    scheduleAttributes.setDurationType(1);
                }

                // Latency is copied even when the column is null.
                scheduleAttributes.setLatency(result.getString(5));
            }
        } catch (SQLException e) {
            throw new AdminObjectException("Failed initialize Propagation Schedule" +
                                           e.getMessage());
        } finally {
            JDBCUtil.close(stmt, result);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleInitializer" + ".initialize " + " OUT");
    }
}
