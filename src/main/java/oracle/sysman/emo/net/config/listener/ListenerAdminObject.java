/*
 * Backs the web page that creates or edits one network listener: it wraps a ListenerBean held as
 * current and original attributes, and its getters and setters cast to that bean and delegate to
 * the current one. Editing starts in initialize, which copies the named listener from the shared
 * Listeners collection stored under the LISTENERS context attribute. Creation starts in
 * initCreating or initializeCreating, and both paths rebuild the protocol drop-down list. validate
 * and validateWebIOHandle fill a shared error table keyed by field, and commit marks the listener
 * modified in that same Listeners collection. Helper methods compare current and original
 * addresses and pull ports and keys out of them for the page.
 */
package oracle.sysman.emo.net.config.listener;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.net.config.ListenerException;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.clone.DBCloneCommonMsg;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.admObj.BaseAttributes;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.common.ValidateWebIO;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.NetObjectInitializer;
import oracle.sysman.emo.net.config.NetworkObject;

/**
 * Returns itself from getInitializer, so one instance serves as both the edited object and its
 * initializer.
 */
public class ListenerAdminObject extends NetworkObject
  implements NetObjectInitializer, ValidateWebIO
{
  static private final Log4jLogger s_log =
                              Log4jLogger.getInstance("netadmin " +
                              ListenerAdminObject.class.getName());

  /**
   * Both attribute sets start as empty ListenerBean instances, so the casts in the accessors below
   * succeed even before initialize or initCreating runs.
   */
  public ListenerAdminObject()
  {
    setCurrentAttributes(new ListenerBean());
    setOriginalAttributes(new ListenerBean());
  }

  /**
   * Fills attr from the listener of the same name in the shared Listeners collection; attr must be
   * a ListenerBean or the cast below fails with ClassCastException.
   */
  public void initialize(Attributes attr) throws AdminObjectException
  {
	initializeProtocols();
    //gets the corresponding edit listener
    Listeners listeners =(Listeners)getContext().getContextAttribute("LISTENERS");
	ListenerBean origListenerBean = null;
	try
	{
		// A lookup failure is only logged here; it then surfaces as the null-bean
		// AdminObjectException below, so a missing listener and a failed lookup end the same way.
		origListenerBean = listeners.getListener(attr.name);
	}
	catch(Exception e)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("ListenersAdminObject: Error while trying to get listener   "+ attr.name);
		}
	}
	if (origListenerBean == null)
	{
		throw new AdminObjectException("The original listener bean of name " +attr.name + " is null");
	}
	ListenerBean attrListenerBean = (ListenerBean)attr;

	try
	{
		attrListenerBean.initialize(origListenerBean);
	}
	catch (ListenerException e)
	{
		// Only the message of the ListenerException is carried into the wrapper, so its errno is
		// not passed on.
		throw new AdminObjectException(e.getMessage());
	}
  }

  /**
   * Used when a new object is derived from an existing one: after the superclass setup, a clone of
   * the other object's original attributes becomes our original attributes.
   */
  protected void initializeCreating(BaseAdminObject originalAdminObject)
  {
	  if (s_log.isDebugEnabled())
		s_log.debug("ListenerAdminObject.initializeCreating IN ");
	super.initializeCreating(originalAdminObject);
	BaseAttributes ourObjectCurrentAttributes = (BaseAttributes)originalAdminObject.getOriginalBaseAttributes();
	setOriginalBaseAttributes((BaseAttributes)ourObjectCurrentAttributes.clone());
	// Rebuilding the protocol list also resets the selected protocol to the first available one.
	initializeProtocols();

	if (s_log.isDebugEnabled())
		s_log.debug("ListenerAdminObject.initializeCreating OUT ");
  }

  /**
   * Starts a blank listener: the new bean becomes the current attributes and a clone of it the
   * original, so both sides begin from the same bean state.
   */
  protected void initCreating()
  {
    try
    {
	initializeProtocols();
      ListenerBean tmpBean = new ListenerBean(getWebContext(), null );
      setCurrentAttributes(tmpBean);
      setOriginalAttributes((Attributes)tmpBean.clone());
    }

    catch(ListenerException e)
    {
	// On ListenerException the attributes keep the empty beans set by the constructor; the error
	// is only logged, and the protocol list was already built before the failure.
	if (s_log.isDebugEnabled())
		s_log.debug("ListenerException thrown when creating a listener bean==>erro#=" + e.errno);
    }
  }

  public NetObjectInitializer getInitializer()
  {
    return this;
  }


  /**
   * The superclass commit runs first; only afterwards is the listener flagged in the shared
   * Listeners collection, and a failure there is only logged, so commit still returns normally.
   */
  public void commit(WebIOHandler ioHandler) throws AdminObjectException
  {

	super.commit(ioHandler);
	Listeners listeners =(Listeners)getContext().getContextAttribute("LISTENERS");
	try
	{
		//mark the listener as modified so that it gets written to the persistent store
		listeners.setListenerModified(getName(),ioHandler.getHttpServletRequest());
	}
	catch(Exception e)
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug("ListenerAdminObject: Error while trying to update the status of listener "+ getName());
		}
	}
  }


