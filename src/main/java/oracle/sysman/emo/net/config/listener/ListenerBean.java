/*
 * Holds one named listener's settings as editable bean properties: addresses, logging, tracing,
 * passwords, static services and a presentation choice. init loads the fields from a Listener
 * built from the context's Config, and save writes them back as listener parameters before saving
 * under the bean's name. The setters for the logging, tracing and password fields set isModified
 * only when the value really changes. Address edits walk the endpoint tree (description lists,
 * descriptions, address lists, addresses) returned by enumEndpoints and either edit a container in
 * it or replace every endpoint with a newly built DESCRIPTION_LIST string. init, called by the
 * second constructor or by initialize, must run before nearly every other method, since they
 * dereference m_listener and the string fields it fills.
 */
package oracle.sysman.emo.net.config.listener;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.net.TNSAddress.SOException;
import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.config.SOExceptionConfig;
import oracle.net.config.SchemaObjectConfig;
import oracle.net.nl.NVFactory;
import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;
import oracle.sysman.db.rsc.net.lsnr.ListenerMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.TargetInfo;
import oracle.sysman.emo.net.common.addr.AddressFactory;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.RepConversion;
import oracle.sysman.emo.net.util.WorkBench;

import org.apache.log4j.Category;

/**
 * Form bean for one listener. The name field it reads and writes comes from
 * NetworkObjectAttributes, and copies are made through clone, which reloads the copy from the same
 * context and name.
 */
public class ListenerBean extends NetworkObjectAttributes implements Cloneable 
{  
    /**
     * One debug category shared by the whole class. Most messages are built only when
     * isDebugEnabled is true, so building them costs nothing otherwise.
     */
    private static final Category s_log = Category.getInstance("emo.net");
    /**
     * Base of the names init generates when it is given no name: a numeric suffix is appended,
     * starting at 0.
     */
    private static final String DEFAULT_NAME = "LISTENER" ;  // Default name
    /**
     * The three values written to and read from the TRACE_LEVEL parameter. mapIDToTraceLevel and
     * mapTraceLevelToID convert between these and the resource keys in m_traceLevelIDs.
     */
    private static final String USER_TRACE_LEVEL = "USER" ;
    private static final String   ADMIN_TRACE_LEVEL = "ADMIN" ;
    private static final String   SUPPORT_TRACE_LEVEL = "SUPPORT" ;
	private static String[] m_traceLevelDescIDs = {"TRACE_LEVEL_DESC_USER", "TRACE_LEVEL_DESC_ADMIN",
													 "TRACE_LEVEL_DESC_SUPPORT" };
	/**
	 * Resource keys for the trace levels, also used as the stored value of m_traceLevelID.
	 * getTraceLevelStrs returns labels in this same order, so a label's index matches its key
	 * here.
	 */
	private static String[] m_traceLevelIDs = { "TRACE_LEVEL_USER", "TRACE_LEVEL_ADMIN", "TRACE_LEVEL_SUPPORT" };

	/**
	 * Static service lists that callers set directly. save treats a null list as "keep what the
	 * listener already has" and fills it from getDBServices or getOtherServices.
	 */
	public StaticServicesAttributes m_dbServices ;
	public StaticServicesAttributes m_otherServices;

    /**
     * Together with m_presentation, picks the PRESENTATION value put into new descriptions: IMAP
     * when both are true, POP when only m_presentation is true, none otherwise.
     */
    private Boolean m_imap = new Boolean("false");
    private Boolean m_presentation = new Boolean("false");

    /**
     * Kept so that clone, cloneAddress, save and isOSAuthenticationOFF can reach the same Config,
     * Host and Oracle home that init used.
     */
    private ConfigContext m_context ;
	/**
	 * Live listener configuration that every address, service and parameter edit goes through. It
	 * stays null after the no-argument constructor until init runs.
	 */
	private Listener m_listener ;
	/**
	 * Full log path, directory plus separator plus file name, built by init from LOG_DIRECTORY and
	 * LOG_FILE or from the default path.
	 */
	private String m_LogFile ;
	private String m_confirmPasswd ;
	/**
	 * Default log path under the Oracle home, computed in init. save writes LOG_FILE and
	 * LOG_DIRECTORY only when m_LogFile differs from it.
	 */
	private String m_logFileDef  ;
	private String m_newPasswd ;
	private String m_password ;
	private String m_oldPasswd ;
	private String m_separator ;
	/**
	 * Form of the first stored password produced by RepConversion.nibbles2bArray. An empty string
	 * means no previous password, which drives isNoPreviousPassword and confirmPasswd.
	 */
	private String m_storedEncryptedPasswd ;
	private String m_traceFile ;
	private String m_traceFileDef  ;
	/**
	 * Always one of the m_traceLevelIDs keys once init has run, because mapTraceLevelToID only
	 * returns those.
	 */
	private String m_traceLevelID ;
    private TargetInfo m_targetInfo ;
	/**
	 * Entries parsed from the PASSWORDS parameter. Its length decides whether a password is
	 * required at load time, and save rewrites its first entry.
	 */
	private String[] m_storedPasswdList ;
	/**
	 * Set to true by the setters when a value changes. Nothing in this class sets it back to
	 * false.
	 */
	private boolean isModified = false;
	private boolean m_bLoggingStatus ;
	private boolean m_bPswdRqdStatus ;
    private Boolean m_bState;    
	private boolean m_bTraceStatus ;
    private boolean m_showPasswordIcon ;
    private int m_rowId ;
    /**
     * True only when LOCAL_OS_AUTHENTICATION is present and its trimmed value is exactly "OFF".
     */
    private boolean m_isOSAuthentication ;

    /**
     * The description most recently met by addAddressConfigs. It is kept between calls and
     * attached to each ProtocolAddress that method produces.
     */
    DescriptionConfig descObj=null;

    /**
     * Leaves the bean unbound. init or initialize must be called before any method that touches
     * the listener.
     */
    public ListenerBean()
    {
		m_listener = null ;
		name = null ; 
    }

    /**
     * A null name makes init pick the first unused name of the form LISTENER<n>. A load failure is
     * passed on as ListenerException.
     */
    public ListenerBean(ConfigContext context, String name) throws ListenerException
    {
        init(context, name) ;
    }
    
    /**
     * Flattens the whole endpoint tree into ProtocolAddress objects in document order. The result
     * is empty when no listener is bound.
     */
    public Vector getAddresses()
    {
        Vector addresses = new Vector();      
        if (m_listener != null)
            addAddressConfigs(m_listener.enumEndpoints(), addresses) ;
        return addresses;
    }

	/**
	 * Gives true when no address uses the TCP protocol (compared ignoring case). That includes a
	 * listener with no addresses and one whose addresses use only other protocols. It returns
	 * false at the first TCP address found.
	 */
	public boolean isIPCPortOnly() 
	{
		if (s_log.isDebugEnabled()) 
			{
				s_log.debug("kmorgan : INSIDE ListenerBean: isIPCPortOnly ");
			}
		Vector listenerAddresses = getAddresses();
		String port=null;
		boolean isIPConly=true;

		for (int i = 0; i < listenerAddresses.size(); i++) 
		{
			String  prot = ((ProtocolAddress)listenerAddresses.elementAt(i)).getProtocol();
			if (s_log.isDebugEnabled()) 
			{
				s_log.debug("kmorgan :protocol  " + prot);
			}
			if (prot.equalsIgnoreCase("TCP")) 
			{
				isIPConly = false;
					return isIPConly;
			}
		}
			return isIPConly;
	} 
    /**
     * Gives the KEY parameter of the last IPC address in document order, or "" when there is none.
     * Example: IPC addresses with keys A then B give B.
     */
    public String getIPCkey()
    {
    if (s_log.isDebugEnabled()) 
			{
				s_log.debug("tlee : INSIDE ListenerBean: getIPCKey ");
			}
		Vector listenerAddresses = getAddresses();
		String key = "";
		for (int i = 0; i < listenerAddresses.size(); i++) 
		{
			String  prot = ((ProtocolAddress)listenerAddresses.elementAt(i)).getProtocol();
			
			if (prot.equalsIgnoreCase("IPC")) 
			{
				key = ((ProtocolAddress)listenerAddresses.elementAt(i)).getParam("KEY");
			}
		}
		 if (s_log.isDebugEnabled()) 
			{
				s_log.debug("tlee : IPCKEY IS ++>  " + key);
			}
		return key;
    }
	
