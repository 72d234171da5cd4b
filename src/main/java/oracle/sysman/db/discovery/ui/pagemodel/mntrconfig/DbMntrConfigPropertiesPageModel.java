/*
 * Backs a JSF/ADF page that edits the monitoring configuration of a database target and its
 * pluggable databases. The constructor takes the DbMntrConfigBean stored under "bean_mntrconfigDb"
 * in page-flow scope and, when the request carries "target" and "type" parameters, points it at
 * that target and runs its init(). Most getters, setters and listeners then delegate to that bean:
 * listeners update its values and mark the affected table or choice for partial refresh.
 * Test-connection actions get a DbTestable from TestConnectionFactory and run it. The add and edit
 * PDB actions read sibling page models from page-flow scope and copy their results into the bean
 * before hiding their popups.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class DbMntrConfigPropertiesPageModel {
    /**
     * Used only by getGroups, for finer-level entering and exiting trace records.
     */
    private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");
    /**
     * Taken from page-flow scope in the constructor and shared by nearly every method. Only
     * getGroups checks it for null, so the rest expect the page flow to have stored it.
     */
    private DbMntrConfigBean backingBean;
	
	// flags for whether a valid row is selected in the pdb table, and whether a monitoring
	// credential exists for the target
	private boolean isInvalidPdbTableRowSelected = true;
	/**
	 * Recomputed on every read by getIsUserPrivileged, so the initial true is rarely what the page
	 * sees.
	 */
	private boolean isUserPrivileged = true;

    /**
     * Set by roleChangeListener: false for the localized normal role, true for any other role.
     */
    boolean isSYSDBARoleSelected = false;

    private RichPopup addPdbPopup;

    private RichPopup editPdbPopup;

    private RichPopup testConnectionErrPopup;

    private String testConnectionErrPopupMessage;

    private RichCommandButton testConnectionErrPopupButton;
    private RichCommandButton testConnectionErrPopupCancelButton;

    /**
     * True only when the backing bean exists, both request parameters are present and the type is
     * oracle_cloud_atp or oracle_cloud_adw. Otherwise it keeps the default false.
     */
    private boolean m_isAtpDatabase;

    public DbMntrConfigPropertiesPageModel() {
        initBackingBean();
    }

    /**
     * Reads the bean from page-flow scope and the target name and type from the current servlet
     * request. Nothing is stored on the bean unless all three are non-null.
     */
    private void initBackingBean() {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (DbMntrConfigBean)pageFlowScope.get("bean_mntrconfigDb");

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        if (backingBean != null && targetName != null && targetType != null) {
            if (targetType.equals("oracle_cloud_atp") || targetType.equals("oracle_cloud_adw")) {
                m_isAtpDatabase = true;
            } else {
                m_isAtpDatabase = false;
            }
            backingBean.setTargetName(targetName);
            backingBean.setTargetType(targetType);
            // The bean's init() runs only after the target name and type have been stored on it.
            backingBean.init();
        }
    }
    
    /**
     * Loads the DbDiscoveryUiMsg bundle for the client locale on each call. A missing key raises
     * MissingResourceException from ResourceBundle.getString.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle = 
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Passes the new role to the bean, then compares it case-insensitively with the localized
     * ROLE_NORMAL_VAL text. If that text is "Normal", a value of "NORMAL" clears the SYSDBA flag
     * and any other value sets it.
     */
    public void roleChangeListener(ValueChangeEvent vce) {
        String monitorRole = (String)vce.getNewValue();
        backingBean.changeMonitoringRole(monitorRole);

        if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
            setIsSYSDBARoleSelected(false);
        }
        else {
            setIsSYSDBARoleSelected(true);
        }
        // The table "t1" is found through the event component's parent container, then added as a
        // partial target so its rows re-render with the new role.
        UIComponent container = vce.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("t1");
        AdfUtil.addPartialTarget(table);
    }

    public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected) {
        this.isSYSDBARoleSelected = isSYSDBARoleSelected;
    }

    public boolean getIsSYSDBARoleSelected() {
        return isSYSDBARoleSelected;
    }	

    public String getTargetName() {
        return backingBean.getTargetName();
    }

    /**
     * Returns the localized label for the type, not the raw type id held by the bean.
     */
    public String getTargetType() {
        String targetType = backingBean.getTargetType();
        return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
    }

    public String getDbSysTargetName() {
        return backingBean.getDbSysTargetName();
    }

    /**
     * Joins the bean's group names with commas and no trailing separator. For example, [A, B, C]
     * gives "A,B,C" and an empty list gives "". A null bean or a null list also gives "".
     */
    public String getGroups() {
        if (backingBean == null) {
            return "";
        }
        if (m_log.isFinerEnabled()) {
            m_log.entering(this.getClass().getName(), "getGroups");
        }
        StringBuffer groupStrBuffer = new StringBuffer();

        List<String> groupsList = backingBean.getGroups();
        if (groupsList == null) {
            return "";
        }
        for (int i = 0; i < groupsList.size(); i++) {
            groupStrBuffer.append(groupsList.get(i).toString());
 
            // Adds a comma after every name except the last. For example, with size 3 the comma is
            // skipped when i is 2.
            if (i < (groupsList.size()-1)) {
                groupStrBuffer.append(",");
            }
        }
        if (m_log.isFinerEnabled()) {
            m_log.exiting(this.getClass().getName(), "getGroups", new Object[] { groupStrBuffer.toString() });
        }
        return groupStrBuffer.toString();
    }
	
    /**
     * Returns the bean's properties ordered by DbPropertyOrder, each wrapped in a new
     * PropTableUIRow on every call.
     */
    public List<PropTableUIRow> getProperties() {
        List<TargetEntityProperty> properties = backingBean.getDbProperties();
        Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
        properties =  DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
        // The ATP/ADW check here reads the type from the bean rather than m_isAtpDatabase. For
        // those types only UserName, password and ConnectDescriptor survive, matched by exact,
        // case-sensitive name.
        if (backingBean.getTargetType().equals("oracle_cloud_atp") || backingBean.getTargetType().equals("oracle_cloud_adw")) {
        List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
        HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
                allowedProps.put("UserName",true);
                allowedProps.put("password", true);
                allowedProps.put("ConnectDescriptor",true);
            for (TargetEntityProperty prop : properties) {
                    // The map lookup returns null for any name outside the allowed set, so the
                    // null check drops it.
                    Boolean isPresent = allowedProps.get(prop.getPropertyName());
                    if (isPresent != null && isPresent) {
                        tempProps.add(prop);
                    }
            }
            properties = tempProps;
            // The filtered list is written back to the bean, so later reads of the bean's
            // properties see only the allowed entries.
            backingBean.setProperties(properties);
        }
        List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
        for (TargetEntityProperty prop : properties) {
            PropTableUIRow propRow = new PropTableUIRow(prop);
            propertiesRows.add(propRow);
        }
        return propertiesRows;
    }

    /**
     * Builds a tester for a plain database in the monitoring-configuration context, with no child
     * type and no mode. If the factory rejects the arguments, an INVALID_ARGS information dialog
     * is shown and nothing is tested.
     */
    public void testConnection(ActionEvent event) {
        //here we will use the TestConnectionFactory to get the instance of DBTestable
        DbTestable dbTestable  = null;
        
        try {
            dbTestable = TestConnectionFactory.getDbTestableInstance(
                TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, null, 
                TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);
          
        } catch (InvalidArgumentException e) {
            String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
            dbTestable =null;
        }
        
        // check for dbTestable ... null if wrong set of arguments were passed to TestConnectionFactory
        if(dbTestable == null) {
            return;
        }
        
        // invoke TestConnection Utility
        String message = DbTestConnectionUtil.testConnection(dbTestable);

        // Only ORA-28000 (account locked) and ORA-28001 (password expired) in the result message
        // lead to the account-unlock flow. Any other outcome ends here.
        if(!message.contains("ORA-28000") && !message.contains("ORA-28001")) {
            return;
        }

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The account-unlock page model from page-flow scope is initialized with this target, the
        // oracle_database type, the current properties and "edit" mode before its warning popup is
        // shown with the message.
        AccountUnlockPageModel bean =
            (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");

        bean.init(getTargetName(), "oracle_database", backingBean.getDbProperties(), "edit");
        bean.showAccountLockedWarningPopup(message);
    }


    public boolean getIsContainerDatabase() {
        return backingBean.getIsContainerDatabase();
    }
    
    public void setPdbManageMode(String pdbManageMode) {
        backingBean.setPdbManageModeAsString(pdbManageMode);
    }

    public String getPdbManageMode() {
        return backingBean.getPdbManageModeAsString();
    }

	/**
	 * Wraps each entity from the bean's add/edit PDB list in a fresh PDBTableUIRow, building a new
	 * list on every call.
	 */
	public List<PDBTableUIRow> getPluggableDatabases() {
		List<PDBTableUIRow> pluggableDatabaseRows = new ArrayList();

		List<PDBTargetEntity>  pluggableDatabasesEntities = backingBean.getPluggableDbsAddEditList()	;
		for (PDBTargetEntity pdbEntity : pluggableDatabasesEntities ) {
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		return pluggableDatabaseRows;
	}

    /**
     * Records the selected PDB on the bean and clears the invalid-selection flag. Only a selection
     * of exactly one row does this.
     */
    public void pdbTableSelectionListener(SelectionEvent se) {

        UIComponent container = se.getComponent().getParent();
        org.apache.myfaces.trinidad.component.UIXTable table = 
            (org.apache.myfaces.trinidad.component.UIXTable)container.findComponent("t3");

        List tableList = TableUtilBean.getSelectedRowData(se);

        // A null selection, zero rows or several rows leave both the selected PDB and the flag
        // unchanged, including a flag cleared by an earlier selection.
        if (tableList != null && tableList.size() == 1) {
            PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow)tableList.get(0);
            backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());
			setIsInvalidPdbTableRowSelected(false);
        }

    }

	public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected) {
		this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
	}

	public boolean getIsInvalidPdbTableRowSelected() {
		return isInvalidPdbTableRowSelected;
	}
	
	/**
	 * Treats the user as privileged exactly when the credential store returns a monitoring
	 * credential for this target name and type.
	 */
	public void checkUserPrivileges() {
		String targetName = backingBean.getTargetName();
		String targetType = backingBean.getTargetType();
			
		EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName,targetType);


		if(monCred == null) {	
			setIsUserPrivileged(false);			
		}
		else {
			setIsUserPrivileged(true);
		}
		
	}
    /**
     * Tests the PDB child connection with no mode. The result message is not inspected.
     */
    public void testConnectionPdb(ActionEvent event) {
      DbTestable dbTestable;
      try {
          dbTestable = 
              TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, 
                                                          TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, 
                                                          TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);
      } catch (InvalidArgumentException e) {
          String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
          dbTestable = null;
      }

      if (dbTestable != null) {
          DbTestConnectionUtil.testConnection(dbTestable);
      }

    }
    

	/**
	 * Same as testConnectionPdb, but with the factory's ADD mode.
	 */
	public void testAddPdb(ActionEvent event) {
		DbTestable dbTestable;
		try {
			dbTestable = 
					TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, 
																TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, 
																TestConnectionFactory.DbTestableContext.MNTR_CONFIG, 
																TestConnectionFactory.DbTestableMode.ADD);
      } catch (InvalidArgumentException e) {
				String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
				dbTestable = null;						
		}
            
      if (dbTestable != null) {
          DbTestConnectionUtil.testConnection(dbTestable);
      }
	}
      
	/**
	 * Same as testConnectionPdb, but with the factory's EDIT mode.
	 */
	public void testEditPdb(ActionEvent event) {
		DbTestable dbTestable;
		try {
			dbTestable = 
					TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE, 
																TestConnectionFactory.DbTestableChildTargetType.ORACLE_PDB, 
																TestConnectionFactory.DbTestableContext.MNTR_CONFIG, 
																TestConnectionFactory.DbTestableMode.EDIT);
		} catch (InvalidArgumentException e) {
				String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
				dbTestable = null;						
		}
                
      if (dbTestable != null) {
          DbTestConnectionUtil.testConnection(dbTestable);
      }
                        
	}

    public void removePluggableDb(ActionEvent event) {
        backingBean.removePluggableDb();
    }

    /**
     * Reports how many new PDBs the bean's sync found. For example, a count of 3 is formatted into
     * PDBS_FOUND_SYNC_INFO_MSG as "3". Zero or a negative count shows NO_PDBS_FOUND_SYNC_INFO_MSG
     * instead.
     */
    public void syncPluggableDbs(ActionEvent event){
        int noOfNewPluggableDbsFound = backingBean.syncPluggableDbs();
        ResourceBundle resourceBundle = 
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        if(noOfNewPluggableDbsFound > 0) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                      MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), 
                                                           new String[] { String.valueOf(noOfNewPluggableDbsFound) }), 
                                      null); 
 
        } else {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), 
                                null);
        }

    }
    
    /**
     * Looks up msgId in the named bundle for the client locale. getMessage is the same lookup
     * fixed to DbDiscoveryUiMsg.
     */
    public String getMessageFromResourceBundle(String bundle, String msgId) {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(bundle, NLSUtil.getClientLocale());
            return resourceBundle.getString(msgId);
        }

    /**
     * Sets the Role property to the new role and the UserName property to "dbsnmp" for the normal
     * role or "sys" for any other role. A null event or null value changes nothing.
     */
    public void handleRoleChange(ValueChangeEvent valueChangeEvent) {
        if(valueChangeEvent == null || valueChangeEvent.getNewValue() == null)
            return;
        
        // get the value of dbRole change event
        String monitorRole = (String)valueChangeEvent.getNewValue();
        
        String monitorUserName = null;

        // get the properties from the backingBean
        List<TargetEntityProperty> properties = new ArrayList(backingBean.getDbProperties());

        if (getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                         "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole)) {
           monitorUserName = "dbsnmp";
        }
        else {
           monitorUserName = "sys";
        }
        
        for (TargetEntityProperty prop : properties) {
            if(prop != null && "Role".equals(prop.getPropertyName()))
                prop.setPropertyValue(monitorRole);
            if(prop != null && "UserName".equals(prop.getPropertyName()))
                prop.setPropertyValue(monitorUserName);
        }

        // force refresh the table, found through the event component's container
        UIComponent container = valueChangeEvent.getComponent().getParent();
        // The table "t1" is re-rendered so the changed role and user name appear.
        UIXTable table = (UIXTable) container.findComponent("t1");
        AdfUtil.addPartialTarget(table);
        
    }
	
    /**
     * Returns false (editable) when the discovery utility allows editing the user name, or for
     * ATP/ADW targets. Otherwise it returns true only when the Role property equals the normal
     * role text, ignoring case.
     */
    public boolean isDbMonitorUserNameDisable() {        
    if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
        return false;
    
    if(m_isAtpDatabase)
        return false;
    
        boolean retVal = false;
        String monitorRole = null;
        
        // get the properties from the backingBean
        List<TargetEntityProperty> properties = new ArrayList(backingBean.getDbProperties());

		// If several Role entries exist, the last one wins. With no Role entry, monitorRole stays
		// null; equalsIgnoreCase(null) returns false, so the name stays editable.
		for (TargetEntityProperty prop : properties) {
            if(prop != null && "Role".equals(prop.getPropertyName()))
                monitorRole = prop.getPropertyValue();
        }
        
        if (getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                         "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole)) {
            retVal = true;
        }
        
        return retVal;
        
    }

    public void setAddPdbPopup(RichPopup addPdbPopup) {
        this.addPdbPopup = addPdbPopup;
    }

    public RichPopup getAddPdbPopup() {
        return addPdbPopup;
    }

    /**
     * Cancels the add popup without touching the bean's PDB lists.
     */
    public void cancelAddPdbPopup(ActionEvent actionEvent) {
        addPdbPopup.cancel();
    }

    /**
     * Reads the add-PDB page model from page-flow scope, resolves the GUID for the entered PDB
     * name and, if the new PDB is valid, appends it to the bean's add list.
     */
    public void addPdb(ActionEvent actionEvent) {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        PdbMntrConfigAddDialogPageModel addPdbPageModel =
                    (PdbMntrConfigAddDialogPageModel)pageFlowScope.get("pagemodel_addPdb");

        List<TargetEntityProperty> props = addPdbPageModel.getPdbAllProperties();
        String pdbName = null;

        // The name of the PDB is needed to get the PDB GUID...
        for(TargetEntityProperty prop : props) {
            // The last property named "Name" supplies the PDB name. The name comparison expects
            // every property name to be non-null.
            if(prop.getPropertyName().equals("Name")) {
                pdbName = prop.getPropertyValue();
            }
        }

        String pdbGuid = backingBean.getPdbGuid(pdbName);
        // A null or empty GUID shows the EMDB960 error and returns, leaving the popup open and the
        // add list unchanged.
        if((pdbGuid == null) || (pdbGuid.equals(""))) {
            AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.ERROR,
                                      "",
                                      ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB960));
            return;
        }
        addPdbPageModel.setPdbGuid(pdbGuid);

        // Check if valid target and if properties are filled
        boolean isValidNewPdb = addPdbPageModel.isValidNewPdb();
        // An invalid PDB also leaves the popup open, and no message is shown from this method.
        if(isValidNewPdb) {
            // if yes, add to list of PDBs to add which is displayed on main table
            backingBean.getPluggableDbsAddList().add(addPdbPageModel.getNewPluggableDb());

            // and dismiss the popup
            addPdbPopup.hide();
        }
    }

    public void setEditPdbPopup(RichPopup editPdbPopup) {
        this.editPdbPopup = editPdbPopup;
    }

    public RichPopup getEditPdbPopup() {
        return editPdbPopup;
    }

    public void cancelEditPdbPopup(ActionEvent actionEvent) {
        editPdbPopup.cancel();
    }

    /**
     * Copies every name/value pair from the edit-PDB page model onto the PDB chosen through
     * pdbTableSelectionListener, then hides the popup. A selection must therefore exist first.
     */
    public void editPdb(ActionEvent actionEvent) {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        PdbDbMntrConfigEditDialogPageModel editPdbPageModel =
            (PdbDbMntrConfigEditDialogPageModel)pageFlowScope.get("pagemodel_editPdb");

        // update properties of selected PDB with properties from edit pdb page
        for(TargetEntityProperty prop : editPdbPageModel.getEditPdbAllProperties()) {
            backingBean.getSelectedPdb().addProperty(prop.getPropertyName(), prop.getPropertyValue());
        }

        // and dismiss the popup
        editPdbPopup.hide();
    }

    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }

    /**
     * Reads the heading text from the DBObjectMsg bundle. The continue label below comes from
     * DBConfigMsg instead.
     */
    public String getTestConnectionErrPopupInfoStr() {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
        return dbconfigBundle.getString("INFORMATION");
    }

    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() {
        return testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupContinueStr() {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
         return dbconfigBundle.getString("CONTINUE");
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton() {
        return testConnectionErrPopupButton;
    }

    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton() {
        return testConnectionErrPopupCancelButton;
    }
	public void setIsUserPrivileged(boolean isUserPrivileged) {
		this.isUserPrivileged = isUserPrivileged;
	}

	/**
	 * Queries the credential store on every read, because it calls checkUserPrivileges before
	 * returning the flag.
	 */
	public boolean getIsUserPrivileged() {
		checkUserPrivileges();
		return isUserPrivileged;
	}

    public boolean getIsAtpDatabase() {
        return m_isAtpDatabase;
    }

    public UploadedFile getZipFile() {
      return backingBean.getZipFile();
    }

    /**
     * Ignores its argument. The uploaded file reaches the bean through zipFileValueChangeListener
     * instead.
     */
    public void setZipFile(UploadedFile file) {
    }

    /**
     * Hands the uploaded file to the bean. When the bean returns false, the input "if1" is reset
     * so the rejected file is cleared.
     */
    public void zipFileValueChangeListener(ValueChangeEvent vce) {
      // set the file in the backing bean and validate if required
      boolean fine = backingBean.setZipFile((UploadedFile) vce.getNewValue());
      if (!fine) {
        UIComponent container = vce.getComponent().getParent();
        RichInputFile if1 =  (RichInputFile)container.findComponent("if1");
        if1.resetValue();
      }

      UIComponent container = vce.getComponent().getParent();
      // The choice "cd3t1soc121" is re-rendered after every upload, whether or not the bean
      // accepted the file.
      RichSelectOneChoice soc = (RichSelectOneChoice) container.findComponent("cd3t1soc121");
      AdfUtil.addPartialTarget(soc);

      // The table is looked up by the qualified id "pc1:t1" and refreshed only when it exists on
      // the page.
      UIXTable table = (UIXTable) container.findComponent("pc1:t1");
      // the table may not be present on the page
      if(null != table)
          AdfUtil.addPartialTarget(table);
    }

    /**
     * True only for ATP/ADW targets with a non-empty descriptor list and a non-null add manager.
     * Because of short-circuit order, the list is never read for other targets.
     */
    public boolean getShowConnectDescSelector() {
      return getIsAtpDatabase() && backingBean.getConnDescList() != null && backingBean.getConnDescList().size() > 0 && null != backingBean.getAddManager();
    }

    public void setConnectDescriptor(String desc) {
      backingBean.setConnDesc(desc);
    }

    public String getConnectDescriptor() {
      return backingBean.getConnDesc();
    }

    /**
     * Stores the chosen connect descriptor on the bean and refreshes the "pc1:t1" table if the
     * page contains it.
     */
    public void connectDescValueChangeListener(ValueChangeEvent vce) {
      String connDesc = (String) vce.getNewValue();
      backingBean.setConnDesc(connDesc);
        UIComponent container = vce.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("pc1:t1");
        // the table may not be present on the page
        if(null != table)
            AdfUtil.addPartialTarget(table);
    }

    public List<String> getConnDescList() {
      return backingBean.getConnDescList();
    }

    /**
     * Component binding for a service-name choice. This class only stores and returns it.
     */
    private RichSelectOneChoice serviceNameBind;

    public void setServiceNameBind(RichSelectOneChoice serviceNameBind) {
        this.serviceNameBind = serviceNameBind;
    }

    public RichSelectOneChoice getServiceNameBind() {
        return serviceNameBind;
    }
}
