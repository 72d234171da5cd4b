package oracle.sysman.emo.net.config.srvc;

import oracle.net.common.netObject.AddressList;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.net.common.addr.AddressFactory;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.ComponentNetworkObject;
import oracle.sysman.emo.net.config.NetObjectInitializer;

import org.apache.log4j.Category;

/**
 * Adapter over the ADDRESS_LIST of the parent net service. It keeps no address list of its own:
 * every read and write goes through the parent's current or original attributes.
 */
public class Addresses extends ComponentNetworkObject implements NetObjectInitializer
{
    private static final Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * Address class name.
     */
    public static final String ADDRESS_CLASS     = Address.class.getName();


    /**
     * The address object last opened for editing. saveCurrentAddress writes its current attributes
     * back into the list.
     */
    private Address             m_addrItem        = null;
    /**
     * UI datasource for the Protocol list, holding Protocol items.
     */
    private AddressesUI       m_addressesUIDS  = null;

    /**
     * Index of the address object for which values found in
     * m_addrItem, 
     */
    protected int               m_objectIndex     = -1;

    /**
     * return number of addresses
     * @return int
     */
    public int getAddressesCount()
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      return current.m_addressList.getNumAddresses();
    }

    /**
     * Retrieves the address object for a given address attributes object.
     * @param curr address attributes object for which the address object should be returned.
     * @return the address object.
     */
    protected Address getAddressObject( AddressAttributes curr )
    {
	// Any AdminObjectException ends in null instead of propagating, so callers must handle a null
	// address object.
	try
	{
            NetServiceAdminObject netService  = (NetServiceAdminObject)getParentAdminObject();
            // A null argument means a new address. Its protocol comes from the protocol currently
            // selected on the parent service.
            if (curr==null) // create new entry
            {
		m_addrItem = (Address) AdminObjectFactory.getObjectForCreate( ADDRESS_CLASS, netService.getContext() );
		// create a new address of a specified type.
		String protPrefix = ProtocolAddress.getProtocolPrefix(netService.getSelectedProtocolID());
		curr = new AddressAttributes();
		curr.m_address = AddressFactory.getAddress( protPrefix );
	    }
            else // get existing address
            {
		// An existing entry is looked up by the name held in its attributes.
		m_addrItem = (Address) AdminObjectFactory.getExistingObject( ADDRESS_CLASS, curr.name, netService.getContext(), false );
	    }

            // The same attributes object becomes the original, and a clone becomes the current.
            // Edits then change only the clone, and the original stays for comparison.
            initAddressObject( m_addrItem, curr );
	}
	catch(AdminObjectException e)
	{
	    return null;
	}

        return m_addrItem;
    }

    /**
     * initializes address object
     * @param addressObj Address object address object to be initialized.
     * @param curr address attributes object that stores attributes used to initialize address object.
     */
    protected static final void initAddressObject( Address addressObj, AddressAttributes curr )
    {
	// Order matters: the original is set before the clone is installed as current, and only then
	// is the object marked as initialized.
	addressObj.setOriginalAttributes(curr);
	addressObj.setCurrentAttributes((AddressAttributes)curr.clone());
	addressObj.initializedWithAttributes();
    }

    /**
     * Creates new Address instance to process a new address infor to add
     * to the listener ADDRESSES list
     * @return the address instance
     */
    public Address getNewAddress()
    {
        Address address = getAddressObject(null);
        // Must run after the address is created. The index is the current list size, for example 3
        // for a three-entry list, so the next save appends instead of replacing.
        m_objectIndex = getAddressesCount();
        return address;
    }

    /**
     * get the address object for specified index
     * @param index index of the address attribute value
     * @return the address object
     */
    public Address getAddressObjectAt(int index)
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      // Only the upper bound is checked, so a negative index is passed on to the list.
      if ( index >= current.m_addressList.getNumAddresses())
        return null;
      AddressAttributes curr =current.getAddressAt(index);
      // Recording the index here pairs the next saveCurrentAddress with this entry.
      m_objectIndex = index;
      m_addrItem = getAddressObject( curr );
      if ( s_log.isDebugEnabled())
        s_log.debug("Current address at index " + m_objectIndex +" ="+m_addrItem );
      return m_addrItem;
    }

    /**
     * get the address at specified index
     * @param index
     * @return AddressAttributes of a specified index
     */
    public AddressAttributes getAddressAt(int index)
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      if ( index >= current.m_addressList.getNumAddresses())
        return null;
     return current.getAddressAt(index);
    }

    /**
     * insert the address at specified index into ADDRESSES list
     * @param addr of type Address
     * @param index int specified index
     */
    public void insertAddressAt(int index, Address addr)
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      AddressList list = current.m_addressList;
      // Below the size, the address is inserted before the existing entry. At exactly the size, it
      // is appended. Any larger index is ignored without notice.
      if ( index < list.getNumAddresses() )
      {
        if ( s_log.isDebugEnabled())
          s_log.debug("Address " + AddressesAttributes.toAddress(addr.getProtocolAddress()) +" is being inserted at " + index );
        list.insertAddressAt(AddressesAttributes.toAddress(addr.getProtocolAddress()), index);
        // The whole table is rebuilt, since every row after the insert point has moved.
        getAddressesUI().refreshRows();
      }
      else if ( index == list.getNumAddresses() )
      {
        if ( s_log.isDebugEnabled())
          s_log.debug("Address " + addr +" is being inserted at the end" );
        addAddress(addr);
        getAddressesUI().refreshRows();
      }
    }

    /**
     * saves the currnet address object stored at index "m_objectIndex" within the ADDRSS_LIST attribute
     * note, that the only address within ADDRESS_LIST can be changed
     * hence the index in ADDRESS_LIST attr is less or equal to the size of ADDRESS_LIST attr
     */
    public void saveCurrentAddress()
    {
        // The index is cleared before saving, so a second save without opening an address again
        // does nothing.
        int index = m_objectIndex;
      m_objectIndex = -1;
      if ( s_log.isDebugEnabled())
        s_log.debug("Save address at index " + index +" ="+m_addrItem );
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      // An index of -1 (no address opened since the last save) is ignored.
      if ( index >= 0 && index <= current.m_addressList.getNumAddresses() && m_addrItem != null )
      {
        if ( index == current.m_addressList.getNumAddresses() )
        {
          // need to add new address
          current.addAddress( (AddressAttributes)m_addrItem.getCurrentAttributes());
          // The UI row is added after the list grows, because itemAdded reads the new last entry
          // by count. An address that could not be converted is not added, so no row is added.
          if ( index < current.m_addressList.getNumAddresses() )
            getAddressesUI().itemAdded();
        }
        else
        {
          // need to update existing
          current.setAddressAt( (AddressAttributes)m_addrItem.getCurrentAttributes(), index);
          getAddressesUI().itemChangedAt(index);
        }
      }
    }

    /**
     * remove the address from the ADDRESS_LIST attribute at the specified "index"
     * @param index int index of the address attribute value
     */
    public void removeAdressAt(int index)
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      if ( s_log.isDebugEnabled())
        s_log.debug( "Size of the addresses list " + current.m_addressList.getNumAddresses());
      // Out-of-range indexes are ignored. The list and the UI rows are removed at the same index,
      // which keeps them aligned.
      if ( index >= current.m_addressList.getNumAddresses())
        return;
      if ( s_log.isDebugEnabled())
      {
        AddressAttributes curr =current.getAddressAt(index);
        s_log.debug("Removing address: "+ curr.toString());
      }
      current.removeAddressAt(index);
      getAddressesUI().removeItemAt(index);
    }

    /**
     * add new address to the ADDRES_LIST attribute
     * @param addr Address
     */
    public void addAddress(Address addr)
    {
      AddressesAttributes current = (AddressesAttributes)getCurrentAttributes();
      // Only the list is changed here. Callers must refresh the UI rows themselves.
      current.addAddress((AddressAttributes)addr.getCurrentAttributes());
    }

    /**
     * overriden method from ComponentNetworkObject
     *
     */
    protected void setCurrentAndOriginal()
    {
	if( s_log.isDebugEnabled() )
	    s_log.debug( "In Addresses: setCurrentAndOriginal" );
        // set current and original attr here .
        NetServiceAdminObject connData = (NetServiceAdminObject)getParentAdminObject();

        NetServiceAttributes curConnDataAttr  = (NetServiceAttributes)connData.getCurrentAttributes();
        // Both current and original get an empty AddressesAttributes when missing. Otherwise the
        // getters would return null and the counting code would fail.
        if (curConnDataAttr.m_connectData.m_addresses == null) {
            curConnDataAttr.m_connectData.m_addresses = new AddressesAttributes();
        }
	if( s_log.isDebugEnabled() )
	    s_log.debug( "Curr m_addresses=" + curConnDataAttr.m_connectData.m_addresses );

        NetServiceAttributes origConnDataAttr = (NetServiceAttributes)connData.getOriginalAttributes();
        if (origConnDataAttr.m_connectData.m_addresses == null) {
            origConnDataAttr.m_connectData.m_addresses = new AddressesAttributes();
        }
	if( s_log.isDebugEnabled() )
	    s_log.debug( "Orig m_addresses=" + origConnDataAttr.m_connectData.m_addresses );
    }

    /**
     * overriden method from ComponentNetworkObject
     * @return ComponentAttributes
     */
    public ComponentAttributes getCurrentAttributes()
    {
	if( s_log.isDebugEnabled() )
	    s_log.debug( "In Addresses: getCurrentAttributes" );
        NetServiceAdminObject connData = (NetServiceAdminObject)getParentAdminObject();
        return ((NetServiceAttributes)connData.getCurrentAttributes()).m_connectData.m_addresses;
    }

    /**
     * overriden method from ComponentNetworkObject
     * @return ComponentAttributes
     */
    public ComponentAttributes getOriginalAttributes()
    {
        NetServiceAdminObject connData = (NetServiceAdminObject)getParentAdminObject();
        return ((NetServiceAttributes)connData.getOriginalAttributes()).m_connectData.m_addresses;
    }

    /**
     * overriden method from ComponentNetworkObject
     * @param obj ComponentAttributes
     */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
        NetServiceAdminObject connData = (NetServiceAdminObject)getParentAdminObject();
        ((NetServiceAttributes)connData.getCurrentAttributes()).m_connectData.m_addresses = (AddressesAttributes)obj;
    }

    /**
     * overriden method from ComponentNetworkObject
     * @param obj ComponentAttributes
     */
    public void setOriginalAttributes(ComponentAttributes obj)
    {
	if( s_log.isDebugEnabled() )
	    s_log.debug( "In Addresses: setOriginalAttributes" );
        NetServiceAdminObject connData = (NetServiceAdminObject)getParentAdminObject();
        ((NetServiceAttributes)connData.getOriginalAttributes()).m_connectData.m_addresses = (AddressesAttributes)obj;
    }

    /**
     * returns the datasource holding Protocols list.
     */
    public AddressesUI getAddressesUI()
    {
	if (m_addressesUIDS == null)
	{
	    m_addressesUIDS = new AddressesUI(this);
	}
	return m_addressesUIDS;
    }

    /**
     * Overriden method from ComponentNetworkObject
     */
    public NetObjectInitializer getInitializer() {
        return this;
    }

    /**
     * implementation of NetObjectInitializer interface
     * @param atts Attributes
     * @throws AdminObjectException
     */
    public void initialize(Attributes atts) throws AdminObjectException
    {
	// Any population failure is rethrown as an AdminObjectException that carries only the message.
	if( s_log.isDebugEnabled() )
	    s_log.debug( "In Addresses: initialize" );
	try
	{
	    getAddressesUI().populate();
	}
	catch(Exception e)
	{
	    throw new AdminObjectException( e.getMessage());
	}
    }

    /**
     * implementation of NetObjectInitializer interface
     */
    public void initCreating()
    {
	if( s_log.isDebugEnabled() )
	    s_log.debug( "In Addresses: initCreating" );
	try
	{
	    // When a new service is being created, the original is set to a copy of the current. Both
	    // start out equal, so later edits show as changes. Failures are dropped without notice.
	    setOriginalAttributes( (ComponentAttributes)getCurrentAttributes().clone());
	    getAddressesUI().populate();
	}
	catch(Exception e)
	{
	}
    }
    /**
     * Retrieves the selected index.
     */
    public int getSelectedIndex()
    {
        AddressesUI ds = getAddressesUI();
        return ds.getSelectedIndex();
    }
    /**
     * Sets the selected index.
     */
    public void setSelectedIndex(int index)
    {
        AddressesUI ds = getAddressesUI();
        ds.setSelectedIndex(index);
    }

}
