package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;

import org.apache.log4j.Category;

public class HTTPDBMetaConnection extends DBMetaConnection
{

  private static Category s_log = Category.getInstance(HTTPDBMetaConnection.class);
  EMCredential         m_credential          =     null;
  EMCredentialReference        m_credentialRef      =     null;
  Subject   m_subject      =     null;
  boolean m_isConnectionBasedOnSubject = false;

  private String         m_preferredConnectString = null;
  private String         m_targetName          =     null;
  private String         m_credentialType      =     "DBCreds";
  private String         m_username            =     "";
  private String         m_password            =     "";
  private String         m_role                =     "normal";
  private String         m_instanceName        =     null;
  private String         m_serviceName         =     null;
  private Hashtable      m_descriptor          =     null;
  private Boolean        m_bIsReadOnly         =     null;
  private List           m_addressList         =     null;
  private String         m_targetType          =     null;
  private Boolean        m_bIsCDBCommonUser     =  null;
  private boolean isPseudoConnection = true;
  private Map m_connMap = null;

  public final static int NORMAL = 0;
  public final static int SQL_WORKSHEET = 1;

  private final static int  DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL = 900;
  private final static int  DEFAULT_CACHE_INACTIVITY_TIMEOUT = 890;
  private final static int  MIN_CACHE_THREAD_WAKEUP_INTERVAL = 60;
  private final static int  MIN_CACHE_INACTIVITY_TIMEOUT = 60;
  private final static int  DEFAULT_STATEMENT_CACHE_SIZE = 0;

  private String agentURL;
  private String agentHost;
  private String tgtConnDescriptor;

  private static class AddressEntry
  {
    public String  m_host;
    public String  m_port;
    public String  m_sid;
    public boolean m_isSecurePort = false;

    public AddressEntry(String host, String port, String sid)
    {
      m_host = host;
      m_port = port;
      m_sid  = sid;
    }

    public AddressEntry(String host, String port, String sid, boolean isSecurePort)
    {
      m_host = host;
      m_port = port;
      m_sid  = sid;
      m_isSecurePort = isSecurePort;
    }
  }

  /*
  *  Creates the connection for the given target and credential and resolves
  * the agent URL, agent host and target connect descriptor.
  */
  public HTTPDBMetaConnection(String targetName, String targetType, EMCredential credential)
  {
    super(targetName, targetType);
    setTargetName(targetName);
    setTargetType(targetType);
    m_credential     =     credential;
    // The agent URL, agent host and descriptor are resolved once here and reused by every query
    // and connection made through this object.
    agentURL = DBSQLUtil.getAgentUrl(targetName, targetType);
    agentHost = DBSQLUtil.getAgentHostName(agentURL);
    tgtConnDescriptor = DBSQLUtil.getConnectDescriptor(targetName, targetType);
  }


    /*
     *  Same as above, but resolves the agent and descriptor
     *  information through the given repository connection.
     */
    public HTTPDBMetaConnection(String targetName, String targetType, EMCredential credential, Connection repos){
        super(targetName, targetType);
        setTargetName(targetName);
        setTargetType(targetType);
        m_credential     =     credential;
        agentURL = DBSQLUtil.getAgentUrl(targetName, targetType, repos);
        agentHost = DBSQLUtil.getAgentHostName(agentURL, repos);
        tgtConnDescriptor = DBSQLUtil.getConnectDescriptor(targetName, targetType, repos);
    }
  /**
   * This method sets the target name
   */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
  * This method gets the target name
  */
  public String getTargetName()
  {
    return m_targetName;
  }

   /**
  * This method gets the target name
  */
  public String getSecureTargetName()
  {
    return m_targetName;
  }
  /**
   * This method sets the target type
   */
  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  /**
  * This method gets the target type
  */
  public String getTargetType()
  {
    return m_targetType;
  }

   /**
  * This method gets the target type
  */
  public String getSecureTargetType()
  {
    return m_targetType;
  }

  /**
   * This method sets the user name
   */
  public void setUsername(String username)
  {
    m_username = username;
  }

