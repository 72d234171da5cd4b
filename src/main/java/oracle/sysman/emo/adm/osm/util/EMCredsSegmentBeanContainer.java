package oracle.sysman.emo.adm.osm.util;

import java.util.Locale;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;

/**
 * EMCredsSegmentBeanContainer is a container class to hold the credentialSegmentBeans.
 * for each target.
 * This is modelled using the infrastrcuture in <code>EMObject</code> super class.
 */

public class EMCredsSegmentBeanContainer extends EMObject
{
	private EMCredsSegmentBean m_credsSegmentBean;
	private String m_targetName;
	private String m_targetType;

	/**
	*  Returns the credsSegmentBean.
	* 
	* @return EMCredsSegmentBean.
	*/
	public EMCredsSegmentBean getEMCredsSegmentBean() {
	    return m_credsSegmentBean;
	}

	/**
	*  Returns the target name.
	*/
	public String  getTargetName() { 
		return m_targetName;
	}

	/**
	*  Returns the target type.
	*/
	public String getTargetType() {
		  return m_targetType; 
	}


	/**
	* Creates and sets up the host credentials segment bean.
	*/
	public EMCredsSegmentBeanContainer() {
		try {
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		      java.util.ResourceBundle rb;
	        rb = java.util.ResourceBundle.getBundle(oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg.class.getName(), locale);
			java.util.ResourceBundle segmentRb;
			segmentRb = java.util.ResourceBundle.getBundle(oracle.sysman.db.rsc.osm.OsmObjectMsg.class.getName(), locale);
			m_credsSegmentBean = oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory.
									createCredsSegmentBean("hostinstancecred");
			m_credsSegmentBean.setInstruction(segmentRb.getString("SPECIFY_HOST_CREDENTIALS_DESC"));
			m_credsSegmentBean.setAuthenticatingTargetType("host");
			m_credsSegmentBean.setTitle(rb.getString("SELECT")+ " " +  rb.getString("HOST_CREDS"));			
			m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			m_credsSegmentBean.setStripeName("TARGETS");
			m_credsSegmentBean.setAlwaysSaveNewCred(true);
			m_credsSegmentBean.applyInputSettings();
		}
		catch(Exception e) { throw new RuntimeException(e); }
	}

	/**
	* Sets the target on this container and its segment bean.
	*/
	public void setTarget(String pTargetName, String pTargetType) {
		try {
			this.m_targetName = pTargetName;
			this.m_targetType = pTargetType;
			m_credsSegmentBean.setTarget(pTargetName, pTargetType);
			m_credsSegmentBean.applyInputSettings();
		}
		catch(Exception e) { throw new RuntimeException(e); }
	}

}
