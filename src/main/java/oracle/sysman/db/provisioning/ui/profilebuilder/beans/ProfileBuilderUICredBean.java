/*
 * Wraps a profile-builder credential bean for a JSF view: it turns a list of credential records
 * into select items and passes each selection getter and setter straight through to the wrapped
 * bean. The constructor stores the bean and then builds the list, and syncItems rebuilds it; a
 * rebuild happens only when both the bean and the incoming list are non-null.
 */
package oracle.sysman.db.provisioning.ui.profilebuilder.beans;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.target.NVPair;

public class ProfileBuilderUICredBean
{
	private ProfileBuilderCredentialBean m_profCredBean = null;
	private List<SelectItem> m_selectItems = null;
	
	public ProfileBuilderUICredBean(ProfileBuilderCredentialBean profCredBean, List<EMCredentialInfo> credInfoList)
	{
		m_profCredBean = profCredBean;
		initialize(credInfoList);
	}

	/**
	 * Each call makes a new list, so earlier items are dropped rather than merged. Each item's
	 * value is the credential object and its label is the name, so two credentials give two items.
	 * With a null argument, the previous list is kept, which is null at construction.
	 */
	private void initialize(List<EMCredentialInfo> credInfoList)
	{
		SelectItem si = null;
		
		if ((credInfoList != null) && (m_profCredBean != null))
		{
			m_selectItems = new ArrayList<SelectItem>();
			for (EMCredentialInfo credInfo : credInfoList)
			{				
				si = new SelectItem(credInfo, credInfo.getCredName());
				m_selectItems.add(si);				
			}
		}
	}
	
	public void syncItems(List<EMCredentialInfo> credInfoList)
	{
		initialize(credInfoList);
	}
	
	public List<SelectItem> getSelectItems()
	{
		return m_selectItems;
	}
	
	public ProfileBuilderCredentialBean getProfCredBean()
	{
		return m_profCredBean;
	}
	
	/**
	 * This and every accessor below dereferences the wrapped bean, so a wrapper built with a null
	 * bean throws NullPointerException here.
	 */
	public void setCredTypeSelected(String credTypeSelected)
	{
		m_profCredBean.setCredTypeSelected(credTypeSelected);
	}
	
	public String getCredTypeSelected()
	{
		return m_profCredBean.getCredTypeSelected();
	}
	
	public void setPrefCredSetSelected(NVPair prefCredSetSelected)
	{
		m_profCredBean.setPrefCredSetSelected(prefCredSetSelected);
	}
	
	public NVPair getPrefCredSetSelected()
	{
		return m_profCredBean.getPrefCredSetSelected();
	}
	
	public void setNamedCredSelected(EMCredentialInfo namedCredSelected)
	{
		m_profCredBean.setNamedCredSelected(namedCredSelected);
	}
	
	public EMCredentialInfo getNamedCredSelected()
	{
		return m_profCredBean.getNamedCredSelected();
	}
	
	public String getTargetName()
	{
		return m_profCredBean.getTargetName();
	}
}
