/*
 * Backs the page for manually adding a RAC database, keeping nearly all of its state in the
 * page-flow bean "bean_addRACDb". On construction it reads emdUrl, returnUrl and returnId from the
 * inter-page message parameters, copies them into that bean and initialises it. Table getters
 * rebuild their row lists from the bean's maps on every call. Action listeners add, remove and
 * sync RAC instances and PDBs, and run connection tests. Selection listeners record the chosen row
 * on the bean and clear the invalid-selection flags that the page reads.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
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
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.RacInstanceTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacDbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacDbPdbManualAddTestConn;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.RacInstanceManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.RacDbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PDBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Apart from the bean reference, fields here hold only popup and button bindings, return
 * parameters and selection or role flags.
 */
public class RacDbAddPropertiesPageModel {

	private static final Logger m_log = Logger.getLogger(RacDbAddPropertiesPageModel.class);
	
	/**
	 * Looked up in page-flow scope when the page model is built; if the scope holds no such bean,
	 * this stays null and every delegating method below throws NullPointerException.
	 */
	private RacDbAddBean backingBean; 
	
	//Return parameters
	private String m_emdUrl;
	private String m_returnUrl;
	private String m_returnId;
	/**
	 * Bound by the page; addRacInstance hides it after storing the new instance, and
	 * cancelAddRacInstancePopup cancels it.
	 */
	private RichPopup addRacInstPopup;
	/**
	 * Starts true and becomes false on the first single-row selection; nothing in this class sets
	 * it back to true.
	 */
	private boolean isInvalidRacInstanceTableRowSelected = true;
	private boolean isInvalidPdbTableRowSelected = true;
	//SYSDBA role is not selected by default
	boolean isSYSDBARoleSelected = false;
	
	/**
	 * The error popup, its message and its buttons are only stored and returned by this class.
	 */
	private RichPopup testConnectionErrPopup;
	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;
	
	/**
	 * Because initialisation runs here, the shared bean's init is called again each time this page
	 * model is created.
	 */
	public RacDbAddPropertiesPageModel() {

		m_log.finest("Creating page model : RacDbAddPropertiesPageModel");
		
		initBackingBean();
	}

	/**
	 * Any exception is logged and swallowed, so the page model is still built even when parameters
	 * or the bean are missing.
	 */
	private void initBackingBean() {

		try{
			
			//Get IPMP parameters
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();

			// Values are cast to String; a value of another type throws ClassCastException, which
			// the catch below handles.
			Map ipmbMap = ipmb.getParams();

			m_emdUrl = (String)ipmbMap.get("emdUrl");
			m_returnUrl = (String)ipmbMap.get("returnUrl");
			m_returnId = (String)ipmbMap.get("returnId");

			//Get the backing bean bean_addRACDb
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

			backingBean = (RacDbAddBean) pageFlowScope.get("bean_addRACDb");

			//Initialise backing bean
			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			// Called only after the three return parameters have been set on the bean.
			backingBean.init(); //Init state

			
		}catch(Exception e){
			// Prints null when the page-flow scope had no bean under that key.
			m_log.fine("Error while initialising backing model bean : bean_addRACDb :" + backingBean);
			m_log.severe(e.toString(),e);
		}

	}
	
