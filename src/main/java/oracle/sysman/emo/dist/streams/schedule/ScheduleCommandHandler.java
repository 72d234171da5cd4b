/*
 * Produces the PL/SQL block that removes a queue propagation schedule for a shared database-object
 * command handler. getDeleteSQL reads queue schema, queue name and destination from the admin
 * object context, quotes and escapes them, and fills a DBMS_AQADM.UNSCHEDULE_PROPAGATION template
 * through the inherited doSubs.
 */
package oracle.sysman.emo.dist.streams.schedule;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Singleton: the constructor is private, so the only instance comes from getInstance.
 */
public class ScheduleCommandHandler extends DBObjectCommandHandler {
    //declarations
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * Created lazily on the first getInstance call, and only read or written inside that
     * synchronized method.
     */
    private static ScheduleCommandHandler thisInstance = null;

    /**
     * The constructor.
     */
    private ScheduleCommandHandler() {
    }

    /**
     * This is the factory method that calls the constructor and returns an instance.
     * @return the shared ScheduleCommandHandler instance.
     */
    public static synchronized ScheduleCommandHandler getInstance() {
        if (thisInstance == null) {
            thisInstance = new ScheduleCommandHandler();
        }

        return thisInstance;
    }

    /**
     * Needs the QSCHEMA and QNAME context attributes. If either is null it throws
     * DBObjectCommandException with the localized PARAMETER_NOT_AVAILABLE text instead of
     * returning SQL. The destination comes from the oname attribute and may be absent.
     */
    protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {
        if (s_log.isDebugEnabled()) {
            s_log.debug("ScheduleCommandHandler.getScheduleDeleteSQLs:IN");
        }
        String[] bindings = null;

        // The first placeholder sits inside quotes and the second does not, so the destination
        // binding must carry its own quotes or be left null.
        String deleteSQL = "begin DBMS_AQADM.UNSCHEDULE_PROPAGATION (queue_name  => '%s', " +
                           "destination => %s); end; ";

        bindings = new String[2];
        String qName = (String)context.getContextAttribute("QNAME");
        String qSchema = (String)context.getContextAttribute("QSCHEMA");
        String destination = (String)context.getContextAttribute("oname");

        if ((qSchema != null) && (qName != null)) {
            // single quotes are doubled since the values end up inside SQL string literals
            bindings[0] = (BeanUtils.addQuotes(qSchema) + "." + BeanUtils.addQuotes(qName)).replace("'", "''");

            // A null, empty or blank destination leaves the second binding null instead of a
            // quoted literal. So does a destination equal to the localized LOCAL_DATABASE label.
            if ((destination != null) && (!destination.trim().equals(""))) {
                Locale locale = (Locale)context.getContextAttribute("LOCALE");
                ResourceBundle rb = ResourceBundle.getBundle(QueueScheduleMsg.class.getName(),
                                                             locale);

                // This is an exact, case-sensitive match against the label for the context's
                // LOCALE. Any other value is escaped and quoted, so a'b becomes 'a''b'.
                if (destination.equals(rb.getString("LOCAL_DATABASE")))
                    bindings[1] = null;
                else
                    bindings[1] = "'" + destination.replace("'", "''") + "'";
            } else
                bindings[1] = null;

            deleteSQL = doSubs(deleteSQL, bindings);

            if (s_log.isDebugEnabled()) {
                s_log.debug("ScheduleCommandHandler.getScheduleDeleteSQLs:OUT. The SQL is " +
                            deleteSQL);
            }

            return deleteSQL;
        } else
            throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(),
                                                                        getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }
}
