/*
 * Loads a workspace's state from the database into attribute objects through the shared
 * WorkspaceObjectCommandHandler, one query per kind of data. initialize either reads only the
 * workspace manager system parameters or, for any other flag, checks the name and reads the
 * workspace's own row. Savepoints, sessions and privileges are loaded by separate methods that
 * each write a list into both the current and the original attributes of a WorkspaceObject. Every
 * query binds the workspace name as a string parameter rather than placing it in the SQL text, and
 * for a workspace still being created the list loaders skip the database and store empty lists.
 */
package oracle.sysman.emo.adm.workspacemgr;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class WorkspaceObjectInitializer extends EMObjectInitializer {
  private static WorkspaceObjectInitializer instance =
    new WorkspaceObjectInitializer();

  private final static Log4jLogger logger =
    Log4jLogger.getInstance("db.adm.workspacemgr");

  /**
   * Values for initialize's flag; only INIT_SYSTEM_PARAMETERS_ONLY is tested, so the other two,
   * and any other value, take the same path.
   */
  public static int INIT_ALL_WORKSPACE_CONTENTS = 0;
  public static int INIT_WORKSPACE_CONTENTS_ONLY = 1;
  public static int INIT_SYSTEM_PARAMETERS_ONLY = 2;

  //Empty Private for Singleton Pattern
  private WorkspaceObjectInitializer()  { }

  public static WorkspaceObjectInitializer getInstance(){
    return instance;
  }

  public void initializeSystemParameters(SystemParameterObjectAttributes systemParametersAttributes, EMConnection con) throws AdminObjectException
  {
    logger.debug("initialize:--IN");

    // Reads all six parameters as one row from DUAL; executeAndPopulate maps that row into the
    // system parameter attributes and throws if no row comes back.
    WorkspaceObjectCommandHandler.getInstance().executeAndPopulate(con,"SELECT" +
                    " DBMS_WM.GetSystemParameter('ALLOW_CAPTURE_EVENTS') as ALLOW_CAPTURE_EVENTS," +
                    " DBMS_WM.GetSystemParameter('ALLOW_MULTI_PARENT_WORKSPACES') as"+
                    " ALLOW_MULTI_PARENT_WORKSPACES," +
                    " DBMS_WM.GetSystemParameter('ALLOW_NESTED_TABLE_COLUMNS') as"+
                    " ALLOW_NESTED_TABLE_COLUMNS," +
                    " DBMS_WM.GetSystemParameter('CR_WORKSPACE_MODE') as CR_WORKSPACE_MODE," +
                    " DBMS_WM.GetSystemParameter('FIRE_TRIGGERS_FOR_NONDML_EVENTS') as"+
                    " FIRE_TRIGGERS_NONDML_EVENTS," +
                    " DBMS_WM.GetSystemParameter('NONCR_WORKSPACE_MODE') as NONCR_WORKSPACE_MODE" +
                    " FROM DUAL", systemParametersAttributes,(Object[][]) null);
        System.out.println("[initializeWorkspace]:systemParametersAttributes:"+systemParametersAttributes);
  }
  public void initialize(Attributes attribute, EMConnection con, int initFlag) throws AdminObjectException {

    logger.debug("initialize:--IN");
    WorkspaceObjectAttributes workspaceAttributes = (WorkspaceObjectAttributes)attribute;

    // This branch returns before the name check, so system parameters can be loaded even when the
    // workspace name is null.
    if (initFlag == INIT_SYSTEM_PARAMETERS_ONLY)
    {
        initializeSystemParameters (workspaceAttributes.getSystemParameterAttributes(),con);
        return;
    }
    String workspaceName = workspaceAttributes.name;

    // A missing name stops initialization with a localized message before any query runs.
    if(workspaceName == null){
      logger.debug("initialize:--NULL workspaceName:Throw ERROR and RETURN");
      throw new AdminObjectException(WorkspaceUtils.getWorkspaceResourceBundleMessage("WORKSPACE_NAME_BLANK", getLocale()));
    }

    logger.debug("initialize:--workspaceName:"+workspaceName);


    // The name field is copied into workspaceName, which initializeWorkspace reads to bind its
    // query.
    workspaceAttributes.setWorkspaceName(workspaceAttributes.name);
    // Validation runs before the query so that a null connection is reported with its own
    // localized message.
    validateParameters(workspaceAttributes, con);
    initializeWorkspace(workspaceAttributes, con);
  }

  public void initialize(Attributes attribute, EMConnection con) throws AdminObjectException {
    // Defaults to loading the workspace's own row, not the system parameters.
    initialize(attribute, con, INIT_WORKSPACE_CONTENTS_ONLY);
  }

  private void initializeWorkspace(WorkspaceObjectAttributes workspaceAttributes, EMConnection con) throws AdminObjectException{
    String workspaceName = workspaceAttributes.getWorkspaceName();
    // One string parameter fills the single ? in the WHERE clause.
    Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName}};
    // Exactly one matching row is expected; no match raises "No such Object exists" from
    // executeAndPopulate, and updateLastUpdatedTime is then skipped.
    WorkspaceObjectCommandHandler.getInstance().executeAndPopulate(con,
      "select " +
      "WORKSPACE, PARENT_WORKSPACE, PARENT_SAVEPOINT, OWNER, CREATETIME,"+
      " DESCRIPTION, FREEZE_STATUS, FREEZE_MODE, FREEZE_WRITER, FREEZE_OWNER,"+
      " CONTINUALLY_REFRESHED" +
      " from ALL_WORKSPACES WHERE WORKSPACE=?",
      workspaceAttributes, options);
    workspaceAttributes.updateLastUpdatedTime();
    logger.debug("[initializeWorkspace]:workspaceAttributes:"+workspaceAttributes);

  }
  public void initializeSavePoints(WorkspaceObject workspace, EMConnection con) throws AdminObjectException {
    logger.debug("***************************************initializeSavePoints:--IN");
    //Initialize the savepoints.
    SavepointList savePoints = new SavepointList();

    // A workspace being created has nothing stored yet, so the empty list is kept and still
    // written to both attribute sets after this block.
    if(!workspace.isCreating()){
      String workspaceName =  workspace.getWorkspaceName();
      String searchString =  workspace.getSearchString();
      String searchOption =  workspace.getSearchOption();

      System.out.println("$$$$$$$$$$$$$$$$ searchString"+searchString);
      System.out.println("$$$$$$$$$$$$$$$$ searchOption"+searchOption);

    // A null or blank search string lists every savepoint of the workspace; otherwise searchOption
    // picks the filtered column, and a value other than owner, savepoint or position runs no query
    // and leaves the list empty.
    if ( ( searchString == null) || ( searchString.trim().length() == 0 ) )
    {
    //No search Key, remove the predicate from the where clause
        Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName}};
        WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
            "select " +
            "SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, "+
            "OWNER,"+
            "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS "+
            "WHERE WORKSPACE= ? ORDER BY POSITION", savePoints, options);
    }
    else if((searchString!=null) && searchString.trim().length()!= 0 && searchOption.equals("owner")){
      // The search key, converted by SearchKeyUtils, is bound second for the LIKE predicate while
      // the workspace name stays first, matching the order of the ? marks.
      Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName},
        {WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, SearchKeyUtils.convertSearchKey(searchString)}};
      WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
        "select " +
        "SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, "+
        "OWNER,"+
        "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS "+
        "WHERE WORKSPACE= ? AND OWNER LIKE ? ORDER BY POSITION", savePoints, options);
    }
    else if((searchString!=null) && (searchString.trim().length()!= 0) && searchOption.equals("savepoint")){

      // Only this variant applies UPPER to the column, so savepoint names are compared in upper
      // case; the owner and position filters compare the column as stored.
      Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName},
        {WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, SearchKeyUtils.convertSearchKey(searchString)}};
      WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
        "select " +
        "SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, "+
        "OWNER,"+
        "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS "+
        "WHERE WORKSPACE= ? AND UPPER(SAVEPOINT) LIKE ? ORDER BY POSITION", savePoints, options);
    }
    else if((searchString!=null) && searchString.trim().length()!= 0 && searchOption.equals("position")){
      // POSITION is matched with LIKE against the converted string key; results stay ordered by
      // position.
      Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName},
        {WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, SearchKeyUtils.convertSearchKey(searchString)}};

      WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
        "select " +
        "SAVEPOINT, WORKSPACE, IMPLICIT, POSITION, "+
        "OWNER,"+
        "CREATETIME, DESCRIPTION, CANROLLBACKTO, REMOVABLE from ALL_WORKSPACE_SAVEPOINTS "+
        "WHERE WORKSPACE= ? AND POSITION LIKE ? ORDER BY POSITION", savePoints, options);
    }
    }
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).setSavepoints(savePoints);
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).updateLastUpdatedTime();
    ((WorkspaceObjectAttributes)workspace.getOriginalAttributes()).setSavepoints((SavepointList)  savePoints.clone());
    logger.debug("***************************************initializeSavePoints:--RETURN");
  }

  public void initializeSessions(WorkspaceObject workspace, EMConnection con) throws AdminObjectException {
    logger.debug("***************************************initializeSessions:--IN");
    //Initialize the workspace sessions.
    WorkspaceSessionList sessions = new WorkspaceSessionList();

    if(!workspace.isCreating()){
      String workspaceName =  workspace.getWorkspaceName();

      Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName}};
      // Sessions come from DBA_WORKSPACE_SESSIONS, filtered only by the workspace name; no search
      // options apply here.
      WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
        "select " +
        "USERNAME, WORKSPACE, SID, STATUS from DBA_WORKSPACE_SESSIONS WHERE DBA_WORKSPACE_SESSIONS.WORKSPACE=?",
        sessions,options );
    }
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).setSessionList(sessions);
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).updateLastUpdatedTime();
    ((WorkspaceObjectAttributes)workspace.getOriginalAttributes()).setSessionList((WorkspaceSessionList)sessions.clone());
    logger.debug("***************************************initializeSessions:--RETURN");

  }
  public void initializePrivileges(WorkspaceObject workspace, EMConnection con) throws AdminObjectException {
    logger.debug("***************************************initializePrivileges:--IN");

    //Initialize the workspace privileges.
    WorkspacePrivilegeList privilegeCollection = new WorkspacePrivilegeList();

    if(!workspace.isCreating()){
      String workspaceName =  workspace.getWorkspaceName();

      Object[][] options = {{WorkspaceObjectCommandHandler.PARAM_STRING_TYPE, workspaceName}};

      // Privileges are ordered by grantee; as with savepoints and sessions, the original
      // attributes afterwards receive the list's clone() result rather than the same list object.
      WorkspaceObjectCommandHandler.getInstance().executeAndPopulateList(con,
        "select " +
                "GRANTEE, WORKSPACE,PRIVILEGE, GRANTOR, GRANTABLE from ALL_WORKSPACE_PRIVS Where WORKSPACE =? order by GRANTEE",
        privilegeCollection, options);
    }
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).setPrivileges(privilegeCollection);
    ((WorkspaceObjectAttributes)workspace.getCurrentAttributes()).updateLastUpdatedTime();
    ((WorkspaceObjectAttributes)workspace.getOriginalAttributes()).setPrivileges((WorkspacePrivilegeList) privilegeCollection.clone());
    logger.debug("***************************************initializePrivileges:--RETURN");
  }

  /**
   * Checks the connection first, then the attributes, each failing with its own localized message.
   */
  private void validateParameters(WorkspaceObjectAttributes workspaceAttributes, EMConnection con) throws AdminObjectException {
    if(con == null)
      throw new AdminObjectException(WorkspaceUtils.getWorkspaceResourceBundleMessage("NULL_CONNECTION",getLocale()));
    if(workspaceAttributes == null)
      throw new AdminObjectException(WorkspaceUtils.getWorkspaceResourceBundleMessage("NULL_ATTRIBUTES",getLocale()));
  }



}
