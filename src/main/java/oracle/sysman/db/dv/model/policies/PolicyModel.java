/*
 * Holds one editable policy (description, state, selection flag and lists of realms, command rules
 * and owners) and turns it into DVSYS.DBMS_MACADM procedure calls wrapped in JdbcPrepareStatement
 * objects. initializeData loads the fields and the three lists through PolicyService when the id
 * is not -1, then stores a deep clone as the original object. getEditJPrepStmts compares the
 * current model with that snapshot, so initializeData must run before commitEdit or getEditSQLs.
 * Create builds one create call plus an add call for every list entry. commitCreate and commitEdit
 * execute these statements, while getCreateSQLs and getEditSQLs render the same lists as text and
 * fall back to a localized no-changes message.
 */
package oracle.sysman.db.dv.model.policies;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.dv.model.util.SQLUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Implements Cloneable so that clone() can take the snapshot that edits are compared against.
 */
public class PolicyModel extends DVBaseModel implements Cloneable {

  /**
   * Debug lines built with this logger print only the SQL templates with their ? placeholders,
   * never the bound values.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PolicyModel.class);

  /**
   * Starts as an empty string, not null. getEditJPrepStmts calls equals on it, so a null stored
   * through setDescription on the current model would throw there.
   */
  private String description = ""; //$NON-NLS-1$

  /**
   * Order is kept. buildAddRealmsToCreatePolicySQL emits one call per entry in this order.
   */
  private List <PolicyRealmModel> realmsList;

  private List <PolicyCmdRuleModel> cmdRulesList;

  private List <PolicyOwnerModel> ownersList;

  private boolean isOracleSupplied;

  /**
   * getStateText and getStateNum recognize only ENABLED, DISABLED, SIMULATION and PARTIAL. Any
   * other value falls back to the enabled text and code 1. It must not be null, because a switch
   * on a null String throws NullPointerException.
   */
  private String state = "ENABLED"; //$NON-NLS-1$

  /**
   * A plain flag kept for callers. Nothing else in this class reads it.
   */
  private boolean isSelected;

  /**
   * Starting with empty lists lets the add methods, the build methods and clone iterate without
   * null checks. Those methods need non-null lists, even though the setters accept null and the
   * getXxxListNum methods treat null as 0.
   */
  public PolicyModel () {
    realmsList = new ArrayList <PolicyRealmModel> ();
    cmdRulesList = new ArrayList <PolicyCmdRuleModel> ();
    ownersList = new ArrayList <PolicyOwnerModel> ();
  }

  /**
   * A linear scan by equals drops duplicates and keeps insertion order. Adding A, B, A leaves [A,
   * B].
   */
  public void addRealm (PolicyRealmModel realm) {
    for (PolicyRealmModel existingRealm : realmsList) {
      if (existingRealm.equals (realm)) {
 return;
      }
    }
    realmsList.add (realm);
  }

  /**
   * Works like addRealm. A rule equal to one already held is ignored, so the create path never
   * adds the same rule twice.
   */
  public void addCmdRule (PolicyCmdRuleModel cmdRule) {

    for (PolicyCmdRuleModel existingCmdRule : cmdRulesList) {
      if (existingCmdRule.equals (cmdRule)) {
 return;
      }
    }
    cmdRulesList.add (cmdRule);
  }

  /**
   * Same duplicate check by equals as addRealm, applied to owners.
   */
  public void addOwner (PolicyOwnerModel owner) {
    for (PolicyOwnerModel existingOwner : ownersList) {
      if (existingOwner.equals (owner)) {
 return;
      }
    }
    ownersList.add (owner);
  }

  /**
   * Stores the caller's list itself, so later changes the caller makes to that list also show up
   * in this model.
   */
  public void setRealmsList (List <PolicyRealmModel> realmsList) {
    this.realmsList = realmsList;
  }

  public List <PolicyRealmModel> getRealmsList () {
    return realmsList;
  }

  /**
   * Returns 0 for a null list instead of throwing.
   */
  public int getRealmsListNum () {
    return realmsList == null ? 0 : realmsList.size ();
  }

  public void setCmdRulesList (List <PolicyCmdRuleModel> cmdRulesList) {
    this.cmdRulesList = cmdRulesList;
  }

  public List <PolicyCmdRuleModel> getCmdRulesList () {
    return cmdRulesList;
  }

  public int getCmdRulesListNum () {
    return cmdRulesList == null ? 0 : cmdRulesList.size ();
  }

  public void setOwnersList (List <PolicyOwnerModel> ownersList) {
    this.ownersList = ownersList;
  }

