package oracle.sysman.emo.xdb.acls;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

/**
 * Command handler of the access control lists of the XML DB repository. An ACL is a resource of
 * the repository, named by its path: deleting it deletes that resource. A delete is committed as
 * one unit, and rolled back when it fails.
 */
public class XDBACLCommandHandler extends DBObjectCommandHandler
{
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");
  private static XDBACLCommandHandler instance = null;

  /**
   * This is a singleton class.
   *
   * @return XDBACLCommandHandler
   */
  public synchronized static XDBACLCommandHandler getInstance()
  {
    if (instance == null)
      instance = new XDBACLCommandHandler();
    return instance;
  }

  public Object onDelete(EMConnection con, AdminObjectContext context)
      throws SQLException, DBObjectCommandException
  {
    try
    {
      super.onDelete(con, context);
      con.commit();
    }
    catch (SQLException excp)
    {
      rollback(con);
      m_logger.log(Log4jLevel.DEBUG, "SQL Exception in deleting the ACL", excp);
      throw excp;
    }
    catch (DBObjectCommandException excp)
    {
      rollback(con);
      m_logger.log(Log4jLevel.DEBUG, "DBObjectCommandException in deleting the ACL", excp);
      throw excp;
    }
    return null;
  }

  /**
   * The block that deletes the ACL resource the context names (its path).
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    return getDeleteSQL(getObjectName(context));
  }

  /**
   * One delete block per ACL path of the "onames" context attribute, in the same order.
   */
  protected String[] getDeleteSQLs(AdminObjectContext context) throws DBObjectCommandException
  {
    Vector onames = (Vector) context.getContextAttribute("onames");
    String[] sqls = new String[onames.size()];
    for (int i = 0; i < sqls.length; i++)
    {
      sqls[i] = getDeleteSQL(onames.get(i).toString());
    }
    return sqls;
  }

  private static String getDeleteSQL(String aclPath)
  {
    StringBuffer buff = new StringBuffer();
    buff.append("BEGIN\n");
    // Quotes are doubled so the path stays inside the PL/SQL string literal
    buff.append("DBMS_XDB.DeleteResource('");
    buff.append(aclPath == null ? "" : aclPath.replace("'", "''"));
    buff.append("');\n");
    buff.append("END;\n");
    return buff.toString();
  }

  private static void rollback(EMConnection con)
  {
    try
    {
      con.rollback();
    }
    catch (SQLException e)
    {
      // the original failure is the one reported
    }
  }
}
