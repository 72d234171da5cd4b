/*
 * Reads and writes the server and client log directory and file parameters of a network profile.
 * initialize keeps the context and calls loadLogInfo, which decides which sides are configured,
 * opens the Profile and reads the LOG_DIRECTORY_* and LOG_FILE_* values for those sides. Setters
 * change the fields, and save rewrites the parameters of each configured side and saves the
 * profile. initialize must run before save or the default directory getters, because they depend
 * on m_profile, m_context and m_separator, which it sets.
 */
package oracle.sysman.emo.net.config.profile;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

public class Logger extends NetworkObjectAttributes implements Cloneable
{
	private static final Category s_log = Category.getInstance("emo.net");
	private static final String DEFAULT_NAME="LOGGER";
	private String 			m_serverDirName 	= 	null;
	private String 			m_serverFileName 	= 	null;
	private String 			m_clientDirName 	= 	null;
	private String 			m_clientFileName 	= 	null;
	/**
	 * Filled from the host's file separator in loadLogInfo; it is null until initialize has run.
	 */
	private String 			m_separator 	= 	null;
	private ConfigContext 	m_context		=   null;
	private Profile			m_profile       =   null;
	private boolean			m_isModified      =   false;

	/**
	 * Hold "SERVER" and "CLIENT" only for the sides treated as configured; getServerConfig and
	 * getClientConfig turn them into "true" or "false".
	 */
	private String			m_server 		= null;
	private String			m_client 		= null;

