package oracle.wlm.schemas.status;

import java.util.Calendar;

/**
 * Schema element WLMSystemStatus-type
 * interface.
 */
public interface WLMSystemStatusType
{
 /**
 * Method setEnabled
 */
 public void setEnabled(boolean value);
 
 /**
 * Method isEnabled
 */
 public boolean isEnabled();
 
 /**
 * Method setUpSince
 */
 public void setUpSince(Calendar value);
 
 /**
 * Method getUpSince
 */
 public Calendar getUpSince();
 
 /**
 * Method setDeployType
 */
 public void setDeployType(String value);
 
 /**
 * Method getDeployType
 */
 public String getDeployType();
 
 /**
 * Method setSupported
 */
 public void setSupported(SupportedType value);
 
 /**
 * Method getSupported
 */
 public SupportedType getSupported();
 
 /**
 * Method setCurSysStructure
 */
 public void setCurSysStructure(CurSysStructureType value);
 
 /**
 * Method getCurSysStructure
 */
 public CurSysStructureType getCurSysStructure();
 
 /**
 * Method setCurPolicy
 */
 public void setCurPolicy(String value);
 
 /**
 * Method getCurPolicy
 */
 public String getCurPolicy();
 
 /**
 * Method setWRCEnabled
 */
 public void setWRCEnabled(WRCEnabledType value);
 
 /**
 * Method getWRCEnabled
 */
 public WRCEnabledType getWRCEnabled();
 
}