  public List <PolicyOwnerModel> getOwnersList () {
    return ownersList;
  }

  public int getOwnersListNum () {
    return ownersList == null ? 0 : ownersList.size ();
  }

  public void setDescription (String description) {
    this.description = description;

  }

  public String getDescription () {
    return description;
  }

  /**
   * Only stored and displayed here. None of the SQL built by this class binds this flag.
   */
  public void setIsOracleSupplied (boolean isOracleSupplied) {
    this.isOracleSupplied = isOracleSupplied;
  }

  public boolean getIsOracleSupplied () {
    return isOracleSupplied;
  }

  /**
   * Looks up the bundle for the locale of the current EMExecutionContext on every call and returns
   * the text under key YES or NO.
   */
  public String getIsOracleSuppliedText () {

    ResourceBundle rscBundle = ResourceBundle.getBundle ("oracle.sysman.db.dv.model.rsc.DbDvModelMsg", //$NON-NLS-1$
        EMExecutionContext.getExecutionContext ().getLocale ());
    if (isOracleSupplied) {
      return rscBundle.getString ("YES");
    }
    return rscBundle.getString ("NO");
  }

  public void setState (String state) {
    this.state = state;
  }

  public String getState () {
    return this.state;
  }

  /**
   * STATUS_ENABLED is loaded before the switch, so an unrecognized state shows as enabled.
   * SIMULATION maps to the STATUS_TRAINING key.
   */
  public String getStateText () {
    ResourceBundle rscBundle = ResourceBundle.getBundle ("oracle.sysman.db.dv.model.rsc.DbDvModelMsg", //$NON-NLS-1$
        EMExecutionContext.getExecutionContext ().getLocale ());
    String stateText = rscBundle.getString ("STATUS_ENABLED"); //$NON-NLS-1$
    switch (state) {
      case "ENABLED":
        stateText = rscBundle.getString ("STATUS_ENABLED"); //$NON-NLS-1$
        break;
      case "DISABLED":
        stateText = rscBundle.getString ("STATUS_DISABLED"); //$NON-NLS-1$
        break;
      case "SIMULATION":
        stateText = rscBundle.getString ("STATUS_TRAINING"); //$NON-NLS-1$
        break;
      case "PARTIAL":
        stateText = rscBundle.getString ("STATUS_PARTIAL"); //$NON-NLS-1$
        break;
      default:
        break;
    }

    return stateText;
  }

  /**
   * Gives the numeric code bound as policy_state in the create and state-update calls: ENABLED 1,
   * DISABLED 0, SIMULATION 2, PARTIAL 3. Unknown strings keep 1; for example "SIMULATION" gives 2.
   */
  public Long getStateNum () {
    Long stateNum = 1L;
    switch (state) {
      case "ENABLED":
        stateNum = 1L;
        break;
      case "DISABLED":
        stateNum = 0L;
        break;
      case "SIMULATION":
        stateNum = 2L;
        break;
      case "PARTIAL":
        stateNum = 3L;
        break;
      default:
        break;
    }
    return stateNum;
  }

  /*
   * Each Model may be getting specific data. Model specific
   * Data maybe fetched through respective DAO objects.
   */
  public void initializeData () {

    // An id of -1 marks a policy not yet created. In that case nothing is loaded and no original
    // object is stored, so getEditJPrepStmts would have no snapshot to compare against.
    EMConnection conn = this.getEMConnection ();
    // Do if this is already created
    if (this.getId () != -1) {
      try {
        // TODO: put this in DAO
        PolicyService.initializePolicy (conn, this);

        /*
         * Each Policy is associated with List of PolicyRealmObj
         */
        List <PolicyRealmModel> listPolicyRealmObjs = PolicyService.getPolicyRealmObjects (conn, this.getId ());
        s_log.debug ("the list of associated realms is" + listPolicyRealmObjs); //$NON-NLS-1$
        setRealmsList (listPolicyRealmObjs);

        List <PolicyCmdRuleModel> listPolicyCmdRuleObjs = PolicyService.getPolicyCmdRuleObjects (conn, this.getId ());
        s_log.debug ("the list of associated cmd rules is" + listPolicyCmdRuleObjs); //$NON-NLS-1$
        setCmdRulesList (listPolicyCmdRuleObjs);

        /*
         * Each Policy is associated with List of Owners
         */
        List <PolicyOwnerModel> listPolicyOwners = PolicyService.getPolicyOwners (conn, this.getName ());
        // Owners are fetched by policy name, while realms and command rules are fetched by id.
        s_log.debug ("the list of associated owners is" + listPolicyOwners); //$NON-NLS-1$
        setOwnersList (listPolicyOwners);

        // The snapshot is taken only after all three lists are loaded, so the edit diff starts
        // from the database state rather than from empty lists.
        setOriginalObject ((PolicyModel) this.clone ());
      } catch (Exception e) {
        // Any failure, including one from PolicyService, is rethrown as IllegalStateException with
        // the cause attached. The original object is then left unset.
        s_log.error ("Exception in initializeData" + e); //$NON-NLS-1$
        throw new IllegalStateException ("Exception in initializeData", e); //$NON-NLS-1$
      }
    }

  }

