package oracle.sysman.db.datasecurity.model.redaction.policyexpressions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.db.datasecurity.model.redaction.policyexpressions.bean.PolicyExpressionDefinition;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * The PolicyExpressionListModel class performs Create,Modify,Delete PolicyExpression
 * operations and also it manages the state of these expressions throughout the lifecycle.
 *
 * The expressions which are deleted are kept track of in a separate list.
 *
 */
public class PolicyExpressionListModel extends EMObject
{
  // maintain instance of policyExpressionMgr using static method so that
  // synchronous blocks will help instantiate policyExpressionManager only once
  private PolicyExpressionMgr        instance           = null;
  /**
   * Set only by initializeData; until it runs, every call that passes this to the manager passes
   * null.
   */
  private EMConnection               conn               = null;
  /**
   * Replaced wholesale on each initializeData or resync, so a map obtained earlier goes stale and
   * is not updated.
   */
  private Map<String, PolicyExpressionDefinition> expressionMap      = null;
  private List<PolicyExpressionDefinition> delExpressions     = new ArrayList<PolicyExpressionDefinition> ();



  // constructor
  public PolicyExpressionListModel()
  {
    // make expressionMap as a HashMap
    expressionMap = new HashMap<String, PolicyExpressionDefinition> (16);
  }

  // set the value of the deleted expressions
  public void setDelExpressions(List<PolicyExpressionDefinition> delExpressions)
  {
    // Stores the caller's list itself, so later clearDelExpressions calls clear that same list.
    this.delExpressions = delExpressions;
  }

  // clear the deleted expressions
  public void clearDelExpressions()
  {
    this.delExpressions.clear();
  }

  // get the value of delete expressions
  public List<PolicyExpressionDefinition> getDelExpressions()
  {
    return this.delExpressions;
  }

  // get an EMCOnnection for a target from EM security context
  public EMConnection getEMTargetConnection(String targetName, String targetType)
  {
    // Return value is discarded; this call has no effect on the connection obtained below.
    FacesContext.getCurrentInstance();

    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = null;
    EMConnection conn = null;

    // No null check: if the security context cannot supply a connection, the next line throws
    // NullPointerException.
    targetConn = secContext.getTargetConnection(targetName, targetType);
    conn       = (EMConnection) targetConn.getConnection();
    return conn;
  }

  // get an EMConnection for the current target & target type
  public EMConnection getEMTargetConnection()
  {
    return getEMTargetConnection(getTargetName(), getTargetType());
  }

  // initialize PEM at the first time
  public void initializeData()
  {
    // Must run before modifyPolicyExpression, which is the one operation that never creates the
    // manager on demand.
    instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    this.conn = getEMTargetConnection();
    // The manager also keeps this same map as its own cache, so create, modify and delete update
    // it in place.
    expressionMap = instance.fetchPolicyExpressionsFromDB(conn);
  }

  // return the map object which maintains policy expressions
  public Map<String, PolicyExpressionDefinition> getPolicyExpressionsFromDB()
  {
    return expressionMap;
  }

  // resync with DB
  public Map<String, PolicyExpressionDefinition> resyncPolicyExpressionsFromDB()
  {
    if (instance == null)
    {
      instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    }
    // Reuses the stored connection; if initializeData never ran, conn is null and the fetch fails.
    expressionMap = instance.fetchPolicyExpressionsFromDB(conn);
    return expressionMap;
  }

  // create a new policy expression
  public void createPolicyExpression(PolicyExpressionDefinition exprDefn) throws SQLException
  {
    if (instance == null)
    {
      instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    }
    instance.createPolicyExpression(exprDefn, conn);
  }

  // modifies the expression which is already created
  public void modifyPolicyExpression(PolicyExpressionDefinition exprDefn) throws SQLException
  {
    // Unlike the other operations, instance is not created here, so calling this before
    // initializeData throws NullPointerException.
    instance.modifyPolicyExpression(exprDefn, conn);
  }


  // deletes a expression from repository.
  public void deletePolicyExpression(String exprName) throws SQLException
  {
    if (instance == null)
    {
      instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    }
    instance.deletePolicyExpression(exprName, conn);
  }

  // removes the expression from all columns associated with it
  public void removeAssociationWithPE(PolicyExpressionDefinition defn) throws SQLException
  {
    if (instance == null)
    {
      instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
    }
    instance.removePolicyExpressionFromColumn(defn, conn);
  }

  // for a given expressionName the object is returned
  public PolicyExpressionDefinition viewPolicyExpression(String exprName)
  {
    PolicyExpressionDefinition defn = null;
    if (exprName != null)
    {
      defn = expressionMap.get(exprName);
      if (defn == null)
      {
        // A miss in the cache triggers one full reload; the lookup is retried once and may still
        // return null.
        resyncPolicyExpressionsFromDB();
        defn = expressionMap.get(exprName);
      }
    }
    return defn;
  }


  // get columns associated with a expression
  public PolicyExpressionDefinition getColumnsAssociatedWithPE(String exprName)
  {
    PolicyExpressionDefinition defn = null;
    if (exprName != null)
    {
      if (instance == null)
      {
        instance = PolicyExpressionMgr.getPolicyExpressionMgrInstance();
      }
      // Hits the database on every call; the result is not cached in expressionMap.
      defn = instance.fetchColumnsAssociatedWithPE(conn, exprName);
    }
    return defn;
  }

}
