/*
 * Fills a PolicyApplObjAttributes from the label security dictionary views. The caller sets the
 * object type, policy name and schema name first, and the table name for tables. initialize then
 * queries the table or schema policy view with those values as bind parameters. It copies the
 * options and status, and for tables also the labeling function and predicate, into the same
 * object. If no row matches, the object is left as it was.
 */
package oracle.sysman.emo.adm.security.ols.appl;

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

public class PolicyApplObjInitializer extends EMObjectInitializer
{
  private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

  public PolicyApplObjInitializer(Locale locale)
  {
    super();
    setLocale(locale);
  }
  public void initialize(Attributes attributes, EMConnection emConnection) throws AdminObjectException
  {
    if(s_log.isDebugEnabled()) s_log.debug("PolicyApplObjInitializer.initialize IN");
    PolicyApplObjAttributes attr = (PolicyApplObjAttributes) attributes;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String query = null;
    try
    {
      if (attr.getObjType() == PolicyApplObjAttributes.TYPE_TABLE)
      {
        query =
          "SELECT TABLE_OPTIONS, " +
          "STATUS, " +
          "FUNCTION, " +
          "PREDICATE " +
          "FROM LBACSYS.DBA_SA_TABLE_POLICIES WHERE POLICY_NAME = ? AND SCHEMA_NAME = ? AND TABLE_NAME = ? ";
        stmt = emConnection.prepareStatement(query);
        stmt.setString(1, attr.getPolicyName());
        stmt.setString(2, attr.getSchemaName());
        stmt.setString(3, attr.getTableName());
        result = stmt.executeQuery();
        // Only the first matching row is used.
        if (result.next())
        {
          String enforcementOptions = result.getString(1);
          String enabled = result.getString(2);
          String labelingFunc = result.getString(3);
          String predicate = result.getString(4);
          // Parsing here also sets the apply, noControl and default summary flags.
          attr.setEnforcementOptions(enforcementOptions);
          // Only a status exactly equal to ENABLED counts as enabled; any other value, or null,
          // gives false.
          if (enabled != null)
          {
            if (attr.ENABLED.equals(enabled))
              attr.setEnabled(new Boolean(true));
            else
              attr.setEnabled(new Boolean(false));
          }
          else
            attr.setEnabled(new Boolean(false));
          
          attr.setLabelingFunc(labelingFunc);
          attr.setPredicate(predicate);
          // After loading, the table name carries the schema prefix and schemaName is cleared;
          // e.g. HR and EMP become tableName "HR.EMP" with no schema. Calling initialize again on
          // the same object would query with these changed values.
          attr.setTableName(attr.getSchemaName()+"."+attr.getTableName());
          attr.setSchemaName(null);  
        }
      }
      else
      {
        query =
          "SELECT SCHEMA_NAME, " +
          "SCHEMA_OPTIONS, " +
          "STATUS " +
          "FROM LBACSYS.DBA_SA_SCHEMA_POLICIES WHERE POLICY_NAME = ? AND SCHEMA_NAME = ?";
        stmt = emConnection.prepareStatement(query);
        stmt.setString(1, attr.getPolicyName());
        stmt.setString(2, attr.getSchemaName());
        result = stmt.executeQuery();
        if (result.next())
        {
          String enforcementOptions = result.getString(2);
          String enabled = result.getString(3);
          attr.setEnforcementOptions(enforcementOptions);
          if (enabled != null)
          {
            if (attr.ENABLED.equals(enabled))
              attr.setEnabled(new Boolean(true));
            else
              attr.setEnabled(new Boolean(false));
          }
          else
            attr.setEnabled(new Boolean(false));
          attr.setSchemaName(attr.getSchemaName());
        }
      }
    }
    catch (SQLException e)
    {
      if(s_log.isDebugEnabled()) s_log.debug("SQLException throws "+e.toString());
      // SQL failures are rethrown as AdminObjectException, with the original exception as the
      // cause.
      throw new AdminObjectException(e.getMessage(), e);
    }
    finally
    {
      // Closes the statement and the result set whether or not the query succeeded.
      JDBCUtil.close(stmt, result);
    }
  }
}