	/**
	 * Loads the bundle for the client locale on each call; ResourceBundle throws
	 * MissingResourceException for an unknown key.
	 */
	public String getMessage(String msgId) { 
		     ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale()); 
		     return resourceBundle.getString(msgId);
	 }
	
	// Tracks whether the SYSDBA role is selected
	// by listening to changes of the monitoring role value
	public void roleChangeListener(ValueChangeEvent vce){
			
		    // A null new value is still passed to the bean, then fails at the comparison below.
		    String monitorRole = (String)vce.getNewValue();
		
		    backingBean.changeMonitoringRole(monitorRole);
	        
	        // Compares against the localized text of ROLE_NORMAL_VAL, ignoring case; every other
	        // value is treated as SYSDBA.
	        if(monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL")))
	        setIsSYSDBARoleSelected(false);
	        else 
	        setIsSYSDBARoleSelected(true);
	        
	        // Refresh the properties table so that it reflects the new role
	          UIComponent container = vce.getComponent().getParent();         
	          // The properties table must have the id "t1" and be found from the role field's
	          // parent, or no table is refreshed.
	          UIXTable table = (UIXTable) container.findComponent("t1");
	      	  AdfUtil.addPartialTarget(table);
	        
	
		}
	
	public void setTargetName(String targetName) { 
		     this.backingBean.setTargetName(targetName); 
	}
	
	public String getTargetName() { 
		     return this.backingBean.getTargetName(); 
	}

	public void setDatabaseSystem(String databaseSystem){
		     
		this.backingBean.setDbSysTargetName(databaseSystem);
	}
	
	public String getDatabaseSystem(){
		return this.backingBean.getDbSysTargetName();
	}
	
	public void setIsContainerDatabase(boolean isContainerDatabase) {
		   this.backingBean.setIsContainerDatabase(isContainerDatabase);
	}
		
	public boolean getIsContainerDatabase() { 
	 	   return this.backingBean.getIsContainerDatabase();
	}
	
	/**
	 * The PDB manage mode crosses this boundary in its string form, in both directions.
	 */
	public void setPdbManageMode(String pdbManageMode) {
		   this.backingBean.setPdbManageModeAsString(pdbManageMode);
	} 
	
	public String getPdbManageMode() {
		   return this.backingBean.getPdbManageModeAsString();
	}
	
	/**
	 * Builds a new row list on each call, so the table always reflects the current contents of the
	 * bean's property map.
	 */
	public List<PropTableUIRow> getRacDbProperties() {
		
		// Copying the map values into a new list lets the reordering below leave the map
		// untouched.
		List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(this.backingBean.getRacDbAllPropertiesMap().values());
			
		// Property names in the order they should be displayed; orderPropertiesForDisplay arranges
		// the list to match this queue.
		Queue<String> orderRequired = RacDbPropertyOrder.getRacDbPropertyDisplayOrder();
		
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
	
		for(TargetEntityProperty prop : properties) {		
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertiesRows.add(propRow);
		}
		
		return propertiesRows;
	}

	/**
	 * Row order follows the key iteration order of the bean's PDB map; each value must be a
	 * PDBTargetEntity.
	 */
	public List<PDBTableUIRow> getPluggableDatabases() {
		
		List<PDBTableUIRow> pluggableDatabaseRows  = new ArrayList<PDBTableUIRow>();		
		Iterator<String> it = this.backingBean.getPluggableDbs().keySet().iterator();
		
		while (it.hasNext()) {

			PDBTargetEntity pdbEntity = (PDBTargetEntity)this.backingBean.getPluggableDbs().get(it.next());
			PDBTableUIRow pdbRow = new PDBTableUIRow(pdbEntity);
			pluggableDatabaseRows.add(pdbRow);
		}
		
		return pluggableDatabaseRows;
	}

	/* addRacInstance
	 * 
	 * This method adds a new Rac Instance to the backingbean 
	 * by retrieving the form data from the add rac instance dialog page model
	 */
	public void addRacInstance(ActionEvent event) {
		
		// The dialog's page model is read from the request attribute "pagemodel_addRacInstance",
		// so this action must run in the same request as that dialog.
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();

		RacInstanceAddDialogPageModel addRacInstancePageModel = (RacInstanceAddDialogPageModel)request.getAttribute("pagemodel_addRacInstance");
		
		// Keyed by the dialog's target name, so adding a name that is already present replaces the
		// earlier instance.
		this.backingBean.getRacInstances().put(addRacInstancePageModel.getTargetName(), addRacInstancePageModel.getNewRacInstance());
		
		// Reached only if the put succeeded; an exception above leaves the popup open.
		addRacInstPopup.hide();
		
	}
	
	
	
	   
	 /**
	  * Only a single-row selection is applied; an empty or multi-row selection leaves the previous
	  * selection and the flag unchanged.
	  */
	 public void racinstanceTableSelectionListener(SelectionEvent se) {
		 
		List tableList = TableUtilBean.getSelectedRowData(se);
			
		if(tableList!=null && tableList.size() == 1 ){
	
		 RacInstanceTableUIRow selectedRacInstanceTableUIRow = (RacInstanceTableUIRow)tableList.get(0);
		     
		 this.backingBean.setSelectedRacInstance(selectedRacInstanceTableUIRow.getRacInstance());
		 
		 this.setIsInvalidRacInstanceTableRowSelected(false);
		}
	 } 
	
	/**
	 * The bean decides which instance to remove.
	 */
	public void removeRacInstance(ActionEvent event){
		
		this.backingBean.removeRacInstance();
	
	}
	
	
	/* testConnection (using ActionEvent)
	 * 
	 * This method calls the testConnection method of DbTestConnectionUtil with
	 * the object of RacDbManualAddTestConn. If the returned message reports a locked
	 * account or an expired password, the account unlock warning popup is shown.
	 */
	  public void testConnection(ActionEvent event){

		DbTestable dbTestable = new RacDbManualAddTestConn();
		
		// The returned message must not be null, because it is searched for the two error codes
		// below.
		String message = DbTestConnectionUtil.testConnection(dbTestable);
		
		//If it is account lock issue then only launch the AccountUnlockPage
		    if (message.contains("ORA-28000") || message.contains("ORA-28001")) {
                                Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
                                // The unlock page model comes from page-flow scope and is
                                // initialised with this target's name, the type "rac_database",
                                // the bean's properties and the mode "add" before its warning is
                                // shown.
                                AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
                                
                                bean.init(this.getTargetName(), "rac_database", this.backingBean.getRacDbProperties(), "add");
                                bean.showAccountLockedWarningPopup(message);
		    }
		
	  }
	  
	  /* testConnectionRacInstance (using ActionEvent)
	   * 
	   * This method calls the testConnection method of DbTestConnectionUtil with
	   * the object of RacInstanceManualAddTestConn.
	   */
	
	  public void testConnectionRacInstance(ActionEvent event){
				
		  DbTestable dbTestable = new RacInstanceManualAddTestConn();
		  
		  // The result is discarded; any feedback to the user comes from DbTestConnectionUtil
		  // itself.
		  DbTestConnectionUtil.testConnection(dbTestable);
	
	  }
	  
	  /* cancelAddRacInstancePopup (using ActionEvent)
	   * 
	   * This method is an actionListener method to cancel the popup - 'addRacInstPopup'.
	   */
	  
	  public void cancelAddRacInstancePopup(ActionEvent event){
		  
		  // Cancels the popup rather than hiding it, unlike the path through addRacInstance.
		  this.addRacInstPopup.cancel();
	  }
	  
	  /* syncRacInstances (using ActionEvent)
	   * 
	   * This method is called in the Rac Instances table of RAC database properties page.
	   * It synchronizes the rac instances of the backing bean and then shows a message 
	   * dialog depending on number of new rac instances found.
	   */
	  
		public void syncRacInstances(ActionEvent event){

			// The bean returns the number of new RAC instances that the sync found.
			int noOfNewRacInstancesFound = this.backingBean.syncRacInstances();

			//Show appropriate message
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale()); 

			// A positive count is formatted into the message, so 3 becomes the argument "3"; zero
			// or a negative count shows the no-instances message.
			if(noOfNewRacInstancesFound > 0)
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", java.text.MessageFormat.format(resourceBundle.getString("RAC_INSTS_FOUND_SYNC_INFO_MSG"), new String[]{String.valueOf(noOfNewRacInstancesFound)}), true);
			else
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", resourceBundle.getString("NO_RAC_INSTS_FOUND_SYNC_INFO_MSG"), true);	
		}
		
		public void addPdb(ActionEvent event){

			// The name is built from the current count, e.g. target "orcl" with 2 PDBs gives
			// "orcl_pdb_3". If that name is already taken, the number is increased until it is
			// unused.
			int pdbIndex = this.backingBean.getPluggableDbs().values().size() + 1;
			// With "orcl_pdb_1" and "orcl_pdb_3" present, the first candidate "orcl_pdb_3" is
			// taken, so the loop settles on "orcl_pdb_4".
			String newPdbTargetName = this.backingBean.getTargetName() + "_pdb_" + pdbIndex;
			while (this.backingBean.getPluggableDbs().containsKey(newPdbTargetName)) {
				newPdbTargetName = this.backingBean.getTargetName() + "_pdb_" + (++pdbIndex);
			}
			// The new entity has type oracle_pdb and starts with empty Name and ServiceName
			// properties for the user to fill in.
			PDBTargetEntity newPdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", newPdbTargetName));
			newPdb.addProperty("Name","");
			newPdb.addProperty("ServiceName","");
			this.backingBean.getPluggableDbs().put(newPdbTargetName, newPdb);
		}
		
		public void removePdb(ActionEvent event){
			
			// Removes the entry holding the selected PDB, whatever key it is stored under.
			this.backingBean.getPluggableDbs().values().remove(this.backingBean.getSelectedPdb());

		}
		
		public void testConnectionPdb(ActionEvent event){	
			
			DbTestable dbTestable = new RacDbPdbManualAddTestConn();
			
			 // The result is discarded, as in testConnectionRacInstance.
			 DbTestConnectionUtil.testConnection(dbTestable);
		}
		
		public void syncPluggableDbs(ActionEvent event){

			int noOfNewPluggableDbsFound = this.backingBean.syncPluggableDbs();

			//Show appropriate message
			ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale()); 

			// Uses the same message choice as syncRacInstances, driven by the count of new PDBs.
			if(noOfNewPluggableDbsFound > 0)
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", java.text.MessageFormat.format(resourceBundle.getString("PDBS_FOUND_SYNC_INFO_MSG"), new String[]{String.valueOf(noOfNewPluggableDbsFound)}), true);
			else
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", resourceBundle.getString("NO_PDBS_FOUND_SYNC_INFO_MSG"), true);
		}
		
		
		public void pdbTableSelectionListener(SelectionEvent se) {

			List tableList = TableUtilBean.getSelectedRowData(se);
	         
			// As with RAC instances, only a selection of exactly one row updates the bean and the
			// flag.
			if(tableList!=null && tableList.size() == 1 ){

				PDBTableUIRow selectedPdbTableUIRow = (PDBTableUIRow)tableList.get(0);

				this.backingBean.setSelectedPdb(selectedPdbTableUIRow.getTarget());

				this.setIsInvalidPdbTableRowSelected(false);
			}
		}  
		
		// rac DB tab
		public List<RacInstanceTableUIRow> getRacDbInstances() {
			
			// Rebuilt on each call from the bean's RAC instance map, so instances that were added,
			// removed or synced appear on the next render.
			List<RacInstanceTableUIRow> RacInstDatabaseRows  = new ArrayList<RacInstanceTableUIRow>();		
			Iterator<String> it = this.backingBean.getRacInstances().keySet().iterator();
			
			while (it.hasNext()) {

				RacInstanceTargetEntity racInstEnt = (RacInstanceTargetEntity)this.backingBean.getRacInstances().get(it.next());
				RacInstanceTableUIRow row = new RacInstanceTableUIRow(racInstEnt);
				RacInstDatabaseRows.add(row);
			}
		
			return RacInstDatabaseRows;
		}
		
		 public void setAddRacInstPopup(RichPopup addRacInstPopup) {
	        this.addRacInstPopup = addRacInstPopup;
	    }

		 public RichPopup getAddRacInstPopup() {
	        return addRacInstPopup;
	    }
		 
		public void setIsInvalidRacInstanceTableRowSelected(boolean isInvalidRacInstanceTableRowSelected){
			this.isInvalidRacInstanceTableRowSelected = isInvalidRacInstanceTableRowSelected;
		} 
		
        public boolean getIsInvalidRacInstanceTableRowSelected(){
			return this.isInvalidRacInstanceTableRowSelected;
		} 
        
        public void setIsInvalidPdbTableRowSelected(boolean isInvalidPdbTableRowSelected){
			this.isInvalidPdbTableRowSelected = isInvalidPdbTableRowSelected;
		} 
		
        public boolean getIsInvalidPdbTableRowSelected(){
			return this.isInvalidPdbTableRowSelected;
		} 
        /**
         * setIsSYSDBARoleSelected()
         * Records whether the SYSDBA role is selected as monitoring role.
         */
        
        public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected){
			this.isSYSDBARoleSelected = isSYSDBARoleSelected;
		}
        
        public boolean getIsSYSDBARoleSelected(){
			// Uses the discovery UI AdfUtil, not the emSDK one imported above; when the monitoring
			// user name is editable, this getter reports true whatever flag is stored.
			if(oracle.sysman.db.discovery.ui.util.AdfUtil.isMonitorUserNameEditable())
				return true;
        	return this.isSYSDBARoleSelected;
		} 
        
        public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
            this.testConnectionErrPopup = testConnectionErrPopup;
        }

        public RichPopup getTestConnectionErrPopup() {
            return testConnectionErrPopup;
        }
        
        public String getTestConnectionErrPopupInfoStr() {
        	// The label comes from the DBObjectMsg bundle, despite the variable name.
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
        	// The label comes from the DBConfigMsg bundle for the client locale.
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
        	 return this.testConnectionErrPopupCancelButton;
        }
        
}
