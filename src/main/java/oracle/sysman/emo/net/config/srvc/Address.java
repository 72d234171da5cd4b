/*
 * Wraps one protocol address as an editable network object for the address create and edit pages.
 * The constructor installs empty AddressAttributes as both the current and original attributes.
 * getProtocolAddress reads m_address from the current attributes, so header, validation and
 * comparison all need that field set first. initializedWithAttributes clears the modified flag and
 * marks the object initialized, while initialize itself does nothing. getTitle places getHeader's
 * text into the generic TITLE message.
 */
package oracle.sysman.emo.net.config.srvc;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.addr.IPCAddress;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.common.addr.TCPAddress;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

import org.apache.log4j.Category;

public class Address extends NetworkObject implements NetObjectInitializer
{
    // attributes/accessors //////////////////////////////////////////////////

    // logger
    private static final Category s_log   = 
        Category.getInstance("emo.net.config.srvc");

    
    // constructors //////////////////////////////////////////////////////////

    /**
     * Constructs a new Address object.
     */
    public Address()
    {
        setCurrentAttributes(new AddressAttributes());
        setOriginalAttributes(new AddressAttributes());
    }


    public void initializedWithAttributes()
    {
        setModified(false);
        setInitialized(true);
    }

    
    public ProtocolAddress getProtocolAddress() 
    {
        return ((AddressAttributes)getCurrentAttributes()).m_address;
    }
    

    // NetObjectInitializer interface implementation /////////////////////////

    public NetObjectInitializer getInitializer() {return this;}


    /**
     * Ignores the given attributes; the address is read only from the current attributes set up by
     * the constructor.
     */
    public void initialize(Attributes attributes)
        throws AdminObjectException
    {
    }

        
    // object accessors //////////////////////////////////////////////////////
    
    /**
     * Returns the localized page title for this object.
     *
     * @return The page title.
     */    
    public String getTitle()
    {
        String[] args = new String[1];
        args[0] = getHeader();
        return MessageFormat.format(ResourceBundle
              .getBundle(SDKUIMsg.class.getName(), getLocale())
                .getString("TITLE"), args);
    }

    public String getHeader()
    {
        // In create mode the header is a fixed message. Otherwise the edit message's {0} is filled
        // with the address's protocol string, which needs a non-null protocol address.
        ResourceBundle rb = ResourceBundle
            .getBundle(CommonMsg.class.getName(), getLocale());
        String header = null;
        
        if (isCreating())
            return rb.getString("ADDR_PAGE_HDR_CREATE");
        else
        {
            MessageFormat msgFmt =
                new MessageFormat(rb.getString("ADDR_PAGE_HDR_EDIT"));
            Object[] args = new Object[1];
            args[0] = getProtocolAddress().getProtocolString();
            return msgFmt.format(args);
        }
    }
    
    // validation ////////////////////////////////////////////////////////////

    /**
     * Validates this address object.  This method overrides the inherited
     * validate() method to validate the protocol address.
     *
     * @param   errors
     *          Container for any errors found during validation.
     *
     * @see oracle.sysman.emo.net.config.NetworkObject#validate(java.util.Hashtable)
     */    
    public void validate(Hashtable errors)
    {
        if (s_log.isDebugEnabled())
          s_log.debug("Address.validate IN");
        
        // The locale is pushed to the protocol address before validating so that its messages use
        // this object's locale; any errors go into the caller's table.
        getProtocolAddress().setLocale(getLocale());
        getProtocolAddress().validate(errors);

        if (s_log.isDebugEnabled())
          s_log.debug("Address.validate OUT: errors.isEmpty()=" + errors.isEmpty());
    } 
	
	/**
	 * Overloads rather than overrides equals(Object), so callers typed on Object, such as
	 * collections, do not use it. Two TCP addresses match when HOST agrees ignoring case and PORT
	 * agrees exactly: "DBHOST":"1521" equals "dbhost":"1521" but not "dbhost":"01521". Two IPC
	 * addresses match on an equal KEY. Mixed or other protocols, or any missing parameter, give
	 * false, and the argument must not be null.
	 */
	public boolean equals(Address address){
		boolean result= false;
        ProtocolAddress currentProtAddress = getProtocolAddress();
        ProtocolAddress paramProtAddress = address.getProtocolAddress();
        
        if(currentProtAddress instanceof TCPAddress && paramProtAddress instanceof TCPAddress && currentProtAddress != null && paramProtAddress !=null){
            String currentHost = currentProtAddress.getParam("HOST");
            String currentPort = currentProtAddress.getParam("PORT");
            String paramHost = paramProtAddress.getParam("HOST");
            String paramPort = paramProtAddress.getParam("PORT");
            
            if(currentHost != null && currentPort != null && paramHost != null && paramPort != null){
                if(currentHost.equalsIgnoreCase(paramHost) && currentPort.equals(paramPort))
                    result = true;
            }
        }
        if(currentProtAddress instanceof IPCAddress  && paramProtAddress instanceof IPCAddress  && currentProtAddress != null && paramProtAddress !=null){
            String currentKey = ((IPCAddress)currentProtAddress).getKey();
            String paramKey = ((IPCAddress)paramProtAddress).getKey();
            
            if(currentKey != null && paramKey != null){
                if(currentKey.equals(paramKey))
                    result = true;
            }
        }
    
		return result; 
	} 


}
