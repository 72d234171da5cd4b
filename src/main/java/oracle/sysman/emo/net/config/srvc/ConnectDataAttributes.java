package oracle.sysman.emo.net.config.srvc;

import oracle.net.common.netObject.Description;
import oracle.sysman.emSDK.admObj.Attributes;

import org.apache.log4j.Category;

/**
 * The ConnectDataAttributes class encapsulates the connect data information of 
 * a local naming alias in the oracle connect descriptor's attributes.
 */
public class ConnectDataAttributes extends Attributes
{
  private static final Category s_log = Category.getInstance("emo.net.config.srvc");

  private Description m_description;
  
  private boolean m_bServiceNameUsed;
  
  /**
   * The addresses of the connect data descriptor.
   */
  public AddressesAttributes m_addresses;
  
  /**
   * The ConnectData of the connect data descriptor.
   */
  public oracle.net.common.netObject.ConnectData m_connectData;
  
  /**
   * Constructor.
   */
  public ConnectDataAttributes()
  {
  }

  /**
   * Constructor.
   * @param <code>description</code>  the net service descriptor
   */
  public ConnectDataAttributes(Description description)
  {
    init (description);
  }
  
  /**
   * Gets the net service descriptor
   *
   * @return  the Description object
   */
  public Description getDescription()
  {
    // The address list and connect data are written back into the descriptor on every call, so
    // edits made through the public fields only reach the descriptor when this getter is used.
    m_description.setAddressList(m_addresses.m_addressList);
    m_description.setConnectData(m_connectData);
    return m_description;
  }
  
  /**
   * Sets the net service info from a Description object.
   * @param  <code>description</code> the given net service descriptor
   */
  public void init (Description description)
  {
    // The connect data and address list are taken from the descriptor, not copied, so changes made
    // through them change the descriptor.
    m_description = description;
    m_connectData = m_description.getConnectData();
    m_addresses = new AddressesAttributes();
    m_addresses.m_addressList = m_description.getAddressList();

    // Service-name mode is inferred from whether SERVICE_NAME is present; a descriptor that has
    // only a SID starts with this flag false.
    m_bServiceNameUsed = (m_connectData.getSERVICE_NAME() != null) ? true : false; 

  }

  public boolean isServiceNameUsed()
  {
    return m_bServiceNameUsed;
  }
  
  public void setServiceNameUsed(boolean bUsed)
  {
    m_bServiceNameUsed = bUsed;
    
    // Switching off service-name mode turns on back-compat on the connect data, and switching it
    // on turns back-compat off; the two always stay opposite.
    if(!m_bServiceNameUsed)
    {
      m_connectData.setBackCompat(true);
    }
    else
    {
      m_connectData.setBackCompat(false);
    }
  }
  
  /**
   * Whether heterogeneous service is used.
   * @return boolean <code>True</code> if heterogeneous service is set
   */
  public boolean isHeterSrvcUsed()
  {
   if (s_log.isDebugEnabled()) {
       s_log.debug ("ConnectDataAttributes.isHeterSrvcUsed getHService="+ m_description.getHService());
     }
    return isValueSet(m_description.getHService());
  }
  
  /**
   * Sets Hetergeneous service.
   * @param bUsed
   * @throws Exception 
   */
  public void setHeterSrvcUsed(boolean bUsed) throws Exception
  {
    if(bUsed)
    {
      // "OK" is one of the values isValueSet accepts, so isHeterSrvcUsed reports true after this
      // call.
      m_description.setHService("OK");
    }
    else
    { 
      // An empty string matches none of the accepted values, so isHeterSrvcUsed reports false
      // afterwards.
      m_description.setHService("");
    }
  }
  
  /**
   * Gets the SDU value.
   * @return String The SDU value.
   */
  public String getSDU()
  {
    return m_description.getSDU();
  }
  
  /**
   * Set the SDU value.
   * @param value The SDU value.
   * @throws Exception 
   */
  public void setSDU(String value) throws Exception
  {
    m_description.setSDU(value);
  }
  
  /**
   * Gets type of service: 
   * connectJob, session or transaction.
   * @return String The type of service.
   */
  public String getTypeOfService()
  {
    return m_description.getTYPE_OF_SERVICE();
  }
  
  /**
   * Set type of service: 
   * connectJob, session or transaction.
   * @param typeofService The type of sevice.
   * @throws Exception 
   */
  public void setTypeOfService(String typeofService) throws Exception
  {
    m_description.setTYPE_OF_SERVICE(typeofService);
  }
  
  /**
   * Checks the value is valid and set or not.
   * @param <code>value</code> the value to be checked
   * @return <code>True</code> if value is ON, YES, TRUE, OK or USE,
   *    <code>False</code> otherwise
   */
  public static boolean isValueSet(String value)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug ("ConnectDataAttributes.isValueSet value="+ value);
    }
    // A null value counts as neither set nor disabled.
    if(value == null)
    {
      return false;
    }
    // The match ignores case, so "yes", "Yes" and "YES" are all accepted.
    value = value.toUpperCase();
    if((value.equals("ON")) ||
        (value.equals("YES")) ||
        (value.equals("TRUE")) ||
        (value.equals("OK")) ||
        (value.equals("USE")))
    {
      return true;
    } 
    else
    {
      return false;
    }
  }
  
  /**
   * Whether a certain feature is off
   * @param <code>value</code> the string to be checked
   * @return <code>True</code> if value is OFF, NO, FALSE
   */
  public static boolean isValueDisbled(String value)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug ("ConnectDataAttributes.isValueDisblaed value="+ value);
    }
    // A null value is not treated as disabled, so a missing value is neither on nor off.
    if(value ==null)
    {
      return false;
    }
    value = value.toUpperCase();
    if((value.equals("OFF")) ||
        (value.equals("NO")) ||
        (value.equals("FALSE"))
       )
    {
      return true;
    } 
    else
    {
      return false;
    }
  }    
}
