/*
 * Backs the review step of an ADW monitoring configuration, reading the ADWMntrConfigBean stored
 * in page-flow scope under bean_mntrconfigAdw. Rows come from the bean's review properties and are
 * split into mandatory and optional lists on the two HTTP proxy names. The connect descriptor
 * passes straight through to the bean.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.ADWMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADWMntrConfigReviewPageModel
{
	private ADWMntrConfigBean backingBean;
	
	public ADWMntrConfigReviewPageModel()
	{
		super();		
		initBackingBean();
	}

	/**
	 * Only looks the bean up; it neither reads request parameters nor calls init, so review shows
	 * the bean's state as earlier calls left it.
	 */
	private void initBackingBean() {
		//fetch the bean from the pageflow scope
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (ADWMntrConfigBean) pageFlowScope.get("bean_mntrconfigAdw");
	}
	
	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

	/**
	 * Rebuilds all rows on each call and keeps every one except HTTPProxyHost and HTTPProxyPort.
	 */
	public List<PropTableUIRow> getMandatoryProperties()
	{
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		//Here we filter the properties, return only the mandatory props.
		for (PropTableUIRow propRow : propertiesRows)
		{
			if("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
			{
				//do nothing
			}
			else
			{
				//Adding all other, mandatory properties
				mandatoryPropertiesRows.add(propRow);
			}
		}
		return mandatoryPropertiesRows;
	}

	/**
	 * Complement of getMandatoryProperties, so the two lists together cover every review row.
	 */
	public List<PropTableUIRow> getOptionalProperties()
	{
		List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		//Here we filter the properties, return only the non mandatory props.
		for (PropTableUIRow propRow : propertiesRows)
		{
			if("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
			{
				//Adding non mandatory properties
				optionalPropertiesRows.add(propRow);
			}
			else
			{
				//do nothing
			}
		}
		return optionalPropertiesRows;
	}
	
	

	/**
	 * One row per review property, in the bean's order, with no filtering or reordering here.
	 */
	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = backingBean.getDbReviewProperties();
		
		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertiesRows.add(propRow);
		}
		return propertiesRows;
	}

	public void setConnectDescriptor(String desc) {
		backingBean.setConnDesc(desc);
	}

	public String getConnectDescriptor() {
		return backingBean.getConnDesc();
	}
}
