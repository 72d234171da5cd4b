/*
 * Drops a materialized view group. onDelete validates the connection and context, builds a
 * DBMS_REPCAT anonymous block from the group name held in the "oname" context attribute, and runs
 * it through executeDDL. getInstance creates one shared handler lazily.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class MVGroupCommandHandler extends DBObjectCommandHandler {

  /**
   * Synchronized so that concurrent first calls create only one handler; with the constructor
   * private, this is the only way to get an instance.
   */
  public static synchronized MVGroupCommandHandler getInstance() {
    if ( thisInstance == null ) {
      thisInstance = new MVGroupCommandHandler();
    }
    return thisInstance;
  }

  private MVGroupCommandHandler() {
  }

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");
  private static MVGroupCommandHandler thisInstance = null;
    
   protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException {

    if(s_log.isDebugEnabled())
        s_log.debug("MVGroupCommandHandler.getDeleteSQL:IN. " );

    String deleteSQL = "";
    String groupName = (String)context.getContextAttribute("oname");
    // A missing name stops here with a localized message before any SQL is built.
    if (groupName == null) {
      throw new DBObjectCommandException(ResourceBundle.getBundle(DBObjectCommandMsg.class.getName(), getLocale()).getString("PARAMETER_NOT_AVAILABLE"));
    }
    String [] bindings = new String[1];
    String name = groupName;
    name = BeanUtils.addQuotes(name);

    bindings[0] = name;

    // drop_contents => FALSE drops only the group and leaves its objects in the database; the
    // quoted name fills the single %s slot.
    deleteSQL = " BEGIN    DBMS_REPCAT.DROP_SNAPSHOT_REPGROUP("+ 
                " \t gname => '%s',"+
                " \t drop_contents => FALSE);"+
                " END; ";

    deleteSQL = doSubs(deleteSQL, bindings);

    if(s_log.isDebugEnabled())
        s_log.debug("MVGroupCommandHandler.getDeleteSQL:OUT. The SQL is " + deleteSQL );

    return deleteSQL;
  }

  public Object onDelete(EMConnection con, AdminObjectContext context) throws SQLException, DBObjectCommandException {
    // Validation runs before the SQL is built, so bad parameters fail before the context is read.
    this.validateParameters(con, context);
    String stmt = getDeleteSQL(context);
    executeDDL(con, stmt);
    return null;
  }
}