  /**
   * Runs the statements in list order, getting a connection for the model's target before each
   * one. A SQLException stops the loop, and statements already run are not undone here.
   */
  public void commitCreate () throws SQLException {
    List <JdbcPrepareStatement> listCreateJPrepStmts = getCreateJPrepStmts ();
    for (JdbcPrepareStatement jPrepStmt : listCreateJPrepStmts) {
      jPrepStmt.executeQuery (getEMConnection (getTargetName (), getTargetType ()));
    }
  }

  /**
   * Order matters: the policy must exist before the add calls, which name it, run. The result is
   * the create call, then realms, then command rules, then owners.
   */
  private List <JdbcPrepareStatement> getCreateJPrepStmts () {
    List <JdbcPrepareStatement> listCreateJPrepStmts = new ArrayList <JdbcPrepareStatement> ();

    JdbcPrepareStatement jPrepStmt1 = buildCreatePolicySQL ();
    listCreateJPrepStmts.add (jPrepStmt1);

    List <JdbcPrepareStatement> listAddRealmsJPrepStmts = buildAddRealmsToCreatePolicySQL ();
    listCreateJPrepStmts.addAll (listAddRealmsJPrepStmts);

    List <JdbcPrepareStatement> listAddCmdRulesJPrepStmts = buildAddCmdRulesToCreatePolicySQL ();
    listCreateJPrepStmts.addAll (listAddCmdRulesJPrepStmts);

    List <JdbcPrepareStatement> listAddOwnersJPrepStmts = buildAddOwnersToCreatePolicySQL ();
    listCreateJPrepStmts.addAll (listAddOwnersJPrepStmts);

    return listCreateJPrepStmts;

  }

  /**
   * Runs the diff statements in order, like commitCreate. It relies on the original object that
   * initializeData stored.
   */
  public void commitEdit () throws SQLException {
    List <JdbcPrepareStatement> listEditJPrepStmts = getEditJPrepStmts ();
    for (JdbcPrepareStatement jPrepStmt : listEditJPrepStmts) {
      jPrepStmt.executeQuery (getEMConnection (getTargetName (), getTargetType ()));
    }
  }

