package oracle.sysman.emo.net.config.srvc;

import oracle.net.TNSAddress.SOException;
import oracle.net.common.netObject.AddressList;
import oracle.net.config.AddressConfig;
import oracle.net.nl.NLException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVPair;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.net.common.addr.AddressFactory;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;

import org.apache.log4j.Category;

public class AddressesAttributes extends ComponentAttributes
{
    private static final Category s_log = Category.getInstance("emo.net.config.srvc");

    /**
     * field ADDRESS_LIST ( list of the service addresses )
     */
    public AddressList   m_addressList;

    /**
     * remove the address at specified index
     * @param index int
     */
    public void removeAddressAt(int index)
    {
      m_addressList.removeAddressAt(index);
    }

    /**
     * add new address into ADDRESS_LIST
     * @param addr AddressAttributes
     */
    public void addAddress(AddressAttributes addr)
    {
      // If conversion fails, toAddress returns null, and nothing is added.
      oracle.net.common.addr.Address netAddr = toAddress(addr.m_address);
      if(netAddr != null)
        m_addressList.addAddress(netAddr);
    }

    /**
     * get address for specified index. The address values are from m_addressList
     * @param index int index of th address in the m_addressList
     * @return AddressAttributes
     */
    public AddressAttributes getAddressAt(int index)
    {
      oracle.net.common.addr.Address addr = m_addressList.getAddressAt(index);
      if(s_log.isDebugEnabled())
        s_log.debug("AddressListAttributes.getAddressAt: get add at " + index );

      AddressAttributes attr = new AddressAttributes();
      attr.m_address = toProtocolAddress(addr);
      return attr;
    }

    /**
     * set address int m_addressList for specified index
     * @param addr AddressAttributes
     * @param index int
     */
    public void setAddressAt(AddressAttributes addr, int index)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("AddressListAttributes.setAddressAt: set add=["+addr.m_address.getAddress().addr+"] at " + index );

      // Replacement is a remove followed by an insert at the same index, so the list size does not
      // change.
      oracle.net.common.addr.Address netAddr = toAddress(addr.m_address);
      if(netAddr == null)
        return;
      m_addressList.removeAddressAt(index);
      m_addressList.insertAddressAt(netAddr, index);
    }

    /**
     * Builds a net Address by parsing the protocol address's NV string. It returns null on any
     * parse failure, because exceptions are only logged.
     */
    public static oracle.net.common.addr.Address toAddress(ProtocolAddress protAddr)
    {
      oracle.net.common.addr.Address addr = null;
      try
      {
        if(s_log.isDebugEnabled())
          s_log.debug("AddressListAttributes.toAddress: set add=["+protAddr.getAddress().addr+"]" );

        NVFactory nvfactory = new NVFactory();
        NVPair addrNVPair = nvfactory.createNVPair(protAddr.getAddress().addr);
        addr = new oracle.net.common.addr.Address(addrNVPair);
      }
      catch(Exception e)
      {
        if ( s_log.isDebugEnabled() )
          s_log.debug(e);
      }
      return addr;
    }


    /**
     * The reverse conversion goes through AddressConfig and AddressFactory. It returns null on any
     * failure, which callers such as AddressesUI.changeDataAt then dereference.
     */
    public static ProtocolAddress toProtocolAddress( oracle.net.common.addr.Address addr)
    {
      ProtocolAddress protAddr = null;
      try
      {
        if(s_log.isDebugEnabled())
          s_log.debug("AddressListAttributes.toProtocolAddress" );
        AddressConfig	addrConfig = new AddressConfig();
        if(s_log.isDebugEnabled())
          s_log.debug("NV STRING= "+addr.toNVString());

        // build the protocol address from the NV string of the address
        addrConfig.initFromString(addr.toNVString());
        protAddr = AddressFactory.getAddress( addrConfig );
      }
      catch(SOException e)
          {
        if ( s_log.isDebugEnabled() )
          s_log.debug(e);
      }
      catch(NLException e)
          {
        if ( s_log.isDebugEnabled() )
          s_log.debug(e);
      }
      catch(Exception e)
      {
        if ( s_log.isDebugEnabled() )
          s_log.debug(e);
      }
      if(s_log.isDebugEnabled())
        s_log.debug("AddressListAttributes.toProtocolAddress: returnung add=[" +
                    (protAddr == null ? null : protAddr.getAddress().addr) );

      return protAddr;
    }

}
