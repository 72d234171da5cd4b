/*
 * Holds the authentication settings of a network profile and moves them between that profile and
 * an editing caller. initialize stores the context and runs loadAuthenticationInfo, which picks
 * the methods offered for the host's platform, opens a Profile from the context's Config, and
 * reads the configured method list and the Kerberos and RADIUS parameters into fields. Callers
 * then read and change those fields through getters and setters. save removes every authentication
 * parameter from the profile, writes back the non-blank fields and saves the profile to the given
 * Config. save writes nothing until initialize has created a profile, and the static default
 * values are shared by all instances and rewritten by each load.
 */
package oracle.sysman.emo.net.config.profile;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

/** 
 * This Class represents the Authentication Information
 */
public class Authentication 
	extends NetworkObjectAttributes implements Cloneable
{
	/**
	 * A single logger under the "emo.net" category; most calls are wrapped in isDebugEnabled
	 * checks so that no message strings are built when debug logging is off.
	 */
	private static final Category s_log = Category.getInstance("emo.net");

	/**
	 * Holds the exception thrown when the Profile could not be built during load, so that save can
	 * report it instead of silently writing nothing.
	 */
	private ProfileException m_loadError = null;
	
	/**
	 * Set on each initialize from the platform of this object's host.
	 */
	private String[] m_availableMethods = null;
	/**
	 * The order of this array sets the order of getAvailableMethods' result, and
	 * loadAuthenticationInfo keeps only configured tokens that exactly equal one of these
	 * uppercase names.
	 */
	private static final String[] AUTH_AVAIL_FOR_WIN = { "NTS", 
														 "KERBEROS5",
														 "RADIUS"};

	/**
	 * Used for every host that is not reported as Windows, including when the context has no host
	 * at all.
	 */
	private static final String[] AUTH_AVAIL_FOR_OTHERS = { "KERBEROS5",
		 													"RADIUS"};
		 															
	/**
	 * Null until initialize succeeds in building it; every load and save path checks it before
	 * touching parameters.
	 */
	private Profile       m_profile        = null;
	private ConfigContext m_context        = null;
	/**
	 * Taken from the host's file separator and used to build all default paths, and to choose the
	 * class path separator for RADIUS.
	 */
	private String        m_separator      = null;
	
	/**
	 * Null means no method is configured; setAuthMethods stores null for both a null and an empty
	 * array, while loading can leave an empty array when no configured token matches.
	 */
	private String[]      m_authMethods    = null;	
		
	private String        m_kerService	   = null;
	private String        m_kerCacheFile   = null;
	private String		  m_kerConfigFile  = null;
	private String  	  m_kerTransFile   = null;
	private String  	  m_kerKeyTable    = null;
	private String  	  m_kerClockSkew   = null;
		
	private String        m_radHostName       		= null;
	private String        m_radPortNumber     		= null;
	private String        m_radTimeout        		= null;
	private String        m_radNoRetries      		= null;
	private String        m_radSecretFile     		= null;
	private String        m_radSendAccounting 		= null;
	private String        m_radChallengeResponse  	= null;
	private String        m_radDefaultKeyword 		= null;
	private String        m_radInterfaceClassName 	= null;
	private String        m_radInterfaceClassPath 	= null;
	
	private String 		  m_oracleHome    = null;
	
	private boolean 	  m_isModified    = false;

	
	/**
	 * These defaults are static, so they are shared across every instance; each load with a
	 * profile overwrites them, and they stay null until the first such load.
	 */
	private static String m_def_kerService   		= null;
	private static String m_def_kerCacheFile 		= null;
	private static String m_def_kerConfigFile 		= null;
	private static String m_def_kerTransFile 		= null;
	private static String m_def_kerKeyTable 		= null;
	private static String m_def_kerClockSkew 		= null;
		
	private static String m_def_radHostName      	= null;
	private static String m_def_radPortNumber    	= null;
	private static String m_def_radTimeout       	= null;
	private static String m_def_radNoRetries     	= null;
	private static String m_def_radSecretFile   	= null;
	private static String m_def_radSendAccounting 	= null;
	private static String m_def_radChallengeResponse= null;
	private static String m_def_radDefaultKeyword 	= null;
	private static String m_def_radInterfaceClassName = null;
	private static String m_def_radInterfaceClassPath = null;

	private static String m_def_oracleHome    		= null;
	
	/**
	 * Initialize this Object
	 * @param ctx configuration context
	 */
	public void initialize(ConfigContext ctx)
	{		
		// The context must be stored first, because loadAuthenticationInfo reads the config, host
		// and home from it; a null context makes that load throw a NullPointerException.
		m_context = ctx;	
		
		loadAuthenticationInfo();
	}
		
	/**
	 * Return the configured authentication methods
	 * @return String[] - Configured Authentication Methods
	 */
	public String[] getAuthMethods()
	{
		// The stored array itself is returned, not a copy, so a caller that edits its elements
		// changes what save will write.
		if(m_authMethods == null)
			return new String[0];
		else
			return m_authMethods;
	}

	/**
	 * Set the authentication methods
	 * @param methods - Configured Authentication Methods
	 */	
	public void setAuthMethods(String[] methods)
	{
		// The flag is set on every call, even when the same methods are passed again.
		m_isModified = true;
		
		if(methods != null && methods.length > 0)
		{
			// The caller's array reference is kept as is; the names are neither trimmed,
			// uppercased nor checked against the available methods here, and save writes them
			// exactly as stored.
			m_authMethods = methods;
		}
		else
		{
			m_authMethods = null;
		}
	}
		
	/**
	 * Return the list of available authentication methods that are not yet configured
	 */
	public String[] getAvailableMethods()
	{ 
		// The result starts as every method offered on this platform, and each configured name is
		// then removed from it.
		ArrayList returnList = new ArrayList();
		
		int i,j;
		// m_availableMethods is only set by loadAuthenticationInfo, so this throws a
		// NullPointerException if this instance has not been initialized yet.
		for(i = 0; i < m_availableMethods.length; i++)
		{
			returnList.add(m_availableMethods[i]);
		}

		if(m_authMethods != null)
		{
			for(j = 0; j < m_authMethods.length; j++)
			{
				// Matching trims the configured name but is case-sensitive, and each configured
				// name removes at most one entry; on a Windows host with {"NTS"} configured, the
				// result is {"KERBEROS5","RADIUS"}, but a lowercase "nts" removes nothing.
				int index = returnList.indexOf(m_authMethods[j].trim()); 	
	
				if(index != -1)
					returnList.remove(index);
			}
		}

		return (String[] )returnList.toArray(new String[returnList.size()]);
	}	
	
	/**
	 * Save the configured authentication method info
	 * @param config oracle net configuration
	 */
	@Override
	public void save(Config config)
		throws AdminObjectException
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication : save : IN");
		}
		
		// With no profile, nothing is written. If the profile could not be created, the load
		// error is raised.
		if(m_profile == null)
		{
			if(m_loadError != null)
				throw new AdminObjectException(m_loadError.getMessage());
			return;
		}
			
		//Remove All Params
        m_profile.remParameter("SQLNET.AUTHENTICATION_SERVICES");
        // Every authentication parameter is removed first, so fields that are now null or blank
        // leave no stale value behind; only non-blank fields are written back below.
        m_profile.remParameter("SQLNET.AUTHENTICATION_KERBEROS5_SERVICE");
        m_profile.remParameter("SQLNET.KERBEROS5_CC_NAME");
        m_profile.remParameter("SQLNET.KERBEROS5_CONF");
        m_profile.remParameter("SQLNET.KERBEROS5_REALMS");
        m_profile.remParameter("SQLNET.KERBEROS5_KEYTAB");
        m_profile.remParameter("SQLNET.KERBEROS5_CLOCKSKEW");
        m_profile.remParameter("SQLNET.RADIUS_AUTHENETICATION");
        // Both RADIUS host keys are removed, although saveRadiusParams writes only this second
        // one, so a value read from the other key is moved to this one on save.
        m_profile.remParameter("SQLNET.RADIUS_AUTHENTICATION");
        m_profile.remParameter("SQLNET.RADIUS_AUTHENTICATION_PORT");
        m_profile.remParameter("SQLNET.RADIUS_AUTHENTICATION_TIMEOUT");
        m_profile.remParameter("SQLNET.RADIUS_AUTHENTICATION_RETRIES");
        m_profile.remParameter("SQLNET.RADIUS_SECRET");
        m_profile.remParameter("SQLNET.RADIUS_DEFAULT_CHALLENGE_KEYWORD");
        m_profile.remParameter("SQLNET.RADIUS_AUTHENTICATION_INTERFACE");
        m_profile.remParameter("SQLNET.RADIUS_CLASSPATH");
        m_profile.remParameter("SQLNET.RADIUS_SEND_ACCOUNTING");        
        m_profile.remParameter("SQLNET.RADIUS_CHALLENGE_RESPONSE");        
        
		// The methods are joined into a parenthesised list; for {"NTS","RADIUS"} the buffer
		// becomes "(NTS,RADIUS," and then "(NTS,RADIUS)". With no methods the parameter stays
		// removed.
		if(m_authMethods != null && m_authMethods.length > 0)
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("(");
			for(int i = 0; i < m_authMethods.length; i++)
				buffer = buffer.append(m_authMethods[i]).append(",");
			// This removes the trailing comma and is only reached when at least one method was
			// appended, so there is always a comma to remove.
			buffer.deleteCharAt(buffer.length()-1);
			buffer.append(")");
			
			//Save Value in Profile
			m_profile.setParameter("SQLNET.AUTHENTICATION_SERVICES", buffer.toString() );
		}			

		//Save KERBEROS PARAMS
		saveKerberosParams();					

		//Save RADIUS PARAMS
		saveRadiusParams();

		try 
		{
			// The profile is saved only after every parameter has been set; a failure is turned
			// into an AdminObjectException so that callers see a single exception type.
			m_profile.save(config, true);
		}
		catch(ProfileException pe) 
		{
			String excpMesg = pe.getMessage();
			// Removes the exception class name from the message. When it is not at the start, the
			// preceding character is removed as well, and up to 31 characters are dropped starting at
			// the adjusted index. For example, "x: java.io.FileNotFoundException: f" becomes "x: f".
			int idx = -1;
			if(  ( excpMesg != null ) &&
				( (idx = excpMesg.indexOf("java.io.FileNotFoundException")) >= 0 ) )
			{
				if(idx > 0)
					idx--;

				excpMesg = excpMesg.substring(0, idx) + 
							excpMesg.substring( Math.min(idx + 31, excpMesg.length()) );
			}
			
			// The message may be null when the ProfileException carried none, and it is passed on
			// unchanged in that case.
			throw new AdminObjectException(excpMesg);
		}
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication : save : OUT");
		}		
	}

	public String getSeparator()
	{
		return m_separator;
	}

	/**
	 * These default getters return the shared static values set by the latest load in any
	 * instance, not values read from this object's profile.
	 */
	public String getDefaultCacheFile()
	{
		return m_def_kerCacheFile;
	}

	public String getDefaultClockSkew()
	{
		return m_def_kerClockSkew;
	}

	public String getDefaultConfigFile()
	{
		return m_def_kerConfigFile;
	}

	public String getDefaultKeyTable()
	{
		return m_def_kerKeyTable;
	}

	public String getDefaultKerberosService()
	{
		return m_def_kerService;
	}

	public String getDefaultTranslationFile()
	{
		return m_def_kerTransFile;
	}

	/**
	 * These getters return the values read from the profile at load time or set since; null means
	 * the parameter was absent.
	 */
	public String getCacheFile()
	{
		return m_kerCacheFile;
	}

	public String getClockSkew()
	{
		return m_kerClockSkew;
	}

	public String getConfigFile()
	{
		return m_kerConfigFile;
	}

	public String getKeyTable()
	{
		return m_kerKeyTable;
	}

	public String getKerberosService()
	{
		return m_kerService;
	}

	public String getTranslationFile()
	{
		return m_kerTransFile;
	}

	/**
	 * Setters only store the value; nothing reaches the profile until save, and a null or blank
	 * value leaves the parameter removed there.
	 */
	public void setCacheFile(String cacheFile)
	{
		m_kerCacheFile = cacheFile;	
	}

	public void setClockSkew(String clockSckew)
	{
		m_kerClockSkew = clockSckew;
	}

	public void setConfigFile(String configFile)
	{
		m_kerConfigFile = configFile;
	}

	public void setKeyTable(String keyTable)
	{
		m_kerKeyTable = keyTable;
	}

	public void setKerberosService(String kerService)
	{
		m_kerService = kerService;
	}

	public void setTranslationFile(String transFile)
	{
		m_kerTransFile = transFile;
	}

	/**
	 * The RADIUS defaults, like the Kerberos ones, are static and rewritten by each load with a
	 * profile.
	 */
	public String getDefaultChallengeResponse()
	{
		return m_def_radChallengeResponse;
	}

	public String getDefaultDefaultKeyword()
	{
		return m_def_radDefaultKeyword;
	}

	public String getDefaultHostName()
	{
		return m_def_radHostName;
	}

	public String getDefaultNoOfRetries()
	{
		return m_def_radNoRetries;
	}

	public String getDefaultPortNumber()
	{
		return m_def_radPortNumber;
	}

	public String getDefaultSecretFile()
	{
		return m_def_radSecretFile;
	}

	public String getDefaultSendAccounting()
	{
		return m_def_radSendAccounting;
	}

	public String getDefaultTimeout()
	{
		return m_def_radTimeout;
	}

	public String getDefaultInterfaceClassName()
	{
		return m_def_radInterfaceClassName;
	}

	public String getDefaultInterfaceClassPath()
	{
		return m_def_radInterfaceClassPath;
	}

	/**
	 * After a load with a profile, the send-accounting and challenge-response values are uppercase
	 * and never null, because absent values become "OFF".
	 */
	public String getChallengeResponse()
	{
		return m_radChallengeResponse;
	}

	public String getDefaultKeyword()
	{
		return m_radDefaultKeyword;
	}

	public String getHostName()
	{
		return m_radHostName;
	}

	public String getNoOfRetries()
	{
		return m_radNoRetries;
	}

	public String getPortNumber()
	{
		return m_radPortNumber;
	}

	public String getSecretFile()
	{
		return m_radSecretFile;
	}

	public String getSendAccounting()
	{
		return m_radSendAccounting;
	}

	public String getTimeout()
	{
		return m_radTimeout;
	}

	public String getInterfaceClassName()
	{
		return m_radInterfaceClassName;
	}

	public String getInterfaceClassPath()
	{
		return m_radInterfaceClassPath;
	}

	/**
	 * The value is stored as given, so a lowercase value set here is written to the profile in
	 * lowercase; isChallengeRespOff still compares it without regard to case.
	 */
	public void setChallengeResponse(String challengeRes)
	{
		m_radChallengeResponse = challengeRes;
	}


	public void setDefaultKeyword(String defaultKeyword)
	{
		m_radDefaultKeyword = defaultKeyword;
	}

	public void setHostName(String hostName)
	{
		m_radHostName = hostName;
	}

	public void setNoOfRetries(String noRetries)
	{
		m_radNoRetries = noRetries;
	}

	public void setPortNumber(String portNumber)
	{
		m_radPortNumber = portNumber;
	}

	public void setSecretFile(String secretFile)
	{
		m_radSecretFile = secretFile;
	}

	public void setSendAccounting(String sendAccounting)
	{
		m_radSendAccounting = sendAccounting;
	}

	public void setTimeout(String timeOut)
	{
		m_radTimeout = timeOut;
	}

	public void setInterfaceClassName(String intClassName)
	{
		m_radInterfaceClassName = intClassName;
	}

	public void setInterfaceClassPath(String intClassPath)
	{
		m_radInterfaceClassPath = intClassPath;
	}
	
	/**
	 * Everything is logged at debug level only, so nothing is written when debug logging is off.
	 */
	public void printState()
	{
		if(s_log.isDebugEnabled())
		{		
			//Authentication Methods
			if(m_authMethods != null)
			{
				for(int i=0; i < m_authMethods.length; i++)
				{
					s_log.debug( "Authentication Methods : " +
								 m_authMethods[i]);
				}			
			}
	
			//Kerberos Params
			s_log.debug( "Authentication Kerberos : " +
						 " Service Name         : " + m_kerService);
	
			s_log.debug( "Authentication Kerberos : " +
						 " Credential Cache     : " + m_kerCacheFile);
	
			s_log.debug( "Authentication Kerberos : " +
						 " Config File          : " + m_kerConfigFile);
	
			s_log.debug( "Authentication Kerberos : " +
						 " Translation File     : " + m_kerTransFile);
						 			 	
			s_log.debug( "Authentication Kerberos : " +
						 " Key Table            : " + m_kerKeyTable);

			s_log.debug( "Authentication Kerberos : " +
						 " Clock Sckew          : " + m_kerClockSkew);
						 
			s_log.debug( "Authentication Kerberos : " +
						 " Clock Sckew          : " + m_kerClockSkew);

			// Radius Params
			s_log.debug( "Authentication Radius   : " +
						 " Host Name            : " + m_radHostName);
			
			s_log.debug( "Authentication Radius   : " +
						 " Time Out             : " + m_radTimeout);
			
			s_log.debug( "Authentication Radius   : " +
						 " No of Retries        : " + m_radNoRetries);
			
			s_log.debug( "Authentication Radius   : " +
						 " Secret File          : " + m_radSecretFile);

			s_log.debug( "Authentication Radius   : " +
						 " Send Accounting      : " + m_radSendAccounting);
						 		 
			s_log.debug( "Authentication Radius   : " +
						 " Challenge Response   : " + m_radChallengeResponse);
						 		 						 		 
			s_log.debug( "Authentication Radius   : " +
						 " Default Keyword      : " + m_radDefaultKeyword);

			s_log.debug( "Authentication Radius   : " +
						 " Interface Class Name : " + m_radInterfaceClassName);

			s_log.debug( "Authentication Radius   : " +
						 " Interface Class Name : " + m_radInterfaceClassPath);								 						 				 		 
		}
	}
	
	/** 
	 * Load the configured Authentication methods
	 */
	private void loadAuthenticationInfo()
	{
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication  : loadAuthenticationInfo : IN");
		}

		Config config = m_context.getConfig();
		Host   host   = m_context.getHost();
		
		// A missing host is treated as non-Windows, which offers only KERBEROS5 and RADIUS.
		boolean isWindowsHost = false;

		if(host != null)
		{		
			isWindowsHost = host.isWindowsHost();
		}

		// Set the list of available methods based on the platform
		if(isWindowsHost)
		{
			m_availableMethods = AUTH_AVAIL_FOR_WIN;
		}
		else
		{
			m_availableMethods = AUTH_AVAIL_FOR_OTHERS;
		}
		
		// The separator stays null when the context has no host.
		if(host != null)
			m_separator  = host.getFileSeparator();

		// The home is needed only to build the default RADIUS secret file path in
		// loadRadiusParams.
		m_oracleHome = m_context.getOracleHome();

		try
		{
			// Building the profile from the context's Config reads the parameters that the rest of
			// this method and the two loaders use.
			m_profile = new Profile(config);
		}
		catch(ProfileException e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("ProfileException error num = " + e.errno);
			}
			// The failure is printed and kept for save, and loading continues with a null profile.
			m_loadError = e;
			e.printStackTrace();
		}		
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication : Profile created : " + m_profile);
		}

		// If the Profile constructor failed, m_profile is still null and no methods are read,
		// as the Kerberos and RADIUS loaders also guard against a null profile.
		String methods = (m_profile != null) ?
							m_profile.getParameter("SQLNET.AUTHENTICATION_SERVICES") : null;
		
		// When the parameter is absent, m_authMethods is left unchanged, so it stays null on a
		// first load.
		if(methods != null)
		{
			// Strip the enclosing parentheses of the "(a,b,...)" list
			StringBuffer strBuff = new StringBuffer(methods.trim().toUpperCase());
			// A leading "(" and a trailing ")" are removed when present, so "(NTS,KERBEROS5)"
			// becomes "NTS,KERBEROS5" and a value without parentheses is kept as it is.
			if(strBuff.length() > 0 && strBuff.charAt(strBuff.length() - 1) == ')')
				strBuff.deleteCharAt(strBuff.length() - 1);
			if(strBuff.length() > 0 && strBuff.charAt(0) == '(')
				strBuff.deleteCharAt(0);
			methods = strBuff.toString();
			// For "(nts, kerberos5, beq)" on a non-Windows host, uppercasing and stripping give
			// "NTS, KERBEROS5, BEQ", and the trimmed tokens NTS, KERBEROS5 and BEQ are then
			// checked one by one.
			StringTokenizer tokenizer = new StringTokenizer(methods, ",");
			ArrayList list = new ArrayList();
			
			String token = null;
			while(tokenizer.hasMoreElements())
			{
				token = tokenizer.nextToken().trim();
				int j = 0;
				// Only tokens that exactly equal an available method are kept, so in the example
				// above only KERBEROS5 survives; a method repeated in the profile is kept once for
				// each time it appears.
				for( ; j < m_availableMethods.length; j++)
				{
					if(token.equals(m_availableMethods[j]))
						list.add(token);
				}
			}	
			// The empty array only tells toArray the element type; if no token matched, the result
			// is an empty array rather than null.
			m_authMethods    = new String[0];
			m_authMethods    = (String[]) list.toArray(m_authMethods);			
		}
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication Methods : ");
			
			if(m_authMethods != null)
			{
				for(int i=0; i < m_authMethods.length; i++)
				{
					s_log.debug("Authentication Method : " + m_authMethods[i]);
				}
			}
			else
			{
				s_log.debug("Authentication is disabled... : no methods");
			}
		}
		
			
		//Kerberos Params
		loadKerberosParams();
		
		//Radius Params
		loadRadiusParams();
		
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Authentication  : loadAuthenticationInfo : OUT");
		}
	}

	/**
	 * Load Kerberos Params
	 */	
	private void loadKerberosParams()
	{		
		// Without a profile the fields and the shared defaults keep their earlier values.
		if(m_profile == null)
			return;

		m_kerService   = m_profile.getParameter( "SQLNET.AUTHENTICATION_KERBEROS5_SERVICE");
		m_def_kerService   = "Kservice";

		m_kerCacheFile = m_profile.getParameter( "SQLNET.KERBEROS5_CC_NAME");		
		// With a "/" separator, this gives "/tmp/krb5cc_userid", and the lines below give
		// "/krb5/krb.conf", "/krb5/krb.realms" and "/etc/v5srvtab".
		m_def_kerCacheFile = m_separator 
							   + "tmp" + m_separator 
							   + "krb5cc_userid"; 
		
		m_kerConfigFile= m_profile.getParameter( "SQLNET.KERBEROS5_CONF");
		m_def_kerConfigFile = m_separator 
							+ "krb5" + m_separator 
							+ "krb.conf";

		m_kerTransFile = m_profile.getParameter( "SQLNET.KERBEROS5_REALMS");
		m_def_kerTransFile = m_separator 
							+ "krb5" + m_separator 
							+ "krb.realms";

		m_kerKeyTable  = m_profile.getParameter( "SQLNET.KERBEROS5_KEYTAB");								
		m_def_kerKeyTable = m_separator 
							+ "etc" + m_separator 
							+ "v5srvtab";

		m_kerClockSkew = m_profile.getParameter( "SQLNET.KERBEROS5_CLOCKSKEW");
		// The clock skew default is kept as the string "300", since all these settings are handled
		// as text.
		m_def_kerClockSkew = "300";					
	}

	
	/**
	 * Save Kerberos Params in Config
	 */
	private void saveKerberosParams()
	{
		if(m_profile == null)
			return;

		// The blank check uses a trimmed copy, but the untrimmed value is what gets written.
		if( (m_kerService != null) && m_kerService.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.AUTHENTICATION_KERBEROS5_SERVICE",
									m_kerService );
		}

		if( (m_kerCacheFile != null) 
			&& m_kerCacheFile.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.KERBEROS5_CC_NAME",
									m_kerCacheFile );													
		}

		if( (m_kerConfigFile != null) 
			&& m_kerConfigFile.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.KERBEROS5_CONF",
									m_kerConfigFile );																		
		}

		if( (m_kerTransFile != null) 
			&& m_kerTransFile.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.KERBEROS5_REALMS",
									m_kerTransFile );
		}

		if( (m_kerKeyTable != null) 
			&& m_kerKeyTable.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.KERBEROS5_KEYTAB",
									 m_kerKeyTable );
		}

		if( (m_kerClockSkew != null) 
			&& m_kerClockSkew.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.KERBEROS5_CLOCKSKEW",
									m_kerClockSkew );											
		}	
	}
	
	/**
	 * Load Radius Params
	 */	
	private void loadRadiusParams()
	{
		if(m_profile == null)
			return;

		// This key is read first and the other spelling only when this one is absent; save writes
		// back under this key alone.
		m_radHostName = m_profile.getParameter("SQLNET.RADIUS_AUTHENTICATION");
		if(m_radHostName == null)
			m_radHostName = m_profile.getParameter("SQLNET.RADIUS_AUTHENETICATION");
		m_def_radHostName = "localhost";

		m_radPortNumber = m_profile.getParameter("SQLNET.RADIUS_AUTHENTICATION_PORT");		
		m_def_radPortNumber = "1645";
		
		m_radTimeout    = m_profile.getParameter("SQLNET.RADIUS_AUTHENTICATION_TIMEOUT");		
		m_def_radTimeout = "15";

		m_radNoRetries  = m_profile.getParameter("SQLNET.RADIUS_AUTHENTICATION_RETRIES");		
		m_def_radNoRetries = "3";

		m_radSecretFile = m_profile.getParameter("SQLNET.RADIUS_SECRET");		
		// With home "/u01/app" and separator "/", the default is
		// "/u01/app/network/security/radius.key".
		m_def_radSecretFile =  m_oracleHome
								+ m_separator 
								+ "network"  + m_separator 							
								+ "security" + m_separator
							    + "radius.key";

		m_radDefaultKeyword = m_profile.getParameter("SQLNET.RADIUS_DEFAULT_CHALLENGE_KEYWORD");
		m_def_radDefaultKeyword = "Challenge";

		m_radInterfaceClassName = m_profile.getParameter("SQLNET.RADIUS_AUTHENTICATION_INTERFACE");
		m_def_radInterfaceClassName=  "DefaultRadiusInterface";

		m_radInterfaceClassPath = m_profile.getParameter("SQLNET.RADIUS_CLASSPATH");
		// A "/" separator selects ":" between class path entries; any other separator, or none,
		// selects ";".
		String pathSep = "/".equals(m_separator) ?
							":" :
							";";
		// With a "/" separator the default is
		// "<ORACLE_HOME>/network/jlib/netradius.jar:<ORACLE_HOME>/JRE/lib/vt.jar", keeping the
		// literal placeholder text.
		m_def_radInterfaceClassPath=  "<ORACLE_HOME>" + m_separator
										+ "network" + m_separator
										+ "jlib" + m_separator
										+ "netradius.jar" + pathSep
										+ "<ORACLE_HOME>" + m_separator
										+ "JRE" + m_separator
										+ "lib" + m_separator
										+ "vt.jar";
										
		
		String sendAccounting     = m_profile.getParameter("SQLNET.RADIUS_SEND_ACCOUNTING"); 
		// Uppercasing lets later checks compare against "OFF" directly, and an absent parameter is
		// treated as "OFF".
		m_radSendAccounting       = (sendAccounting != null ? sendAccounting.toUpperCase() : "OFF");
										
		String challengeRes = m_profile.getParameter("SQLNET.RADIUS_CHALLENGE_RESPONSE");
		m_radChallengeResponse   = (challengeRes != null ? challengeRes.toUpperCase() : "OFF");
	}
	
	/**
	 * Save Radius Params in Config
	 */
	private void saveRadiusParams()
	{
		if(m_profile == null)
			return;

		if( (m_radHostName != null) 
			&& m_radHostName.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_AUTHENTICATION",
									m_radHostName );
		}

		if( (m_radPortNumber != null) 
			&& m_radPortNumber.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_AUTHENTICATION_PORT",
									m_radPortNumber );													
		}

		if( (m_radTimeout != null) 
			&& m_radTimeout.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_AUTHENTICATION_TIMEOUT",
									 m_radTimeout );																		
		}

		if( (m_radNoRetries != null) 
			&& m_radNoRetries.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_AUTHENTICATION_RETRIES",
									m_radNoRetries );
		}

		if( (m_radSecretFile != null) 
			&& m_radSecretFile.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_SECRET",
										m_radSecretFile);
										
		}
		
		// Because loading fills this field with "OFF" when it is absent, a loaded profile gets
		// this parameter written back even if it was not there before.
		if( (m_radSendAccounting != null) 
			&& m_radSendAccounting.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_SEND_ACCOUNTING",
										m_radSendAccounting);
										
		}
	
		// The challenge keyword, interface class and class path are written only when the
		// challenge response is non-blank and not OFF; for "ON" they are written, for "off" they
		// are skipped and so stay removed from the profile.
		if( (m_radChallengeResponse != null) 
			&& m_radChallengeResponse.trim().length() > 0 )
		{
			m_profile.setParameter( "SQLNET.RADIUS_CHALLENGE_RESPONSE",
										m_radChallengeResponse);

			// Challenge related params only apply when challenge response is on
			if (!isChallengeRespOff(m_radChallengeResponse))
			{
				if( (m_radDefaultKeyword != null) 
					&& m_radDefaultKeyword.trim().length() > 0 )
				{
					m_profile.setParameter( "SQLNET.RADIUS_DEFAULT_CHALLENGE_KEYWORD",
												m_radDefaultKeyword);
												
				}

				if( (m_radInterfaceClassName != null) 
					&& m_radInterfaceClassName.trim().length() > 0 )
				{
					m_profile.setParameter( "SQLNET.RADIUS_AUTHENTICATION_INTERFACE",
												m_radInterfaceClassName);
												
				}

				if( (m_radInterfaceClassPath != null) 
					&& m_radInterfaceClassPath.trim().length() > 0 )
				{
					m_profile.setParameter( "SQLNET.RADIUS_CLASSPATH",
												m_radInterfaceClassPath);
												
				}
			}
		}
	}

	/**
	 * Return true if Challenge Response is not set or is OFF
	 */
	public static boolean isChallengeRespOff(String level)
	{
		// A null level counts as off; otherwise the comparison ignores case, so "off" and "OFF"
		// return true and any other value such as "ON" returns false.
		if (level == null)
			return true;
		else
			level = level.toUpperCase();
		if (level.equals("OFF"))
			return true;
		else
			return false;
	}
}