    /**
     * Picks a TCP port, skipping addresses whose HOST is 127.0.0.1. port keeps the most recent
     * candidate, and the scan stops early at a port equal to "1521". Example: ports 1522, 1521,
     * 1530 give 1521; ports 1522 and 1530 give 1530; no usable TCP address gives null.
     */
    public String getBestTCPPort()
    {
	Vector listenerAddresses = getAddresses();
	String port=null;
	for (int i = 0; i < listenerAddresses.size(); i++) 
		{
			String  prot = ((ProtocolAddress)listenerAddresses.elementAt(i)).getProtocol();
			
			if (prot.equalsIgnoreCase("TCP")) 
			{
		 		String   host = ((ProtocolAddress)listenerAddresses.elementAt(i)).getParam("HOST");
				
				if (host.equalsIgnoreCase("127.0.0.1")) 
					{
							continue;	
					}
				
				port = ((ProtocolAddress)listenerAddresses.elementAt(i)).getParam("PORT");
				if (s_log.isDebugEnabled()) 
				{
					s_log.debug("Considering -->port=" + port);
				}
		 		if (port.equalsIgnoreCase("1521"))
					break;
			}
		}

		 if (s_log.isDebugEnabled()) 
			{
				s_log.debug("FOUND -->port=[" + port+"]");
			}
        return port;
    }
        
  /**
   * True when a required password has a non-empty new value, or when the password is no longer
   * required but stored passwords exist, so that save would remove them. Example: required off
   * with two stored entries gives true.
   */
  public boolean isChangingPassword()
  {
	if( ( m_bPswdRqdStatus && m_newPasswd!= null && m_newPasswd.length()> 0 ) ||
	     !m_bPswdRqdStatus && m_storedPasswdList.length > 0 )
		{
		return true ;
		}
	else
		return false ;
  }
       
    /**
     * pswd must be non-null, because equals is called on it. isModified is set only when the value
     * differs from the current one.
     */
    public void setConfirmPassword(String pswd)
    {
	if( !pswd.equals(m_confirmPasswd) )
		isModified = true ;
	m_confirmPasswd = pswd ;

	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean: IN setConfirmPassword") ;
    }
        
    public String getConfirmPassword()
    {
	return m_confirmPasswd ;
    }
        
    /**
     * Parses each SID_DESC string into an NVPair and a StaticServiceAttributes, keeping only
     * entries whose m_bDbService flag is true. An entry that fails to parse or init is dropped
     * without notice, and each call builds new objects.
     */
    public Vector getDBServices()
    {
	if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("In ListenerBean.getDBServices");
			}
	Vector dbServices = new Vector() ;
	NVFactory factory = new NVFactory();
	String[] sidDescs = m_listener.enumSID_DESCs() ;
	for( int i=0; i < sidDescs.length; i++)
	{
		if( s_log.isDebugEnabled() ) 
			s_log.debug("sidDescs["+i+"]="+sidDescs[i]) ;
		StaticServiceAttributes serviceAttr = new StaticServiceAttributes() ;
		try{
			serviceAttr.init(factory.createNVPair(sidDescs[i])) ;
			if( serviceAttr.m_bDbService )
			{
				dbServices.addElement(serviceAttr) ;
			}
		}catch(Exception e){}
	}

