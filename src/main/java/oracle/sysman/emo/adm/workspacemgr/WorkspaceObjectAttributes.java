/*
 * Holds one workspace's state for an admin screen: properties read from a result set row, freeze
 * settings, savepoint, privilege and session lists supplied later, and the options of a pending
 * operation. mapFromResultSet fills the workspace fields from the current row. Each list setter
 * marks its list as initialized, and the matching getter throws IllegalStateException until then,
 * so a list must be set before it is read. validateCreate and validateEdit load the localized
 * message bundle and put field-keyed messages into the caller's Hashtable; validateEdit chooses
 * its checks by operationId. Other helpers turn the freeze and refresh state into localized
 * display text, and clone builds a copy whose nested objects are cloned through their own clone
 * methods.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Meets ResultSetMappedObject through mapFromResultSet, and Cloneable through a public clone that
 * builds a fresh instance with the constructor rather than calling super.clone.
 */
public class WorkspaceObjectAttributes extends Attributes implements ResultSetMappedObject,
                                                                     Cloneable

{
    private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");

    private String  workspaceName           = "";
    private String  description             = "";
    private boolean continuallyRefreshed    = false;
    private boolean isFrozen                = false;
    private String  continuallyRefreshedTxt = "";
    private String                       owner                   = "";
    /**
     * A new instance starts with parent "LIVE" at savepoint "LATEST". A create form therefore
     * begins with these values, and validateGeneralAttributes flags them only if they are cleared
     * to empty or null.
     */
    private String                       parentWorkspace         = "LIVE";
    private String                       parentSavepoint         = "LATEST";
    /**
     * Stays null until mapFromResultSet reads a non-null CREATETIME.
     */
    private Calendar                     createTime              = null;
    /**
     * Carries the selection option and the savepoint, table and compare names that the
     * per-operation validators read.
     */
    private WorkspaceOperationsOptions   operationsOptions       = new WorkspaceOperationsOptions();
    private boolean                      hasChilds               = false;
    // Whether or not the Session Details has been intialized yet
    private boolean                      sessionInitialized      = false;
    /**
     * Like sessionInitialized, these flags become true only through setSavepoints and
     * setPrivileges, and nothing here resets them to false.
     */
    private boolean                      savepointInitialized    = false;
    private boolean                      privilegeInitialized    = false;
    private boolean                      dataExists              = false;

    /**
     * Milliseconds since the epoch. It stays 0 until updateLastUpdatedTime runs, so
     * getLastUpdatedTime would then format the epoch instant itself.
     */
    private long                         lastUpdatedTime;

    //search options for table search operations
    private String                       searchString            = "";
    private String                       searchOption            = "";

    //related to operation support
    public WorkspaceOperationsOptions getOperationsOptions()
    {
        return operationsOptions;
    }

    public void updateLastUpdatedTime()
    {
        lastUpdatedTime = System.currentTimeMillis();
    }

    public String getLastUpdatedTime(Locale in_locale)
    {
        // Uses medium date and medium time styles in the caller's locale. Each call builds its own
        // formatter, so no formatter state is shared between callers.
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                              in_locale).format(new Date(lastUpdatedTime));
    }

    /**
     * These flags report whether the matching setter has run, so a caller can test them before
     * calling a getter that would otherwise throw.
     */
    public boolean isPrivilegeInitialized()
    {
        return privilegeInitialized;
    }

    public boolean isSavepointInitialized()
    {
        return savepointInitialized;
    }

    public boolean isSessionInitialized()
    {
        return sessionInitialized;
    }

    //  Workspace related attribute setters and getters
    public boolean getContinuallyRefreshed()
    {
        return continuallyRefreshed;
    }

    /**
     * Changes only the boolean. continuallyRefreshedTxt keeps whatever mapFromResultSet stored,
     * and getContinuallyRefreshedTxt reads the boolean, not that text.
     */
    public void setContinuallyRefreshed(boolean in_continuallyRefreshed)
    {
        continuallyRefreshed = in_continuallyRefreshed;
    }

    public boolean hasChilds()
    {
        return hasChilds;
    }

    public void setHasChilds(boolean in_hasChild)
    {
        hasChilds = in_hasChild;
    }

    public Calendar getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Calendar in_createTime)
    {
        this.createTime = in_createTime;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String in_description)
    {
        description = in_description;
    }

    public String getWorkspaceName()
    {
        return workspaceName;
    }

    public void setWorkspaceName(String in_name)
    {
        workspaceName = in_name;
    }

    public String getSearchString()
    {
        return searchString;
    }

    public void setSearchString(String in_name)
    {
        searchString = in_name;

    }

    public String getSearchOption()
    {
        return searchOption;
    }

    public void setSearchOption(String in_name)
    {
        searchOption = in_name;

    }

    public WorkspaceObjectAttributes()
    {
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getParentSavepoint()
    {
        return parentSavepoint;
    }

    public void setParentSavepoint(String parentSavepoint)
    {
        this.parentSavepoint = parentSavepoint;
    }

    public String getParentWorkspace()
    {
        return parentWorkspace;
    }

    public void setParentWorkspace(String parentWorkspace)
    {
        this.parentWorkspace = parentWorkspace;
    }

    private SavepointList savepointList = new SavepointList();
    public SavepointList getSavepoints()
    {
        // The field already holds an empty list, but the guard still throws until setSavepoints
        // has run, so callers cannot mistake an unloaded list for an empty one.
        if(!savepointInitialized)
            throw new IllegalStateException(" Savepoints Not initialized");
        return savepointList;
    }

    public void setSavepoints(SavepointList newSavepointList)
    {
        // The list is marked initialized even when newSavepointList is null; in that case
        // getSavepoints returns null instead of throwing.
        savepointInitialized = true; //consider the details as initialized;
        savepointList  = newSavepointList;
    }

    private WorkspacePrivilegeList privilegesList = new WorkspacePrivilegeList();
    /**
     * Unlike the other string fields, these three start as null, which is why
     * validateFreezeAttributes and getFreezeModeDetails test for null.
     */
    private String freezeStatus;
    private String freezeMode;
    private String freezeWriter;

    public WorkspacePrivilegeList getPrivileges()
    {
        if(!privilegeInitialized)
            throw new IllegalStateException(" PrivilegesList Not initialized");
        return privilegesList;
    }

    public void setPrivileges(WorkspacePrivilegeList newPrivilegesList)
    {
        privilegeInitialized = true; //consider the details as initialized;
        privilegesList  = newPrivilegesList;
    }

    public String getFreezeMode()
    {
        return freezeMode;
    }

    public void setFreezeMode(String in_freezeMode)
    {
        freezeMode = in_freezeMode;
    }

    public String getFreezeStatus()
    {
        return freezeStatus;
    }

    public void setFreezeStatus(String in_freezeStatus)
    {
        freezeStatus = in_freezeStatus;
    }

    public String getFreezeWriter()
    {
        return freezeWriter;
    }

    public void setFreezeWriter(String in_freezeWriter)
    {
        freezeWriter = in_freezeWriter;
    }

    public boolean getFrozen()
    {
        return isFrozen;
    }

    /**
     * Changes only the flag and leaves freezeStatus as it is; getFreezeModeDetails decides "not
     * frozen" from freezeStatus, not from this flag.
     */
    public void setFrozen(boolean isFrozen)
    {
        this.isFrozen = isFrozen;
    }

    private WorkspaceSessionList sessionList = new WorkspaceSessionList();

    public WorkspaceSessionList getSessionList()
    {
        // Same guard as for savepoints: setSessionList must run first, even though a default empty
        // list exists.
        if (!sessionInitialized)
            throw new IllegalStateException("WorkspaceSessions Not initialized");
        return sessionList;
    }

    public void setSessionList(WorkspaceSessionList in_sessionList)
    {
        sessionInitialized = true; //consider the details as initialized;
        sessionList = in_sessionList;
    }

    // Detailed information about system parameters
    private SystemParameterObjectAttributes systemParameterAttributes = new SystemParameterObjectAttributes();

    public SystemParameterObjectAttributes getSystemParameterAttributes()
    {
        return systemParameterAttributes;
    }

    public void setSystemParameterAttributes(SystemParameterObjectAttributes in_systemParameterAttributes)
    {
        // This field has no initialized guard; it starts as a fresh object and is returned as is.
        systemParameterAttributes = in_systemParameterAttributes;
    }

    public void validateCreate(Hashtable errors, Locale in_locale)
    {
        // toString lists every field, nested lists included, so this debug line can be long.
        logger.debug("[validateCreate] called toString()" + ""  + this.toString());

        // The bundle is looked up on each call under the message class name, so the normal
        // ResourceBundle locale fallback applies. getString throws MissingResourceException if a
        // key is absent.
        ResourceBundle rb = ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), in_locale);
        // Passing true also enables the parent workspace and parent savepoint checks, which edit
        // skips.
        validateGeneralAttributes(errors, rb, true);
    }

    public void validateEdit(Hashtable errors, Locale in_locale)
    {
        logger.debug("[validateEdit] called toString()" + ""  + this.toString());
        ResourceBundle rb = ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), in_locale);
        // Call appropriate validations depending on the operationId
        if (getOperationId() == 1) // edit
        {
            // Validate all the workspace properties.
            validateGeneralAttributes(errors, rb, false);
            // Also validate all the fields related to freeze
            validateFreezeAttributes(errors, rb);
        }
        else if(getOperationId() == 7) // create savepoint
        {
            // Operation 7 checks only the name held in selSavepointObj; the general workspace
            // fields are not checked here.
            validateCreateSavepointAttributes(errors, rb);
        }
        else
        {
            logger.debug("[validateEdit] validateOtherOpAttributes called");
            // Reached by every operation id except 1 and 7. validateOtherOpAttributes reacts only
            // to 3, 4, 5 and 6, so any other id, including the default -1, adds no errors.
            validateOtherOpAttributes(errors, rb);
        }

    }

    private void validateOtherOpAttributes(Hashtable errors, ResourceBundle rb)
    {
        // Each operation checks only the fields its chosen sub-option needs; an unmatched id falls
        // through every branch and leaves the errors table unchanged.
        if (getOperationId() == 4) // compress
        {
            validateAttributesForCompress(errors, rb);

        }
        else if (getOperationId() == 5) // rollback
        {
            validateAttributesForRollback(errors, rb);

        }
        else if (getOperationId() == 6) // merge
        {
            validateAttributesForMerge(errors, rb);

        }
        else if (getOperationId() == 3) // refresh
        {
            validateAttributesForRefresh(errors, rb);

        }

    }

    private void validateAttributesForMerge(Hashtable errors, ResourceBundle rb)
    {
        logger.debug("validateAttributesForMerge");
        // Only the MERGE_SELECTED_TABLE option needs a table name; any other merge option passes
        // with no check. The error key "selectedTable" names the form field the message belongs
        // to.
        if ("MERGE_SELECTED_TABLE".equals(getOperationsOptions().
                                          getOperationSelOption()))
        {
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelectedTable()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointUpto Error");
                errors.put("selectedTable", rb.getString("TABLE_NAME_BLANK"));
            }
        }
    }

    private void validateAttributesForRefresh(Hashtable errors, ResourceBundle rb)
    {
        logger.debug("validateAttributesForRefresh");
        // Same rule as merge: a table name is required only when the REFRESH_SELECTED_TABLE option
        // is chosen.
        if ("REFRESH_SELECTED_TABLE".equals(getOperationsOptions().
                                            getOperationSelOption()))
        {
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelectedTable()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointUpto Error");
                errors.put("selectedTable", rb.getString("TABLE_NAME_BLANK"));
            }
        }
    }

    private void validateAttributesForRollback(Hashtable errors, ResourceBundle rb)
    {
        logger.debug("validateAttributesForRollback");
        // A rollback since a savepoint needs the savepoint name in selSavepointUpto; other
        // rollback options are not checked.
        if ("ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT".
            equals(getOperationsOptions().getOperationSelOption()))
        {
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelSavepointUpto()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointUpto Error");
                errors.put("selSavepointUpto", rb.getString("SAVEPOINT_NAME_BLANK"));
            }
        }
    }

    private void validateAttributesForCompress(Hashtable errors, ResourceBundle rb)
    {
        logger.debug("validateOtherOpAttributes in if");
        // The "upto" option needs one savepoint name, and the "from" option needs both the start
        // and end names. The two "from" checks are independent, so both errors can be recorded at
        // once; for example, with the start name set and the end name empty, only selSavepointTo
        // gets an error.
        if ("COMPRESS_WORKSPACE_UPTO_SAVEPOINT".
            equals(getOperationsOptions().getOperationSelOption()))
        {
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelSavepointUpto()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointUpto Error");
                errors.put("selSavepointUpto", rb.getString("SAVEPOINT_NAME_BLANK"));
            }
        }
        else if ("COMPRESS_WORKSPACE_FROM_SAVEPOINT".equals(getOperationsOptions().
                                                            getOperationSelOption()))
        {
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelSavepointFrom()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointFrom Error");
                errors.put("selSavepointFrom", rb.getString("SAVEPOINT_NAME_BLANK"));
            }
            if (WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelSavepointTo()))
            {
                logger.debug("validateOtherOpAttributes in if getSelSavepointFrom Error");
                errors.put("selSavepointTo", rb.getString("SAVEPOINT_NAME_BLANK"));
            }
        }
    }

    private void validateGeneralAttributes(Hashtable errors, ResourceBundle rb,
                                           boolean in_isCreating)
    {
        // The name check applies to both create and edit.
        if (WorkspaceUtils.isEmptyOrNull(getWorkspaceName()))
        {
            errors.put("workspaceName", rb.getString("WORKSPACE_NAME_BLANK"));
        }
        // The parent checks run only when creating and the name is not exactly "LIVE". The match
        // is case-sensitive, so creating "live" is still checked for a parent.
        if (!isLIVEWorkspace() && in_isCreating)
        {
            if (WorkspaceUtils.isEmptyOrNull(getParentWorkspace()))
                errors.put("parentWorkspace", rb.getString("WORKSPACE_PARENT_NAME_BLANK"));
            if (WorkspaceUtils.isEmptyOrNull(getParentSavepoint()))
                errors.put("parentSavepoint", rb.getString("WORKSPACE_PARENT_SP_NAME_BLANK"));
        }
    }


    /**
     * Returns false when the errors table is non-empty. Because it tests the whole table, errors
     * already added by validateGeneralAttributes also make it false.
     */
    private boolean validateFreezeAttributes(Hashtable errors, ResourceBundle rb)
    {
        boolean retValue = true;
        String freezeMode;

        // A workspace that is not frozen needs no freeze mode or writer, so nothing is checked.
        if(getFrozen())
        {
            freezeMode = getFreezeMode();

            // Null, empty and unrecognized modes all produce the same WORKSPACE_FREEZE_MODE_BLANK
            // message under the "freezeMode" key.
            if(freezeMode == null ||
               "".equals(freezeMode) ||
               !validateFreezeMode(freezeMode))
            {
                errors.put("freezeMode", rb.getString("WORKSPACE_FREEZE_MODE_BLANK"));
            }
            else if("1WRITER".equals(freezeMode))
            {
                // Only the single-writer mode names a user, so this is the only mode that requires
                // freezeWriter.
                String freezeWriter = getFreezeWriter();
                if(freezeWriter == null || freezeWriter.equals(""))
                {
                    errors.put("freezeWriter", rb.getString("WORKSPACE_FREEZE_USER_BLANK"));
                }
            }

        }

        //if any of the fields produced an error, dont return true
        if( !errors.isEmpty() ) retValue = false;

        return retValue;
    }

    private boolean validateCreateSavepointAttributes(Hashtable errors, ResourceBundle rb)
    {
        boolean retValue = true;
        String savepoint;
        // The name comes from the shared selSavepointObj, which callers fill through
        // getSelSavepointObj because it has no setter.
        savepoint = getSelSavepointObj().getSavepointName();
        if(savepoint == null || "".equals(savepoint))
        {
            errors.put("savepointName", rb.getString("SAVEPOINT_NAME_BLANK"));
        }
        // As in validateFreezeAttributes, any entry already in the table, not just one added here,
        // makes the result false.
        if(!errors.isEmpty())
            retValue = false;
        return retValue;
    }

    private boolean validateFreezeMode(String freezeMode)
    {
        // Accepts only an exact, case-sensitive match with one of these four strings.
        if(!("1WRITER".equals(freezeMode) ||
             "NO_ACCESS".equals(freezeMode) ||
             "READ_ONLY".equals(freezeMode) ||
             "WM_ONLY".equals(freezeMode)))
        {
            return false;
        }
        return true;
    }

    private Savepoint selSavepointObj = new Savepoint();

    public Savepoint getSelSavepointObj()
    {
        // Returns the live object rather than a copy, so changes made through it are what
        // validateCreateSavepointAttributes later reads.
        return selSavepointObj;
    }

    public boolean isLIVEWorkspace()
    {
        // Exact, case-sensitive comparison; a null name gives false.
        if("LIVE".equals(getWorkspaceName()))
            return true;
        return false;
    }

    public String getFreezeModeDetails(Locale in_locale)
    {
        String result = "";
        ResourceBundle m_workspaceRB = ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), in_locale);
        // The status is checked before the mode, so an UNFROZEN workspace reads as not frozen
        // whatever mode is stored.
        if("UNFROZEN".equals(getFreezeStatus()))
        {
            result = m_workspaceRB.getString("FREEZE_NOTFROZEN");
        }
        else if("1WRITER".equals(getFreezeMode()))
        {
            // For single-writer mode, FROZEN_MODE_DETAILS_FORMAT receives the localized mode label
            // as argument 0 and the writer's name as argument 1. A null writer is rendered by
            // MessageFormat as "null".
            Object[] args = null;
            args = new Object[2];
            args[0] = m_workspaceRB.
                getString("FREEZE_SINGLE_WRITER");
            args[1] = getFreezeWriter();
            MessageFormat msgFmt = null;
            msgFmt = new MessageFormat(m_workspaceRB.
                                       getString("FROZEN_MODE_DETAILS_FORMAT"));
            result = msgFmt.format(args);
        }
        else if ("NO_ACCESS".equals(getFreezeMode()))
        {
            result = m_workspaceRB.getString("FREEZE_NO_ACCESS");
        }
        else if ("1WRITER_SESSION".equals(getFreezeMode()))
        {
            result = m_workspaceRB.getString("FREEZE_1WRITER_SESSION");
        }
        else if ("READ_ONLY".equals(getFreezeMode()))
        {
            result = m_workspaceRB.getString("FREEZE_READ_ONLY");
        }
        else if ("WM_ONLY".equals(getFreezeMode()))
        {
            result = m_workspaceRB.getString("FREEZE_WM_ONLY");
        }
        else
        {
            // A mode with no matching key is shown as its raw value, which may be null when no row
            // has been mapped.
            result = getFreezeMode();
        }
        return result;
    }

    public String getContinuallyRefreshedTxt(Locale in_locale)
    {
        ResourceBundle m_workspaceRB = ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), in_locale);
        if(getContinuallyRefreshed())
        {
            // Reads the boolean field, so the result follows setContinuallyRefreshed rather than
            // the raw column text.
            return m_workspaceRB.getString("YES");
        }
        else
        {
            return m_workspaceRB.getString("NO");
        }
    }

   /**
    * Chooses which checks validateEdit runs: 1 is edit, 3 refresh, 4 compress, 5 rollback, 6 merge
    * and 7 create savepoint. The default -1 matches none of these, so it adds no errors.
    */
   private int operationId = -1;

    private SearchedTable selSearchedTable = new SearchedTable();
    private SearchedTableList conflictingTables = new SearchedTableList();

    public SearchedTableList getConflictingTables()
    {
        return conflictingTables;
    }

    public void setConflictingTables(SearchedTableList conflictingTables)
    {
        // Accepts null, and clone always sets this field to null.
        this.conflictingTables = conflictingTables;
    }

    public SearchedTable getSelSearchedTable()
    {
        return selSearchedTable;
    }

    public void setSelSearchedTable(SearchedTable searchedTable)
    {
        this.selSearchedTable = searchedTable;
    }

    public int getOperationId()
    {
      return operationId;
    }

    public void setOperationId(int operation)
    {
      this.operationId = operation;
    }


    public void mapFromResultSet(ResultSet rs) throws SQLException
    {
        // A null result set leaves every field unchanged. Otherwise the caller must have moved the
        // cursor onto a row, because the getString calls read the current row.
        if(rs == null)
        {
            logger.debug(this.getClass().getName() + "" + "[mapFromResultSet]Empty\null Resultset");
            return;
        }
        owner      =  WorkspaceUtils.formatStringValue(rs.getString("OWNER"));
        workspaceName          =  WorkspaceUtils.formatStringValue(rs.getString("WORKSPACE"));

        // getTimestamp returns null for an SQL NULL; in that case createTime keeps its previous
        // value instead of being cleared.
        java.util.Date date  = rs.getTimestamp("CREATETIME");
        if(date != null)
        {
            createTime = Calendar.getInstance();
            createTime.setTime(date);
        }

        parentSavepoint        =  WorkspaceUtils.formatStringValue(rs.getString("PARENT_SAVEPOINT"));
        parentWorkspace        =  WorkspaceUtils.formatStringValue(rs.getString("PARENT_WORKSPACE"));
        continuallyRefreshedTxt =  WorkspaceUtils.formatStringValue(rs.getString("CONTINUALLY_REFRESHED"));

        // Reset before the test so that a reused instance reflects the new row. The match ignores
        // case, so "yes" or "Yes" also sets the flag.
        continuallyRefreshed = false;
        if("YES".equalsIgnoreCase(continuallyRefreshedTxt))
            continuallyRefreshed = true;

        description            =  WorkspaceUtils.formatStringValue(rs.getString("DESCRIPTION"));

        freezeMode             =  WorkspaceUtils.formatStringValue(rs.getString("FREEZE_MODE"));
        freezeStatus           =  WorkspaceUtils.formatStringValue(rs.getString("FREEZE_STATUS"));
        // Only the exact status "FROZEN" sets isFrozen. Any other status clears the flag, so a
        // reused instance that was frozen is unfrozen after mapping an unfrozen row.
        isFrozen = false;
        if("FROZEN".equals(getFreezeStatus()))
        {
            isFrozen = true;
        }

        freezeWriter           =  WorkspaceUtils.formatStringValue(rs.getString("FREEZE_WRITER"));
        // This runs after every column has been read, so for a continually refreshed workspace
        // "LATEST" replaces whatever PARENT_SAVEPOINT held.
        if(getContinuallyRefreshed())
        {
            setParentSavepoint("LATEST");
        }
    }

    public boolean getDataExists()
    {
        return dataExists;
    }

    /**
     * Set only through this setter; mapFromResultSet does not change it.
     */
    public void setDataExists(boolean exists)
    {
        dataExists = exists;
    }

    /**
     * Requires super.equals to pass first, then compares the workspace fields, the flags, the
     * three lists and the freeze fields. operationId, operationsOptions, dataExists,
     * lastUpdatedTime, the search fields, systemParameterAttributes, selSavepointObj and the
     * searched-table fields are not compared, so instances that differ only in those are still
     * equal.
     */
    @Override
         public boolean equals(Object o)
         {
             if(this == o)
                 return true;
             if(!super.equals(o))
                 return false;
             if(o == null)
                 return false;
             if(o.getClass() != this.getClass())
                 return false;
             WorkspaceObjectAttributes castedObj = (WorkspaceObjectAttributes)o;
             return
              ((workspaceName == null) ?
                  (castedObj.workspaceName == null) :
                  workspaceName.equals(castedObj.workspaceName)) &&
              ((description == null) ?
                  (castedObj.description == null) :
                  description.equals(castedObj.description)) &&
              continuallyRefreshed == castedObj.continuallyRefreshed &&
              isFrozen == castedObj.isFrozen &&
              ((continuallyRefreshedTxt == null) ?
                  (castedObj.continuallyRefreshedTxt == null) :
                  continuallyRefreshedTxt.equals(castedObj.continuallyRefreshedTxt)) &&
              ((owner == null) ?
                  (castedObj.owner == null) :
                  owner.equals(castedObj.owner)) &&
              ((parentWorkspace == null) ?
                  (castedObj.parentWorkspace == null) :
                  parentWorkspace.equals(castedObj.parentWorkspace)) &&
              ((parentSavepoint == null) ?
                  (castedObj.parentSavepoint == null) :
                  parentSavepoint.equals(castedObj.parentSavepoint)) &&
              ((createTime == null) ?
                  (castedObj.createTime == null) :
                  createTime.equals(castedObj.createTime)) &&
              hasChilds == castedObj.hasChilds &&
              sessionInitialized == castedObj.sessionInitialized &&
              savepointInitialized == castedObj.savepointInitialized &&
              privilegeInitialized == castedObj.privilegeInitialized &&
              ((savepointList == null) ?
                  (castedObj.savepointList == null) :
                  savepointList.equals(castedObj.savepointList)) &&
              ((privilegesList == null) ?
                  (castedObj.privilegesList == null) :
                  privilegesList.equals(castedObj.privilegesList)) &&
              ((freezeStatus == null) ?
                  (castedObj.freezeStatus == null) :
                  freezeStatus.equals(castedObj.freezeStatus)) &&
              ((freezeMode == null) ?
                  (castedObj.freezeMode == null) :
                  freezeMode.equals(castedObj.freezeMode)) &&
              ((freezeWriter == null) ?
                  (castedObj.freezeWriter == null) :
                  freezeWriter.equals(castedObj.freezeWriter)) &&
              ((sessionList == null) ?
                  (castedObj.sessionList == null) :
                  sessionList.equals(castedObj.sessionList));
    }



    /**
     * Checks the three compare settings independently, so one call can add up to three errors.
     * Unlike the other validators, it takes a bundle the caller has already loaded.
     */
    public void validateAttributesForDiffsSelectWorkspaces(Hashtable errors, ResourceBundle rb)
    {
        if ( WorkspaceUtils.isEmptyOrNull(getOperationsOptions().getSelectedSavepoint()) )
        {
            errors.put("selSavepoint", rb.getString("SAVEPOINT_NAME_BLANK"));
        }
        if ( WorkspaceUtils.isEmptyOrNull( getOperationsOptions().getWorkspaceToCompare()) )
        {
            errors.put("workspaceToCompare", rb.getString("WORKSPACE_TO_COMPARE_NAME_BLANK"));
        }
        if ( WorkspaceUtils.isEmptyOrNull( getOperationsOptions().getWorkspaceToCompareSavepoint()) )
        {
            errors.put("workspaceToCompareSavepoint", rb.getString("WORKSPACE_TO_COMPARE_SP_NAME_BLANK"));
        }
    }


    /**
     *  Copies the data members; lists, options and objects are cloned,
     *  the searched table selection and conflicting tables are not kept.
     */
    public Object clone()
    {
        // Built with the constructor, so fields not copied below keep their defaults; for example,
        // searchString and searchOption stay "".
        WorkspaceObjectAttributes inst = new WorkspaceObjectAttributes();

        inst.workspaceName           = this.workspaceName;
        inst.description             = this.description;
        inst.continuallyRefreshed    = this.continuallyRefreshed;
        inst.isFrozen                = this.isFrozen;
        inst.continuallyRefreshedTxt = this.continuallyRefreshedTxt;
        // Strings are immutable, so sharing the other string references is equivalent; owner alone
        // is copied into a new String object.
        inst.owner                   = owner == null ? null : new String(owner);
        inst.parentWorkspace         = this.parentWorkspace;
        inst.parentSavepoint         = this.parentSavepoint;
        // The Calendar is mutable, so it is cloned; changing the copy's create time does not
        // change the original.
        inst.createTime              = this.createTime == null ? null : (Calendar)createTime.clone();
        inst.operationsOptions       = this.operationsOptions == null ? null : (WorkspaceOperationsOptions)operationsOptions.clone();
        inst.hasChilds               = this.hasChilds;
        // Whether or not the Session Details has been intialized yet
        inst.sessionInitialized      = this.sessionInitialized;
        inst.savepointInitialized    = this.savepointInitialized;
        inst.privilegeInitialized    = this.privilegeInitialized;
        inst.dataExists              = this.dataExists;

        inst.lastUpdatedTime         = this.lastUpdatedTime;

        // Each list is copied with its own clone method, so how deep the copy goes depends on that
        // class.
        inst.savepointList           = this.savepointList == null ? null : (SavepointList)savepointList.clone();
        inst.privilegesList          = this.privilegesList == null ? null : (WorkspacePrivilegeList)privilegesList.clone();
        inst.freezeStatus            = this.freezeStatus;
        inst.freezeMode              = this.freezeMode;
        inst.freezeWriter            = this.freezeWriter;
        inst.sessionList             = this.sessionList == null ? null : (WorkspaceSessionList)sessionList.clone();
        inst.systemParameterAttributes = this.systemParameterAttributes == null ? null : (SystemParameterObjectAttributes)systemParameterAttributes.clone();
        inst.selSavepointObj         = this.selSavepointObj == null ? null : (Savepoint)selSavepointObj.clone();
        inst.operationId             = this.operationId;

        inst.selSearchedTable = null;
        inst.conflictingTables = null;
        System.out.println("$$$$$$$$$$$$$$$OLD:::::"+this);
        System.out.println("$$$$$$$$$$$$$$$OLD:::::"+inst);
        return inst;
    }

    

    /**
     * Lists the fields in alphabetical order joined by " ,  ", and shows nested objects through
     * their own toString. It includes the full lists, which the validate methods write to the
     * debug log.
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        String comma = " ,  ";

        buffer.append("WorkspaceObjectAttributes[");
        buffer.append("conflictingTables = ").append(conflictingTables);
        buffer.append(comma);
        buffer.append("continuallyRefreshed = ").append(continuallyRefreshed);
        buffer.append(comma);
        buffer.append("continuallyRefreshedTxt = ").append(continuallyRefreshedTxt);
        buffer.append(comma);
        buffer.append("createTime = ").append(createTime);
        buffer.append(comma);
        buffer.append("dataExists = ").append(dataExists);
        buffer.append(comma);
        buffer.append("description = ").append(description);
        buffer.append(comma);
        buffer.append("freezeMode = ").append(freezeMode);
        buffer.append(comma);
        buffer.append("freezeStatus = ").append(freezeStatus);
        buffer.append(comma);
        buffer.append("freezeWriter = ").append(freezeWriter);
        buffer.append(comma);
        buffer.append("hasChilds = ").append(hasChilds);
        buffer.append(comma);
        buffer.append("isFrozen = ").append(isFrozen);
        buffer.append(comma);
        buffer.append("lastUpdatedTime = ").append(lastUpdatedTime);
        buffer.append(comma);
        buffer.append("operationId = ").append(operationId);
        buffer.append(comma);
        buffer.append("operationsOptions = ").append(operationsOptions);
        buffer.append(comma);
        buffer.append("owner = ").append(owner);
        buffer.append(comma);
        buffer.append("parentSavepoint = ").append(parentSavepoint);
        buffer.append(comma);
        buffer.append("parentWorkspace = ").append(parentWorkspace);
        buffer.append(comma);
        buffer.append("privilegeInitialized = ").append(privilegeInitialized);
        buffer.append(comma);
        buffer.append("privilegesList = ").append(privilegesList);
        buffer.append(comma);
        buffer.append("savepointInitialized = ").append(savepointInitialized);
        buffer.append(comma);
        buffer.append("savepointList = ").append(savepointList);
        buffer.append(comma);
        buffer.append("selSavepointObj = ").append(selSavepointObj);
        buffer.append(comma);
        buffer.append("selSearchedTable = ").append(selSearchedTable);
        buffer.append(comma);
        buffer.append("sessionInitialized = ").append(sessionInitialized);
        buffer.append(comma);
        buffer.append("sessionList = ").append(sessionList);
        buffer.append(comma);
        buffer.append("systemParameterAttributes = ").append(systemParameterAttributes);
        buffer.append(comma);
        buffer.append("workspaceName = ").append(workspaceName);


         buffer.append("]");
         return buffer.toString();
    }


}
