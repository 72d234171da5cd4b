/*
 * Turns audit setting beans into Oracle AUDIT and NOAUDIT statement strings, and callers obtain
 * the shared instance through getInstance. getCreateSQLs branches on the bean type. Statement and
 * privilege items build AUDIT lists from the selected options, either as one statement for a user
 * or one per proxy-client pair parsed from a text list, and other beans fall back to getCreateSQL
 * for object auditing. getEditSQLs compares current and original default audit options row by row
 * and emits a statement for each changed success or failure setting. The getCommonOptionsSQL
 * overloads append the shared BY and WHENEVER clauses, and getDropSQLs yields no statements.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class AuditSQLGenerator
  extends DBObjectSQLGenerator
  implements AuditConstants
{
  private static final Log4jLogger s_log = Log4jLogger
      .getInstance("emo.security.audit");

  private static AuditSQLGenerator s_instance = null;

  /**
   * Creates the instance on the first call and returns that same object afterwards; the
   * constructor is private, so this is the only way to obtain one.
   */
  public static AuditSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new AuditSQLGenerator();
    return s_instance;
  }

  private AuditSQLGenerator()
  {
  }

  /**
   * Adds one AUDIT statement per proxy(client) entry to sqls; when there are no options nothing is
   * added and the proxy list is not parsed.
   */
  private void getByProxyCreateSQLs(
      Vector sqls,
      BaseAdminObject object,
      Vector options,
      String selectedProxyUsers)
  {
    if (options.size() == 0)
    {
      return;
    }

    Vector proxies = new Vector();
    Vector clients = new Vector();

    // entries have the form "proxy(client)", separated by commas
    int commaIndex = selectedProxyUsers.indexOf(",");
    // Each pass takes the text before the next comma, trims it and splits it at the first "(". The
    // proxy is the text before it, and the client is everything after it minus the last character,
    // which is expected to be ")". Entries without "(" are dropped. For example "P1(C1),P2(C2)"
    // yields P1/C1 here and leaves "P2(C2)" for the step after the loop.
    while (commaIndex != -1)
    {
      String oneProxyClient = selectedProxyUsers.substring(0, commaIndex)
          .trim();
      int lpIndex = oneProxyClient.indexOf("(");
      if (lpIndex != -1)
      {
        proxies.add(oneProxyClient.substring(0, lpIndex));
        clients.add(oneProxyClient.substring(lpIndex + 1, oneProxyClient
            .length() - 1));
      }
      selectedProxyUsers = selectedProxyUsers.substring(commaIndex + 1);

      commaIndex = selectedProxyUsers.indexOf(",");
    }

    // The text after the last comma, or the whole string when there was no comma, is split the
    // same way but is not trimmed first.
    int lpIndex = selectedProxyUsers.indexOf("(");
    if (lpIndex != -1)
    {
      proxies.add(selectedProxyUsers.substring(0, lpIndex));
      clients.add(selectedProxyUsers.substring(lpIndex + 1,
          selectedProxyUsers.length() - 1));
    }

    int proxySize = proxies.size();

    for (int i = 0; i < proxies.size(); i++)
    {

      StringBuffer sqlBuffer = new StringBuffer("AUDIT ");
      int size = options.size();
      for (int j = 0; j < size; j++)
      {
        sqlBuffer.append((String) options.elementAt(j));
        if (j != size - 1)
        {
          sqlBuffer.append(", ");
        }
      }

      // For options [SELECT TABLE, DELETE TABLE] and the pair P1/C1 this builds "AUDIT SELECT
      // TABLE, DELETE TABLE BY P1 ON BEHALF OF C1". getCommonOptionsSQL with both flags false then
      // appends only the WHENEVER clause.
      sqlBuffer.append(" BY ").append((String) proxies.elementAt(i))
          .append(" ON BEHALF OF ").append((String) clients.elementAt(i));
      sqlBuffer.append(getCommonOptionsSQL(object, false, false));
      sqls.add(sqlBuffer.toString());
    }
  }

  @Override
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    Vector sqls = new Vector();
    if (object instanceof AuditStatementItem)
    {
      AuditStatementItem bean = (AuditStatementItem) object;
      AuditAttributes auditAttr = (AuditAttributes) bean
          .getCurrentAttributes();
      String proxyUserBy = auditAttr.m_useUserProxy;
      Vector values = bean.getSelectedStatementOptions();
      // m_useUserProxy chooses the form. "byProxy" gives one statement per proxy-client pair, and
      // any other value gives one statement, whose BY user clause getCommonOptionsSQL adds only
      // when the value is "byUser".
      if (proxyUserBy.equals("byProxy"))
      {
        getByProxyCreateSQLs(sqls, object, values,
            auditAttr.m_byProxyName);
      }
      else
      {
        // statement by User subtab
        StringBuffer sqlBuffer = new StringBuffer("AUDIT ");
        int size = values.size();
        for (int i = 0; i < size; i++)
        {
          sqlBuffer.append((String) values.elementAt(i));
          if (i != size - 1)
          {
            sqlBuffer.append(", ");
          }
        }

        // Passing true requests the BY user clause; the delegated three-argument call also appends
        // BY with m_sessAccBy.
        sqlBuffer.append(getCommonOptionsSQL(object, true));
        sqls.add(sqlBuffer.toString());
      }

    }
    else if (object instanceof AuditPrivilegeItem)
    {
      AuditPrivilegeItem bean = (AuditPrivilegeItem) object;
      AuditAttributes auditAttr = (AuditAttributes) bean
          .getCurrentAttributes();
      Vector values = bean.getSelectedPrivilegeOptions();

      String proxyUserBy = auditAttr.m_useUserProxy;
      if (proxyUserBy.equals("byProxy"))
      {
        getByProxyCreateSQLs(sqls, object, values,
            auditAttr.m_byProxyName);
      }
      else
      {
        // privilege by User subtab
        int size = values.size();
        StringBuffer sqlBuffer = new StringBuffer();
        if (size > 0)
        {
          sqlBuffer.append("AUDIT ");
          for (int i = 0; i < size; i++)
          {
            sqlBuffer.append((String) values.elementAt(i));
            if (i != size - 1)
            {
              sqlBuffer.append(", ");
            }
          }

          sqlBuffer.append(getCommonOptionsSQL(object, true));
        }
        sqls.add(sqlBuffer.toString());
      }

      // When the CONNECT, DBA or RESOURCE checkboxes are set, they produce statements after the
      // privilege statement, auditing the role names in that fixed order.
      boolean bConn = bean.getConnect();
      boolean bDba = bean.getDba();
      boolean bRes = bean.getResource();
      if (bConn || bDba || bRes)
      {

        Vector roles = new Vector();
        if (bConn)
          roles.add("CONNECT");
        if (bDba)
          roles.add("DBA");
        if (bRes)
          roles.add("RESOURCE");

        if (proxyUserBy.equals("byProxy"))
        {
          getByProxyCreateSQLs(sqls, object, roles, auditAttr.m_byProxyName);
        }
        else
        {
          StringBuffer sqlBuffer = new StringBuffer("AUDIT ");

          // multiRoles records that a name is already written, so commas go only between names;
          // e.g. DBA and RESOURCE checked gives "AUDIT DBA, RESOURCE" before the common options.
          boolean multiRoles = false;
          if (bConn)
          {
            sqlBuffer.append("CONNECT");
            multiRoles = true;
          }

          if (bDba)
          {
            if (multiRoles)
              sqlBuffer.append(", ");
            sqlBuffer.append("DBA");
            multiRoles = true;
          }

          if (bRes)
          {
            if (multiRoles)
              sqlBuffer.append(", ");
            sqlBuffer.append("RESOURCE");
          }

          sqlBuffer.append(getCommonOptionsSQL(object, true));
          sqls.add(sqlBuffer.toString());
        }
      }

    }
    else
    {
      // Any other bean type is turned into a single object-audit statement.
      sqls.add(getCreateSQL(object));
    }

    return sqls;
  }

  @Override
  public Vector getEditSQLs(BaseAdminObject object)
  {
    // NOT_AUDITED comes from the localized AuditMsg bundle, so the not-audited tests below compare
    // against that locale's text rather than a fixed keyword.
    ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
    
    Vector sqls = new Vector();
    if (object instanceof DefaultAuditOptionItem)
    {
      DefaultAuditOptionItem bean = (DefaultAuditOptionItem) object;
      DefaultAuditOptionsAttributes curr = (DefaultAuditOptionsAttributes) bean.getCurrentAttributes();
      DefaultAuditOptionsAttributes orig = (DefaultAuditOptionsAttributes) bean.getOriginalAttributes();
      int size = curr.m_defaultOptionsVec.size();
      // The option table is chosen by count: DEFAULT_AUDIT_OPTIONS_10G when the current vector has
      // exactly its number of rows, otherwise DEFAULT_AUDIT_OPTIONS. Column 1 of row i supplies
      // the statement keyword for option i. The original vector must have at least as many entries
      // as the current one, since both are read at index i.
      String[][] default_options = (size == DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS_10G.length) ? DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS_10G
          : DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS;

      for (int i = 0; i < size; i++)
      {
        DefaultAuditOption currOption = (DefaultAuditOption) curr.m_defaultOptionsVec
            .elementAt(i);
        DefaultAuditOption origOption = (DefaultAuditOption) orig.m_defaultOptionsVec
            .elementAt(i);

        String currSuc = currOption.m_succOption;
        String origSuc = origOption.m_succOption;
        String stmt = default_options[i][1];

        // Success and failure are compared separately, so one option can produce two statements. A
        // change to not audited gives NOAUDIT, a change from not audited gives AUDIT BY the new
        // value, and a switch between ACCESS and SESSION re-issues AUDIT with the new mode.
        if (!currSuc.equals(origSuc))
        {
          StringBuffer sqlBuffer = new StringBuffer();
          if (currSuc.equals(rb.getString("NOT_AUDITED")))
          {
            sqlBuffer.append("NOAUDIT ").append(stmt).append(" ON DEFAULT ")
                .append(" WHENEVER SUCCESSFUL");
          }
          else if (origSuc.equals(rb.getString("NOT_AUDITED")))
          {
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY ").append(currSuc).append(" WHENEVER SUCCESSFUL");
          }
          else if (currSuc.equals("ACCESS") && origSuc.equals("SESSION"))
          {
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY ACCESS").append(" WHENEVER SUCCESSFUL");
          }
          else if (currSuc.equals("SESSION") && origSuc.equals("ACCESS"))
          {
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY SESSION").append(" WHENEVER SUCCESSFUL");
          }
          sqls.add(sqlBuffer.toString());
        }

        String currFail = currOption.m_failOption;
        String origFail = origOption.m_failOption;
        if (!currFail.equals(origFail))
        {
          StringBuffer sqlBuffer = new StringBuffer();
          String by;

          if (currFail.equals(rb.getString("NOT_AUDITED")))
          {
            sqlBuffer.append("NOAUDIT ").append(stmt).append(" ON DEFAULT ")
                .append(" WHENEVER NOT SUCCESSFUL");
          }
          else if (origFail.equals(rb.getString("NOT_AUDITED")))
          {
            by = currFail.equals("ACCESS") ? "ACCESS" : "SESSION";
            // For failure, any new value other than ACCESS is written as BY SESSION, whereas the
            // success branch appends the current value as given.
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY ").append(by).append(" WHENEVER NOT SUCCESSFUL");
          }
          else if (currFail.equals("ACCESS") && origFail.equals("SESSION"))
          {
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY ACCESS").append(" WHENEVER NOT SUCCESSFUL");
          }
          else if (currFail.equals("SESSION") && origFail.equals("ACCESS"))
          {
            sqlBuffer.append("AUDIT ").append(stmt).append(" ON DEFAULT ")
                .append("BY SESSION").append(" WHENEVER NOT SUCCESSFUL");
          }
          sqls.add(sqlBuffer.toString());
        }
      }
    }
    return sqls;
  }

  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
    // Only AuditObjectItem beans add text after the "AUDIT " prefix; any other type returns just
    // that prefix.
    StringBuffer sqlBuffer = new StringBuffer("AUDIT ");
    if (object instanceof AuditObjectItem)
    {
      AuditObjectItem bean = (AuditObjectItem) object;
      AuditObjItemAttributes attr = (AuditObjItemAttributes) bean.getCurrentAttributes();

      sqlBuffer.append(getAuditObjectsSQL(attr.m_selectedObjectOptions));
      sqlBuffer.append(" ON ");
      // In-context creation writes owner.name unquoted. Otherwise the target is either a quoted
      // object name or a synonym, and the DIRECTORY keyword is written first for directory
      // objects.
      if (bean.isCreateInContext())
      {
        sqlBuffer.append(attr.m_owner + "." + attr.m_name);
      }
      else
      {
        if ( attr.m_auditObject.equals("DIRECTORY"))
        {
          sqlBuffer.append(" DIRECTORY ");
        }
        if (bean.getCreateOnObject())
        {
          String str = attr.m_onObjectName;
          // Only the part after the first dot is quoted, so "SCOTT.EMP" becomes SCOTT."EMP", while
          // a name without a dot such as EMP becomes "EMP".
          if ( str.indexOf(".") != -1 )
          {
            String beforeDot = str.substring(0, str.indexOf("."));
            String afterDot = str.substring(str.indexOf(".")+1);
            str = beforeDot + ".\"" +  afterDot + "\"";
          }
          else
          {
           str = "\"" + str + "\""; 
          }

          sqlBuffer.append(str);
        }
        else
        {
          sqlBuffer.append(getProperSynonymName(bean, attr.m_onSynonymName));
        }
      }
      sqlBuffer.append(getCommonOptionsSQL(object));
    }

    return sqlBuffer.toString();
  }

  /*
   * For a synonym on PUBLIC, returns the name of the object the synonym
   * refers to, so that the referenced object is audited.
   */
  private String getProperSynonymName(
      AuditObjectItem bean,
      String origSyn)
  {
    if (!bean.isOnPubSyn())
      return origSyn;

    if (origSyn == null || origSyn.trim().length() == 0)
      return origSyn;

    // "PUBLIC.SYN" is looked up as SYN; any other text, with or without a schema prefix, is looked
    // up whole, e.g. "HR.SYN" searches for a public synonym literally named HR.SYN.
    int dotIndex = origSyn.indexOf(".");
    if (dotIndex != -1)
    {
      String schema = origSyn.substring(0, dotIndex);
      String synonym = origSyn.substring(dotIndex + 1, origSyn.length());
      if (schema.compareTo("PUBLIC") == 0)
      {
        return getPublicSynonymRefObjName(bean, synonym);
      }
    }

    return getPublicSynonymRefObjName(bean, origSyn);
  }

  /**
   * Returns table_owner.table_name of the public synonym's target, queried over the bean's
   * connection. When no row matches or the query fails, it returns the empty string and logs the
   * failure only at debug level.
   */
  private String getPublicSynonymRefObjName(
      AuditObjectItem bean,
      String synonym)
  {
    String oname = "";
    ResultSet rset = null;
    PreparedStatement stmt = null;

    try
    {
      EMConnection conn = bean.getEMConnection();
      stmt = conn
          .prepareStatement("SELECT table_owner, table_name from sys.dba_synonyms where owner='PUBLIC' AND SYNONYM_NAME=?");
      stmt.setString(1, synonym);
      rset = stmt.executeQuery();

      if (rset.next())
      {
        oname = rset.getString(1) + "." + rset.getString(2);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(" SQLException:" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return oname;
  }

  /**
   * Joins the selected option strings with ", ", so [ALTER, SELECT] gives "ALTER, SELECT" and an
   * empty vector gives the empty string.
   */
  private String getAuditObjectsSQL(Vector selection)
  {
    StringBuffer sqlBuffer = new StringBuffer();
    int size = selection.size();
    for (byte i = 0; i < size; i++)
    {
      sqlBuffer.append((String) selection.elementAt(i));
      if (i != size - 1)
      {
        sqlBuffer.append(", ");
      }
    }
    return sqlBuffer.toString();
  }

  /**
   * Yields " WHENEVER " plus the chosen condition when an object bean has m_noaudWhenever set; for
   * other beans, or when the flag is unset, it yields the empty string.
   */
  public String getEditNoAuditSQL(BaseAdminObject object)
  {
    if (object instanceof AuditObjectItem)
    {
      AuditObjectItem bean = (AuditObjectItem) object;
      AuditObjItemAttributes attr = (AuditObjItemAttributes) bean.getCurrentAttributes();

      if (attr.m_noaudWhenever)
      {
        StringBuffer sqlBuffer = new StringBuffer(" WHENEVER ");
        sqlBuffer.append(attr.m_noaudWheneverChoice);
        return sqlBuffer.toString();
      }
    }
    return "";
  }

  public String getCommonOptionsSQL(BaseAdminObject object)
  {
    return getCommonOptionsSQL(object, false);
  }

  public String getCommonOptionsSQL(
      BaseAdminObject object,
      boolean needUserProxyClause)
  {
    return getCommonOptionsSQL(object, needUserProxyClause, true);
  }

  /**
   * Builds the trailing clauses in a fixed order. An optional BY user comes first, only when
   * requested and m_useUserProxy is "byUser". An optional BY with m_sessAccBy follows, then
   * WHENEVER SUCCESSFUL or WHENEVER NOT SUCCESSFUL for "success" or "failure"; any other
   * m_whenEver adds no WHENEVER clause. For example, byUser SCOTT with m_sessAccBy ACCESS and
   * success gives " BY SCOTT BY ACCESS WHENEVER SUCCESSFUL".
   */
  public String getCommonOptionsSQL(
      BaseAdminObject object,
      boolean needUserProxyClause,
      boolean needByAccSess)
  {
    // The bean must be a BaseAuditItem whose current attributes are AuditAttributes; otherwise
    // these casts throw ClassCastException.
    BaseAuditItem bean = (BaseAuditItem) object;
    AuditAttributes auditAttr = (AuditAttributes) bean.getCurrentAttributes();

    String proxyUserBy = auditAttr.m_useUserProxy;
    String sessAccBy = auditAttr.m_sessAccBy;
    String whenEver = auditAttr.m_whenEver;

    StringBuffer sqlBuffer = new StringBuffer();

    if (needUserProxyClause)
    {
      if (proxyUserBy.equals("byUser"))
      {
        sqlBuffer.append(" BY ");
        sqlBuffer.append(auditAttr.m_byUserName);
      }
    }

    if (needByAccSess)
    {
      sqlBuffer.append(" BY ");
      sqlBuffer.append(auditAttr.m_sessAccBy);
    }

    if (whenEver.equals("success"))
    {
      sqlBuffer.append(" WHENEVER SUCCESSFUL");
    }
    else if (whenEver.equals("failure"))
    {
      sqlBuffer.append(" WHENEVER NOT SUCCESSFUL");
    }

    return sqlBuffer.toString();
  }

  @Override
  public Vector getDropSQLs(DBObject object)
  {
    // Dropping produces no SQL, so the result is an empty vector.
    return new Vector(1);
  }
}