  /**
  * This method gets the user name
  */
  public String getUsername()
  {
    // Null or empty triggers a lookup, first from the credential and then from the database. If
    // both give nothing, the empty value stays and the lookup runs again on the next call.
    if(m_username == null || m_username.equals(""))
      initializeUsername();
    return m_username;
  }

  protected void initializeUsername()
  {
    ResultSet rst = null;
    try
    {
            if (m_credential != null)
            {
                String sCredType = m_credential.getCredTypeName();

                // Only DBCreds and ASMCreds carry a DBUserName attribute. PKI credentials force an
                // empty name so the database is asked for it.
                if (sCredType != null && (sCredType.equalsIgnoreCase("DBCreds") || sCredType.equalsIgnoreCase ("ASMCreds")))
                {
                    // Make sure username exists in credential; then get value
                    if(m_credential.getAttributeValue("DBUserName")!=null && 
                       m_credential.getAttributeValue("DBUserName").length > 0)
                        m_username = new String(m_credential.getAttributeValue("DBUserName"));
                }
                else if (sCredType != null && (sCredType.equalsIgnoreCase("DBPkiCreds")))
                    m_username="";
            }

            // The fallback asks the database for the session user over the agent. If several rows
            // come back, the last one wins.
            if ((m_username == null || (m_username != null && (m_username.trim().length() == 0))) &&  getConnection() != null)
    		{
              String sql = "select user from dual";
              rst = DBSQLUtil.executeSQLViaAgent(sql, tgtConnDescriptor, agentURL, agentHost, m_credential);

              while (rst != null  && rst.next ())
              {
                m_username = rst.getString (1);
              }
    		}
    }
    catch(Exception e)
    {
    	if (s_log.isDebugEnabled())
    	  s_log.debug( " The execption while getting user name is :" , e );
    }
    finally {
        JDBCUtil.close(rst);
    }
  }

  /**
   * This method returns a boolean stating whether the
   * current user is common user or not
   */
  public boolean isCDBCommonUser()
  {
      String sCommon = null;
      ResultSet rst = null;
      boolean bReturnValue = false;

      try
      {
          if (getConnection() != null)
          {
              // The result is cached after the first lookup, but only while getConnection() is
              // non-null. If that returns null, false is returned and nothing is cached.
              if(m_bIsCDBCommonUser != null)
                  bReturnValue = m_bIsCDBCommonUser;
              else{
                  // False is cached before the query; a failed query clears the cached answer so
                  // the next call asks again.
                  m_bIsCDBCommonUser = Boolean.valueOf(false);

                  String username = getUsername().toLowerCase();
                  // Quotes are doubled so that a name containing ' stays inside the SQL literal.
                  // The name is lowercased on both sides of the comparison.
                  String sql = "select COMMON from dba_users where lower(username)='" + username.replace("'", "''") + "'";
                  rst = DBSQLUtil.executeSQLViaAgent(sql, tgtConnDescriptor, agentURL, agentHost, m_credential);

                  while (rst != null && rst.next()) {
                      sCommon = rst.getString (1);
                      if (sCommon.equalsIgnoreCase ("YES") )
                      {
                          m_bIsCDBCommonUser = Boolean.valueOf(true);
                          bReturnValue = m_bIsCDBCommonUser;
                      }
                  }
              }
          }
      }
      catch(Exception e)
      {
          m_bIsCDBCommonUser = null;
          if (s_log.isDebugEnabled())
              s_log.debug( " The execption while finding user is common is :" , e );
      }
      finally
      {
          JDBCUtil.close(rst);
      }

      return bReturnValue;
  }
  /**
   * This method sets the password
   */
  @Deprecated
  public void setPassword(String password)
  {
    m_password = password;
  }