	if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("OUT ListenerBean.getDBServices");
			}
	return dbServices ;

    }
    /**
     * Accepts null. getIMAP later turns a null back into false.
     */
    public void setIMAP(Boolean imap)
    {
		if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("@@@@@@@ setIMAP() :"+imap);
			}
		m_imap = imap ;
    }
    
    /**
     * Replaces a null value with false so that callers, and the unboxing in addAddress and
     * replaceAddress, always see a non-null value.
     */
    public Boolean getIMAP()
    {
		if( m_imap == null )
			m_imap = new Boolean("false");

		if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("@@@@@@@@ getIMAP() :"+m_imap);
			}

		return m_imap ;
    }
    public Listener getListenerObject()
    {
	return m_listener ;
    }
        
    /**
     * Needs init to have run, because m_LogFile is dereferenced before it is replaced.
     */
    public void setLogFile(String file)
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.setLogFile==> " + file) ;
	if(!m_LogFile.equals(file) )
		isModified = true ;
	m_LogFile = file; 
    }
        
    public String getLogFile()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.getLogFile==> " + m_LogFile) ;
	return m_LogFile ;
    }
    
    public void setLoggingStatus(boolean status)
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.setLoggingStatus==> " + status) ;
	if( m_bLoggingStatus != status)
		isModified = true ;
	m_bLoggingStatus = status ;
    }
        
    public boolean getLoggingStatus()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.getLoggingStatus==> " + m_bLoggingStatus) ;
	return m_bLoggingStatus ;
    }

    /**
     * Reports whether any logging, tracing or password setter changed a value since the bean was
     * created.
     */
    public boolean isModified()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("@@@@@ ListenerBean: isModified() = " + isModified) ;
	return isModified ;
    } 
        
    public void setName(String name)
    {
		this.name = name ;
    }
        
    public String getName()
    {
	return name ;
    }
        
    public void setNewPassword(String pswd)
    {
	if( !pswd.equals(m_newPasswd) )
		isModified = true ;
	m_newPasswd = pswd ;
    }
        
    public String getNewPassword()
    {
	return m_newPasswd ;
    }

    public void setOldPassword(String pswd)
    {
	if( !pswd.equals(m_oldPasswd) )
		isModified = true ;
	m_oldPasswd = pswd ;
    }
        
    public String getOldPassword()
    {
	return m_oldPasswd ;
    }

    /**
     * True when there is no stored password, so the form has no old password to ask for.
     */
    public boolean getOldPasswordDisabled()
    {
	return isNoPreviousPassword() ;
    }
        
    /**
     * Same parse as getDBServices, but keeps the entries whose m_bDbService is false. Together the
     * two methods split every SID_DESC that parses.
     */
    public Vector getOtherServices()
    {
	if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("IN ListenerBean.getOtherServices");
			}
		
			Vector otherServices = new Vector() ;
			NVFactory factory = new NVFactory();
			String[] sidDescs = m_listener.enumSID_DESCs() ;
			for( int i=0; i < sidDescs.length; i++)
			{
				if( s_log.isDebugEnabled() ) 
					s_log.debug("sidDescs["+i+"]="+sidDescs[i]) ;
				StaticServiceAttributes serviceAttr = new StaticServiceAttributes() ;
				try
				{
					serviceAttr.init(factory.createNVPair(sidDescs[i])) ;
					if( !serviceAttr.m_bDbService)
					{
						otherServices.addElement(serviceAttr) ;
					}
				}
				catch(Exception e)
				{
				}
           }
			if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("OUT ListenerBean.getOtherServices");
			}
       return otherServices ;
    }

    /**
     * Parses the description's text, finds the pair called name and edits it. When no pair is
     * found, a new pair is appended. When one is found and value is non-null, its atom is
     * replaced. When one is found and value is null, it is removed if it is a direct list element.
     * The description is then rebuilt from the edited pair. Any error is only logged.
     */
    public static void setParam(DescriptionConfig descConfig, String name,String value) 
	{

		try 
		{
			NVFactory nvfactory = new NVFactory();   
			NVPair descNVPair = nvfactory.createNVPair(descConfig.toString());
			NVNavigator nvNAvigator = new NVNavigator();
			NVPair nvp = nvNAvigator.findNVPair(descNVPair,name);
			if (nvp == null) 
			{
				descNVPair.addListElement(new NVPair(name,value));
			} 
			else 
			{   
				if(value!=null) 
				{
				nvp.setAtom(value);
				} 
				else 
				{
					int size = descNVPair.getListSize();
					NVPair nvPair= null;
					for (int i=0;i<size;i++) 
					{
						nvPair = descNVPair.getListElement(i);
						if(nvPair.equals(nvp))
						{
							descNVPair.removeListElement(i);
							break;
						}
					}
				}
			}
			descConfig.initFromNVPair(descNVPair);
			if( s_log.isDebugEnabled() ) 
					{
						s_log.debug("@@@@@ setParam new address = " + descConfig);
    	}
		}
		catch (SOException e) 
		{
            if (s_log.isDebugEnabled()) {
                s_log.debug(e);
            }
		}
		catch (Exception e) 
		{
            if (s_log.isDebugEnabled()) {
                s_log.debug(
                    "DescriptionConfig:setParam: for ["
                        + descConfig.toString()
                        + "] name="
                        + name
                        + " value="
                        + value
                        + " : ExceptionConfig thrown : " + e.getMessage());
            }
		}

    }



    /**
     * Despite its general name, it gives only three results: "IMAP" when the found pair's atom
     * equals IMAP ignoring case, "POP" for any other atom, and null when the pair is absent or the
     * text fails to parse. Example: name PRESENTATION on a description holding (PRESENTATION=IMAP)
     * gives "IMAP".
     */
    public String getParam(String config,String name) 
	{

		String prn=null;
		try 
		{
        NVFactory nvfactory = new NVFactory();
        NVPair descNVPair = nvfactory.createNVPair(config);
			NVNavigator nvNAvigator = new NVNavigator();
			NVPair nvp = nvNAvigator.findNVPair(descNVPair,name);
			if (nvp == null) 
			{
				prn=null;
			
			}
			else
			{
			if (nvp.getAtom().equalsIgnoreCase("IMAP"))
				prn="IMAP";
			else
				prn="POP";
			}
		}
		catch (Exception e) 
		{
            if (s_log.isDebugEnabled()) {
                s_log.debug(
                    "@@@ getParam: for ["
                        + config
                        + "] : ExceptionConfig thrown : " + e.getMessage());
            }
		}
		return prn;

    }
       
    /**
     * Marks the bean modified when the required flag flips. save then either writes or removes
     * PASSWORDS depending on this flag.
     */
    public void setPasswordReqdStatus(boolean value)
    {
	if(s_log.isDebugEnabled())
		s_log.debug("ListenerBean.setPasswordReqdStatus==> " + value) ;
	if( m_bPswdRqdStatus!= value)
		isModified = true ;
	m_bPswdRqdStatus = value ;
    }

    /**
     * Returns the form produced by nibbles2bArray. getStoredEncryptedPassword returns the raw
     * first PASSWORDS entry instead.
     */
    public String getStoredEncryptedPasswd()
    {
	return m_storedEncryptedPasswd;
    }

    /**
     * Plain property. Neither save nor validate reads it.
     */
    public String getPassword()
    {
        return m_password;
    }

	public void setPassword(String password)
	{
		m_password = password;
	}

    public void setShowPasswordIcon(boolean isShowIcon)
    {
        m_showPasswordIcon = isShowIcon;
    }

    public boolean getShowPasswordIcon()
    {
        return m_showPasswordIcon;
    }

    public void setRowId(int rowId)
    {
        m_rowId = rowId;
    }

    public int getRowId()
    {
        return m_rowId;
    }

        
    public boolean getPasswordReqdStatus()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.getPasswordReqdStatus==> " + m_bPswdRqdStatus) ;
	return m_bPswdRqdStatus ;
    }
        
    public void setPresentation(Boolean presentation)
    {
    	if( s_log.isDebugEnabled() ) 
		{
				s_log.debug("@@@@@@@ setPresentation() :" + presentation);
		}
		m_presentation = presentation ;
    }
   
    /**
     * Like getIMAP, this turns a stored null into false before returning.
     */
    public Boolean getPresentation()
    {
		if( m_presentation == null )
			m_presentation = new Boolean("false");
			if( s_log.isDebugEnabled() ) 
				{
 				s_log.debug("@@@@@@@@ getPresentation() :" +m_presentation);
				}
		return m_presentation ;
	    }
        
    /**
     * Ignores null and the six-asterisk mask, so a form that sends the mask back leaves the
     * confirm value as it is.
     */
    public void setSecretConfirmPassword(String password)
    {
	if( password != null && !password.equals("******") )
		setConfirmPassword(password) ;
    }

    /**
     * Returns the real value, or "" when it is null or empty.
     */
    public String getSecretConfirmPassword()
    {
	if(m_confirmPasswd != null && !m_confirmPasswd.equals("") )
		return m_confirmPasswd ;
	else
		return "" ;
    }
    
    public void setSecretNewPassword(String password)
    {
	if( password != null && !password.equals("******") )
		setNewPassword(password) ;
    }

    public String getSecretNewPassword()
    {
	if(m_newPasswd != null && !m_newPasswd.equals("") )
		return m_newPasswd ;
	else
		return "" ;
    }
    
    public void setSecretOldPassword(String password)
    {
	if( password != null && !password.equals("******") )
		setOldPassword(password) ;
    }

    public String getSecretOldPassword()
    {
	if(m_oldPasswd != null && !m_oldPasswd.equals("") )
		return m_oldPasswd;
	else
		return "" ;
    }

    public void setState(Boolean state)
    {
	m_bState = state;
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean: IN setState: " + state);
    }
        
    public Boolean getState()
    {
	return m_bState;
    }
    /**
     * Raw first entry of the parsed PASSWORDS list, or "" when there is none.
     */
    public String getStoredEncryptedPassword()
    {
	return (m_storedPasswdList.length > 0 )? m_storedPasswdList[0] : "" ;
    }

    public void setTargetInfo( TargetInfo target)
    {
	m_targetInfo = target ;
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean: IN setTargetInfo: ");
    }

    public TargetInfo getTargetInfo( )
    {
	return m_targetInfo ;
    }
        
    /**
     * Needs init to have run, because m_traceFile is dereferenced before it is replaced.
     */
    public void setTraceFile(String file)
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.setTraceFile==> " + file) ;
	if(!m_traceFile.equals(file))
		isModified = true ;
	m_traceFile = file; 
    }
        
    public String getTraceFile()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.getTraceFile==> " + m_traceFile) ;
	return m_traceFile ;
    }
    
    /**
     * Reverse lookup from a localized label to its key. Example: the label the bundle gives for
     * TRACE_LEVEL_ADMIN sets m_traceLevelID to TRACE_LEVEL_ADMIN. A label that matches no key
     * leaves the level unchanged.
     */
    public void setTraceLevelStr(java.util.Locale locale, String level)
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean: IN setTraceLevelStr: " + level);

	//find trace level index from trace level description
    	ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale) ;
	for (int i=0; i < m_traceLevelIDs.length ; i++ )
	{
		if( level.equals(rb.getString(m_traceLevelIDs[i])))
		{
			if( s_log.isDebugEnabled() )
				s_log.debug("ListenerBean.setTraceLevelID==> " + level) ;
			if( !m_traceLevelID.equals(m_traceLevelIDs[i]) )
				isModified = true ;
			m_traceLevelID = m_traceLevelIDs[i] ;
			break ;
		}
	}
    }
        
    /**
     * Looks up the label for the current key in the listener message bundle for the given locale.
     */
    public String getTraceLevelStr(java.util.Locale locale)
    {
    	ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale) ;
	return rb.getString( m_traceLevelID);
    } 

    /**
     * Labels come back in m_traceLevelIDs order, so setTraceLevelStr can map any of them back to
     * its key.
     */
    public String[] getTraceLevelStrs(java.util.Locale locale)
    {
    	String traceLevels[] = new String[m_traceLevelIDs.length] ;
    	ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale) ;
	for( int i = 0; i < m_traceLevelIDs.length; i++)
	    traceLevels[i] = rb.getString( m_traceLevelIDs[i] );
	return traceLevels;
    }

    /**
     * Marks the bean modified only when the flag changes. save writes TRACE_LEVEL OFF when this
     * flag is false.
     */
    public void setTracingStatus(boolean status)
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.setTracingStatus==> " + status) ;
	if( m_bTraceStatus != status )
		isModified = true ;
	m_bTraceStatus = status ;
    }
        
    public boolean getTracingStatus()
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.getTracingStatus==> " + m_bTraceStatus) ;
	return m_bTraceStatus ;
    }
        
    /**
     * Adds addr to the endpoints. The tree walk records the last description list met (config),
     * the last description (descConfig) and an address container (addressParentObjs). When a
     * description list exists, a new description holding addr is appended to it. Otherwise, when
     * an address or address list was found, every endpoint is replaced by a new description list
     * holding the new description plus the old one. Otherwise the endpoints are set to a list
     * holding only the new description.
     */
    public void addAddress(AddressConfig addr)
    {
        if( s_log.isDebugEnabled() ) 
		{
			s_log.debug("@@@@@@@@ ListenerBean: addAddress for :"+addr.addr);
		}
		
		String presentation = null;

		// Unboxes both Boolean fields, so neither may be null here. The getters turn null into
		// false, but the setters accept null.
		if( m_presentation && m_imap )	
			presentation = "IMAP";
		
		if( m_presentation && !m_imap ) 
			presentation = "POP";
			
		Enumeration endpoints = m_listener.enumEndpoints();
		
       
		SchemaObjectConfig obj=null;
		SchemaObjectConfig addressParentObjs=null;
		// Holds, from the bottom up, the top-level enumeration and then pairs of a container with
		// its child enumeration, so the top is always an enumeration. That is why a size above one
		// means the current enumeration has an owning container beneath it.
		Stack enumParentObjs = new Stack();
		

		DescriptionListConfig config =null;
		DescriptionConfig descConfig=null;
		enumParentObjs.push(endpoints);
		// isA(): 0 = address, 1 = address list, 2 = description, 3 = description list
		while (!enumParentObjs.empty()) 
		{
            endpoints = (Enumeration) enumParentObjs.peek();
            if (endpoints.hasMoreElements()) 
			{
                obj = (SchemaObjectConfig) endpoints.nextElement();
					// On the first address found, the enumeration and the container that owns it
					// are both popped, and that container is kept in addressParentObjs. The rest
					// of that container's children are never visited, and the walk carries on one
					// level up. An address at the top level is kept itself, and the walk goes on.
					if (obj.isA() == 0) 
					{
						if (enumParentObjs.size() > 1)
						{
							enumParentObjs.pop();
							addressParentObjs = (SchemaObjectConfig)enumParentObjs.pop();
						}
						else
							addressParentObjs = obj;
						if( s_log.isDebugEnabled() ) 
						{
							s_log.debug("@@@@@@@@@@ SchemaObjectConfig : "+obj.toString());
						}
						continue;
					}
                	else
					{
						if (obj.isA() == 3) 
						{
							// A description list is pushed with its child enumeration so that the
							// walk goes on inside it. config keeps the last one seen.
							enumParentObjs.push(obj);
						
							endpoints=((DescriptionListConfig)obj).children.elements();
							config=(DescriptionListConfig)obj;
							if( s_log.isDebugEnabled() ) 
							{
							s_log.debug("@@@@@@@@@@ DescriptionListConfig : "+ ((DescriptionListConfig)obj).toString());
							}
							enumParentObjs.push(endpoints);
						}
						else if(obj.isA() == 2)
						{
							
							// descConfig ends as the last description visited. The second branch
							// below reuses its text as the existing description.
							descConfig = (DescriptionConfig)obj ; 
							enumParentObjs.push(obj);
							endpoints = ((DescriptionConfig)obj).children.elements() ;
							if( s_log.isDebugEnabled() ) 
							{
							s_log.debug("@@@@@@@@@@ DescriptionConfig : "+((DescriptionConfig)obj).toString());
							}
							enumParentObjs.push(endpoints);
						}
						else
						{
							// An address list is not descended into here. It is only recorded as
							// the container to preserve.
							if (obj.isA() == 1)
								addressParentObjs=obj;
						}
					}
			}
			else
			{
				// The exhausted enumeration is popped. If it was the top-level one, the walk is
				// over; otherwise its owning container is popped too, and the walk resumes in the
				// enumeration one level up.
				enumParentObjs.pop();
				if (enumParentObjs.empty()) 
				{
					break;
				}
				enumParentObjs.pop();// remove the parent(DescConfig) from the stack
            }
        } 
       
        // In this branch the change is made only on the description list object reached through
        // enumEndpoints; no setEndpoints call follows.
        if (config!=null)
        {
			if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("Add to DESC_LIST :"+config);
			}
			
			String descString = null;
			if (presentation==null)
			{
				descString="(DESCRIPTION=(ADDRESS_LIST="+addr.addr+"))";
			}
			else
			{
				descString="(DESCRIPTION=(ADDRESS_LIST="+addr.addr+")(PRESENTATION = "+presentation+"))";
			}
			try 
			{
                // If the string fails to parse, the error is only logged and nothing is added.
                descConfig = new DescriptionConfig(descString, null);
				((SchemaObjectConfig)config).addChild(descConfig);
            } 
			catch (SOExceptionConfig e) 
			{
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("ListenerBean: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
				}
            }		
			if( s_log.isDebugEnabled() ) 
			{
				s_log.debug("DESC_LIST : "+((SchemaObjectConfig)config).toString());
			}
		}
		else if( addressParentObjs != null && config==null)  
		{
		
			try 
			{
                Vector addressList= new Vector();
                
				String desc_list=null;
				if (presentation==null)
				{
					// Example: for an address A and an existing description D, this produces
					// "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST=A))D)". Without a description, D
					// wraps the listener's top-level address lists and addresses.
					desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST=" + addr.addr + "))"+(descConfig != null ? descConfig.toString() : "(DESCRIPTION="+String.join("", m_listener.enumEndpointsArray())+")")+")";
				}
				else
				{
					desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST=" + addr.addr + ")(PRESENTATION = "+presentation+"))"+(descConfig != null ? descConfig.toString() : "(DESCRIPTION="+String.join("", m_listener.enumEndpointsArray())+")")+")";
				} 
				
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("@@@@@@@@@@ ListenerBean: DESCRIPTION_LIST : "+desc_list);
				}

				DescriptionListConfig address = new DescriptionListConfig(desc_list, null);
               
				addressList.addElement(address);
                // The old endpoints are removed first, because the new description list already
                // carries them as its second description.
                m_listener.remEndpoints();
                m_listener.setEndpoints(addressList);
            } 
			catch (SOExceptionConfig e) 
			{
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("ListenerBean: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
				}
            } 
			catch( ListenerException e) 
			{
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("ListenerBean: ListenerException thrown when setting end points: err#:"+e.errno);
				}
            }
			
		}            
        else 
		{
            // Reached when the walk found no description list, no address list and no address. The
            // new list is set without a remEndpoints call.
            try 
			{
                Vector addressList= new Vector();
                String desc_list =null;
				if (presentation==null)
				{
					desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST=" + addr.addr + ")))";
				}
				else
				{
					// In this string PRESENTATION comes before ADDRESS_LIST, unlike the other
					// branches.
					desc_list = "(DESCRIPTION_LIST=(DESCRIPTION = (PRESENTATION="+presentation+") (ADDRESS_LIST= " + addr.addr + ")))" ;
				} 
				
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("@@@@@@@@@@ ListenerBean: DESCRIPTION_LIST : "+desc_list);
				}

				DescriptionListConfig address = new DescriptionListConfig(desc_list, null);
               
				addressList.addElement(address);
                m_listener.setEndpoints(addressList);
            } 
			catch (SOExceptionConfig e) 
			{
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("ListenerBean: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
				}
            } 
			catch( ListenerException e) 
			{
				if( s_log.isDebugEnabled() ) 
				{
					s_log.debug("ListenerBean: ListenerException thrown when setting end points: err#:"+e.errno);
				}
            }
        }
            
	if( s_log.isDebugEnabled() ) 
			{
 				s_log.debug("ListenerBean: addAddress OUT");
			}          
    }

    /**
     * super.clone copies every field; initialize then rebuilds m_listener and the fields init sets
     * from the same context and name. Fields init does not touch, such as the service lists,
     * presentation flags, state and target info, stay as copied. If initialize throws, the copy is
     * still returned with the fields super.clone gave it.
     */
    public synchronized Object clone()
    {
		ListenerBean obj = null ;
		try{
			obj = (ListenerBean)super.clone() ;
			obj.initialize(this) ;
		}catch(Exception e) {
			}
		return obj;
    }
    /**
     * Loads a fresh Listener for this name from the config and looks for an address equal to
     * protAddress. On a match, the buffer-size parameters of protAddress are copied onto that
     * address: a value present in protAddress is copied, and one present only on the loaded
     * address is set to "". Example: SEND_BUF_SIZE 8192 in protAddress and absent in the loaded
     * address gives 8192.
     */
    public ProtocolAddress cloneAddress( ProtocolAddress protAddress) 
	{	
			Config config = m_context.getConfig() ;
			Listener listener=null;
			try{
				listener = new Listener(config, name) ;
			}catch(ListenerException e){
				if( s_log.isDebugEnabled() ) 
					s_log.debug("ListenerException error#="+e.errno); 		
			}
			// When the listener cannot be loaded, the caller's address is handed back unchanged.
			if( listener == null )
				return protAddress;
			if( protAddress != null)
            {
				Enumeration endpoints = listener.enumEndpoints();
				Vector addresses = new Vector();
				addAddressConfigs(endpoints, addresses) ;
				for (int i=0; i< addresses.size();i++)
				{
					ProtocolAddress newAddress = (ProtocolAddress) addresses.get(i);
					
					if (newAddress.equals(protAddress))
					{
						if( s_log.isDebugEnabled() ) 
							s_log.debug("Match Found : Old Address "+protAddress.getAddress()+" New address "+newAddress.getAddress());	
						String sendBuff = protAddress.getParam("SEND_BUF_SIZE");
						String new_sendBuff = newAddress.getParam("SEND_BUF_SIZE");
							
						if( sendBuff != null)
							newAddress.setParam("SEND_BUF_SIZE", sendBuff);
						else if( new_sendBuff != null )
							newAddress.setParam("SEND_BUF_SIZE", "");
							
						String recvBuff = protAddress.getParam("RECV_BUF_SIZE");
						String new_recvBuff = newAddress.getParam("RECV_BUF_SIZE");
						if( recvBuff != null )
							newAddress.setParam("RECV_BUF_SIZE", recvBuff);
						else if( new_recvBuff != null )
							newAddress.setParam("RECV_BUF_SIZE", "");
						return newAddress;
					}
				}
				//this can happen in case we clone the addresses from TreeTable node 
				//which doesn't exist in listener .ora yet ( Create new Node case )	 
				if( s_log.isDebugEnabled() ) 
					s_log.debug("Listener address not found in listener.ora.Could be a newly created address ");	
				return protAddress;
            }
			if( s_log.isDebugEnabled() ) 
					s_log.debug("ListenerBean.cloneAddress : original protocol address is null");	
					return null;
	}
	/**
	 * Delegates with a null replacement. replaceAddress then deletes the address and prunes every
	 * container left without addresses.
	 */
	public void deleteAddress(AddressConfig addr)
    {
        if( s_log.isDebugEnabled() ) 
		{
			s_log.debug("ListenerBean: deleteAddress for :"+addr);
		}
		replaceAddress(addr,null);
		if( s_log.isDebugEnabled() ) 
		{
 			s_log.debug("ListenerBean: deleteAddress OUT");
		}
    }
        
    /**
     * Binds the bean to context and reads its settings from the listener parameters: logging and
     * tracing flags, their file paths, the trace level, OS authentication and passwords. The old,
     * new and confirm password fields are reset to "".
     */
    public void init(ConfigContext context,String name)
		throws ListenerException
    {    	 
		m_context = context ;
    	Config config = context.getConfig() ;
		Host host = context.getHost() ;
		if( s_log.isDebugEnabled() ) 
		{
			s_log.debug("ListenerBean: constructor IN name="+name);
			s_log.debug("Listener.ora file ="+(config.getFilename(3))) ;
		}

		if( name== null)
		{
			String names[]=  Listener.enumListeners(config) ;
			if( s_log.isDebugEnabled() ) 
		  		s_log.debug("Creating a listener total lises="+names.length) ;

			// Each clash bumps the suffix and restarts the scan, because the names are not sorted.
			// Example: existing LISTENER1 and LISTENER0, in that order, give LISTENER0, then
			// LISTENER1, then LISTENER2.
			int listenerSuffix = 0 ;
			this.name = DEFAULT_NAME + listenerSuffix ;
			for (int i=0; i < names.length; i++) 
			{
				if(this.name.equalsIgnoreCase(names[i]))
				{
					this.name = DEFAULT_NAME + ++listenerSuffix ;
					if( s_log.isDebugEnabled() )
					{
		 				s_log.debug("Listener with name ="+names[i]+" exists") ;
		 				s_log.debug("Considering new name ="+this.name) ;
					}
					i = -1 ; //consider the list again with the new name
				}
			}
			if( s_log.isDebugEnabled() )
		 		s_log.debug("Setting new name ="+this.name) ;
		}
		else
		{
			this.name = name ;
		}	
	
		try
		{
			m_listener  = new Listener(config, this.name);
		}
		catch(ListenerException e)
		{
			if( s_log.isDebugEnabled() ) 
				s_log.debug("ListenerException error#="+e.errno); 		
				// Logged and then passed on, so the bean stays without a listener and the caller
				// sees the failure.
				throw e;
		}
		String netdir = "network" ;
		m_separator = host.getFileSeparator() ; 
		// Default paths: <oracle home>/network/log/<name>.log and <oracle
		// home>/network/trace/<name>.trc, built with the host's separator.
		m_logFileDef = context.getOracleHome() + m_separator
			+ netdir + m_separator
			+ "log" + m_separator + this.name + ".log";

		m_traceFileDef = context.getOracleHome() + m_separator
			+ netdir + m_separator
			+ "trace" + m_separator + this.name + ".trc";

		//Initialize tracing 
		String value = m_listener.getParameter("TRACE_LEVEL") ;
		if( s_log.isDebugEnabled() )
		 s_log.debug("TRACE_LEVEL -->"+value) ;
		// Tracing counts as on for any value except a missing one or OFF (ignoring case). The
		// level is mapped even when tracing is off, so a missing or OFF value gives
		// TRACE_LEVEL_USER.
		m_bTraceStatus = (value!=null) && !value.equalsIgnoreCase("OFF") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_bTraceStatus -->"+m_bTraceStatus) ;
		m_traceLevelID = mapTraceLevelToID(value) ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_traceLevelID -->"+m_traceLevelID) ;

		String fileName = m_listener.getParameter("TRACE_FILE") ;
		String dir = m_listener.getParameter("TRACE_DIRECTORY") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("Tracing --> FileName="+fileName+"  dir="+dir) ;
		// The file name and the directory fall back to the default separately. Example: only
		// TRACE_DIRECTORY set to d gives d + separator + <name>.trc.
		if( fileName== null)
			fileName = host.getFileName(m_traceFileDef) ;
		if( dir== null)
			dir = host.getFileParent(m_traceFileDef) ;
		m_traceFile = dir + m_separator + fileName ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_traceFile -->"+m_traceFile) ;

		value = m_listener.getParameter("LOGGING") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("LOGGING -->"+value) ;
		m_bLoggingStatus = (value!=null) && !value.equalsIgnoreCase("OFF") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_bLoggingStatus -->"+m_bLoggingStatus) ;
		fileName = m_listener.getParameter("LOG_FILE") ;
		dir = m_listener.getParameter("LOG_DIRECTORY") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("Logging --> FileName="+fileName+"  dir="+dir) ;
		if( fileName== null)
			fileName = host.getFileName(m_logFileDef) ;
		if( dir== null)
			dir = host.getFileParent(m_logFileDef) ;
		m_LogFile = dir + m_separator + fileName ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_LogFile="+m_LogFile) ;

		//read password
		value = m_listener.getParameter("PASSWORDS") ;

		// Compared with case and after trim, so only an exact OFF sets the flag. When the
		// parameter is absent, the flag keeps its earlier value.
		if(m_listener.getParameter("LOCAL_OS_AUTHENTICATION") != null )
				m_isOSAuthentication = m_listener.getParameter("LOCAL_OS_AUTHENTICATION").trim().equals("OFF") ;

		// A password counts as required whenever PASSWORDS yields at least one entry. The stored
		// form used for checking comes from the first entry only.
		m_storedPasswdList = convertToPasswords(value) ;
		m_bPswdRqdStatus = (m_storedPasswdList.length != 0 ) ;
		if( m_bPswdRqdStatus )
		{
			m_storedEncryptedPasswd = 
				new String(RepConversion.nibbles2bArray((m_storedPasswdList[0]).getBytes())) ;
		}		
		else
		{
			m_storedEncryptedPasswd = "" ;
		}
		m_oldPasswd = "" ;
		m_newPasswd= "" ;
		m_confirmPasswd = "" ;

		if( s_log.isDebugEnabled() )
		{ 
			String values[] = m_listener.enumEndpointsArray() ;
			for(int i = 0; i < values.length; i++)
			{
				s_log.debug("@@@@@ Listener.enumEndpointsArray("+i+"): "+values[i]) ;
			}
		}
		if( s_log.isDebugEnabled() )
			s_log.debug("ListenerBean: constructor OUT") ;
	}
        
    /**
     * Reloads this bean from another bean's context and name. Unsaved edits on the other bean are
     * not carried over.
     */
    public void initialize( ListenerBean listener )
			throws ListenerException
	{
		init(listener.m_context,listener.name) ;
	}
    
    /**
     * Standalone driver: builds a Config, lists every listener with its parameters, removes
     * PASSWORDS and LOGGING from each one, saves, and exits. Any exception is printed instead of
     * thrown.
     */
    public static void main(String[] args)
    {
	try
	{
	    	String[] pwArray = new String[0] ;
		System.out.println("create config:") ;
		Config config = new Config
			("d:\\oracle92\\ora92",	
			7, 
			null);
		System.out.println("Config created:") ;
		System.out.println("Setting listenr file");
		System.out.println("listener file set:="+
			config.getFilename(3));
		 String names[]=  Listener.enumListeners(config) ;
		if( s_log.isDebugEnabled() ) 
		  System.out.println("#listeners="+names.length) ;
		for (int i=0; i < names.length; i++) 
		{
			System.out.println("Listener["+i+"]="+names[i]) ;
			System.out.println("Getting details for listener-->") ;
			Listener lis = new Listener(config, names[i]);
			System.out.println("listener created:") ;

			String endPoints[] = lis.enumEndpointsArray() ;
			for(int j=0;j < endPoints.length; j++)
			{
			}
			String sidDescs[] = lis.enumSID_DESCs() ;
			for(int j=0;j < sidDescs.length; j++)
			{
			}
			String enumParamsArray[] = lis.enumParamsArray() ;
			for(int j=0;j < enumParamsArray.length; j++)
			{
		  		System.out.println("Parameter["+j+"]="+enumParamsArray[j]) ;
			}
			lis.remParameter("PASSWORDS");
			lis.remParameter("LOGGING");
			lis.save(config, true) ;
		}

		System.exit(0);
	}
	catch( Exception e)
	{
		System.out.println("Exception:\n\n") ;
		e.printStackTrace() ;
		System.out.println(e.getMessage()) ;
		System.out.println("\nAfter getMessage:\n\n") ;
	}
    }

    /**
     * Maps a resource key to a TRACE_LEVEL value, ignoring case. Null or any other key gives USER.
     * Example: TRACE_LEVEL_SUPPORT gives SUPPORT.
     */
    public static String mapIDToTraceLevel( String levelID)
	{
		String traceLevel = USER_TRACE_LEVEL ;
		if( levelID!= null && levelID.equalsIgnoreCase("TRACE_LEVEL_ADMIN"))
		{
			traceLevel = ADMIN_TRACE_LEVEL ;
		}
		else if( levelID!= null && levelID.equalsIgnoreCase("TRACE_LEVEL_SUPPORT"))
		{
			traceLevel = SUPPORT_TRACE_LEVEL ;
		}
		return traceLevel ;
	}

    /**
     * Inverse of mapIDToTraceLevel, also ignoring case. OFF, null or any unknown value gives
     * TRACE_LEVEL_USER.
     */
    public static String mapTraceLevelToID( String level)
	{
		String traceLevel = "TRACE_LEVEL_USER" ;
		if( level!= null && level.equalsIgnoreCase(ADMIN_TRACE_LEVEL))
		{
			traceLevel = "TRACE_LEVEL_ADMIN"  ;
		}
		else if( level!= null && level.equalsIgnoreCase(SUPPORT_TRACE_LEVEL))
		{
			traceLevel = "TRACE_LEVEL_SUPPORT" ;
		}
		return traceLevel ;
	}
    /**
     * Both arguments are dereferenced, so neither may be null here. A deletion goes through the
     * AddressConfig overload with a null replacement.
     */
    public void replaceAddress( ProtocolAddress origAddress, ProtocolAddress newAddress)
    {
	
		//Do not use the shown protocol address as these reflect UI and may not be as in listener.ora
		//Use original address 
			
			replaceAddress( origAddress.getAddress(), newAddress.getAddress() );
    }
     
    /**
     * Finds origAddress by object identity, so it must be an instance taken from this listener's
     * own tree. An address directly at the top level has no parentObj and is never matched.
     * Containers are pushed while their siblings are scanned, and their children are read only
     * after the current enumeration is used up. parentObj is the container whose children are
     * being read. When the stack runs out without a match, nothing changes.
     */
    public void replaceAddress( AddressConfig origAddress, AddressConfig newAddress)
    {
        if( s_log.isDebugEnabled() ) 
		{
			s_log.debug("ListenerBean: replaceAddress:IN");
		}
		if( origAddress != null )
        {
            Enumeration endpoints = m_listener.enumEndpoints();
            SchemaObjectConfig parentObj=null;
            boolean replaced = false ;
			SchemaObjectConfig obj = null;
			Stack enumParentObjs = new Stack();
			DescriptionConfig parentDesc=null;
			DescriptionListConfig config =null;
			String desc_list=null;
            										
            while( !replaced )
            {
				if (endpoints.hasMoreElements()) 
				{
					obj = (SchemaObjectConfig) endpoints.nextElement();
					if (obj.isA() == 3) 
					{
						enumParentObjs.push(obj);
						config = (DescriptionListConfig)obj;
						enumParentObjs.push(((DescriptionListConfig)obj).children.elements()) ;
	    			}	
					else if(obj.isA() == 2)
					{
						enumParentObjs.push(obj);
						enumParentObjs.push( ((DescriptionConfig)obj).children.elements() );
						if( s_log.isDebugEnabled() )
						{
							s_log.debug("@@@@@ ReplaceAddress DescriptionConfig" + ((DescriptionConfig)obj).toString());
						}
						// parentDesc becomes a description whose text contains the address text.
						// Later branches use it as the description that held the replaced address.
						if( ((obj.toString()).indexOf(origAddress.toString())!= -1)) 
						{
							parentDesc = (DescriptionConfig)obj ;
						if( s_log.isDebugEnabled() )
						{
							s_log.debug("@@@@@ ReplaceAddress #####obj.toString()"+obj.toString());
							s_log.debug("@@@@@ ReplaceAddress #####origAddress.toString()"+origAddress.toString());
						}
						}
					}
					else if(obj.isA() == 1)
					{
						enumParentObjs.push(obj);
						enumParentObjs.push( ((AddressListConfig)obj).children.elements() );
					}

					if (obj.isA() == 0) 
					{
						if ( (origAddress == obj) && parentObj != null) 
						{
							if( s_log.isDebugEnabled() )
							{
								s_log.debug("@@@@@ ReplaceAddress origAddress"+origAddress.toString());
								s_log.debug("@@@@@ ReplaceAddress newAddress"+(newAddress != null?newAddress.toString():"null")) ;
								s_log.debug("@@@@@ ReplaceAddress parentObj"+(parentObj != null?parentObj.toString():"null")) ;
								s_log.debug("@@@@@ ReplaceAddress parentDesc"+(parentDesc != null?parentDesc.toString():"null")) ;
								s_log.debug("@@@@@ ReplaceAddress descList"+(config != null ? config.toString(): "null") );
							}
							// The old address is always removed first. A null newAddress then
							// takes the pruning path, and a non-null one has a new description
							// built for it.
							parentObj.delChild(origAddress);
							
							String presentation = null;
							if(m_presentation && m_imap) 
							{
								presentation = "IMAP";
							}
							if(m_presentation && !m_imap) 
							{
								presentation = "POP";
							}
							if(newAddress != null) 
							{
							//Remove the parent container if no more addresses
							if (parentObj.isA( ) == 1 ) 
							{
								if(((AddressListConfig)parentObj).children.size() == 0)
									parentDesc.delChild(parentObj);
							}
							//delete the description only if it's the last address
							//and presentation info is not present otherwise there
							//no way to know the presented client , and hence the services 
							//that should be made visible to that client
							boolean present  = isPresentationExists(parentDesc);
							boolean remPresent = false;
							int size = parentDesc.children.size();
							if(size == 0 ||  (size == 1 && present))
								remPresent = true;
							// Without a description list, the whole endpoint set is rebuilt as a
							// new description for newAddress, followed by the old description
							// unless remPresent drops it.
							if(config==null) 
							{
								if( presentation == null ) 
								{
									if(remPresent) 
									{
										desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+")))";
									}
									else 
									{
										desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+"))"+parentDesc.toString()+")";
									}
								} 
								else 
								{
									if(remPresent) 
									{
										desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+")(PRESENTATION = "+presentation+")))";
									}
									else 
									{
										desc_list = "(DESCRIPTION_LIST=(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+")(PRESENTATION = "+presentation+"))"+parentDesc.toString()+")";
									}
								}
								try 
								{
									Vector addressList= new Vector();
									if( s_log.isDebugEnabled() )
									{
										s_log.debug("@@@@@ ReplaceAddress #1 desc_list " + desc_list);
									}
									DescriptionListConfig address = new DescriptionListConfig(desc_list, null);
									addressList.addElement(address);
									m_listener.remEndpoints();
									m_listener.setEndpoints(addressList);
								} 
								catch (SOExceptionConfig e) 
								{
									if( s_log.isDebugEnabled() ) 
									{
										s_log.debug("ListenerBean: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
									}
								} 
								catch( ListenerException e) 
								{
									if( s_log.isDebugEnabled() ) 
									{
										s_log.debug("ListenerBean: ListenerException thrown when setting end points: err#:"+e.errno);
									}
								}
							} 
							else//DesList exists 
							{							
								DescriptionConfig descConfig = null;
								// With a description list, the old description is removed when
								// remPresent, and the new description is appended to the same list
								// object.
								if(remPresent) 
								{
									((SchemaObjectConfig)config).delChild(parentDesc);
								}
								if( presentation == null ) 
								{
									desc_list=("(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+"))");
								} 
								else 
								{
									desc_list=("(DESCRIPTION=(ADDRESS_LIST="+newAddress.addr+")(PRESENTATION = "+presentation+"))");
								}
								try 
								{
									descConfig = new DescriptionConfig(desc_list, null);
									((SchemaObjectConfig)config).addChild(descConfig);
									if( s_log.isDebugEnabled() )
									{
										s_log.debug("@@@@@ ReplaceAddress #2 desc_list " + ((SchemaObjectConfig)config).toString());
									}
								} 
								catch (SOExceptionConfig e) 
								{
									if( s_log.isDebugEnabled() ) 
									{
										s_log.debug("ListenerBean: SOExceptionConfig thrown when setting end points: err#:"+e.errno);
									}
								}							
							}
							} 
							else 
							{
								// Deletion path: walks from the top and removes descriptions and
								// address lists that no longer hold any address.
								removeEmptyAddressContainer(m_listener.enumEndpoints(), null);	 			
							}
							s_log.debug("@@@@@ After ReplaceAddress parentDesc"+(parentDesc != null?parentDesc.toString():"null"));
							replaced = true ;

						} 
					}
				}
				else 
				{
					if (enumParentObjs.empty()) 
					{
						break;
            } 
					// The stack holds container and enumeration pairs, so the pops come in twos:
					// the next enumeration to read, then its owning container.
					endpoints= (Enumeration) enumParentObjs.pop();
					parentObj = (SchemaObjectConfig) enumParentObjs.pop();
				}
			}        
        } 
		else 
		{
			if( s_log.isDebugEnabled() )
			{
				s_log.debug("ListenerBean.editAddress : orig protocol address or new protocol address is null");
			}
		}
	if( s_log.isDebugEnabled() )
	{
		s_log.debug("ListenerBean:replaceAddress :OUT");
	}
    }
	/**
	 * Rewrites the listener from the bean's fields and saves it under name. Logging and tracing
	 * parameters are removed first and then written again, so stale values never remain. The file
	 * and directory are written only for a non-blank path that differs from the default. Example:
	 * m_LogFile equal to m_logFileDef writes only LOGGING on.
	 */
	public void save(Config config) throws AdminObjectException
    {
		m_listener.remParameter("LOGGING");
		m_listener.remParameter("LOG_FILE") ;
		m_listener.remParameter("LOG_DIRECTORY") ;
		

		if( m_bLoggingStatus )
		{
			m_listener.setParameter("LOGGING", "on") ;
			if(m_LogFile != null && m_LogFile.trim().length() > 0 && !m_logFileDef.equals(m_LogFile))
			{
				// If log file is different from default, save it
				Host host = m_context.getHost() ;
				m_listener.setParameter("LOG_FILE", host.getFileName(m_LogFile)) ;
				m_listener.setParameter("LOG_DIRECTORY", host.getFileParent(m_LogFile)) ;
			}
		}
		else
		{
			m_listener.setParameter("LOGGING", "OFF") ;
		}

		m_listener.remParameter("TRACE_LEVEL");
		m_listener.remParameter("TRACE_FILE") ;
		m_listener.remParameter("TRACE_DIRECTORY") ;
		if( m_bTraceStatus  )
		{
			m_listener.setParameter("TRACE_LEVEL", mapIDToTraceLevel(m_traceLevelID) );

			if( m_traceFile != null && m_traceFile.trim().length() > 0 && !m_traceFileDef.equals(m_traceFile))
			{
				// If trace file is different from default, save it
				Host host = m_context.getHost() ;
				m_listener.setParameter("TRACE_FILE", host.getFileName(m_traceFile)) ;
				m_listener.setParameter("TRACE_DIRECTORY", host.getFileParent(m_traceFile)) ;
			}
		}
		else
		{
			m_listener.setParameter("TRACE_LEVEL", "OFF") ;
		}
		if( s_log.isDebugEnabled() )
		{
			s_log.debug("ListenerBean:save m_dbServices ="+m_dbServices) ;
			if( m_dbServices != null )
				s_log.debug("ListenerBean:save m_dbServices list="+m_dbServices.m_staticServiceList) ;
			s_log.debug("ListenerBean:save m_otherServices ="+m_otherServices) ;
			if( m_otherServices != null )
				s_log.debug("ListenerBean:save m_otherServices list ="+m_otherServices.m_staticServiceList) ;
		}
		// A null service list means no edits, so the current SID_DESCs are read back and written
		// again unchanged.
		if( m_dbServices== null )
		{
			m_dbServices  = new StaticServicesAttributes() ;
			m_dbServices.m_staticServiceList = getDBServices() ;
		}
		if( m_otherServices == null )
		{
			m_otherServices = new StaticServicesAttributes() ;
			m_otherServices.m_staticServiceList = getOtherServices() ;
		}

		//set services in listener.ora	
		String[] services = new String[m_dbServices.m_staticServiceList.size()+
			m_otherServices.m_staticServiceList.size()] ;
		// Database services come first, then the others, both in list order.
		int j=0 ;
		for( int i=0; i < m_dbServices.m_staticServiceList.size() ; i++)
		{
			services[j++] = ((StaticServiceAttributes)m_dbServices.m_staticServiceList.elementAt(i)).toString() ;
		}
		for( int i=0; i < m_otherServices.m_staticServiceList.size() ; i++)
		{
			services[j++] = ((StaticServiceAttributes)m_otherServices.m_staticServiceList.elementAt(i)).toString() ;
		}
		m_listener.setSID_DESCs(services);

		//set password
		if( m_bPswdRqdStatus )
		{
			// A non-empty new password is encrypted and replaces only the first stored entry, so
			// any other entries are kept. Example: stored p1 and p2 with new password x give "(
			// <encrypted x> , p2 )". A single entry is written bare, without parentheses.
			String newPassword = null ;
			if( m_newPasswd != null && m_newPasswd.length() > 0)
			{
		    	newPassword = WorkBench.encrypt(m_newPasswd) ;
			}
			if( m_storedPasswdList.length == 0)
			{
				m_storedPasswdList = new String[1] ;
			}

			if( newPassword != null)
				m_storedPasswdList[0] = newPassword ;

			String passwordValue = m_storedPasswdList[0] ;
			if( m_storedPasswdList.length > 1)
			{
				StringBuffer buf = new StringBuffer() ;
				buf.append("( ") ;
				for( int i= 0; i < m_storedPasswdList.length; i++)
				{
					if( i!= 0) buf.append(" , ") ;
					buf.append(m_storedPasswdList[i]) ;
				}
				buf.append(" )") ;
				passwordValue= buf.toString() ;
			}
			m_listener.setParameter("PASSWORDS", passwordValue) ;
		}
		else
		{
			m_listener.remParameter("PASSWORDS") ;
		}

		//save the listener.ora
		try
		{
			// A ListenerException is turned into an AdminObjectException carrying only its
			// message.
			m_listener.saveAs(config, true, name);
		}
		catch(ListenerException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
	
    }
     
    /**
     * Puts a localized message into errors under a field key for each failed check: ADDRESSES_HDR,
     * NAME_FIELD, the password keys, LOG_FILE and TRACE_FILE. Earlier entries in errors are kept,
     * and an empty table afterwards means the bean passed.
     */
    public void validate(Hashtable errors, java.util.Locale locale)    
    {
	if( s_log.isDebugEnabled() )
		s_log.debug("ListenerBean.validate IN") ;

    	ResourceBundle rb = ResourceBundle.getBundle(ListenerMsg.class.getName(), locale) ;

		if( !hasAnyAddress( m_listener.enumEndpoints() ) )
		{
			errors.put("ADDRESSES_HDR", rb.getString("NO_ADDRESS")) ;
		}
		if( s_log.isDebugEnabled() )
			s_log.debug("this.name = ["+name+"]") ;
		//validate listener name
		if( name == null || name.trim().length()==0)
		{
			//listener name can't be null
			errors.put("NAME_FIELD", rb.getString("NO_NAME"));
		}
		//validate password
		validatePasswd(errors,rb) ;
		//validate logging 
		if(m_bLoggingStatus && (m_LogFile == null || m_LogFile.trim().length()== 0 ) )
		{
			errors.put("LOG_FILE", rb.getString("NO_LOG_FILE"));
		}
		//validate tracing  
		if( m_bTraceStatus  && (m_traceFile == null || m_traceFile.trim().length()== 0 ))
		{
			errors.put("TRACE_FILE", rb.getString("NO_TRACE_FILE")) ;
		}

		if( s_log.isDebugEnabled() )
			s_log.debug("ListenerBean.validate OUT: errors.isEmpty()="+errors.isEmpty()) ;
	}
   	/**
   	 * Skipped when no password is required. With no stored password, a new password is required
   	 * and must equal the confirm value. Otherwise the checks run only if any of the three fields
   	 * is filled: the old value must match the stored one, and new must equal confirm. Example:
   	 * stored password present, old left empty, new and confirm both a gives INCORRECT_PASSWORD,
   	 * since "" does not match.
   	 */
   	public void validatePasswd(Hashtable errors, ResourceBundle rb) 
	{
		if( s_log.isDebugEnabled() )
			s_log.debug("ListenerBean.validatePasswd IN:") ;
		if( s_log.isDebugEnabled() )
			s_log.debug("m_bPswdRqdStatus ="+m_bPswdRqdStatus) ;

		if( !m_bPswdRqdStatus )
		{
			//password is not required no validation
			return ;
		}

		if ( isNoPreviousPassword() ) 
		{
			if (m_newPasswd.length() == 0) 
			{
				//new password must be given
				errors.put("NEW_PASSWORD", rb.getString("NEW_PASSWORD_NEEDED"));
			} 
			else if ((m_newPasswd.length() != 0) || 
					  (m_confirmPasswd.length() != 0)) 
			{
				// new and confirm passwords must match
				if (m_newPasswd.compareTo(m_confirmPasswd) != 0) 
				{
					errors.put("NEW_PASSWORD", rb.getString("PASSWORDS_DONOT_MATCH"));
				}
			} 
		} 
		else 
		{
			// validating the old password
			if ((m_oldPasswd.length() != 0) || (m_newPasswd.length() != 0)  || (m_confirmPasswd.length() != 0) ) 
			{
				if( !confirmPasswd(m_oldPasswd) )
				{
					errors.put("OLD_PASSWORD", rb.getString("INCORRECT_PASSWORD"));
				}

				// new and confirm passwords must match
				if ((m_newPasswd.length() != 0) || 
					  (m_confirmPasswd.length() != 0))
				{
					if (m_newPasswd.compareTo(m_confirmPasswd) != 0) 
					{
						errors.put("NEW_PASSWORD", rb.getString("PASSWORDS_DONOT_MATCH"));
					}
				}
			}
		}
		if( s_log.isDebugEnabled() )
			s_log.debug("ListenerBean.validatePasswd OUT:") ;

	}                                                                            
    
	/**
	 * Based on the value loaded at init time, not on edits made since.
	 */
	private boolean isNoPreviousPassword() 
	{
	    return (m_storedEncryptedPasswd.length () == 0);
	}

     public boolean isOSAuthenticationOFF()
     {
  	Host host = m_context.getHost();
	// listener version 9.2.0.8 and below is treated as OS authentication off
	  if( NetUtil.isVersion9208OrLower(host.getLsnrVersion(m_context.getOracleHome())))
        {
		return true;
	}
        else
        {
         	return m_isOSAuthentication;
        }
	}

	/**
	 * Recursive depth-first walk that appends every address in document order. Each one is
	 * converted through AddressFactory and tagged with descObj. descObj is never reset, so an
	 * address outside any description carries the last description visited, possibly in an earlier
	 * call, or null before any has been seen.
	 */
	private void addAddressConfigs(Enumeration endpoints, Vector addresses)
    {
        if( endpoints ==null || addresses==null)
	    return;
        SchemaObjectConfig obj=null;
       
       while (endpoints.hasMoreElements()) 
	{
                obj = (SchemaObjectConfig)endpoints.nextElement();
		if (obj.isA() == 0) {
                AddressConfig address = (AddressConfig)obj ;
                ProtocolAddress protAddr = AddressFactory.getAddress(address);
		if( s_log.isDebugEnabled() && descObj!=null ) 
		{
			s_log.debug("@@@@@@@ ListenerBean.addAddressConfigs DESC: "+descObj.toString());
		}
		protAddr.setDescriptionConfig(descObj);
		addresses.addElement(protAddr);
	     } else 
			{
	    if (obj.isA() == 3) {
			      addAddressConfigs(((DescriptionListConfig)obj).children.elements(), addresses);
            }
          else if( obj.isA() == 2) 
		  {
			descObj=(DescriptionConfig) obj;
				 addAddressConfigs(((DescriptionConfig)obj).children.elements(),addresses);
			 }
			else 
			{
    	    if (obj.isA() == 1)
	    		addAddressConfigs(((AddressListConfig)obj).children.elements(), addresses);
			}	
				
		}
        }
            
    }
    /**
     * With no stored password, only an empty input matches. Otherwise the input is turned into
     * bytes by WorkBench.getEncryptBytes and compared as a String with the stored form.
     */
    private boolean confirmPasswd(String pwd)
	{
		if (m_storedEncryptedPasswd.length () == 0)
		{
		    if (pwd.length () == 0) 
				return true;
		    else 
				return false;
		} 
		else 
		{
	    	String encrypt = new String(WorkBench.getEncryptBytes(pwd));
	    	if (m_storedEncryptedPasswd.compareTo(encrypt) == 0)
				return true;
	    	else
				return false;
        }
    }
    /**
     * Splits on the characters (, ) and comma, and trims each piece. Example: "(p1, p2)" gives p1
     * and p2; "p1" gives p1. A null value makes StringTokenizer throw, which is caught, so the
     * result is an empty array. A piece of spaces only is kept as "".
     */
    private String[] convertToPasswords(String passwordsValue)
	{
		ArrayList passwords = new ArrayList();

		try
		{
			StringTokenizer tokenizer = new StringTokenizer(passwordsValue, "(,)");
			while (tokenizer.hasMoreTokens()) 
			{
				String item = tokenizer.nextToken();
				if (item.length() > 0) 
				{
					passwords.add(item.trim());
				}
			}
		}catch (Exception e) {}
		String pwArray[]  = new String[passwords.size()] ;
        passwords.toArray(pwArray) ;
		return pwArray ;
    }

	/**
	 * Depth-first search that returns true at the first address at any depth. Child enumerations
	 * are pushed and read once the current one runs out, so every container is visited. The
	 * enumeration passed in is used up.
	 */
	private boolean hasAnyAddress(Enumeration endpoints)
	{
        SchemaObjectConfig obj=null;
		if( endpoints == null )
		{
			return false ;
		}
		Stack endPointsStack = new Stack() ;
		endPointsStack.push(endpoints) ;
       while( !endPointsStack.empty() )
	   {
		if (endpoints.hasMoreElements()) 
			{
                obj = (SchemaObjectConfig)endpoints.nextElement();
			   if (obj.isA() == 0) 
			   {
				   return true;
			   } 
			   else if (obj.isA() == 3) 
			   {
				   endPointsStack.push(((DescriptionListConfig)obj).children.elements()) ;
			   } 
			   else if( obj.isA() == 2) 
			   {
				   endPointsStack.push( ((DescriptionConfig)obj).children.elements() );
		   }	
			else if (obj.isA() == 1)
				   endPointsStack.push(((AddressListConfig)obj).children.elements()) ;
		   }
		else 
		{
				endpoints = (Enumeration) endPointsStack.pop();
			if( endPointsStack.empty() ) 
				break;
		}
				}
				return false;
    }


     /**
      * True when a PRESENTATION pair is found by NVNavigator in the description's parsed text. A
      * parse error gives false.
      */
     private boolean isPresentationExists(DescriptionConfig descConfig) 
	{

			boolean flag = false;

		try 
		{
        NVFactory nvfactory = new NVFactory();
        NVPair descNVPair = nvfactory.createNVPair(descConfig.toString());
			NVNavigator nvNAvigator = new NVNavigator();
			NVPair nvp = nvNAvigator.findNVPair(descNVPair,"PRESENTATION");
			if (nvp == null) 
			{
				flag = false;
			}
			else{
				flag = true;
			}
			if( s_log.isDebugEnabled() )
			{
				s_log.debug("@@@@@ isPresentationExists " + flag);
			}
		} catch (Exception e) 
		{
            if (s_log.isDebugEnabled()) {
                s_log.debug("DescriptionConfig:setParam: for ["+descConfig.toString()+"]  : ExceptionConfig thrown : " + e.getMessage());
            }
		}
		return flag ;
    }
	/**
	 * Goes through each description and address list. One that still holds an address somewhere is
	 * recursed into; one with none is deleted from parentObj. Top-level containers, where
	 * parentObj is null, are never deleted, and description lists are only recursed into, never
	 * removed.
	 */
	private void removeEmptyAddressContainer(Enumeration endpoints, SchemaObjectConfig parentObj)
	{
        SchemaObjectConfig obj=null;
		Vector childEndpoints = null ;
		while( endpoints.hasMoreElements()) 
		{
			obj = (SchemaObjectConfig)endpoints.nextElement();
			childEndpoints = null ;
			if ( obj.isA() == 3) 
			{
				removeEmptyAddressContainer(((DescriptionListConfig)obj).children.elements(),obj);
			} 
			else if( obj.isA() == 2) 
			{
				childEndpoints = ((DescriptionConfig)obj).children;
			}
			else if(obj.isA() == 1) 
			{
				childEndpoints = ((AddressListConfig)obj).children;
			}
			if( childEndpoints == null )
				continue;
			if ( hasAnyAddress( childEndpoints.elements() ) )
			{
				removeEmptyAddressContainer(childEndpoints.elements(),obj);
			}
			else if( parentObj != null )
			{
				if( s_log.isDebugEnabled())
				{
					s_log.debug("\nNo end point , delete the container from ="+parentObj ) ;
				}
				parentObj.delChild(obj) ;
				if( s_log.isDebugEnabled())
				{
					s_log.debug("Resultant parent="+parentObj+"\n") ;
				}
			}
		}
	}	
}
