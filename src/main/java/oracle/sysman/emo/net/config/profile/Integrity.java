package oracle.sysman.emo.net.config.profile;

import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;
import oracle.sysman.emo.net.util.NetUtil;

import org.apache.log4j.Category;

// This is the bean class, for accessing all Integrity related parameters.
public class Integrity extends NetworkObjectAttributes implements Cloneable
{
	/**
	 * Bean for the server and client checksum (crypto checksum) settings of the profile; the table
	 * below maps each display name to the value stored in the profile.
	 */
	private static final Category s_log = Category.getInstance("emo.net");

	// This will hold the key-value of all possible algorithms
	// This can be modified to add or remove any algorithms
	private String m_availableAlgorithms[][] = new String[][]
	{
		{"Secure Hash Algorithm(SHA256)"	, "SHA256"},
		{"Secure Hash Algorithm(SHA384)"	, "SHA384"},
		{"Secure Hash Algorithm(SHA512)"	, "SHA512"},
		{"Secure Hash Algorithm(SHA-1)"	, "SHA1"},
		{"Message Digest 5(MD5)"			, "MD5"}
	};

	private Profile		m_profile 		= null;
	private ConfigContext	m_context 		= null;

	private String			m_serverCheckSum 	= null;
	private String			m_serverAlgorithms[]= null;
	private String			m_clientCheckSum 	= null;
	private String			m_clientAlgorithms[]= null;

	private String			m_server 		= null;
	private String			m_client 		= null;

	/** Implement initialize */
	public void initialize(ConfigContext ctx)
	{
		m_context = ctx;

		// Load information from profile of net service selected
		loadIntegrityInfo();
	}

	/** Checks whether the listener version of the Oracle home is 12.1 or higher */
	public boolean isClient121OrHigher()
	{
		// Needs initialize to have run first, because m_context is null until then.
		Host host = m_context.getHost();
		if(NetUtil.isVersion121OrHigher(host.getLsnrVersion(m_context.getOracleHome())) == true)
		{
			return true;
		}

		return false;
	}

	// Return server check sum value
	public String getServerCheckSum()
	{
		return m_serverCheckSum;
	}

	// Return server config value
	public String getServerConfig()
	{
		if(m_server != null && m_server.trim().equals("SERVER"))
		{
			return "true";
		}
		else
		{
			return "false";
		}
	}

	// Return client config value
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

	// Set server check sum value
	public void setServerCheckSum(String checkSum)
	{
		m_serverCheckSum = checkSum;
	}

	// Returns a string array containing server algorithms
	public String[] getServerAlgorithms()
	{
		if(m_serverAlgorithms == null)
		{
			// An empty array is returned instead of null, so callers can use length without a null
			// check.
			return new String[0];
		}
		else
		{
			return m_serverAlgorithms;
		}
	}

	// Sets server algorithms
	public void setServerAlgorithms(String[] algorithms)
	{
		m_serverAlgorithms = algorithms;
	}

	// Returns client check sum
	public String getClientCheckSum()
	{
		return m_clientCheckSum;
	}

	// Sets client check sum
	public void setClientCheckSum(String checkSum)
	{
		m_clientCheckSum = checkSum;
	}

	// Returns a string array containing client algorithms
	public String[] getClientAlgorithms()
	{
		if(m_clientAlgorithms == null)
		{
			return new String[0];
		}
		else
		{
			return m_clientAlgorithms;
		}
	}

	// Sets client algorithms
	public void setClientAlgorithms(String[] algorithms)
	{
		m_clientAlgorithms = algorithms;
	}

	// Returns the available algorithms for server. Available algorithms mean
	// algorithms not already present
	public String[] getAvailableServerAlgorithms()
	{
		ArrayList resultList = new ArrayList();

		for (int i=0; i< m_availableAlgorithms.length; i++)
		{
			// Only the last two table rows (SHA-1 and MD5) are offered when the listener version
			// is below 12.1; the SHA-2 rows at indexes 0 to 2 are listed only for 12.1 or higher,
			// so reordering the table changes this cut-off.
			if ( isClient121OrHigher() || i>=3 )
			{
				// Add all possible algorithms
				resultList.add(m_availableAlgorithms[i][0]);
			}
		}

		if(m_serverAlgorithms != null)
		{
			// Remove algorithms which are already present
			for(int i=0; i<m_serverAlgorithms.length; i++)
			{
				// Entries are matched against display names, not profile values, and only the
				// first matching entry is removed, so a duplicate in the selection removes one
				// entry per occurrence.
				int index = resultList.indexOf(m_serverAlgorithms[i].trim());
				if(index != -1)
				{
					resultList.remove(index);
				}
			}
		}

		return (String[]) resultList.toArray(new String[resultList.size()]);
	}

