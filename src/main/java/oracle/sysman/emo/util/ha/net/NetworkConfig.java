/*
 * Reads and writes wallet settings in a network profile through the oracle.net.config library,
 * using one Config built from an Oracle home and shared by every call. Each getter or setter
 * builds a new Profile from that Config, reads or sets one parameter, and each setter then saves
 * the Profile. setFilename changes the Config that later Profiles are built from. The two location
 * getters pull the DIRECTORY value out of a nested, parenthesised parameter, and
 * setSqlnetWalletLocation writes that same form. Every library exception is logged and then
 * rethrown unchanged.
 */
package oracle.sysman.emo.util.ha.net;

import java.util.StringTokenizer;

import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emo.util.EMLogger;

public class NetworkConfig
{
  /**
   * Shared by all instances; every failure below is logged here before its exception is rethrown.
   */
  private static final EMLogger m_logger = new EMLogger("oracle.sysman.emo.util.ha.net.NetworkConfig");

  /**
   * Built once in the constructor and passed to every Profile below, so a filename set through
   * setFilename stays in place for later calls.
   */
  protected Config m_config;

  public NetworkConfig(String oracleHome) throws ConfigException
  {
    try
    {
      // If this throws, no object is built; the exception is logged and rethrown as is, so the
      // caller still gets the ConfigException.
      this.m_config = new Config(oracleHome, 1, null);
    }
    catch (ConfigException ce)
    {
      m_logger.error("NetworkConfig.NetworkConfig(): Exception: " + ce.getMessage());
      throw ce;
    }
  }

  public void setFilename(int fileType, String fileName)
  {
    this.m_config.setFilename(fileType, fileName);
  }

  public String getFilename(int fileType)
  {
    return this.m_config.getFilename(fileType);
  }

  public String getSqlnetWalletOverride() throws ProfileException
  {
    String wallet_override = null;

    try
    {
      Profile profile = new Profile(this.m_config, true, "");

      wallet_override = profile.getParameter("SQLNET.WALLET_OVERRIDE");
    }
    catch (ProfileException pe)
    {
      m_logger.error("NetworkConfig.getSQLNetAuthenticationServices(): Exception: " + pe.getMessage());
      throw pe;
    }

    return wallet_override;
  }

  public void setSqlnetWalletOverride(String value) throws ProfileException
  {
    Profile profile = null;
    try
    {
      profile = new Profile(this.m_config, false, null);

      profile.setParameter("SQLNET.WALLET_OVERRIDE", value);
    }
    catch (ProfileException pe)
    {
      m_logger.error("NetworkConfig.setSqlnetWalletOverride(): Exception: " + pe.getMessage());
      throw pe;
    }

    // Setting and saving sit in separate try blocks so each failure logs its own message; if
    // setParameter throws, save is never called.
    try
    {
      profile.save(this.m_config, true);
    }
    catch (ProfileException pe)
    {
      m_logger.error("NetworkConfig.setSqlnetWalletOverride(): Exception: " + pe.getMessage());
      throw pe;
    }
  }

  public String getSqlnetWalletLocation() throws ProfileException
  {
    String location = null;
    try
    {
      Profile profile = new Profile(m_config, true, "");
      location = profile.getParameter("WALLET_LOCATION");
      //the location value is a string like this: (SOURCE = (METHOD = FILE) (METHOD_DATA = (DIRECTORY =<wallet directory>)))
      //we need to pull out the value of directory
      if ((location != null) && (location.length() > 0))
      {
        m_logger.debug("NetworkConfig.getSqlnetWalletLocation(): wallet location=" + location);
        StringTokenizer st = new StringTokenizer(location, "()=");
        String key;
        while (st.hasMoreTokens())
        {
          key = st.nextToken();
          key = key.trim();
          m_logger.debug("NetworkConfig.getSqlnetWalletLocation(): key=" + key);
          if ("DIRECTORY".equalsIgnoreCase(key) == true)
          {
            if (st.hasMoreTokens() == true)
            {
              // The directory ends at the next '(', ')' or '=', so only the text up to that
              // character is returned.
              location = st.nextToken();
              location = location.trim();
              m_logger.debug("NetworkConfig.getSqlnetWalletLocation(): dirctory=" + location);
              break;
            }
          }
        }
      }
    }
    catch (ProfileException pe)
    {
      m_logger.error("NetworkConfig.getSqlnetWalletLocation(): Exception: " + pe.getMessage());
      throw pe;
    }
    return location;
  }