  /**
  * This method gets the password
  */
  public String getPassword()
  {
    try
    {
    	// The stored credential's password takes precedence over m_password for DB, ASM and
    	// Kerberos credentials. PKI credentials always yield "". In any other case, or on an
    	// exception, m_password is returned.
    	if(m_credential != null)
        {
            String sCredType = m_credential.getCredTypeName();

            if (sCredType != null && (sCredType.equalsIgnoreCase ("DBCreds") || sCredType.equalsIgnoreCase ("ASMCreds")))
            {
                // Make sure password exists in credential; then get value
                if(m_credential.getAttributeValue("DBPassword")!=null &&
                    m_credential.getAttributeValue("DBPassword").length > 0)
                    return new String(m_credential.getAttributeValue("DBPassword"));
            }
            else if (sCredType != null && sCredType.equalsIgnoreCase ("DBKerberosCreds"))
            {
                // Make sure password exists in credential; then get value
                if(m_credential.getAttributeValue("DBKerberosPassword")!=null &&
                    m_credential.getAttributeValue("DBKerberosPassword").length > 0)
                    return new String(m_credential.getAttributeValue("DBKerberosPassword"));
            }
            else if(sCredType != null && sCredType.equalsIgnoreCase("DBPkiCreds"))
                    return "";
        }
    }
    catch(Exception e)
    {
        if (s_log.isDebugEnabled())
        	  s_log.debug( " The execption while getting password is :" , e );
    }

    return m_password;
  }

   /**
  * This method finds out if secure port needs to be used for
  * the connection
  */
  public boolean isSecurePort()
  {
    boolean returnValue = false;

    // True only when the list is non-empty and every entry is marked secure. A null or empty list
    // gives false.
    if(m_addressList != null && m_addressList.size() > 0)
    {
      for(int i=0; i<m_addressList.size(); i++)
      {
        AddressEntry entry = (AddressEntry)m_addressList.get(i);
        if(!entry.m_isSecurePort)
          return false;
        else
          returnValue = true;
      }
    }

    return returnValue;
  }

  /**
   * This method returns a boolean stating whether the
   * current user (as a EM user) should be given only
   * read only access.
   */
  public boolean isReadOnly() throws SQLException
  {
    // The restriction lookup runs once per instance, and the result is cached for the life of the
    // object.
    if(m_bIsReadOnly != null)
        return m_bIsReadOnly.booleanValue();
    m_bIsReadOnly = Boolean.valueOf(DBSQLUtil.isEMUserRestrictedToReadOnly(getTargetName(), getTargetType()));

    return m_bIsReadOnly.booleanValue();
  }

  public String getCredentialType()
  {
      // This can throw NullPointerException when neither a credential nor a resolvable reference
      // exists, because getCredential() may return null.
      return getCredential().getCredTypeName();
  }

  public void setCredential(EMCredential credential)
  {
      this.m_credential = credential;
  }

  public EMCredential getCredential()
  {
      try{
        if(m_credential != null)
            return m_credential;
        // Credential sets are resolved per target, so the target name and type are passed. Other
        // reference types yield their single credential.
        if(m_credentialRef != null)
        {
			EMCredentialReference.CredReferenceType credReferenceType =
				m_credentialRef.getCredReferenceType();
			m_credentialRef.getCredReferenceType();
			if(credReferenceType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			{
				m_credential =
				((EMCredentialReferenceForCredSet)m_credentialRef).getCredential(getTargetName(),getTargetType());
			}
			else
			{
				m_credential = m_credentialRef.getCredential();
			}
        }
		else
		{
		 // Reached only when m_credentialRef is null, so this throws; the catch block absorbs it
		 // and null is returned.
		 m_credential = m_credentialRef.getCredential();
		}
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
            s_log.debug("The exception while getting cred from credRef is ", e);
      }

      return m_credential;
  }

  public void setCredentialReference(EMCredentialReference credentialRef)
  {
        this.m_credentialRef = credentialRef;

      try{
          // A reference to a new credential not backed by a saved one is rebuilt with a credential
          // name, generating a default name when none is given.
          if(m_credentialRef !=null && !isConnectionCreatedUsingSavedCredRef() && m_credentialRef instanceof EMCredentialReferenceForNewCred)
        {
         EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred)m_credentialRef).getCredentialInfo();
         if(credInfo == null || credInfo.getCredName() == null)
         {
           credInfo = getDefaultCredentialInfoObject();
         }
         if(credInfo != null && credInfo.getCredName() != null)
          m_credentialRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(m_credentialRef.getCredential(),credInfo,null,null);
      }
			// The credential is re-derived from the reference, replacing any credential set
			// earlier. A null reference throws here; the catch block absorbs it and the previous
			// credential is left in place.
			EMCredentialReference.CredReferenceType credReferenceType =
				m_credentialRef.getCredReferenceType();
			m_credentialRef.getCredReferenceType();
			if(credReferenceType==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
			{
				m_credential =
				((EMCredentialReferenceForCredSet)m_credentialRef).getCredential(getTargetName(),getTargetType());
			}
			else
			{
				m_credential = m_credentialRef.getCredential();
			}
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
          s_log.debug( " The execption while settingCredRef is :" , e );
      }
  }

