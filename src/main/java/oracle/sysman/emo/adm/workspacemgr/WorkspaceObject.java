/*
 * Represents a workspace as an administrable object whose state lives in two
 * WorkspaceObjectAttributes sets, current and original, which most accessors cast and delegate to.
 * The save...PageState methods read named HTTP request parameters, pass them through
 * WorkspaceUtils.formatStringValue, and write them into the current attributes or their operations
 * options, substituting defaults when a choice is missing or unrecognised. The getDisable...
 * methods derive form enablement flags from the current operation id and the selected options.
 * Savepoints, privileges and sessions are loaded lazily through the initializer on first read,
 * using this object's connection. The operation and sub operation ids are carried across commit,
 * and the operation id is mirrored into both attribute sets.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.JobObject;

public class WorkspaceObject extends JobObject
{

	/**
	 * Created on the first getSQLGenerator call from the generator's getInstance, then reused for
	 * the life of this object.
	 */
	private WorkspaceObjectSQLGenerator workspaceSQLGenerator = null;

	/**
	 * Set on the first getInitializer call; getSavepoints, getPrivileges and getSessionList cast
	 * it back to WorkspaceObjectInitializer to reach their loaders.
	 */
	private WorkspaceObjectInitializer workspaceInitializer = null;
	
	/**
	 * Shared by all instances; debug output marks entry to the initialize methods, and error
	 * output records failed lazy loads.
	 */
	private static final Log4jLogger logger = Log4jLogger.getInstance("db.adm.workspacemgr");

	/**
	 * Loaded on the first getStringFromWorkspaceMsg call with the locale at that moment and kept
	 * afterwards, so a later locale change does not reload it.
	 */
	private ResourceBundle workspaceRB = null;
	
    /**
     * Operation codes stored as the operation id in the attributes, -1 for unknown and 0 to 11
     * otherwise; getDisableSelSavepointFromToLov and getDisableSelectedTableLov compare against
     * OP_COMPRESS, OP_MERGE and OP_REFRESH.
     */
    public final static int OP_UNKNOWN = -1;

    public final static int OP_CREATING = 0;

    public final static int OP_EDITING = 1;

    public final static int OP_VIEW = 2;

    public final static int OP_REFRESH = 3;

    public final static int OP_COMPRESS = 4;

    public final static int OP_ROLLBACK = 5;

    public final static int OP_MERGE = 6;

    public final static int OP_CREATE_SAVEPOINT = 7;
    
    public final static int OP_SYSTEM_PARAMETERS = 8;
   
    public final static int OP_SHOW_DIFFS = 9;

    public final static int OP_SHOW_CONFLICTS = 10;

    public final static int OP_DELETE_SAVEPOINTS = 11;

    
    /**
     * Belongs to the sub operation id in the operations options, a numbering separate from the OP_
     * codes above; sharing the value 1 with OP_EDITING does not link the two.
     */
    public final static int OP_SUB_CONFLICTS = 1;    
    
    /**
     * Constructs a new instance of the WorkspaceObject class. Sets the current
     * and original attributes of the WorkspaceObject .
     */
    public WorkspaceObject()
    {

        // Set current attributes
        setCurrentAttributes(new WorkspaceObjectAttributes());

        // Set the original attributes
        setOriginalAttributes(new WorkspaceObjectAttributes());

    }

    /**
     * Builds the link to the workspace page with otype and oname parameters; the name comes from
     * the current attributes, so a name changed there but not yet committed is the one used.
     */
    public String getDestination()
    {
        HashMap props = new HashMap();       
        props.put("otype", "WORKSPACE_OBJECT");
        props.put("oname", this.getWorkspaceName());
        return URLUtil.getURL(resolveURLPrefix("/database/workspacemgr/workspace"), props, null, true);              
    }
    
    /**
     * The stored time is formatted by the attributes using this object's locale.
     */
    public String getLastUpdatedTime()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getLastUpdatedTime(getLocale());
    }

    /**
     * Returns the shared initializer, fetched once and cached in workspaceInitializer.
     */
    public EMObjectInitializer getInitializer() 
    {
    	if(workspaceInitializer == null)
    		workspaceInitializer = WorkspaceObjectInitializer.getInstance();
    	return workspaceInitializer;
	}

	/**
	 * Returns the shared SQL generator, fetched once and cached in workspaceSQLGenerator.
	 */
	public EMObjectSQLGenerator getSQLGenerator() 
	{
		if(workspaceSQLGenerator == null)
			workspaceSQLGenerator = WorkspaceObjectSQLGenerator.getInstance();
		return workspaceSQLGenerator;
	}
	
    /**
     * Initialize all collections associated with this workspace.
     */
    public void initializeAll() throws AdminObjectException
    {
    	// Delegates to the inherited no-argument initialize; no workspace-specific loading is
    	// added on this path.
    	logger.debug("WorkspaceObject:initializeAll:--IN");
		initialize();
    }
    
    /**
     * Initialize properties associated with this workspace. When only the
     * system parameters are initialized, a copy of them is kept in the
     * original attributes.
     */
    public void initialize(int flag) throws AdminObjectException
    {
    	logger.debug("WorkspaceObject:initialize(flag):--IN");
    	// The superclass runs first so the current attributes hold freshly loaded system
    	// parameters before any copy is taken.
    	super.initialize(flag);
    	// The current system parameters are cloned rather than shared, so edits made later through
    	// the current attributes do not change the baseline kept in the original ones.
    	if(flag == WorkspaceObjectInitializer.INIT_SYSTEM_PARAMETERS_ONLY)
    	{
    		((WorkspaceObjectAttributes)getOriginalAttributes()).setSystemParameterAttributes(
    			(SystemParameterObjectAttributes)(((WorkspaceObjectAttributes)getCurrentAttributes()).getSystemParameterAttributes().clone()));   			
    	}    	
    }
    
    /**
     * Calls super's commit() method, keeping the operation id and the sub
     * operation id across it.
     * 
     * @throws AdminObjectException
     */
    public void commit() throws AdminObjectException
    {
    	// Both ids are read before super.commit and written back after it, so whatever commit does
    	// to the attributes, the same operation and sub operation remain selected.
    	int operationID = this.getOperationId();
    	int subOperationID = this.getOperationsOptions().getSubOperationID();
    	super.commit();
    	// setOperationId writes the id into both the current and the original attributes.
    	this.setOperationId(operationID);
    	this.getOperationsOptions().setSubOperationID(subOperationID);
    }
    
    /**
     * Validates the data entered.
     * 
     * @param errors
     *            Hashtable The validation errors are added to this table
     */
    public void validate(Hashtable errors)
    {
        WorkspaceObjectAttributes attributes = (WorkspaceObjectAttributes) getCurrentAttributes();
        
        // A new workspace is checked with validateCreate, any other with validateEdit; both add
        // their messages to the same errors table.
        if (isCreating())
            attributes.validateCreate(errors, getLocale());
        else
        {
            attributes.validateEdit(errors, getLocale());
        }

	// Runs after the workspace checks, so the superclass's errors are added to the same table.
	super.validate(errors);
    }
    
    public SystemParameterObjectAttributes getSystemParameterAttributes()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getSystemParameterAttributes();
    }
    
    public boolean getContinuallyRefreshed() 
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getContinuallyRefreshed(); 
    }
    
    /**
     * Reads the original attributes, not the current ones: once the stored workspace is
     * continually refreshed this returns true, and saveGeneralPageState then leaves the flag as it
     * is.
     */
    public boolean getDisableContinuallyRefreshed() 
    {
        return ((WorkspaceObjectAttributes)getOriginalAttributes()).getContinuallyRefreshed(); 
    }
   
    public void setContinuallyRefreshed(boolean continuallyRefreshed) 
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setContinuallyRefreshed(continuallyRefreshed); 
    }

    public boolean hasChilds()
    {
    	// A workspace still being created is reported as childless without consulting the
    	// attributes.
    	if(isCreating())
    		return false;
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).hasChilds(); 
    }
    

    public String getCreateTime()
    {
        // The raw create time is turned into a display string for this object's locale.
        return WorkspaceUtils.getDateString(((WorkspaceObjectAttributes)getCurrentAttributes()).getCreateTime(), getLocale());
    }
    
    public String getDescription()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getDescription();
    }
   
    public void setDescription(String description)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setDescription(description);
    }

    public String getWorkspaceName()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getWorkspaceName();
    }
    
    public void setWorkspaceName(String name)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setWorkspaceName(name);
    }
          
    public String getOwner()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getOwner();
    }    
    
    public String getParentSavepoint()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getParentSavepoint();
    }
    
    public void setParentSavepoint(String parentSavepoint)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setParentSavepoint(parentSavepoint);
    }
       
    public String getParentWorkspace()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getParentWorkspace();
    }    
    
   
    public void setSearchString(String searchString)
    {
        ((WorkspaceObjectAttributes)getCurrentAttributes()).setSearchString(searchString);
    }
    
    public String getSearchString()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getSearchString();
    }
    
    public void setSearchOption(String searchString)
    {
        ((WorkspaceObjectAttributes)getCurrentAttributes()).setSearchOption(searchString);
    }
    
    public String getSearchOption()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getSearchOption();
    }
   
    public void setParentWorkspace(String parentWorkspace)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setParentWorkspace(parentWorkspace);
    }    
    
    public SavepointList getSavepoints()
    {
    	// If savepoints are not yet loaded, the initializer is asked to load them for this object
    	// over the EM connection; a failure is only logged, and whatever the attributes then hold
    	// is returned.
    	WorkspaceObjectAttributes currentAttributes = ((WorkspaceObjectAttributes)getCurrentAttributes());

    	try
    	{
    		if(!currentAttributes.isSavepointInitialized())
    			((WorkspaceObjectInitializer)getInitializer()).initializeSavePoints(this, getEMConnection());
    	}
    	catch(AdminObjectException e)
    	{
    		logger.error("getSavepoints:ERROR", e);
    	}
    	return currentAttributes.getSavepoints();
    }
    
    public void setSavepoints(SavepointList newSavepointList)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setSavepoints(newSavepointList);
    }

    public WorkspacePrivilegeList getPrivileges()
    {
    	// Same lazy pattern as getSavepoints: privileges are loaded once on first read, and a load
    	// failure is logged, not thrown.
    	WorkspaceObjectAttributes currentAttributes = ((WorkspaceObjectAttributes)getCurrentAttributes());

    	try
    	{
    		if(!currentAttributes.isPrivilegeInitialized())
    			((WorkspaceObjectInitializer)getInitializer()).initializePrivileges(this, getEMConnection());
    	}
    	catch(AdminObjectException e)
    	{
    		logger.error("getPrivileges:ERROR", e);
    	}
    	return currentAttributes.getPrivileges();
    }

    public void setPrivileges(WorkspacePrivilegeList newPrivilegesList)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setPrivileges(newPrivilegesList);
    }

    public String getFreezeMode()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getFreezeMode();
    }
    
    public void setFreezeMode(String freezeMode)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setFreezeMode(freezeMode);
    }
    
    public String getFreezeWriter()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getFreezeWriter();
    }
    
    public void setFreezeWriter(String freezeWriter)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setFreezeWriter(freezeWriter);
    }
    
    public boolean getFrozen()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getFrozen();
    }
        
    public void setFrozen(boolean isFrozen)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setFrozen(isFrozen);
    }
      
    public WorkspaceSessionList getSessionList()
    {
    	// Sessions follow the same load-on-first-read pattern; an AdminObjectException is logged
    	// and the current list is still returned.
    	WorkspaceObjectAttributes currentAttributes = ((WorkspaceObjectAttributes)getCurrentAttributes());

    	try
    	{
    		if(!currentAttributes.isSessionInitialized())
    			((WorkspaceObjectInitializer)getInitializer()).initializeSessions(this, getEMConnection());
    	}
    	catch(AdminObjectException e)
    	{
    		logger.error("getSessionList:ERROR", e);
    	}
    	return currentAttributes.getSessionList();
    }

    public int getOperationId()
    {
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getOperationId();
    }
    
    /**
     * Keeping the id in both sets lets commit restore it in one call, whichever set the superclass
     * reads afterwards.
     */
    public void setOperationId(int operationId)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setOperationId(operationId);
    	// The operation id is also set in the original attributes.
    	((WorkspaceObjectAttributes)getOriginalAttributes()).setOperationId(operationId);
    }     
  
    public WorkspaceOperationsOptions getOperationsOptions()
    {
        // Returns the options object itself, so the save...PageState methods change it in place
        // through this getter.
        return ((WorkspaceObjectAttributes)getCurrentAttributes()).getOperationsOptions();
    }         

    public SearchedTable getSelSearchedTable()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getSelSearchedTable(); 
    }
    
    public void setSelSearchedTable(SearchedTable selSearchedTable)
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setSelSearchedTable(selSearchedTable); 
    }

    /**
     * The literal "LATEST" marks "no specific savepoint"; for example "LATEST" gives true (list
     * disabled), while "SP1", an empty string or null give false.
     */
    public boolean getDisableSelectedSavepointLov()
    {
    	return "LATEST".equals(getOperationsOptions().getSelectedSavepoint());
    }
    
    public boolean getDisableWorkspaceToCompareSavepointLov()
    {
    	return "LATEST".equals(getOperationsOptions().getWorkspaceToCompareSavepoint());
    }
    
    /**
     * The from/to savepoint lists are enabled only when the operation id is OP_COMPRESS (4) and
     * the option is COMPRESS_WORKSPACE_FROM_SAVEPOINT; operation 4 with
     * COMPRESS_WORKSPACE_UPTO_SAVEPOINT stays disabled.
     */
    public boolean getDisableSelSavepointFromToLov()
    {
    	boolean disabled = true;
    	if(getOperationId() == OP_COMPRESS && "COMPRESS_WORKSPACE_FROM_SAVEPOINT".equals(getOperationsOptions().getOperationSelOption()))
    		disabled = false;
    	return disabled;
    }
    
    /**
     * The table list is enabled only for OP_MERGE with MERGE_SELECTED_TABLE or OP_REFRESH with
     * REFRESH_SELECTED_TABLE; any other operation, such as OP_ROLLBACK, leaves it disabled
     * whatever the option says.
     */
    public boolean getDisableSelectedTableLov()
    {
    	boolean disabled = true;
    	if(getOperationId() == OP_MERGE)
    	{
    		if("MERGE_SELECTED_TABLE".equals(getOperationsOptions().getOperationSelOption()))
    			disabled = false;
    	}
    	else if(getOperationId() == OP_REFRESH)
    	{
    		if("REFRESH_SELECTED_TABLE".equals(getOperationsOptions().getOperationSelOption()))
    			disabled = false;
    	}
    	return disabled;
    }    

    public Savepoint getSelSavepointObj()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getSelSavepointObj();
    }

    public String getFreezeModeDetails()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getFreezeModeDetails(this.getLocale());
    }

    /**
     * The freeze mode controls are disabled while the current attributes say the workspace is not
     * frozen.
     */
    public boolean getDisableFreezeOptions()
    {
    	return !((WorkspaceObjectAttributes)getCurrentAttributes()).getFrozen();
    }
    
    /**
     * The writer field is enabled only for freeze mode "1WRITER"; any other mode, including null,
     * disables it.
     */
    public boolean getDisableFreezeWriter()
    {
    	return !"1WRITER".equals(((WorkspaceObjectAttributes)getCurrentAttributes()).getFreezeMode());
    }


    /**
     * Maps the stored parent savepoint to the form's radio choice: "LATEST" stays "LATEST", and
     * any other value, including null or "", becomes SAVEPOINT_OTHER.
     */
    public String getParentSavePointSelOption()
    {
    	if("LATEST".equals(getParentSavepoint()))
    		return "LATEST";
    	else
    		return "SAVEPOINT_OTHER";    		
    }

    public boolean getDisableParentSavePoint()
    {
    	return "LATEST".equals(getParentSavepoint());
    }    
    
    public boolean isLIVEWorkspace()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).isLIVEWorkspace();    	
    }
    
    /**
     * True only when frozen and the mode is exactly "NO_ACCESS"; a frozen workspace in "1WRITER"
     * mode gives false.
     */
    public boolean isFrozenAndNoAccessMode()
    {
    	if(getFrozen() && "NO_ACCESS".equals(getFreezeMode()))
    			return true;
    	return false;
    }

    public String getFreezeStatusTxt()
    {
    	// The YES and NO texts come from the workspace message bundle in this object's locale.
    	if(getFrozen())
    		return getStringFromWorkspaceMsg("YES");   
    	else
    		return getStringFromWorkspaceMsg("NO");    		
    }

    public String getContinuallyRefreshedTxt()
    {
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getContinuallyRefreshedTxt(this.getLocale());   
    }

       
    public ListDataObjectList getActionItemsList() 
    {
    	return WorkspaceUtils.getWorkspaceActionsList(this.getLocale());
    }

    /**
     * ResourceBundle.getString throws MissingResourceException when msgID is absent, and getBundle
     * throws it when the bundle cannot be found.
     */
    protected String getStringFromWorkspaceMsg(String msgID)
	{
    	if(workspaceRB == null)
    	{
    		workspaceRB = ResourceBundle.getBundle(WorkspaceObjectMsg.class.getName(), this.getLocale());
    	}
		return workspaceRB.getString(msgID);
	}

    public void saveGeneralPageState(HttpServletRequest request)
    {
    	// Insert values in attributes
    	if(isCreating())
    	{
    		setWorkspaceName(WorkspaceUtils.formatStringValue(request.getParameter("workspaceName")));
            setParentWorkspace(WorkspaceUtils.formatStringValue(request.getParameter("parentWorkspace")));
            String selOption = WorkspaceUtils.formatStringValue(request.getParameter("parentSavePointSelOption"));
            // The "LATEST" choice stores the literal itself; any other choice stores the typed
            // savepoint, and a blank entry with SAVEPOINT_OTHER stores "".
            if("LATEST".equals(selOption))
            	setParentSavepoint("LATEST");
            else
            {
        		String parentSavePoint = WorkspaceUtils.formatStringValue(request.getParameter("parentSavepoint"));
        		// Whatever isEmptyOrNull reports as empty is normalised to "" before it is stored.
        		if(WorkspaceUtils.isEmptyOrNull(parentSavePoint)) 
        			parentSavePoint = "";
            	setParentSavepoint(parentSavePoint);
            }
    	}
    	// The description is taken from the request in both creation and edit modes.
    	setDescription(WorkspaceUtils.formatStringValue(request.getParameter("description")));
    	// Continually refreshed
		if(!getDisableContinuallyRefreshed())
		{
	    	if("on".equals(request.getParameter("continuallyRefreshed")))
	    		setContinuallyRefreshed(true);
	    	else
	    		setContinuallyRefreshed(false);
		}
    }
    
    public void saveDiffsSelectWorkspacesPageState(HttpServletRequest request)
    {
    	// Insert values in attributes
    	String selOption = WorkspaceUtils.formatStringValue(request.getParameter("savePointSelOption"));
        // The first radio group picks the savepoint of this workspace: "LATEST" is stored as is,
        // otherwise the selSavepoint field, with empty normalised to "".
        if("LATEST".equals(selOption))
        	getOperationsOptions().setSelectedSavepoint("LATEST");
        else
        {
    		String selSavepoint = WorkspaceUtils.formatStringValue(request.getParameter("selSavepoint"));
    		if(WorkspaceUtils.isEmptyOrNull(selSavepoint)) 
    			selSavepoint = "";
    		getOperationsOptions().setSelectedSavepoint(selSavepoint);
        }
                
	    // The workspace to compare is stored without an empty check, so a blank field stores
	    // whatever formatStringValue returns.
	    getOperationsOptions().setWorkspaceToCompare(
	    		WorkspaceUtils.formatStringValue(request.getParameter("workspaceToCompare")));
	    
	    // selOption is reused for the second radio group, which picks the savepoint of the
	    // workspace to compare by the same rule.
	    selOption = WorkspaceUtils.formatStringValue(request.getParameter("compareSavepointOption"));
        if("LATEST".equals(selOption))
        	getOperationsOptions().setWorkspaceToCompareSavepoint("LATEST");
        else
        {
    		String selSavepoint = WorkspaceUtils.formatStringValue(request.getParameter("workspaceToCompareSavepoint"));
    		if(WorkspaceUtils.isEmptyOrNull(selSavepoint)) 
    			selSavepoint = "";
    		getOperationsOptions().setWorkspaceToCompareSavepoint(selSavepoint);
        }
    }
    
    public void saveFreezePageState(HttpServletRequest request)
    {
    	// Ticking "frozen" sets the flag and a mode, defaulting to NO_ACCESS when the mode field
    	// is empty.
    	if("on".equals(request.getParameter("frozen")))
    	{
    		setFrozen(true);
            String freezeMode = WorkspaceUtils.formatStringValue(request.getParameter("freezeMode"));
            if(WorkspaceUtils.isEmptyOrNull(freezeMode)) freezeMode = "NO_ACCESS";
            setFreezeMode(freezeMode);
        	if("1WRITER".equals(getFreezeMode()))
        	{            	
        		String freezeWriter = WorkspaceUtils.formatStringValue(request.getParameter("freezeWriter"));
        		// In 1WRITER mode an empty writer defaults to the connected user in upper case, so
        		// user "admin" gives "ADMIN".
        		if(WorkspaceUtils.isEmptyOrNull(freezeWriter))
        			freezeWriter = getEMConnection().getUsername().toUpperCase();
        		setFreezeWriter(freezeWriter);
        	}  
        	else
        		setFreezeWriter("");  
    	}
    	else
    	{
    		// Unfreezing clears both mode and writer, keeping them consistent with
    		// getDisableFreezeOptions and getDisableFreezeWriter.
    		setFrozen(false);
    		setFreezeMode("");
    		setFreezeWriter("");
    	}

    }
    
    public void saveCreateSavepointPageState(HttpServletRequest request)
    {
        // Name and description are written straight into the selected savepoint object held by the
        // current attributes, with no empty-value defaults.
        String savepointName = WorkspaceUtils.formatStringValue(request.getParameter("savepointName"));
        String savepointDesc = WorkspaceUtils.formatStringValue(request.getParameter("savepointDesc"));
        getSelSavepointObj().setDescription(savepointDesc);
        getSelSavepointObj().setSavepointName(savepointName);
    }

    public void saveCompressWorkspacePageState(HttpServletRequest request)
    {
        // Each branch stores the chosen option and blanks the savepoint fields it does not use, so
        // only the current choice's values remain in the options.
        String opSelOption = WorkspaceUtils.formatStringValue(request.getParameter("operationSelOption"));

        if("COMPRESS_WORKSPACE_UPTO_SAVEPOINT".equals(opSelOption))
        {
        	// UPTO uses only selSavepointUpto; from and to are cleared.
        	String savePoint = WorkspaceUtils.formatStringValue(request.getParameter("selSavepointUpto"));
        	getOperationsOptions().setOperationSelOption(opSelOption);
        	getOperationsOptions().setSelSavepointUpto(savePoint);
        	getOperationsOptions().setSelSavepointFrom("");
        	getOperationsOptions().setSelSavepointTo("");
        }
        else if("COMPRESS_WORKSPACE_FROM_SAVEPOINT".equals(opSelOption))
        {
        	getOperationsOptions().setOperationSelOption(opSelOption);
        	// FROM uses the from and to savepoints and clears the upto one;
        	// getDisableSelSavepointFromToLov enables these lists for this option.
        	String savePoint = WorkspaceUtils.formatStringValue(request.getParameter("selSavepointFrom"));
        	getOperationsOptions().setSelSavepointUpto("");
        	getOperationsOptions().setSelSavepointFrom(savePoint);
        	savePoint = WorkspaceUtils.formatStringValue(request.getParameter("selSavepointTo"));
        	getOperationsOptions().setSelSavepointTo(savePoint);
        }
        else if("COMPRESS_COMPLETE_WORKSPACE_TREE".equals(opSelOption))
        {
        	getOperationsOptions().setOperationSelOption("COMPRESS_COMPLETE_WORKSPACE_TREE");
        	getOperationsOptions().setSelSavepointFrom("");
        	getOperationsOptions().setSelSavepointTo("");
        	getOperationsOptions().setSelSavepointUpto("");
        }
        else
        {
        	// A missing or unrecognised option falls back to COMPRESS_WORKSPACE_TO_CURRENT with
        	// all three savepoints cleared.
        	getOperationsOptions().setOperationSelOption("COMPRESS_WORKSPACE_TO_CURRENT");
        	getOperationsOptions().setSelSavepointUpto("");
        	getOperationsOptions().setSelSavepointFrom("");
        	getOperationsOptions().setSelSavepointTo("");
        }
    	
    }
    
    public void saveRollBackWorkspacePageState(HttpServletRequest request)
    {
        // For ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT the savepoint is read from the selSavepointUpto
        // parameter, the same field the compress UPTO choice uses.
        String opSelOption = WorkspaceUtils.formatStringValue(request.getParameter("operationSelOption"));

        if("ROLLBACK_ALL_CHANGES_SINCE_SAVEPOINT".equals(opSelOption))
        {
        	getOperationsOptions().setOperationSelOption(opSelOption);
        	String savePoint = WorkspaceUtils.formatStringValue(request.getParameter("selSavepointUpto"));
        	getOperationsOptions().setSelSavepointUpto(savePoint);
        }
        else
        {
        	// Any other value, including none, becomes ROLLBACK_ALL_CHANGES and clears the
        	// savepoint.
        	getOperationsOptions().setOperationSelOption("ROLLBACK_ALL_CHANGES");
        	getOperationsOptions().setSelSavepointUpto("");
        }
   	
    }

    public void saveMergeWorkspacePageState(HttpServletRequest request)
    {
    	String opSelOption = WorkspaceUtils.formatStringValue(request.getParameter("operationSelOption"));
    	// Both complete-merge options are stored as given and clear the selected table, which only
    	// MERGE_SELECTED_TABLE uses.
    	if("MERGE_COMPLETE_AND_NO_REMOVE".equals(opSelOption) 
    		|| "MERGE_COMPLETE_AND_REMOVE".equals(opSelOption))
    	{
    		getOperationsOptions().setOperationSelOption(opSelOption);
    		getOperationsOptions().setSelectedTable("");
    	} 
    	else if("MERGE_SELECTED_TABLE".equals(opSelOption))
    	{
    		getOperationsOptions().setOperationSelOption(opSelOption);
    		String selTable = WorkspaceUtils.formatStringValue(request.getParameter("selectedTable"));
    		getOperationsOptions().setSelectedTable(selTable);
    	}
    	else
    	{
    		// An unknown or missing option defaults to MERGE_COMPLETE_AND_NO_REMOVE.
    		getOperationsOptions().setOperationSelOption("MERGE_COMPLETE_AND_NO_REMOVE");
    		getOperationsOptions().setSelectedTable("");
    	}
    }

    public void saveRefreshWorkspacePageState(HttpServletRequest request)
    {
    	String opSelOption = WorkspaceUtils.formatStringValue(request.getParameter("operationSelOption"));
    	// Only REFRESH_SELECTED_TABLE keeps a table; every other value becomes
    	// REFRESH_COMPLETE_WORKSPACE with the table cleared.
    	if("REFRESH_SELECTED_TABLE".equals(opSelOption))
    	{
    		getOperationsOptions().setOperationSelOption(opSelOption);
    		String selTable = WorkspaceUtils.formatStringValue(request.getParameter("selectedTable"));
    		getOperationsOptions().setSelectedTable(selTable);
    	}
    	else
    	{
    		getOperationsOptions().setOperationSelOption("REFRESH_COMPLETE_WORKSPACE");
    		getOperationsOptions().setSelectedTable("");
    	}
    }

    public String getJobType() {
        // Fixed job type string for this object's jobs.
        return "WORKSPACE";
    }
     
    public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append( "WorkspaceObject[" );
      // Includes only the current attributes, relying on their own toString.
      buffer.append( "Current Attributes = " ).append( getCurrentAttributes() );
      buffer.append( "]" );
      return buffer.toString(); 
    }    
    
    public boolean getDataExists() 
    {
    	 // Reads and writes the data-exists flag of the current attributes only.
    	 return ((WorkspaceObjectAttributes)getCurrentAttributes()).getDataExists(); 
    }   

    public void setDataExists(boolean dataExists) 
    {
    	System.out.println("$$$$$$$$$$$$$$$$setDataExists -->"+dataExists);
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setDataExists(dataExists); 
    } 
    
    public SearchedTableList getConflictingTables() 
    {
    	// The conflicting tables list is held in the current attributes and replaced whole by the
    	// setter.
    	return ((WorkspaceObjectAttributes)getCurrentAttributes()).getConflictingTables(); 
    }
    
    public void setConflictingTables(SearchedTableList conflictingTables) 
    {
    	((WorkspaceObjectAttributes)getCurrentAttributes()).setConflictingTables(conflictingTables); 
    }
    
   
}
