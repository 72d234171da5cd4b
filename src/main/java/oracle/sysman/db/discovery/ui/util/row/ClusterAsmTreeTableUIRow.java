/*
 * Tree table row for a cluster ASM target, passing true to its base constructor and holding
 * ClusterAsmInstanceTreeTableUIRow children in a list that starts empty. Its value change listener
 * counts the osm_cluster targets already selected in the promote backing bean held in page flow
 * scope. From that count and the event's old and new values it enables or disables the cluster ASM
 * configure and test connection buttons, then queues both for partial refresh. The group selector
 * return handler joins the chosen target names into one comma separated group name, and monitoring
 * credentials go straight to the inherited setters.
 */
package oracle.sysman.db.discovery.ui.util.row;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.discovery.clusterasm.beans.DbAsmPromoteBackingBean;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmDiscoveryPageModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ClusterAsmTreeTableUIRow extends TreeTableUIRow {

	private List<ClusterAsmInstanceTreeTableUIRow> children = new ArrayList<ClusterAsmInstanceTreeTableUIRow>();
	private ClusterASMTargetEntity targetEntity;
	private TargetInstance tgtInstance;
	private boolean isParent;
	
	public ClusterAsmTreeTableUIRow(ClusterASMTargetEntity targetEntity) 
	{
		super(targetEntity,true);
	}
	
	public void setChildren(List<ClusterAsmInstanceTreeTableUIRow> children) 
	{
		this.children = children;
	}
	
	public List<ClusterAsmInstanceTreeTableUIRow> getChildren() 
	{
		return children;
	}
	
	/**
	 * Requires the cluster ASM page model and promote backing bean under these page flow keys, and
	 * non-null Boolean old and new values on the event, since both are unboxed.
	 */
	public void clusterAsmRowValueChangeListener(ValueChangeEvent vce)
	{
    	ClusterAsmDiscoveryPageModel resultsPageModel;
    	DbAsmPromoteBackingBean backingBean;
        int selectedTargetsCount;
    	
    	resultsPageModel = (ClusterAsmDiscoveryPageModel)AdfUtil.resolveVariable("pageFlowScope.db_clusterasm_discovery_pagemodel");
    	
    	Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        
    	backingBean = (DbAsmPromoteBackingBean)pageFlowScope.get("db_asm_promote_backing_bean");
    	
    	TargetEntityList targets = backingBean.getTargetEntities();
    	
    	List<ITargetEntity> casmTargets = targets.getTargetEntities("osm_cluster");
    	
    	selectedTargetsCount = 0;
    	
       	for( ITargetEntity casmTarget : casmTargets) 
    	{
    		if ( casmTarget.getIsSelected() )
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
			// Reached when checking a row with no osm_cluster target selected yet, or unchecking
			// with exactly 2 selected; checking at count 1 takes the else branch and disables
			// instead.
			resultsPageModel.getClusterAsmTableConfigureButton().setDisabled(false);
		}
		else
		{
			resultsPageModel.getClusterAsmTableConfigureButton().setDisabled(true);
		}
		 
		// test connection button

        if ( (Boolean)vce.getNewValue() && selectedTargetsCount == 0 )
        {
            // Test connection changes in only two cases, enabled on a check at count 0 and
            // disabled on an uncheck at count 1, and otherwise keeps its state.
            resultsPageModel.getClusterAsmTableTestConnButton().setDisabled(false);
        }
		
        if ( (Boolean)vce.getOldValue() && selectedTargetsCount == 1 )
        {
            resultsPageModel.getClusterAsmTableTestConnButton().setDisabled(true);
        }		
        
       	AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getClusterAsmTableConfigureButton());
    	AdfFacesContext.getCurrentInstance().addPartialTarget(resultsPageModel.getClusterAsmTableTestConnButton());
    		    
	}
	
    /** Group selector method */
    public void returnGroupSelector(ReturnEvent re)
    {
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
        
        if (null!=selTargets && selTargets.size()>0)
        {
            StringBuilder groups = new StringBuilder("");
            
            for(int i=0; i<selTargets.size(); i++) {
                
                String groupName = (selTargets.get(i)).getTargetName();
                // Null names become empty strings so positions are kept; selecting g1 and g2 gives
                // "g1,g2", and an empty or null selection leaves the group name as it was.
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
    
	public void applyMonitoringCreds(String monitorUserName, String monitorPassword, String monitorRole)
	{
		super.setMonitorUserName(monitorUserName);
		super.setMonitorPassword(monitorPassword);
		super.setRole(monitorRole);
	}
	
}