  /**
   * Builds the statements in a fixed order: rename, description, state, realm deletes, realm adds,
   * rule deletes, rule adds, owner deletes, owner adds. Because the rename comes first, every
   * later call binds the new name. For example, renaming P1 to P2 and removing realm R yields
   * RENAME_POLICY(P1, P2) and then DELETE_REALM_FROM_POLICY(P2, R).
   */
  private List <JdbcPrepareStatement> getEditJPrepStmts () {
    List <JdbcPrepareStatement> listEditJPrepStmts = new ArrayList <JdbcPrepareStatement> ();
    PolicyModel originalPolicy = (PolicyModel) getOriginalObject ();

    // Compares names with equals, so this model's name must be non-null.
    if (!(this.getName ().equals (originalPolicy.getName ()))) {
      JdbcPrepareStatement jPrepStmt1 = buildRenamePolicySQL (originalPolicy);
      listEditJPrepStmts.add (jPrepStmt1);
    }

    // this.getDescription() must be non-null here. A null on the current side throws
    // NullPointerException, while a null only on the original side just counts as a change.
    if (!(this.getDescription ().equals (originalPolicy.getDescription ()))) {
      JdbcPrepareStatement jPrepStmt2 = buildUpdatePolicyDescSQL (originalPolicy);
      listEditJPrepStmts.add (jPrepStmt2);
    }

    // A state change is sent as the numeric code from getStateNum, not as the string.
    if (!(this.getState ().equals (originalPolicy.getState ()))) {
      JdbcPrepareStatement jPrepStmt3 = buildUpdatePolicyStateSQL (originalPolicy);
      listEditJPrepStmts.add (jPrepStmt3);
    }

    List <PolicyRealmModel> currentPolicyRealmObjs = this.getRealmsList ();
    List <PolicyRealmModel> origPolicyRealmObjs = originalPolicy.getRealmsList ();
    boolean isDeleteRealmRequired = false;
    // Deletion pass: each original realm with no equal entry in the current list produces one
    // DELETE_REALM_FROM_POLICY. With original [A, B] and current [B, C], this pass deletes A and
    // the next pass adds C. Entries present in both lists produce nothing.
    for (int i = 0; i < origPolicyRealmObjs.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyRealmModel origPolicyRealmObj = origPolicyRealmObjs.get (i);
      boolean foundInCurrentList = false;
      for (int j = 0; j < currentPolicyRealmObjs.size (); j++) {
        PolicyRealmModel currentPolicyRealmObj = currentPolicyRealmObjs.get (j);
        if (origPolicyRealmObj.equals (currentPolicyRealmObj)) {
          foundInCurrentList = true;
          break;
        }
      }
      if (!foundInCurrentList) {
        isDeleteRealmRequired = true;
        String delRealmFromPolicySQl = " DVSYS.DBMS_MACADM.DELETE_REALM_FROM_POLICY(policy_name => ?, realm_name =>? ); "; //$NON-NLS-1$
        Object bindings[] = new Object[2];
        bindings[0] = this.getName ();
        // The delete binds the realm name from the original entry, since that is the one being
        // removed.
        bindings[1] = origPolicyRealmObj.getRealmName ();
        jPrepStmt.addSqlString (delRealmFromPolicySQl, bindings);
        s_log.debug ("The delRealmFromPolicySQl SQL is " + delRealmFromPolicySQl); //$NON-NLS-1$
        listEditJPrepStmts.add (jPrepStmt);
      }
    }

    boolean isAddRealmRequired = false;
    // Addition pass, the mirror of the deletion pass: each current realm missing from the original
    // list produces one ADD_REALM_TO_POLICY. Both passes compare in nested loops, so the cost
    // grows with the product of the two list sizes.
    for (int i = 0; i < currentPolicyRealmObjs.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyRealmModel currentPolicyRealmObj = currentPolicyRealmObjs.get (i);
      boolean foundInOrigList = false;
      for (int j = 0; j < origPolicyRealmObjs.size (); j++) {
        PolicyRealmModel origPolicyRealmObj = origPolicyRealmObjs.get (j);
        if (currentPolicyRealmObj.equals (origPolicyRealmObj)) {
          foundInOrigList = true;
          break;
        }
      }
      if (!foundInOrigList) {
        isAddRealmRequired = true;
        String addRealmToPolicySQl = " DVSYS.DBMS_MACADM.ADD_REALM_TO_POLICY(policy_name => ?, realm_name =>? ); "; //$NON-NLS-1$
        Object bindings[] = new Object[2];
        bindings[0] = this.getName ();
        bindings[1] = currentPolicyRealmObj.getRealmName ();
        jPrepStmt.addSqlString (addRealmToPolicySQl, bindings);
        s_log.debug ("The addRealmToPolicySQl SQL is " + addRealmToPolicySQl); //$NON-NLS-1$
        listEditJPrepStmts.add (jPrepStmt);
      }
    }

    List <PolicyCmdRuleModel> currentPolicyCmdRuleObjs = this.getCmdRulesList ();
    List <PolicyCmdRuleModel> origPolicyCmdRuleObjs = originalPolicy.getCmdRulesList ();
    boolean isDeleteCmdRuleRequired = false;
    // The same delete-then-add diff applied to command rules. A rule whose fields changed differs
    // by equals, so it is removed in its old form and added in its new form.
    for (int i = 0; i < origPolicyCmdRuleObjs.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyCmdRuleModel origPolicyCmdRuleObj = origPolicyCmdRuleObjs.get (i);
      boolean foundInCurrentList = false;
      for (int j = 0; j < currentPolicyCmdRuleObjs.size (); j++) {
        PolicyCmdRuleModel currentPolicyCmdRuleObj = currentPolicyCmdRuleObjs.get (j);
        if (origPolicyCmdRuleObj.equals (currentPolicyCmdRuleObj)) {
          foundInCurrentList = true;
          break;
        }
      }
      if (!foundInCurrentList) {
        isDeleteCmdRuleRequired = true;
        String delCmdRuleFromPolicySQl = " DVSYS.DBMS_MACADM.DELETE_CMD_RULE_FROM_POLICY(policy_name => ?, command =>?, " + //$NON-NLS-1$
            "object_owner =>?, object_name =>?, clause_name =>?, parameter_name =>?, " + //$NON-NLS-1$
            "event_name =>?, component_name =>?, action_name =>?  ); "; //$NON-NLS-1$
        // The nine bindings follow the placeholder order: policy name, command, object owner,
        // object name, clause, clause parameter, event, component, action. Reordering either side
        // would bind values to the wrong parameters.
        Object bindings[] = new Object[9];
        bindings[0] = this.getName ();
        bindings[1] = origPolicyCmdRuleObj.getCommand ();
        bindings[2] = origPolicyCmdRuleObj.getObjectOwner ();
        bindings[3] = origPolicyCmdRuleObj.getObjectName ();
        bindings[4] = origPolicyCmdRuleObj.getClause ();
        bindings[5] = origPolicyCmdRuleObj.getClauseParam ();
        bindings[6] = origPolicyCmdRuleObj.getEventName ();
        bindings[7] = origPolicyCmdRuleObj.getComponentName ();
        bindings[8] = origPolicyCmdRuleObj.getActionName ();

        jPrepStmt.addSqlString (delCmdRuleFromPolicySQl, bindings);
        s_log.debug ("The delCmdRuleFromPolicySQl SQL is " + delCmdRuleFromPolicySQl); //$NON-NLS-1$
        listEditJPrepStmts.add (jPrepStmt);
      }
    }

    boolean isAddCmdRuleRequired = false;
    for (int i = 0; i < currentPolicyCmdRuleObjs.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyCmdRuleModel currentPolicyCmdRuleObj = currentPolicyCmdRuleObjs.get (i);
      boolean foundInOrigList = false;
      for (int j = 0; j < origPolicyCmdRuleObjs.size (); j++) {
        PolicyCmdRuleModel origPolicyCmdRuleObj = origPolicyCmdRuleObjs.get (j);
        if (currentPolicyCmdRuleObj.equals (origPolicyCmdRuleObj)) {
          foundInOrigList = true;
          break;
        }
      }
      if (!foundInOrigList) {
        isAddCmdRuleRequired = true;
        String addCmdRuleToPolicySQl = " DVSYS.DBMS_MACADM.ADD_CMD_RULE_TO_POLICY(policy_name => ?, command =>?, " + //$NON-NLS-1$
            "object_owner =>?, object_name =>?, clause_name =>?, parameter_name =>?, " + //$NON-NLS-1$
            "event_name =>?, component_name =>?, action_name =>?   ); "; //$NON-NLS-1$

        // Bound from the current entry, in the same nine-value order as the delete call.
        Object bindings[] = new Object[9];
        bindings[0] = this.getName ();
        bindings[1] = currentPolicyCmdRuleObj.getCommand ();
        bindings[2] = currentPolicyCmdRuleObj.getObjectOwner ();
        bindings[3] = currentPolicyCmdRuleObj.getObjectName ();
        bindings[4] = currentPolicyCmdRuleObj.getClause ();
        bindings[5] = currentPolicyCmdRuleObj.getClauseParam ();
        bindings[6] = currentPolicyCmdRuleObj.getEventName ();
        bindings[7] = currentPolicyCmdRuleObj.getComponentName ();
        bindings[8] = currentPolicyCmdRuleObj.getActionName ();

        jPrepStmt.addSqlString (addCmdRuleToPolicySQl, bindings);
        s_log.debug ("The addCmdRuleToPolicySQl SQL is " + addCmdRuleToPolicySQl); //$NON-NLS-1$
        listEditJPrepStmts.add (jPrepStmt);
      }
    }

    List <PolicyOwnerModel> currentPolicyOwners = this.getOwnersList ();
    List <PolicyOwnerModel> origPolicyOwners = originalPolicy.getOwnersList ();
    // The owner diff follows the same pattern as realms and rules, comparing entries with equals.
    for (int i = 0; i < origPolicyOwners.size (); i++) {
      PolicyOwnerModel origPolicyOwner = origPolicyOwners.get (i);
      boolean foundInCurrentList = false;
      for (int j = 0; j < currentPolicyOwners.size (); j++) {
        PolicyOwnerModel currentPolicyOwner = currentPolicyOwners.get (j);
        if (origPolicyOwner.equals (currentPolicyOwner)) {
          foundInCurrentList = true;
          break;
        }
      }
      if (!foundInCurrentList) {
        String delOwnerFromPolicySQl = " DVSYS.DBMS_MACADM.DELETE_OWNER_FROM_POLICY(policy_name => ?, owner_name => ?); "; //$NON-NLS-1$
        Object bindings[] = new Object[2];
        bindings[0] = this.getName ();

        // The user name is bound inside double quotes; for example, HR is sent as "HR".
        bindings[1] = "\"" + origPolicyOwner.getUserName () + "\""; //$NON-NLS-1$
        s_log.debug ("The delOwnerFromPolicySQl SQL is " + delOwnerFromPolicySQl); //$NON-NLS-1$
        JdbcPrepareStatement jPrepStmtDelOwner = new JdbcPrepareStatement ();
        jPrepStmtDelOwner.addSqlString (delOwnerFromPolicySQl, bindings);
        listEditJPrepStmts.add (jPrepStmtDelOwner);
      }
    }

    for (int i = 0; i < currentPolicyOwners.size (); i++) {
      PolicyOwnerModel currentPolicyOwner = currentPolicyOwners.get (i);
      boolean foundInOrigList = false;
      for (int j = 0; j < origPolicyOwners.size (); j++) {
        PolicyOwnerModel origPolicyOwner = origPolicyOwners.get (j);
        if (currentPolicyOwner.equals (origPolicyOwner)) {
          foundInOrigList = true;
          break;
        }
      }
      if (!foundInOrigList) {
        String addOwnerToPolicySQl = " DVSYS.DBMS_MACADM.ADD_OWNER_TO_POLICY(policy_name => ?, owner_name => ?); "; //$NON-NLS-1$
        Object bindings[] = new Object[2];
        bindings[0] = this.getName ();
        // Quoted the same way as in the delete pass and in buildAddOwnersToCreatePolicySQL, so
        // every owner call passes the name in the same form.
        bindings[1] = "\"" + currentPolicyOwner.getUserName () + "\""; //$NON-NLS-1$
        s_log.debug ("The addOwnerToPolicySQl SQL is " + addOwnerToPolicySQl); //$NON-NLS-1$
        JdbcPrepareStatement jPrepStmtAddOwner = new JdbcPrepareStatement ();
        jPrepStmtAddOwner.addSqlString (addOwnerToPolicySQl, bindings);
        listEditJPrepStmts.add (jPrepStmtAddOwner);
      }
    }

    // An empty list means no difference was found. commitEdit then runs nothing, and getEditSQLs
    // shows the no-changes message.
    return listEditJPrepStmts;
  }

