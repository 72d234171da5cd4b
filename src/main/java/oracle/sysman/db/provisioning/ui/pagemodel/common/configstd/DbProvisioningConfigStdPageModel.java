/*
 * Page model for a provisioning wizard page where a configuration standard is picked for the
 * database, backed by a DbProvisioningConfigStd bean that the setter must supply before status,
 * save, drop-down or lock calls are made. Setting the bean defaults an empty choice to "0", the
 * value of the drop-down's none entry. The drop-down is built once from the
 * MGMT$CS_CONFIG_STANDARDS view for single-instance or RAC targets, with names shown and GUIDs as
 * values. A bound image link toggles the variable's lock, and page status is derived from the
 * bean's value-set and lock flags.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.common.configstd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.common.configcompare.DbProvisioningConfigStd;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningConfigStdPageModel extends EMObject implements DbProvisioningUIPageInterface{

	private DbProvisioningConfigStd configStdBean;
	private DbProvisioningTaskSelection taskSelector;
	private  List<FacesMessage> errorMessages;
	private DbProvisioningResourceMapperBean resMapper =new DbProvisioningResourceMapperBean();
	
	
	private Logger logger = Logger.getLogger(DbProvisioningConfigStdPageModel.class);
	
	private RichCommandImageLink dbCSLockElem;
	
	private Map<String, String> dbInstCsStd;
	
	private List<SelectItem> dbInstSelectItems;
	
	public DbProvisioningConfigStdPageModel(){}
	
	public void setConfigStdBean(DbProvisioningConfigStd configStdBean) {
		this.configStdBean = configStdBean;
		
		//We Always need the Current value for the Config Std Specified.
		if(null!=this.configStdBean && null !=this.configStdBean.getDbInstConfigStd() && DbProvCommonUtil.isNullOrEmpty(this.configStdBean.getDbInstConfigStd().getValue())){		
			// "0" matches the none item added to the drop-down list, so an unset value shows as no
			// standard chosen.
			this.configStdBean.getDbInstConfigStd().setValue("0");
		}
	}
	
	public DbProvisioningConfigStd getConfigStdBean() {
		return configStdBean;
	}
	
	public void setTaskSelector(DbProvisioningTaskSelection taskSelector) {
		this.taskSelector = taskSelector;
	}
	
	public DbProvisioningTaskSelection getTaskSelector() {
		return taskSelector;
	}


	@Override
	public boolean doValidation() {
		return true;
	}


	@Override
	public int getPageConfigStatus() {
		// Status only rises step by step: all values locked but not all set still stays
		// unconfigured, since the lock check sits inside the value-set check.
		int retVal= DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
		if(getConfigStdBean().isAllVarsValueSet()){
			retVal= DbProvisioningConfigureProvBean.TASK_CONFIGURED;
			if(getConfigStdBean().isAllVarsLocked()){
				retVal= DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
			}
		}
	
		return retVal;
	}

	@Override
	public void updateData() {
		getConfigStdBean().saveBeanToDP();
	}


	@Override
	public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
		return errorMessages;
	}


	@Override
	public void processSave() {
	
		if(null!=getConfigStdBean()){
		
			DbProvisioningSIDBProcedureUtil.save(getConfigStdBean());
		}
	}

	public DbProvisioningResourceMapperBean getResMapper() {
		
		return resMapper;
	}
	
	 public Map<String,String> getDatabaseCsStds(){
		 // The target type filters the query, so single-instance and RAC pages list different
		 // standards.
		 if(configStdBean.isSingleInst())
			return fetchCsStdForTargetType("oracle_database");
		else
			return fetchCsStdForTargetType("rac_database");
			
  
	    }
	    
	    private Map<String,String> fetchCsStdForTargetType(String tgtType) {
	        // Maps display name to standard GUID; the target type is bound as a parameter, not
	        // joined into the SQL text.
	        Map<String,String> tgtCsStds = new HashMap<String,String>();
	        String query = "select  CS_NAME , CS_VERSION , DESCRIPTION , CS_GUID, TARGET_TYPE from MGMT$CS_CONFIG_STANDARDS CSSTD " +
	                       "where TARGET_TYPE = ?";
	        PreparedStatement pStmt = null;
	        ResultSet rs = null;
	        try{
	        pStmt = getConnection().prepareStatement(query); 
	        pStmt.clearParameters();
	        pStmt.setString(1, tgtType);
	        rs = pStmt.executeQuery();
	             
	            //iterate over resultset
	            while(rs.next())
	            {
	                   String csName = rs.getString("CS_NAME");
	                    String guid = rs.getString("CS_GUID");
	                   // Keyed by name; a further standard with the same name is keyed by name
	                   // and version so every GUID read is kept.
	                   if(tgtCsStds.containsKey(csName)){
	                	   // Example: two standards named "Baseline" with versions 1.0 and 2.0
	                	   // give keys "Baseline" and "Baseline (2.0)", the first keeping the
	                	   // plain name.
	                	   csName = csName + " (" + rs.getString("CS_VERSION") + ")";
	                   }
	                   tgtCsStds.put(csName, guid);
	           }
			} catch (SQLException e) {
				logger.severe("Error during the fetching of Compliance Standards for target type" + tgtType, e);
				// On a query failure the entries read so far are returned, and the finally block
				// still closes the statement and result set.
				return tgtCsStds;
			} finally {
				JDBCUtil.close(pStmt, rs);
			}
	        return tgtCsStds;
	    }
	    
	    public String getCSNameFromCSGuid(String csName){
	    	return DbProvCommonUtil.getCSNameFromCSGUID(getConnection(), csName);
	    }
	    
	    
	    public List<SelectItem> getDbInstSelectItems() {
	    	// A non-empty list is reused, so the query runs once per instance; because the none
	    	// item is always appended, a built list is never empty.
	    	if(dbInstSelectItems!=null && !dbInstSelectItems.isEmpty()){
	    		return dbInstSelectItems;
	    	}else if(dbInstSelectItems ==null){
	    		dbInstSelectItems= new ArrayList<SelectItem>(); 
	    	}
	    	
	    	Map<String,String> valueFromModel =getDatabaseCsStds();
	    	Set<String> keySet = valueFromModel.keySet();
	    	Iterator<String> itr= keySet.iterator();
	    	while(itr.hasNext()){
	    		String key=itr.next();
	    		String val = valueFromModel.get(key);
	    		//Swapping to place Value as key.
	    		SelectItem sm = new SelectItem(val,key);
	    		dbInstSelectItems.add(sm);
	    	}
	    	dbInstSelectItems.add(new SelectItem("0", resMapper.getResourceString("DB_PROV_CONFIG_STD_NONE_CHOICE")));
	    	return dbInstSelectItems;
		}
	    
	    public void handleLockClick(ActionEvent actionEvent) {
				// Only a click from the bound lock link toggles the lock; ids compare ignoring
				// case, and dbCSLockElem must already be bound by the page.
				if ( actionEvent.getComponent() instanceof RichCommandImageLink && 
						actionEvent.getComponent().getId().compareToIgnoreCase(this.dbCSLockElem.getId()) == 0) {
					DbProvisioningVariableImpl configStd = configStdBean.getDbInstConfigStd();
					configStd.setLock(!configStd.isLock());
					
					// Partial-page refresh re-renders just the link so its lock state shows
					// without reloading the page.
					AdfUtil.addPartialTarget(dbCSLockElem);
			}
		}
    

		public void setDbCSLockElem(RichCommandImageLink dbCSLockElem) {
			this.dbCSLockElem = dbCSLockElem;
		}


		public RichCommandImageLink getDbCSLockElem() {
			return dbCSLockElem;
		}
	
}
