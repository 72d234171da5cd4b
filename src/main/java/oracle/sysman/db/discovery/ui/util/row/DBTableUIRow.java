/*
 * Backs one database row in the guided discovery and promote results tables. The row copies
 * dbsysTargetName from its DbTargetEntity when built, labels CDB targets with a localized suffix,
 * and fills in the monitoring user and password when a role is chosen. Two value change listeners,
 * one per page flow, count the selected oracle_database targets and set the configure, test
 * connection and MntrCreds buttons from that count and the event's old and new values, then queue
 * them for partial refresh. Role and group changes refresh the table found under id t1 from the
 * event component's parent.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoveryResultsPageModel;
import oracle.sysman.db.discovery.ui.pagemodel.promote.DbDiscoveryPromoteResultsPageModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class DBTableUIRow extends TableUIRow 
{
	private String dbsysTargetName;

	/**
	 * The target must be a DbTargetEntity or the cast throws ClassCastException; dbsysTargetName
	 * is read once here and not refreshed later.
	 */
	public DBTableUIRow(TargetEntity target)
	{
		 super(target);		
		 dbsysTargetName = ((DbTargetEntity)target).getDbSysTargetName();
	}
	
	@Override
	public String getTargetName()
	{	
		// The bundle is resolved on each call for the client's locale; when the CDB property
		// equals YES ignoring case, a target named orcl shows as orcl followed by the CONTAINER_DB
		// text in parentheses.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
		
		if("YES".equalsIgnoreCase(getTarget().getProperty("CDB")))
		{
			return super.getTargetName() + " (" + resourceBundle.getString("CONTAINER_DB") + ")";
		}
		else
		{
			return super.getTargetName();
		}
	}
	
	public String getMessage(String msgId)
	{	
		// Looks up msgId in the same bundle; an unknown key throws MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}
	
	public String getDbsysTargetName() 
	{
		return dbsysTargetName;
	}
	
	/**
	 * A null or empty role is ignored. Otherwise the role is stored and the user becomes sys, or
	 * dbsnmp when the role matches the localized ROLE_NORMAL_VAL text ignoring case, and the
	 * password is reset to empty so no password is carried over to the new user.
	 */
	public void dbUserRoleValueChangeListener(ValueChangeEvent vce)
	{		
		String monitorRole = (String)vce.getNewValue();
		
		if(null != monitorRole && !monitorRole.equals(""))
		{			
			String monitorUserName = "sys";			
			super.setRole(monitorRole);
			
			if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
			{
				monitorUserName = "dbsnmp";
			} 
						
			super.setMonitorUserName(monitorUserName);
			super.setMonitorPassword("");
			
			// Now refresh the table to display changed user name or password by partially replacing table component. 
			UIComponent container = vce.getComponent().getParent();	    
			// The table is looked up by id t1 starting from the parent of the changed component,
			// so it must be reachable from there under that id.
			UIXTable table = (UIXTable)container.findComponent("t1");
			AdfUtil.addPartialTarget(table);
		}
	}
	
	/** Group selector method */
    public void returnGroupSelector(ReturnEvent re)
    {
        
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
        
        if (null!=selTargets && selTargets.size()>0)
        {
            StringBuilder groups = new StringBuilder("");
            
            for(int i=0; i<selTargets.size(); i++)
            {
                
                String groupName = (selTargets.get(i)).getTargetName();
                groupName = (null != groupName) ? groupName : "";
                
                groups.append(groupName);
                if (i != (selTargets.size() - 1))
                {
                    groups.append(",");
                }
            }
            // Null names become empty strings, so targets a, an unnamed one and c give "a,,c";
            // with no selection neither the group name nor the table is touched.
            super.setGroupName(groups.toString());
            
            // Now refresh table to display the selected groups
            UIComponent container = re.getComponent().getParent();	    
			UIXTable table = (UIXTable)container.findComponent("t1");
			AdfUtil.addPartialTarget(table);			
        }
    }
    
    /**
     * Guided discovery handler: the Boolean old and new values are unboxed, so both must be
     * non-null, and the count covers only the oracle_database entities from bean_guidedDisc.
     */
    public void dbRowValueChangeListener(ValueChangeEvent vce)
	{
		DbGuidedDiscoveryBean backingBean;
    	DbGuidedDiscoveryResultsPageModel resultsPageModel;
    	int selectedTargetsCount; 
        
        Map    pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean          = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
        resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
        
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        
        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
        
        selectedTargetsCount = 0;
        
    	for(ITargetEntity dbTarget : dbTargets) 
    	{
    		if ( dbTarget.getIsSelected() )
    		{
    			selectedTargetsCount++;
    		}
    	}

		// Disable the credentials button or enable it
        // true false - Enable
        // false true - disable
        
		if(((Boolean)vce.getNewValue() && selectedTargetsCount == 0) || 
				((Boolean)vce.getOldValue()) && selectedTargetsCount == 2)
		{
			// Reached when checking a row while no database counts as selected, or unchecking
			// while the count is 2; checking at count 1 takes the else branch and disables it.
			resultsPageModel.getDbTableConfigureButton().setDisabled(false);
		}
		else
		{
			resultsPageModel.getDbTableConfigureButton().setDisabled(true);
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableConfigureButton());
		 
		// test connection button

        if ( (Boolean)vce.getNewValue() && selectedTargetsCount == 0 )
        {
            // The MntrCreds button follows test connection: both are enabled only on a check at
            // count 0, disabled only on an uncheck at count 1, and otherwise keep their state.
            resultsPageModel.getDbTableTestConnButton().setDisabled(false);
            resultsPageModel.getDbTableMntrCredsButton().setDisabled(false);
        }
		
        if ( (Boolean)vce.getOldValue() && selectedTargetsCount == 1 )
        {
            resultsPageModel.getDbTableTestConnButton().setDisabled(true);
            resultsPageModel.getDbTableMntrCredsButton().setDisabled(true);
        }		
        
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableTestConnButton());
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableMntrCredsButton());
	}
    
    /**
     * Same rules as dbRowValueChangeListener, but targets come from the promote bean's results and
     * buttons from the promote results page model.
     */
    public void dbRowValueChangePromoteListener(ValueChangeEvent vce)
	{
		DbDiscoveryPromoteBean backingBean;
    	DbDiscoveryPromoteResultsPageModel resultsPageModel;
    	int selectedTargetsCount; 
        
        Map    pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean          = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
        resultsPageModel = (DbDiscoveryPromoteResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_promoteResults");
        
        TargetEntityList targets = backingBean.getPromoteResults();
        
        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
        
        selectedTargetsCount = 0;
        
    	for(ITargetEntity dbTarget : dbTargets) 
    	{
    		if ( dbTarget.getIsSelected() )
    		{
    			selectedTargetsCount++;
    		}
    	}

		// Disable the credentials button or enable it
        // true false - Enable
        // false true - disable
        
		if(((Boolean)vce.getNewValue() && selectedTargetsCount == 0) || 
				((Boolean)vce.getOldValue()) && selectedTargetsCount == 2)
		{
			resultsPageModel.getDbTableConfigureButton().setDisabled(false);
		}
		else
		{
			resultsPageModel.getDbTableConfigureButton().setDisabled(true);
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableConfigureButton());
		 
		// test connection button

        if ( (Boolean)vce.getNewValue() && selectedTargetsCount == 0 )
        {
            resultsPageModel.getDbTableTestConnButton().setDisabled(false);
            resultsPageModel.getDbTableMntrCredsButton().setDisabled(false);
        }
		
        if ( (Boolean)vce.getOldValue() && selectedTargetsCount == 1 )
        {
            resultsPageModel.getDbTableTestConnButton().setDisabled(true);
            resultsPageModel.getDbTableMntrCredsButton().setDisabled(true);
        }		
        
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableTestConnButton());
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getDbTableMntrCredsButton());
	}
    
	/**
	 * Sets the three credential values through the inherited setters without checking them, unlike
	 * the role listener, which derives the user name itself.
	 */
	public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
	{
		super.setMonitorUserName(monitorUserName);
		super.setMonitorPassword(monitorPassword);
		super.setRole(monitorRole);
	}
}