  /**
   * The current name comes from the snapshot and the new name from this model. This must stay
   * first in getEditJPrepStmts, because the later calls already bind the new name.
   */
  public JdbcPrepareStatement buildRenamePolicySQL (PolicyModel originalPolicy) {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
    String renameSQl = " DVSYS.DBMS_MACADM.RENAME_POLICY(policy_name => ?, new_policy_name => ?); "; //$NON-NLS-1$
    Object bindings[] = new Object[2];
    bindings[0] = originalPolicy.getName ();
    bindings[1] = this.getName ();
    jPrepStmt.addSqlString (renameSQl, bindings);
    s_log.debug ("The rename SQL is " + renameSQl); //$NON-NLS-1$
    return jPrepStmt;
  }

  /**
   * Binds this model's current name, which is right because it runs after any rename in the edit
   * list.
   */
  public JdbcPrepareStatement buildUpdatePolicyDescSQL (PolicyModel originalPolicy) {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
    String updateDescSQl = " DVSYS.DBMS_MACADM.UPDATE_POLICY_DESCRIPTION(policy_name => ?, description => ?); "; //$NON-NLS-1$
    Object bindings[] = new Object[2];
    bindings[0] = this.getName ();
    bindings[1] = this.getDescription ();
    jPrepStmt.addSqlString (updateDescSQl, bindings);
    s_log.debug ("The update desc SQL is " + updateDescSQl); //$NON-NLS-1$
    return jPrepStmt;
  }

