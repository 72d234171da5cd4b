/*
 * Turns the difference between a grantee's original and current attributes into an ordered list of
 * Oracle SQL and PL/SQL statements that grant and revoke system, object, column, role and resource
 * consumer group privileges. updatePrivileges fills ten instance-level lists, a grant list and a
 * revoke list for each privilege kind, and granteeSQLs calls it before it reads them. granteeSQLs
 * then walks those lists in a fixed order and emits most revokes before the grants. For each
 * privilege kind, helper methods pick a statement template (a plain GRANT/REVOKE or a package call
 * for queue, resource manager, rule and workspace privileges) and collect its values in a
 * ParamList, and doShowSQLText fills the template. Column privileges also use scratch lists kept
 * on the current GranteeAttributes, and in a CDB root context most statements get a CONTAINER=ALL
 * suffix.
 */
package oracle.sysman.emo.adm.security;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.security.user.User;

/**
 * <B>GranteeSQLGenerator</B> is a subclass of the
 * <I>DBObjectSQLGenerator</I> class that generates the grant and revoke
 * SQL for a grantee.
 *
 * @see DBObjectSQLGenerator
 */
public abstract class GranteeSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Selectors for the privs argument of granteeSQLs. Only PRIVS_ONLY and ALL_SQL make that method
   * emit statements; GRANTEE_ONLY and DEFAULT_ROLES_ONLY leave the returned vector empty, although
   * updatePrivileges still runs.
   */
  public static short GRANTEE_ONLY = 0x1;
  public static short PRIVS_ONLY = 0x2;
  public static short DEFAULT_ROLES_ONLY = 0x3;
  public static short ALL_SQL = 0x4;

  // private fields for updatePrivileges method
  private SysPrivList _sysPrivGrantList = new SysPrivList();
  /**
   * The grant and revoke lists come in pairs, one pair per privilege kind, and hold the results of
   * the last updatePrivileges call. Each _update method empties its own pair before refilling it,
   * so nothing carries over between calls. Because the lists are instance state, two grantees
   * processed through one generator instance at the same time would overwrite each other's
   * results.
   */
  private SysPrivList _sysPrivRevokeList = new SysPrivList();
  private ObjPrivList _objPrivGrantList = new ObjPrivList();
  private ObjPrivList _objPrivRevokeList = new ObjPrivList();
  private ColumnPrivList _columnPrivGrantList = new ColumnPrivList();
  private ColumnPrivList _columnPrivRevokeList = new ColumnPrivList();
  private ConsumerGroupPrivList _consumerGroupPrivGrantList = new ConsumerGroupPrivList();
  private ConsumerGroupPrivList _consumerGroupPrivRevokeList = new ConsumerGroupPrivList();
  private RoleItemList _roleGrantList = new RoleItemList();
  private RoleItemList _roleRevokeList = new RoleItemList();

  // change flags set by updatePrivileges
  private boolean _isRoleDefaultChanged = false;
  /**
   * _isPrivilegesModified is recomputed by every updatePrivileges call and is true when any of the
   * ten lists is non-empty. _isRoleDefaultChanged and _isInitialConsumerGroupChanged are
   * reassigned by _updateRole and _updateConsumerGroupPriv on each call.
   */
  private boolean _isPrivilegesModified = false;
  private boolean _isInitialConsumerGroupChanged;
  
  //Local constants for SQL generation of AQ sys privs
  private static final String _AQ_GRANT_ENQUEUE = "ENQUEUE ANY QUEUE";
  /**
   * Each display name on the left is the string stored in SysPriv.name, and _getAQSysPriv maps it
   * to the _PLSQL value that is passed to dbms_aqadm, e.g. "ENQUEUE ANY QUEUE" becomes
   * 'ENQUEUE_ANY'.
   */
  private static final String _AQ_GRANT_ENQUEUE_PLSQL = "ENQUEUE_ANY";
  private static final String _AQ_GRANT_DEQUEUE = "DEQUEUE ANY QUEUE";
  private static final String _AQ_GRANT_DEQUEUE_PLSQL = "DEQUEUE_ANY";
  private static final String _AQ_GRANT_MANAGE = "MANAGE ANY QUEUE";
  private static final String _AQ_GRANT_MANAGE_PLSQL = "MANAGE_ANY";

  //Local constants for SQL generation of RsrcMgr sys privs
  private static final String _RSRCMGR_GRANT_ADMIN = "ADMINISTER RESOURCE MANAGER";
  /**
   * _getRsrcMgrSysPriv maps the display name to this value, which is quoted into the
   * privilege_name argument of the dbms_resource_manager_privs calls.
   */
  private static final String _RSRCMGR_GRANT_ADMIN_PLSQL = "ADMINISTER_RESOURCE_MANAGER";

  //Local constants for SQL generation of Rule ADM sys privs
  private static final String ALTER_ANY_EVALUATION_CONTEXT      = "ALTER ANY EVALUATION CONTEXT";
  /**
   * These names are matched by _isRuleADMSysPriv and are routed to dbms_rule_adm only for
   * databases below 10.2. Apart from the three _OBJ_PLSQL translations, _getADMRuleSysPriv derives
   * the package constant by replacing spaces with underscores.
   */
  private static final String ALTER_ANY_RULE                    = "ALTER ANY RULE";
  private static final String ALTER_ANY_RULE_SET                = "ALTER ANY RULE SET";
  private static final String CREATE_ANY_EVALUATION_CONTEXT     = "CREATE ANY EVALUATION CONTEXT";
  private static final String CREATE_EVALUATION_CONTEXT_OBJ     = "CREATE EVALUATION CONTEXT";
  /**
   * These three names differ from the plain underscore form of their display names, so
   * _getADMRuleSysPriv maps them explicitly; "CREATE RULE" becomes CREATE_RULE_OBJ rather than
   * CREATE_RULE.
   */
  private static final String CREATE_EVALUATION_CONTEXT_OBJ_PLSQL = "CREATE_EVALUATION_CONTEXT_OBJ";
  private static final String CREATE_ANY_RULE                   = "CREATE ANY RULE";
  private static final String CREATE_RULE_OBJ                   = "CREATE RULE";
  private static final String CREATE_RULE_OBJ_PLSQL             = "CREATE_RULE_OBJ";    
  private static final String CREATE_ANY_RULE_SET               = "CREATE ANY RULE SET";
  private static final String CREATE_RULE_SET_OBJ               = "CREATE RULE SET";
  private static final String CREATE_RULE_SET_OBJ_PLSQL         = "CREATE_RULE_SET_OBJ";    
  private static final String DROP_ANY_EVALUATION_CONTEXT       = "DROP ANY EVALUATION CONTEXT";
  private static final String DROP_ANY_RULE                     = "DROP ANY RULE";
  private static final String DROP_ANY_RULE_SET                 = "DROP ANY RULE SET";
  private static final String EXECUTE_ANY_EVALUATION_CONTEXT    = "EXECUTE ANY EVALUATION CONTEXT";
  private static final String EXECUTE_ANY_RULE                  = "EXECUTE ANY RULE";
  private static final String EXECUTE_ANY_RULE_SET              = "EXECUTE ANY RULE SET";

  //Local constants for SQL generation of Versioning sys privs
  private static final String ACCESS_ANY_WKSPC                  = "ACCESS_ANY_WORKSPACE";
  /**
   * The workspace system privilege names already use underscores, so they go into the DBMS_WM
   * calls exactly as stored in priv.name, with no translation step.
   */
  private static final String CREATE_ANY_WKSPC                  = "CREATE_ANY_WORKSPACE";
  private static final String REMOVE_ANY_WKSPC                  = "REMOVE_ANY_WORKSPACE";
  private static final String ROLLBACK_ANY_WKSPC                = "ROLLBACK_ANY_WORKSPACE";
  private static final String MERGE_ANY_WKSPC                   = "MERGE_ANY_WORKSPACE";
  private static final String FREEZE_ANY_WKSPC                  = "FREEZE_ANY_WORKSPACE";

  //Local constants for SQL generation of Versioning obj privs
  private static final String ACCESS_WKSPC                      = "ACCESS_WORKSPACE";
  /**
   * _isVerWkspcObjPriv matches an ObjPriv.privilege against these names, which are then quoted
   * into the DBMS_WM workspace calls together with the object name, which acts as the workspace.
   */
  private static final String CREATE_WKSPC                      = "CREATE_WORKSPACE";
  private static final String REMOVE_WKSPC                      = "REMOVE_WORKSPACE";
  private static final String ROLLBACK_WKSPC                    = "ROLLBACK_WORKSPACE";
  private static final String MERGE_WKSPC                       = "MERGE_WORKSPACE";
  private static final String FREEZE_WKSPC                      = "FREEZE_WORKSPACE";

  //Local constants for SQL generation of AQ obj privs
  private static final String QPRIV_ENQUEUE                     = "ENQUEUE";
  /**
   * _isAQObjPriv matches exactly ENQUEUE or DEQUEUE. Such object privileges are granted and
   * revoked through dbms_aqadm on a queue named schema.object instead of a plain GRANT.
   */
  private static final String QPRIV_DEQUEUE                     = "DEQUEUE";
  private static final String AQ_TYPE_ACCESS                    = "AQ TYPE ACCESS";

  /**
   * The grantee name for which granteeSQLs emits no ALTER USER ... DEFAULT ROLE statement.
   */
  private static final String PUBLIC_USERGRP = "PUBLIC";

  /**
   * Builds the full statement list for one grantee. It first refreshes the diff lists, and then,
   * for PRIVS_ONLY or ALL_SQL, emits in this order: system revokes, object revokes, column revokes
   * with their re-grants, re-grants of object privileges hit by column revokes, role revokes,
   * consumer group revokes, system grants, object grants, column grants, role grants, the default
   * role statement, consumer group grants and the initial consumer group call. isCreating makes
   * every current privilege count as new.
   */
  protected Vector granteeSQLs(BaseAdminObject object, short privs, boolean isCreating)
  {
    // The cast assumes the object passed in is a Grantee whose base attributes are
    // GranteeAttributes; anything else fails with ClassCastException.
    Grantee grantee = (Grantee) object;
    // All of the ten lists read below are filled here, so this call has to come before any of them
    // is read. It also runs when privs selects no SQL.
    updatePrivileges(grantee, isCreating);
    Vector granteeSQLs = new Vector();
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // Generate revoke sql first
    if (privs == ALL_SQL || privs == PRIVS_ONLY)
    {
      // Each entry of the system revoke list becomes one statement; _getSysRevokeSQL picks the
      // dbms_aqadm, resource manager, DBMS_WM, dbms_rule_adm or plain REVOKE form.
      int size = _sysPrivRevokeList.size();
      for ( int i = 0; i < size; i++)
      {
        SysPriv priv = (SysPriv) _sysPrivRevokeList.elementAt(i);
        granteeSQLs.addElement(_getSysRevokeSQL(grantee, priv, getGranteeName(grantee)));
      }
      size = _objPrivRevokeList.size();
      for ( int i = 0; i < size; i++)
      {
        ObjPriv priv = (ObjPriv) _objPrivRevokeList.elementAt(i);
        granteeSQLs.addElement(_getObjRevokeSQL(grantee, priv, getGranteeName(grantee)));
      }

      //revoke column privileges, once per privilege/schema/object combination
      ColumnPriv colPriv = null;

      // _getColumnRevokeSQL refills these three lists during this call, so they are emptied first;
      // otherwise entries left from an earlier call would be re-granted again below.
      size = _columnPrivRevokeList.size();
      //clear the lists filled while generating the column revoke statements
      currentAttr.revokedObjPrivToBeGranted.removeAllElements();
      currentAttr.toGrantObjPrivs.removeAllElements();
      currentAttr.revokedPrivToBeGranted.removeAllElements();

      // columnPrivObjs records one ColumnPriv for each distinct privilege/schema/object already
      // handled. addColumnPrivObjs holds the later distinct ones, whose revoke SQL is generated
      // after the loop.
      Vector columnPrivObjs = new Vector();
      Vector addColumnPrivObjs = new Vector();

      for ( int i = 0; i < size; i++)
      {
        ColumnPriv columnPriv = (ColumnPriv) _columnPrivRevokeList.elementAt(i);
        // Column name is ignored in this check, because one column revoke statement covers the
        // whole object. For example, revoking UPDATE on columns A and B of HR.EMP yields a single
        // call for UPDATE on HR.EMP.
        if(i>0){
          boolean found = false;

          for(int j=0;j<columnPrivObjs.size();j++){
            colPriv = (ColumnPriv)columnPrivObjs.elementAt(j);

            if(columnPriv.privilege.equals(colPriv.privilege) &&
              columnPriv.schemaName.equals(colPriv.schemaName) &&
              columnPriv.objectName.equals(colPriv.objectName)){
                found = true;
            }
          }
          if(!found){
            addColumnPrivObjs.addElement(columnPriv);
            columnPrivObjs.addElement(columnPriv);
          }
        }
        else{
          // The first revoke entry cannot duplicate anything, so its SQL is generated at once,
          // while later distinct entries wait until the loop ends.
          columnPrivObjs.addElement(columnPriv);
          _getColumnRevokeSQL(grantee, columnPriv, getGranteeName(grantee), granteeSQLs);
        }
      }
      // Generates the revoke and grant-back statements for each remaining distinct
      // privilege/schema/object, in the order they were first seen.
      for(int i=0;i<addColumnPrivObjs.size();i++){
        ColumnPriv columnPrivs = (ColumnPriv) addColumnPrivObjs.elementAt(i);
        _getColumnRevokeSQL(grantee, columnPrivs, getGranteeName(grantee), granteeSQLs);
      }

      //the objPrivList in GranteeAttributes currently holds the updated
      //information and originalAttr.objPrivList holds the original objPrivList
      currentAttr.revokedObjPrivsList = (ObjPrivList) currentAttr.objPrivList.clone();
      ColumnPriv colPrivilege = null;
      ObjPriv objPrivilege = null;
      // Column privileges revoked at object level are stored in
      // currentAttr.revokedObjPrivToBeGranted. The matching object privileges
      // of the current objPrivList are collected in toGrantObjPrivs to be granted again.
      for(int numObjPrivs=0;numObjPrivs<currentAttr.revokedObjPrivToBeGranted.size();numObjPrivs++){
        colPrivilege = (ColumnPriv)currentAttr.revokedObjPrivToBeGranted.elementAt(numObjPrivs);

        boolean found = false;
        for(int numExistObjPrivs=0;numExistObjPrivs<currentAttr.revokedObjPrivsList.size();numExistObjPrivs++){
          objPrivilege = (ObjPriv)currentAttr.revokedObjPrivsList.elementAt(numExistObjPrivs);
          if(objPrivilege.privilege.equals(colPrivilege.privilege) &&
            objPrivilege.schemaName.equals(colPrivilege.schemaName) &&
            objPrivilege.objectName.equals(colPrivilege.objectName)){
            found = true;
          }
        }
        // Every entry of the current objPrivList with the same privilege, schema and object is
        // queued. If revokedObjPrivToBeGranted holds that key twice, the same ObjPriv is queued
        // twice.
        if(found){
          ObjPriv revokeListPriv = null;
          for (int i = 0; i < currentAttr.objPrivList.size(); i++)
          {
            revokeListPriv = (ObjPriv) currentAttr.objPrivList.elementAt(i);
            if(colPrivilege.privilege.equals(revokeListPriv.privilege) &&
              colPrivilege.schemaName.equals(revokeListPriv.schemaName) &&
              colPrivilege.objectName.equals(revokeListPriv.objectName)){
              currentAttr.toGrantObjPrivs.addElement(revokeListPriv);
            }
          }
        }
      }
      //execute grant statements for object privileges in toGrantObjPrivs
      int numObjPrivs = currentAttr.toGrantObjPrivs.size();
      // These re-grants are emitted directly after the column revokes and before the role revokes,
      // so the object privilege is restored right after the REVOKE that removed it.
      for ( int i = 0; i < numObjPrivs; i++)
      {
        ObjPriv priv = (ObjPriv) currentAttr.toGrantObjPrivs.elementAt(i);
        granteeSQLs.addElement(_getObjGrantSQL(grantee, priv, getGranteeName(grantee)));
      }

      // Role revokes take their values from _getRoleRevokeActionInfo, which adds the role name and
      // then the grantee name to fill the two placeholders in order.
      size = _roleRevokeList.size();
      for ( int i = 0; i < size; i++)
      {
        RoleItem priv = (RoleItem) _roleRevokeList.elementAt(i);
        ParamList subs =new ParamList();
        _getRoleRevokeActionInfo(priv,  getGranteeName(grantee), subs);
		//CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			// Inside a CDB root the role is revoked in every container; elsewhere the plain REVOKE
			// form is used.
			granteeSQLs.addElement(doShowSQLText(
					"REVOKE \"%s\" FROM \"%s\" CONTAINER=ALL",subs));	
		}
		else 
		{
			granteeSQLs.addElement(doShowSQLText("REVOKE \"%s\" FROM \"%s\"", subs));	
		}
      }
      // revoke consumer group privilege
      size = _consumerGroupPrivRevokeList.size();
      // Each consumer group revoke is a dbms_resource_manager_privs block whose placeholders take
      // the grantee name first and the group name second.
      for ( int i = 0; i < size; i++)
      {
        ConsumerGroupPriv priv = (ConsumerGroupPriv) _consumerGroupPrivRevokeList.elementAt(i);
        ParamList subs =new ParamList();
        _getConsumerGroupRevokeActionInfo(priv,  getGranteeName(grantee), subs);
        granteeSQLs.addElement(doShowSQLText("BEGIN\n" +
                                             "\tdbms_resource_manager_privs.revoke_switch_consumer_group(\n" +
                                             "\t\trevokee_name => '%s',\n" +
                                             "\t\tconsumer_group => '%s'\n" +
                                             "\t);\n" +
                                             "END;",subs));
      }

      // grant system privileges
      size = _sysPrivGrantList.size();
      // System grants follow all revokes. _getSysGrantSQL adds the admin option only when the
      // attributes allow it and the privilege has isAdmin set.
      for ( int i = 0; i < size; i++)
      {
        SysPriv priv = (SysPriv) _sysPrivGrantList.elementAt(i);
        granteeSQLs.addElement(_getSysGrantSQL(grantee, priv, getGranteeName(grantee)));
      }

      // grant object privileges
      size = _objPrivGrantList.size();
      // _getObjGrantSQL may replace priv.objectName with a short name when it is longer than 30
      // characters. That change stays on the list entry, so the column matching below sees the new
      // name.
      for ( int i = 0; i < size; i++)
      {
        ObjPriv priv = (ObjPriv) _objPrivGrantList.elementAt(i);
        granteeSQLs.addElement(_getObjGrantSQL(grantee, priv, getGranteeName(grantee)));
      }

      //populate attributes into vectorList for column object privilege processing
      populateColumnPrivs(grantee);

      // populateColumnPrivs has just filled currentAttr.columnPrivsLst with current column
      // privileges whose privilege/schema/object appears in objPrivsGrantables, with at most one
      // entry per column.
      ObjPriv addObjPriv = null;
      ColumnPriv addColPriv = null;
      ColumnPriv oldColPriv = null;
      // column grants are generated here only if a corresponding object level
      // privilege is being granted in _objPrivGrantList

      for(int i=0;i<currentAttr.columnPrivsLst.size();i++){
        // When the current column list holds the same privilege, schema, object and column with a
        // different grantable flag, the current entry replaces the collected one, so the grant
        // below uses the current WITH GRANT OPTION setting.
        addColPriv = (ColumnPriv)currentAttr.columnPrivsLst.elementAt(i);
        for(int j=0; j<currentAttr.columnPrivList.size(); j++)
        {
          ColumnPriv columnPriv = (ColumnPriv)currentAttr.columnPrivList.elementAt(j);
          if(
              addColPriv.privilege.equals(columnPriv.privilege)        &&
              addColPriv.schemaName.equals(columnPriv.schemaName)      &&
              addColPriv.objectName.equals(columnPriv.objectName)      &&
              addColPriv.columnName.equals(columnPriv.columnName)      &&
              addColPriv.isGrantable != columnPriv.isGrantable)
          {
            currentAttr.columnPrivsLst.setElementAt(columnPriv, i);

          }
        }
      }

      // A column grant is emitted here only when an object-level grant with the same privilege,
      // schema and object is also being issued in this run. Each emitted entry is recorded in
      // alreadyAddedColumnPrivs so that the next loop does not emit it again.
      for(int i=0;i<currentAttr.columnPrivsLst.size();i++){
        addColPriv = (ColumnPriv)currentAttr.columnPrivsLst.elementAt(i);
        boolean objFound = false;
        for(int j=0;j<_objPrivGrantList.size();j++){
          addObjPriv = (ObjPriv)_objPrivGrantList.elementAt(j);
          if(addObjPriv.privilege.equals(addColPriv.privilege) &&
            addObjPriv.schemaName.equals(addColPriv.schemaName) &&
            addObjPriv.objectName.equals(addColPriv.objectName)){
            objFound = true;
          }
        }

        // check whether the column grant is already in the grant list
        boolean colFound = false;
        for(int j=0;j<_columnPrivGrantList.size();j++){
          oldColPriv = (ColumnPriv)_columnPrivGrantList.elementAt(j);
          if(oldColPriv.privilege.equals(addColPriv.privilege) &&
            oldColPriv.schemaName.equals(addColPriv.schemaName) &&
            oldColPriv.objectName.equals(addColPriv.objectName) &&
            oldColPriv.columnName.equals(addColPriv.columnName)){
            colFound = true;
          }
        }
        if(objFound){
          currentAttr.alreadyAddedColumnPrivs.addElement(addColPriv);
          ParamList tempColumnSubs =new ParamList();
          _getColumnPrivGrantActionInfo(grantee, addColPriv,  getGranteeName(grantee), tempColumnSubs);
          if (grantee.isCDBTarget() && grantee.isRootContext()) 
		  {
			// In a CDB root the column grant is issued for all containers. The final placeholder
			// holds either " WITH GRANT OPTION" or an empty string.
			granteeSQLs.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s CONTAINER = ALL", tempColumnSubs));  
		  }
          else 
		  {
			granteeSQLs.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s", tempColumnSubs));
		  }
        }
      }
      //granteeObjPrivEnabled flag for grantee has to be set so that
      //this value will be read later for further processing
      currentAttr.granteeObjPrivEnabled = 1;

      // This emits the remaining column grants from the diff. It skips any entry already emitted
      // above, and any entry whose privilege/schema/object was column-revoked in this run, because
      // _getColumnRevokeSQL has already granted those columns back.
      size = _columnPrivGrantList.size();
      ColumnPriv addPriv = null;
      for ( int i = 0; i < size; i++)
      {
        ColumnPriv priv = (ColumnPriv) _columnPrivGrantList.elementAt(i);
        boolean colFound = false;
        boolean columnFound = false;
        for(int j=0;j<currentAttr.alreadyAddedColumnPrivs.size();j++){
          addPriv = (ColumnPriv)currentAttr.alreadyAddedColumnPrivs.elementAt(j);
          if(addPriv.privilege.equals(priv.privilege) &&
            addPriv.schemaName.equals(priv.schemaName) &&
            addPriv.objectName.equals(priv.objectName) &&
            addPriv.columnName.equals(priv.columnName)){
            columnFound = true;
          }
        }

        for(int j=0;j<columnPrivObjs.size();j++){
          ColumnPriv colPriv2 = (ColumnPriv) columnPrivObjs.elementAt(j);

          if(priv.privilege.equals(colPriv2.privilege) &&
            priv.schemaName.equals(colPriv2.schemaName) &&
            priv.objectName.equals(colPriv2.objectName)){
            colFound = true;
          }
        }
        // Both tests must fail before a grant is written; either match alone suppresses it.
        if(!colFound && !columnFound)
        {
          ParamList subs =new ParamList();

          _getColumnPrivGrantActionInfo(grantee, priv,  getGranteeName(grantee), subs);
          if (grantee.isCDBTarget() && grantee.isRootContext()) 
		  {
			granteeSQLs.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s CONTAINER = ALL",
						subs));
		  }
          else 
		  {
			granteeSQLs.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s", subs));
		  }
        }
      }

      // This scratch list lives on the attributes object, so it is emptied here to keep it from
      // affecting the next generation.
      currentAttr.alreadyAddedColumnPrivs.removeAllElements();
      // Role grants come after all column work; _getRoleGrantActionInfo appends " WITH ADMIN
      // OPTION" only if the admin option is available and set on the role.
      size = _roleGrantList.size();
      for ( int i = 0; i < size; i++)
      {
        RoleItem priv = (RoleItem) _roleGrantList.elementAt(i);
        ParamList subs =new ParamList();
        _getRoleGrantActionInfo(grantee, priv,  getGranteeName(grantee), subs);
		//CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			// The two templates differ only in the CONTAINER=ALL suffix used in a CDB root
			// context.
			granteeSQLs.addElement(doShowSQLText("GRANT \"%s\" TO \"%s\"%s CONTAINER=ALL", subs));
		}
		else 
		{
			granteeSQLs.addElement(doShowSQLText("GRANT \"%s\" TO \"%s\"%s", subs));
		}			
      }

      //no default role statements for PUBLIC
      if (grantee instanceof User && !PUBLIC_USERGRP.equals(grantee.getName()) && grantee.shouldAlterUserStatmentsBeGenerated())
      {
        // The default role statement is built only for User grantees other than PUBLIC, and only
        // when the grantee allows ALTER USER statements. tmp starts as "ALL " and gains an EXCEPT
        // clause for the non-default roles.
        ParamList defaultsubs =new ParamList();
        StringBuffer tmp = new StringBuffer("ALL ");
        // generate default role SQL only if the role list has changed
        // or the grantee is being created
        boolean changed = false;
        int currentAttrRolelistsize = currentAttr.roleList.size();
        int origAttrRolelistsize = originalAttr.roleList.size();

        // The role lists count as changed when their sizes differ or when any pair at the same
        // position differs by RoleItem.equals, so the same roles in a different order also count
        // as a change.
        if(currentAttrRolelistsize == origAttrRolelistsize)
        {
          for(int p=0;p<currentAttrRolelistsize;p++)
          {
            if(!(((RoleItem)currentAttr.roleList.elementAt(p)).equals((RoleItem)originalAttr.roleList.elementAt(p))))
            {
              changed = true;
              break;
            }
          }
        }
        else
        {
          changed = true;
        }

        // Nothing is emitted for a grantee with no roles, even if roles were removed.
        if((changed || isCreating) && currentAttrRolelistsize > 0 )
        {
          int numExcpt = 0;
          // This collects the non-default roles into the EXCEPT clause. For roles A (default), B
          // and C (both non-default) tmp becomes "ALL EXCEPT B, C".
          for (int i = 0; i < currentAttrRolelistsize; i++) {
                RoleItem priv = (RoleItem) currentAttr.roleList.elementAt(i);

          // non-default roles go into the EXCEPT clause
          if (!priv.isDefault )
          {
            if(numExcpt == 0)
              tmp.append("EXCEPT ");
            if(numExcpt >= 1)
              tmp.append(", ");
                tmp.append(priv.name);
                numExcpt++;
          }
        }
          //once all roles have been processed, it is time to
          // generate SQL
            if( numExcpt != currentAttrRolelistsize )
          {
            // At least one role is default, so the clause is either "ALL " or "ALL EXCEPT ...",
            // and the first placeholder takes the trimmed grantee name.
            defaultsubs.addItem(grantee.getName().trim());
            defaultsubs.addItem(tmp.toString());
            // While editing, the statement is written when the list changed, or when creating with
            // an EXCEPT clause. Otherwise it is written only when tmp is not plain "ALL ", since
            // "ALL " alone adds nothing to the statement.
            if(grantee.isEditing())
            {
              if(changed || (isCreating && !tmp.toString().equals("ALL ")))
					//CONTAINER=ALL in the root context of a CDB
                if (grantee.isCDBTarget() && grantee.isRootContext()) 
				{
					granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s CONTAINER=ALL", defaultsubs));       					
				}
				else
				{
					granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s", defaultsubs));
				}
            }
            else if (!tmp.toString().equals("ALL ")) {
					//CONTAINER=ALL in the root context of a CDB
                if (grantee.isCDBTarget() && grantee.isRootContext()) 
				{
					granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s CONTAINER=ALL", defaultsubs));       					
				}
				else
				{
					granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s", defaultsubs));
				}
            }
          }
          //no role is a default role
                else if( numExcpt == currentAttrRolelistsize ){
            // When every role is non-default, the clause is DEFAULT ROLE NONE instead of an EXCEPT
            // list naming all roles; e.g. with roles B and C both non-default the result is ALTER
            // USER "U" DEFAULT ROLE NONE.
            defaultsubs.addItem(grantee.getName().trim());
            defaultsubs.addItem("NONE");
					//CONTAINER=ALL in the root context of a CDB
			if (grantee.isCDBTarget() && grantee.isRootContext()) 
			{
				granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s CONTAINER=ALL", defaultsubs));       					
			}
			else
			{
				granteeSQLs.addElement(doShowSQLText("ALTER USER \"%s\" DEFAULT ROLE %s", defaultsubs));
			}
          }
        }
      }
      // Consumer group grants are written last among the grants. The third placeholder is an
      // unquoted TRUE or FALSE from _getConsumerGroupGrantActionInfo.
      size = _consumerGroupPrivGrantList.size();
      for ( int i = 0; i < size; i++)
      {
        ConsumerGroupPriv priv = (ConsumerGroupPriv) _consumerGroupPrivGrantList.elementAt(i);
        ParamList subs = new ParamList();
        _getConsumerGroupGrantActionInfo(grantee, priv,  getGranteeName(grantee), subs);
        granteeSQLs.addElement(doShowSQLText("BEGIN" +
                                             "\n\tdbms_resource_manager_privs.grant_switch_consumer_group( " +
                                             "\n\t\tgrantee_name => '%s',\n" +
                                             "\t\tconsumer_group => '%s',\n"+
                                             "\t\tgrant_option => %s\n"+
                                             "\t);\n" +
                                             "END;",subs));
      }
      // user grantees can specify initial consumer group as well
    	String defaultconsgrp = currentAttr.defaultconsgrp;
	// The initial consumer group is set only for a User with a real value: null, an empty string
	// and "None" are all skipped. It is also skipped when the value equals the original one, so an
	// unchanged group produces no call.
	if(grantee instanceof User && defaultconsgrp != null && !defaultconsgrp.equals("")  && !defaultconsgrp.equals("None"))
	{
	      // this has been changed and hence we need to generate sql
	      if (!defaultconsgrp.equals(originalAttr.defaultconsgrp))
	      {
		        // The placeholders take the trimmed user name and then the group name. fixQuotes
		        // removes any single quotes from both before they are placed inside the PL/SQL
		        // string literals.
		        ParamList defaultconsgrpsubs =new ParamList();
		        defaultconsgrpsubs.addItem(grantee.getName().trim());
		        defaultconsgrpsubs.addItem(defaultconsgrp);
		
		        granteeSQLs.addElement
		          (doShowSQLText("BEGIN " +
		                         "\n\tdbms_resource_manager.set_initial_consumer_group( " +
		                         "\n\t\tuser => '%s',\n" +
		                         "\t\tconsumer_group => '%s'\n"+
		                         "\t);\n" +
		                         "END;", defaultconsgrpsubs
		          )
		        );
	      }
	}
    }

    // For privs values other than PRIVS_ONLY and ALL_SQL this vector is empty.
    return granteeSQLs;
  }
  /**
    * if creating an object, add everything selected to grantlist;
    * if editing an object, find differences between original attributes
    *    and current attributes and generate grantList and revokeList
  */
  private void _updateSysPriv(Grantee object, boolean isCreating)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

   // first set grant and and revoke list to empty
    _sysPrivGrantList.removeAllElements();
    // When creating, the current list is copied whole into the grant list and the revoke list
    // stays empty.
    _sysPrivRevokeList.removeAllElements();

    if(isCreating)
    {
      int size = currentAttr.sysPrivList.size();
      for(int i = 0; i<size; i++)
      {
        // there is no privilege to be revoked
        _sysPrivGrantList.insertElement(currentAttr.sysPrivList.elementAt(i));
      }
    }
    else
    {
      // With the admin option available, the mask -1 makes a change in the admin flag alone count
      // as a difference. Without it, the list's key mask decides which fields are compared. The
      // revoke and grant lists are passed both as stores and as outputs.
      if (currentAttr.bAvailableSysPrivAdminOption)
      SortedList.diff( originalAttr.sysPrivList,     // Old list
                        currentAttr.sysPrivList,      // New list
                        _sysPrivRevokeList,        // store revokees
                        _sysPrivGrantList,         // store grantees
                        _sysPrivRevokeList,        // output: items in old list but not in new list
                        _sysPrivGrantList,          // output: items in new list but not in old list
                        -1 ); // -1 = compare all fields
      else
      SortedList.diff( originalAttr.sysPrivList,               // Old list
                        currentAttr.sysPrivList,                // New list
                        _sysPrivRevokeList,                  // store revokees
                        _sysPrivGrantList,                   // store grantees
                        _sysPrivRevokeList,                  // output: items in old list but not in new list
                        _sysPrivGrantList,                   // output: items in new list but not in old list
                        currentAttr.sysPrivList.getKeyMask() ); // use key mask to compare
    }
  }

  /**
   * Same scheme as _updateSysPriv for object privileges: copy everything when creating; when
   * editing, diff with all fields only if the grantable option is available, otherwise with the
   * key mask.
   */
  private void _updateObjPriv(Grantee object, boolean isCreating)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // clear old data first
    _objPrivGrantList.removeAllElements();
    _objPrivRevokeList.removeAllElements();

    if(isCreating)
    {
      int size = currentAttr.objPrivList.size();
      for(int i = 0; i<size; i++)
      {
        // there is no privilege to be revoked
        _objPrivGrantList.insertElement(currentAttr.objPrivList.elementAt(i));
      }
    }
    else
    {
      // The grantable option here decides whether the WITH GRANT OPTION flag takes part in the
      // comparison.
      if (currentAttr.bAvailableObjPrivGrantableOption)
      SortedList.diff( originalAttr.objPrivList,               // Old list
                        currentAttr.objPrivList,                // New list
                        _objPrivRevokeList,                  // store revokees
                        _objPrivGrantList,                   // store grantees
                        _objPrivRevokeList,                  // output: items in old list but not in new list
                        _objPrivGrantList,                   // output: items in new list but not in old list
                        -1 ); // -1 = compare all fields
      else
      SortedList.diff( originalAttr.objPrivList,               // Old list
                        currentAttr.objPrivList,                // New list
                        _objPrivRevokeList,                  // store revokees
                        _objPrivGrantList,                   // store grantees
                        _objPrivRevokeList,                  // output: items in old list but not in new list
                        _objPrivGrantList,                   // output: items in new list but not in old list
                        currentAttr.objPrivList.getKeyMask() ); // use key mask to compare
    }
  }

  /**
   * Fills the column grant and revoke lists. granteeSQLs later groups the revoke entries by
   * privilege/schema/object and grants back the columns that remain.
   */
  private void _updateColumnPriv(Grantee object, boolean isCreating)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // clear old data first
    _columnPrivGrantList.removeAllElements();
    _columnPrivRevokeList.removeAllElements();

    if(isCreating)
    {
      int size = currentAttr.columnPrivList.size();
      for(int i = 0; i<size; i++)
      {
        // there is no privilege to be revoked
        _columnPrivGrantList.insertElement(currentAttr.columnPrivList.elementAt(i));
      }
    }
    else
    {
      // The else binds to the nearest if. With the grantable option available, adminOption selects
      // the key mask and its absence selects -1 (all fields); without the grantable option, the
      // key mask is used.
      if (currentAttr.bAvailableColumnPrivGrantableOption)
        if (currentAttr.adminOption)
          SortedList.diff( originalAttr.columnPrivList,      // Old list
                            currentAttr.columnPrivList,       // New list
                            _columnPrivRevokeList,         // store revokees
                            _columnPrivGrantList,          // store grantees
                            _columnPrivRevokeList,          // output: items in old list but not in new list
                            _columnPrivGrantList,           // output: items in new list but not in old list
                            currentAttr.columnPrivList.getKeyMask() ); // use key
        else
      SortedList.diff( originalAttr.columnPrivList,      // Old list
                        currentAttr.columnPrivList,       // New list
                        _columnPrivRevokeList,         // store revokees
                        _columnPrivGrantList,          // store grantees
                        _columnPrivRevokeList,          // output: items in old list but not in new list
                        _columnPrivGrantList,           // output: items in new list but not in old list
                        -1 ); // -1 = compare all fields
      else
      SortedList.diff( originalAttr.columnPrivList,               // Old list
                        currentAttr.columnPrivList,                // New list
                        _columnPrivRevokeList,                  // store revokees
                        _columnPrivGrantList,                   // store grantees
                        _columnPrivRevokeList,                  // output: items in old list but not in new list
                        _columnPrivGrantList,                   // output: items in new list but not in old list
                        currentAttr.columnPrivList.getKeyMask() ); // use key mask to compare
    }
  }

  /**
   * Fills the role grant and revoke lists and sets _isRoleDefaultChanged. When editing, roles
   * whose options changed go to the grant list as well as new roles.
   */
  private void _updateRole(Grantee object, boolean isCreating)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // clear old data first
    _roleGrantList.removeAllElements();
    _roleRevokeList.removeAllElements();

    if(isCreating)
    {
      int size = currentAttr.roleList.size();
      for(int i = 0; i<size; i++)
      {
        // there is no privilege to be revoked
        _roleGrantList.insertElement(currentAttr.roleList.elementAt(i));
      }

      // On creation a default role change is flagged only if default roles can be controlled and
      // at least one role is being granted.
      if (currentAttr.bAvailableRoleDefaultOption &&
          size > 0
         ){
        _isRoleDefaultChanged = true;
      }
      else
      {
        _isRoleDefaultChanged = false;
      }
    }
    else
    {
      // diff 2 role lists first.
      if (currentAttr.bAvailableRoleAdminOption)
        SortedList.diff( originalAttr.roleList,       // Old list
                        currentAttr.roleList,       // New list
                         _roleRevokeList,            // only for to be revoked roles
                         _roleGrantList,                // stores new added roles and roles need to change grantable option and default
                        _roleRevokeList,
                        _roleGrantList,
                        currentAttr.roleList.getKeyMask() | 2 );
      else
      SortedList.diff( originalAttr.roleList,       // Old list
                        currentAttr.roleList,       // New list
                         _roleRevokeList,            // only for to be revoked roles
                         _roleGrantList,                // stores new added roles and roles need to change grantable option and default
                        _roleRevokeList,
                        _roleGrantList,
                        currentAttr.roleList.getKeyMask() );

      // Reset before the checks so that a value left over from an earlier call cannot leak into
      // this one.
      _isRoleDefaultChanged = false;
      if (currentAttr.bAvailableRoleDefaultOption)
      {
        // check default option first
        int size = _roleGrantList.size();
        // Any role in the grant list that is marked default means the default set changed, and the
        // scan stops at the first such role.
        for(int i = 0; i<size; i++)
        {
          if(((RoleItem)_roleGrantList.elementAt(i)).isDefault)
          {
            _isRoleDefaultChanged = true;
            break;
          }
        }

        // If no granted role is default, the default sets of the old and new lists are compared
        // directly by _isDefaultRolesChanged.
        if(!_isRoleDefaultChanged)
          _isRoleDefaultChanged = _isDefaultRolesChanged(object);
      }
    }
  }

  /**
   * Fills the consumer group grant and revoke lists and decides whether the initial consumer group
   * changed.
   */
  private void _updateConsumerGroupPriv(Grantee object, boolean isCreating)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // clear old data first
    _consumerGroupPrivGrantList.removeAllElements();
    _consumerGroupPrivRevokeList.removeAllElements();

    if(isCreating)
    {
      // Reset first, because on creation the flag is set only when an initial group is found among
      // the granted groups.
      _isInitialConsumerGroupChanged = false;

      int size = currentAttr.consumerGroupPrivList.size();
      for(int i = 0; i<size; i++)
      {
        // there is no privilege to be revoked
        ConsumerGroupPriv temp = (ConsumerGroupPriv)currentAttr.consumerGroupPrivList.elementAt(i);
        _consumerGroupPrivGrantList.insertElement(temp);
      }
      // if user can control the initial consumer group and has selected
      // a consumer group, we should generate sqls
      if (currentAttr.bAvailableConsumerGroupPrivInitialGroupOption &&
          _consumerGroupPrivGrantList.findInitialConsumerGroup() != null
         )
      {
          _isInitialConsumerGroupChanged = true;
      }
    }
    else
    {
      // As in the other _update methods, -1 compares all fields when the grantable option is
      // available, and the key mask is used otherwise.
      if (currentAttr.bAvailableConsumerGroupPrivGrantableOption)
      SortedList.diff( originalAttr.consumerGroupPrivList,     // Old list
                        currentAttr.consumerGroupPrivList,     // New list
                        _consumerGroupPrivRevokeList,          // store revokees
                        _consumerGroupPrivGrantList,           // store grantees
                        _consumerGroupPrivRevokeList,          // output: items in old list but not in new list
                        _consumerGroupPrivGrantList,           // output: items in new list but not in old list
                        -1 ); // -1 = compare all fields
      else
      SortedList.diff( originalAttr.consumerGroupPrivList,     // Old list
                        currentAttr.consumerGroupPrivList,     // New list
                        _consumerGroupPrivRevokeList,          // store revokees
                        _consumerGroupPrivGrantList,           // store grantees
                        _consumerGroupPrivRevokeList,          // output: items in old list but not in new list
                        _consumerGroupPrivGrantList,           // output: items in new list but not in old list
                        currentAttr.consumerGroupPrivList.getKeyMask() ); // use key mask to compare

      // When editing, the flag becomes true only if the current list has an initial group and it
      // is missing from the original list or has a different groupName; clearing the initial group
      // leaves it false.
      _isInitialConsumerGroupChanged = false;
      // if user can control the initial consumer group
      // check whether initial group has changed
      if (currentAttr.bAvailableConsumerGroupPrivInitialGroupOption)
      {
        ConsumerGroupPriv currentInitialGroup = currentAttr.consumerGroupPrivList.findInitialConsumerGroup();
        // there are initial consumer group set
        if (currentInitialGroup != null)
        {
          ConsumerGroupPriv originalInitialGroup = originalAttr.consumerGroupPrivList.findInitialConsumerGroup();
          if (originalInitialGroup==null ||
              !currentInitialGroup.groupName.equals(originalInitialGroup.groupName))
          {
            _isInitialConsumerGroupChanged = true;
          }
        }
      }
   }
  }

  /**
   * Recomputes every grant and revoke list from the grantee's original and current attributes. The
   * five steps do not depend on each other's output, except that each fills only its own pair of
   * lists.
   */
  protected void updatePrivileges(Grantee object, boolean isCreating)
  {
    _updateSysPriv(object, isCreating);
    _updateObjPriv(object, isCreating);
    _updateColumnPriv(object, isCreating);
    _updateRole(object, isCreating);
    _updateConsumerGroupPriv(object, isCreating);
    // The flag is true when any of the ten lists is non-empty. The default role and initial
    // consumer group flags are not part of this test.
    _isPrivilegesModified = !_sysPrivGrantList.isEmpty() ||
                                   !_objPrivGrantList.isEmpty() ||
                                   !_columnPrivGrantList.isEmpty() ||
                                   !_roleGrantList.isEmpty() ||
                                   !_consumerGroupPrivGrantList.isEmpty() ||
                                   !_sysPrivRevokeList.isEmpty() ||
                                   !_objPrivRevokeList.isEmpty() ||
                                   !_columnPrivRevokeList.isEmpty() ||
                                   !_roleRevokeList.isEmpty() ||
                                   !_consumerGroupPrivRevokeList.isEmpty();
  }

  /**
   * Names are trimmed before they are quoted into statements, so surrounding spaces never end up
   * inside the quoted identifier.
   */
  private String getGranteeName(Grantee grantee)
  {
    return grantee.getName().trim();
  }

  /**
   * Gathers into currentAttr.columnPrivsLst the current column privileges whose privilege, schema
   * and object match an entry of objPrivsGrantables. granteeSQLs later emits these alongside
   * matching object grants.
   */
  private void populateColumnPrivs(Grantee grantee)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) grantee.getOriginalBaseAttributes();

    ColumnPriv columnPriv;
    ObjPriv objectPriv = new ObjPriv();

    // When granteeObjPrivEnabled is 2 the list is left as it is; granteeSQLs sets the value to 1
    // after its column grant pass.
    if(currentAttr.granteeObjPrivEnabled != 2)
    {
      for(int j=0; j<currentAttr.columnPrivList.size(); j++)
      {
        columnPriv = (ColumnPriv) currentAttr.columnPrivList.elementAt(j);
        for(int objPrivCount = 0; objPrivCount < currentAttr.objPrivsGrantables.size(); objPrivCount++)
        {
          objectPriv = (ObjPriv) currentAttr.objPrivsGrantables.elementAt(objPrivCount);
          if(objectPriv.privilege.equals(columnPriv.privilege)
            && objectPriv.schemaName.equals(columnPriv.schemaName)
            && objectPriv.objectName.equals(columnPriv.objectName))
          {
            // The list is not cleared here, so entries from an earlier call stay, and duplicates
            // are filtered on privilege, schema, object and column name together.
            if(currentAttr.columnPrivsLst.size() == 0){
              currentAttr.columnPrivsLst.addElement(columnPriv);
            }
            else{

              boolean found = false;
              for(int count = 0;count<currentAttr.columnPrivsLst.size();count++){
                  ColumnPriv tempColPriv = null;
                  tempColPriv = (ColumnPriv)currentAttr.columnPrivsLst.elementAt(count);

                  if(columnPriv.privilege.equals(tempColPriv.privilege) &&
                    columnPriv.schemaName.equals(tempColPriv.schemaName) &&
                    columnPriv.objectName.equals(tempColPriv.objectName) &&
                    columnPriv.columnName.equals(tempColPriv.columnName)){
                      found = true;
                  }
                }
                if(!found){
                    currentAttr.columnPrivsLst.addElement(columnPriv);
                }
            }
          }
        }
      }
    }
    return;
  }

  /**
   * Returns one revoke statement. The checks run in a fixed order: queue privileges, the resource
   * manager privilege, workspace privileges, rule privileges (only below version 10.2), and
   * finally a plain REVOKE.
   */
  private String _getSysRevokeSQL(Grantee grantee, SysPriv priv, String username)
  {
    String stmt;
    ParamList subs = new ParamList();

    // For example, DEQUEUE ANY QUEUE revoked from APP_USER becomes a
    // dbms_aqadm.revoke_system_privilege call with privilege=>'DEQUEUE_ANY', followed by COMMIT.
    if(_isAQSysPriv(priv))
    {
      stmt = "BEGIN \ndbms_aqadm.revoke_system_privilege(privilege=>'%s', grantee=>'%s'); \nCOMMIT; \nEND; \n";
      subs.addItem(_getAQSysPriv(priv));
      subs.addItem(username);
    }
    else if(_isRsrcMgrSysPriv(priv))
    {
      stmt = "BEGIN \ndbms_resource_manager_privs.revoke_system_privilege(privilege_name=>'%s', revokee_name=>'%s'); \nEND; \n";
      subs.addItem(_getRsrcMgrSysPriv(priv));
      subs.addItem(username);
    }
    else if(_isVerWkspcSysPriv(priv))
    {
      stmt = "BEGIN \nDBMS_WM.RevokeSystemPriv('%s', '%s');\nEND; \n";
      subs.addItem(priv.name);
      subs.addItem(username);
    }
    else if(!grantee.isVersionEqualOrHigherTo("10.2") &&
            _isRuleADMSysPriv(priv)
                  )
    {
      // The privilege is inserted without quotes as a constant of SYS.DBMS_RULE_ADM; e.g. "DROP
      // ANY RULE" becomes SYS.DBMS_RULE_ADM.DROP_ANY_RULE.
      stmt = "BEGIN \ndbms_rule_adm.revoke_system_privilege(privilege=>SYS.DBMS_RULE_ADM.%s, revokee=>'%s'); \nCOMMIT; \nEND; \n";
      subs.addItem(_getADMRuleSysPriv(priv));
      subs.addItem(username);
    }
    else
    {
	  //CONTAINER = ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			// From version 10.2 on, rule privileges also reach this plain REVOKE form; the
			// privilege name is left unquoted, while the grantee name is placed in double quotes.
			stmt = "REVOKE %s FROM \"%s\" CONTAINER = ALL";       					
		}
		else
		{
			stmt = "REVOKE %s FROM \"%s\"";
		}
      subs.addItem(priv.name);
      subs.addItem(username);
    }
    return doShowSQLText(stmt, subs);
  }
  /**
   * Adds the values in the order the role revoke templates expect: the role name, then the grantee
   * name.
   */
  private void _getRoleRevokeActionInfo(RoleItem priv, String username, ParamList subs)
  {
    subs.addItem(priv.name);
    subs.addItem(username);
    return;
  }
  /**
   * The order is reversed compared with roles, because the PL/SQL template names revokee_name
   * first and consumer_group second.
   */
  private void _getConsumerGroupRevokeActionInfo(ConsumerGroupPriv priv, String username, ParamList subs)
  {
    subs.addItem(username);
    subs.addItem(priv.groupName);
    return;
  }
  /**
   * Emits one object-level REVOKE for a privilege/schema/object and then grants back every current
   * column privilege with that key. It also records what it did in revokedObjPrivToBeGranted and
   * revokedPrivToBeGranted, which granteeSQLs uses afterwards.
   */
  private void _getColumnRevokeSQL(Grantee grantee, ColumnPriv priv, String username,Vector granteeSQLs)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();
    String stmt;
    ParamList subs = new ParamList();
    ColumnPriv columnPrivilege = new ColumnPriv();
    ParamList columnSubs = new ParamList();
    String columnPrivilegeRevokeText = "";
    int grantColumns = 0;
    // A fresh copy of the current column privileges on each call supplies the columns to grant
    // back after the revoke.
    currentAttr.grantedColPrivsList = (ColumnPrivList)currentAttr.columnPrivList.clone();

    /*
      This is to check whether we are supposed to revoke an object level privilege,
      in which case we will skip the column revoke statement for that privilege
      and only generate the object level revoke statement
    */
    boolean found = false;
    // If the same privilege on the same object is being revoked at object level, that revoke
    // already covers the columns, so no column-level REVOKE is written.
    for (int i = 0; i < _objPrivRevokeList.size(); i++)
    {
      ObjPriv revokeListPriv = (ObjPriv) _objPrivRevokeList.elementAt(i);

      if(priv.privilege.equals(revokeListPriv.privilege) && priv.schemaName.equals(revokeListPriv.schemaName)
        && priv.objectName.equals(revokeListPriv.objectName)){
          found = true;
      }
    }
    // The REVOKE template has no column list, so it removes the privilege on the whole object,
    // which is why the remaining columns are granted back below.
    if(!found) //if not to be revoked in objPriv, generate revoke column level statements
    {
      //CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			stmt = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\" CONTAINER=ALL";       					
		}
		else
		{
			stmt = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\"";
		}
      subs.addItem(priv.privilege);
      // include DIRECTORY for privileges on directory objects
      if(priv.privilege != null && (priv.privilege.equalsIgnoreCase("READ") || priv.privilege.equalsIgnoreCase("WRITE")))
      {
        // READ and WRITE, compared without regard to case, are treated as directory privileges and
        // get the DIRECTORY keyword; every other privilege fills that slot with an empty string.
        subs.addItem("DIRECTORY");
      }
      else
      {
        subs.addItem("");
      }
      subs.addItem(priv.schemaName);
      subs.addItem(priv.objectName);
      subs.addItem(username);
      // Recording the revoked entry lets granteeSQLs grant back a same-named object-level
      // privilege that this whole-object REVOKE also removed.
      currentAttr.revokedObjPrivToBeGranted.addElement(priv);
      columnPrivilegeRevokeText = doShowSQLText(stmt, subs);

      granteeSQLs.addElement(columnPrivilegeRevokeText);
      currentAttr.revokedPrivToBeGranted.addElement(doShowSQLText(stmt, subs));

    }

    //grant back the remaining column privileges of the same privilege and object
    for(int i=0;i<currentAttr.grantedColPrivsList.size();i++){
      // columnSubs is reused for every column, so it is cleared first; otherwise the values of the
      // previous grant would shift the placeholders.
      columnSubs.clearParameters();
      columnPrivilege = (ColumnPriv) currentAttr.grantedColPrivsList.elementAt(i);

      //if a corresponding object level privilege is being granted,
      //no column level grants are generated here

      //several column privileges may exist for the same object with different columns
      if(columnPrivilege.privilege.equals(priv.privilege) &&
        columnPrivilege.schemaName.equals(priv.schemaName) &&
        columnPrivilege.objectName.equals(priv.objectName)){

        // The grant-back is skipped when an object-level grant of the same privilege is being
        // issued, because granteeSQLs emits the column grants that go with that object grant.
        boolean objFound = false;
        for(int k=0;k<_objPrivGrantList.size();k++){
          ObjPriv temp_columnPrivilege = (ObjPriv)_objPrivGrantList.elementAt(k);
          if(priv.privilege.equals(temp_columnPrivilege.privilege) &&
            priv.schemaName.equals(temp_columnPrivilege.schemaName) &&
            priv.objectName.equals(temp_columnPrivilege.objectName)){
            objFound = true;
          }
        }

        // This loop runs even when the REVOKE itself was skipped, so columns that are still
        // current are granted again in that case as well.
        if(!objFound){
          _getColumnPrivGrantActionInfo(grantee, columnPrivilege, username, columnSubs);
	  //CONTAINER = ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			columnPrivilegeRevokeText = doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s CONTAINER = ALL",
					columnSubs);
			granteeSQLs.addElement(columnPrivilegeRevokeText);

			currentAttr.revokedPrivToBeGranted.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s CONTAINER = ALL",
					columnSubs));
		}
		else 
		{
			columnPrivilegeRevokeText = doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s",
					columnSubs);
			granteeSQLs.addElement(columnPrivilegeRevokeText);
			currentAttr.revokedPrivToBeGranted.addElement(doShowSQLText("GRANT %s (%s) ON \"%s\".\"%s\" TO \"%s\"%s",
						columnSubs));
		}
		if (i != (currentAttr.grantedColPrivsList.size()-1))
			columnPrivilegeRevokeText += "";
		if (i == (currentAttr.grantedColPrivsList.size()-1) &&
            currentAttr.revokedPrivToBeGranted.size() != 0)
		columnPrivilegeRevokeText += "";
        }
      }
    }
    return;
  }

  /**
   * Returns one object revoke: a dbms_aqadm call for queue privileges, a DBMS_WM call for
   * workspace privileges, and a REVOKE ... ON otherwise.
   */
  private String _getObjRevokeSQL(Grantee grantee, ObjPriv priv, String username)
  {
    String stmt;
    ParamList subs = new ParamList();

    if(_isAQObjPriv(priv))
    {
      // The queue is named schema.object; for schema HR and object ORDERS_Q the queue_name
      // argument is 'HR.ORDERS_Q'.
      stmt = "BEGIN \ndbms_aqadm.revoke_queue_privilege(privilege=>'%s', queue_name=>'%s', grantee=>'%s'); \nCOMMIT; \nEND; \n";
      subs.addItem(priv.privilege);
      //For AQ priv, we need to set the schema name and table name as well
      subs.addItem(priv.schemaName+"."+priv.objectName);
      subs.addItem(username);
    }
    else if(_isVerWkspcObjPriv(priv))
    {
      // The object name fills the workspace argument, and no schema is passed.
      stmt = "BEGIN \nDBMS_WM.RevokeWorkspacePriv('%s', '%s', '%s');\nEND; \n";
      subs.addItem(priv.privilege);
      subs.addItem(priv.objectName);
      subs.addItem(username);
    }
    else
    {
      //CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			stmt = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\" CONTAINER=ALL";
		}
		else
		{
			stmt = "REVOKE %s ON %s \"%s\".\"%s\" FROM \"%s\"";
		}
      subs.addItem(priv.privilege);
      // include DIRECTORY for privileges on directory objects
      if(priv.privilege != null && (priv.privilege.equalsIgnoreCase("READ") || priv.privilege.equalsIgnoreCase("WRITE")))
      {
        // For READ on directory DATA_DIR owned by SYS the result is REVOKE READ ON DIRECTORY
        // "SYS"."DATA_DIR" FROM "APP_USER".
        subs.addItem("DIRECTORY");
      }
      else
      {
        subs.addItem("");
      }
      subs.addItem(priv.schemaName);
      subs.addItem(priv.objectName);
      subs.addItem(username);
    }
    return doShowSQLText(stmt, subs);
  }
  /**
   * Returns one object grant. The grant option is written as TRUE/FALSE for queues, 'YES'/'NO' for
   * workspaces and " WITH GRANT OPTION" for plain grants, and only when the option is available
   * and the privilege is grantable.
   */
  private String _getObjGrantSQL(Grantee grantee, ObjPriv priv, String username)
  {
    String stmt;
    ParamList subs  = new ParamList();
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();

    if(_isAQObjPriv(priv))
    {
      stmt = "BEGIN \ndbms_aqadm.grant_queue_privilege(privilege=>'%s', queue_name=>'%s', grantee=>'%s', grant_option=>%s); \nCOMMIT; \nEND; \n";
      subs.addItem(priv.privilege);
      //For AQ priv, the queue name is schema name and object name
      subs.addItem(priv.schemaName+"."+priv.objectName);
      subs.addItem(username);

      if (currentAttr.bAvailableObjPrivGrantableOption && priv.isGrantable)
        subs.addItem("TRUE");
      else
        subs.addItem("FALSE");
    }
    else if(_isVerWkspcObjPriv(priv))
    {
      stmt = "BEGIN \nDBMS_WM.GrantWorkspacePriv('%s', '%s', '%s', '%s');\nEND; \n";
      subs.addItem(priv.privilege);
      subs.addItem(priv.objectName);
      subs.addItem(username);
      if (currentAttr.bAvailableObjPrivGrantableOption && priv.isGrantable )
        subs.addItem("YES");
      else
        subs.addItem("NO");
    }
    else
    {
      // object names longer than 30 characters are replaced by the grantee's short name
      if (priv.objectName.length() > 30)
      {
        // This assigns to the privilege entry itself, so the shortened name stays on the object in
        // its list after this call returns.
        priv.objectName = grantee.getShortObjPrivName(priv);
      }

      //CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			stmt = "GRANT %s ON %s \"%s\".\"%s\" TO \"%s\"%s CONTAINER=ALL";       					
		}
		else
		{
			stmt = "GRANT %s ON %s \"%s\".\"%s\" TO \"%s\"%s";
		}
      subs.addItem(priv.privilege);
      // include DIRECTORY for privileges on directory objects
      if (priv.privilege != null && (priv.privilege.equalsIgnoreCase("READ") || priv.privilege.equalsIgnoreCase("WRITE")))
        subs.addItem("DIRECTORY");
      else
        subs.addItem("");
      //Strip off the extra double quotes introduced for case-sensitive names
      if(priv.schemaName.indexOf("\"") >= 0)
      {
        // A schema name that contains a double quote loses its first and last characters, and
        // loses them again if a quote still remains; e.g. ""Hr"" becomes "Hr" and then Hr, so the
        // template's own quotes are not doubled.
        String tmp = priv.schemaName.substring(1, priv.schemaName.length()-1);
        if(tmp.indexOf("\"") >= 0)
        {
          subs.addItem(tmp.substring(1, tmp.length()-1));
        }
        else
        {
          subs.addItem(tmp);
        }
      }
      else
      {
        subs.addItem(priv.schemaName);
      }
      if(priv.objectName.indexOf("\"") >= 0)
      {
        // The object name is stripped the same way as the schema name.
        String otmp = priv.objectName.substring(1, priv.objectName.length()-1);
        if(otmp.indexOf("\"") >= 0)
        {
          subs.addItem(otmp.substring(1, otmp.length()-1));
        }
        else
        {
          subs.addItem(otmp);
        }
      }
      else
      {
        subs.addItem(priv.objectName);
      }
      subs.addItem(username);
      // The trailing placeholder comes right after the quoted grantee and before any CONTAINER=ALL
      // suffix.
      if(currentAttr.bAvailableObjPrivGrantableOption && priv.isGrantable)
      {
        subs.addItem(" WITH GRANT OPTION");
      }
      else
      {
        subs.addItem("");
      }
    }

    return doShowSQLText(stmt, subs);
  }

  /**
   * Returns one system grant and routes privileges the same way as _getSysRevokeSQL. The admin
   * flag is written as TRUE/FALSE for queue and resource manager privileges, 'YES'/'NO' for
   * workspaces, lowercase true/false for rule privileges, and " WITH ADMIN OPTION" for plain
   * grants.
   */
  private String _getSysGrantSQL(Grantee grantee, SysPriv priv, String username)
  {
    String stmt;
    ParamList subs = new ParamList();
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();

    if (_isAQSysPriv(priv))
    {
      // For example, MANAGE ANY QUEUE with the admin option becomes privilege=>'MANAGE_ANY',
      // grantee=>'APP_USER', admin_option=>TRUE, followed by COMMIT.
      stmt = "BEGIN \ndbms_aqadm.grant_system_privilege(privilege=>'%s', grantee=>'%s', admin_option=>%s); \nCOMMIT; \nEND; \n";
      subs.addItem(_getAQSysPriv(priv));
      subs.addItem(username);
      if (currentAttr.bAvailableSysPrivAdminOption && priv.isAdmin)
        subs.addItem("TRUE");
      else
        subs.addItem("FALSE");
    }
    else if (_isRsrcMgrSysPriv(priv))
    {
      // Unlike the queue block, this block has no COMMIT.
      stmt = "BEGIN \ndbms_resource_manager_privs.grant_system_privilege(privilege_name=>'%s', grantee_name=>'%s', admin_option=>%s); \nEND; \n";
      subs.addItem(_getRsrcMgrSysPriv(priv));
      subs.addItem(username);
      if (currentAttr.bAvailableSysPrivAdminOption && priv.isAdmin)
        subs.addItem("TRUE");
      else
        subs.addItem("FALSE");
    }
    else if (_isVerWkspcSysPriv(priv))
    {
      stmt = "BEGIN \nDBMS_WM.GrantSystemPriv('%s', '%s', '%s');\nEND; \n";
      subs.addItem(priv.name);
      subs.addItem(username);
      if (currentAttr.bAvailableSysPrivAdminOption && priv.isAdmin)
        subs.addItem("YES");
      else
        subs.addItem("NO");
    }
    else if(!grantee.isVersionEqualOrHigherTo("10.2") &&
            _isRuleADMSysPriv(priv)
           )
    {
      // The rule package takes its flag through a parameter named grant_option, which here carries
      // the system privilege's admin flag.
      stmt = "BEGIN \ndbms_rule_adm.grant_system_privilege(privilege=>SYS.DBMS_RULE_ADM.%s, grantee=>'%s', grant_option=>%s); \nCOMMIT; \nEND; \n";
      subs.addItem(_getADMRuleSysPriv(priv));
      subs.addItem(username);
      if (currentAttr.bAvailableSysPrivAdminOption && priv.isAdmin)
        subs.addItem("true");
      else
        subs.addItem("false");
    }
    else
    {
		//CONTAINER=ALL in the root context of a CDB
		if (grantee.isCDBTarget() && grantee.isRootContext()) 
		{
			stmt = "GRANT %s TO \"%s\"%s CONTAINER=ALL";       					
		}
		else 
		{
			stmt = "GRANT %s TO \"%s\"%s";
		}
		subs.addItem(priv.name);
		subs.addItem(username);
		// The admin option is written only when the attributes allow it; otherwise isAdmin is
		// ignored.
		if (currentAttr.bAvailableSysPrivAdminOption && priv.isAdmin) 
		{
			subs.addItem(" WITH ADMIN OPTION");
		}
		else 
		{
			subs.addItem("");
		}
    }
    return doShowSQLText(stmt, subs);
  }

  /**
   * The name must match exactly, with case and spacing included.
   */
  private boolean _isAQSysPriv(SysPriv priv)
  {
    return priv.name.equals(_AQ_GRANT_ENQUEUE) ||
           priv.name.equals(_AQ_GRANT_DEQUEUE) ||
           priv.name.equals(_AQ_GRANT_MANAGE);
  }

  private boolean _isRsrcMgrSysPriv(SysPriv priv)
  {
    return priv.name.equals(_RSRCMGR_GRANT_ADMIN);
  }

  private boolean _isVerWkspcSysPriv(SysPriv priv) 
  {
    return priv.name.equals(ACCESS_ANY_WKSPC) ||
           priv.name.equals(CREATE_ANY_WKSPC) ||
           priv.name.equals(REMOVE_ANY_WKSPC) ||
           priv.name.equals(ROLLBACK_ANY_WKSPC) ||
           priv.name.equals(MERGE_ANY_WKSPC) ||
           priv.name.equals(FREEZE_ANY_WKSPC);
  }

  /**
   * True for the fifteen rule privilege names, whether or not they take the ANY form.
   */
  private boolean _isRuleADMSysPriv(SysPriv priv)
  {
    return priv.name.equals(ALTER_ANY_EVALUATION_CONTEXT) ||
           priv.name.equals(ALTER_ANY_RULE)               ||
           priv.name.equals(ALTER_ANY_RULE_SET)           ||
           priv.name.equals(CREATE_ANY_EVALUATION_CONTEXT)||
           priv.name.equals(CREATE_EVALUATION_CONTEXT_OBJ)||
           priv.name.equals(CREATE_ANY_RULE)              ||
           priv.name.equals(CREATE_RULE_OBJ )             ||
           priv.name.equals(CREATE_ANY_RULE_SET)          ||
           priv.name.equals(CREATE_RULE_SET_OBJ)          ||
           priv.name.equals(DROP_ANY_EVALUATION_CONTEXT)  ||
           priv.name.equals(DROP_ANY_RULE)                ||
           priv.name.equals(DROP_ANY_RULE_SET)            ||
           priv.name.equals(EXECUTE_ANY_EVALUATION_CONTEXT)    ||
           priv.name.equals(EXECUTE_ANY_RULE)             ||
           priv.name.equals(EXECUTE_ANY_RULE_SET)  ;                            
  }

  private boolean _isAQObjPriv(ObjPriv priv)
  {
    return priv.privilege.equals(QPRIV_ENQUEUE) ||
           priv.privilege.equals(QPRIV_DEQUEUE);
  }

  /**
   * Returns null for any other name; the callers only reach it after _isAQSysPriv has matched one
   * of the three names.
   */
  private String _getAQSysPriv(SysPriv priv)
  {
    String name = priv.name;

    if (name.equals(_AQ_GRANT_ENQUEUE))
      return _AQ_GRANT_ENQUEUE_PLSQL;

    if (name.equals(_AQ_GRANT_DEQUEUE))
      return _AQ_GRANT_DEQUEUE_PLSQL;

    if (name.equals(_AQ_GRANT_MANAGE))
      return _AQ_GRANT_MANAGE_PLSQL;

    return null;
  }

  /**
   * After the three explicit cases, every other name is trimmed and has its spaces replaced by
   * underscores, e.g. "EXECUTE ANY RULE SET" becomes EXECUTE_ANY_RULE_SET.
   */
  private String _getADMRuleSysPriv(SysPriv priv)
  {
    String name = priv.name;

    if (name.equals(CREATE_EVALUATION_CONTEXT_OBJ))
      return CREATE_EVALUATION_CONTEXT_OBJ_PLSQL;

    if (name.equals(CREATE_RULE_OBJ))
      return CREATE_RULE_OBJ_PLSQL;

    if (name.equals(CREATE_RULE_SET_OBJ))
      return CREATE_RULE_SET_OBJ_PLSQL;

    return name.trim().replace(' ', '_');

  }

  /**
   * Returns null for any other name; the callers check _isRsrcMgrSysPriv first.
   */
  private String _getRsrcMgrSysPriv(SysPriv priv)
  {
    String name = priv.name ;
    if (name.equals(_RSRCMGR_GRANT_ADMIN))
      return _RSRCMGR_GRANT_ADMIN_PLSQL;

    return null;
  }

  private boolean _isVerWkspcObjPriv(ObjPriv priv)
  {
    return priv.privilege.equals(ACCESS_WKSPC) ||
           priv.privilege.equals(CREATE_WKSPC) ||
           priv.privilege.equals(REMOVE_WKSPC) ||
           priv.privilege.equals(ROLLBACK_WKSPC) ||
           priv.privilege.equals(MERGE_WKSPC) ||
           priv.privilege.equals(FREEZE_WKSPC);
  }
  /**
   * Adds six values in the order the column grant templates expect: privilege, column, schema,
   * object, grantee name, and the grant option suffix or an empty string.
   */
  private void _getColumnPrivGrantActionInfo(Grantee grantee, ColumnPriv priv, String username, ParamList subs)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();

      subs.addItem(priv.privilege);
      subs.addItem(priv.columnName);
      subs.addItem(priv.schemaName);
      subs.addItem(priv.objectName);
      subs.addItem(username);
      if( currentAttr.bAvailableObjPrivGrantableOption && priv.isGrantable)
      {
        subs.addItem(" WITH GRANT OPTION");
      }
      else
      {
        subs.addItem("");
      }
  }
  /**
   * Adds three values: the role name, the grantee name, and either " WITH ADMIN OPTION" or an
   * empty string.
   */
  private void _getRoleGrantActionInfo(Grantee grantee, RoleItem priv, String username, ParamList subs)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();

    subs.addItem(priv.name);
    subs.addItem(username);

    if( currentAttr.bAvailableRoleAdminOption && priv.isAdmin)
    {
      subs.addItem(" WITH ADMIN OPTION");
    }
    else
    {
      subs.addItem("");
    }
  }

  /**
   * Adds the grantee name, the group name and an unquoted TRUE or FALSE for the grant_option
   * argument of the PL/SQL block.
   */
  private void _getConsumerGroupGrantActionInfo(Grantee  grantee, ConsumerGroupPriv priv, String username, ParamList subs)
  {
    GranteeAttributes currentAttr = (GranteeAttributes) grantee.getCurrentBaseAttributes();

    subs.addItem(username);
    subs.addItem(priv.groupName);
    if(currentAttr.bAvailableConsumerGroupPrivGrantableOption && priv.isGrantable)
    {
      subs.addItem("TRUE");
    }
    else
    {
      subs.addItem("FALSE");
    }
    return;
  }

  /**
   * Compares only the roles marked default in the old and new role lists, so a role that merely
   * switches between default and non-default is detected.
   */
  private boolean _isDefaultRolesChanged(Grantee object)
  {
    GranteeAttributes currentAttr  = (GranteeAttributes) object.getCurrentBaseAttributes();
    GranteeAttributes originalAttr = (GranteeAttributes) object.getOriginalBaseAttributes();

    // When default roles cannot be controlled, the answer is always false.
    if (!currentAttr.bAvailableRoleDefaultOption)
      return false;

    RoleItemList currentDefaultRoles = new RoleItemList();
    RoleItemList originalDefaultRoles = new RoleItemList();

    // The default roles are copied into fresh sorted lists, which keeps the role lists on the
    // attributes unchanged.
    Enumeration theEnum = originalAttr.roleList.elements();
    while ( theEnum.hasMoreElements() )
    {
      RoleItem item = (RoleItem) theEnum.nextElement();
      if (item.isDefault)
        originalDefaultRoles.insertElement(item);
    }

    theEnum = currentAttr.roleList.elements();
    while ( theEnum.hasMoreElements() )
    {
      RoleItem item = (RoleItem) theEnum.nextElement();
      if (item.isDefault)
        currentDefaultRoles.insertElement(item);
    }

    RoleItemList roleGrantList2 = new RoleItemList();
    RoleItemList roleRevokeList2 = new RoleItemList();

    // Bit 4 is ORed into the key mask for this diff; the last two output arguments are null.
    SortedList.diff( originalDefaultRoles,  // Old list
                    currentDefaultRoles,    // New list
                    roleRevokeList2,       // only for to be revoked roles
                    roleGrantList2,       // stores new added roles and roles need to change grantable option and default
                    null,
                    null,
                    currentAttr.roleList.getKeyMask() | 4);

   // Any role added to or removed from the default set counts as a change.
   if ((roleGrantList2.size() > 0 ) ||
       (roleRevokeList2.size() > 0))
        return true;
   else
      return false;
  }

  /**
   * Maps one privilege name to a bit value returned as a decimal string. Since priv can equal only
   * one name, exactly one branch adds; an unknown name gives "0" and "bind" gives "16".
   */
  protected String generatePrivNumberString(String priv)
  {
    int privsNumber = 0;

    if(priv.equals("dac:all"))
      privsNumber++;
    if(priv.equals("readProperties"))
      privsNumber += 2;
    if(priv.equals("readContents"))
      privsNumber += 4;
    if(priv.equals("update"))
      privsNumber += 8;
    if(priv.equals("bind"))
      privsNumber += 16;
    if(priv.equals("unbind"))
      privsNumber += 32;
    if(priv.equals("readACL"))
      privsNumber += 64;
    if(priv.equals("writeACLRef"))
      privsNumber += 128;
    if(priv.equals("updateACL"))
      privsNumber += 256;
    if(priv.equals("execute"))
      privsNumber += 512;
    if(priv.equals("link"))
      privsNumber += 1024;
    if(priv.equals("unlink"))
      privsNumber += 2048;

    // The compound names add the sum of the single bits they stand for: dac:read 6 = 2 + 4,
    // dac:write 2104 = 8 + 16 + 32 + 2048, and dac:writeACL 384 = 128 + 256. dac:all adds only 1.
    if(priv.equals("dac:read"))
    {
      privsNumber += 6;
    }
    if(priv.equals("dac:write"))
    {
      privsNumber += 2104;
    }
    if(priv.equals("dac:writeACL"))
    {
      privsNumber += 384;
    }

    return String.valueOf(privsNumber);
  }

  /**
   * Replaces each "%s" in stmt, left to right, with the next value from subs after fixQuotes. With
   * null or empty subs the text is returned unchanged, placeholders included.
   */
  public static String doShowSQLText(String stmt, ParamList subs)
  {
    String sqlStatement = new String(stmt);

    if(subs != null)
    {
      if(subs.numParams() > 0)
      {
        StringBuffer newStr = new StringBuffer();
        String subStr = new String("");
        int startPos = 0;
        // For "REVOKE %s FROM \"%s\"" with values DBA and APP_USER, the result is REVOKE DBA FROM
        // "APP_USER".
        int subPos = sqlStatement.indexOf("%s", startPos);
        int whichSub = 0;

        while(subPos != -1)
        {
          newStr.append(sqlStatement.substring(startPos, subPos));        // append sql statement up until "%s"
          // When there are more placeholders than values, each extra "%s" is dropped without
          // leaving a gap; values left over after the last placeholder are ignored.
          if(whichSub < subs.numParams())
          {                                                               // append substitution
            subStr = fixQuotes(subs.getItem(whichSub));
            newStr.append(subStr);
          }
          startPos = subPos + 2;
          subPos = sqlStatement.indexOf("%s", startPos);
          whichSub++;
        }
        // The text after the last placeholder is copied as it is.
        newStr.append(sqlStatement.substring(startPos));//append remaining sql statement- after last "%s"
        sqlStatement = newStr.toString();
      }
    }
    return sqlStatement;
  }

  /**
   * Strips every single quote from the value unless it contains GLOBALLY; for example O'NEIL
   * becomes ONEIL. A null value is returned as null, so doShowSQLText would then fail on the
   * append.
   */
  public static String fixQuotes(String inString)
  {
    /*
      Removes single quotes; skipped in case of the GLOBALLY constant.
    */
    if (inString != null && inString.indexOf("GLOBALLY") < 0)
    {
      int currentPos = 0;
      int quoteIndex = 0;
      StringBuffer newStr = new StringBuffer();

      // The scan copies the text between quotes and skips each quote character, so two quotes in a
      // row both disappear.
      quoteIndex = inString.indexOf('\'', currentPos);
      while(quoteIndex != -1)
      {
        newStr.append(inString.substring(currentPos, quoteIndex));
        currentPos = quoteIndex + 1;
        quoteIndex = inString.indexOf('\'', currentPos);
      }
      // The text after the last quote is added as well, and a string with no quotes is rebuilt
      // unchanged.
      newStr.append(inString.substring(currentPos));
      return newStr.toString();
    }
    else
     return inString;
  }

}