/*********** Other methods ***********************/

/* proctocols drop down contetn variables */
	public ListDataObjectList m_availableProtsChoiceInfo;

	/**
	 * Holds the ID picked in the protocol drop-down; it stays null if no protocol was available
	 * when initializeProtocols first ran, and later runs that find none keep the old value.
	 */
	private String m_selectedProtID; //this will be initialized to the first of available prots

	public  ListDataObjectList  getProtocolsChoiceInfo()
	{
		return  m_availableProtsChoiceInfo;
	}

	public String getSelectedProtocolID()
	{

		if(s_log.isDebugEnabled())
			s_log.debug("getSelectedProtocol :" + m_selectedProtID);

		return  m_selectedProtID;
	}

	/**
	 * Marks the object modified only when the ID differs; the comparison calls equals on the
	 * stored ID, so initializeProtocols must have set one first.
	 */
	public void setSelectedProtocolID(String prot)
	{
		if(!m_selectedProtID.equals(prot))
			setModified(true);

		if(s_log.isDebugEnabled())
			s_log.debug("setSelectedProtocol :" + prot);

		m_selectedProtID = prot;
	}

	/**
	 * Rebuilds the protocol drop-down from the IDs ProtocolAddress reports for this locale and the
	 * context's net properties, adding one DictionaryData per ID with the raw ID as value and the
	 * localized name as text.
	 */
	private void initializeProtocols()
	{
			if (s_log.isDebugEnabled())
				s_log.debug("ListenerAdminObject.initializeProtocols IN");

		WebConfigContext  context = getWebContext();
	    NetProperties props = null;
	    // Without a web context the lookup is made with null properties.
	    if (context != null)
	    {
	       props = context.getNetProperties();
	    }

			if (s_log.isDebugEnabled())
				s_log.debug("get avail prots");

		String[] availableProtIDs = ProtocolAddress.getAvailableProtocolIDs(getLocale(), props);

			if (s_log.isDebugEnabled())
				s_log.debug("avail prots=" + availableProtIDs);

		m_availableProtsChoiceInfo = new ListDataObjectList();

		for(int i = 0; i < availableProtIDs.length; i++){
			DictionaryData item = new DictionaryData();

			item.put("netValueKey", availableProtIDs[i]); //as the protocolType string used as value of the drop down is not translated, it msut come out as is out of resource bundle. Hence its key is forced as netValueKey
			item.put("netTextKey", ProtocolAddress.getProtocolStr(getLocale(), availableProtIDs[i]));

			m_availableProtsChoiceInfo.addItem(item);
		}
			if (s_log.isDebugEnabled())
			{
				s_log.debug("#avail prots=" + availableProtIDs.length);
			}
			// With IDs A and B the selection becomes A, replacing any earlier pick; with none the
			// old selection is kept.
			if (availableProtIDs.length > 0)
				m_selectedProtID = availableProtIDs[0];
			if (s_log.isDebugEnabled())
				s_log.debug("ListenerAdminObject.initializeProtocols OUT");
	}

	public void setObjectName(String name)
	{
		((ListenerBean)getCurrentAttributes()).setName(name);
	}
	public String getObjectName()
	{
		return ((ListenerBean)getCurrentAttributes()).getName();
	}
	public Boolean getPresentation()
	{
		return ((ListenerBean)getCurrentAttributes()).getPresentation();
	}
	public void setPresentation(Boolean presentation)
	{
		((ListenerBean)getCurrentAttributes()).setPresentation(presentation);
	}
	public Boolean getIMAP()
	{
		return ((ListenerBean)getCurrentAttributes()).getIMAP();
	}
	public void setIMAP(Boolean imap)
	{
		((ListenerBean)getCurrentAttributes()).setIMAP(imap);
	}
	public String getLogFile()
	{
		return ((ListenerBean)getCurrentAttributes()).getLogFile();
	}
	/**
	 * Unlike the status setters, the file and trace-level setters pass values straight through
	 * without touching the modified flag.
	 */
	public void setLogFile(String file)
	{
		((ListenerBean)getCurrentAttributes()).setLogFile(file);
	}
	public boolean getLoggingStatus()
	{
		return ((ListenerBean)getCurrentAttributes()).getLoggingStatus();
	}
	/**
	 * The old status is read before the bean is updated; swapping these two steps would always
	 * compare equal values and never set the modified flag. setTracingStatus and
	 * setPasswordReqdStatus follow the same order.
	 */
	public void setLoggingStatus( boolean status )
        {
		if (getLoggingStatus() != status) setModified(true);
		((ListenerBean)getCurrentAttributes()).setLoggingStatus(status);
	}
	public String getTraceFile()
	{
		return ((ListenerBean)getCurrentAttributes()).getTraceFile();
	}
	public void setTraceFile( String file )
	{
		((ListenerBean)getCurrentAttributes()).setTraceFile(file);
	}

	public String[] getTraceLevelStrs()
	{
		return ((ListenerBean)getCurrentAttributes()).getTraceLevelStrs(getLocale());
	}

	public String getTraceLevelStr()
	{
		return ((ListenerBean)getCurrentAttributes()).getTraceLevelStr(getLocale());
	}
	public void setTraceLevelStr(String level)
	{
		((ListenerBean)getCurrentAttributes()).setTraceLevelStr(getLocale(),level);
	}
	public boolean getTracingStatus()
	{
		return ((ListenerBean)getCurrentAttributes()).getTracingStatus();
	}
	public void setTracingStatus( boolean status )
	{
		if (getTracingStatus() != status) setModified(true);
		((ListenerBean)getCurrentAttributes()).setTracingStatus(status);
	}
	public boolean isChangingPassword()
	{
		return ((ListenerBean)getCurrentAttributes()).isChangingPassword();
	}
	public boolean getPasswordReqdStatus()
	{

		return ((ListenerBean)getCurrentAttributes()).getPasswordReqdStatus();
	}
	public void setPasswordReqdStatus(boolean value )
	{
		if (getPasswordReqdStatus() != value) setModified(true);

		((ListenerBean)getCurrentAttributes()).setPasswordReqdStatus(value);
	}
	public String getStoredEncryptedPassword()
	{
	    return ((ListenerBean)getCurrentAttributes()).getStoredEncryptedPassword();
	}
    public boolean getOldPasswordDisabled()
    {
        return ((ListenerBean) getCurrentAttributes()).getOldPasswordDisabled();
    }
	/**
	 * Compares by calling equals on the stored old password, so the bean must return a non-null
	 * value here; setSecretNewPassword works the same way, while the confirm setter never sets the
	 * modified flag.
	 */
	public void setSecretOldPassword(String value )
	{
		if (!getSecretOldPassword().equals(value)) setModified(true);

		((ListenerBean)getCurrentAttributes()).setSecretOldPassword(value);
	}
	public String getSecretOldPassword()
	{
		return ((ListenerBean)getCurrentAttributes()).getSecretOldPassword();
	}
	public void setSecretConfirmPassword(String value )
	{
		((ListenerBean)getCurrentAttributes()).setSecretConfirmPassword(value);
	}
	public String getSecretConfirmPassword()
	{
		return ((ListenerBean)getCurrentAttributes()).getSecretConfirmPassword();
	}
	public void setSecretNewPassword(String value )
	{
		if (!getSecretNewPassword().equals(value)) setModified(true);

		((ListenerBean)getCurrentAttributes()).setSecretNewPassword(value);
	}
	public String getSecretNewPassword()
	{
		return ((ListenerBean)getCurrentAttributes()).getSecretNewPassword();
	}

	//Services and Policies Related functions

	public Vector getAddresses()
	{
		return ((ListenerBean)getCurrentAttributes()).getAddresses();
	}


	/***********************************************************************
	*
	* implement lazy loading of transient DBServices
	*
	************************************************************************/

	private DBServices m_dbServices;


	/**
	 * Creates the DBServices helper on first use and wires it to this object through setup; every
	 * later call returns that same instance, as nothing here resets the field.
	 */
	public DBServices getDBServices()
	{
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getDBServices");


		if(m_dbServices == null)
		{
			m_dbServices = new DBServices();
			m_dbServices.setup(this);
			if(s_log.isDebugEnabled())
				s_log.debug("create new ");

		}
		else
		{
			if(s_log.isDebugEnabled())
				s_log.debug("Use created one");
		}

		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getDBServices OUT");

		return m_dbServices;
	}

	private OtherServices m_otherServices;

	/**
	 * Built lazily the same way as getDBServices, with its own cached OtherServices instance.
	 */
	public OtherServices getOtherServices()
	{
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getOtherServices");

		if(m_otherServices == null)
		{
			if(s_log.isDebugEnabled())
				s_log.debug("create new ");

			m_otherServices = new OtherServices();
			m_otherServices.setup(this);
		}
		else
		{
			if(s_log.isDebugEnabled())
				s_log.debug("Use created one");
		}

		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getOtherServices OUT");

		return m_otherServices;
	}

	/***********************************************************************
	* validation
	*************************************************************************/

	public void validateWebIOHandle(WebIOHandler ioHandler, Host host, EMCredentialReference credRef, Hashtable errors)
	{
		// Checks on the target host, with the caller's credentials, that the parent directory of
		// each enabled log and trace file exists; a missing directory adds a localized location
		// error under LOGGING or TRACING.
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.validateWebIOHandle IN");

		if(s_log.isDebugEnabled())
		{
			s_log.debug(" Logging status    :"+getLoggingStatus());
			s_log.debug(" Tracing Log4jLevel    :"+getTraceLevelStr());
			s_log.debug(" Tracing Status   :"+getTracingStatus());

		}

		// Only an enabled log is checked, and a null file name skips the check, so neither case
		// produces an error.
		if (getLoggingStatus())
		{
			String logFile = getLogFile();
			if(logFile != null)
			{
				//check if the parent directory exists

				String logDirectory = host.getFileParent(logFile);
				boolean exists = ioHandler.directoryExists( host.getHostName(), logDirectory, credRef);
				if(exists != true)
				{
					ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),getLocale());
					// The message comes from the DBCloneCommonMsg bundle in this object's locale;
					// the trace check below uses the same text under its own key.
					errors.put("LOGGING", rb.getString("BS_LOCATION_INVALID"));
				}
			}
		}

		if (getTracingStatus())
		{
			String trcFile = getTraceFile();
			if(trcFile != null)
			{
				//check if the parent directory exists

				String trcDirectory = host.getFileParent(trcFile);
				boolean exists = ioHandler.directoryExists( host.getHostName(), trcDirectory, credRef);
				if(exists != true)
				{
					ResourceBundle rb = ResourceBundle.getBundle(DBCloneCommonMsg.class.getName(),getLocale());
					errors.put("TRACING", rb.getString("BS_LOCATION_INVALID"));
				}
			}
		}

		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.validateWebIOHandle OUT");

	}



	/**
	 * Runs the superclass checks and the bean's own checks first, then, only for a new listener,
	 * normalises and checks the name; every finding goes into errors keyed by field.
	 */
	public void validate (Hashtable errors)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.validate IN");

			super.validate(errors);//validate more than just listener attributes
			ListenerBean bean = ((ListenerBean)getCurrentAttributes());
			bean.validate(errors,getLocale());

			if(isCreating())
			{
				String name = this.getName();
				//remove leading and trailing spaces 
				name = name.trim();
				// Storing the trimmed name back drops surrounding spaces silently, while
				// validateChars still rejects a space inside the name, for example "LSNR 2".
				this.setName(name.trim());
				
				if (s_log.isDebugEnabled())
				{
					s_log.debug("@@@@@@ ListenerAdminObject.validate name" +name);
				}
				boolean invalidChars = validateChars(name);
				if ( invalidChars)
				{
					String msg = null;
					String[] args = new String[1];
					args[0] = name;


					msg = java.text.MessageFormat.format(ResourceBundle.getBundle(NetMsg.class.getName(), getLocale()).getString("NAME_INVALID_CHARS"), (Object[])args);
					errors.put("NAME_FIELD",msg);
				}

				//check if a listener already exists with this name
				Listeners listeners =(Listeners)getContext().getContextAttribute("LISTENERS");
				try
				{
					// Any existing listener found under the trimmed name counts as a clash.
					ListenerBean listener = listeners.getListener(name);
					if(listener != null)
					{
							String msg = null;
							String[] args = new String[1];
							args[0] = name;

							msg = java.text.MessageFormat.format(ResourceBundle.getBundle(NetMsg.class.getName(), getLocale()).getString("NAME_ALREADY_EXISTS"), (Object[])args);
							// Uses the same NAME_FIELD key as the invalid-character message, so
							// when both apply the Hashtable keeps only this duplicate-name
							// message.
							errors.put("NAME_FIELD",msg);
					}
				}
				catch(Exception e)
				{
					// A lookup failure is only logged, so the name passes this check without a
					// duplicate error.
					if (s_log.isDebugEnabled())
					{
						s_log.debug("ListenersAdminObject: Error while trying to get listener  "+ name);
					}
				}

			} //end if(isCreating())

			if(s_log.isDebugEnabled())
				s_log.debug("ListenerAdminObject.validate OUT: errors.isEmpty()=" + errors.isEmpty());

	}


	/***********************************************************************
	* some getters for transient listener attributes
	*
	************************************************************************/


	public String getTitle()
	{
		//server generated title
		Object[] args = new Object[1];
		// The header becomes the single argument of the SDK TITLE pattern, so the title follows
		// whichever header getHeader picks.
		args[0] = getHeader();

		// This bundle is loaded with getLocale(), so the frame text uses the same locale as the
		// header inside it.
		MessageFormat msgFmt = new MessageFormat(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"));
		return msgFmt.format(args);
	}


	/**
	 * Picks the create header for a new listener; otherwise formats the edit header pattern with
	 * the current name as its argument.
	 */
	public String getHeader()
	{
		//server generated title
		ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), getLocale());
		String header = null;

		if (this.isCreating())
			header = rb.getString("LISTENER_PAGE_HDR_CREATE");
		else
		{
			MessageFormat msgFmt = new MessageFormat(rb.getString("LISTENER_PAGE_HDR_EDIT"));
			Object[] args = {getName()};
			header = msgFmt.format(args);


		}
		return header;
	}

	/***********************************************************************
	* jsp page related stuffs
	*
	************************************************************************/

	private int m_subTabBarSelectedIndex = 0;

	/**
	 * Index of the sub-tab shown on the page; it starts at 0 and the setter stores any value
	 * without a range check.
	 */
	public int getSubTabBarSelectedIndex()
	{
		return m_subTabBarSelectedIndex;
	}

	public void setSubTabBarSelectedIndex(int selectedIndex)
	{
		m_subTabBarSelectedIndex = selectedIndex;
	}

	/**
	 * Reports whether the address list differs between current and original attributes: different
	 * sizes count as a change at once, otherwise every current address must equal some original
	 * address.
	 */
	public boolean protocolChanged()
	{
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.protocolChanged IN");
		Vector currAddresses = ((ListenerBean)getCurrentAttributes()).getAddresses();
		Vector origAddresses = ((ListenerBean)getOriginalAttributes()).getAddresses();

		boolean bProtChanged = false;

		if (currAddresses.size() == origAddresses.size())
		{
			   int totalAddrs = origAddresses.size();
				if(s_log.isDebugEnabled())
					s_log.debug("totalAddrs="+totalAddrs);

			   boolean bMatchFound = false;
		// For each new (aka, current) address, check if it has a corresponding
		// matching (aka, original) address. If yes, then protocol value for that
		// address has not changed and we will move on to the next address. If no,
		// then protocol value for that address HAS changed and we will not proceed
		// further

			   for(int i = 0; i < totalAddrs; i++){
					ProtocolAddress currAddr = (ProtocolAddress) currAddresses.elementAt(i);	
					if (s_log.isDebugEnabled()){
						s_log.debug("Processing currAddr=" + currAddr);
					}

					// Reset for each current address; the inner scan stops at the first equal
					// original, and an address without a match ends the outer loop with a change.
					// Because matching is by search, a reordering of the same addresses is not a
					// change.
					bMatchFound = false;
					for(int j = 0; j < totalAddrs; j++)
					{
						ProtocolAddress origAddr = (ProtocolAddress) origAddresses.elementAt(j);
					  if (s_log.isDebugEnabled())
					  {
						  s_log.debug("Comparing against origAddr="+origAddr);
					  }
						if(currAddr.equals(origAddr) ){
							bMatchFound = true;
							break;
						}
					} // end of inner for
					if(!bMatchFound){
						bProtChanged= true;
						break;
					}
			   } // end of for
		} // end of if statement
		else {
			// Example: two original addresses and three current ones return true without comparing
			// any address.
			bProtChanged = true;
		}
			if(s_log.isDebugEnabled())
				s_log.debug("ListenerAdminObject.protocolChanged OUT-->"+ bProtChanged);
		return bProtChanged;

	}

	public String getChangedParam(String param, String value, String protPrefix)
	{
		return getChangedParam(param, value, protPrefix, null);
	}

	/**
	 * Scans current addresses whose protocol equals protPrefix exactly; if one holds value for
	 * param it returns value, otherwise it returns another value found there, or null when no
	 * address has that protocol.
	 */
	public String getChangedParam(String param, String value, String protPrefix, String defaultValue)
	{
		if(s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getChangedParam IN");
		if (param == null)
			return null;
		// Null value and default become empty strings, so the equals calls below are never made on
		// null.
		if (value == null)
			value = "";
		if (defaultValue == null)
			defaultValue = "";
		Vector currAddresses = ((ListenerBean)getCurrentAttributes()).getAddresses();
		int totalAddrs = currAddresses.size();
		if(s_log.isDebugEnabled())
			s_log.debug("totalAddrs="+totalAddrs);

		String foundValue = null;
		for(int i = 0; i < totalAddrs; i++){
			ProtocolAddress currAddr = (ProtocolAddress) currAddresses.elementAt(i);	
			if (s_log.isDebugEnabled()){
				s_log.debug("Processing currAddr=" + currAddr);
			}

			String currAddrProtocol = currAddr.getProtocol();
			// The protocol must equal protPrefix exactly, so "TCP" does not pick up "TCPS"
			// addresses.
			if (currAddrProtocol != null && currAddrProtocol.equals(protPrefix))
			{
				String currValue = currAddr.getParam(param) ;
				if (s_log.isDebugEnabled())
					s_log.debug("param value="+currValue);

				if (value.equals(currValue) )
				{
					return value;
				}
				else
				{
					// Once a found value equals the default it is kept; otherwise each later
					// non-matching value replaces it. With default "1521" and value "1522": ports
					// 1521 then 1530 give "1521", while ports 1530 then 1540 give "1540".
					if (!defaultValue.equals(foundValue))
						foundValue = currValue;
				}
			}
		} // end of for
			if(s_log.isDebugEnabled())
				s_log.debug("ListenerAdminObject.getChangedParam OUT-->" + foundValue);
		return foundValue;

	}

	/**
	 * Port lookup among TCP addresses, with "1521" as the default that getChangedParam keeps once
	 * it meets it.
	 */
	public String getChangedTCPPort(String port)
	{
		return getChangedParam("PORT", port, "TCP", "1521");	
	}
	
	/**
	 * Stored by setChangedIPCKey and read back by the no-argument getChangedIPCKey; it is separate
	 * from the key that the one-argument overload reads from the addresses.
	 */
	private String IPCKey = "";
	/**
	 * The argument is only checked for null; the result is the KEY parameter of the last current
	 * address whose protocol starts with IPC, or null when there is none.
	 */
	public String getChangedIPCKey(String key){
	  if (s_log.isDebugEnabled()){
			s_log.debug("Method getChangedIPCKey IN " + key);
		}
	 
	  
	  if (key == null)
			return null;
	 
		Vector currAddresses = ((ListenerBean)getCurrentAttributes()).getAddresses();
		int totalAddrs = currAddresses.size();
		if(s_log.isDebugEnabled())
			s_log.debug("totalAddrs="+totalAddrs);

		String foundValue = null;
		for(int i = 0; i < totalAddrs; i++){
			ProtocolAddress currAddr = (ProtocolAddress) currAddresses.elementAt(i);	
			if (s_log.isDebugEnabled()){
				s_log.debug("Processing currAddr=" + currAddr);
			}

			String currAddrProtocol = currAddr.getProtocol();
			if (s_log.isDebugEnabled()){
				s_log.debug("Processing currAddrProtocol=" + currAddrProtocol);
			}

			if (currAddrProtocol != null && currAddrProtocol.startsWith("IPC"))
			{
			  String currValue = currAddr.getParam("KEY");
			  foundValue = currValue;
			}//end if
		} // end of for

	  if (s_log.isDebugEnabled()){
			s_log.debug("ListenerAdminObject.getChangedIPCKey OUT-->" + foundValue);
		}
		return foundValue;
	}

	/**
	 * Same lookup as getChangedTCPPort, restricted to TCPS addresses.
	 */
	public String getChangedTCPSPort(String port)
	{
		return getChangedParam("PORT", port, "TCPS", "1521");	
	}

    /**
     * Page flag held only on this object; its setter and getter store and return it without
     * touching the bean or the modified flag.
     */
    private boolean isIPCOnly = false;

    public void setIPCOnly(boolean isIPCOnly){
      this.isIPCOnly = isIPCOnly;
    }
    public void setChangedIPCKey(String IPCKey)
    {
      this.IPCKey = IPCKey;
    }
    public String getChangedIPCKey(){
      return IPCKey;
    }
	public boolean getIPCOnly(){
	  return isIPCOnly;
	}

	/**
	 * Reads the RAC flag from the web context on every call, so a web context must be present.
	 */
	public boolean getShowCRSOption(){
		WebConfigContext context = getWebContext();
		if (s_log.isDebugEnabled()){
		  s_log.debug("ListenerAdminObject.isRACOH()-->" + context.isRACOH());
		}
		return  context.isRACOH();
	}

	private boolean m_showAuthTab = false;
	private boolean m_isExecuted = false;

	/**
	 * The version check runs only on the first call, guarded by m_isExecuted, and its answer is
	 * cached; a version that fails Utils.isValidStringValue leaves the tab hidden.
	 */
	public boolean getShowAuthTab()
	{
		if (!m_isExecuted)
		{
			WebConfigContext context = getWebContext();
			Host host = context.getHost();
			String version = host.getLsnrVersion(context.getOracleHome());
			//the authentication tab is shown only for listener versions below 12.1.0.0.0
			if (Utils.isValidStringValue(version) && VersionUtil.compareVersion("12.1.0.0.0", version) > 0)
			{
				m_showAuthTab = true;
			}
			m_isExecuted = true;
		}
		return m_showAuthTab;
	}

	/**
	 * Builds an endpoint string from the current addresses: IPC addresses contribute their KEY
	 * under IPC, and any protocol starting with TCP, which covers TCPS, contributes its PORT under
	 * its own protocol name.
	 */
	public String getFormatedAddressForSRVCTL()
	{
		if (s_log.isDebugEnabled()){
			s_log.debug("Method getFormatedAddressForSRVCTL IN ");
		}
		HashMap endpointList = new HashMap();

		Vector currAddresses = ((ListenerBean)getCurrentAttributes()).getAddresses();
		int totalAddrs = currAddresses.size();
		if(s_log.isDebugEnabled())
			s_log.debug("totalAddrs="+totalAddrs);

		String formattedAddress = null;
		for(int i = 0; i < totalAddrs; i++){
			ProtocolAddress currAddr = (ProtocolAddress) currAddresses.elementAt(i);
			if (s_log.isDebugEnabled()){
				s_log.debug("Processing currAddr=" + currAddr);
			}

			String currAddrProtocol = currAddr.getProtocol();
			if (s_log.isDebugEnabled()){
				s_log.debug("Processing currAddrProtocol=" + currAddrProtocol);
			}

			if (currAddrProtocol != null && currAddrProtocol.startsWith("IPC"))
			{
				String currValue = currAddr.getParam("KEY");
				push(endpointList, "IPC", currValue);
			} else if (currAddrProtocol != null && 
					(currAddrProtocol.startsWith("TCP") || currAddrProtocol.startsWith("TCPS"))) {	
				// The key is the full protocol string, so TCP and TCPS ports are grouped
				// separately.
				String currValue = currAddr.getParam("PORT");
				push(endpointList, currAddrProtocol, currValue);				
			}//end if
		} // end of for

		if (s_log.isDebugEnabled())
			s_log.debug("ListenerAdminObject.getFormatedAddressForSRVCTL OUT-->" + print(endpointList));
		// Example: TCP port 1521, TCP port 1522 and an IPC key K give /TCP:1522,1521/IPC:K, though
		// the order of groups follows HashMap iteration and is not fixed; no matching address
		// gives an empty string.
		return print(endpointList);
	}

	/**
	 * Puts newValue in front of any earlier values under the same key, separated by a comma, so
	 * later addresses appear first.
	 */
	private void push(HashMap endpointList, String key, String newValue)
	{
		if (endpointList.containsKey(key)) {
			String oldValue = (String) endpointList.get(key); 
			endpointList.put(key, newValue + "," + oldValue);
		} else {
			endpointList.put(key, newValue);
		}
	}	

	private String print(HashMap endpointList)
	{
		StringBuffer result = new StringBuffer();
		if (!endpointList.isEmpty())
		{
			Iterator i = endpointList.entrySet().iterator();
			while (i.hasNext())
			{ 
				// Each entry adds "/key:value", in HashMap iteration order.
				Map.Entry me = (Map.Entry) i.next();
				//'/' separated list of protocol:value
				result.append("/" + me.getKey()  + ":" + me.getValue());			
			}

		}
		return result.toString();
	}

/**
 * Returns true when the name contains any forbidden character; the else-if chain stops at the
 * first one found, which gives the same answer as checking all four.
 */
private boolean validateChars(String lsnrName)
{

boolean invalidChars = false;

	// name should not contain '"', "'", " " or "#"
	if(lsnrName.indexOf('"') != -1){
		invalidChars = true;
	}
	else if(lsnrName.indexOf('\'') != -1){
		invalidChars = true;
	}
	else if(lsnrName.indexOf(' ') != -1){
		invalidChars = true;
	}
	else if(lsnrName.indexOf('#') != -1){
		invalidChars = true;
	}

	return invalidChars;

}
} // end of bean