  public void setSqlnetWalletLocation(String value) throws ProfileException
  {
    Profile profile = null;
    // A null or empty value changes nothing: only a debug line is logged, nothing is saved and no
    // exception is thrown.
    if ((value != null) && (value.length() != 0))
    {
      try
      {
        profile = new Profile(m_config, false, null);
        //the location value is a string like this: (SOURCE = (METHOD = FILE) (METHOD_DATA = (DIRECTORY =<wallet directory>)))
        StringBuffer sb = new StringBuffer();
        // Builds the nested form that the getter parses; the value /dir gives (SOURCE = (METHOD =
        // FILE) (METHOD_DATA = (DIRECTORY =/dir))), which getSqlnetWalletLocation turns back into
        // /dir.
        sb.append("(SOURCE = (METHOD = FILE) (METHOD_DATA = (DIRECTORY =").append(value).append(")))");
        profile.setParameter("WALLET_LOCATION", sb.toString());
      }
      catch (ProfileException pe)
      {
        m_logger.error("NetworkConfig.setSqlnetWalletLocation(): Exception: " + pe.getMessage());
        throw pe;
      }

      try
      {
        profile.save(this.m_config, true);
      }
      catch (ProfileException pe)
      {
        m_logger.error("NetworkConfig.setSqlnetWalletLocation(): Exception: " + pe.getMessage());
        throw pe;
      }
    }
    else
    {
      m_logger.debug("NetworkConfig.setSqlnetWalletLocation(): location parameter invalid");
    }
  }

  /**
   * Method getSqlnetEncryptionWalletLocation
   *
   * @return directory string
   *
   * @throws ProfileException
   *
   */
  public String getSqlnetEncryptionWalletLocation() throws ProfileException
  {
    String location = null;
    try
    {
      Profile profile = new Profile(m_config, true, "");
      //the location value is a string like this: (SOURCE =  (method = FILE  (method_data=  (directory=<wallet directory>)))).
      //we need to pull out the value of directory
      location = profile.getParameter("ENCRYPTION_WALLET_LOCATION");
      // Uses the same DIRECTORY extraction as getSqlnetWalletLocation, but on
      // ENCRYPTION_WALLET_LOCATION; equalsIgnoreCase lets a lower-case directory key match as
      // well.
      if ((location != null) && (location.length() > 0))
      {
        m_logger.debug("NetworkConfig.getSqlnetEncryptionWalletLocation(): Encryption wallet location=" + location);
        StringTokenizer st = new StringTokenizer(location, "()=");
        String key;
        while (st.hasMoreTokens())
        {
          key = st.nextToken();
          key = key.trim();
          m_logger.debug("NetworkConfig.getSqlnetEncryptionWalletLocation(): key=" + key);
          if ("DIRECTORY".equalsIgnoreCase(key) == true)
          {
            if (st.hasMoreTokens() == true)
            {
              location = st.nextToken();
              location = location.trim();
              m_logger.debug("NetworkConfig.getSqlnetEncryptionWalletLocation(): Directory=" + location);
              break;
            }
          }
        }
      }
    }
    catch (ProfileException pe)
    {
      m_logger.error(
        "NetworkConfig.getSqlnetEncryptionWalletLocation(): Exception: " + pe.getMessage());
      throw pe;
    }
    return location;
  }

  public static void main(String[] args)
  {
    m_logger.debug("NetworkConfig.main(): Starting ...");
    try
    {
      // Builds a NetworkConfig and sets one file type to a fixed path, then exits; any exception
      // is only logged at debug level.
      NetworkConfig netUtils = new NetworkConfig("");
      netUtils.setFilename(2,
                           "/private1/backup/sqlnet.ora");
    }
    catch (Exception e)
    {
      m_logger.debug("NetworkConfig.main(): Exception: " + e.getMessage());
    }
    m_logger.debug("NetworkConfig.main(): Exit");
  }
}
