/*
 * Holds a target's identity strings in public fields plus free-form string properties kept in a
 * Properties object created by the constructor. isScanListener reads the "lsnr_type" property and
 * reports true only when it equals "SCAN".
 */
package oracle.sysman.emo.net.common;

import java.util.Enumeration;
import java.util.Properties;

public class TargetInfo
{
  public String m_targetGUID        = null;     
  public String m_targetName        = null;      
  public String m_targetType        = null;     
  public String m_targetDisplayName = null;      
  public String m_targetTypeDisplayName = null;      
  /**
   * Never null after construction, so the property methods need no null check.
   */
  private Properties m_properties = null;

  public TargetInfo( String guid, 
              String name, 
              String type, 
              String displayName, 
              String typeDisplayName)
  {
    m_targetGUID = guid;
    m_targetName = name;
    m_targetType = type;
    m_targetDisplayName = displayName;
    m_targetTypeDisplayName = typeDisplayName;

    m_properties = new Properties();
  }

  public void setProperty( String name, String value )
  {
    m_properties.setProperty(name, value);
  }

  public String  getProperty( String name )
  {
    return m_properties.getProperty(name);
  }

  public Enumeration getNames()
  {
    // Includes only names set through setProperty, since no defaults are given to the Properties
    // object.
    return m_properties.propertyNames();
  }

  public boolean isScanListener()
  {
    String type = getProperty("lsnr_type");
    // A missing property yields null and so false; the comparison is case-sensitive.
    if (type != null) {
      if ( ("SCAN".equals(type)) ) {
        return true;
      }
    }
    return false;
  }
}