  /**
   * Binds the code, not the text; for example, state DISABLED binds 0.
   */
  public JdbcPrepareStatement buildUpdatePolicyStateSQL (PolicyModel originalPolicy) {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
    String updatePolicyStateSQl = " DVSYS.DBMS_MACADM.UPDATE_POLICY_STATE(policy_name => ?, policy_state => ?); "; //$NON-NLS-1$
    Object bindings[] = new Object[2];
    bindings[0] = this.getName ();
    bindings[1] = this.getStateNum ();
    jPrepStmt.addSqlString (updatePolicyStateSQl, bindings);
    s_log.debug ("The update policy state SQL is " + updatePolicyStateSQl); //$NON-NLS-1$
    return jPrepStmt;
  }

  /**
   * The description passes through SQLUtil.replaceNullWithEmptyString before binding. The state is
   * bound as its numeric code.
   */
  public JdbcPrepareStatement buildCreatePolicySQL () {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
    String createSQL = " DVSYS.DBMS_MACADM.CREATE_POLICY(policy_name => ?, " + //$NON-NLS-1$
        "description => ?, " + //$NON-NLS-1$
        "policy_state =>? ); "; //$NON-NLS-1$
    Object bindings[] = new Object[3];
    bindings[0] = this.getName ();
    bindings[1] = SQLUtil.replaceNullWithEmptyString (getDescription ());
    bindings[2] = this.getStateNum ();
    jPrepStmt.addSqlString (createSQL, bindings);
    s_log.debug ("The createSQL SQL is " + createSQL); //$NON-NLS-1$
    return jPrepStmt;
  }

