/*
 * Backs one ASM instance row in the discovery results tables, keeping group, monitoring
 * credentials and protocol on the row or its target entity. Each value change listener looks up a
 * backing bean and a page model in page flow scope and counts the osm_instance targets already
 * marked selected. From that count and the event's old and new values it enables or disables the
 * configure and test connection buttons, then queues them for partial refresh. The group selector
 * return handler turns the chosen targets into one comma separated group name.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.clusterasm.beans.DbAsmPromoteBackingBean;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmDiscoveryPageModel;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.DbGuidedDiscoveryResultsPageModel;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ASMTableUIRow extends TableUIRow

{
	public ASMTableUIRow(TargetEntity target)
	{
		super(target);
	}
	
	/**
	 * Handles a row selection change on the guided discovery results page; the event's new and old
	 * values are cast to Boolean and unboxed, so both must be non-null Booleans or a
	 * NullPointerException follows.
	 */
	public void asmRowValueChangeListener(ValueChangeEvent vce)
	{
		DbGuidedDiscoveryBean backingBean;
    	DbGuidedDiscoveryResultsPageModel resultsPageModel;
    	int selectedTargetsCount; 
        
        // Both objects must already be stored under these page flow keys, since the bean supplies
        // the target list and the page model owns the buttons being toggled.
        Map    pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean          = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
        resultsPageModel = (DbGuidedDiscoveryResultsPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_guidedDiscResults");
        
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        
        List<ITargetEntity> siAsmTargets = targets.getTargetEntities("osm_instance");
        
        selectedTargetsCount = 0;
        
    	for(ITargetEntity siAsm : siAsmTargets) 
    	{
    		if ( siAsm.getIsSelected() )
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
			// Reached when the row is checked while no osm_instance target counts as selected, or
			// unchecked while the count is 2; checking with a count of 1 falls to the else branch
			// and disables the button.
			resultsPageModel.getAsmTableConfigureButton().setDisabled(false);
		}
		else
		{
			resultsPageModel.getAsmTableConfigureButton().setDisabled(true);
		}
		AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getAsmTableConfigureButton());
		 
		// test connection button

        if ( (Boolean)vce.getNewValue() && selectedTargetsCount == 0 )
        {
            // Test connection is enabled only on a check with a count of 0 and disabled only on an
            // uncheck with a count of 1; any other case, such as a check at count 2, leaves its
            // state unchanged.
            resultsPageModel.getAsmTableTestConnButton().setDisabled(false);
        }
		
        if ( (Boolean)vce.getOldValue() && selectedTargetsCount == 1 )
        {
            resultsPageModel.getAsmTableTestConnButton().setDisabled(true);
        }		
        
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getAsmTableTestConnButton());
	}
	
	  /* Group selector method */
    public void returnGroupSelector(ReturnEvent re)
    {
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
        
        // An empty or null selection leaves the current group name unchanged.
        if (null!=selTargets && selTargets.size()>0)
        {
            StringBuilder groups = new StringBuilder("");
            
            for(int i=0; i<selTargets.size(); i++) {
                
                String groupName = (selTargets.get(i)).getTargetName();
                // A null target name becomes an empty string so the separators stay in place:
                // selecting g1, an unnamed target and g3 gives "g1,,g3", with no trailing comma.
                groupName = (null != groupName) ? groupName : "";
                
                groups.append(groupName);
                if (i != (selTargets.size() - 1))
                {
                    groups.append(",");
                }
            }
            super.setGroupName(groups.toString());
        }
    }
    
    /**
     * Same selection handling for the cluster ASM promote page, taking targets from the promote
     * backing bean and buttons from the cluster ASM discovery page model.
     */
    public void promoteRowValueChangeListener(ValueChangeEvent vce)
    {
    	ClusterAsmDiscoveryPageModel resultsPageModel;
    	DbAsmPromoteBackingBean backingBean;
    	
        int selectedTargetsCount;
    	
    	resultsPageModel = (ClusterAsmDiscoveryPageModel)AdfUtil.resolveVariable("pageFlowScope.db_clusterasm_discovery_pagemodel");
    	
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        
    	backingBean = (DbAsmPromoteBackingBean)pageFlowScope.get("db_asm_promote_backing_bean");
    	
    	TargetEntityList targets = backingBean.getTargetEntities();
    	
    	List<ITargetEntity> asmTargets = targets.getTargetEntities("osm_instance");
    	
        selectedTargetsCount = 0; 
        
    	for(ITargetEntity asmTarget : asmTargets) 
    	{
    		if ( asmTarget.getIsSelected() )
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
			resultsPageModel.getAsmTableConfigureButton().setDisabled(false);
		}
		else
		{
			resultsPageModel.getAsmTableConfigureButton().setDisabled(true);
		}
		
		// test connection button

        if ( (Boolean)vce.getNewValue()  )
        {
            // Unlike the guided discovery handler, any check enables test connection whatever the
            // count, while an uncheck disables it only at count 1; an uncheck at count 3 leaves it
            // as it was.
            resultsPageModel.getAsmTableTestConnButton().setDisabled(false);
        }
        else if(selectedTargetsCount == 1)
        {
            resultsPageModel.getAsmTableTestConnButton().setDisabled(true);
        }		
        
		// Both buttons are queued only after every flag is set, so the refresh shows their final
		// disabled state.
		AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getAsmTableConfigureButton());
	    AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getAsmTableTestConnButton());
	    
    }
    
	/**
	 * Copies the three values through the inherited setters without checking them.
	 */
	public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
	{
		super.setMonitorUserName(monitorUserName);
		super.setMonitorPassword(monitorPassword);
		super.setRole(monitorRole);
	}

	public String getProtocol() 
	{
		// Protocol is kept as a property of the wrapped target entity rather than a row field, so
		// it travels with that entity.
		return getTarget().getProperty("Protocol");
	}

	public void setProtocol(String protocol) 
	{
		getTarget().addProperty("Protocol", protocol);
	}
}