  public EMCredentialReference getCredentialReference()
  {
       return m_credentialRef;
  }

  /**
   * This method sets the default role
   */
  @Deprecated
  public void setRole(String role)
  {
    m_role = role;
  }

  /**
   * This method returns the default role
   */
  public String getRole()
  {
    try
    {
        if (m_credential != null)
        {
            String sCredType = m_credential.getCredTypeName();

            // The role is only read from DB and ASM credentials. For any other type, or when the
            // attribute is absent, m_role is returned, which defaults to "normal".
            if (sCredType != null && (sCredType.equalsIgnoreCase ("DBCreds") || sCredType.equalsIgnoreCase ("ASMCreds")))
            {
                // Make sure role exists in credential; then get value
                if(m_credential.getAttributeValue("DBRole")!=null &&
                   m_credential.getAttributeValue("DBRole").length > 0)
                    return new String(m_credential.getAttributeValue("DBRole"));
            }
        }
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug( " The execption while getting role is :" , e );
    }
    return m_role;
  }


  /**
   * This method sets the instance name
   */
  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  /**
   * This method returns the instance name
   */
  public String getInstanceName()
  {
    return m_instanceName;
  }

  /**
   * This method sets the service name
   */
  public void setServiceName(String serviceName)
  {
    m_serviceName = serviceName;
  }

  /**
   * This method return the logged in kerberos subject
   */
  public Subject getKerberosSubject()
  {
    return m_subject;
  }

  /**
   * Closes this connection by disconnecting it.
   */
  public void close()
  {
    disconnect();
  }

  /**
   * Removes all the cached connections
   */
  public void disconnect()
  {
      // Connections are dropped from the map but not closed here.
      if (m_connMap == null)
          return;

      Set keys = m_connMap.keySet();

      for (Iterator iterator=keys.iterator(); iterator.hasNext(); )
      {
          String key = (String) iterator.next();
          Connection c = (Connection) m_connMap.get(key);
          iterator.remove();
          c = null;
    }
  }

   /**
   * This returns a boolean which indicates whether the connection(DBMetaConnection) is alive or not.
   */
  public boolean isAlive()
  {
      return true;
  }

  /**
   * This creates a connection  if it is not already there and returns the connection object.
   */
  public Object getConnection()
  {
      // Connections are cached per key, and the key ignores the credential. A credential changed
      // after the first call does not affect the cached connection.
      Map connMap = _getConnectionMap();
      String key = _getKey(getInstanceName(), false);

      Connection conn = (Connection) connMap.get(key);

      if (conn != null)
          return conn;

      // The connection is built from the agent information resolved in the constructor.
      HTTPDBConnection httpConn = new HTTPDBConnection(getTargetName(),getTargetType(), agentURL, agentHost, tgtConnDescriptor, m_credential);
      _getConnectionMap().put(key, httpConn);

      return httpConn;

  }

  /**
   * This method returns the target connection details for the current connection object.
   */
  public EMTargetConnectionDetails getConnectionDetails()
  {
    return null;
  }

  public boolean isSecure()
  {
    return false;
  }

  public boolean isIsPseudoConnection()
  {
      return isPseudoConnection;
  }

  /**
   * This returns the map containing all the connections associated with a target.
   */
  protected Map _getConnectionMap()
  {
      // The map is synchronized so that concurrent lookups and puts do not corrupt it. The
      // get-then-put sequence in getConnection is still not atomic as a pair.
      if(m_connMap == null)
          m_connMap = Collections.synchronizedMap(new HashMap(11));

      return m_connMap;
  }