  /**
   * The create path does no diff: every realm in the list gets an ADD_REALM_TO_POLICY, in list
   * order.
   */
  public List <JdbcPrepareStatement> buildAddRealmsToCreatePolicySQL () {
    List <JdbcPrepareStatement> listJPrepStmt = new ArrayList <JdbcPrepareStatement> ();
    for (int i = 0; i < realmsList.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyRealmModel realmObj = realmsList.get (i);
      s_log.debug ("PolicyRealmModel is" + realmObj); //$NON-NLS-1$
      String addRealmToPolicy = " DVSYS.DBMS_MACADM.ADD_REALM_TO_POLICY(policy_name => ?, realm_name =>? ); "; //$NON-NLS-1$
      Object bindings1[] = new Object[2];
      bindings1[0] = this.getName ();
      bindings1[1] = realmObj.getRealmName ();
      jPrepStmt.addSqlString (addRealmToPolicy, bindings1);
      s_log.debug ("The addRealmToPolicy SQL is " + addRealmToPolicy); //$NON-NLS-1$
      listJPrepStmt.add (jPrepStmt);
    }
    return listJPrepStmt;
  }

  /**
   * One add call per command rule, using the same nine-binding order as the edit path.
   */
  public List <JdbcPrepareStatement> buildAddCmdRulesToCreatePolicySQL () {
    List <JdbcPrepareStatement> listJPrepStmt = new ArrayList <JdbcPrepareStatement> ();
    for (int i = 0; i < cmdRulesList.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyCmdRuleModel cmdRuleObj = cmdRulesList.get (i);
      s_log.debug ("PolicyCmdRuleModel is" + cmdRuleObj); //$NON-NLS-1$
      String addCmdRuleToPolicy = " DVSYS.DBMS_MACADM.ADD_CMD_RULE_TO_POLICY(policy_name => ?, command =>?, " + //$NON-NLS-1$
          "object_owner =>?, object_name =>?, clause_name =>?, parameter_name =>?, " + //$NON-NLS-1$
          "event_name =>?, component_name =>?, action_name =>?   ); "; //$NON-NLS-1$

      Object bindings2[] = new Object[9];
      bindings2[0] = this.getName ();
      bindings2[1] = cmdRuleObj.getCommand ();
      bindings2[2] = cmdRuleObj.getObjectOwner ();
      bindings2[3] = cmdRuleObj.getObjectName ();
      bindings2[4] = cmdRuleObj.getClause ();
      bindings2[5] = cmdRuleObj.getClauseParam ();
      bindings2[6] = cmdRuleObj.getEventName ();
      bindings2[7] = cmdRuleObj.getComponentName ();
      bindings2[8] = cmdRuleObj.getActionName ();
      jPrepStmt.addSqlString (addCmdRuleToPolicy, bindings2);
      s_log.debug ("The addCmdRuleToPolicy SQL is " + addCmdRuleToPolicy); //$NON-NLS-1$
      listJPrepStmt.add (jPrepStmt);

    }
    return listJPrepStmt;
  }

  /**
   * One add call per owner, with the user name quoted as in the edit path.
   */
  public List <JdbcPrepareStatement> buildAddOwnersToCreatePolicySQL () {
    List <JdbcPrepareStatement> listJPrepStmt = new ArrayList <JdbcPrepareStatement> ();
    for (int i = 0; i < ownersList.size (); i++) {
      JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement ();
      PolicyOwnerModel owner = ownersList.get (i);
      s_log.debug ("owner is" + owner); //$NON-NLS-1$

      String addOwnerToPolicy = " DVSYS.DBMS_MACADM.ADD_OWNER_TO_POLICY(policy_name => ?, owner_name => ?); "; //$NON-NLS-1$
      Object bindings[] = new Object[2];
      bindings[0] = this.getName ();
      bindings[1] = "\"" + owner.getUserName () + "\""; //$NON-NLS-1$
      s_log.debug ("The addOwnerToPolicy SQL is " + addOwnerToPolicy); //$NON-NLS-1$
      jPrepStmt.addSqlString (addOwnerToPolicy, bindings);
      listJPrepStmt.add (jPrepStmt);
    }
    return listJPrepStmt;
  }

