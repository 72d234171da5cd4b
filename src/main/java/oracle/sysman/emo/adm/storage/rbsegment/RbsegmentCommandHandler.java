/*
 * Turns rollback segment commands into DDL and runs it. commandIssued sends the offline and online
 * command ids to ALTER ROLLBACK SEGMENT templates and passes any other id to the parent handler.
 * The drop statements come from getDeleteSQL and getDeleteSQLs. Every name goes through
 * checkIdentifier before it is placed inside double quotes.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class RbsegmentCommandHandler extends DBObjectCommandHandler
{

    private static RbsegmentCommandHandler s_rbsegmentCommandHandler;

    private RbsegmentCommandHandler()
    {
    }

    static public RbsegmentCommandHandler getInstance()
    {
        if (s_rbsegmentCommandHandler == null)
            s_rbsegmentCommandHandler = new RbsegmentCommandHandler();
        return s_rbsegmentCommandHandler;
    }

    /**
     * Ids are matched case-sensitively. After an offline or online request the method returns
     * null; for any other id it returns the parent handler's result unchanged.
     */
    public Object commandIssued(String commandId, EMConnection conn, AdminObjectContext context)
      throws SQLException, DBObjectCommandException, AdminObjectException
    {
        if (commandId.equals("TAKE_OFFLINE"))
            doOfflineOnline(conn, context, "ALTER ROLLBACK SEGMENT \"%s\" OFFLINE");
        else
        if (commandId.equals("PLACE_ONLINE"))
            doOfflineOnline(conn, context, "ALTER ROLLBACK SEGMENT \"%s\" ONLINE");
        else
            return super.commandIssued(commandId, conn, context);
        return null;
    }

    public String getCreateURL(PageInfo pageinfo)
    {
        return null;
    }

    protected String getDeleteSQL(AdminObjectContext context)
      throws DBObjectCommandException
    {
        // The array holds the values for the template's placeholders, so a name RBS1 gives DROP
        // ROLLBACK SEGMENT "RBS1".
        return doSubs("DROP %s \"%s\"", new String[] {
            "ROLLBACK SEGMENT", checkIdentifier(getObjectName(context))
        });
    }

    protected String[] getDeleteSQLs(AdminObjectContext context)
      throws DBObjectCommandException
    {
        // The onames attribute must be present, because unlike getSqlSubs there is no fallback to
        // the single object name. An empty vector gives an empty array.
        Vector onames = (Vector)context.getContextAttribute("onames");
        int size = onames.size();
        String sqls[] = new String[size];
        for (int i = 0; i < size; i++)
            sqls[i] = doSubs("DROP %s \"%s\"", new String[] {
                "ROLLBACK SEGMENT", checkIdentifier((String)onames.elementAt(i))
            });

        return sqls;
    }

    private void doOfflineOnline(EMConnection conn, AdminObjectContext context, String sql)
      throws SQLException, DBObjectCommandException
    {
        // Validation runs before any SQL is built, so a rejected request executes nothing.
        validateParameters(conn, context);
        String sqlSubs[] = getSqlSubs(context, sql);
        // getSqlSubs is protected and may be overridden, so a null result is treated as nothing to
        // run.
        if (sqlSubs == null)
            return;
        // Statements run in array order. An SQLException stops the loop, and the statements
        // already executed stay applied.
        for (int i = 0; i < sqlSubs.length; i++)
            executeDDL(conn, sqlSubs[i]);

    }

    protected String[] getSqlSubs(AdminObjectContext context, String sql)
      throws SQLException, DBObjectCommandException
    {
        String sqlSubs[] = null;
        Vector onames = (Vector)context.getContextAttribute("onames");
        // With no onames attribute, one statement is built for the context's object. Otherwise
        // there is one statement per listed name, in vector order. For example, names RBS1 and
        // RBS2 with the OFFLINE template give two ALTER statements, and an empty vector gives an
        // empty array.
        if (onames == null)
        {
            sqlSubs = new String[1];
            sqlSubs[0] = doSubs(sql, new String[] {
                checkIdentifier(getObjectName(context))
            });
        } else
        {
            int size = onames.size();
            sqlSubs = new String[size];
            for (int i = 0; i < size; i++)
                sqlSubs[i] = doSubs(sql, new String[] {
                    checkIdentifier((String)onames.elementAt(i))
                });

        }
        return sqlSubs;
    }

    /**
     * A null name passes through unchanged. A rejected name raises an unchecked exception, so it
     * escapes commandIssued without being declared there.
     */
    private static String checkIdentifier(String name)
    {
        // A quoted Oracle identifier cannot contain a double quotation mark.
        if (name != null && name.indexOf('"') >= 0)
            throw new IllegalArgumentException("Invalid rollback segment name");
        return name;
    }
}