  /**
   * Purges the cached objects of this target's connection pool for the given session.
   */
  @Deprecated
  public void purgeCachedObjects(HttpSession session)
  {
      try{
      EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        EMTargetLoginService tls = sm.getTargetLoginService();
        DBMetaConnectionPool pool = (DBMetaConnectionPool) tls.getTargetConnectionPool(getTargetName(), getTargetType());
        if(pool != null)
        pool.purgeCachedObjects(session);
      }
      catch(Exception e)
      {
        if (s_log.isDebugEnabled())
      	  s_log.debug( " The execption in purgeCacheObjects is :" , e );
    }
  }

  /**
   * This method builds the cache key from the consumer type, the thick JDBC flag and the instance name.
   */
  protected String _getKey(String instanceName, boolean useThickJDBC, int consumerType)
  {
    // Key layout is consumer prefix, then "1" or "0" for thick JDBC, then the instance name.
    // NORMAL adds no prefix, so a normal non-thick key for instance "ORCL1" is "0ORCL1", and
    // SQL_WORKSHEET gives "10ORCL1". A null instance name is appended as the text "null".
    return ((consumerType == NORMAL) ? "" : String.valueOf(consumerType)) +
            (useThickJDBC ? "1" : "0") + instanceName;
  }

  protected String _getKey(String instanceName, boolean useThickJDBC)
  {
    return _getKey(instanceName, useThickJDBC, NORMAL);
  }

  /**
   * This method returns the connection descriptor for a particular combination of target and instance name.
   * Always this method will consider the cluster information. To create a instance specific call use the connectionPool
   * which will create a HTTPDBConnection with the specified descriptor (may be instance specific).
   */
  public String getDescriptor()
  {
    return getDescriptor(null, false);
  }

  /**
   * This method returns the connection descriptor for a particular combination of target and instance name.
   * Always this method will consider the cluster information. To create a instance specific call use the connectionPool
   * which will create a HTTPDBConnection with the specified descriptor (may be instance specific).
   */
  public String getDescriptor(String instanceName, boolean useThickJDBC)
  {
    return _formDescriptor(instanceName, useThickJDBC);
  }

  /**
   * This method sets the connection descriptor which can be used later to create connections for a particular combination
   * of target and instance name.
   */
  public void setDescriptor(String descriptor)
  {
    setDescriptor(null, false, descriptor);
  }

  /**
   * This method sets the connection descriptor which can be used later to create connections for a particular combination
   * of target and instance name.
   */
  public void setDescriptor(String instanceName, String descriptor)
  {
    setDescriptor(instanceName, false, descriptor);
  }

  /**
   * This method sets the connection descriptor which can be used later to create connections for a particular combination
   * of target and instance name.
   */
  public void setDescriptor(String instanceName, boolean useThickJDBC, String descriptor)
  {
    String key = _getKey(instanceName, useThickJDBC);

    if(m_descriptor == null)
    {
      m_descriptor = new Hashtable();
    }
    // A null descriptor is ignored, so a stored entry cannot be cleared through this method.
    if(key != null && descriptor != null)
    {
      m_descriptor.put(key, descriptor);
    }
  }

  /**
   * Descriptor precedence: a non-empty preferred connect string wins outright; next, a non-empty
   * descriptor from DBConnectionUtil via the repository; only when that lookup fails or returns
   * empty are the stored descriptors and the address list used. A null or empty lookup result
   * leaves any stored descriptor in place, so the fallback branches start from that value.
   */
  private String _formDescriptor(String instanceName, boolean useThickJDBC)
  {

    String descriptor = " ";

    if(m_preferredConnectString != null && m_preferredConnectString.length() > 0)
      return m_preferredConnectString;

    descriptor = m_targetName;

    String key = _getKey(instanceName, useThickJDBC);

    if(m_descriptor != null && m_descriptor.get(key) != null)
    {
      descriptor = (String) m_descriptor.get(key);
      if(descriptor.equals(""))
        descriptor = m_targetName;
    }

    Connection reposConn  =       null;
    try{
      EMSecurityContext sm = EMSecurityContext.getSecurityContext();
      reposConn = EMSecurityContext.getConnection();
      // A non-empty result takes precedence over the descriptor picked from m_descriptor or the
      // target name above; otherwise that descriptor is kept.
      String reposDescriptor = DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType, m_serviceName,  instanceName, reposConn);
      if(reposDescriptor != null && !reposDescriptor.equals(""))
        return reposDescriptor;
    }
    catch(SQLException e)
    {
      if (s_log.isDebugEnabled())
      	s_log.debug("Caught SQLException in _formDescriptor is ", e);
    }
    catch(InvalidArgumentException e)
    {
      if (s_log.isDebugEnabled())
      	s_log.debug("Caught InvalidArgumentException in _formDescriptor is ", e);
    }
    finally
    {
        // The repository connection is taken per call and closed here on every path, including the
        // early return.
        JDBCUtil.close(reposConn);
    }

