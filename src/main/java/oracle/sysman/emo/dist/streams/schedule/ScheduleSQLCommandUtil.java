/*
 * Runs the database work for the propagation schedules of one source queue: listing destinations
 * with their enabled state, testing one schedule, enabling or disabling it, and reading the
 * session time zone. enablePropagation and disablePropagation call DBMS_AQADM with a queue name
 * and destination. When the connection reports version 10.2.0 or higher, they hand off to private
 * variants that also pass a destination queue split out of a queue@dblink string. Each of these
 * methods maps the localized LOCAL_DATABASE label to the local form: AQ$_LOCAL in queries and NULL
 * in calls. Statements are closed in finally blocks and SQLExceptions reach the caller.
 */
package oracle.sysman.emo.dist.streams.schedule;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Holds no state apart from the shared instance; the private constructor forces callers through
 * getInstance.
 */
public class ScheduleSQLCommandUtil {
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
    private static ScheduleSQLCommandUtil thisInstance = null;

    private ScheduleSQLCommandUtil() {
    }

    /**
     * This is the factory method that calls the constructor and returns an instance.
     * @return the shared ScheduleSQLCommandUtil instance.
     */
    public static synchronized ScheduleSQLCommandUtil getInstance() {
        if (thisInstance == null) {
            thisInstance = new ScheduleSQLCommandUtil();
        }

        return thisInstance;
    }

    /**
     * Appends one row per distinct destination of the list's queue, ordered by destination. Column
     * 0 holds the destination string and column 1 a Long, 0 when the schedule is disabled and 1
     * otherwise. The list's queue name and schema must not be null, since both are trimmed first.
     */
    public void populateSchedulesList(EMConnection emConnection,
                                      SchedulesList list) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.populateSchedulesList IN");

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            String qName = list.getQName().trim();
            String schema = list.getSchema().trim();
            // DECODE turns a trimmed SCHEDULE_DISABLED of Y into 0 and any other value, NULL
            // included, into 1.
            String query =
                "SELECT DISTINCT DESTINATION, DECODE(TRIM(SCHEDULE_DISABLED), 'Y', 0, 1) FROM DBA_QUEUE_SCHEDULES WHERE SCHEMA = ? AND QNAME = ? ORDER BY 1";

            stmt = emConnection.prepareStatement(query);
            stmt.setString(1, schema);
            stmt.setString(2, qName);
            result = stmt.executeQuery();

            // Starts at -1 so the first increment yields row index 0, matching the row that
            // addARow has just added.
            int rowNum = -1;

