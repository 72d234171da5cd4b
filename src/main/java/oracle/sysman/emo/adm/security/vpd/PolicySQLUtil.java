/*
 * Runs fixed queries from PolicySQLList over a caller-supplied EMConnection and copies the result
 * columns into list or attribute objects for the policy, policy group, column and column-option
 * screens. Each method prepares its statement, binds filter values read from the target object,
 * copies rows into it by position, and closes the statement and result set in a finally block. The
 * connection stays open for the caller. The class keeps no per-call state, so the shared instance
 * can serve any number of callers. The four table-filling methods stop copying once the target
 * holds 2000 rows and then set its excess-rows flag.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class PolicySQLUtil
{

  private static final Log4jLogger s_log          = Log4jLogger.getInstance("emo.security.vpd");

  /**
   * Lazily created shared instance; it is read and written only inside the synchronized
   * getInstance, so two first callers cannot each build one.
   */
  private static PolicySQLUtil     thisInstance   = null;

  private PolicySQLUtil()
  {
  }

  public static synchronized PolicySQLUtil getInstance()
  {
    if (thisInstance == null)
    {
      thisInstance = new PolicySQLUtil();
    }

    return thisInstance;
  }

  /**
   * Fills policyList with up to 2000 rows of six columns, filtered by policy name, object and
   * schema. Empty or null filters are bound as "%". Any other filter text goes through
   * SearchKeyUtils.convertSearchKey. An SQLException is logged and rethrown, and the statement and
   * result set are still closed.
   */
  public void populatePolicyList(EMConnection emConnection, PolicyList policyList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_POLICY_MAIN_PAGE_TABLE;
      stmt = emConnection.prepareStatement(query);

      String policySearchName = policyList.getPolicySearchName();
      String objectname = policyList.getObjectName();
      String schemaName = policyList.getSchemaName();

      // Each of the three parameters gets either the converted search text or "%", so every
      // parameter is always bound before the query runs.
      if (policySearchName != null && !policySearchName.equals(""))
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(policySearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }

      if (objectname != null && !(objectname.equals("")))
      {
        stmt.setString(2, SearchKeyUtils.convertSearchKey(objectname));
      }
      else
      {
        stmt.setString(2, "%");
      }

      if (schemaName != null && !(schemaName.equals("")))
      {
        stmt.setString(3, SearchKeyUtils.convertSearchKey(schemaName));
      }
      else
      {
        stmt.setString(3, "%");
      }
      result = stmt.executeQuery();

      // Starts at -1 so the first row written is index 0; this matches the rows addARow creates
      // only when the list is empty on entry.
      int rowNum = -1;

      // Both conditions are checked before each row. With 2000 rows already copied, the loop
      // exits, so the list never grows past 2000.
      while (result.next() && policyList.getRowCount() < 2000)
      {
        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");

        rowNum++;
        policyList.addARow();

        policyList.putDataAt(rowNum, 0, result.getString(1));
        policyList.putDataAt(rowNum, 1, result.getString(2));
        policyList.putDataAt(rowNum, 2, result.getString(3));
        policyList.putDataAt(rowNum, 3, result.getString(4));
        policyList.putDataAt(rowNum, 4, result.getString(5));

        // The sixth column is stored as an Integer rather than a String. getInt returns 0 for an
        // SQL NULL.
        policyList.putDataAt(rowNum, 5, new Integer(result.getInt(6)));
        // Reaching exactly 2000 rows marks the list as truncated, so the caller can report that
        // more rows may exist.
        if (policyList.getRowCount() == 2000)
        {
          policyList.setExcessRows(true);
        }
      }
    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      // Runs on both success and exception, so the result set and statement are released even when
      // the query fails.
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }

  }

  /**
   * Looks up one policy group by name and writes the group name, plus a combined "schema.object"
   * string, back into managePoliciesList. Only the first matching row is used. If no row matches,
   * the list is left unchanged.
   */
  public void getObjectSchemaNameForManagePolicyGroup(EMConnection emConnection, ManagePoliciesList managePoliciesList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_VIEW_POLICY_GROUP_SQL;
      stmt = emConnection.prepareStatement(query);

      String policyGroupName = managePoliciesList.getPolicyGroupName();
      String objectName = managePoliciesList.getObjectName();
      String schemaName = managePoliciesList.getSchemaName();

      // The group name is bound as given, with no search-key conversion and no "%" fallback,
      // unlike schema and object below.
      stmt.setString(1, policyGroupName);

      if (schemaName != null && !(schemaName.equalsIgnoreCase("")))
      {
        stmt.setString(2, schemaName);
      }
      else
      {
        stmt.setString(2, "%");
      }

      if (objectName != null && !(objectName.equalsIgnoreCase("")))
      {
        stmt.setString(3, objectName);
      }
      else
      {
        stmt.setString(3, "%");
      }

      result = stmt.executeQuery();
      if (result.next())
      {
        managePoliciesList.setPolicyGroupName(result.getString(1));

        // Reuses the local variables for the values the database returned. For example, schema
        // "HR" and object "EMPLOYEES" become "HR.EMPLOYEES".
        schemaName = result.getString(2);
        objectName = result.getString(3);
        managePoliciesList.setObjectSchemaName(schemaName + "." + objectName);
      }
    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }

  }

  /**
   * Lists up to 2000 two-column rows for one policy group on one schema object. It follows the
   * same row cap and truncation flag as populatePolicyList.
   */
  public void populateManagePoliciesList(EMConnection emConnection, ManagePoliciesList managePoliciesList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_MANAGE_POLICIES_FOR_POLICY_GROUP_TABLE;
      stmt = emConnection.prepareStatement(query);

      String policyGroupName = managePoliciesList.getPolicyGroupName();
      String objectName = managePoliciesList.getObjectName();
      String schemaName = managePoliciesList.getSchemaName();

      // All three values are bound exactly as read from the list, with no wildcard substitution
      // for empty values.
      stmt.setString(1, policyGroupName);
      stmt.setString(2, schemaName);
      stmt.setString(3, objectName);

      result = stmt.executeQuery();

      int rowNum = -1;

      while (result.next() && managePoliciesList.getRowCount() < 2000)
      {
        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");

        rowNum++;
        managePoliciesList.addARow();

        managePoliciesList.putDataAt(rowNum, 0, result.getString(1));
        managePoliciesList.putDataAt(rowNum, 1, result.getString(2));
        if (managePoliciesList.getRowCount() == 2000)
        {
          managePoliciesList.setExcessRows(true);
        }
      }

    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }

  }

  /**
   * Fills securityRelColList with up to 2000 two-column rows for a single policy on a single
   * object.
   */
  public void populateSecurityRelColumnList(EMConnection emConnection, SecurityRelColumnsList securityRelColList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_SECURITY_REL_COLUMNS_FOR_POLICY;
      stmt = emConnection.prepareStatement(query);

      String policyName = securityRelColList.getPolicyName();
      String schemaName = securityRelColList.getSchemaName();
      String objectName = securityRelColList.getObjectName();

      // Each parameter is set only when its value is non-empty. The order of binding is policy,
      // object, then schema, which the query's placeholders must follow.
      if (policyName != null && !(policyName.equals("")))
      {
        stmt.setString(1, policyName);
      }
      if (objectName != null && !(objectName.equals("")))
      {
        stmt.setString(2, objectName);
      }
      if (schemaName != null && !(schemaName.equals("")))
      {
        stmt.setString(3, schemaName);
      }

      result = stmt.executeQuery();

      int rowNum = -1;

      while (result.next() && securityRelColList.getRowCount() < 2000)
      {
        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");

        rowNum++;
        securityRelColList.addARow();

        securityRelColList.putDataAt(rowNum, 0, result.getString(1));
        securityRelColList.putDataAt(rowNum, 1, result.getString(2));

        if (securityRelColList.getRowCount() == 2000)
        {
          securityRelColList.setExcessRows(true);
        }

      }
    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }

  }

  /**
   * Fills policyGroupList with up to 2000 three-column rows, filtered by group name, schema and
   * object. Empty filters become "%" and other filters are converted with SearchKeyUtils.
   */
  public void populatePolicyGroupList(EMConnection emConnection, PolicyGroupList policyGroupList) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populatePolicyList IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_POLICY_GROUP_MAIN_PAGE_TABLE;
      stmt = emConnection.prepareStatement(query);

      String policyGroupSearchName = policyGroupList.getPolicyGroupSearchName();
      String objectname = policyGroupList.getObjectName();
      String schemaName = policyGroupList.getSchemaName();

      if (policyGroupSearchName != null && !policyGroupSearchName.equals(""))
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(policyGroupSearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }

      // The bind order here is schema before object, the reverse of populatePolicyList. It must
      // match the placeholder order of GET_POLICY_GROUP_MAIN_PAGE_TABLE.
      if (schemaName != null && !(schemaName.equals("")))
      {
        stmt.setString(2, SearchKeyUtils.convertSearchKey(schemaName));
      }
      else
      {
        stmt.setString(2, "%");
      }
      if (objectname != null && !(objectname.equals("")))
      {
        stmt.setString(3, SearchKeyUtils.convertSearchKey(objectname));
      }
      else
      {
        stmt.setString(3, "%");
      }

      result = stmt.executeQuery();
      int rowNum = -1;

      while (result.next() && policyGroupList.getRowCount() < 2000)
      {
        s_log.debug("&&&&&&&&&&&&&&&&&&&&&Inside count");

        rowNum++;
        policyGroupList.addARow();

        policyGroupList.putDataAt(rowNum, 0, result.getString(1));
        policyGroupList.putDataAt(rowNum, 1, result.getString(2));
        policyGroupList.putDataAt(rowNum, 2, result.getString(3));
        if (policyGroupList.getRowCount() == 2000)
        {
          policyGroupList.setExcessRows(true);
        }
      }
    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateQueueTableList OUT");
    }

  }

  /**
   * Lists the column names of one schema object, taken from a qualified "SCHEMA.OBJECT" name.
   * Unlike the other list methods, it copies every row with no 2000-row cap.
   */
  public void populateColumnsList(EMConnection emConnection, ColumnsList list) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSchemaList IN");
    }
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      String query = PolicySQLList.GET_COLUMN_LIST;
      stmt = emConnection.prepareStatement(query);

      String objectName = list.getSchemaObjectName();
      // These defaults are bound whenever the name is null or does not split into exactly two
      // parts.
      String schemaName = "NO_SCHEMA";
      String objName = "NO_OBJECT";
      if (objectName != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(objectName, ".");
        // Only a two-part name is used. "scott.emp" yields schema "scott" and object "emp". "emp"
        // alone or "a.b.c" keeps the defaults.
        if (tokenizer.countTokens() == 2)
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("**************  Valentine Day **** objectName" + objectName);
          }
          schemaName = tokenizer.nextToken();
          objName = tokenizer.nextToken();

        }
      }

      // Both values are upper-cased before binding, so "scott.emp" is queried as "SCOTT" and
      // "EMP".
      stmt.setString(1, schemaName.toUpperCase());
      stmt.setString(2, objName.toUpperCase());

      result = stmt.executeQuery();
      int rowNum = -1;
      while (result.next())
      {

        rowNum++;
        list.addARow();

        list.putDataAt(rowNum, 0, result.getString(1));

      }

    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSchemaList OUT");
    }

  }

  /**
   * Reads the column option of one policy into the attributes object. The cast on the next lines
   * requires a PolicyAttributes instance; any other Attributes type throws ClassCastException
   * before the query is prepared.
   */
  public void populateSecurityRelColumnOption(EMConnection emConnection, Attributes attributes) throws SQLException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSecurityRelColumnOption IN");
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    PolicyAttributes policyAttributes = (PolicyAttributes) attributes;

    try
    {

      String query = PolicySQLList.GET_SECURITY_REL_COLUMN_OPTION_FOR_POLICY;
      stmt = emConnection.prepareStatement(query);
      String policyName = policyAttributes.getName();
      String policyGroup = policyAttributes.getPolicyGroupName();
      String objectName = policyAttributes.getObjectName();
      String schemaName = policyAttributes.getSchemaName();

      // Four values are bound in the order policy, object, schema, group, each only when it is
      // non-empty.
      if (policyName != null && !(policyName.equals("")))
      {
        stmt.setString(1, policyName);
      }
      if (objectName != null && !(objectName.equals("")))
      {
        stmt.setString(2, objectName);
      }
      if (schemaName != null && !(schemaName.equals("")))
      {
        stmt.setString(3, schemaName);
      }
      if (policyGroup != null && !(policyGroup.equals("")))
      {
        stmt.setString(4, policyGroup);
      }

      result = stmt.executeQuery();

      // Only the first row is read, and the value is taken by the column label COLUMN_OPTION
      // rather than by position. If no row matches, the existing option is left as it was.
      if (result.next())
      {
        policyAttributes.setColoumnOption(result.getString("COLUMN_OPTION"));
      }
    }
    catch (SQLException e)
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException throws " + e.toString());
      }

      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);

    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("PolicySQLUtil.populateSecurityRelColumnOption OUT");
    }

  }

}
