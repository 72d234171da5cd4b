package oracle.sysman.emo.xdb.acls;

import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 *     <p><b>Class description</b></p>
 *     This class is the class which is responsible for constructing the SQL statements required
 *     for Creating and Editing Access Control Lists. The separate methods make it easy to categorize
 *     them and the phases in which they are executed.
 */
public class XDBACLSQLGenerator  extends DBObjectSQLGenerator
{

  // logger to be used for all logging of trace messages
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

    public XDBACLSQLGenerator()
    {
    }

    /**
     *Get the SQL for creating a ACL.
     */
    public String getCreateSQL(BaseAdminObject object)
    {
        logDebugMessage(" ###### XDBACLSQLGenerator.getCreateSQL() called... " );
        StringBuffer buff = new StringBuffer();
        XDBACLObject aclObject = (XDBACLObject)object;
        String fullyQualName = aclObject.getACLFileLocation()+"/"+aclObject.getACLFileName();
        buff.append("DECLARE\n");
        buff.append("retBool BOOLEAN;\n");
        buff.append("BEGIN\n");
        buff.append("retBool:=DBMS_XDB.CreateResource('");
        buff.append(escapeLiteral(fullyQualName)+"','");
        buff.append(escapeLiteral(aclObject.getDataAsXML()));
        buff.append("');\n");
        buff.append("UPDATE resource_view SET res = UPDATEXML( res, '");
        buff.append("/Resource/Owner/text()");
        buff.append("', '");
        buff.append(escapeLiteral(aclObject.getSchemaName()));
        buff.append("') WHERE any_path = '");
        buff.append(escapeLiteral(fullyQualName));
        buff.append("';\n");
        buff.append("END;\n");
        logDebugMessage("SQL Returned is:" + buff.toString());
        logDebugMessage(" ###### XDBACLSQLGenerator.getCreateSQL() completed ....");
        return buff.toString();
    }

    /**
     * Return the SQL to be used for editing the ACL.
     */
    public String getEditSQL(BaseAdminObject object)
    {
        logDebugMessage(" ###### XDBACLSQLGenerator.getEditSQL() called... " );

        StringBuffer buff = new StringBuffer();
        XDBACLObject aclObject = (XDBACLObject)object;

        /* Only do this if something has changed */
        if (!aclObject.getCurrentAttributes().equals(aclObject.getOriginalAttributes()))
        {
            buff.append("UPDATE resource_view r\n");
            buff.append("SET r.res=UPDATEXML(res, ");
            buff.append("'/a:Resource/a:Contents/b:acl','\n");
            buff.append(escapeLiteral(aclObject.getDataAsXML()));
            buff.append("',\n");
            buff.append("'xmlns:a=\"http://xmlns.oracle.com/xdb/XDBResource.xsd\" ");
            buff.append("xmlns:b=\"http://xmlns.oracle.com/xdb/acl.xsd\"'");
            buff.append(") ");
            buff.append("WHERE r.any_path = '");
            buff.append(escapeLiteral(aclObject.getACLFileName()));
            buff.append("'");

        }
        logDebugMessage(" ###### XDBACLSQLGenerator.getEditSQL() completed... ");
        return buff.toString();
    }


    /**
     * Doubles the single quotes in a value placed inside a SQL string literal.
     */
    private static String escapeLiteral(String val)
    {
        if (val == null)
            return val;
        return val.replaceAll("'", "''");
    }

    /**
     * No SQLs are generated here for dropping the ACL; always returns null.
     */
    public Vector getDropSQLs(DBObject dbObject)
    {
        return null;
    }

    /**
             *  Log whatever message is passed to the Log4j logger, at the priority specified
             *
             * @param  msg          The message to be logged
             * @param  priority     The priority the message is to be logged at
             */
    protected void logMessage(String msg, Level priority)
    {
      if (priority.equals(Log4jLevel.DEBUG))
        logDebugMessage(msg);
      else
        m_logger.log(priority, msg);
    }


    /**
             *  Log the exception at the priority specified, appending message passed to it
             *
             * @param  th   The exception to be logged
             * @param  msg  The message to be appended along with the exception stack trace
             * @param  priority     The priority the message is to be logged at
             */
    protected void logException(String msg, Throwable th, Level priority)
    {
      if (priority.equals(Log4jLevel.DEBUG))
        logDebugMessage(msg, th);
      else
        m_logger.log(priority, msg, th);
    }

    /**
             *  Log whatever message is passed to the Log4j logger, at DEBUG level
             *
             * @param  msg  The message to be logged
             */
    protected void logDebugMessage(String msg)
    {
      if (m_logger.isDebugEnabled())
        m_logger.log(Log4jLevel.DEBUG, msg);
    }


    /**
             *  Log the error message passed and the exception at DEBUG level
             *
             * @param  msg  The message to be logged
             * @param  th  The exception to be logged
             */
    protected void logDebugMessage(String msg, Throwable th)
    {
      if (m_logger.isDebugEnabled())
        m_logger.log(Log4jLevel.DEBUG, msg, th);
    }


}
