package oracle.sysman.emo.net.config.listener;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;

import org.apache.log4j.Category;

/**
 * Static services of type "other", stored in the parent listener's attributes in the
 * m_otherServices slot of both the current and the original copy.
 */
public class OtherServices extends StaticServices implements NetObjectInitializer
{

  private static final Category s_log = Category.getInstance("emo.net");

  private OtherServicesUI m_otherServicesUIDS = null;

  /**
   * Makes sure both the current and the original listener attributes
   * hold an other services attributes object.
   */
  protected void setCurrentAndOriginal()
  {
      if (s_log.isDebugEnabled())
          s_log.debug("In OtherServicesCurrent: setCurrentAndOriginal");

      ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
      
      // current attributes
      ListenerBean curListenerAttr =
          (ListenerBean)listener.getCurrentAttributes();
      if (curListenerAttr.m_otherServices == null)
          curListenerAttr.m_otherServices = new StaticServicesAttributes();
      if (s_log.isDebugEnabled())
          s_log.debug("Curr m_otherServices=" + curListenerAttr.m_otherServices);

      // original attributes
      ListenerBean oriListenerAttr =
          (ListenerBean)listener.getOriginalAttributes();
      if (oriListenerAttr.m_otherServices == null)
        oriListenerAttr.m_otherServices = new StaticServicesAttributes();
      if (s_log.isDebugEnabled())
        s_log.debug("Orig m_otherServices=" + oriListenerAttr.m_otherServices);
  }

  /**
   * Get the current other services attributes of the parent listener
   * 
   * @return current attributes
   */
  public ComponentAttributes getCurrentAttributes()
  {
      if (s_log.isDebugEnabled())
          s_log.debug("In OtherServicesCurrent: getCurrentAttributes");

      ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
      
      return ((ListenerBean)listener.getCurrentAttributes()).m_otherServices;
  }

  /**
   * Get the original other services attributes of the parent listener
   * 
   * @return original attributes
   */
  public ComponentAttributes getOriginalAttributes()
  {
      ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
      
      return ((ListenerBean)listener.getOriginalAttributes()).m_otherServices;
  }

  /**
   * Set the current other services attributes of the parent listener
   * 
   * @param obj Component Attributes
   */
  public void setCurrentAttributes(ComponentAttributes obj)
  {
      ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
      
      ((ListenerBean)listener.getCurrentAttributes()).m_otherServices = (StaticServicesAttributes)obj;
  }

  /**
   * Set the original other services attributes of the parent listener
   * 
   * @param obj Component Attributes
   */
  public void setOriginalAttributes(ComponentAttributes obj)
  {
      if (s_log.isDebugEnabled())
          s_log.debug("In OtherServicesCurrent: setOriginalAttributes");

      ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
      
      ((ListenerBean)listener.getOriginalAttributes()).m_otherServices = (StaticServicesAttributes)obj;
  }

  /**
   * The UI model is created lazily and populated once; afterwards it is kept in sync by
   * saveCurrentService, removeServiceAt and removeAllElements.
   */
  public OtherServicesUI getOtherServicesUI()
  {
    if (m_otherServicesUIDS == null)
    {
      m_otherServicesUIDS = new OtherServicesUI(this);
      m_otherServicesUIDS.populate();
    }
    return m_otherServicesUIDS;
  }

  /**
   * Get selected index in the data source
   *
   * @return selected index
   */
  public int getSelectedIndex()
  {
    OtherServicesUI ds = getOtherServicesUI();
    return ds.getSelectedIndex();
  }

  /**
   * Set selected index of the base data source object
   *
   * @param index Index to be set
   */
  public void setSelectedIndex(int index)
  {
    OtherServicesUI ds = getOtherServicesUI();
    ds.setSelectedIndex(index);
  }

  /**
   * Get the DS specific initializer...
   *
   * @return NetObjectInitializer
   */
  public NetObjectInitializer getInitializer()
  {
      return this;
  }

  /**
   * Initialize attribute object with useful information
   * e.g. services list
   *
   * @param attribute
   */
  public void initialize(Attributes attribute) throws AdminObjectException
  {
      // Expects m_otherServices to be non-null already, so setCurrentAndOriginal must have run on
      // this attribute object.
      if (s_log.isDebugEnabled())
          s_log.debug("In OtherServicesCurrent: initialize");
     
      ListenerBean attrListenerBean = (ListenerBean)attribute;
       
      //Parse the values specific for other services
      attrListenerBean.m_otherServices.m_staticServiceList = 
               attrListenerBean.getOtherServices();

  }

  /**
   * The new service is not added to the list here. The index is moved to the end, so saving it
   * afterwards appends the service instead of overwriting an existing one.
   */
  public StaticService getNewService()
  {
    StaticServiceAttributes serviceAttr = new StaticServiceAttributes();
    serviceAttr.init(false);
    StaticService service = getStaticServiceObject(serviceAttr);
    //Point the current index past the existing services
    m_objectIndex = getServicesCount();

    return service;
  }

  /**
   * The table is refreshed only if it has already been built; otherwise it is built with current
   * data on first use.
   */
  public void saveCurrentService()
  {
      super.saveCurrentService();
      //Refresh data source UI component
      if (m_otherServicesUIDS != null)
          m_otherServicesUIDS.populate();

  }
  /**
   * Removal from the UI is by the same index, which keeps the table rows aligned with the service
   * list.
   */
  public void removeServiceAt(int index)
  {
      super.removeServiceAt(index);
      // Remove the item from table UI model
      if (m_otherServicesUIDS != null)
          m_otherServicesUIDS.removeItemAt(index);

  }
  
  public void removeAllElements()
  {
      super.removeAllElements();
      // Remove the item from table UI model
      if (m_otherServicesUIDS != null)
          m_otherServicesUIDS.removeAllElements();
  }



}
