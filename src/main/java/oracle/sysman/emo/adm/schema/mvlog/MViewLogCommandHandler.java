package oracle.sysman.emo.adm.schema.mvlog;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.schema.SchemaObjectCommandHandler;

/**
 * Commandhandler for MViewLog.
 *
 */
public class MViewLogCommandHandler extends SchemaObjectCommandHandler
{

    private static MViewLogCommandHandler s_mLogCommandHandler = null;
    
    private MViewLogCommandHandler(){}
    
    /**
     * Overrides method in SchemaObjectCommandHandler
     */
    public Object onDelete(EMConnection dbCon, AdminObjectContext context) 
               throws SQLException, DBObjectCommandException
    {
        //We have to set the name of the master table in 
        //the context.
        setObjectName(dbCon, context);
        // The DROP statement names the master table, so the context must hold the master name
        // before the superclass builds and runs the SQL.
        return super.onDelete(dbCon, context);
    }
    
    /**
     * Overrides method in SchemaObjectCommandHandler.
     */
    public Object onMultiDelete(EMConnection dbCon, AdminObjectContext context) throws
                  SQLException, DBObjectCommandException
    {
        //For deleting multiple logs, we need to set the name of the master tables 
        //in context
        setObjectNames(dbCon, context);
        // Must follow setObjectNames so the generated statements name master tables, not log
        // names.
        return super.onMultiDelete(dbCon, context);
    }
    
    /**
     * Just get the master table names for the multiple delete of mviewlogs.
     */
    private void setObjectNames(EMConnection dbCon, AdminObjectContext context) throws
                    SQLException, DBObjectCommandException
    {
        // snames and onames are read as parallel lists; snames needs at least as many entries as
        // onames or elementAt throws.
        Vector snames = (Vector)context.getContextAttribute("snames");
        Vector onames = (Vector)context.getContextAttribute("onames");
        //Got the log names and schema names.  Get the master table names
        int size = onames.size();
        String[] sqls = new String[size];
        Vector masters = new Vector();
        //Run through each log to get the master table names
        for (int i=0; i<size; i++)
        {
            String schema = (String)snames.elementAt(i);
            String logName = (String)onames.elementAt(i);
            // One lookup round trip per log, so a failure on any entry aborts the whole
            // multi-delete before the context is changed.
            String master = MViewLog.getMasterTableName(dbCon, schema, logName);
            masters.add(master);
        }
        //Master names complete.  Set this in context
        context.setContextAttribute(
            "onames", masters);
    }
    
    /**
     * Simple single delete.  Set the master table name in context.
     */
    private void setObjectName(EMConnection dbCon, AdminObjectContext context) throws
                  SQLException, DBObjectCommandException
    {
        String schema = getSchemaName(context);
        String logName = getObjectName(context);
        // Overwrites "oname" in place; calling this twice would look up a master table of a master
        // table.
        String master = MViewLog.getMasterTableName(dbCon, schema, logName);
        //set the master table name in context
        context.setContextAttribute("oname",
                                         master);
    }
    
    /**
     * Overrides method in SchemaObjectCommandHandler.
     */
    protected String getDeleteSQL(AdminObjectContext context) 
              throws DBObjectCommandException
    {
        String[] bindings = new String[2];
        bindings[0] = escapeQuotes(getSchemaName(context));
        bindings[1] = escapeQuotes(getObjectName(context));
        // Both parts are quoted, so names keep their case and any embedded quote must already be
        // doubled.
        return doSubs("DROP MATERIALIZED VIEW LOG ON \"%s\".\"%s\"",
                      bindings);
    }
    
    /**
     * Overrides method in SchemaObjectCommandHandler
     */
    protected String[] getDeleteSQLs(AdminObjectContext context) 
                   throws DBObjectCommandException
    {
        Vector snames = (Vector)context.getContextAttribute("snames");
        Vector onames = (Vector)context.getContextAttribute("onames");
        int size = onames.size();
        String[] sqls = new String[size];
        //Now run through each SQL and set the bindings
        for (int i=0; i<size; i++)
        {
            String[] bindings = new String[2];
            // Entries are paired by index; an empty onames yields an empty array.
            bindings[0] = escapeQuotes((String)snames.elementAt(i));
            bindings[1] = escapeQuotes((String)onames.elementAt(i));
            sqls[i] = doSubs("DROP MATERIALIZED VIEW LOG ON \"%s\".\"%s\"",
                             bindings);
        }
        return sqls;
    }
    
    /**
     * Double any embedded double quote in a quoted identifier.
     */
    private static String escapeQuotes(String name)
    {
        // Doubling keeps an embedded quote inside the quoted identifier, e.g. a"b becomes a""b;
        // null passes through unchanged.
        return (name == null) ? null : name.replace("\"", "\"\"");
    }

    /**
     * Get the instance.
     */
    public static MViewLogCommandHandler getInstance()
    {
        // Lazy creation without synchronization; two threads racing here may each build an
        // instance, which is harmless only because the handler holds no state.
        if (s_mLogCommandHandler == null)
        {
            s_mLogCommandHandler = new MViewLogCommandHandler();
        }
        return s_mLogCommandHandler;
    }


}