    // Full "(description=...)" syntax is built whenever thick JDBC, a service name or an instance
    // name is in play; otherwise the short host:port:sid or host:port/service form is used.
    if(useThickJDBC || m_serviceName != null || instanceName != null)
    {
      /**
       * The thick JDBC logic always needs an instance connection descriptor
       */
      String tempAddressList = "",
      tempSidName      = "";

      if(m_addressList != null && m_addressList.size() > 0)
      {
        // Instance info is supplied. Use the same
        if(instanceName != null)
        {
          tempSidName = instanceName;

          // search for address info for the instance
          for(int i=0; i<m_addressList.size(); i++)
          {
            AddressEntry entry = (AddressEntry)m_addressList.get(i);
            // With an instance name, only the first address whose sid matches it, ignoring case,
            // is used. If none matches, tempAddressList stays empty and the descriptor is left
            // unchanged.
            if(entry != null && instanceName.equalsIgnoreCase(entry.m_sid))
            {
              tempAddressList = "(address=" +
                                "(host=" + entry.m_host + ")" +
                                "(protocol=" + (isSecurePort() ? "tcps" : "tcp") + ")" +
                                "(port=" + entry.m_port + ")" +
                                ")";
              break;
            }
          }
        }
        else
        {
          // Create a list of all available addresses
          String addresses[] = new String[m_addressList.size()];

          for(int i=0; i<m_addressList.size(); i++)
          {
            AddressEntry entry = (AddressEntry)m_addressList.get(i);
            addresses[i] = "(address=" +
                           "(host=" + entry.m_host + ")" +
                           "(protocol=" + (isSecurePort() ? "tcps" : "tcp") + ")" +
                           "(port=" + entry.m_port + ")" +
                           ")";
          }

          // Now combine them into descriptor of a list
          tempAddressList = addresses[0];
          tempSidName = ((AddressEntry)m_addressList.get(0)).m_sid;

          if(addresses.length > 1)
          {
            tempAddressList = "(address_list=";
            for(int i=0; i<addresses.length; i++)
              tempAddressList += addresses[i];
            // instanceName is always null in this branch, so load_balance=yes is always appended.
            // For two entries this gives
            // "(address_list=(address=...)(address=...)(load_balance=yes))".
            if(instanceName == null)
              tempAddressList += "(load_balance=yes))";
            else
              tempAddressList += ")";

            AddressEntry entry = (AddressEntry)m_addressList.get(0);
            // With several addresses, the sid of the first entry names the whole list in
            // connect_data.
            tempSidName = entry.m_sid;
          }
        }
      }


      String connectData = "(connect_data=";
      // A service name takes precedence over a sid. The instance name is only added alongside a
      // service name.
      if(m_serviceName != null)
      {
        connectData += "(service_name=" + m_serviceName + ")";
        if(instanceName != null)
        {
          connectData += "(instance_name=" + instanceName + ")";
        }
      }
      else
      {
        connectData += "(sid=" + tempSidName + ")";
      }
      connectData += ")";

      // Without any address text the connect_data built above is dropped, and the descriptor from
      // the earlier steps is kept.
      if(!"".equals(tempAddressList))
      {
        descriptor = "(description=" + tempAddressList  + connectData + ")";
      }
      if(s_log.isDebugEnabled())
        s_log.debug("Addess descriptor is :" + descriptor);
    }
    else
    {
      if(m_addressList != null && m_addressList.size() > 0)
      {
        if(instanceName != null)
        {
          for( int i = 0; i < m_addressList.size(); i++ )
          {
            AddressEntry entry = (AddressEntry)m_addressList.get(i);

            if( entry != null && instanceName.equalsIgnoreCase(entry.m_sid) )
            {
              descriptor = entry.m_host + ":" + entry.m_port + ":" + entry.m_sid;
              break;
            }
          }
        }
        else
        {
          // With no instance name, the first address entry is used. For host "h", port "1521", sid
          // "s" this gives "h:1521:s", or "h:1521/svc" when a service name is set.
          AddressEntry entry = (AddressEntry)m_addressList.get(0);
          if(m_serviceName != null)
            descriptor = entry.m_host + ":" + entry.m_port + "/" + m_serviceName;
          else
            descriptor = entry.m_host + ":" + entry.m_port + ":" + entry.m_sid;
        }
      }
    }
    return descriptor;
  }

  /**
   * This method adds the address list to the descriptor
   */
  public void addAddressList(String host, String port, String sid)
  {
    if(m_addressList == null)
    {
      m_addressList = new ArrayList();
    }

    AddressEntry entry = new AddressEntry(host, port, sid);
    m_addressList.add(entry);
  }

  /**
   * This method adds the address list to the descriptor including the secure port
   */
  public void addAddressList(String host, String port, String sid, boolean isSecurePort)
  {
    if(m_addressList == null)
    {
      m_addressList = new ArrayList();
    }

    AddressEntry entry = new AddressEntry(host, port, sid, isSecurePort);
    m_addressList.add(entry);
  }

  /**
   * This method sets the preferred connect string to be used as the descriptor
   */
  public void setPreferredConnectString(String str)
  {
    // Blank or null strings are ignored, so once a preferred connect string is set it cannot be
    // cleared through this method.
    if(str != null && str.trim().length() > 0)
      m_preferredConnectString = str;
  }

  public String getAgentURL()
  {
    return agentURL;
  }

  public String getAgentHost()
  {
    return agentHost;
  }

  public String getTgtConnDescriptor()
  {
    return tgtConnDescriptor;
  }

   /**
  * This method finds out if the connection was created using
  * a saved credential reference (named credential or credential set)
  */
  public boolean isConnectionCreatedUsingSavedCredRef()
  {
    boolean isConnectionSaved = false;
    try{
      EMCredentialReference credRef =     getCredentialReference();
     if(credRef !=null)
     {
       if(credRef instanceof EMCredentialReferenceForCredName)
       {
        isConnectionSaved = true;
       }
       else if(credRef instanceof EMCredentialReferenceForCredSet)
       {
        isConnectionSaved = true;
       }
       else
        isConnectionSaved = false;
     }
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("The exeception in isConnectionCreatedUsingSavedCredRef is ",e );
    }

    return isConnectionSaved;
  }

     /**
   * Get the default credentialInfo Object
   * @return the default credentialInfo Object which holds the credential name.
   * @throws Exception any exception thrown from this method.
   */
  public EMCredentialInfo getDefaultCredentialInfoObject() throws Exception
  {
    String targetName = null;
    String sDateFmt = null;
    String credName = null;


    targetName = getTargetName();
    // The name is "NC_", then the target name in upper case, cut to 12 characters, then "_" and a
    // timestamp. For example, target "mydatabase01" gives "NC_MYDATABAS_" followed by the time in
    // yyyy-MM-dd-HHmmss form, so names from calls made in the same second collide.
    sDateFmt = new SimpleDateFormat("yyyy-MM-dd-HHmmss").format(new Date());
    credName = "NC_" + targetName;
    credName = credName.toUpperCase();
    credName = credName.substring(0, ((credName.length() > 12) ? 12: credName.length()));
    credName = credName + "_" + sDateFmt;
    EMCredentialInfo credInfo = EMCredentialObjectFactory.createCredentialInfo();
    credInfo.setStripeName("TARGETS");
    credInfo.setCredName(credName);
    credInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
    credInfo.setTargetName(getTargetName());
    credInfo.setTargetType(getTargetType());
    return credInfo;

  }
}
