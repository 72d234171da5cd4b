package oracle.sysman.emo.net.config.srvc;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.net.config.ComponentNetworkObject;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

/**
 * The ConnectDatas class represents a set of connect data. Each connect data
 * correspondes to one Oracle connect descriptor formated string. 
 */
public class ConnectDatas extends ComponentNetworkObject 
    implements NetObjectInitializer
{

	private  static final Category s_log = Category.getInstance("emo.net.config.srvc");
	public static final String CONNECTDATA_CLASS = ConnectData.class.getName();

    /**
     * Holds the object last loaded for editing; saveCurrentConnectData and saveCurrentService
     * write its current attributes back.
     */
    private ConnectData m_connectData = null;

    private ConnectDatasUI m_connectDatasUIDS = null;

    /**
     * -1 means nothing is being edited; an index equal to the list size means a new entry that
     * will be appended on save.
     */
    protected int m_objectIndex = -1;
    
    /**
     * Gets the number of connect data 
     * @return int The number of connect data.
     */
    public int getConnectDatasCount()
    {
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        return current.m_connectDatas.size();
    }
    
    /**
     * Helper method to get a connect data object for the given attrobutes.
     * @param curr The connect data attributes.
     * @return ConnectData For the given attributes. If the attributes are
     *     <code>null</code> then a new object is created.
     */
    protected ConnectData getConnectDataObject(ConnectDataAttributes curr)
    {
        NetworkObject parent = (NetworkObject) getParentAdminObject();
        try {
            if(curr == null)
            {
                // With no attributes a fresh object is made, and it is initialised from an empty
                // attribute set.
                m_connectData = (ConnectData)AdminObjectFactory.getObjectForCreate(
                   CONNECTDATA_CLASS, parent.getContext());
                curr = new ConnectDataAttributes();
            }
            else
            {
                m_connectData = (ConnectData)AdminObjectFactory.getExistingObject(
                   CONNECTDATA_CLASS, curr.name, parent.getContext(), false);
            }
            initConnectDataObject(m_connectData, curr);
            return m_connectData;
        } catch (AdminObjectException e) {
            // A factory failure is reported as null, and the edited object is left unchanged.
            return null;
        }
    }

    /**
     * The original attributes share the caller's instance, while the current attributes are a
     * clone, so edits do not touch the list entry until they are saved.
     */
    protected static final void initConnectDataObject(
        ConnectData connectDataObj, ConnectDataAttributes curr)
    {
        connectDataObj.setOriginalAttributes(curr);
        connectDataObj.setCurrentAttributes((ConnectDataAttributes)curr.clone());
        connectDataObj.initializedWithAttributes();
        Addresses addresses = connectDataObj.getAddresses();
        try
        {
          addresses.initialize();
        }
        catch(Exception ignored)
        {
          // Initialization failures of the addresses are ignored.
        }
    }

    /**
     * Gets a new connectdata object.
     * @return ConnectData A new ConnectData object.
     */
    public ConnectData getNewConnectData()
    {
      ConnectData connectData = getConnectDataObject(null); 
      // The index is set to the list size, so the next save appends the new entry, for example at
      // index 3 in a list of 3.
      m_objectIndex = getConnectDatasCount();
      
      return connectData; 
    }
    
    /**
     * Gets connect data object for the given index.
     * @return ConnectData The connect data object.
     */
     public ConnectData getConnectDataObjectAt(int index)
    {
        ConnectDataAttributes curr = getConnectDataAt(index);
        if(curr == null) 
            return null;
        m_objectIndex = index;    
        m_connectData = getConnectDataObject(curr);    
        if (s_log.isDebugEnabled()) {
            s_log.debug ("Current connect data at index " +m_objectIndex + " ="+m_connectData );
        }  
        return m_connectData;
    }
    
    /**
     * Gets connect data attributes for the given index.
     * @param index Index in the list of connect data.
     * @return ConnectDataAttributes The attributes of the connect data.
     */
     public ConnectDataAttributes getConnectDataAt(int index)
    {
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        // Only the upper bound is checked; a negative index is passed on to the Vector.
        if(index >= current.m_connectDatas.size())
        {
            return null;
        }
        if (s_log.isDebugEnabled()) {
          ConnectDataAttributes connData = (ConnectDataAttributes)current.m_connectDatas.elementAt(index);
          s_log.debug ("ConnectDatas.getConnectDataAtService Name:"+connData.m_connectData.getSERVICE_NAME() +
             "SID:"+connData.m_connectData.getSID()+ "Num of address: " +connData.m_addresses.m_addressList.getNumAddresses()
            
          );
            
        }
        return (ConnectDataAttributes)current.m_connectDatas.elementAt(index);
    }
    
    /**
     * Save changes to the current connect data
     */
    public void saveCurrentConnectData()
    {
      // The index is cleared before any check, so each edit is saved at most once, even if it is
      // rejected.
      int index = m_objectIndex;
      m_objectIndex = -1;
      if (s_log.isDebugEnabled()) {
        s_log.debug ("Save current data at index " +index + " ="+m_connectData );
      }  
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        // An index past the end, such as 5 in a list of 3, is dropped without saving.
        if(index < 0 || index > current.m_connectDatas.size())
        {
            return;
        }
        if(m_connectData == null)
        {
            return;
        }
        // An index equal to the size appends; a smaller index replaces the entry in place.
        if(index == current.m_connectDatas.size())
        {
            current.m_connectDatas.addElement(
                 m_connectData.getCurrentAttributes());
        }
        else
        {
            current.m_connectDatas.setElementAt(
                m_connectData.getCurrentAttributes(), index);
        }

    }

     /**
      * Removes a connect data.
      * @param index The index of the connect data 
      * that should be removed.
      */
    public void removeConnectDatAt(int index)
    {
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        if (s_log.isDebugEnabled()) {
            s_log.debug("Size of the connDatas list " + current.m_connectDatas.size());
        }
        // Out-of-range indexes are ignored instead of throwing.
        if(index >= current.m_connectDatas.size())
        {
            return;
        }
        if (s_log.isDebugEnabled()) {
            ConnectDataAttributes curr = 
                (ConnectDataAttributes)current.m_connectDatas.elementAt(index);
            s_log.debug("Removing connData: " + curr.toString());
        }

        current.m_connectDatas.remove(index);
    }

    /**
     * Removes all the connect data.
     */
    public void removeAllElements()
    {
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        current.m_connectDatas.removeAllElements();
    }

     /**
      * Add a connect data.
      * @param connData ConnectData object.
      */
    public void addConnectData(ConnectData connData)
    {
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        current.m_connectDatas.addElement((ConnectDataAttributes)
                 connData.getCurrentAttributes());
    }

    /**
     * {@inheritDoc}
     */
    protected void setCurrentAndOriginal()
    {
        return;
    }
    
    /**
     * {@inheritDoc}
     */
    public ComponentAttributes getCurrentAttributes()
    {
        // Returns null, so the count, lookup, save and remove methods of this class would fail
        // unless a subclass supplies the attributes.
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public ComponentAttributes getOriginalAttributes()
    {
        return null;
    }
    
    /**
     * {@inheritDoc}
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
    }
    
    /**
     * {@inheritDoc}
     */
    public void setOriginalAttributes(ComponentAttributes obj)
    {
    }
    
    /**
     * Gets the UI data source of the connect data list.
     */
    public ConnectDatasUI getConnectDatasUI()
    {
        // Created lazily and reused, so every caller shares one UI data source.
        if(m_connectDatasUIDS == null)
            m_connectDatasUIDS = new  ConnectDatasUI(this);
        return m_connectDatasUIDS;
    }

    /**
     * {@inheritDoc}
     */
    public NetObjectInitializer getInitializer()
    {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public void initialize(Attributes attribute) throws AdminObjectException
    {
    }
    
    /**
     * Save the current connect data that is being edited.
     * 
     */
    public void saveCurrentService()
    {
      // Same save steps as saveCurrentConnectData, with an explicit cast of the saved attributes.
      int index = m_objectIndex;    
      m_objectIndex = -1;
      
      if (s_log.isDebugEnabled()) {
        s_log.debug ("Save current connect data at index " +index + " ="+m_connectData );
      }  
        ConnectDatasAttributes current = 
            (ConnectDatasAttributes) getCurrentAttributes();
        if(index < 0 || index > current.m_connectDatas.size())
        {
            return;
        }
        if(m_connectData == null)
        {
            return;
        }
        if(index == current.m_connectDatas.size())
        {
            current.m_connectDatas.addElement((ConnectDataAttributes)
                 m_connectData.getCurrentAttributes());
        }
        else
        {
            current.m_connectDatas.setElementAt((ConnectDataAttributes)
                m_connectData.getCurrentAttributes(), index);
        }

    }

  }
