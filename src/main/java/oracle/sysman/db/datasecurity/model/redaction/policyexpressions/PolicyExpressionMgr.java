package oracle.sysman.db.datasecurity.model.redaction.policyexpressions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.ObjectExpressionAssociation;
import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.PolicyExpressionDefinition;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

// This class deals with ManyToMany relationship between objects and PolicyExpressions
public class PolicyExpressionMgr implements PolicyExpressionSQL
{
  private volatile Map<String, PolicyExpressionDefinition> expressionMap = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyExpressionMgr.class);
  /**
   * Created eagerly at class load, so the null checks in getPolicyExpressionMgrInstance never find
   * null; the single instance and its cache are shared by every model object in the JVM.
   */
  private volatile static PolicyExpressionMgr policyExprMgr = new PolicyExpressionMgr();


  // private constructor
  private PolicyExpressionMgr()
  {
  }

  /**
   * Double checked object instantiation :
   * Returns a singleton instance for PolicyExpressionManager.
   *
   * @return - returns a PolicyExpressionManager instance
   */
  public static PolicyExpressionMgr getPolicyExpressionMgrInstance()
  {
    if (policyExprMgr == null)
    {
      synchronized(PolicyExpressionMgr.class)
      {
        if (policyExprMgr == null)
        {
          policyExprMgr = new PolicyExpressionMgr();
        }
      }
    }
    return policyExprMgr;
  }


  /**
   * Lists all the policyexpressions associated w/ particular target from repository
   *
   * @param - conn: EMConnection instance
   *
   * @return - returns all the expressions associated with a particular target
   *
   */
  public Map<String, PolicyExpressionDefinition> fetchPolicyExpressionsFromDB(EMConnection conn)
  {
    // Each successful fetch replaces the shared cache with a new map; callers holding the previous map keep a
    // detached copy.
    Map<String, PolicyExpressionDefinition> exprs = new ConcurrentHashMap<String, PolicyExpressionDefinition>();
    Statement statement = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;

    try
    {
      statement = conn.createStatement();
      rs = statement.executeQuery(LIST_POLICY_EXPRESSION);
      while (rs.next() )
      {
        String expName = rs.getString("POLICY_EXPRESSION_NAME");
        // Rows with a null or empty name are skipped, so the map never holds an empty key.
        if (expName != null && expName.length() > 0 )
        {
           PolicyExpressionDefinition expDefn = new PolicyExpressionDefinition();
           expDefn.setExpressionName(expName);
           expDefn.setExpressionDescription(rs.getString("POLICY_EXPRESSION_DESCRIPTION"));
           expDefn.setExpression(rs.getString("EXPRESSION"));
           // Keyed by name, so duplicate rows for one expression collapse into one entry and the
           // last row wins.
           exprs.put(expDefn.getExpressionName(), expDefn);
        }
      }
      expressionMap = exprs;

    }
    catch (SQLException e)
    {
       // Errors are logged and swallowed; callers receive whatever was read before the failure,
       // possibly an empty map, with no indication of error.
       s_log.error("Unable to get the repository connection ", e);
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      JDBCUtil.close(pStatement, rs);
    }

    return exprs;
  }


  /**
   * Get the PolicyExpression details which are associated with object/column.
   *
   * @param conn - EMConnection instance
   * @param exprName - name of the expression
   * @return - returns the associated all object/column details
   */
  public PolicyExpressionDefinition fetchColumnsAssociatedWithPE(EMConnection conn, String exprName)
  {
    Statement statement = null;
    PreparedStatement pStatement = null;
    ResultSet rs = null;
    PolicyExpressionDefinition expDefn = null;
    List<ObjectExpressionAssociation> association = new ArrayList<ObjectExpressionAssociation> ();
    int counter = 0;
    try
    {
      pStatement = conn.prepareStatement(COLS_ASSOCIATED_WTIH_EXPRESSION);
      pStatement.setString(1, exprName);
      rs = pStatement.executeQuery();
      while (rs.next() )
      {
         ObjectExpressionAssociation objAssociation = new ObjectExpressionAssociation();
         objAssociation.setExpressionName(exprName);
         // The expression fields are taken from the first row only; every row adds one
         // association. With no rows, null is returned.
         if (counter == 0)
         {
           expDefn = new PolicyExpressionDefinition();
           expDefn.setExpressionName(rs.getString("POLICY_EXPRESSION_NAME"));
           expDefn.setExpression(rs.getString("EXPRESSION"));
           expDefn.setExpressionDescription(rs.getString("POLICY_EXPRESSION_DESCRIPTION"));
           objAssociation.setSchema(rs.getString("OBJECT_OWNER"));
           objAssociation.setObject(rs.getString("OBJECT_NAME"));
           objAssociation.setColumn(rs.getString("COLUMN_NAME"));
         }
         else
         {
           objAssociation.setSchema(rs.getString("OBJECT_OWNER"));
           objAssociation.setObject(rs.getString("OBJECT_NAME"));
           objAssociation.setColumn(rs.getString("COLUMN_NAME"));
         }
         association.add(objAssociation);
         counter ++;
      }
      if (expDefn != null)
      {
        // Only set when at least one row matched, so a null return means no associated columns or
        // a failed query.
        expDefn.setExprObjAssociaionList(association);
      }
    }
    catch (SQLException e)
    {
       s_log.error("Unable to get the repository connection ", e);
       // On SQL error, a partly built definition may be returned, and its association list is
       // never attached.
       return expDefn;
    }
    finally
    {
      JDBCUtil.close(statement, rs);
      JDBCUtil.close(pStatement, rs);
    }

    return expDefn;
  }

  /**
   * Get policy expression details for a expression name.
   *
   * @param conn - EMConnection instance
   * @param polExpName - name of the expression
   * @return - returns PolicyExpression object for a particular expression name
   *
   */
  public PolicyExpressionDefinition fetchPolicyExprDetails(EMConnection conn, String polExpName)
  {
    // Lazily loads the cache if no fetch has succeeded yet; after that, a missing name returns null
    // without reloading.
    Map<String, PolicyExpressionDefinition> cache = this.expressionMap;
    if (cache == null)
    {
      cache = fetchPolicyExpressionsFromDB(conn);
    }
    return cache.get(polExpName);
  }


  /**
   * Creates a policy expression. This method invokes a built-in PL/SQL API
   *
   * @param defn - PolicyExpressionDefinition object
   * @param conn - EMConnection instance
   *
   * @throws SQLException - if any error occurs during this operation
   */
  public void createPolicyExpression(PolicyExpressionDefinition defn, EMConnection conn) throws SQLException
  {
    PreparedStatement statement = null;
    try
    {
      String sSql = " BEGIN " +
                    " DBMS_REDACT.CREATE_POLICY_EXPRESSION " +
                    " (policy_expression_name => ?, " +
                    " expression => ?, " +
                    " policy_expression_description => ?" +
                    ");" +
                    " END; ";

      statement = conn.prepareStatement(sSql);
      statement.setString(1, defn.getExpressionName());
      statement.setString(2, defn.getExpression());
      statement.setString(3, defn.getExpressionDescription());
      statement.executeUpdate();
      //cache related operation
      if (expressionMap != null) expressionMap.put(defn.getExpressionName(), defn);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement);
    }

  }

  /**
   * Modifies already created policy expression by invoking a PL/SQL API
   *
   * @param defn -  PolicyExpressionDefinition object
   * @param conn - EMConnection instance
   *
   * @throws SQLException - if any error occurs during this operation
   */
  public void modifyPolicyExpression(PolicyExpressionDefinition defn, EMConnection conn) throws SQLException
  {
    PreparedStatement statement = null;
    try
    {
      String sSql = " BEGIN " +
                    " DBMS_REDACT.UPDATE_POLICY_EXPRESSION " +
                    " (policy_expression_name => ?, " +
                    " expression => ?, " +
                    " policy_expression_description => ?" +
                    ");" +
                    " END; ";

      statement = conn.prepareStatement(sSql);
      statement.setString(1, defn.getExpressionName());
      statement.setString(2, defn.getExpression());
      statement.setString(3, defn.getExpressionDescription());
      statement.executeUpdate();

      //cache related operation
      if (expressionMap != null) expressionMap.put(defn.getExpressionName(), defn);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }


  /**
   * Deletes a particular policy expression by invoking PL/SQL procedure
   *
   * @param exprName - Name of the policy expression
   * @param conn - EMConnection instance
   *
   * @throws SQLException - if any error occurs during this operation
   */
  public void deletePolicyExpression(String exprName, EMConnection conn) throws SQLException
  {
    PreparedStatement statement = null;
    try
    {
      String sSql = " BEGIN " +
                    " DBMS_REDACT.DROP_POLICY_EXPRESSION " +
                    " (policy_expression_name => ?)" +
                    "; END; ";

      statement = conn.prepareStatement(sSql);
      statement.setString(1, exprName);
      statement.executeUpdate();

      //cache related operation
      if (expressionMap != null) expressionMap.remove(exprName);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement);
    }
  }


  /**
   * Remove all columns/objects associated with a policy expression.
   * This method basically de-associates all columns from a expression
   *
   * @param defn - PolicyExpression object
   * @param conn - EMConnection instance
   *
   * @throws SQLException - if an error occurs during this operation
   */
  public void removePolicyExpressionFromColumn(PolicyExpressionDefinition defn, EMConnection conn) throws SQLException
  {
    PreparedStatement statement = null;
    // Passing a null expression name to this procedure detaches the column from the expression;
    // passing the name re-attaches it.
    String sSql = "BEGIN " +
                  " DBMS_REDACT.APPLY_POLICY_EXPR_TO_COL " +
                  " (OBJECT_SCHEMA => ?, " +
                  " object_name => ?, " +
                  " column_name => ?, " +
                  " policy_expression_name => ?" +
                  "); END; ";

    int index = 0;
    try
    {
      for (ObjectExpressionAssociation obj : defn.getExprObjAssociaionList())
      {
        int i = 1;
        // Associations missing a schema, object or column are skipped and do not count toward
        // index.
        if (validateObjExpressionAssociation(obj))
        {
          statement = conn.prepareStatement(sSql);
          statement.setString(i++, obj.getSchema());
          statement.setString(i++, obj.getObject());
          statement.setString(i++, obj.getColumn());
          // A null here detaches the expression from this column.
          statement.setString(i++, null);
          statement.executeUpdate();
          index ++;
          JDBCUtil.close(statement);
        }
      }
    }
    catch (Exception e)
    {
      JDBCUtil.close(statement);
      // if any error occurs during applying policies should be undone
      // re-associate the expression with the columns already processed
      try
      {
        // Re-attaches the expression to every valid association, starting from the first, while
        // index is positive. With two detached, index 2 allows two re-attach calls.
        for (ObjectExpressionAssociation obj : defn.getExprObjAssociaionList())
        {
          if (index > 0)
          {
            int i = 1;
            if (validateObjExpressionAssociation(obj))
            {
              statement = conn.prepareStatement(sSql);
              statement.setString(i++, obj.getSchema());
              statement.setString(i++, obj.getObject());
              statement.setString(i++, obj.getColumn());
              // The expression name taken from each association is used to restore the link.
              statement.setString(i++, obj.getExpressionName());
              statement.executeUpdate();
              index --;
              JDBCUtil.close(statement);
            }
          }
        }
      }
      catch (Exception exc)
      {
        throw exc;
      }
      throw e;
    }
    finally
    {
      // Also closes a statement left open when the rollback fails, because the loop
      // closes only statements that finished.
      JDBCUtil.close(statement);
    }
  }

  /**
   * Validate object/expression association.
   *
   * @param obj - ObjectExpressionAssociation object
   * @return - boolean value in case of valid object
   */
  private boolean validateObjExpressionAssociation(ObjectExpressionAssociation obj)
  {
    boolean isValid = false;
    // All three parts must be non-null and non-empty; an empty column name makes the association
    // invalid.
    if (obj.getSchema() != null && obj.getSchema().length() > 0 && obj.getObject() != null && obj.getObject().length() > 0
        && obj.getColumn() != null && obj.getColumn().length() > 0)
    {
      isValid = true;
    }
    return isValid;
  }

}