	// Returns the available algorithms for client. Available algorithms mean
	// algorithms not already present
	public String[] getAvailableClientAlgorithms()
	{
		ArrayList resultList = new ArrayList();

		for (int i=0; i< m_availableAlgorithms.length; i++)
		{
			if ( isClient121OrHigher() || i>=3 )
			{
				// Add all possible algorithms
				resultList.add(m_availableAlgorithms[i][0]);
			}
		}

		if(m_clientAlgorithms != null)
		{
			// Remove algorithms which are already present
			for(int i=0; i<m_clientAlgorithms.length; i++)
			{
				int index = resultList.indexOf(m_clientAlgorithms[i].trim());
				if(index != -1)
				{
					resultList.remove(index);
				}
			}
		}

		return (String[]) resultList.toArray(new String[resultList.size()]);
	}

	/**
	 * Writes the integrity parameters into the profile and saves it
	 */

	public void save(Config config) throws AdminObjectException
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Integrity : save : IN");
		}

		if(m_profile == null)
		{
			return;
		}

		if(getServerConfig().equals("true"))
		{
			// Remove already associated key
			m_profile.remParameter("SQLNET.CRYPTO_CHECKSUM_SERVER");
			m_profile.remParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER");

			// Set the server check sum property
 			if(m_serverCheckSum != null && m_serverCheckSum.trim().length() > 0)
 			{
				m_profile.setParameter("SQLNET.CRYPTO_CHECKSUM_SERVER", m_serverCheckSum);
			}

			// Add all server algorithms to comma separated string
			if(m_serverAlgorithms != null && m_serverAlgorithms.length > 0)
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append("(");
				for(int i=0; i<m_serverAlgorithms.length; i++)
				{
					// getAlgorithmValue returns null for a name not in the table, and append
					// writes it as "null" into the list.
					buffer = buffer.append(getAlgorithmValue(m_serverAlgorithms[i])).append(",");
				}
				// Drops the trailing comma, e.g. "(SHA256,MD5," becomes "(SHA256,MD5" before the
				// closing parenthesis is added.
				buffer.deleteCharAt(buffer.length()-1);
				buffer.append(")");
				m_profile.setParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER", buffer.toString());
			}
		}

		if(getClientConfig().equals("true"))
		{
			// Remove already associated key
			m_profile.remParameter("SQLNET.CRYPTO_CHECKSUM_CLIENT");
			m_profile.remParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT");

			// Set the client check sum property
 			if(m_clientCheckSum != null && m_clientCheckSum.trim().length() > 0)
 			{
				m_profile.setParameter("SQLNET.CRYPTO_CHECKSUM_CLIENT", m_clientCheckSum);
			}

			// Add all client algorithms to comma separated string
			if(m_clientAlgorithms != null && m_clientAlgorithms.length > 0)
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append("(");
				for(int i=0; i<m_clientAlgorithms.length; i++)
				{
					buffer = buffer.append(getAlgorithmValue(m_clientAlgorithms[i])).append(",");
				}
				buffer.deleteCharAt(buffer.length()-1);
				buffer.append(")");
				m_profile.setParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT", buffer.toString());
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
		    if(excpMesg != null && ((idx = excpMesg.indexOf("java.io.FileNotFoundException"))>=0))
	  		{
	  		    // Stepping back one place also drops the character just before the class name, so
	  		    // no stray separator is left between the two halves.
	  		    if(idx>0) idx--;
	  		    // The length 31 is the length of "java.io.FileNotFoundException" (29) plus two
	  		    // characters, so the class name and the two characters after it are cut out,
	  		    // together with one character before it when the name does not start the message.
	  		    excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx+31, excpMesg.length()));
	  		}
		    throw new AdminObjectException(excpMesg);
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Integrity : save : OUT");
		}
	}

	// This method will load server checksum, checksum algorithms properties
	private void loadIntegrityInfo()
	{
		if (s_log.isDebugEnabled())
		{
			s_log.debug( "Integrity : loadIntegrityInfo: IN");
		}

		Config config = m_context.getConfig();
		m_context.getHost();

		NetProperties netProperties = m_context.getNetProperties();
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
				s_log.debug( "Integrity : loadIntegrityInfo () : installedComponent : " + m_server);
				s_log.debug( "Integrity : loadIntegrityInfo () : installedComponent : " + m_client);
			}
      	}

		// When neither component can be found, both sides are treated as configured, so the server
		// and client parameters are loaded and saved.
		if(m_server == null && m_client == null)
		{
			m_server = "SERVER";
			m_client = "CLIENT";
		}

  	 try
  	 {
  		// If the profile cannot be created, m_profile stays null, the checksum fields stay unset,
  		// and save later returns without writing anything.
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

  	 if(m_profile != null && getServerConfig().equals("true"))
	 {
  	 	// Derive the server checksum property
  		m_serverCheckSum = m_profile.getParameter("SQLNET.CRYPTO_CHECKSUM_SERVER");

  		// Build a string array containing server algorithms
  		String serverAlgorithms = m_profile.getParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_SERVER");
		if(serverAlgorithms != null)
		{
			StringBuffer strBuff = new StringBuffer(serverAlgorithms.trim());
  			// The stored value is usually wrapped in one pair of parentheses, e.g.
  			// "(SHA256,MD5)" gives "SHA256,MD5"; a single value may be stored without them.
  			serverAlgorithms = (strBuff.length() >= 2 && strBuff.charAt(0) == '(' && strBuff.charAt(strBuff.length() - 1) == ')') ? strBuff.substring(1,strBuff.length()-1) : strBuff.toString();
			StringTokenizer tokenizer = new StringTokenizer(serverAlgorithms, ",");
			m_serverAlgorithms = new String[tokenizer.countTokens()];
			int counter = 0;
			while(tokenizer.hasMoreTokens())
			{
				String algo = tokenizer.nextToken();
				// A value not in the table is skipped.
				if ((algo = getAlgorithmName(algo)) != null)
					m_serverAlgorithms[counter++] = algo;
			}
			m_serverAlgorithms = java.util.Arrays.copyOf(m_serverAlgorithms, counter);
		}
	 }
	 if(m_profile != null && getClientConfig().equals("true"))
	 {
	 	 // Derive the client checksum property
  		m_clientCheckSum = m_profile.getParameter("SQLNET.CRYPTO_CHECKSUM_CLIENT");

  		// Build a string array containing client algorithms
  		String clientAlgorithms = m_profile.getParameter("SQLNET.CRYPTO_CHECKSUM_TYPES_CLIENT");
  		if(clientAlgorithms != null)
		{
			StringBuffer strBuff = new StringBuffer(clientAlgorithms.trim());
  			clientAlgorithms = (strBuff.length() >= 2 && strBuff.charAt(0) == '(' && strBuff.charAt(strBuff.length() - 1) == ')') ? strBuff.substring(1,strBuff.length()-1) : strBuff.toString();

			StringTokenizer tokenizer = new StringTokenizer(clientAlgorithms, ",");
			m_clientAlgorithms = new String[tokenizer.countTokens()];
			int counter = 0;
			while(tokenizer.hasMoreTokens())
			{
				String algo = tokenizer.nextToken();
				if ((algo = getAlgorithmName(algo)) != null)
					m_clientAlgorithms[counter++] = algo;
			}
			m_clientAlgorithms = java.util.Arrays.copyOf(m_clientAlgorithms, counter);
		}
	 }

	 if (s_log.isDebugEnabled())
	 {
  	    s_log.debug( "Integrity: Profile created : " + m_profile);
	 }

	 if (s_log.isDebugEnabled())
	 {
		s_log.debug( "Integrity : loadIntegrityInfo : OUT");
	 }
	}

	// This method returns the algorithm name (like Message Digest 5(MD5))
	// for an algorithm value (like MD5)
	private String getAlgorithmName(String algorithm)
	{
		String result = null;
		algorithm = algorithm.trim();

		for (int i=0; i<m_availableAlgorithms.length; i++)
		{
			if(m_availableAlgorithms[i][1].equalsIgnoreCase(algorithm))
			{
				result = m_availableAlgorithms[i][0];
				break;
			}
		}

		return result;
	}

	// This method returns the algorithm value (like MD5) for a given algorithm name
	// For example Message Digest 5(MD5) is converted to MD5
	private String getAlgorithmValue(String name)
	{
		String result = null;
		name = name.trim();

		for (int i=0; i<m_availableAlgorithms.length; i++)
		{
			if(m_availableAlgorithms[i][0].equals(name))
			{
				result = m_availableAlgorithms[i][1];
				break;
			}
		}
		return result;
	}
}