  @Override
  protected Object clone () {
    PolicyModel clone = null;
    try {
      clone = (PolicyModel) super.clone ();
      List <PolicyRealmModel> origRealmsList = this.getRealmsList ();
      List <PolicyRealmModel> clonedRealmsList = new ArrayList <PolicyRealmModel> ();
      for (Iterator itr1 = origRealmsList.iterator (); itr1.hasNext ();) {
        PolicyRealmModel origRealmObjModel = (PolicyRealmModel) itr1.next ();
        clonedRealmsList.add ((PolicyRealmModel) origRealmObjModel.clone ());
      }

      clone.setRealmsList (clonedRealmsList);

      List <PolicyCmdRuleModel> origCmdRulesList = this.getCmdRulesList ();
      List <PolicyCmdRuleModel> clonedCmdRulesList = new ArrayList <PolicyCmdRuleModel> ();
      for (Iterator itr2 = origCmdRulesList.iterator (); itr2.hasNext ();) {
        PolicyCmdRuleModel origCmdRuleObjModel = (PolicyCmdRuleModel) itr2.next ();
        clonedCmdRulesList.add ((PolicyCmdRuleModel) origCmdRuleObjModel.clone ());
      }

      clone.setCmdRulesList (clonedCmdRulesList);

      List <PolicyOwnerModel> origOwnersList = this.getOwnersList ();
      List <PolicyOwnerModel> clonedOwnersList = new ArrayList <PolicyOwnerModel> ();
      for (PolicyOwnerModel origOwner : origOwnersList) {
        clonedOwnersList.add ((PolicyOwnerModel) origOwner.clone ());
      }

      clone.setOwnersList (clonedOwnersList);
    } catch (CloneNotSupportedException e) {
      s_log.debug ("Cloning of PolicyModel failed" + e); //$NON-NLS-1$
    }
    return clone;
  }

  /**
   * Delegates to PolicyService with the no-argument getEMConnection and returns its boolean. The
   * commit methods instead get a connection for the target name and type.
   */
  public boolean delete () throws Exception {
    boolean result = false;

    result = PolicyService.deletePolicy (getEMConnection (), this);
    return result;
  }

  /**
   * Builds the same statements that commitCreate would run and returns their text with bound
   * values for display. Statements rendering as null are skipped. The list always holds the create
   * call, so the no-changes message appears only if every rendering returns null.
   */
  @Override
  public List <String> getCreateSQLs () {
    List <String> createSqls = new ArrayList <String> ();
    List <JdbcPrepareStatement> listCreateJPrepStmts = getCreateJPrepStmts ();
    for (JdbcPrepareStatement jPrepStmt : listCreateJPrepStmts) {
      if (jPrepStmt.getSqlStringWithBindValues () != null) {
        createSqls.add (jPrepStmt.getSqlStringWithBindValues ());
      }
    }
    if (createSqls.size () == 0) {
      createSqls.add (getRscBundle ().getString ("NOCHANGES_MADE_MSG")); //$NON-NLS-1$
    }
    return createSqls;
  }

  /**
   * Text preview of what commitEdit would run, computed from the same diff against the original
   * object. If nothing changed, the list holds only the localized no-changes message.
   */
  @Override
  public List <String> getEditSQLs () {
    List <String> editSqls = new ArrayList <String> ();
    List <JdbcPrepareStatement> listEditJPrepStmts = getEditJPrepStmts ();
    for (JdbcPrepareStatement jPrepStmt : listEditJPrepStmts) {
      if (jPrepStmt.getSqlStringWithBindValues () != null) {
        editSqls.add (jPrepStmt.getSqlStringWithBindValues ());
      }
    }
    if (editSqls.size () == 0) {
      editSqls.add (getRscBundle ().getString ("NOCHANGES_MADE_MSG")); //$NON-NLS-1$
    }
    return editSqls;
  }

  /**
   * Sets the selection flag; it has no effect on the SQL this class builds.
   */
  public void setIsSelected (boolean isSelected) {
    this.isSelected = isSelected;
  }

  public boolean getIsSelected () {
    return this.isSelected;
  }
}
