/*
 * Wraps one network address held as an AddressConfig and gives a protocol-neutral way to read,
 * edit, validate, compare and display its parameters; each subclass names its required fields
 * through getParams and the matching bundle label keys through getParamIDs. Reads go through
 * getParam, which first returns any raw value that setParam could not store and otherwise asks the
 * AddressConfig. Edits go through setParam, which reparses the address text, changes or appends
 * the pair and reinitialises the same AddressConfig object. Labels and messages come from the
 * CommonMsg bundle for the instance locale, and static helpers map protocol IDs, detailed IDs,
 * localized labels and prefixes to one another.
 */
package oracle.sysman.emo.net.common.addr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.net.TNSAddress.SOException;
import oracle.net.config.AddressConfig;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.SOExceptionConfig;
import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;
import oracle.sysman.db.rsc.net.common.CommonMsg;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.common.NetProperties;

import org.apache.log4j.Category;

public abstract class ProtocolAddress implements Validation
{
	/**
	 * Debug logging only; each message is guarded by isDebugEnabled, so no message text is built
	 * when debug is off.
	 */
	private static final Category s_log = Category.getInstance("emo.net");
	
	/**
	 * The address being edited; getParam, setParam, getProtocol and getAddress all work on this
	 * one object, and it stays null if the template constructor could not parse its format.
	 */
	AddressConfig m_addr = null;
	/**
	 * Description holding the PRESENTATION pair; only getImap and getPresentation read it, so
	 * setDescriptionConfig must be called before either of them.
	 */
	DescriptionConfig m_desc = null;
	/**
	 * Locale for every instance-level bundle lookup (labels, toString text, validation messages);
	 * defaults to the JVM default locale at construction.
	 */
	private Locale m_locale = Locale.getDefault();   
	/**
	 * Cached flags: set directly by setImap and setPresentation, and overwritten whenever getImap
	 * or getPresentation rereads the description.
	 */
	private Boolean m_imap = new Boolean("false");
	private Boolean m_presentation = new Boolean("false");
	
	// protocol ids and their detailed counterparts, in the same order
	private static final String[]
	m_protocolIDs =
	{
			"TCP"
			, "TCPS"
			, "SDP"
			, "IPC"
			, "NAMED_PIPES"
	}
	, m_protocolDetailIDs =
	{
		"TCP_DETAIL"
		, "TCPS_DETAIL"
		, "SDP_DETAIL"
		, "IPC_DETAIL"
		, "NAMED_PIPES_DETAIL"
	}
	;
	
	// advanced parameter list
	private static final String[] 
	            ADV_ADDR_PARAM = new String[0];                      // advanced adddress params
	/**
	 * Both advanced lists are empty here, so getAdvParams and getAdvParamIDs yield no fields
	 * unless a subclass overrides them, as TCPAddress does.
	 */
	private static final String[] 
	            ADV_ADDR_PARAM_IDS = new String[0];    // advanced adddress params ids

    //Indicates if the user wants to show advanced options
    private boolean m_bShowAdvParam;
    
    // values that could not be parsed into the address, keyed by param name
    protected Hashtable m_hash_invalid_NVs = new Hashtable(5);
    


    public void setDescriptionConfig(DescriptionConfig desc)
    {
    	
    	m_desc = desc;
    	
    }

    /**
     * Stores the flag without touching m_desc; getNewImap returns it, but the next getImap call
     * replaces it with what the description holds.
     */
    public void setImap(Boolean imap)
    {
    	if(s_log.isDebugEnabled())
    		s_log.debug("@@@@@@@ setIMAP() :" + imap); 
    	m_imap = imap;
    	
    }

    /**
     * True only when the description has a PRESENTATION pair whose atom is IMAP in any case,
     * because getParam(String,String) maps every other atom to POP; a missing pair or a parse
     * failure gives false.
     */
    public Boolean getImap()
    {
    	String str = getParam(m_desc.toString(),"PRESENTATION"); 
    	if ( str == null)
    		
    		m_imap = new Boolean("false");
    		    	
    	else if (str.equals("IMAP"))
    
    		m_imap = new Boolean("true");
    	    	
    	else
    		m_imap = new Boolean("false");
    	
    	if(s_log.isDebugEnabled())
    		s_log.debug("@@@@@@@@ getIMAP() :" + m_imap); 
    	
    	return m_imap;
    }

    /**
     * Returns the cached flag without rereading the description, that is the last value from
     * setImap or getImap.
     */
    public Boolean getNewImap()
    {
    	
    	return m_imap;
    }
    public void setPresentation(Boolean presentation)
    {
    	if(s_log.isDebugEnabled())
    		s_log.debug("@@@@@@@ setPresentation() :" + presentation); 
    	m_presentation = presentation;
    	
    }

