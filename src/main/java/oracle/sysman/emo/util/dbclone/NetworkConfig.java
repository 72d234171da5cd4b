package oracle.sysman.emo.util.dbclone;

import java.util.Enumeration;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.net.config.AddressConfig;
import oracle.net.config.AddressListConfig;
import oracle.net.config.Config;
import oracle.net.config.ConfigException;
import oracle.net.config.DatabaseService;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.DescriptionListConfig;
import oracle.net.config.DirectoryService;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.net.config.SOExceptionConfig;
import oracle.net.config.SchemaObjectConfig;
import oracle.net.config.SchemaObjectConfigFactory;
import oracle.net.config.ServiceAlias;
import oracle.net.config.ServiceAliasException;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emo.util.DBVerify;

import org.apache.log4j.Category;

/**
  Utility used to extract and configure network information such as the listener
  parameters and tnsnames parameter.
 */
public class NetworkConfig
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  public static final String NEW_LINE      = System.getProperty("line.separator");
  public static final String SID_NAME      = "SID_NAME";
  public static final String GLOBAL_DBNAME = "GLOBAL_DBNAME";
  public static final String ORACLE_HOME   = "ORACLE_HOME";
  private static final String DEFAULTDBDOMAIN = "OracleDefaultDomain";
  protected Config m_netConfig;
  private String[] m_credentials=null; 
  // determine whether to include a remote listener or not when creating tns-entries
  private boolean m_bRemoteLsnr;
  // default host that find* methods should use if given a choice
  private String m_bestAddrHost;
  
  /**
    Constructor.
    @param oracleHome Directory where Oracle is installed on this machine
                      (i.e. ORACLE_HOME)
   @exception ConfigException is thrown if the network config structure 
                              cannot be initialized
   */
  public NetworkConfig(String oracleHome) throws ConfigException
  {
    try
    {
      // Any ConfigException is logged and then rethrown, so no object is built with a missing
      // configuration.
      m_netConfig = new Config(oracleHome, 1, null);
    }
    catch (ConfigException e)
    {
      m_logger.error("NetworkConfig.NetworkConfig(): Exception: " + e.getMessage());
 
      throw e;
    }
    m_bRemoteLsnr = false;  // by default, don't include remote listeners in tns-entries

  }
 
  /**
    Set the location of a file from which to read the network configuration,
    i.e. listener.ora, sqlnet.ora and tnsnames.ora.
    @param type Type of the file
    @param filename Full path to the file
    */
  public void setFilename(int type, String filename)
  {
    m_netConfig.setFilename(type, filename);
  }

  /*
   * Set the host that the find* methods should use as the default host when choosing 
   * between otherwise available databases.
   */
  public void setBestAddrHost(String host) {
    m_bestAddrHost = host;
  }

  /**
    Get the location of the file with the given type
    @param type Type of the file
    @return the full path of the file with type "type"
   */
  public String getFilename(int type)
  {
    return m_netConfig.getFilename(type);
  }

  /**
    Returns the listeners that are configured on this machine.
    All errors that occur in this function are considered fatal.
    @return Applicable listeners on this machine.
   */
  public String[] getListeners() throws Exception
  {
    try
    {
      return Listener.enumListeners(m_netConfig);
    }
    catch (Exception e)
    {
      // Some exceptions have no message, so toString() is logged instead to keep the log line
      // meaningful.
      if(e.getMessage() != null)
        m_logger.error("NetworkConfig.getListeners(): Exception: " + e.getMessage());
      else
        m_logger.error("NetworkConfig.getListeners(): Exception: " + e.toString());

      throw e;
    }
  }

  /**
    Returns the listener(s)that are configured to serve the given sid.
    All errors that occur in this
    function are considered fatal.
    @param sid The sid
    @return array of listeners configured to serve this sid.
   */
    public String[] getListeners(String sid) throws Exception
  {
    try
    {
      return Listener.enumListeners(m_netConfig,sid);
    }
    catch (Exception e)
    {
      if(e.getMessage() != null)
        m_logger.error("NetworkConfig.getListeners(sid): Exception: " + e.getMessage());
      else
        m_logger.error("NetworkConfig.getListeners(sid): Exception: " + e.toString());
      throw e;
    }
  }

  /**
   * Set how the utility behaves when referencing remote listeners (i.e. other than the current host).
   * 
   * Setting this option to:
   * 
   * TRUE - means remote listeners are valid
   * FALSE - means remote listeners are not valid and only local listeners should be considered
   * 
   * The default value is FALSE.
   * 
   * @param bRemoteLsnr
   */
  public void setRemoteListener(boolean bRemoteLsnr) {
   m_bRemoteLsnr = bRemoteLsnr;
  }
  
  /**
   * Get the value of the authentication_services parameter in sqlnet.ora
   * @return the value
   * @exception All errors that occur in this function are considered fatal.
   */
  public String getSQLNetAuthenticationServices() throws ProfileException
  {
    String value = null;

    try
    {
      Profile profile = new Profile(m_netConfig, true, "");

      value = profile.getParameter("sqlnet.authentication_services");

      return value;
    }
    catch (ProfileException e)
    {
      m_logger.error("NetworkConfig.getSQLNetAuthenticationServices(): Exception: " + e.getMessage());

      throw e;
    }
  }

  /**
    Adds a SID description for the given instance to this listener
    and saves the listener.
    All errors that occur in this function are considered fatal.
    @param listenerName Name of the listener
    @param globalDBName The UNIQUE global dbname of the instance 
                        being created
    @param oracleHome Location of installation for this database
                      instance
    @param sid The sid for this instance.
    @return TRUE if successful
   */
  public boolean addSidToListener(String listenerName,
                                  String globalDBName,
                                  String oracleHome,
                                  String sid)
    throws Exception
  {
    return addSidToListener(listenerName,globalDBName,oracleHome,sid,false);
  }

  protected boolean addSidToListener(String listenerName,
                                  String globalDBName,
                                  String oracleHome,
                                  String sid,
                                  boolean bOPS)
     throws Exception
  {
    Listener listener;
    String desc = null;

    try
    {
      listener = new Listener(m_netConfig, listenerName);
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.addSidToListener(): ListenerException: " + e);

      throw e;
    }

    try
    {
      // The result looks like
      // (SID_DESC=(GLOBAL_DBNAME=g)(ORACLE_HOME=h)(SID_NAME=s)(ENVS="ORACLE_UNQNAME=u")).
      // GLOBAL_DBNAME is left out when bOPS is set.
      desc = "(SID_DESC=";

      //in a OPS environment, a global_dbname is not needed
      if(!bOPS)
      {
         desc += "(GLOBAL_DBNAME=" + globalDBName + ")";
      }
      // The unique name is the part of the global name before the first dot, for example
      // "AUX9011.example" gives "AUX9011". A null globalDBName throws here, even in OPS mode.
      final String unqName =  globalDBName.split("\\.")[0];
      desc += "(" + ORACLE_HOME + "=" + oracleHome + ")" + 
                    "(" + SID_NAME + "=" + sid + ")" + 
                    "(ENVS=\"ORACLE_UNQNAME=" + unqName + "\"" + ")" +
                    ")";
                    
      
      // forceNewListenerEntry() decides whether a new entry is added even when a matching service
      // already exists. Subclasses override it to change this.
      listener.addSidDesc(desc,forceNewListenerEntry());
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.addSidToListener(): Exception: " + e);

      throw e;
    }

    try
    {
      // Must always save the listener if we have changed anything in it, because
      // if this function is called twice, the changes the first time still
      // exist within the class. So keeping track of whether the changes have
      // been saved or not is too error prone.
      listener.save(m_netConfig, true);

      return true;
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.addSidToListener(): ListenerException: " + e);

      throw e;
    }
    catch (NullPointerException e)
    {
      m_logger.error("NetworkConfig.addSidToListener(): NullPointerException: " + e);

      throw e;
      
    }  
  }
 
  /*
   * Method to override if you want to force a new listener entry even 
   * if you are trying to add an existing service
   */
  protected boolean forceNewListenerEntry() {
   /*
    * Use 'true' when we are not sure whether the types of services
    * are the same.
    */
    return true;
  }
  /**
    Deletes the given SID description from given listener. If the listener 
    with this name does not exists, a ListenerException is thrown. 
    All errors that occur in this function are considered fatal.
    @param listenerName Name of the listener
    @param SID SID of the database port to be shutdown
    @return TRUE if successful
   */
  public boolean deleteSidFromListener(String listenerName,
                                    String SID)
    throws Exception
  {
    Listener listener;

    try
    {
      listener = new Listener(m_netConfig, listenerName);
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.deleteSidFromListener(): ListenerException: " + e);

      throw e;
    }

    try
    {
      listener.delSidDesc(SID);
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.deleteSidFromListener(): Exception: " + e);

      throw e;
    }

    try
    {
      // Must always save the listener if we have changed anything in it, because
      // if this function is called twice, the changes the first time still
      // exist within the class. So keeping track of whether the changes have
      // been saved or not is too error prone.
      listener.save(m_netConfig, true);

      return true;
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.deleteSidFromListener(): ListenerException: " + e);

      throw e;
    }
    catch (NullPointerException e)
    {
      m_logger.error("NetworkConfig.deleteSidFromListener(): NullPointerException: " + e);

      throw e;
    }
  }

  /*
   * Create an entry in tnsnames.ora mapping to a connect descriptor that contains
   * the address of the specified listener
   * 
   */
  public boolean addTNSEntry(String listenerName,
                             String globalDBName)
    throws Exception
  {
    return addTNSEntry(listenerName,globalDBName,false);
  }

  public boolean addTNSEntry(String listenerName,
                             String globalDBName,
                             boolean bDedicated)
    throws Exception
  {
    String[] listeners = new String[1];
    listeners[0] = listenerName;
    return addTNSEntry(listeners,globalDBName,bDedicated);
  }

  /*
   * Create an entry in tnsnames.ora mapping to a connect descriptor that
   * contains addresses for the specified list of listeners.
   *
   * Here, we are not creating dispatcher entries
   */
  public boolean addTNSEntry(String[] listenerNames,
                             String globalDBName) 
                            throws Exception
  {
   return addTNSEntry(listenerNames, globalDBName, false);
  }

  /*
   * Create an entry in tnsnames.ora mapping to a connect descriptor that
   * contains addresses for the specified list of listeners.
   *
   * bDedicated requests a dedicated-server entry, which is not supported
   * and only logs an error
   */
  public boolean addTNSEntry(String[] listenerNames,
                             String globalDBName,
                             boolean bDedicated)
    throws Exception
  {

    // Local naming is forced while addresses are looked up and the alias is written, so
    // tnsnames.ora is used instead of the directory. The caller's setting is restored afterwards.
    boolean saveUsesLDAP = m_netConfig.netConfigUsesLDAP();

    m_netConfig.netConfigUsesLDAP(false);

    StringBuffer sbAddr = new StringBuffer();

    for(int i=0;i<listenerNames.length;i++)
    {
       AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listenerNames[i]);
       // Listeners with no usable address are skipped. A separator is added only when the listener
       // is not the last one, so a skipped last listener leaves a trailing line break.
       if(bestAddress != null)
       {
        sbAddr.append(bestAddress.toString());
        if(i < (listenerNames.length-1))
          sbAddr.append(NEW_LINE);
      }
    } 

    m_netConfig.netConfigUsesLDAP(saveUsesLDAP); 

    // Returns false and writes nothing when no listener gives an address.
    if(sbAddr.toString().trim().length() == 0)
      return false;

    String[] addr = new String[1];
    addr[0] = "(ADDRESS_LIST = " + sbAddr.toString() + ")";
      
   
    String name = appendDefaultDomain(globalDBName);
    try
    {
      // When bDedicated is set, nothing is written, yet the method still returns true.
      if (bDedicated)
      {
        m_logger.error("NetworkConfig.addTNSEntry(): Exception: SERVER_DEDICATED is not supported for now!");
      }
      else
      {
        ServiceAlias.createSimpleAlias(m_netConfig,
                                       true,
                                       name,
                                       addr,
                                       null,
                                       globalDBName,
                                       null);
      }
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.addTNSEntry(): Exception: " + e);

      throw e;
    }
    finally
    {
      m_netConfig.netConfigUsesLDAP(saveUsesLDAP);
    }

    return true;
  }

  /*
   * Create a Dispatcher entry in tnsnames.ora mapping to a connect descriptor that
   * contains addresses for the specified list of listeners.
   */
  protected boolean createTNSDispatcherEntry(String[] listenerNames,
                                          String aliasName)
    throws Exception,SOExceptionConfig
  {
    boolean saveUsesLDAP = m_netConfig.netConfigUsesLDAP();

    m_netConfig.netConfigUsesLDAP(false);

    AddressConfig bestAddress;
    Vector addressVector = new Vector();

    for(int i=0;i<listenerNames.length;i++)
    {
       bestAddress = getBestLocalListenerEndpoint(listenerNames[i]);

       // Listeners with no usable endpoint are skipped. Local naming stays in force for the
       // remaining listeners, and the finally block restores the caller's setting.
       if(bestAddress == null)
       {
         continue;
       }
       else
       {
        addressVector.addElement(bestAddress.toString());
        
      }
    } 

    if(addressVector.size() == 0)
    {
      m_netConfig.netConfigUsesLDAP(saveUsesLDAP);
      return false;
    }

    String[] addresses = new String[addressVector.size()];

    addressVector.copyInto(addresses);

    String name = appendDefaultDomain(aliasName);

    try
    {
      ServiceAlias alias = new ServiceAlias(m_netConfig, name);

      AddressListConfig    addressList;

      addressList = new AddressListConfig();

      AddressConfig      address = null;

      for (int i = 0; i < addresses.length; i++)
      {
        try
        {
          address = new AddressConfig(addresses[i], null);
        }
        catch (SOExceptionConfig e)
        {
          m_logger.error("NetworkConfig.createTNSDispatcherEntry(): SOExceptionConfig: " + e.getMessage());
          throw e;
        }

        addressList.addChild(address);
      }

      Vector endpoints = new Vector();

      endpoints.addElement(addressList);

      alias.setEndpoints(endpoints);
      alias.save(m_netConfig, true);
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.addTNSEntry(): Exception: " + e);

      throw e;
    }
    finally
    {
      m_netConfig.netConfigUsesLDAP(saveUsesLDAP);
    }

    return true;
  }

  public static final String getLocalListenerEntryName(String sid)
  {
    return "LISTENER_" + sid.toUpperCase();
  }

  //assuming dbname for single instance is same as service-name!
  public static final String getListenerEntryName(String dbName)
  {
    return "LISTENERS_" + dbName.toUpperCase();
  }

  /**
    If there is not a listener with local address TCP (<current_host>, 1521),
    the function will return TRUE. All the errors that occur in this function
    are considered fatal.
    @param listeners The listeners running on the machine .
    @return true if local listener needs to be added to tnsnames.ora, false
            otherwise.
   */
  public boolean needLocalListener(String[] listeners) 
    throws Exception
  {
    try
    {
      // True means at least one listener has an address that is not the TCP/1521 default, so an
      // entry must be written.
      if (getLocalListenerAddresses(listeners) == null)
        return false;
      else
        return true;
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.needLocalListener(): Exception: " + e);

      throw e;
    }
  }

  /**
    If there is  a listener with local address TCP (host, 1521),
    the function will return the listener name. Otherwise, null
    is returned.
    @param listeners The listeners running on the machine .
    @param host The host for which we expect a listener to e found.
    All the errors that occur in this function
    are considered fatal.
   */
  public String findLocalListener(String[] listeners, String host) 
    throws Exception
  {
    for(int i=0; i<listeners.length; i++)
    {
      AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listeners[i]);
      // Matches only TCP on port 1521 whose host resolves to the same IP as the given host. Hosts
      // that fail to resolve never match.
      if(bestAddress != null && bestAddress.getProtocol().equalsIgnoreCase("TCP")
        && bestAddress.getProtocolParam("PORT") != null
        && bestAddress.getProtocolParam("PORT").equalsIgnoreCase("1521"))
      {
        String addrhost = bestAddress.getProtocolParam("HOST");
        if(addrhost != null)
        {
          String addrip = StandbyUtil.getIPAddr(addrhost);
          if(addrip != null && addrip.equals(StandbyUtil.getIPAddr(host)))
            return listeners[i];
        }
      }
    }
    return null;
  }

  /**
    This function needs to be called after NetworkConfig has already been
    initialized with a run-time environment for ONET APIs (E.g. ONET_HOME).
    It returns the listener address for the given listener, only if the
    listener's address is not computed from TCP (localhost, 1521). If it 
    is, the function returns null (because this address does not need to
    be put into tnsnames.ora.
   */
  protected String getLocalListenerAddress(String listenerName) 
    throws Exception
  {
    AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listenerName);

    if(bestAddress == null)
      return null;
    
    // A TCP address on port 1521 counts as the default. It is left out unless remote listeners are
    // allowed, which decides whether a tnsnames.ora entry is needed at all.
    if(!m_bRemoteLsnr 
       && bestAddress.getProtocol().equalsIgnoreCase("TCP")
       && bestAddress.getProtocolParam("PORT") != null
       && bestAddress.getProtocolParam("PORT").equalsIgnoreCase("1521"))
    {
      return null;
    }
    else
      return bestAddress.toString();
  }

  protected String[] getLocalListenerAddresses(String[] listeners)
    throws Exception
  {
    String address = null;

    Vector addressVector = new Vector();

    for(int i=0; i<listeners.length; i++)
    {
      address = getLocalListenerAddress(listeners[i]);

      if(address != null)
        addressVector.addElement(address);
    }

    if(addressVector.size() == 0)
      return null;

    String[] addresses = new String[addressVector.size()];

    addressVector.copyInto(addresses);

    return addresses;
  }

  protected boolean addLocalListenerEntry(String listenerName,
                                          String alias)
    throws Exception
  {
   String[] listeners = {listenerName};
   return addLocalListenerEntry(listeners,alias);
  }
  /**
    Adds a tnsnames.ora entry which refers to the local addresses
    of the given listeners.
    @param listeners Names of the listeners
    @param alias Name of the entry
    @return TRUE if successful, FALSE if there are no addresses to add
   */
  public boolean addLocalListenerEntry(String[] listeners,
                                          String alias)
    throws Exception
  {
   String netServiceName = appendDefaultDomain(alias);

   String[] addresses = getLocalListenerAddresses(listeners);

   // If there are no local listeners, there is no need to add an entry for them
   if(addresses == null)
    return false;

    try
    {
      createAddressListAlias(m_netConfig,
                             netServiceName,
                             addresses);

      return true;
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.addLocalListenerEntry(): Exception: " + e);

      throw e;
    }
  }


  /**
   * This function returns the password set for this listener in
   * listener.ora.
   * @param listenerName Name of the listener.
   * @return The password,if it has been set.
   */
  public String getPassword(String listenerName)
      throws ListenerException
  { 
    String password = null;
    try
    {
      //Load the listener named 'listenerName'
      Listener listener = new Listener(m_netConfig,listenerName);
      password = listener.getParameter("PASSWORDS");
      if (password == null)
      { 
        return password;
      }
      //clean off the parannetheses if any
      if(password.startsWith("(") && (password.length() > 1))
      {
        password = password.substring(1);
      }
      if(password.endsWith(")") && (password.length() > 1)) 
      {
        password = password.substring(0, password.length()-1);
      }
      //if the password is empty return null
      if (password.length()==0)
      {
        return null;
      }
      return password;
    }
    catch(ListenerException e)
    {
      m_logger.error("NetworkConfig.getPassword(): Exception: " + e.getMessage());
      throw e;
     
    }
  }
  
  /**
    Attempt to authenticate to the LDAP server using the given user name
    and password.
    @param userName Fully Qualified distinguished name
    @param password Password
    @return 0 - if bind succeeds, non-zero otherwise
   */
  public int bindToDirSrvc(String userName, String password)
  {
    int errno = 0;

    // An empty or null user name returns 6 without touching the configuration. Any other failure
    // returns the errno from ConfigException.
    if(userName == null ||
       userName.equals(""))
      return 6;

    // The naming mode is switched only for the bind and is restored on both the success and the
    // failure path.
    boolean savedValue = m_netConfig.netConfigUsesLDAP();
 
    m_netConfig.netConfigUsesLDAP(true);
    setCredentials(userName, password);
    try
    {
      m_netConfig.bind(1, m_credentials);
    }
    catch (ConfigException e)
    {
      m_netConfig.netConfigUsesLDAP(savedValue);
      errno = e.errno;
      return errno;
    }

    m_netConfig.netConfigUsesLDAP(savedValue);
    return 0;
  }

  
  /**
    Sets the credentials to be used during authentication.
    Null values are stored as empty strings.
    @param userDN The user DN
    @param password The password
   */
  public void setCredentials( String userDN, String password)
  {
    m_credentials = new String[2];
    if (userDN == null)
      m_credentials[0] = "";
    else
      m_credentials[0] = userDN;
    if (password == null)
      m_credentials[1] = "";
     else
     m_credentials[1] = password;
         
  }

  /**
    Check whether a directory service has been configured.
   */
  public boolean isDirSrvcConfigured()
  {
    boolean savedValue = m_netConfig.netConfigUsesLDAP();

    m_netConfig.netConfigUsesLDAP(true);

    DirectoryService ds = m_netConfig.getDS();

    boolean configured = ds.configured(m_netConfig);

    m_netConfig.netConfigUsesLDAP(savedValue);

    return configured;
  }
  
  /**
   * Check whether we can automatically bind to the directory without
   * supplying credentials, trying two authentication methods in turn.
   * 
   * @return true if able to bind.
   * @throws Exception
   */
  public boolean isAutoAuthPossible() throws Exception {
   boolean savedValue = m_netConfig.netConfigUsesLDAP();

   m_netConfig.netConfigUsesLDAP(true);
   
   // Tries bind mode 8 first, then mode 7. The LDAP setting is restored on every exit path.
   try {         
         m_netConfig.bind(8, null);
         m_netConfig.netConfigUsesLDAP(savedValue);
         return true;
   }catch(ConfigException e){         
         // first method failed, try the second one
         try {
               m_netConfig.bind(7, null);
               m_netConfig.netConfigUsesLDAP(savedValue);
               return true;
         } catch(ConfigException ex) {
               m_netConfig.netConfigUsesLDAP(savedValue);
               return false;
         }
   }
  }

  /**
    Delete the given database from the directory service.
    This function assumes that the credentials have already been set by
    the caller of this function.
    @param dbName Name of the database to be deleted.
   */
  public boolean deleteDBFromDirSrvc(String dbName)
    throws ServiceAliasException
  {
    boolean savedValue = m_netConfig.netConfigUsesLDAP();

    m_netConfig.netConfigUsesLDAP(true);

    try
    {
      ServiceAlias.delete(m_netConfig, dbName);
    }
    catch (ServiceAliasException e)
    {
      m_netConfig.netConfigUsesLDAP(savedValue);

      m_logger.error("NetworkConfig.deleteDBFromDirSrvc(): Exception: " + e.getMessage());
      throw e;
    }
    
    m_netConfig.netConfigUsesLDAP(savedValue);

    return true;
  }

  /* 
    This function checks if a DB is registered with a directory server or not
  */
  public boolean isDBRegistered(String dbName)
  {
    boolean savedValue = m_netConfig.netConfigUsesLDAP();

    m_netConfig.netConfigUsesLDAP(true);

    boolean exists = ServiceAlias.exists(m_netConfig, dbName);

    m_netConfig.netConfigUsesLDAP(savedValue);
    
    return exists;
  }

  

  /**
   * Register the db as a DatabaseService with the local naming files and/or
   * the directory service.
   * @param listener
   * @param gDbName
   * @param sid
   * @param regWithFile
   * @param regWithDS
   * @return true
   * @throws Exception
   */
  public boolean registerDBWithDirSrvc(String listener, String gDbName, String sid,boolean regWithFile, boolean regWithDS)
                  throws Exception
                  {

      // nothing to do if we dont write this entry to any naming service
      if(!regWithFile && !regWithDS) return true;

      boolean savedValue = m_netConfig.netConfigUsesLDAP();

      DescriptionConfig desc;
      String dbName;

      try
      {
          // create the short db name
            int index = gDbName.indexOf(".");

            if(index == -1)
              dbName = gDbName;
            else
              dbName = gDbName.substring(0,index);

            
            // generate a description object
            desc = getNetConnectDescriptor(listener, gDbName);

            // register without the directory
            if(regWithFile)
            {
                   // File registration writes with LDAP off; directory registration, below, turns
                   // it on. Each branch sets the mode it needs, so their order does not matter.
                   m_netConfig.netConfigUsesLDAP(false); 
                   DatabaseService dbService = new DatabaseService(m_netConfig,dbName);
                   dbService.serviceType = "DB";
                   dbService.globalDBName = gDbName;
                   dbService.oracleHome = m_netConfig.OraHomeDir;
                   dbService.sid = sid;
                   dbService.version = "92000";
                   dbService.save(m_netConfig, true);
           }
              
            // write alias in LDAP (if requested)
            if(regWithDS)
            {            
                 // the short (db) name is used as the service name, with the description as its endpoint,
                 // and the db is added to the default security domain
                m_netConfig.netConfigUsesLDAP(true);  // ensure writes go to LDAP
                DatabaseService dbService = new DatabaseService(m_netConfig,dbName);
                dbService.serviceType = "DB";
                dbService.globalDBName = gDbName;
                dbService.oracleHome = m_netConfig.OraHomeDir;
                dbService.sid = sid;
                dbService.version = "92000";
                Vector endpoints = new Vector();
                endpoints.addElement(desc);
                dbService.setEndpoints(endpoints);
                dbService.save(m_netConfig, true);
                // The database is added to the security domain after it has been saved, so the
                // entry already exists.
                DatabaseService.addDBToSecurityDomain(m_netConfig,dbName,DEFAULTDBDOMAIN);
            }
      }
      catch (ServiceAliasException e)
      {
          m_netConfig.netConfigUsesLDAP(savedValue);

           m_logger.error("NetworkConfig.registerDBWithDirSrvc(): ServiceAliasException: " + e.getMessage());
          throw e;
      }
      catch (NullPointerException e)
      {
          m_netConfig.netConfigUsesLDAP(savedValue);

          m_logger.error("NetworkConfig.registerDBWithDirSrvc(): NullPointerException: " + e.getMessage());
          throw e;
      }
      catch (Exception e)
      {
          // On this general path the LDAP setting is restored before the exception is
          // rethrown.
          m_netConfig.netConfigUsesLDAP(savedValue);

          m_logger.error("NetworkConfig.registerDBWithDirSrvc(): Exception: " + e);
          throw e;
      }

      m_netConfig.netConfigUsesLDAP(savedValue);
    return true;
  }

  /**
    Returns the distinguished name of the given database in the
    directory service, or an empty string if it is not known.
    @param dbName The database name
   */
  public String getDBDistinguishedName(String dbName) {
     if(dbName == null ||
        dbName.equals(""))
        return "";
     
     String databaseDN = "";
     
     boolean savedValue = m_netConfig.netConfigUsesLDAP();

     m_netConfig.netConfigUsesLDAP(true);

     DirectoryService ds = m_netConfig.getDS();

     // When the directory cannot qualify the name, this returns an empty string instead of null.
     databaseDN = ds.qualifyObjectName(m_netConfig, dbName, false);
     
     if (databaseDN == null)
       databaseDN = "";
     
     m_netConfig.netConfigUsesLDAP(savedValue);
     return databaseDN;
  }

  /*
   * Returns the fully-qualified net-service-name for the given 
   * service-name (i.e. returns abc.xyz.com for abc)
   */
  public String appendDefaultDomain(String serviceName) throws Exception
  {
    if(serviceName == null)
      return serviceName;

    String netServiceName = serviceName;

    // First truncate the name of any default-domain it may have
    int index = netServiceName.indexOf(".");
    // Everything after the first dot is dropped before the default domain is added. For example,
    // with domain "xyz.com", "abc.old" becomes "abc.xyz.com". With no usable domain, it becomes
    // just "abc".
    if(index != -1)
      netServiceName = netServiceName.substring(0,index);

    try
    {
      Profile prof = new Profile(m_netConfig, true, "");
      
      String defaultDomain = prof.getParameter("NAMES.DEFAULT_DOMAIN");

      // The literal text "null" is treated the same as an unset domain.
      if(defaultDomain != null && !defaultDomain.equals("") && !defaultDomain.equals("null"))
        netServiceName =  netServiceName + "." + defaultDomain;

      return netServiceName;
    }
    catch (ProfileException e)
    {
      m_logger.error("NetworkConfig.appendDefaultDomain(): Exception: " + e.getMessage());

      throw e;
    }
    catch (NullPointerException e)
    {
      m_logger.error("NetworkConfig.appendDefaultDomain(): Exception: " + e.getMessage());

      throw e;
    }
  }

  public String getListenerReloadCommand(String[] listenerNames) throws ListenerException
  {
    Listener  listener    = null;
    StringBuffer script  = new StringBuffer();

    String[]  passwords = new String[listenerNames.length];

    for (int loop = 0; loop<listenerNames.length; loop++)
    {
      // Null names are skipped. Their slot in passwords stays null.
      if (listenerNames[loop]==null) continue;

      try
      {
        listener = new Listener(m_netConfig, listenerNames[loop]);
      }
      catch (ListenerException e)
      {
        m_logger.error("NetworkConfig.getListenerReloadCommand(): Exception: " + e.getMessage());
        throw e;
      }

      // The password is looked up under "PASSWORDS_" plus the listener name. When one is found,
      // "set password" is written before that listener's reload line, so each reload runs with the
      // right password.
      passwords[loop] = listener.getParameter("PASSWORDS_" + listenerNames[loop]);

      if (passwords[loop] != null)
         script.append("set password " + passwords[loop] + NEW_LINE);

      script.append("reload " + listenerNames[loop] + NEW_LINE);
    }

    return script.toString();
  }

  protected void createAddressListAlias(Config config,
                                        String name,
                                        String[] addresses)
    throws Exception
  {
    // A null or empty address list writes nothing.
    if (addresses == null || addresses.length == 0)
      return;


    // Replace any existing entry with this name.
    ServiceAlias.delete(config, name);

    ServiceAlias alias = new ServiceAlias(config, name);
    Vector               endpoints = new Vector();
    AddressListConfig    addressList = null;
    AddressConfig        address = null;

    // A single address is stored bare. Two or more are wrapped in one ADDRESS_LIST.
    if (addresses.length == 1)
    {
      try
      {
        address = new AddressConfig(addresses[0], null);
      }
      catch (SOExceptionConfig e)
      {
        m_logger.error("NetworkConfig.createAddressListAlias(): SOExceptionConfig: " + e.getMessage());
        throw e;
      }

      endpoints.addElement(address);
    }
    else
    {
      addressList = new AddressListConfig();

      for (int i = 0; i < addresses.length; i++)
      {
        try
        {
          address = new AddressConfig(addresses[i], null);
        }
        catch (SOExceptionConfig e)
        {
          m_logger.error("NetworkConfig.createAddressListAlias(): SOExceptionConfig: " + e.getMessage());
          throw e;
        }

        addressList.addChild(address);
      }

      endpoints.addElement(addressList);
    }

    alias.setEndpoints(endpoints);
    alias.save(config, true);
  }

  void createAddressListAlias(Config config,
                                        String name,
                                        String simpleAddress)
    throws Exception
  {
     String[] address = new String[1];
     address[0] = simpleAddress;

     createAddressListAlias(config, name, address);
  }

  /**
    This function needs to be called after NetworkConfig has already been
    initialized with a run-time environment for ONET APIs (E.g. ONET_HOME).
    It returns the protocol address for the given listener. It assumes
    that the listener is configured from localhost (preferably to the 
    listener at 1521 if there is one)
    @param listenerName The name of the listener
   */
  protected AddressConfig getBestLocalListenerEndpoint(String listenerName) 
    throws Exception
  {
    Vector   listenerAddresses = enumerateListenerAddresses(listenerName);
    AddressConfig bestAddress = null;

    for (int i = 0; i < listenerAddresses.size(); i++)
    {
      String prot = ((AddressConfig)listenerAddresses.elementAt(i)).prot;

      if (prot.equalsIgnoreCase("TCP"))
      {
        String host = ((AddressConfig)listenerAddresses.elementAt(i)).getProtocolParam("HOST");

        // A TCP address with no HOST parameter is not treated as loopback, as in the
        // 1-argument walker.
        if (host != null && host.equalsIgnoreCase("127.0.0.1"))
          continue;
        else
        {
          String port = ((AddressConfig)listenerAddresses.elementAt(i)).getProtocolParam("PORT");
          // The first non-loopback TCP address on 1521 is returned immediately. Otherwise the last
          // non-loopback TCP address seen is returned, or null if there is none.
          if (port != null && port.equalsIgnoreCase("1521"))
          {
            bestAddress = (AddressConfig)listenerAddresses.elementAt(i);

            return bestAddress;
          }
          else
            bestAddress = (AddressConfig)listenerAddresses.elementAt(i);
        }
      }
    }

    return bestAddress;
  }


  protected Vector enumerateListenerAddresses(String listenerName) throws Exception
  {
    Vector listenerAddresses = new Vector();

    try
    {
      Listener listener = new Listener(m_netConfig, listenerName);

      // This function only makes sense for a listener that sits on top of a single
      // address list
      if (listener.numOfEndpoints() != 1)
      {
        return listenerAddresses;
      }
      else
      {
        Enumeration endpointList = listener.enumEndpoints();
        SchemaObjectConfig  obj = (SchemaObjectConfig)endpointList.nextElement();

        enumerateListenerAddresses(obj, listenerAddresses);
      }
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.enumerateListenerAddresses(): ListenerException: " + e);
      throw e;
    }

    return listenerAddresses;
  }

  // object types: 0 = address, 1 = address list, 2 = description, 3 = description list
  private void enumerateListenerAddresses(SchemaObjectConfig obj, Vector listenerAddresses)
  {
    if (obj.isA() == 0)
    {
      listenerAddresses.addElement(obj);
    }
    else
    {
      Vector children = new Vector();

      if( obj.isA() == 3)
      {
        DescriptionListConfig descList = (DescriptionListConfig)obj;

        children = descList.children;
      }
      else if( obj.isA() == 2)
      {
        DescriptionConfig desc = (DescriptionConfig)obj;
        //check if there is a "(SESSION=<protocol>)" clause
        if(desc.protocolStacks.size() > 0)
        {
          String protocolStack = desc.protocolStacks.toString().toUpperCase();
          int index = protocolStack.indexOf("SESSION=");
          // Only a SESSION value beginning with NS keeps the description. For example
          // "(SESSION=RAW)" gives "RA", so the whole description is dropped. This assumes at least
          // two characters follow "SESSION=" in the stack text; fewer would throw
          // StringIndexOutOfBoundsException.
          if(index != -1 && !protocolStack.substring(index+8,index+10).equals("NS"))
            return;
        }
        children = desc.children;
      }
      else if( obj.isA() == 1)
      {
        AddressListConfig addrList = (AddressListConfig)obj;

        children = addrList.children;
      }

      for (int i = 0; i < children.size(); i++)
      {
        SchemaObjectConfig child = (SchemaObjectConfig)children.elementAt(i);

        enumerateListenerAddresses(child, listenerAddresses);

      }
    }
  }

  /**
     get the port number from the TCP listenerNames's address
  */
  public String getPortNum(String[] listeners)
    throws Exception
  {

    String portNum = null;

    for(int i=0; i<listeners.length; i++)
    {
      AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listeners[i]);
      // Only the first listener whose chosen address is TCP is used. Later listeners are not
      // examined.
      if(bestAddress != null && bestAddress.getProtocol().equalsIgnoreCase("TCP"))
      {
        portNum = bestAddress.getProtocolParam("PORT");
        break;
      }
    }
    return portNum;
  }

  public boolean isTCPProtocol(String listener)
    throws Exception
  {
    AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);

    if(bestAddress == null)
     return false;

    if(bestAddress.getProtocol().equalsIgnoreCase("TCP"))
    {
      return true;
    }
    else
      return false;
  }

  public boolean isTCPProtocol(String listener, String host)
    throws Exception
  {
    AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);

    if(bestAddress == null)
     return false;

    if(bestAddress.getProtocol().equalsIgnoreCase("TCP"))
    {
      String addrhost = bestAddress.getProtocolParam("HOST");
      if(addrhost != null)
      {
        String addrip = StandbyUtil.getIPAddr(addrhost);
        String hostip = StandbyUtil.getIPAddr(host);

        // False whenever either host fails to resolve to an IP.
        if(addrip != null && hostip != null && addrip.equals(hostip))
          return true;
        else
          return false;
      }
      else
        return false;
    }
    else
      return false;
  }

  public String getPort(String listener)
    throws Exception
  {
    AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);

    if(bestAddress == null)
     return null;

    if(bestAddress.getProtocol().equalsIgnoreCase("TCP"))
    {
      return bestAddress.getProtocolParam("PORT");
    }
    else
      return null;
  }

  /**
     Returns the host of the first TCP address found for the given listeners.
  */
  public String getHostName(String[] listeners)   
    throws Exception
  {
    String hostName = null;

    for(int i=0; i<listeners.length; i++)
    {
      AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listeners[i]);
      if(bestAddress != null && bestAddress.getProtocol().equalsIgnoreCase("TCP"))
      {
        hostName = bestAddress.getProtocolParam("HOST");
        break;
      }
    }
    return hostName;
    
  }
  /**
     Delete a TNSNAME.oRA entry with the given ALIAS
  */
   public boolean deleteTNSEntry(String alias) throws Exception
  {

   String aliasName = appendDefaultDomain(alias);
    try
    {
      ServiceAlias.delete(m_netConfig,aliasName);                                   
    
      return true;
    }
    catch (Exception e)
    {
      m_logger.error("NetworkConfig.deleteTNSEntry(): Exception: " + e);

      throw e;
    }
  }


  /*
   * Gets a single address from the given listener. 
   * Here we use the following logic 
   * - TCP addresses on 127.0.0.1 are skipped
   * - first select a TCP address
   * - if that is not available, IPC address is chosen.
   * - if not available, appropriate addres is selected based on protocol, if any
   * - one with port 1521 is pref. to others
   */
  protected AddressConfig getOneLocalListenerProtocolAddress(String listenerName)
  throws Exception
  {
    Listener  listener;

    try
    {
      listener = new Listener(m_netConfig, listenerName);
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.getOneLocalListenerProtocolAddress(): ListenerException: " + e);

      throw e;
    }

    return getOneLocalListenerProtocolAddress(listener.enumEndpoints(), null);
  }
  private AddressConfig getOneLocalListenerProtocolAddress(Enumeration endpoints,
                                                           AddressConfig  bestAddrSoFar)
  {
    SchemaObjectConfig obj = null;

    while (endpoints.hasMoreElements())
    {
      obj = (SchemaObjectConfig)endpoints.nextElement();

      if(obj.isA() == 0)
      {
        AddressConfig address = (AddressConfig)obj;
        if(address.prot != null && address.prot.equalsIgnoreCase("TCP"))
        {
          String host = address.getProtocolParam("HOST");
          // skip loopback addresses
          if (host != null && host.equalsIgnoreCase("127.0.0.1"))
           {
            continue;
           }
          // if this is the first address so far OR it is not TCP with port=1521 ...
          if(bestAddrSoFar == null ||
             !bestAddrSoFar.prot.equalsIgnoreCase("TCP") ||
             bestAddrSoFar.getProtocolParam("PORT") != null &&
             !bestAddrSoFar.getProtocolParam("PORT").equalsIgnoreCase("1521"))
          {
            // When a preferred host is set, a TCP address replaces the current best only if its
            // host resolves to the same IP as that host. A TCP address on any other host is
            // ignored, even if the best so far is only IPC.
            if (m_bestAddrHost != null && host != null) {
              String addrip = StandbyUtil.getIPAddr(host);
              String bestip = StandbyUtil.getIPAddr(m_bestAddrHost);
              if(addrip != null && bestip != null && addrip.equals(bestip)) {
                bestAddrSoFar = address;
              }
            } else {
              bestAddrSoFar = address;
            }
          }   
          
          // a TCP address on port 1521 cannot be bettered, so stop here
          if(bestAddrSoFar != null &&
             bestAddrSoFar.prot.equalsIgnoreCase("TCP") &&
             bestAddrSoFar.getProtocolParam("PORT") != null &&
             bestAddrSoFar.getProtocolParam("PORT").equalsIgnoreCase("1521"))
            return bestAddrSoFar;
        }
        // else this is an IPC address ...
        else if(address.prot.equalsIgnoreCase("IPC"))
        {
          // if the best address so far is not TCP, then this is the new best (only TCP is better)
          if(bestAddrSoFar == null ||
             !bestAddrSoFar.prot.equalsIgnoreCase("TCP")
            ) 
          {
           bestAddrSoFar = address;
          }
        }
        else 
        {
          // some other address ...
          // if the best address so far is neither TCP or IPC then this is the new best
          if(bestAddrSoFar == null ||
             !(bestAddrSoFar.prot.equalsIgnoreCase("TCP") || bestAddrSoFar.prot.equalsIgnoreCase("IPC"))
            ) {
            bestAddrSoFar = address;
          }
        }
      }
      else if(obj.isA() == 3)
      {
        // The recursive call returns the running best, so nested descriptions and lists compete
        // with addresses already seen at outer levels.
        bestAddrSoFar = getOneLocalListenerProtocolAddress(((DescriptionListConfig)obj).children.elements(), bestAddrSoFar);
      }
      else if(obj.isA() == 2)
      {
        bestAddrSoFar = getOneLocalListenerProtocolAddress(((DescriptionConfig)obj).children.elements(), bestAddrSoFar);
      }
      else if(obj.isA() == 1)
      {
        bestAddrSoFar = getOneLocalListenerProtocolAddress(((AddressListConfig)obj).children.elements(), bestAddrSoFar);
      }
    }
    return bestAddrSoFar;
  }

  private DescriptionConfig getNetConnectDescriptor(String listener, String gDbName)
                throws ServiceAliasException, Exception
  {
      SchemaObjectConfigFactory factory = new SchemaObjectConfigFactory();
      AddressListConfig addrList = (AddressListConfig)factory.create(1);                    
      DescriptionConfig desc = (DescriptionConfig)factory.create(2);
      AddressConfig bestAddress = getOneLocalListenerProtocolAddress(listener);
                        
      // If the listener has no usable address, null is added as the child.
      addrList.addChild(bestAddress);
      desc.addChild(addrList);
      desc.serviceName = gDbName;

      return desc;
   }
  
  // get <SID_DESC> for a given <SID_NAME>.
  public String getSID_DESC(String listenerName,String SID)
    throws Exception
  {
    Listener  listener;

    try
    {
      listener = new Listener(m_netConfig, listenerName);
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.getSID_DESC(): ListenerException: " + e);

      throw e;
    }
    
    String[] sid_desc_list = listener.enumSID_DESCs();
    
    for(int i=0; i<sid_desc_list.length; i++)
    {
      String sidName = getValueFromSID_DESC(sid_desc_list[i], SID_NAME);

      // A SID_DESC that has no SID_NAME (or cannot be parsed) is skipped, and later entries
      // are still checked.
      if (sidName==null)
      {
        continue;
      }
      else if (sidName.equals(SID))
      {
        return sid_desc_list[i];
      }
    }
    
    return null;  
  }
  

  public static String getValueFromSID_DESC(String sid_desc, String paramName)
  {
    String param,value;
    int    index, index1;
    
    if(sid_desc == null || sid_desc.length() == 0)
      return null;

    sid_desc = sid_desc.trim();

    // The leading parenthesis is stripped so that the first token becomes "SID_DESC=". Any input
    // whose first key is not SID_DESC returns null.
    if( (sid_desc.charAt(0)=='(') && (sid_desc.length()>1) )
    {
      sid_desc = sid_desc.substring(1, sid_desc.length());
    }

    StringTokenizer tokenizer = new StringTokenizer(sid_desc,"(");

    if (!tokenizer.hasMoreTokens())
      return null;

    String token = tokenizer.nextToken();
    
    index = token.indexOf("=");
    
    if (index == -1)
      return null;
    
    param = token.substring(0,index).trim();

    if (!param.equalsIgnoreCase("SID_DESC"))
      return null;
      
    while(tokenizer.hasMoreTokens())
    {
      token = tokenizer.nextToken();

      index = token.indexOf("=");

      if (index == -1)
        continue;
      
      param = token.substring(0,index).trim();
    
      if (param.equalsIgnoreCase(paramName))
      {
        // The value ends at the first ')' after the key. If the token has no ')', index1 is -1 and
        // substring throws. The check below tests index, not index1.
        index1 = token.indexOf(")");        
        if(index != -1)
        {
          // Example: the token "SID_NAME=ORCL)" gives "ORCL".
          value = token.substring(index+1,index1).trim();
          return value;
        }
      }
    }

    return null;
  }
  
  public String[] getSID_DESCs(String listenerName)
    throws Exception
  {
    Listener  listener;

    try
    {
      listener = new Listener(m_netConfig, listenerName);
    }
    catch (ListenerException e)
    {
      m_logger.error("NetworkConfig.getSID_DESCs(): ListenerException: " + e);
      
      throw e;
    }
    
    return listener.enumSID_DESCs();
  }

  /**
    Adds the given TCP address to this listener and saves the listener.
    All errors that occur in this function are considered fatal.
    @param listenerName Name of the listener
    @param host The fully qualified name of a local interface.
    @param port port number
    */
  
  public void addTCPAddress(String listenerName, 
                             String host,
                             String port
                           ) throws Exception
  {
     addTCPAddress(listenerName, host, port, "TCP");
  }
  
  /**
  * Add an address with the specified host, port and the protocol
  * The default protocol used is TCP.
  */
  
  public void addTCPAddress(String listenerName, 
                             String host,
                             String port,
                             String protocol
                           ) throws Exception
  {

    Listener listener = new Listener(m_netConfig, listenerName);
    
    //Construct the TCP address
    StringBuffer tcpAddressFormat = new StringBuffer();

    tcpAddressFormat.append("(ADDRESS=(PROTOCOL=")
                    .append(protocol)
                    .append(")")
                    .append("(HOST=")
                    .append(host)
                    .append(") (PORT=")
                    .append(port)
                    .append("))");

    addAddress(listener, 
                new AddressConfig(tcpAddressFormat.toString(), null)
              );
    
    listener.save(m_netConfig, true);


  }

  /**
    Adds the given ONET address object to the listener's address list,
    creating a description list if the listener has none.
    All errors that occur in this function are considered fatal.
    @param (i) Listener object
    @param (i) AddressConfig tcpAddress object
  */

  public static void addAddress (Listener listener, AddressConfig addr) 
         throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("NetworkConfig: addAddress for :" + addr.addr);
    }

    Enumeration endpoints = listener.enumEndpoints();
    SchemaObjectConfig obj=null;
    SchemaObjectConfig addressParentObjs=null;
    Stack enumParentObjs = new Stack();
    enumParentObjs.push(endpoints);
    // Stack entries alternate: each enumeration sits above the description or description list
    // that owns it, and the bottom entry is the listener's top-level enumeration.
    while(enumParentObjs.empty() != true)
    {
       endpoints = (Enumeration)enumParentObjs.peek();
       if (endpoints.hasMoreElements())
       {
          obj = (SchemaObjectConfig)endpoints.nextElement();
          if(obj.isA() == 0)
          {
            if (enumParentObjs.size() < 2)
            {
              // a top-level address has no owner, so add beside it.
              Vector topLevel = new Vector();
              for (Enumeration e = listener.enumEndpoints(); e.hasMoreElements();)
                topLevel.addElement(e.nextElement());
              topLevel.addElement(addr);
              listener.setEndpoints(topLevel);
              return;
            }
            // an address: drop the current enumeration and take its parent object
            enumParentObjs.pop();
            // When an address is reached, its enumeration is popped and the parent below it
            // becomes the target. This parent can be a description or description list, not only
            // an address list.
            addressParentObjs = (SchemaObjectConfig)enumParentObjs.pop();
          }
          else if( obj.isA() == 3)
          {
            enumParentObjs.push(obj);
            endpoints = ((DescriptionListConfig)obj).children.elements();
            enumParentObjs.push(endpoints);
          }
          else if( obj.isA() == 2)
          {
            enumParentObjs.push(obj);
            endpoints = ((DescriptionConfig)obj).children.elements();
            enumParentObjs.push(endpoints);
          }
          else if( obj.isA() == 1)
          {
            // Address lists are not descended into. The last one met is the target, unless a later
            // bare address overrides it.
            addressParentObjs = obj;
          }
       }
       else
       {
          enumParentObjs.pop(); // end of current enumeration on stack.
          if(enumParentObjs.empty())
             break;
          // When a nested enumeration is exhausted, the owner object below it is popped too, so
          // the stack stays in enumeration/owner pairs.
          enumParentObjs.pop(); // discard the elements on stack
       }
    }
    // If no address parent was found, all existing endpoints are replaced by a single description
    // list that holds only the new address.
    if(addressParentObjs != null)  
    {
       //Then there is an address list
       //Just add the new TCP address to the address list.
       if (m_logger.isDebugEnabled())
       {
          m_logger.debug("Add to :" + addressParentObjs );
       }
       addressParentObjs.addChild(addr);
       if (m_logger.isDebugEnabled())
       {
          m_logger.debug("NetworkConfig: addAddress OUT");
       }

    }
    else //case of missing address list..create it
    {
      try
      {
        Vector addressList = new Vector();
        /* 
         *   The following generates the valid string for "(DESCRIPTION_LIST=(DESCRIPTION=
         *   (ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=...)(PORT=...)))))" 
         */ 

        String desc_list = "(DESCRIPTION_LIST=(DESCRIPTION="
                            + "(ADDRESS_LIST=" + addr.addr + ")))";

        DescriptionListConfig address = 
                            new DescriptionListConfig(desc_list, null);
        
        addressList.addElement(address);
        listener.setEndpoints(addressList);
      }
      catch (SOExceptionConfig e)
      {
        if(m_logger.isDebugEnabled())
        {
          m_logger.debug("NetworkConfig: SOExceptionConfig thrown when " +
                          "setting end points: err#:" + e.errno);
        }
        throw e;
      }
      catch (ListenerException e)
      {
        if(m_logger.isDebugEnabled())
        {
          m_logger.debug("NetworkConfig: ListenerException thrown when " +
                          "setting end points: err#:" + e.errno);
        }
        throw e;
      }

    }
    if(m_logger.isDebugEnabled())
      m_logger.debug("NetworkConfig: addAddress OUT");
     
  }

  /* ------------------------------- M A I N ------------------------------- */
  public static void main(String[] args)
  {
    DBVerify._printMesg("NetworkConfig.main(): Starting ...");

    String[] listeners;

    try
    {
      NetworkConfig netUtils = new NetworkConfig("");

      // Type codes passed here are 3 for listener.ora, 0 for tnsnames.ora and 2 for sqlnet.ora.
      netUtils.setFilename(3, "/private1/backup/listener.ora");
      netUtils.setFilename(0, "/private1/backup/tnsnames.ora");
      netUtils.setFilename(2, "/private1/backup/sqlnet.ora");

      listeners = netUtils.getListeners();

      for (int i = 0; i < listeners.length; i++)
        DBVerify._printMesg("NetworkConfig.main(): Listener[" + i + "] = " + listeners[i]);

      if (netUtils.needLocalListener(listeners) == true)
      {
        DBVerify._printMesg("NetworkConfig.main(): No local listener is found.");
        netUtils.addLocalListenerEntry(listeners, getLocalListenerEntryName("AUX9011"));
      }
      else
      {
        DBVerify._printMesg("NetworkConfig.main(): No local listener needs to be added.");
      }

      int index;
      for (index = 0; index < listeners.length; index++)
      {
        if (netUtils.isTCPProtocol(listeners[index]))
          break;
      }

      if (index < listeners.length)
        netUtils.addSidToListener(listeners[index], "AUX9011.example", "/private1/oracle_kits/v901", "AUX9011");
      else
        DBVerify._printMesg("NetworkConfig.main(): Could not find a listener with TCP protocol.");

      for (int i = 0; i < listeners.length; i++)
        DBVerify._printMesg("NetworkConfig.main(): Address for Listener[" + i + "] = " +
                             netUtils.getLocalListenerAddress(listeners[i]));

      netUtils.addTNSEntry(listeners, "AUX9011.example");
    }
    catch (Exception e)
    {
      DBVerify._printMesg("NetworkConfig.main(): Exception: " + e.getMessage());
    }

    DBVerify._printMesg("NetworkConfig.main(): Exit");
  }
}
