package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.ATPMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ATP monitoring config review page model.
 *
 */
public class ATPMntrConfigReviewPageModel {

	private ATPMntrConfigBean backingBean;
	
	/**
	 * Constructor.
	 */
	public ATPMntrConfigReviewPageModel() {
		initBackingBean();
	}
	
	/**
	 * Init backing bean instance.
	 */
	private void initBackingBean() {
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (ATPMntrConfigBean) pageFlowScope.get("bean_mntrconfigAtp");
	}

	/**
	 * Get target name.
	 * @return Target name.
	 */
	public String getTargetName() {
		return backingBean.getTargetName();
	}

	/**
	 * Get mandatory properties.
	 * @return List of mandatory properties.
	 */
	public List<PropTableUIRow> getMandatoryProperties() {
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();		
		List<PropTableUIRow> propertiesRows = getProperties();
		
		//filter mandatory properties
		for (PropTableUIRow propRow : propertiesRows) {
			// Same mandatory/optional split as on the properties page, keyed on the two HTTP proxy
			// names, so the two lists together cover every review row.
			if (!"HTTPProxyHost".equals(propRow.getPropertyName()) && !"HTTPProxyPort".equals(propRow.getPropertyName()))
				mandatoryPropertiesRows.add(propRow);
		}
    	return mandatoryPropertiesRows;
	}

	/**
	 * Get optional properties.
	 * @return List of optional properties.
	 */
	public List<PropTableUIRow> getOptionalProperties() {
		List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();
		
		//filter optional properties
		for (PropTableUIRow propRow : propertiesRows) {
			if ("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
				optionalPropertiesRows.add(propRow);
		}
    	return optionalPropertiesRows;
	}
	
	/**
	 * Get all properties.
	 * @return List of all properties.
	 */
    public List<PropTableUIRow> getProperties()
    {   	
    	// Unlike the properties page, rows come straight from the bean's review list with no
    	// reordering or filtering, so whatever it holds is shown. A null list throws here.
    	List<TargetEntityProperty> properties = backingBean.getDbReviewProperties();
    	List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
    	for (TargetEntityProperty prop : properties) {
    		PropTableUIRow propRow = new PropTableUIRow(prop);
    		propertiesRows.add(propRow);
    	}
    	return propertiesRows;
    }
   
	/**
	 * Setter for isDedicated flag.
	 * @param isDedicated isDedicated flag.
	 */
	public void setDedicated(boolean isDedicated){
		backingBean.setIsDedicated(isDedicated);
	}
	/**
	 * Getter for isDedicated flag.
	 * @return isDedicated flag.
	 */
	public boolean getDedicated(){
		return backingBean.getIsDedicated();
	}
	/**
	 * Set connect descriptor.
	 * @param desc Connect descriptor.
	 */
	public void setConnectDescriptor(String desc) {	
		backingBean.setConnDesc(desc);
	}

	/**
	 * Get connect descriptor.
	 * @return Connect descriptor.
	 */
	public String getConnectDescriptor() {
		return backingBean.getConnDesc();
	}
}// end class
