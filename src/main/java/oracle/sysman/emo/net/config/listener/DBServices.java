/*
 * Manages a listener's database static services as a component whose attributes live inside the
 * parent listener's ListenerBean objects, not in fields of its own. Each attribute getter and
 * setter casts the parent admin object to ListenerAdminObject and reads or writes the m_dbServices
 * field of its current or original bean, so the parent must be set before they are used. It serves
 * as its own initializer, copying the bean's DB service list into the current services attributes.
 * A lazily built DBServicesUI mirrors the service list, and the save and remove overrides keep it
 * in step after the superclass changes the data.
 */
package oracle.sysman.emo.net.config.listener;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.net.config.NetObjectInitializer;

import org.apache.log4j.Category;

public class DBServices extends StaticServices
  implements NetObjectInitializer
{
    private static final Category s_log = Category.getInstance("emo.net");

    private DBServicesUI m_dbServicesUIDS = null;
    /**
     * Constructor for DBServices.
     */
    public DBServices()
    {

        super();
    }


   /**
    * Sets the Current and Original of DBServices
    */
  protected void setCurrentAndOriginal() 
  {
    if( s_log.isDebugEnabled() )
      s_log.debug("In DBServicesCurrent: setCurrentAndOriginal");

    ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
    ListenerBean curListenerAttr = (ListenerBean)listener.getCurrentAttributes();
    // Creates empty services attributes only when missing, so later getters do not return null and
    // existing data in either bean is kept.
    if ( curListenerAttr.m_dbServices == null )
      curListenerAttr.m_dbServices = new StaticServicesAttributes();
    if( s_log.isDebugEnabled() )
      s_log.debug("curr m_dbServices="+curListenerAttr.m_dbServices);

    ListenerBean oriListenerAttr = (ListenerBean)listener.getOriginalAttributes();
    if ( oriListenerAttr.m_dbServices == null )
      oriListenerAttr.m_dbServices = new StaticServicesAttributes();
    if( s_log.isDebugEnabled() )
      s_log.debug("Orig m_dbServices="+oriListenerAttr.m_dbServices);
  }


    public ComponentAttributes getCurrentAttributes() {
	ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
	return ((ListenerBean)listener.getCurrentAttributes()).m_dbServices;
    }

    public ComponentAttributes getOriginalAttributes() {
	ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
	return ((ListenerBean)listener.getOriginalAttributes()).m_dbServices;
    }

    /**
     * Replaces the field in the parent's bean; anything other than StaticServicesAttributes fails
     * the cast with ClassCastException.
     */
    public void setCurrentAttributes(ComponentAttributes obj) {
	ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
	((ListenerBean)listener.getCurrentAttributes()).m_dbServices = (StaticServicesAttributes)obj;
    }

    public void setOriginalAttributes(ComponentAttributes obj) {
	ListenerAdminObject listener = (ListenerAdminObject)getParentAdminObject();
	((ListenerBean)listener.getOriginalAttributes()).m_dbServices = (StaticServicesAttributes)obj;
    }


    public DBServicesUI getDBServicesUI()
  {
    // Built and populated once on first use; later data changes reach it only through
    // saveCurrentService and the remove methods below.
    if (m_dbServicesUIDS == null)
    {
      m_dbServicesUIDS = new DBServicesUI( this );
      m_dbServicesUIDS.populate();
    }
	  return m_dbServicesUIDS;
  }

public int getSelectedIndex()
{
  // The selection lives in the UI data source, so this creates that source if needed.
  DBServicesUI ds = getDBServicesUI();
  return ds.getSelectedIndex();
}

public void setSelectedIndex(int index)
{
  DBServicesUI ds = getDBServicesUI();
  ds.setSelectedIndex(index);
}

/**
 * @see oracle.sysman.emo.net.config.ComponentNetworkObject#getInitializer()
 */
public NetObjectInitializer getInitializer()
{
  // An Intializer pattern is used when intializing the listener up 
  // to its containment Hierarchy.
  return this;
}

/**
 * @see oracle.sysman.emo.net.config.NetObjectInitializer#initialize(Attributes)
 */
public void initialize(Attributes attribute) throws AdminObjectException
{
    if( s_log.isDebugEnabled() )
      s_log.debug("In DBServicesCurrent: initialize");

    ListenerBean attrListenerBean = (ListenerBean) attribute;
    // Needs m_dbServices to exist already in the bean passed in, which setCurrentAndOriginal
    // ensures for the parent's current bean.
    attrListenerBean.m_dbServices.m_staticServiceList = attrListenerBean.getDBServices();
}

public StaticService getNewService()
{
  StaticServiceAttributes serviceAttr = new StaticServiceAttributes();
  serviceAttr.init(true);
  StaticService service = getStaticServiceObject(serviceAttr);
  // Points at the slot one past the existing services, e.g. index 3 when three services exist.
  m_objectIndex = getServicesCount();
  return service;
}

public void saveCurrentService()
{
  super.saveCurrentService();
  // A save may add or change a row, so the whole UI list is rebuilt; removals below drop only the
  // matching UI rows.
  if(m_dbServicesUIDS != null)
       m_dbServicesUIDS.populate();

}

public void removeServiceAt(int index)
{
  super.removeServiceAt(index);
  if(m_dbServicesUIDS != null)
    m_dbServicesUIDS.removeItemAt(index);
}

public void removeAllElements()
{
   super.removeAllElements();
  if(m_dbServicesUIDS != null)
     m_dbServicesUIDS.removeAllElements();
}

}