            while (result.next()) {
                rowNum++;
                list.addARow();
                list.putDataAt(rowNum, 0, result.getString(1));
                // The DECODE result is never NULL, so getLong always reads the real 0 or 1.
                list.putDataAt(rowNum, 1, new Long(result.getLong(2)));
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt, result);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.populateSchedulesList OUT");
    }

    /**
     * Returns true only when a schedule row for this schema, queue and destination exists and its
     * flag is 1; no row gives false. Schema and queue name are trimmed, so neither may be null.
     */
    public boolean isPropagationEnabled(EMConnection emConnection, String schema, String qName,
                                        String destination,
                                        Locale locale) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.isPropagationEnabled:IN");

        boolean isEnabled = false;

        PreparedStatement stmt = null;
        ResultSet result = null;

        try {
            String query =
                "SELECT DECODE(TRIM(SCHEDULE_DISABLED), 'Y', 0, 1) FROM DBA_QUEUE_SCHEDULES WHERE SCHEMA = ? AND QNAME = ? AND DESTINATION = ?";
            stmt = emConnection.prepareStatement(query);
            stmt.setString(1, schema.trim());
            stmt.setString(2, qName.trim());

            ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                         locale);

            // The localized local label is looked up as AQ$_LOCAL. Any other destination is
            // compared untrimmed, and a null one matches no row because equality with NULL is
            // never true in SQL.
            if ((destination != null) && destination.equals(rb.getString("LOCAL_DATABASE")))
                stmt.setString(3, "AQ$_LOCAL");
            else
                stmt.setString(3, destination);

            result = stmt.executeQuery();

            // Only the first row decides the result.
            if (result.next()) {
                int flag = result.getInt(1);

                if (flag == 1)
                    isEnabled = true;
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt, result);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.isPropagationEnabled OUT");

        return isEnabled;
    }

    /**
     * Enables the schedule for the given destination; the localized local label is sent as a NULL
     * destination.
     */
    public void enablePropagation(EMConnection emConnection, String schema, String qName,
                                  String destination,
                                  Locale locale) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.enablePropagation:IN");

        // On 10.2.0 and later the three-argument form is used instead, and this method returns
        // without running the older call.
        if (emConnection.isVersionEqualOrHigher("10.2.0")) {
            enablePropagation102(emConnection, schema, qName, destination, locale);

            return;
        }

        boolean isEnabled = false;

        PreparedStatement stmt = null;

        try {
            String query =
                "begin DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE  (queue_name  => ?, destination => ?); end; ";
            stmt = emConnection.prepareStatement(query);

            // The queue name is the schema and queue, each run through addQuotes and joined by a
            // dot. Because it is a bind variable, no quote doubling is needed here, unlike in
            // ScheduleCommandHandler.
            stmt.setString(1,
                           BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes(qName));

            ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                         locale);

            if ((destination != null) && destination.equals(rb.getString("LOCAL_DATABASE")))
                stmt.setString(2, null);
            else
                stmt.setString(2, destination);

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.enablePropagation OUT");
    }

    /**
     * Follows the same steps as enablePropagation, but calls DISABLE_PROPAGATION_SCHEDULE.
     */
    public void disablePropagation(EMConnection emConnection, String schema, String qName,
                                   String destination,
                                   Locale locale) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.disablePropagation:IN");

        if (emConnection.isVersionEqualOrHigher("10.2.0")) {
            disablePropagation102(emConnection, schema, qName, destination, locale);

            return;
        }

        boolean isEnabled = false;

        PreparedStatement stmt = null;

        try {
            String query =
                "begin DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE (queue_name  => ?, " +
                "destination => ?); end; ";
            stmt = emConnection.prepareStatement(query);

            stmt.setString(1,
                           BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes(qName));

            ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                         locale);

            if ((destination != null) && destination.equals(rb.getString("LOCAL_DATABASE")))
                stmt.setString(2, null);
            else
                stmt.setString(2, destination);

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.disablePropagation OUT");
    }

    /**
     * Returns the session time zone of this connection, trimmed, or null if no row comes back.
     */
    public String getDBTimeZone(EMConnection emConnection) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String timeZone = null;

        try {
            stmt =
 emConnection.prepareStatement("select sessiontimezone from dual");

            rs = stmt.executeQuery();

            while (rs.next()) {
                timeZone = rs.getString(1).trim();

                if (s_log.isDebugEnabled())
                    s_log.debug("##### ScheduleSQLCommandUtil:getDBTimeZone: timeZone: " +
                                timeZone);
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return timeZone;
    }

    /**
     * Fills destination and destination_queue from the destination string. The local label gives
     * NULL for both, and a string containing @ is split into a queue and a database link. Any
     * other string, including null, is passed as the destination with a NULL destination queue.
     */
    private void enablePropagation102(EMConnection emConnection, String schema, String qName,
                                      String destination,
                                      Locale locale) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.enablePropagation102:IN: destination: " +
                        destination);

        boolean isEnabled = false;

        PreparedStatement stmt = null;
        String destQueue = null;
        String destDBLink = null;

        try {
            String query =
                "begin DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE  (queue_name  => ?, " +
                "destination => ?, destination_queue => ?); end; ";
            stmt = emConnection.prepareStatement(query);

            stmt.setString(1,
                           BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes(qName));

            ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                         locale);

            if ((destination != null) && destination.equals(rb.getString("LOCAL_DATABASE"))) {
                stmt.setString(2, null);
                stmt.setString(3, null);
            } else {
                // destination given as queue@dblink
                if ((destination != null) && (destination.indexOf('@') > -1)) {
                    // StringTokenizer skips empty tokens, and anything after a second @ is
                    // ignored. For example, Q2@LINK1 gives queue Q2 and link LINK1, Q2@aq$_local
                    // gives queue Q2 and a NULL link, and @LINK1 gives queue LINK1 and a NULL
                    // link.
                    StringTokenizer tokenizer = new StringTokenizer(destination, "@");

                    if (tokenizer.hasMoreElements()) {
                        destQueue = tokenizer.nextToken();

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.enablePropagation102:IN: " +
                                        "DESTINATION QUEUE: " + destQueue);
                    }

                    if (tokenizer.hasMoreElements()) {
                        destDBLink = tokenizer.nextToken();

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.enablePropagation102:IN: " +
                                        "DB LINK: " + destDBLink);

                        // A link of AQ$_LOCAL, in any letter case, stands for the local database
                        // and is sent as NULL.
                        if ((destDBLink != null) &&
                                destDBLink.equalsIgnoreCase("AQ$_LOCAL"))
                            destDBLink = null;

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.enablePropagation102:IN: " +
                                        "DB LINK: " + destDBLink);
                    }

                    stmt.setString(2, destDBLink);
                    stmt.setString(3, destQueue);
                } else {
                    // Without @, the whole string goes to the destination parameter, which the @
                    // branch fills with the database link, and destination_queue stays NULL.
                    stmt.setString(2, destination);
                    stmt.setString(3, null);
                }
            }

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.enablePropagation102 OUT");
    }

    /**
     * Mirrors enablePropagation102 for DISABLE_PROPAGATION_SCHEDULE, with identical parsing of the
     * destination. A change to one parsing branch needs the same change in the other method, so
     * that enable and disable keep targeting the same schedule.
     */
    private void disablePropagation102(EMConnection emConnection, String schema, String qName,
                                       String destination,
                                       Locale locale) throws SQLException {
        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.disablePropagation102:IN");

        boolean isEnabled = false;

        PreparedStatement stmt = null;
        String destQueue = null;
        String destDBLink = null;

        try {
            String query =
                "begin DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE (queue_name  => ?, " +
                "destination => ?, destination_queue => ?); end; ";
            stmt = emConnection.prepareStatement(query);

            stmt.setString(1,
                           BeanUtils.addQuotes(schema) + "." + BeanUtils.addQuotes(qName));

            ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                         locale);

            if ((destination != null) && destination.equals(rb.getString("LOCAL_DATABASE"))) {
                stmt.setString(2, null);
                stmt.setString(3, null);
            } else {
                // destination given as queue@dblink
                if ((destination != null) && (destination.indexOf('@') > -1)) {
                    StringTokenizer tokenizer = new StringTokenizer(destination, "@");

                    if (tokenizer.hasMoreElements()) {
                        destQueue = tokenizer.nextToken();

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.disablePropagation102: " +
                                        "DESTINATION QUEUE: " + destQueue);
                    }

                    if (tokenizer.hasMoreElements()) {
                        destDBLink = tokenizer.nextToken();

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.disablePropagation102: " +
                                        "DB LINK: " + destDBLink);

                        if ((destDBLink != null) &&
                                destDBLink.equalsIgnoreCase("AQ$_LOCAL"))
                            destDBLink = null;

                        if (s_log.isDebugEnabled())
                            s_log.debug("ScheduleSQLCommandUtil.disablePropagation102: " +
                                        "DB LINK: " + destDBLink);
                    }

                    stmt.setString(2, destDBLink);
                    stmt.setString(3, destQueue);
                } else {
                    stmt.setString(2, destination);
                    stmt.setString(3, null);
                }
            }

            stmt.execute();
        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLCommandUtil.disablePropagation102 OUT");
    }
}