	/** Implement constructor */
	public Logger()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Constuctor : Logger");
		}
	}

	/** Implement initialize */
	public void initialize(ConfigContext ctx)
	{
		m_context = ctx;
		// We need to load the information from the profile
		loadLogInfo();
	}

	/**
  	* This method is used for checking the component configuration of the logger profile.
  	*/
	public String getServerConfig()
	{
		// Returns a String rather than a boolean, so callers compare the result with
		// equals("true").
		if(m_server != null && m_server.trim().equals("SERVER"))
		{
			return "true";
		}
		else
		{
			return "false";
		}
	}

	/**
  	* This method is used for checking the component configuration of the logger profile.
  	*/
	public String getClientConfig()
	{
		if(m_client != null && m_client.trim().equals("CLIENT"))
		{
			return "true";
		}
		else
		{
			return "false";
		}
	}

	/**
	 * Writes the logging parameters into the profile and saves it
	 */
	public void save(Config config) throws AdminObjectException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Logger : save IN");
		}

		// If the profile could not be created during loading, save writes nothing and raises no
		// error.
		if( m_profile == null )
			return;

		if(getServerConfig().equals("true"))
		{
			// Both keys are removed first so that a null or blank field leaves the parameter
			// absent instead of keeping the old value; for example, an empty directory with file
			// "a.log" writes only LOG_FILE_SERVER.
			m_profile.remParameter("LOG_DIRECTORY_SERVER");
			m_profile.remParameter("LOG_FILE_SERVER");
			if(m_serverDirName != null && m_serverDirName.trim().length() > 0)
			{
				m_profile.setParameter("LOG_DIRECTORY_SERVER",m_serverDirName);
		    }
			if(m_serverFileName != null && m_serverFileName.trim().length() > 0)
			{
				m_profile.setParameter("LOG_FILE_SERVER",m_serverFileName);
			}
		}
		if(getClientConfig().equals("true"))
		{
			m_profile.remParameter("LOG_DIRECTORY_CLIENT");
			m_profile.remParameter("LOG_FILE_CLIENT");
			if(m_clientDirName != null && m_clientDirName.trim().length() > 0)
			{
				m_profile.setParameter("LOG_DIRECTORY_CLIENT",m_clientDirName);
			}
			if(m_clientFileName != null && m_clientFileName.trim().length() > 0)
			{
				m_profile.setParameter("LOG_FILE_CLIENT",m_clientFileName);
			}
        }
		try
		{
			m_profile.save(config, true);
		}
		catch (ProfileException pe)
		{
		    // Strip the FileNotFoundException class name from the error message
		    String excpMesg = pe.getMessage();
		    int idx = -1;
		    // Example: for "Error: java.io.FileNotFoundException: x" idx is 7 and becomes 6, and 6
		    // + 31 = 37 skips the space, the 29-character class name and the colon, which gives
		    // "Error: x"; Math.min keeps the cut inside the message.
		    if(excpMesg != null && ((idx = excpMesg.indexOf("java.io.FileNotFoundException"))>=0))
	  		{
	  		    if(idx>0) idx--;
	  		    excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx+31, excpMesg.length()));
	  		}
		    throw new AdminObjectException(excpMesg);
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Logger : save OUT");
		}
	}

	/**
	 *	Accessor for the serverDirName
	 */
	public void setServerDirName( String dirName )
	{
		// Every setter raises this flag before storing the new value.
		m_isModified = true;
		m_serverDirName = dirName;
	}

	/**
	 *	Accessor for the DefaultdirName
	 */
	public String getDefaultServerDirName()
	{
		// Example: Oracle home "/u01/oh" with separator "/" gives "/u01/oh/network/log"; the
		// client default is built the same way.
		return m_context.getOracleHome() + m_separator + "network" + m_separator + "log";
	}

	/**
	 *	Accessor for the serverDirName
	 */
	public String getServerDirName( )
	{
		return m_serverDirName;
	}

	/**
	 *	Accessor for the fileName
	 */
	public void setServerFileName( String fileName )
	{
		m_isModified = true;
		m_serverFileName = fileName;
	}
	/**
	 *	Accessor for the fileName
	 */
	public String getServerFileName()
	{
		return m_serverFileName;
	}

	/**
	 *	Accessor for the clientDirName
	 */
	public void setClientDirName( String dirName )
	{
		m_isModified = true;
		m_clientDirName = dirName;
	}

	/**
	 *	Accessor for the DefaultdirName
	 */
	public String getDefaultClientDirName()
	{
		return m_context.getOracleHome() + m_separator + "network" + m_separator + "log";
	}

	/**
	 *	Accessor for the clientDirName
	 */
	public String getClientDirName( )
	{
		return m_clientDirName;
	}

	/**
	 *	Accessor for the fileName
	 */
	public void setClientFileName( String fileName )
	{
		m_isModified = true;
		m_clientFileName = fileName;
	}
	/**
	 *	Accessor for the fileName
	 */
	public String getClientFileName()
	{
		return m_clientFileName;
	}

	/**
	 *	Accessor for the DefaultFileName
	 */
	public String getDefaultServerFileName()
	{
		// A fixed name that is the same for the server and client defaults.
		return "sqlnet.log";
	}

	/**
	 *	Accessor for the DefaultFileName
	 */
	public String getDefaultClientFileName()
	{
		return "sqlnet.log";
	}

	/**
	 * Loads the logging properties from the profile for display
	 */


	private void loadLogInfo()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Logger : loadLoggingInfo IN");
		}

		Config config = m_context.getConfig();
		Host host = m_context.getHost();
		m_separator  = host.getFileSeparator();

		m_context.getOracleHome();

		NetProperties netProperties = m_context.getNetProperties();
		// When netProperties is null, neither marker is set here, so the fallback below enables
		// both sides.
		if(netProperties != null)
      	{
      		if(netProperties.isComponentInstalled("SERVER"))
      		{
      			m_server = "SERVER";
      		}
      		if(netProperties.isComponentInstalled("CLIENT"))
      		{
      			m_client = "CLIENT";
      		}
			if (s_log.isDebugEnabled())
			{
				s_log.debug( "Logger : loadTraceInfo () :  Installed Component : " + m_server);
				s_log.debug( "Logging : loadTraceInfo () :  Installed Component : " + m_client);
			}
      	}

		// When no component is detected, both sides are treated as configured so that their
		// parameters are still loaded and saved.
		if(m_server == null && m_client == null)
		{
			m_server = "SERVER";
			m_client = "CLIENT";
		}

		try
  	    {
  		    // On a ProfileException m_profile stays null, the reads below are skipped and save
  		    // later returns without writing.
  		    m_profile = new Profile(config);
  	    }
  	    catch (ProfileException e)
  	    {
  		    if (s_log.isDebugEnabled())
			{
				s_log.debug( "ProfileException error num = " + e.errno);
			}
  		    e.printStackTrace();
  	    }

  	    if (s_log.isDebugEnabled() && m_profile != null )
	    {
  	      s_log.debug( "Profile created : " + m_profile);
	    }
	    if(m_profile != null && getServerConfig().equals("true"))
	    {
		    // Only the sides judged configured are read; the fields of the other side stay null,
		    // so save neither writes nor removes that side's keys.
		    m_serverDirName = 	m_profile.getParameter("LOG_DIRECTORY_SERVER");
		    m_serverFileName = 	m_profile.getParameter("LOG_FILE_SERVER");
	    }
	    if(m_profile != null && getClientConfig().equals("true"))
	    {
	    	m_clientDirName = 	m_profile.getParameter("LOG_DIRECTORY_CLIENT");
		    m_clientFileName = 	m_profile.getParameter("LOG_FILE_CLIENT");
	    }

	    if (s_log.isDebugEnabled())
		{
			s_log.debug( "LOG_DIRECTORY_SERVER :" + m_serverDirName);
			s_log.debug( "LOG_FILE_SERVER :" + m_serverFileName);
			s_log.debug( "LOG_DIRECTORY_CLIENT :" + m_clientDirName);
			s_log.debug( "LOG_FILE_CLIENT :" + m_clientFileName);
			s_log.debug( "Logger : loadLoggingInfo OUT");
		}
	}
}
