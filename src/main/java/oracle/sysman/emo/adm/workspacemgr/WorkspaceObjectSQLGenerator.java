package oracle.sysman.emo.adm.workspacemgr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class WorkspaceObjectSQLGenerator extends DBObjectSQLGenerator
{

  private static final Log4jLogger logger   = Log4jLogger.getInstance("db.adm.workspacemgr");

  /**
   * Holds an instance of WorkspaceObjectSQLGenerator.
   */
  private static WorkspaceObjectSQLGenerator instance = new WorkspaceObjectSQLGenerator();

  /**
   * @return the only instance of WorkspaceObjectSQLGenerator.
   */
  public static WorkspaceObjectSQLGenerator getInstance()
  {
    return instance;
  }

  /**
   * Returns SQL used to create a workspace in the DB.
   * 
   * @param object AdmObject
   * @return String
   */
  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
    return genCreateWorkSpaceCallableSQL(object);
  }


  /**
   * Returns SQL used to edit a workspace in the DB.
   * 
   * @param object AdmObject
   * @return String
   */
  @Override
  public String getEditSQL(BaseAdminObject object)
  {
    return genEditWorkSpaceCallableSQL(object);
  }

  /**
   * Returns SQL used to drop a workspace in the DB.
   * 
   * @param object DBObject
   * @return String
   */
  public String getDropSQL(DBObject object)
  {
    WorkspaceObject workspaceObject = (WorkspaceObject) object;
    return genRemoveWorkspaceSQL((WorkspaceObjectAttributes) workspaceObject.getCurrentAttributes());
  }

  /**
    Returns a vector of SQL statements that are used to drop
    the workspace.

    @param  obj The workspace object.
    @return The vector of SQL strings.
  */
  @Override
  public Vector getDropSQLs(DBObject obj)
  {
    Vector sqlCollection = new Vector(1);
 
    // add the SQL statement.
    sqlCollection.add(getDropSQL(obj));
   
    return sqlCollection;
  }


  /**
   * Generates a vector of SQL strings needed to alter (edit) the workspace.
   * The vector is empty if there is nothing to be done.
   * 
   * @param object AdmObject
   * @return Vector
   */
  @Override
  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector stmts = new Vector(1);

    // Get the alter SQL statement.
    String editSql = getEditSQL(object);

    // Add the SQL statement (if not null).
    if (editSql != null)
    {
      stmts.addElement(editSql);
    }

    return stmts;
  }

  /**
   * Generates a vector of SQL strings needed to create a new workspace.
   * 
   * @param object AdmObject
   * @return Vector
   */
  @Override
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    Vector stmts = new Vector(1);

    // Add the SQL statement.
    stmts.addElement(getCreateSQL(object));

    return stmts;
  }

  /**
   * generate the SQL to create a workspace, the command should have full information
   * 
   * @param object
   * @return a huge block SQL which can be directed invoked to create the whole 
   *         workspace 
   */
  private static String genCreateWorkSpaceCallableSQL(BaseAdminObject object)
  {
    WorkspaceObject workspaceObject              = (WorkspaceObject) object;
    WorkspaceObjectAttributes attributes = (WorkspaceObjectAttributes) workspaceObject.getCurrentAttributes();

    List sqls = new LinkedList();
    
    String gotoparentWk = genGoToWorkspace(attributes.getParentWorkspace());
    sqls.add(gotoparentWk);
    
    if(! "LATEST".equals(attributes.getParentSavepoint()))
    {
      String gotoSavept   = genGoToSavepoint(attributes.getParentSavepoint());
      sqls.add(gotoSavept);
    }
    
    String str = genCreateWorkspaceSQL(attributes);
    sqls.add(str);
    
    String gotoLive = genGoToWorkspace("LIVE");
    sqls.add(gotoLive);
    
    // check for any privileges of the workspace
    if (attributes.isPrivilegeInitialized())
    {
      WorkspacePrivilegeList privilegeCollection = attributes.getPrivileges();
      if (privilegeCollection.getMylist().size()>0)
        sqls.add(privilegeCollection.getGrantSQL(attributes.getWorkspaceName()));
    }
    
    String[] sqlArray =(String[])sqls.toArray(new String[sqls.size()]);
    
    String finalresult = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(sqlArray);
    System.out.println("[genCallableCreateWorkSpaceSQL] Generated SQL:" + finalresult);
    return finalresult;

  }
  /**
   * For the operations other than UI operations.
   * @param object
   * @return
   */
  private String genWorkSpaceOperationsCallableSQL(BaseAdminObject object)
  {
    WorkspaceObject workspaceObject              = (WorkspaceObject) object;
    
    List sqls = genOtherObjectOperationsSQL(workspaceObject);
    String[] sqlArray =(String[])sqls.toArray(new String[sqls.size()]);
    
    String finalresult = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(sqlArray);
    System.out.println("[genCallableCreateWorkSpaceSQL] Generated SQL:" + finalresult);
    return finalresult;

  }
  /**
   * generate the SQL to edit a workspace with full info
   * 
   * @param object
   * @return a huge block SQL which can be directed invoked to do whatever the
   *         operation required to be
   */
  private String genEditWorkSpaceCallableSQL(BaseAdminObject object)
  {
    WorkspaceObject workspaceObject              = (WorkspaceObject) object;
    // TODO Add supported operations compare maps
    if(workspaceObject.getOperationId() !=1 && workspaceObject.getOperationId() !=-1)
    {
      // operation 8: edit system parameters
      if(workspaceObject.getOperationId() == 8)
        return genEditSysTemParamsCallableSQL(object);
      else
      {
      List sqls = genOtherObjectOperationsSQL(workspaceObject);
      String[] sqlArray =(String[])sqls.toArray(new String[sqls.size()]);
      
      String finalresult = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(sqlArray);
      System.out.println("[genCallableCreateWorkSpaceSQL] Generated SQL:" + finalresult);
      return finalresult;
      }
    }
    WorkspaceObjectAttributes currentAttributes = (WorkspaceObjectAttributes) workspaceObject.getCurrentAttributes();
    WorkspaceObjectAttributes originalAttributes   = (WorkspaceObjectAttributes) workspaceObject.getOriginalAttributes();
    List sqls = new Vector();
    if (isDescriptionChanged(currentAttributes,originalAttributes))
    { 
      sqls.add(genEditWorkspaceGeneralAttributesSQL(currentAttributes));
    }
    // only Continuously change is allowed, not switch between continuous and non-continuous
    if (isContinuallyRefreshedOptionChanged(currentAttributes,originalAttributes)) 
    { 
      sqls.add(genEditIsContinuallyRefreshedSQL(currentAttributes));
    }
    if (isAnyFreezeOptionsChanged(currentAttributes,originalAttributes)) 
    { 
      sqls.add(genEditFreezeWorkspaceSQL(currentAttributes,false));
    }
    
    // check for privileges
    if (currentAttributes.isPrivilegeInitialized())
    {
      WorkspacePrivilegeList newPrivilegeCollection = currentAttributes.getPrivileges();
      WorkspacePrivilegeList oldPrivilegeCollection = originalAttributes.getPrivileges();
      
      if (!newPrivilegeCollection.equals(oldPrivilegeCollection))
        sqls.add(oldPrivilegeCollection.getEditSQL(newPrivilegeCollection));
    }

    if (sqls.isEmpty())
      return null;
    
    String[] sqlArray =(String[])sqls.toArray(new String[sqls.size()]);
    
    String finalresult = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(sqlArray);
    System.out.println("[genCallableCreateWorkSpaceSQL] Generated SQL:" + finalresult);
    return finalresult;

  }

  /**
   * @param currentAttributes
   * @param originalAttributes
   * @return
   */
  private boolean isDescriptionChanged(WorkspaceObjectAttributes currentAttributes, WorkspaceObjectAttributes originalAttributes)
  {
    if (currentAttributes.getDescription().equals(originalAttributes.getDescription()))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  /**
   * @param currentAttributes
   * @param originalAttributes
   * @return
   */
  private boolean isContinuallyRefreshedOptionChanged(WorkspaceObjectAttributes currentAttributes,
                                                      WorkspaceObjectAttributes originalAttributes)
  {
    // Already continuously refreshed
    if(originalAttributes.getContinuallyRefreshed() ==true )
      return false;
    if (currentAttributes.getContinuallyRefreshed() == originalAttributes.getContinuallyRefreshed())
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * @param currentAttributes
   * @param originalAttributes
   * @return
   */
  private boolean isAnyFreezeOptionsChanged(WorkspaceObjectAttributes currentAttributes,
                                            WorkspaceObjectAttributes originalAttributes)
  {
    if ((currentAttributes.getFrozen())!=(originalAttributes.getFrozen()))
      return true;
    if (!currentAttributes.getFreezeMode().equals(originalAttributes.getFreezeMode()))
      return true;
    if ("1WRITER".equals(currentAttributes.getFreezeMode())
        && !currentAttributes.getFreezeWriter().equals(originalAttributes.getFreezeWriter()))
      return true;
    else
      return false;
  }

  /**
   * Method which returns true if the original attributes frozen option is already true, 
   * but the freeze options is really different.
   * @param currentAttributes
   * @param originalAttributes
   * @return
   */
  private boolean isFrozenButOptionChanged(WorkspaceObjectAttributes currentAttributes,
                                            WorkspaceObjectAttributes originalAttributes)
  {
    if(currentAttributes.getFrozen() && originalAttributes.getFrozen())
    {
      if (!WorkspaceUtils.formatStringValue(currentAttributes.getFreezeMode()).equals(
          originalAttributes.getFreezeMode()))
        return true;
      if ("1WRITER".equals(currentAttributes.getFreezeMode())
          && !WorkspaceUtils.formatStringValue(currentAttributes.getFreezeWriter()).equals(
              originalAttributes.getFreezeWriter()))
        return true;
    }
    return false;
  }
  /**
   * generate the SQL to create the workspace
   * @param currentAttributes
   * @return
   */
  private static String genCreateWorkspaceSQL(WorkspaceObjectAttributes currentAttributes)
  {
    System.out.println("[genCreateWorkspaceSQL] for object:" + currentAttributes.toString());

    String createSQL = "";
    String[] bindings = null;
    String createSQLtemplate = "";

    // Get the workspace name
    String workspaceName = currentAttributes.getWorkspaceName();
    workspaceName = workspaceName.toUpperCase();

    // get the description
    String workspaceDesc = currentAttributes.getDescription();

    // case-1: IS Continually Refresh option selected (If the IsContinuallyRefreshed 
    // is checked, then the process of creating workspace has a default refreshmode
    // which is 'continuoues'
    if (currentAttributes.getContinuallyRefreshed()) 

    {
      // Leaves off the description
      if (WorkspaceUtils.isEmptyOrNull(workspaceDesc)) {
        // build the SQL
        createSQLtemplate = "DBMS_WM.CreateWorkspace( '%s',%s);\n";
        String isRefreshed = Boolean.toString(currentAttributes.getContinuallyRefreshed()); 
        bindings = new String[] { workspaceName, isRefreshed };
      }
      else 
      {
        // build the SQL
        createSQLtemplate = "DBMS_WM.CreateWorkspace( '%s',%s,'%s');\n";
        String isRefreshed = Boolean.toString(currentAttributes.getContinuallyRefreshed()); 
        bindings = new String[] { workspaceName, isRefreshed, workspaceDesc };
      }
    }
    // case-2:IS Continually Refresh option Not selected
    else 
    {
      // Leaves off the description
      if (WorkspaceUtils.isEmptyOrNull(workspaceDesc)) {
        // build the sql
        createSQLtemplate = "DBMS_WM.CreateWorkspace( '%s');\n";
        bindings = new String[] { workspaceName };
      }
      else 
      {
        // build the sql
        createSQLtemplate = "DBMS_WM.CreateWorkspace( '%s','%s');\n";
        bindings = new String[] { workspaceName, workspaceDesc };
      }
    }
    createSQL = WorkspaceUtils.doSubstitutionInSQL(createSQLtemplate, bindings);
    System.out.println("[genCreateWorkspaceSQL] Generated SQL:" + createSQL);
    return createSQL;
  }

  /**
   * Generate the SQL for editing the general attributes (description) of the workspace
   * @param currentAttributes
   * @return
   */
  private static String genEditWorkspaceGeneralAttributesSQL(WorkspaceObjectAttributes currentAttributes)
  {
    System.out.println("[genEditWorkspaceGeneralAttributesSQL] for object:" + currentAttributes.toString());

    String strSQL = "";
   
    String workspaceName = currentAttributes.getWorkspaceName();
    String workspaceDesc  = currentAttributes.getDescription();
    // alter workspace
    String[] bindings = new String[] { workspaceName, workspaceDesc };
    strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.AlterWorkspace ('%s','%s');\n", bindings);
    
    System.out.println("[genEditWorkspaceGeneralAttributesSQL] Generated SQL:" + strSQL);
    return strSQL;
  }

  /**
   * Generate the SQL for Editing Workspace types 
   * (Continuously change is allowed, not switch between continuous and non-continuous)
   * @param currentAttributes
   * @return
   */
  private static String genEditIsContinuallyRefreshedSQL(WorkspaceObjectAttributes currentAttributes)
  {
    System.out.println("[genEditIsContinuallyRefreshedSQL] for object:" + currentAttributes.toString());

    String strSQL = "";
    String workspaceName = currentAttributes.getWorkspaceName();
    String[] bindings = new String[] { workspaceName };
    strSQL = WorkspaceUtils.doSubstitutionInSQL(
        "DBMS_WM.ChangeWorkspaceType ('%s',DBMS_WM.CR_WORKSPACE_TYPE);\n", bindings);

    System.out.println("[genEditIsContinuallyRefreshedSQL] Generated SQL:" + strSQL);
    return strSQL;
  }

  /**
   * generate SQL to create a snap shot
   * @param savepoint object
   * @return save point creation statement
   */
  private static String genCreateSavepointSQL(Savepoint savepoint)
  {
    System.out.println("[genCreateSavepointSQL] for object:" + savepoint.toString());

    String strSQL = "";
    String name = savepoint.getSavepointName();
    String workspaceName = savepoint.getWorkspace();
    String desc = savepoint.getDescription();
    String[] bindings = new String[] { workspaceName, name, desc };
    // create savepoint
    System.out.println("[genCreateSavepointSQL] bindings:" + WorkspaceUtils.getDebugStringFromStringArray(bindings));
    strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.CreateSavepoint('%s','%s','%s');\n", bindings);
    System.out.println("[genCreateSavepointSQL] Generated SQL:" + strSQL);
    return strSQL;
  }
  /**
   * generate goto workspace SQL
   * @param workspaceName
   * @return
   */
  private static String genGoToWorkspace(String workspaceName)
  {
    System.out.println("[genGoToWorkspace] for workspaceName:" + workspaceName);

    String strSQL = "";
    String[] bindings = new String[] { workspaceName };
    strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.GotoWorkspace ('%s');\n", bindings);
    System.out.println("[genGoToWorkspace] Generated SQL:" + strSQL);
    return strSQL;
  }
  
  /**
   * generate goto savepoint SQL
   * @param savepointName
   * @return
   */
  private static String genGoToSavepoint(String savepointName)
  {
    System.out.println("[genGoToSavepoint] for workspaceName:" + savepointName);

    String strSQL = "";
    String[] bindings = new String[] { savepointName };
    strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.GotoSavepoint ('%s');\n", bindings);
    System.out.println("[genGoToSavepoint] Generated SQL:" + strSQL);
    return strSQL;
  }
  /**
   * @param forceUnfreeze whether to unfreeze the workspace
   * @return freeze/unfreeze SQL
   */
  private String genEditFreezeWorkspaceSQL(WorkspaceObjectAttributes currentAttributes, boolean forceUnfreeze)
  {
    System.out.println("[genEditFreezeWorkspaceSQL] for object:" + currentAttributes.toString());

    String workspaceName = currentAttributes.getWorkspaceName();
    String[] bindings = null;
    String strSQLtemplate = null;
    // Freeze the workspace
    if (currentAttributes.getFrozen() && !forceUnfreeze)
    {
      String freezeMode = currentAttributes.getFreezeMode();
      if ("1WRITER".equals(freezeMode))
      {
        strSQLtemplate = "DBMS_WM.FreezeWorkspace('%s','%s','%s',force=>true);\n";
        String freezeWriter = currentAttributes.getFreezeWriter();
        // an empty writer is passed as SQL NULL
        if (WorkspaceUtils.isEmptyOrNull(freezeWriter))
        {
          strSQLtemplate = "DBMS_WM.FreezeWorkspace('%s','%s',NULL,force=>true);\n";
          bindings = new String[] { workspaceName, freezeMode };
        }
        else
          bindings = new String[] { workspaceName, freezeMode, freezeWriter };
      }
      else if ("NO_ACCESS".equals(freezeMode))
      {
        strSQLtemplate = "DBMS_WM.FreezeWorkspace('%s',force=>true);\n";
        bindings = new String[] { workspaceName };
      }
      else
      {
        strSQLtemplate = "DBMS_WM.FreezeWorkspace('%s','%s',force=>true);\n";
        bindings = new String[] { workspaceName, freezeMode };
      }
    }
    // unfreeze the workspace
    else
    {
      strSQLtemplate = "DBMS_WM.UnfreezeWorkspace('%s');\n";
      bindings = new String[] { workspaceName };
    }
    strSQLtemplate = WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings);

    System.out.println("[genFreezeWorkspaceSQL] Generated SQL:" + strSQLtemplate);
    return strSQLtemplate;

  }
  /**
   * @param workspaceObject
   * @return
   */
  private List genOtherObjectOperationsSQL(WorkspaceObject workspaceObject)
  {
    List sqlList = new ArrayList();
    String workspaceName = workspaceObject.getWorkspaceName();
    String[] bindings = new String[]{};
    String strSQLtemplate = "";

    //TODO, check the supported map automatically, in case, we support a new operation in the Javascript
    // operation 4: compress
    if (workspaceObject.getOperationId() == 4)
    {
      // Compress of type 1, up to the save point
      if ("COMPRESS_WORKSPACE_UPTO_SAVEPOINT".equals(workspaceObject.getOperationsOptions()
          .getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.CompressWorkspace('%s','%s');\n";
        bindings = new String[] {
            workspaceName, workspaceObject.getOperationsOptions().getSelSavepointUpto() };
      }
      // Compress from one save point to another
      else if ("COMPRESS_WORKSPACE_FROM_SAVEPOINT".equals(workspaceObject.getOperationsOptions()
          .getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.CompressWorkspace('%s','%s','%s');\n";
        bindings = new String[] {
            workspaceName, workspaceObject.getOperationsOptions().getSelSavepointFrom(),
            workspaceObject.getOperationsOptions().getSelSavepointTo() };

      }
      // Compress whole tree
      else if ("COMPRESS_COMPLETE_WORKSPACE_TREE".equals(workspaceObject.getOperationsOptions()
          .getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.CompressWorkspaceTree('%s');\n";
        bindings = new String[] {workspaceName };
      }
      // default, compress whole workspace
      else
      {
        strSQLtemplate = "DBMS_WM.CompressWorkspace('%s');\n";
        bindings = new String[] {workspaceName };
      }
    }
    // operation 6: merge
    else if (workspaceObject.getOperationId() == 6)
    {
      // Merge complete workspace
      if ("MERGE_COMPLETE_AND_REMOVE".equals(workspaceObject.getOperationsOptions().getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.MergeWorkspace('%s',false,true);\n";
        bindings = new String[] { workspaceName };
      }
      // Merge selected tables
      else if ("MERGE_SELECTED_TABLE".equals(workspaceObject.getOperationsOptions().getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.MergeTable('%s','%s');\n";
        return genMultiSelectTableSQL(workspaceObject,strSQLtemplate); 
      }
      else
      {
        strSQLtemplate = "DBMS_WM.MergeWorkspace('%s');\n";
        bindings = new String[] { workspaceName };
      }
    }
    // operation 3: refresh
    else if (workspaceObject.getOperationId() == 3)
    {
      if ("REFRESH_SELECTED_TABLE".equals(workspaceObject.getOperationsOptions().getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.RefreshTable('%s','%s');\n";
        return genMultiSelectTableSQL(workspaceObject,strSQLtemplate);
        
      }
      else
      {
        strSQLtemplate = "DBMS_WM.RefreshWorkspace('%s');\n";
        bindings = new String[] { workspaceName };
      }
    }
    // operation 5: rollback
    else if (workspaceObject.getOperationId() == 5)
    {
      // Rollback upto a save point
      if ("ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT".equals(workspaceObject.getOperationsOptions()
          .getOperationSelOption()))
      {
        strSQLtemplate = "DBMS_WM.RollbackToSP('%s','%s');\n";
        bindings = new String[]
            { workspaceName, workspaceObject.getOperationsOptions().getSelSavepointUpto() };
      }
      // Rollback complete workspace
      else
      {
        strSQLtemplate = "DBMS_WM.RollbackWorkspace('%s');\n";
        bindings = new String[] { workspaceName };
      }
    }
    // operation 11: delete savepoint
    else if (workspaceObject.getOperationId() == 11)
    {
      bindings = new String[]{workspaceName,workspaceObject.getOperationsOptions().getSelSavepointUpto()};
      strSQLtemplate = "DBMS_WM.DeleteSavepoint ('%s', '%s');\n";
    }
    // operation 7: create savepoint
    else if (workspaceObject.getOperationId() == 7)
    {
      // Create snapshot
      strSQLtemplate = "DBMS_WM.CreateSavepoint('%s','%s','%s');\n";
      bindings = new String[]
          { workspaceName, workspaceObject.getSelSavepointObj().getSavepointName(), workspaceObject.getSelSavepointObj().getDescription() };
    }
    // operation 10: show/resolve conflicts
    else if (workspaceObject.getOperationId() == 10)
    {
      System.out.println("[genOtherObjectOperationsSQL] WorkspaceObject.OP_SHOW_CONFLICTS IN");
      // Resolve conflicts row by row
      if (workspaceObject.getOperationsOptions().getSubOperationID() ==1)
      {
        System.out.println("[genOtherObjectOperationsSQL] WorkspaceObject.OP_SUB_CONFLICTS IN");
        return getResolveConflictsRowWiseTableSQL(workspaceObject);
      }
      else
      {
        return getResolveConflictsFullTableSQL(workspaceObject);
      }
    }
    strSQLtemplate = WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings);
    System.out.println("[genOtherObjectOperationsSQL] Generated SQL:" + strSQLtemplate);
    sqlList.add(strSQLtemplate);
    return sqlList;
    
  }
  /**
   * @param workspaceObject
   * @return
   */
  private static List genMultiSelectTableSQL(WorkspaceObject workspaceObject,String strSQLtemplate)
  {
    List sqlList = new ArrayList();
    String workspaceName = workspaceObject.getWorkspaceName();
    String[] bindings;
    // one statement per comma separated selected table
    StringTokenizer token = new  StringTokenizer(workspaceObject.getOperationsOptions().getSelectedTable(), ",");
    while(token.hasMoreTokens()) 
    {
      String str = (token.nextToken());
      str = str.trim();
      bindings = new String[] { workspaceName, str };
      sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
    }
    return sqlList;
  }
 

  /**
   * construct a SQL String for list of commands to resolve conflicts for a full table 
   * having one shot option selection.
   * 
   * @return List of SQL commands

   */
  private static List getResolveConflictsFullTableSQL(WorkspaceObject workspaceObject)
  {
    String strSQLtemplate = "";
    List sqlList = new ArrayList();

     //read fullyQualifiedTableName
    SearchedTableList conflictingTables = workspaceObject.getConflictingTables();
    List conflictingTableList = conflictingTables.getMylist();

    boolean hasData = false;
    
    String workspaceName = workspaceObject.getWorkspaceName();
    
    strSQLtemplate = "DBMS_WM.BeginResolve ('%s');\n";
    String[] bindings= {workspaceName};
    sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
    
    strSQLtemplate =  "DBMS_WM.ResolveConflicts ('%s', '%s', '1=1', '%s');\n"; 
    
    for (int i=0; i < conflictingTableList.size(); i++) {
      SearchedTable searchedTable = (SearchedTable) conflictingTableList.get(i);
      // only resolve for available resolution option
      if (isValidResolveConflictForFullTableOption(searchedTable.getResolveConflictOption()))
      {
        hasData = true;
        bindings  = new String[]{workspaceName, searchedTable.getFullyQualifiedName(),getSQLResolveConflictOption(searchedTable.getResolveConflictOption())};
        sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
      }
    }
    
    // Take care of scenario when non of full table selects any record
    if(!hasData)
      return new ArrayList();
    
    sqlList.add("COMMIT;\n");
    
    strSQLtemplate = "DBMS_WM.CommitResolve ('%s');\n";
    bindings= new String[]{workspaceName};
    sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));

    System.out.println("[getResolveFullTableSQL] Generated SQL:"+WorkspaceUtils.getCommaSepratedStringFrom(sqlList));
    return sqlList;
  }
  /**
   * construct a SQL String for list of commands to resolve conflicts for a row.
   * 
   * 
   * @return List of SQL commands
   */
  private static List getResolveConflictsRowWiseTableSQL(WorkspaceObject workspaceObject)
  {
    String strSQLtemplate = "";
    List sqlList = new ArrayList();

     //read fullyQualifiedTableName
    SearchedTable selectedTable = workspaceObject.getSelSearchedTable();
    System.out.println("[getResolveConflictsRowWiseTableSQL]selectedTable::"+selectedTable);
    TableDataWithRowDetails dataWithRowDetails = selectedTable.getTableData();
    SingleRowData[] singleRowDatas = dataWithRowDetails.getTableRows();

    boolean hasData = false;
    
    String workspaceName = workspaceObject.getWorkspaceName();
    
    strSQLtemplate = "DBMS_WM.BeginResolve ('%s');\n";
    String[] bindings= {workspaceName};
    sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
    
    strSQLtemplate =  "DBMS_WM.ResolveConflicts ('%s', '%s', '%s', '%s');\n"; 
    
    for (int i=0; i < singleRowDatas.length; i++) {

      SingleRowData rowData = singleRowDatas[i];
      
      System.out.println("[getResolveConflictsRowWiseTableSQL]SingleRowData::"+rowData);
      // get the resolutionOption of the row
      // only resolve for the rows where the resolution option was selected
      if (isValidResolveConflictForRowOption(rowData.getResolutionOption()) )
      {
        hasData = true;
        System.out.println("[getResolveConflictsRowWiseTableSQL]SingleRowData:hasData:"+hasData);
        bindings  = new String[]{workspaceName, selectedTable.getFullyQualifiedName(),rowData.getWhereClause(),getSQLResolveConflictOption(rowData.getResolutionOption())};
        System.out.println("[getResolveConflictsRowWiseTableSQL]SingleRowData:SQL:"+WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
        sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));
      }
    }
    
    // Take care of scenario when no row has a resolution selected
    if(!hasData)
      return new ArrayList();
    
    sqlList.add("COMMIT;\n");
    
    strSQLtemplate = "DBMS_WM.CommitResolve ('%s');\n";
    bindings= new String[]{workspaceName};
    sqlList.add(WorkspaceUtils.doSubstitutionInSQL(strSQLtemplate, bindings));

    System.out.println("[getResolveConflictsRowWiseTableSQL] Generated SQL:"+WorkspaceUtils.getCommaSepratedStringFrom(sqlList));
    return sqlList;
  }
  /**
   * Returns true if the param is among {
   *            "CONFLICT_RESOLVE_ALL_BASE", "CONFLICT_RESOLVE_ALL_CHILD", "CONFLICT_RESOLVE_ALL_PARENT"}
   * 
   */
  private static boolean isValidResolveConflictForFullTableOption(String input)
  {
    if (input != null)
    {
      if (input.equals("CONFLICT_RESOLVE_ALL_BASE")
          || input.equals("CONFLICT_RESOLVE_ALL_CHILD")
          || input.equals("CONFLICT_RESOLVE_ALL_PARENT"))
        return true;
      else
        return false;
    }
    return false;
  }
  /**
   * Returns true if the param is among {
   *            "CONFLICT_RESOLVE_TO_BASE", "CONFLICT_RESOLVE_TO_CHILD", "CONFLICT_RESOLVE_TO_PARENT"}
   * 
   */
  private static boolean isValidResolveConflictForRowOption(String input)
  {
    if (input != null)
    {
      if (input.equals("CONFLICT_RESOLVE_TO_BASE")
          || input.equals("CONFLICT_RESOLVE_TO_CHILD")
          || input.equals("CONFLICT_RESOLVE_TO_PARENT"))
        return true;
      else
        return false;
    }
    return false;
  }
  private static String getSQLResolveConflictOption(String input)
  {
    if (input != null)
    { 
      if ("CONFLICT_RESOLVE_ALL_BASE".equals(input) 
          || "CONFLICT_RESOLVE_TO_BASE".equals(input)) 
      return "BASE";
      
      if ("CONFLICT_RESOLVE_ALL_CHILD".equals(input) 
          || "CONFLICT_RESOLVE_TO_CHILD".equals(input)) 
      return "CHILD";
      
      if ("CONFLICT_RESOLVE_ALL_PARENT".equals(input) 
          || "CONFLICT_RESOLVE_TO_PARENT".equals(input)) 
      return "PARENT";
    }
    return "";
  }

  /**
   * generate the SQL to remove a workspace
   * @param currentAttributes
   * @return
   */
  private static String genRemoveWorkspaceSQL(WorkspaceObjectAttributes currentAttributes)
  {
    System.out.println("[genDeleteWorkspaceSQL] for object:" + currentAttributes.toString());

    String deleteSQL = "";
    String deleteSQLtemplate = "DBMS_WM.RemoveWorkspace('%s',TRUE);\n";
    System.out.println("[genDeleteWorkspaceSQL] deleteSQLtemplate:" + deleteSQLtemplate);
    
    // choose the version of the template
    if (currentAttributes.hasChilds()) {
      deleteSQLtemplate = "DBMS_WM.RemoveWorkspace('%s',TRUE);\n";
    }
    // get the name of the workspace to delete
    String workspaceName = currentAttributes.getWorkspaceName();
    String[] bindings = { workspaceName };
    System.out.println("[genDeleteWorkspaceSQL] bindings:" + WorkspaceUtils.getDebugStringFromStringArray(bindings));

    // build the SQL
    deleteSQL = WorkspaceUtils.doSubstitutionInSQL(deleteSQLtemplate, bindings);

    System.out.println("[genDeleteWorkspaceSQL] Generated SQL:" + deleteSQL);
    return deleteSQL;
  }

  /**
   * generate the SQL to set the changed system params, all in one block;
   * returns null if no param changed
   * @param object
   * @return
   */
  private String genEditSysTemParamsCallableSQL(BaseAdminObject object)
  {
    WorkspaceObject workspaceObject              = (WorkspaceObject) object;
    List changedParams = new ArrayList();
    SystemParameterObjectAttributes currentAttributes = ((WorkspaceObjectAttributes) workspaceObject
        .getCurrentAttributes()).getSystemParameterAttributes();
    System.out.println("[initializeWorkspace]:currentAttributes:" + currentAttributes);

    // Get the set up attributes
  //TODO put origi attrs in shared area to avoid multiple retrieval
    SystemParameterObjectAttributes orgAttributes = ((WorkspaceObjectAttributes) workspaceObject
        .getOriginalAttributes()).getSystemParameterAttributes();
    System.out.println("[initializeWorkspace]:orgAttributes:" + orgAttributes);
    // add a SetSystemParameter call for each changed parameter
    if (!orgAttributes.getAllowCaptureEvents().equals(currentAttributes.getAllowCaptureEvents()))
      changedParams.add(getSetSysParamSQL("ALLOW_CAPTURE_EVENTS", currentAttributes.getAllowCaptureEvents()));
    if (!orgAttributes.getAllowMultiParentWorkspaces().equals(currentAttributes.getAllowMultiParentWorkspaces()))
      changedParams.add(getSetSysParamSQL("ALLOW_MULTI_PARENT_WORKSPACES", currentAttributes.getAllowMultiParentWorkspaces()));
    if (!orgAttributes.getAllowNestedTableColumns().equals(currentAttributes.getAllowNestedTableColumns()))
      changedParams.add(getSetSysParamSQL("ALLOW_NESTED_TABLE_COLUMNS", currentAttributes.getAllowNestedTableColumns()));
    
    if (!orgAttributes.getCrWorkspaceMode().equals(currentAttributes.getCrWorkspaceMode()))
      changedParams.add(getSetSysParamSQL("CR_WORKSPACE_MODE", currentAttributes.getCrWorkspaceMode()));
    
    if (!orgAttributes.getFireTriggersForNondmlEvents().equals(currentAttributes.getFireTriggersForNondmlEvents()))
      changedParams.add(getSetSysParamSQL("FIRE_TRIGGERS_FOR_NONDML_EVENTS", currentAttributes.getFireTriggersForNondmlEvents()));
    if (!orgAttributes.getNoncrWorkspaceMode().equals(currentAttributes.getNoncrWorkspaceMode()))
      changedParams.add(getSetSysParamSQL("NONCR_WORKSPACE_MODE", currentAttributes.getNoncrWorkspaceMode()));
    
    String finalresult = null;
    if(changedParams.size()>0)
      finalresult = WorkspaceObjectCommandHandler.wrapSQLsInBeginEndBlock(changedParams);
    
    System.out.println("[genEditSysTemParamsCallableSQL] Generated SQL:" + finalresult);
    return finalresult;
  }

  /**
   * Wrapper to generate setsysparamsql
   */
  private String getSetSysParamSQL(String parameter, String value)
  {

    String strSQL = "";
    String[] bindings = new String[] { parameter, value };
    strSQL = WorkspaceUtils.doSubstitutionInSQL("DBMS_WM.SetSystemParameter('%s','%s'); \n", bindings);

    System.out.println("[genEditIsContinuallyRefreshedSQL] Generated SQL:" + strSQL);
    return strSQL;
  }

}