    /**
     * Unlike getImap, any PRESENTATION pair counts: both the IMAP and the POP result give true,
     * and only a missing pair or a parse failure gives false.
     */
    public Boolean getPresentation()
    {
    	String str = getParam(m_desc.toString(),"PRESENTATION"); 
    	if ( str == null)
    		
    		m_presentation = new Boolean("false");
    		    	
    	else
    	
    		m_presentation = new Boolean("true");
    	
    	
    	if(s_log.isDebugEnabled())
    		s_log.debug("@@@@@@@@ getPresentation() :" + m_presentation); 
    	
    	return m_presentation;
    }
    
    /**
     * Cached value from setPresentation or the last getPresentation, with no reread.
     */
    public Boolean getNewPresentation()
    {
    	return m_presentation;
    	
    }

	/**
	 * Keeps the caller's object itself, so edits made through setParam change that same
	 * AddressConfig.
	 */
	public ProtocolAddress(AddressConfig addr)
	{
		m_addr = addr;
		m_bShowAdvParam = false;
	}

	/**
	 * Used by subclasses to start from an empty template such as IPCAddress.ADDR_FORMAT; if the
	 * template cannot be parsed the exception is only logged and m_addr stays null.
	 */
	protected ProtocolAddress(String addressFormat)
	{
		try
		{
			m_addr = new AddressConfig(addressFormat,null);
			m_bShowAdvParam = false;
		}
		catch(SOExceptionConfig e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Protocol constructor: for [" + addressFormat + "]: SOExceptionConfig thrown : " + e.getMessage());
			}
		}
	}

	/**
	 * Upper-cases the stored protocol, so an address parsed with protocol tcp reports TCP;
	 * getPrefix and equals use this value.
	 */
	public String getProtocol()
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("ProtocolAddress.getProtocol ="+m_addr.prot.toUpperCase());
		}

		return m_addr.prot.toUpperCase();
	}

	/**
	 * Returns the live object, which setParam reinitialises in place.
	 */
	public AddressConfig getAddress()
	{
		return m_addr;
	}

	// returns "IMAP" or "POP" when the named pair exists in config, otherwise null
	public String getParam(String config,String name)
	{
		String prn = null;
		// Any exception from parsing or navigation is caught below and leaves prn null, so
		// malformed text reads the same as a missing pair.
		try
		{
			NVFactory nvfactory = new NVFactory();
			NVPair descNVPair = nvfactory.createNVPair(config);
			NVNavigator nvNAvigator = new NVNavigator();
			NVPair nvp = nvNAvigator.findNVPair(descNVPair, name);
			// A present pair maps by its atom: IMAP or imap gives IMAP, anything else gives POP.
			if(nvp == null)
			 prn = null;
			 else if(nvp.getAtom().equalsIgnoreCase("IMAP"))
				prn = "IMAP";
			 else
				prn = "POP";
			  	
		    if(s_log.isDebugEnabled())
			s_log.debug("@@@@@ getParam = "+prn);
		    if(s_log.isDebugEnabled())
			s_log.debug("@@@@@ getParam = "+(nvp != null ? nvp.getAtom() : "null"));


		}
		catch(Exception e)
		{
			if(s_log.isDebugEnabled())
				{
					s_log.debug("@@@ getParam: for [" + config +"] : ExceptionConfig thrown : " + e.getMessage());
				}

		}
		return prn;
	}

	/**
	 * A value that setParam failed to store takes precedence over the address, so the user's raw
	 * input is shown and checked again instead of the older stored value; otherwise the value
	 * comes from m_addr.
	 */
	public String getParam(String name)
	{
		String splCharsValue = null;
		try{
			// Hashtable.get throws on a null name; the empty catch lets that case fall through to
			// m_addr.
			splCharsValue = (String)m_hash_invalid_NVs.get(name);
		}catch(Exception e){
		}
		
		if(splCharsValue != null){
			return splCharsValue;
		}
		
		return m_addr.getProtocolParam(name);
	}
	public String getPrefix()
	{
	  return getProtocol();
	}
	/**
	 * Updates the named pair in place or appends it if it is missing, then reinitialises m_addr
	 * from the pairs. Syntax errors leave m_addr unchanged and store the raw value as invalid,
	 * config errors also store it, while a null value is not stored. Other failures are only logged.
	 */
	public void setParam(String name, String value)
	{
		try
		{
			// Clear any earlier invalid entry first, so a value that now parses is no longer
			// shadowed in getParam; the null check is needed because Hashtable rejects null keys.
			if(name != null)
				m_hash_invalid_NVs.remove(name);
			
			NVFactory nvfactory = new NVFactory();
			// Parse the current address text afresh, so the edit starts from what m_addr holds
			// now.
			NVPair addrNVPair = nvfactory.createNVPair(m_addr.addr);
			NVNavigator nvNAvigator = new NVNavigator();
			NVPair nvp = nvNAvigator.findNVPair(addrNVPair, name);
			// Names not yet in the address are appended as new pairs, e.g. setSendBuf on the TCP
			// template, which has only HOST and PORT, adds a SEND_BUF_SIZE pair.
			if(nvp == null)
			{
				addrNVPair.addListElement(new NVPair(name,value));
				if(s_log.isDebugEnabled())
				{
					s_log.debug("Adding name"+ name + "=" + value );
				}
			}
			else
			{
				nvp.setAtom(value);
			}
			// rebuild the address from the updated pairs
			m_addr.initFromNVPair(addrNVPair);
			if(s_log.isDebugEnabled())
			{
				s_log.debug("new address = "+ m_addr);
			}
		}
		catch(SOException e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug(e);
			}
			// Hashtable cannot hold null values, so a null value is dropped instead of being
			// recorded as invalid.
			if(name != null && value !=null)
				m_hash_invalid_NVs.put(name, value);
		}
		catch(InvalidSyntaxException ise)
		{
			if(name != null && value !=null)
				m_hash_invalid_NVs.put(name, value);
		}
		catch(Exception e)
		{
			// Any other failure is only logged; the old invalid entry for name has already been
			// removed, so getParam falls back to m_addr.
			if(s_log.isDebugEnabled())
				{
					s_log.debug("ProtocolAddress:setParam: for [" + m_addr.addr +"] name="+name + " value="+value + " : ExceptionConfig thrown : " + e.getMessage());
				}
		}
	}
	
	protected Locale getLocale()
	{
		return m_locale;
	}
	
	/**
	 * Affects later labels, toString text and validation messages; no text is cached.
	 */
	public void setLocale(Locale l)
	{
		m_locale = l;
	}

	/**
	 * Names of the required address parameters; must be index-aligned with getParamIDs, since
	 * toAddressString and validate pair them by position.
	 */
	abstract public String[] getParams();

	abstract public String[] getParamIDs();
	
	/**
	 * Optional fields kept out of getParams, so validate, toAddressString and equals ignore them.
	 */
	public String[] getAdvParams()
	{
		return ProtocolAddress.ADV_ADDR_PARAM;
	}
	
	public String[] getAdvParamIDs()
	{
		return ProtocolAddress.ADV_ADDR_PARAM_IDS;
	}
	
	/**
	 * Loads the CommonMsg bundle for the instance locale and lets the subclass choose its label
	 * key.
	 */
	public String getProtocolString()
	{
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
		return getProtocolString(rb);
	}

	abstract protected String getProtocolString(ResourceBundle rb);

	public String toAddressString()
	{
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
		return toAddressStringImpl(rb);
	}
	
	/**
	 * For a TCPAddress with HOST h1 and PORT 1521 this yields the HOST_FIELD label, a colon and
	 * h1, then the PORT_FIELD label, a colon and 1521, each entry followed by a space; an unset
	 * value prints as null.
	 */
	private String toAddressStringImpl(ResourceBundle rb)
	{
		StringBuffer msg = new StringBuffer();
		String[] params = getParams();
		String[] paramIDs = getParamIDs();
		for(int i = 0; i < params.length; i++)
			msg.append(rb.getString(paramIDs[i]) + ": " + getParam(params[i]) + " ");
		return msg.toString();
	}
	
	/**
	 * Prefixes the protocol label and a colon to the text from toAddressStringImpl.
	 */
	public String toString()
	{
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
		StringBuffer msg = new StringBuffer(getProtocolString(rb) + ": ");
		msg.append(toAddressStringImpl(rb));
		return msg.toString();
	}
	
	/**
	 * Adds one entry per required parameter that is null or blank, keyed by its param ID and
	 * worded with the NO_PARAM_VALUE pattern filled with the field label; entries already in
	 * errors are kept, so several validations can collect into one table.
	 */
	public void validate(Hashtable errors)
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("ProtocolAddress.validate");
		}
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
		MessageFormat msgFmt = new MessageFormat(rb.getString("NO_PARAM_VALUE"));
		String[] params = getParams();
		String[] paramIDs = getParamIDs();
		for(int i = 0; i < params.length; i++)
		{
			String value = getParam(params[i]);
			// trim makes whitespace-only input count as missing, e.g. a HOST of three spaces adds
			// a HOST_FIELD error; a raw value held in the invalid table passes this check because
			// getParam returns it.
			if(value == null || value.trim().length() == 0)
			{
				Object[] args = { rb.getString(paramIDs[i])};
				errors.put(paramIDs[i], msgFmt.format(args));
			}
		}
		if(s_log.isDebugEnabled())
		{
			s_log.debug("ProtocolAddress.validate OUT: errors.isEmpty()="+errors.isEmpty());
		}
	}

	// get the address protocol prefix for the given address protocol id
	public static String getProtocolPrefix(String protocolID)
	{
		// protocolID must not be null, and unknown IDs give null; the ID NAMED_PIPES maps to the
		// prefix NMP, which AddressFactory.getAddress accepts.
		if(protocolID.equalsIgnoreCase("TCP"))
			return TCPAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("TCPS"))
			return TCPSAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("IPC"))
			return IPCAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("NAMED_PIPES"))
			return NamedPipeAddress.PROTOCOL_PREFIX;
                if(protocolID.equalsIgnoreCase("SDP"))
                        return SDPAddress.PROTOCOL_PREFIX;
		return null;
	}
	
        // get the available address protocol str for the given locale and net properties
        public static String[] getAvailableProtocolStrs(Locale locale, NetProperties netProps)
        {
           // Turns the supported IDs into their localized labels, keeping their order.
           return ProtocolAddress.getProtocolStrs(locale, ProtocolAddress.getAvailableProtocolIDs(locale, netProps));
        }

	// Get the address protocol IDs, based on network properties
        public static String[] getAvailableProtocolIDs(Locale locale, NetProperties netProps)
        {
            // Support is read per protocol from netProps, and the list keeps the fixed order TCP,
            // TCPS, IPC, NAMED_PIPES, SDP.
            ArrayList suppProtIds = new ArrayList();      
            if (netProps != null)
            {
                String support = netProps.getProperty("TCP");
                // Case-insensitive match, so yes, Yes and YES all enable the protocol; any other
                // value or a missing property leaves it out, and the result may be empty.
                if (support != null && support.toUpperCase().equals("YES"))
                    suppProtIds.add("TCP");
                
                support = netProps.getProperty("TCPS");
                if (support != null && support.toUpperCase().equals("YES"))
                    suppProtIds.add("TCPS");
                
                support = netProps.getProperty("IPC");
                if (support != null && support.toUpperCase().equals("YES"))
                    suppProtIds.add("IPC");

                // The property is keyed NMP but the returned ID is NAMED_PIPES, matching
                // m_protocolIDs and the bundle keys.
                support = netProps.getProperty("NMP");
                if (support != null && support.toUpperCase().equals("YES"))
                    suppProtIds.add("NAMED_PIPES");
                
                support = netProps.getProperty("SDP");
                if (support != null && support.toUpperCase().equals("YES"))
                    suppProtIds.add("SDP");
            }   
            else
            {
                // Without properties only TCP is offered.
                suppProtIds.add("TCP");
            }

            String[] protocolOptionIDs = new String[suppProtIds.size()];
            suppProtIds.toArray(protocolOptionIDs);

            return protocolOptionIDs;
        }
        
	// get the available address protocol str for the given locale
        public static String[] getAvailableProtocolStrs(Locale locale)
	{
            // Labels for all five protocol IDs, in m_protocolIDs order.
            return ProtocolAddress.getProtocolStrs(locale, ProtocolAddress.m_protocolIDs);
		
	}

	// get the address protocol str for the given locale and id
	public static String getProtocolStr(Locale locale, String id)
	{
		// ResourceBundle.getString throws MissingResourceException if id is not a bundle key.
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
		return rb.getString(id);
	}

	// given the address protocol ids get the resource bundle protocols
        private static String[] getProtocolStrs(Locale locale, String[] ids)
        {
            if(s_log.isDebugEnabled())
            {
                s_log.debug("ProtocolAddress.getProtocolStrs IN");
            }
            String[] availableProts = new String[ids.length];
            if(s_log.isDebugEnabled())
            {
                s_log.debug("Total avail prots =" + ids.length);
            }
            ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
            if(s_log.isDebugEnabled())
            {
                s_log.debug("Adding prots");
            }
            // Each ID is used directly as a bundle key, so a missing key makes the whole call
            // throw.
            for(int i = 0; i < ids.length; i++)
                    availableProts[i] = rb.getString(ids[i]);
            if(s_log.isDebugEnabled())
            {
                s_log.debug("ProtocolAddress.getProtocolStrs OUT");
            }
            return availableProts;
                
        }
		
	
	// get the address protocol id for the given address protocol string 
	public static String getProtocolID(String protStr, Locale locale)
	{
		// Reverse of getProtocolStr: an exact, case-sensitive comparison with each label in this
		// locale, so a label from another locale or unknown text gives null.
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
		for(int i = 0; i < m_protocolIDs.length; i++)
			if(protStr.equals(rb.getString(m_protocolIDs[i])))
				return m_protocolIDs[i];
		return null;
	}
	
	
	// get the address protocol prefix for the given detailed address protocol id
	public static String getProtocolPrefixForDetailedID(String protocolID)
	{
		// Same mapping as getProtocolPrefix, keyed by the detailed IDs; unknown IDs give null.
		if(protocolID.equalsIgnoreCase("TCP_DETAIL"))
			return TCPAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("TCPS_DETAIL"))
			return TCPSAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("IPC_DETAIL"))
			return IPCAddress.PROTOCOL_PREFIX;
		if(protocolID.equalsIgnoreCase("NAMED_PIPES_DETAIL"))
			return NamedPipeAddress.PROTOCOL_PREFIX;
                if(protocolID.equalsIgnoreCase("SDP_DETAIL"))
                        return SDPAddress.PROTOCOL_PREFIX;        
	
		return null;
	}
	
	// get the available detailed address protocol str for the given locale
	public static String[] getAvailableDetailedProtocolStrs(Locale locale)
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("ProtocolAddress.getProtocolStr IN");
		}
		// Labels for all five detailed IDs, index-aligned with m_protocolDetailIDs.
		String[] availableProts = new String[m_protocolDetailIDs.length];
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Total avail prots =" + m_protocolDetailIDs.length);
		}
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Adding prots");
		}
		for(int i = 0; i < m_protocolDetailIDs.length; i++)
			availableProts[i] = rb.getString(m_protocolDetailIDs[i]);
		if(s_log.isDebugEnabled())
		{
			s_log.debug("ProtocolAddress.getProtocolStr OUT");
		}
		return availableProts;
	}
		
	
	// get the detailed address protocol id for the given detailed address protocol string 
	public static String getDetailedProtocolID(String detailedProtStr, Locale locale)
	{
		// Exact match against each detailed label in this locale; null when none matches.
		ResourceBundle rb = ResourceBundle.getBundle(CommonMsg.class.getName(), locale);
		for(int i = 0; i < m_protocolDetailIDs.length; i++)
			if(detailedProtStr.equals(rb.getString(m_protocolDetailIDs[i])))
				return m_protocolDetailIDs[i];
		return null;
	}
	
	/**
	 * Equal when the protocols and every required parameter listed by this object's getParams
	 * match ignoring case; advanced parameters are not compared.
	 */
	public boolean equals(ProtocolAddress addr)
	{
	    if(addr == null)
		return false;
		
	    if(this == addr)
		return true;

	    try
	    {
		// compare protocols
		String value1 = getProtocol();
		String value2 = addr.getProtocol();
					
                // Accepts both values null or a case-insensitive match, so HOST Db1 and db1
                // compare equal, while null and an empty string do not.
                if((value1 == null && value2 == null) ||
                   (value1 != null && value1.equalsIgnoreCase(value2)) || 
                   (value2 != null && value2.equalsIgnoreCase(value1)))
                {
                     // fall through
                }
	        else
                     return false;
	        
		// compare params
	        String[] params = getParams();
		
 		for(int i = 0; i < params.length; i++)
		{
		    value1 = getParam(params[i]);
		    value2 = addr.getParam(params[i]);
		    
	            if((value1 == null && value2 == null) || 
                       (value1 != null && value1.equalsIgnoreCase(value2)) ||
                       (value2 != null && value2.equalsIgnoreCase(value1)))  
	            {
		        // fall through
	            }
                    else	            
		        return false;
                }
		
		return true;
	    }
	    catch(Exception e)
	    {
	        // Any exception, such as a null m_addr in either object, makes the addresses unequal.
	        return false;
	    }
	}

	/**
	 * Only stores a display flag; nothing in this class changes behaviour on it.
	 */
	public boolean getShowAdvancedOptions()
	{
		return m_bShowAdvParam;
	}

	public void setShowAdvancedOptions(boolean value)
	{
		m_bShowAdvParam = value;
	}

	public static void main(String[] args)
	{
	}
}
