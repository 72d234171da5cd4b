/*
 * Models a login to one monitored database target and hands out JDBC connections and connection
 * caches for it. A caller first supplies credentials: a credential reference, a credential object,
 * a Subject, or plain user, password and role fields. The initializeConnection or
 * initializeConnectionCache variants resolve those credentials and then try, in order, an
 * instance-specific thin connection, an instance-specific thick one, and an instance-less one.
 * Each connection path looks in the connection map first, then asks the repository through
 * DBConnectionUtil, then builds a descriptor from the preferred string, the repository or the
 * address list. Opened connections are stored in the shared map keyed by _getKey, getConnection
 * reads from that map, and disconnect closes and empties it.
 */
package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.PreparedStatement;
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
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.Subject;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionProperties;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdbc.KerberosConnectionUtility;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.sec.targetauth.NVPair;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

/**
 * DBMetaConnection class is used to maintain entities like Datbase User, Password and Role <p><p>
 */
public class DBMetaConnection implements EMTargetConnection
{
  
 /**
   * Constructor of DBMetaConnection class. Returns the DBMetaConnection with the specified targetName,
   * targetType.
   *
   */   

  public DBMetaConnection(String targetName,String targetType)
  {
    // Only stores the identity; no credential is set and no connection is opened, so a credential
    // source must be supplied before any connection method can authenticate.
    setTargetName(targetName);
    setTargetType(targetType); 
  }

 
  /**
   * Sets the Target Name to the specified targetName.
   * 
   * @param targetName a Target Name
   */   

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /**
   * Returns the Target Name of the Database.
   * 
   * @return targetName
   */


  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * Returns the same unmodified name as getTargetName.
   */
  public String getSecureTargetName() {
    return m_targetName;
  }    
  
  /**
   * Sets the Target Type to the specified targetType.
   * 
   * @param targetType a Target Type
   */   

  public void setTargetType(String targetType)
  { 
    m_targetType = targetType;
  }


  /**
   * Returns the Target Type of the Database.
   * 
   * @return targetType
   */

  public String getTargetType()
  {
    return m_targetType ; 
  } 

  public String getSecureTargetType() {
    return m_targetType ; 
  } 
  
  /**
   * Sets the Username to the specified username. 
   * 
   * @param username a username
   */
  @Deprecated 
  public void setUsername(String username)
  {
    m_username = username;
  }


  /**
   * Returns the Username of the Database.
   * 
   * @return username
   */


  public String getUsername()
  {
	// An empty name counts as unset, so every call made while the name is still blank repeats
	// initializeUsername, which may read the credential again and may run a query.
	if (m_username == null 
		|| m_username.equals(""))
	    initializeUsername();
	
    return m_username;
  }
  /**
   * Resolves the user name in two steps: the DBUserName attribute of a DBCreds or ASMCreds
   * credential, and then, if the name is still blank, the database's own answer on the already
   * cached connection. Every exception is logged at debug level and swallowed, so m_username keeps
   * whatever value it reached.
   */
  protected void initializeUsername()
  {
   PreparedStatement pstmt = null;
   ResultSet rst = null;
   try
      {
	   if(m_credential != null)
	   {
             String sCredType = m_credential.getCredTypeName();
             // Type names are compared without regard to case; any other credential type, such as
             // Kerberos, leaves m_username as it was before this method ran.
             if(sCredType != null && (sCredType.equalsIgnoreCase("DBCreds") || sCredType.equalsIgnoreCase("ASMCreds")))
             {
	         // The attribute is an array; an empty array is treated like a missing one, so the
	         // field keeps its previous value.
	         if(m_credential.getAttributeValue("DBUserName") != null &&
	              m_credential.getAttributeValue("DBUserName").length > 0)
	             m_username = new String(m_credential.getAttributeValue("DBUserName"));
             }
             else if(sCredType != null &&  sCredType.equalsIgnoreCase("DBPkiCreds"))
		m_username = "";
	   }
          
	   // A whitespace-only name also counts as blank here.
	   if(m_username == null || (m_username != null && m_username.trim().length() == 0))
          {
     	   // getConnection only reads the connection map and never opens a connection, so without
     	   // an earlier successful connect the query is skipped and the name stays blank.
     	   if (getConnection() != null)
           {
             Connection conn = (Connection)getConnection();
             String sql= "select user from dual";
             pstmt = conn.prepareStatement(sql);
             rst = pstmt.executeQuery();
             // If several rows were returned, the last one would win; the query on dual yields a
             // single row.
             while(rst != null && rst.next())
                m_username = rst.getString(1);
           }
          }	
      }
    catch(Exception e)
      {
       if(s_log.isDebugEnabled())
         s_log.debug(" The execption while getting user name is :",e);
      }
    finally
      {
       // Only the statement and result set are closed; the connection stays open in the map for
       // other callers.
       JDBCUtil.close(pstmt,rst);
      }
  }

  
  /**
   * Requires a cached connection and returns false without one. The cached flag is set to false
   * before the query, so an empty query is remembered; a failed one is asked again next time.
   */
  public boolean isCDBCommonUser()
  {
    PreparedStatement pstmt = null;
    ResultSet rst = null;
    boolean bReturnValue=false;
    try
      {
	if (getConnection() != null)
	{
	  // A cached answer is returned without touching the database; the cache exists only on this
	  // instance.
	  if(m_bIsCDBCommonUser != null)
		bReturnValue=m_bIsCDBCommonUser.booleanValue();
	  else
	  {
		// The flag is set to false before the query, so an empty result or a "NO" value is
		// remembered as false.
		m_bIsCDBCommonUser = new Boolean(false);
		Connection conn = (Connection)getConnection();
		String sql= "select COMMON from dba_users where lower(username)=?";
		pstmt = conn.prepareStatement(sql);
		// Both sides are lower-cased, so the match ignores case; getUsername may run its own query
		// on the same connection first.
		pstmt.setString(1,getUsername().toLowerCase());
		rst = pstmt.executeQuery();
		while(rst != null && rst.next())
		{
		  String sCommon = rst.getString(1);
		  // Any row whose value is "YES" in any letter case makes the user count as common.
		  if(sCommon.equalsIgnoreCase("YES"))
		  {
			m_bIsCDBCommonUser = new Boolean(true);
			bReturnValue=m_bIsCDBCommonUser.booleanValue();
		  }
		}
	  }
	}
      }
    catch(Exception e)
      {
       m_bIsCDBCommonUser = null;
       if(s_log.isDebugEnabled())
         s_log.debug(" The execption while finding user is common is :",e);
      }
    finally
      {
       JDBCUtil.close(pstmt,rst);
      }
    return bReturnValue;
  }
  
  /**
   * Sets the password to the specified password.
   * 
   * @param password a password
   */
  @Deprecated 
  public void setPassword(String password)
  {
    // The plain password is used only when no credential object is set, or when the credential's
    // password attribute is missing or empty.
    m_password = password;
  }


  /**
   * Returns the password stored in DBMetaConnection object.
   * 
   * @return password
   */


  public String getPassword()
  {
     // Password precedence: DBPassword for DBCreds and ASMCreds, DBKerberosPassword for
     // DBKerberosCreds, an empty string for DBPkiCreds, and otherwise m_password. Only
     // m_credential is read, so a credential that is reachable only through an unresolved
     // reference is not consulted here.
     try
      {
      if(m_credential != null)
       {
         String sCredType = m_credential.getCredTypeName();
         if(sCredType != null && (sCredType.equalsIgnoreCase("DBCreds") || sCredType.equalsIgnoreCase("ASMCreds")))
         {
          if(m_credential.getAttributeValue("DBPassword") != null && 
              m_credential.getAttributeValue("DBPassword").length > 0)
            return new String(m_credential.getAttributeValue("DBPassword"));  
         }
	 else if (sCredType != null && sCredType.equalsIgnoreCase("DBKerberosCreds"))
	 {
	   if(m_credential.getAttributeValue("DBKerberosPassword") != null &&
	       m_credential.getAttributeValue("DBKerberosPassword").length>0)
	     return new String(m_credential.getAttributeValue("DBKerberosPassword"));
	 }
	 else if(sCredType != null &&  sCredType.equalsIgnoreCase("DBPkiCreds"))
		return "";
          
       }
      }
     catch(Exception e)
      {
       if(s_log.isDebugEnabled())
         s_log.debug(" The execption while getting password is :",e);
      }

           
     return m_password;
  }

  /**
   * Returns true if every address entry uses a secure port
   * 
   */
  public boolean isSecurePort()
  {
    // A null or empty address list yields false. For example, with entries [secure, insecure], the
    // first pass sets true and the second resets it to false and stops the loop, so the result is
    // false.
    boolean returnValue=false;
    if(m_addressList != null && m_addressList.size()>0)
      {
        for(int i=0;i< m_addressList.size();i++)
          {
            AddressEntry entry = (AddressEntry)(m_addressList.get(i));
            if(!entry.m_isSecurePort)
            {
              returnValue=false;
              break;
            }
            returnValue=true;
          }

      }
    return returnValue;
  }

  /**
   * The restriction is fetched from the shared factory once and cached for the life of this
   * object, so later changes to the user's read-only status are not seen. Any SQLException from
   * the factory propagates, and nothing is cached in that case.
   */
  public boolean isReadOnly() throws SQLException
  {
    if(m_bIsReadOnly != null)
      return m_bIsReadOnly;
    DBConnectionFactory f = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
    m_bIsReadOnly = new Boolean(f.isEMUserRestrictedToReadOnly(getTargetName(),getTargetType()));
    return m_bIsReadOnly;
  }
  
  /** get credential type of the target
  */
  public String getCredentialType()
  {
    // Goes through getCredential, so a credential that is available only through the reference is
    // resolved here.
    return getCredential().getCredTypeName();
  }

  /** Set the credential
  **/
  public void setCredential(EMCredential credential)
  {
    m_credential = credential;
  }

  /** getCredential
  **/
  public EMCredential getCredential()
  {
    // Returns the cached credential when one is set; otherwise it resolves the reference. A
    // credential-set reference needs this target's name and type to pick the member credential.
    // With neither a credential nor a reference set, the lookup throws inside the try, the
    // exception is logged, and null is returned.
    try
    {
      if(m_credential != null)
        return m_credential;
      if(m_credentialRef != null)
      {
	    EMCredentialReference.CredReferenceType credReferenceType = m_credentialRef.getCredReferenceType();
	    if(m_credentialRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
	      EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet)m_credentialRef;
          m_credential = credRefForCredSet.getCredential(this.getTargetName(),this.getTargetType());
        }
        else
          m_credential = m_credentialRef.getCredential();
      }
      else
        m_credential = m_credentialRef.getCredential();
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("The exception while getting cred from credRef is ",e);
    }
    return m_credential;
  }

  /** Set the credential reference 
  **/
  public void setCredentialReference(EMCredentialReference credentialRef)
  {
    // A reference to a new, unsaved credential is rewrapped with a credential info that has a
    // name, taken from the reference itself or from getDefaultCredentialInfoObject, so that
    // saveCredentialReference can store it later. The credential is then resolved eagerly into
    // m_credential. Failures are logged and swallowed. Passing null clears the reference, but
    // m_credential keeps its old value, because the resolution step fails inside the try.
    m_credentialRef = credentialRef;
    try
    {
      if(m_credentialRef != null)
      {
   	    // References to a saved credential, by name or by credential set, are used as they are.
   	    if(!isConnectionCreatedUsingSavedCredRef())
        {
	      if(m_credentialRef instanceof EMCredentialReferenceForNewCred)
          {
	        EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred)m_credentialRef).getCredentialInfo();
	        if(credInfo == null || credInfo.getCredName() == null)
	          credInfo = getDefaultCredentialInfoObject();
	     
   	        // The default info always carries a name, so when getDefaultCredentialInfoObject
   	        // succeeds the rewrap goes ahead.
   	        if(credInfo != null &&  credInfo.getCredName() != null)
	          m_credentialRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(m_credentialRef.getCredential(),credInfo,null,null);
   	      }
   	    }
      }
   	        
      EMCredentialReference.CredReferenceType credReferenceType = m_credentialRef.getCredReferenceType();
      if(m_credentialRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
      {
        EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet)m_credentialRef;
        m_credential = credRefForCredSet.getCredential(this.getTargetName(),this.getTargetType());
      }
      else
        m_credential = m_credentialRef.getCredential();
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(" The execption while settingCredRef is :",e);
    }
  }

  /** getCredentialReference
  **/
  public EMCredentialReference getCredentialReference()
  {
    return m_credentialRef;
  }

  /**
   * Sets the role to the specified role.
   * 
   * @param role a role
   */
  @Deprecated 
  public void setRole(String role)
  {
    m_role = role;
  }


  /**
   * Returns role stored in DBMetaConnection object.
   * 
   * @return role
   */


  public String getRole()
  {
     // Uses the DBRole attribute of a DBCreds or ASMCreds credential when it is present and
     // non-empty; otherwise it returns m_role, which defaults to "normal".
     try
      {
       if(m_credential != null)
       {
         String sCredType = m_credential.getCredTypeName();
         if(sCredType != null && (sCredType.equalsIgnoreCase("DBCreds") || sCredType.equalsIgnoreCase("ASMCreds")))
         {
           if(m_credential.getAttributeValue("DBRole") != null && 
              m_credential.getAttributeValue("DBRole").length > 0)
           return new String(m_credential.getAttributeValue("DBRole"));
         }
       }
      }
     catch(Exception e)
      {
       if(s_log.isDebugEnabled())
         s_log.debug(" The execption while getting role is :",e);
      }

     return m_role;
  }

  /**
   * Sets the InstanceName to the specified instanceName
   * 
   * @param instanceName a InstanceName
   */   

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  /**
   * Returns the InstanceName 
   * 
   * @return instanceName
   */

  public String getInstanceName()
  {
    return m_instanceName;
  }

  /**
   * Sets the ServiceName to the specified serviceName.
   * 
   * @param serviceName a ServiceName
   */   

  public void setServiceName(String serviceName)
  {
    // A non-null service name switches both _formDescriptor and the address-list URLs in
    // getDBConnection and getDBConnectionCache to the service-name form.
    m_serviceName = serviceName;
  }
  
  /**
   * Sets urlstring explicitly if you don't want dynamic construction based on in parameters.
   * 
   * @param str url string
   */
  public void setPreferredConnectString(String str)
  { 
	// A null or blank string is ignored and the previous value is kept. Once set, the preferred
	// string overrides every descriptor that _formDescriptor would otherwise build, repository
	// lookups included.
	if (str != null && str.trim().length() > 0)
	   	 m_preferredConnectString = str;
  }
  
  
 /** Internal Use Only 
  */
  public Subject getKerberosSubject() 
  {
     // m_subject is set only by the initializeConnection and initializeConnectionCache overloads
     // that take a Subject.
     return m_subject;
  }


  /**
      * Use this call to register cache keys for DBMetaConnection objects.
    *
    *
    *
   */
  @Deprecated
   public void addCacheKey(Object cacheKey)
  {
   // A null key is ignored. The key is handed to the pool that the security context's login
   // service keeps for this target. When there is no pool, nothing happens, and any failure,
   // including a pool of another class, is only logged.
   if (cacheKey == null) return;
   try {
    EMSecurityContext  sm = EMSecurityContext.getSecurityContext() ;
    EMTargetLoginService tls = sm.getTargetLoginService();
    DBMetaConnectionPool pool =
              (DBMetaConnectionPool)tls.getTargetConnectionPool(getTargetName(),getTargetType());
    if(pool != null)
        pool.addCacheKey(cacheKey);
           }  
   catch(Exception e)
        {
         if(s_log.isDebugEnabled())
           s_log.debug(" The execption in addCacheKey :",e);
         }
  }
   
  /**
   * Purges the objects cached for the given session in this target's connection pool.
  */
   @Deprecated
  public void purgeCachedObjects(HttpSession session)
  {
    // Works like addCacheKey: it looks up this target's pool and delegates to it, does nothing
    // without a pool, and logs any failure at debug level.
    try
       {
        EMSecurityContext sm = EMSecurityContext.getSecurityContext() ;
        EMTargetLoginService tls = sm.getTargetLoginService();
        DBMetaConnectionPool pool =
                (DBMetaConnectionPool)tls.getTargetConnectionPool(getTargetName(),getTargetType());
        if(pool != null)
            pool.purgeCachedObjects(session);
       }
      catch(Exception e)
         {
         if(s_log.isDebugEnabled())
           s_log.debug(" The execption in purgeCacheObjects is :",e);
          }
  }


  /**
   * Sets the AddressList to the specified parameters.
   * 
   * @param host a Host
   * @param port a Port
   * @param sid  a Sid
   */   

  public void addAddressList(String host,String port,String sid)
  {
    // The list is created on first use and keeps insertion order, with duplicates allowed;
    // _formDescriptor treats the first entry specially. The three-argument form marks the entry as
    // not secure, so isSecurePort becomes false once such an entry is added.
    if(m_addressList == null)
      m_addressList=new ArrayList();
    AddressEntry entry=new AddressEntry(host,port,sid);
    m_addressList.add(entry);
  }

    /**
   * Sets the AddressList to the specified parameters.
   * 
   * @param host a Host
   * @param port a Port
   * @param sid  a Sid
   * @param isSecurePort whether the port is secure
   */   

  public void addAddressList(String host,String port,String sid,boolean isSecurePort)
  {
    // isSecurePort reports true only if every entry added through this overload has isSecurePort
    // set.
    if(m_addressList == null)
      m_addressList=new ArrayList();
    AddressEntry entry=new AddressEntry(host,port,sid,isSecurePort);
    m_addressList.add(entry);
  }
  /**
   * Looks up the cached DB connection for the instance 'null'.
   * 
   * @return connection or null if not found
   */
  @Deprecated 
  public Connection lookupDBConnection()
  {
    // Uses the null instance, whose thin NORMAL key is "0null".
    return lookupDBConnection(null);
  }


  /** Looks up the connection cached in the connection map for the
   * given instance name, first thin and then thick.
   * @Deprecated 
   * @param instanceName  Sid (null) is for non-thick database.
   *
   * @return JDBC connection or null if not found.
   */

  @Deprecated 
  public Connection lookupDBConnection(String instanceName)
  {
    // Keys are built from the consumer prefix, the thick flag and the instance name. For example,
    // a null instance on a thin NORMAL connection gives "0null".
    Map connMap = _getConnectionMap();
    String key = _getKey(instanceName, false);
    Connection conn = (Connection)connMap.get(key);

    if (conn != null)
      return conn;
    
    // The thick key is checked only when the factory allows thick JDBC.
    if  (DBConnectionFactory.tryThickJDBC())
      {
	key = _getKey(instanceName, true);
	conn = (Connection)connMap.get(key);
	if (conn != null) 
	  return conn;
      }
    // Reaching this point means neither key is cached, so the result is null.
    return conn;
  }

  
  
  
  /**
   * @Deprecated 
   * Looks up a SQL work sheet connection cached in the connection map.
   * 
   * @param instanceName  Sid (null) is for non-thick database.
   * 
   * @return connection
   */

  @Deprecated 
  public Connection lookupSQLWorkSheetConnection(String instanceName)
  {
    java.util.Map connMap = _getConnectionMap();

    // For instance "db1", the thin worksheet key is "1" + "0" + "db1" = "10db1", which keeps it
    // apart from the NORMAL key "0db1".
    String key = _getKey(instanceName, false, SQL_WORKSHEET);
    Connection conn =  (Connection)connMap.get(key);

    if (conn != null)
      return conn;
    
    if  (DBConnectionFactory.tryThickJDBC())
      {
	key = _getKey(instanceName, true, SQL_WORKSHEET);
	conn =  (Connection)connMap.get(key);
	if (conn != null)
	  return conn;
      }
    return conn;
  }
  
  /**
   * Only looks up the connection map under the current instance name and never opens a connection;
   * the result is null until a getDBConnection call has cached one under that key.
   */
  public Object getConnection()
  {
    Connection conn = null ;
      conn = lookupDBConnection(getInstanceName()); 
      return conn; 
  }

  /**
   * Stores the reference, rewraps a new-credential reference in the same way as
   * setCredentialReference, resolves the credential (a credential set picks the one for this
   * target), and then connects. Unlike setCredentialReference, every exception propagates, and
   * credRef must be non-null because its reference type is read without a check.
   */
  @Deprecated
  protected Connection initializeConnection(EMCredentialReference credRef)  throws Exception 
   {
      
     EMCredential cred = null;
     m_credentialRef = credRef;
 
     if(m_credentialRef != null)
     {

	if(!isConnectionCreatedUsingSavedCredRef())
        {
	  if(m_credentialRef instanceof EMCredentialReferenceForNewCred)
          {
	    EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred)m_credentialRef).getCredentialInfo();
	    if(credInfo == null || credInfo.getCredName() == null)
	      credInfo = getDefaultCredentialInfoObject();
	     
   	    if(credInfo != null &&  credInfo.getCredName() != null)
		m_credentialRef = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(m_credentialRef.getCredential(),credInfo,null,null);
   	  }
   	}
     }

	EMCredentialReference.CredReferenceType credReferenceType = m_credentialRef.getCredReferenceType();
	  
	if(m_credentialRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
	  EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet)m_credentialRef;
          cred = credRefForCredSet.getCredential(this.getTargetName(), this.getTargetType());
        }

	else
          cred = m_credentialRef.getCredential();

    return initializeConnection(cred);
  }

  /**
   * Switching to credential mode clears the subject flag, so every later connection builder takes
   * the credential branch.
   */
  private Connection initializeConnection(EMCredential cred) throws Exception {
	  m_credential = cred;
	  m_isConnectionBasedOnSubject = false;
	  
	  return initializeConnection();
  }

  /**
   * The subject flag makes every connection builder use m_subject, whatever m_credential holds.
   */
  protected Connection initializeConnection(Subject subject) throws Exception {
	  m_subject = subject;
	  m_isConnectionBasedOnSubject = true;
	  
	  return initializeConnection();
  }

  /**
   * With an instance name, this tries the thin instance connection, then the thick one, then the
   * instance-less getDBConnection(). Without an instance name it goes straight to the
   * instance-less path. Exceptions are rethrown to the caller, and SQLExceptions are logged at
   * debug level first.
   */
  private Connection initializeConnection() throws Exception 
  {
    Connection conn = null ;
    try {
            
	if (s_log.isDebugEnabled())
	   s_log.debug("Target auth framework is trying to get connection...");
	if ( getInstanceName() != null)
	{
		try 
		{
			// getDBConnection returns a cached connection for the key or creates one and caches
			// it.
			conn = getDBConnection(getInstanceName(), false);
			if (conn == null) {
				conn = getDBConnection(getInstanceName(), true) ;
			}
			if(conn == null)
			{
				conn = getDBConnection() ;
			}
		}
		catch(Exception race)
		{
			throw race;
		}
	}
	else
	{
		conn = getDBConnection() ; 
	}

	if(s_log.isDebugEnabled())
           s_log.debug("Target auth framework got connection...");
    }
    catch(SQLException	  e)
    {
	 if (s_log.isDebugEnabled())
	    s_log.debug("Exception while Target auth framework is trying to get connection..." + e);
         throw e;
    }

    return conn;
  }


   
  /**
   * @Deprecated 
   * Returns the cached SQL work sheet connection, or creates one if none is cached.
   * 
   * @param instanceName  Sid (null) is for non-thick database.
   * 
   * @return connection
   */

  @Deprecated 
  private Connection initializeSQLWorkSheetConnection(String instanceName) throws Exception 
  {
    Connection conn = null ;
    try {
      conn = lookupSQLWorkSheetConnection(instanceName);
      if (conn != null) {
	return conn;
      }
      
	if (s_log.isDebugEnabled())
	   s_log.debug("Target auth framework is trying to get connection...");
      
       // Unlike initializeConnection, any failure in the instance-specific attempts falls back to
       // the instance-less worksheet connection instead of propagating.
       try
       {
		conn = getDBConnection(instanceName, false, SQL_WORKSHEET);
		if (conn == null)
		{
			conn = getDBConnection(instanceName, true, SQL_WORKSHEET);
		}
			
		if (conn == null)
		{
			conn = getDBConnection(SQL_WORKSHEET);
		}
       }
       catch(Exception race)
       {
	      conn = getDBConnection(SQL_WORKSHEET);
       }
 
	if(s_log.isDebugEnabled())
           s_log.debug("Target auth framework got connection...");
       return conn;
    }
    catch(SQLException	  e)
    {
	if (s_log.isDebugEnabled())
	    s_log.debug("Exception while Target auth framework is trying to get connection..." + e);
         throw e;
    }

  }
  
  
  @Deprecated
  public Connection getDBConnection() throws SQLException { 
	  // Uses the NORMAL consumer type, whose keys carry no prefix.
	  return getDBConnection(NORMAL);
  }
  
     /** 
      * Starting from trying thin 
   */
  @Deprecated
  public Connection getDBConnection(int consumerType) throws SQLException
  {  
    // The first failure is kept in ex, and later failures are chained onto it, so the exception
    // finally thrown records every attempt.
    SQLException ex = null;
    Map  connMap = _getConnectionMap();
    // Thin and then thick connections already cached under the null-instance key are reused
    // without reconnecting.
    String key = _getKey(null, false, consumerType) ;
    Connection conn = (Connection)connMap.get(key);

    if (conn != null)
      return conn;

    if (DBConnectionFactory.tryThickJDBC())
      {
	key = _getKey(null, true, consumerType) ;
	conn = (Connection)connMap.get(key);
	if (conn != null) 
	  return conn;
      }

    ConnectionFactory f = DBConnectionFactory.getSharedFactory();
    try
      {
	// The first attempt goes through getDBConnection(null, false, consumerType), which tries the
	// repository route and then a built descriptor, and caches on success.
	conn = getDBConnection(false, consumerType);
	
      }
    catch (SQLException e)
      {
	if (s_log.isInfoEnabled())
	  {
	    s_log.info("Thin connection failed");
	    s_log.info(e, e);
	  }
	ex = e;
      }

    if (conn != null)
      return conn;
    
    //skip trying uR
    if( ((DBConnectionFactory)f).isBasicExceptionIgnoreRetry(ex))
    {
      if(s_log.isDebugEnabled())
        s_log.debug(" Not re-trying connection, as the exception in first attempt is  :",ex);
     throw ex;
    }
    else
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Re-trying connection, as the exception in first attempt is  :",ex);
    }

    // Each address entry is tried in list order. Host a, port 9 and sid S give "a:9:S"; with
    // service name svc the same entry gives "a:9/svc".
    if(m_addressList != null && m_addressList.size()>0)
      {
        for(int i=0;i< m_addressList.size();i++)
          {
            AddressEntry entry = (AddressEntry)(m_addressList.get(i));
	    String service=  entry.m_host+":"+entry.m_port+":"+entry.m_sid;
	    if(m_serviceName != null)
	    {
	      service = entry.m_host+":"+entry.m_port+"/"+m_serviceName;
	    }
	    // The text after ":@" in the generated URL is stored as the null-instance thin descriptor
	    // before the attempt, so it stays stored even if this attempt fails.
	    String url =  DBConnectionFactory.getJDBCURL(service, false,true,isSecurePort());
            String descriptor=url;
            int ind = url.indexOf(":@");
            if(url != null && url.startsWith("jdbc:") && ind != -1)
              descriptor = url.substring(ind+2);
              setDescriptor(descriptor);
	    try{
	      // The credential source is chosen in fixed priority: the Subject when in subject mode,
	      // then the credential object, then credentials built from the plain user, password and
	      // role fields.
	      if (m_isConnectionBasedOnSubject) 
			conn = f.createConnection(url, m_subject, isReadOnly());
		 else if(m_credential != null)
	     	   conn = f.createConnection(url,m_credential,DBConnectionFactory.tryThickJDBC(),isSecurePort(),isReadOnly());
	       else
	       {
		 DBCreds dbCred = null;
		 try{
		      dbCred = DBCreds.createDBCreds(m_username, m_password, m_role);
		 }
		 catch(EMCredentialException exception)
      	    	 {
		     // Credential construction errors are turned into SQLException so they join the chain
		     // and do not escape as a different type.
		     throw new SQLException(exception.getMessage());
		 }
		 conn = f.createConnection(url,dbCred,DBConnectionFactory.tryThickJDBC(),isSecurePort(),isReadOnly());
	      }
	    } 
            catch (SQLException e)
              {
		// Each address failure is appended with setNextException, and the loop continues with the
		// next entry.
		if(ex != null)
		  ex.setNextException(e);
		else
		  ex = e;
		if (s_log.isInfoEnabled())
		  {
		    s_log.info("ur=a connection also failed");
		    s_log.info(e, e);
		  }
	      }
	    if(conn != null)
	      {
		// Success is cached under the null-instance thin key, even though the factory may have
		// been allowed to use thick JDBC, and tracing is enabled first when the static flag is on.
		key = _getKey(null, false, consumerType) ;
		connMap.put(key,conn);
		if(m_extendedSQLTraceON)
	    	  enableSQLTrace(conn,consumerType);
		return conn;
              }
            
	  }
      }


   // Thick JDBC is the last resort and is tried only when the factory allows it.
   if (DBConnectionFactory.tryThickJDBC())
     {
       try
       {    
	 conn = getDBConnection(true, consumerType);
	 
       } 
       catch (SQLException e)
	 {
	   if (ex != null)
             ex.setNextException(e);
	   else
	     ex = e;
	   if (s_log.isInfoEnabled())
	     {
	     s_log.info("Thick connection failed");
	     s_log.info(e, e);
	     }
	 }
     }
    if(conn != null)
      return conn;
    
     // When every attempt failed, the first exception is thrown with the others chained behind it;
     // null is returned only when no attempt raised anything.
     if (ex != null)
       throw ex;
     else
       return conn;
  }

  /**
   * Gets a connection to the target database through DBConnectionUtil,
   * or null if it could not be established.
   */
  private Connection getDBTargetConnection(String instanceName)
  {
    // The repository connection comes from the security context and is always closed in finally,
    // while the target connection is returned open. The credential priority is the same as in
    // getDBConnection. Only SQLException and InvalidArgumentException are caught and logged; they
    // turn into a null result, so the caller falls back to building a descriptor.
    Connection reposConn = null;
    Connection targetConn = null;
    try
      {
	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	reposConn = sc.getConnection();
	if (m_isConnectionBasedOnSubject)
	  targetConn = DBConnectionUtil.getConnection(m_targetName, m_targetType, instanceName, m_serviceName,
						      m_subject, reposConn);
	else if (m_credential != null)
	  targetConn = DBConnectionUtil.getConnection(m_targetName, m_targetType, instanceName, m_serviceName,
						      m_credential, reposConn);
	else
	  targetConn = DBConnectionUtil.getConnection(m_targetName, m_targetType, instanceName, m_serviceName,
						      m_username, m_password, m_role, reposConn);
      }
    catch (SQLException e)
      {
	if (s_log.isDebugEnabled())
	  s_log.debug("Caught SQLException while establishing connection with target db :", e);
      }
    catch (InvalidArgumentException e)
      {
	if (s_log.isDebugEnabled())
	  s_log.debug("Caught InvalidArgumentException while establishing connection with target db :", e);
      }
    finally
      {
	JDBCUtil.close(reposConn);
      }
    return targetConn;
  }


   /** 
      * @Deprecated 
      * Use getDBConnection() that creates connections using JDBC EMConnection object created using target 
      * auth framework.
   */

   @Deprecated
   public Connection getDBConnection(boolean useThickJDBC, int consumerType) throws SQLException
  {   
      // Uses the null instance, so the result is stored under keys ending in "null".
      return getDBConnection(null,useThickJDBC, consumerType);
  }
  
  
   @Deprecated
  public Connection getDBConnection(String instanceName) throws SQLException
  { 
    // Thin JDBC with the NORMAL consumer type.
    return getDBConnection(instanceName, false);
  }

   /** Returns the DB connection for the instance from the connection map,
   * creating and adding it if not found.
   * @Deprecated 
   * @param instanceName a name of database instance
   */
   @Deprecated
    public Connection getDBConnection(String instanceName,  boolean useThickJDBC) throws SQLException
     {
	return getDBConnection(instanceName, useThickJDBC,NORMAL) ;
     }

   /** Returns the DB connection for the instance from the connection map,
   * creating and adding it if not found.
   * @Deprecated 
   * @param instanceName a name of database instance
   */
   @Deprecated
    public Connection   getDBConnection(String instanceName,  boolean useThickJDBC, int consumerType ) throws SQLException
     {
    // A cached connection for the key is returned as it is. On a miss, the repository route
    // through getDBTargetConnection is tried first, and only after it fails is a descriptor formed
    // and passed to the shared factory.
    String key = _getKey(instanceName,useThickJDBC,consumerType);

    Connection conn = null;

    Map connMap = _getConnectionMap();

    conn = (Connection)connMap.get(key);

    if (conn == null)
      {
	conn = getDBTargetConnection(instanceName);
	
	if (conn == null) {
		String descriptor = _formDescriptor(instanceName, useThickJDBC);
		ConnectionFactory factory =
			DBConnectionFactory.getSharedFactory();
		
		// The connection is treated as secure when every address entry is secure or when the
		// descriptor mentions tcps in any case.
		if (m_isConnectionBasedOnSubject)
			conn = factory.createConnection(descriptor, m_subject, 
					useThickJDBC, isSecurePort() || isSecureDBConnectDescriptor(descriptor), isReadOnly());
		else if(m_credential != null)
		{
			// The property set is built from the credential, the secure flag and the RADIUS option
			// kept in m_useRadius.
			DBConnectionProperties propObj = DBConnectionProperties.getInstance(m_credential,isSecurePort() || isSecureDBConnectDescriptor(descriptor),m_useRadius);
			Properties connProp = propObj.getProperties();
	        	conn = factory.createConnection(descriptor,connProp,useThickJDBC,isSecurePort() || isSecureDBConnectDescriptor(descriptor),isReadOnly());
		}
		else{
			DBCreds dbCred = null;
			try{
			    dbCred = DBCreds.createDBCreds(m_username, m_password, m_role);
			}
			catch(EMCredentialException exception)
      	    	        {
			    // Credential construction errors become SQLException so callers that collect
			    // SQLExceptions also see this failure.
			    throw new SQLException(exception.getMessage());
			}
 		        DBConnectionProperties propObj = DBConnectionProperties.getInstance(dbCred,isSecurePort() || isSecureDBConnectDescriptor(descriptor),m_useRadius);
			Properties connProp = propObj.getProperties();
			conn = factory.createConnection(descriptor, connProp, useThickJDBC, isSecurePort() || isSecureDBConnectDescriptor(descriptor) , isReadOnly());
		}
      }
	// Only a non-null connection is cached, and tracing is switched on before it is stored.
	if (conn != null) {
		if(m_extendedSQLTraceON)
		  enableSQLTrace(conn,consumerType);
		connMap.put(key, conn);
	}
      }

    return conn;
  }

	protected ConnectionCache initializeConnectionCache(
			EMCredentialReference credRef) throws Exception {
		// Delegates without the RADIUS option.
		return initializeConnectionCache(credRef, false);
	}

	protected ConnectionCache initializeConnectionCache(
			EMCredentialReference credRef, String serviceName) throws Exception {

		// The service name is set before delegating, so the descriptors built later use the
		// service-name form.
		this.m_serviceName = serviceName;

		return initializeConnectionCache(credRef, false);

	}

	protected ConnectionCache initializeConnectionCache(
			EMCredentialReference credRef, boolean useRadius) throws Exception {

		// Resolves the reference in the same way as initializeConnection(EMCredentialReference)
		// and also records the RADIUS option, which later property building passes on. Exceptions
		// propagate, and credRef must be non-null.
		EMCredential cred = null;
		m_credentialRef = credRef;

		m_useRadius = useRadius;

		if (m_credentialRef != null) {
			if (!isConnectionCreatedUsingSavedCredRef()) {
				if (m_credentialRef instanceof EMCredentialReferenceForNewCred) {
					EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred) m_credentialRef)
							.getCredentialInfo();
					if (credInfo == null || credInfo.getCredName() == null)
						credInfo = getDefaultCredentialInfoObject();

					if (credInfo != null && credInfo.getCredName() != null)
						m_credentialRef = EMCredentialObjectFactory
								.createCredentialReferenceUsingNewCred(
										m_credentialRef.getCredential(),
										credInfo, null, null);
				}
			}
		}

		EMCredentialReference.CredReferenceType credReferenceType = m_credentialRef
				.getCredReferenceType();

		if (m_credentialRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			EMCredentialReferenceForCredSet credRefForCredSet = (EMCredentialReferenceForCredSet) m_credentialRef;
			cred = credRefForCredSet.getCredential(this.getTargetName(),
					this.getTargetType());
		}

		else
			cred = m_credentialRef.getCredential();

		return initializeConnectionCache(cred);
	}

	private ConnectionCache initializeConnectionCache(EMCredential cred)
			throws Exception {
		m_credential = cred;
		// Clearing the subject flag routes every cache builder to the credential branches.
		m_isConnectionBasedOnSubject = false;

		return initializeConnectionCache();
	}

    private ConnectionCache initializeConnectionCache(EMCredential cred,String serviceName) throws Exception {
        // Same as the single-argument credential variant, but also sets the service name that
        // descriptors and cache lookups use.
        m_credential = cred;
        m_isConnectionBasedOnSubject = false;
        this.m_serviceName = serviceName;
        return initializeConnectionCache();
    }
    
	protected ConnectionCache initializeConnectionCache(Subject subject)
			throws Exception {
		// Subject mode: every cache builder uses m_subject.
		m_subject = subject;
		m_isConnectionBasedOnSubject = true;

		return initializeConnectionCache();
	}

	protected ConnectionCache initializeConnectionCache(Subject subject,
			String serviceName) throws Exception {
		// Sets the service name and then switches to subject mode, exactly like the
		// single-argument Subject variant.
		this.m_serviceName = serviceName;
		m_subject = subject;
		m_isConnectionBasedOnSubject = true;

		return initializeConnectionCache();
	}

	/**
	 * Follows the same instance-thin, instance-thick, instance-less order as initializeConnection,
	 * but builds ConnectionCache objects. One logical connection is taken from the resulting cache
	 * and closed in finally, so a cache that cannot hand out a connection fails here with an
	 * SQLException. Failures are logged at error level and rethrown.
	 */
	private ConnectionCache initializeConnectionCache() throws Exception
  {
    ConnectionCache conn = null ;
    Connection logicalConn = null;
    
    try {
    	if (s_log.isDebugEnabled())
			s_log.debug("Target auth framework create connection cache - start (target:" + m_targetName + ")");
            
		if ( getInstanceName() != null)
		{
			try 
			{
				conn = getDBConnectionCache(getInstanceName(), false);
				if (conn == null) {
					conn = getDBConnectionCache(getInstanceName(), true) ;
				}
				if(conn == null)
				{
					conn = getDBConnectionCache() ;
				}
			}
			catch(Exception race)
			{
				s_log.error("Target auth framework create connection cache - failed (target:" + m_targetName + ", instance: " + m_instanceName + ")", race);
				throw race;
			}
		}
		else
		{
			conn = getDBConnectionCache() ; 
		}
	
        if (conn != null)
      	{
        	logicalConn = conn.getConnection();
      	}
        
		if(s_log.isDebugEnabled())
        	s_log.debug("Target auth framework create connection cache... done successfully");
    }
    catch(SQLException	  e)
    {
    	s_log.error("Target auth framework create connection cache - failed (target:" + m_targetName + ")", e);
        throw e;
    }
    finally{
           		JDBCUtil.close(logicalConn);
	}
    
    return conn;
  }

  
 /** 
  * Starting from trying thin 
  */
 private ConnectionCache getDBConnectionCache() throws SQLException
  {  
        // Mirrors getDBConnection(int) for caches, with one difference: an attempt counts as
        // successful only if the cache actually hands out a logical connection, not merely if the
        // cache object exists.
        SQLException ex = null;
        ConnectionCache conn = null ;
        Connection logicalConn = null;
        ConnectionFactory f = DBConnectionFactory.getSharedFactory();
        try
          {
            try
              {
                conn = getDBConnectionCache(false);
                if (conn != null)
                  {
                    logicalConn = conn.getConnection();
                  }
              }
            catch (SQLException e)
              {
                if (s_log.isInfoEnabled())
                  {
                    s_log.info("Thin connection failed");
                    s_log.info(e, e);
                  }
                ex = e;
              }

            // A cache built by the thin attempt but unable to hand out a connection falls through
            // to the retry logic.
            if (logicalConn != null)
              return conn;

            //skip trying uR
            if( ((DBConnectionFactory)f).isBasicExceptionIgnoreRetry(ex))
              {
                if(s_log.isDebugEnabled())
                  s_log.debug(" Not re-trying connection, as the exception in first attempt is  :",ex);
                throw ex;
              }
            else
              {
                if(s_log.isDebugEnabled())
                  s_log.debug("Re-trying connection, as the exception in first attempt is  :",ex);
              }

	 // The oracle_cloud_adw and oracle_cloud_atp target types skip the address-list retries and go
	 // straight to the thick attempt.
	 boolean adbTarget = this.m_targetType.equalsIgnoreCase("oracle_cloud_adw") || m_targetType.equalsIgnoreCase("oracle_cloud_atp");
         if(!adbTarget && m_addressList != null && m_addressList.size()>0)
              {
                for(int i=0;i< m_addressList.size();i++)
                  {
                    AddressEntry entry = (AddressEntry)(m_addressList.get(i));
                    String service=  entry.m_host+":"+entry.m_port+":"+entry.m_sid;
		    if(m_serviceName != null)
		    {
			service = entry.m_host+":"+entry.m_port+"/"+m_serviceName;
		    }
                    String url = DBConnectionFactory.getJDBCURL(service, false,true,isSecurePort());
                    String descriptor=url;
                    int ind = url.indexOf(":@");
                    if(url != null && url.startsWith("jdbc:") && ind != -1)
                      descriptor = url.substring(ind+2);
                    setDescriptor(descriptor);
                    try
                      {
                        if (m_isConnectionBasedOnSubject)
                          {
			   conn= new DBConnectionCache(m_targetName,m_targetType,
								    m_subject,url,ConnectionFactory.createConnectionProperties(m_credential,isSecurePort()),getConnectionCacheProps(),DBConnectionFactory.tryThickJDBC(),new DBConnectionListener(),getTargetDBConnectionPoolName(),isSecurePort(),isReadOnly());
						conn.setStmtCache(0);
                          }
                        else if(m_credential != null)
                          {
					// DBCreds, ASMCreds and DBPkiCreds pass user and password from the getters;
					// for PKI, getPassword returns an empty string.
					if ("DBCreds".equals(getCredentialType()) || "ASMCreds".equals(getCredentialType()) || "DBPkiCreds".equals(getCredentialType()))
					{
					  conn= new DBConnectionCache(m_targetName,m_targetType,
								    url,getUsername(),getPassword(),ConnectionFactory.createConnectionProperties(m_credential,isSecurePort()),getConnectionCacheProps(),DBConnectionFactory.tryThickJDBC(),new DBConnectionListener(),getTargetDBConnectionPoolName(),isSecurePort(),isReadOnly());
						conn.setStmtCache(0);
					}
					else if ("DBKerberosCreds".equals(getCredentialType()))
					{
						try {
							Properties jdbcKerberosProps = ConnectionFactory
									.createConnectionProperties(m_credential,
											isSecurePort());
							KerberosConnectionUtility kUtility = new KerberosConnectionUtility(
                                            true);
							javax.security.auth.Subject kerbSubject = kUtility
									.initializeAuthenticationSubject(jdbcKerberosProps);
							EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
							secCtxt.setTargetKerberosSubject(kerbSubject);

							conn = new DBConnectionCache(m_targetName, m_targetType,
										kerbSubject, url, jdbcKerberosProps,
										getConnectionCacheProps(),
										DBConnectionFactory.tryThickJDBC(),
										new DBConnectionListener(),
										getTargetDBConnectionPoolName(),
										isSecurePort(), isReadOnly());

							conn.setStmtCache(0);

						} catch (Exception ekerb) {
							throw new SQLException(ekerb);
						}
					}
                 }
						
                        else
						{
							DBCreds dbCred = null;
							try{
								dbCred = DBCreds.createDBCreds(m_username, m_password, m_role);
							}
							catch(EMCredentialException exception)
					{
								throw new SQLException(exception.getMessage());
							}
							conn= new DBConnectionCache(m_targetName,m_targetType,
								url,dbCred.getUsername(),dbCred.getPassword(),ConnectionFactory.createConnectionProperties(dbCred,isSecurePort()),getConnectionCacheProps(),DBConnectionFactory.tryThickJDBC(),new DBConnectionListener(),getTargetDBConnectionPoolName(),isSecurePort(),isReadOnly());
							conn.setStmtCache(0);
                          }
                        // When the cache hands out a connection, the method returns at once, and
                        // finally closes that logical connection.
                        if (conn != null)
                          {
                            logicalConn = conn.getConnection();
                            if (logicalConn != null)
                              return conn;
                          }
                      }
                    catch (SQLException e)
                      {
                        if(ex != null)
                          ex.setNextException(e);
                        else
                          ex = e;
                        if (s_log.isInfoEnabled())
                          {
                            s_log.info("ur=a connection also failed");
                            s_log.info(e, e);
                          }
                      }
                  }
              }

            if (DBConnectionFactory.tryThickJDBC())
              {
                try
                  {
                    conn = getDBConnectionCache(true);
                    if(conn != null)
                      {
                        logicalConn = conn.getConnection();
                        if(logicalConn != null)
                          return conn;
                      }
                  }
                catch (SQLException e)
                  {
                    if (ex != null)
                      ex.setNextException(e);
                    else
                      ex = e;
                    if (s_log.isInfoEnabled())
                      {
                        s_log.info("Thick connection failed");
                        s_log.info(e, e);
                      }
                  }
              }
            // When everything failed, the first exception is thrown with the later ones chained;
            // otherwise the last cache object is returned, which may be null.
            if (ex != null)
              throw ex;
            else
              return conn;
          }
        finally
          {
             JDBCUtil.close(logicalConn);
          }
   }
 



  private ConnectionCache getDBConnectionCache(boolean useThickJDBC) throws SQLException
   {
	// Uses the null instance.
	return getDBConnectionCache(null,useThickJDBC);
   }

  /**
   * The repository route for caches. DBConnectionCache.getInstance is given the target name, type,
   * instance and service, and no descriptor, together with connection properties built by
   * DBConnectionUtil. Every exception inside the inner try is swallowed and logged, and null is
   * returned so the caller can build from a descriptor. The repository connection is always
   * closed.
   */
  private ConnectionCache _getDBConnectionCache(String instanceName,
		  boolean useThickJDBC) throws SQLException
  {
	  ConnectionCache conn = null;
	
	  Connection reposConn = null;
	  try {
		  EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		  reposConn = sc.getConnection();

		  try {
		  	 Properties connProps = null;
			 // The target counts as secure if isSecure() reports so (which may inspect the cached
			 // connection) or if the repository marks the target as secure.
			 boolean secureTarget = (isSecure() || TargetUtils.isSecureTarget(m_targetName, m_targetType, reposConn));
			 if(m_credential != null)
				connProps = DBConnectionUtil.getJDBCConnectionProperties(m_credential,secureTarget,m_useRadius);
			 else
				connProps = DBConnectionUtil.getJDBCConnectionProperties(getUsername(),getPassword(),getRole(),secureTarget,m_useRadius);

			  //Update the connection properties for ADW/ATP target type with Keystore details
            if ((m_targetType.equalsIgnoreCase("oracle_cloud_adw") || (m_targetType.equalsIgnoreCase("oracle_cloud_atp")) && secureTarget)) {
                DBConnectionUtil.updateConnectionPropertiesWithKeystoreInfo(
                        connProps, m_targetName, m_targetType);
            }
			  
			  // Subject mode ignores the credential and passes m_subject.
			  if (m_isConnectionBasedOnSubject)
			  {
		 		conn = DBConnectionCache.getInstance(m_targetName, m_targetType, instanceName, m_serviceName, m_subject,
						connProps,
						getConnectionCacheProps(),
						new DBConnectionListener(),
						getTargetDBConnectionPoolName(),
						secureTarget,
			  			useThickJDBC,
	 			  		isReadOnly());
					  conn.setStmtCache(0);
			  }
			  else if(m_credential != null)
			  {
				// DBCreds and ASMCreds use the user name and password getters, which read the
				// credential's attributes.
				if ("DBCreds".equals(getCredentialType()) || "ASMCreds".equals(getCredentialType()))
				{
					conn = DBConnectionCache.getInstance(m_targetName, m_targetType, instanceName, m_serviceName, getUsername(), getPassword(),
							connProps,
							getConnectionCacheProps(),
							new DBConnectionListener(),
							getTargetDBConnectionPoolName(),
			  		        	secureTarget,
						  	useThickJDBC,
						  	isReadOnly());
			  
						conn.setStmtCache(0);
				}
			  else if ("DBPkiCreds".equals(getCredentialType()))
                 {
					conn = DBConnectionCache.getInstance(m_targetName, m_targetType, instanceName, m_serviceName, getUsername(), getPassword(),
							connProps,
							getConnectionCacheProps(),
							new DBConnectionListener(),
							getTargetDBConnectionPoolName(),
			  		        	secureTarget,
						  	useThickJDBC,
						  	isReadOnly());
			  
						conn.setStmtCache(0);
                 }
			 else if ("DBKerberosCreds".equals(getCredentialType()))
			 {
				try {
                    KerberosConnectionUtility kUtility = new KerberosConnectionUtility(
                                            true);
                    javax.security.auth.Subject kerbSubject = kUtility
                                            .initializeAuthenticationSubject(
                                                    connProps);
                    EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
                    secCtxt.setTargetKerberosSubject(kerbSubject);

                    conn = DBConnectionCache.getInstance(m_targetName,
                             m_targetType, instanceName, m_serviceName, kerbSubject,
                             connProps,
                             getConnectionCacheProps(),
                            new DBConnectionListener(),
                            getTargetDBConnectionPoolName(),
                            secureTarget,
                            useThickJDBC,
                            isReadOnly());
                    conn.setStmtCache(0);

                } catch (Exception ekerb) {
                    throw new SQLException(ekerb);
                }

            }
			  }
		     else
			 {
					// Without a credential object, the plain fields are used as they stand.
					conn = DBConnectionCache.getInstance(m_targetName, m_targetType, instanceName, m_serviceName, m_username, m_password,
							connProps,
							getConnectionCacheProps(),
							new DBConnectionListener(),
							getTargetDBConnectionPoolName(),
			  		        	secureTarget,
						  	useThickJDBC,
						  	isReadOnly());
			  
						conn.setStmtCache(0);
			}
			
		  }
		  catch(Exception ex)
		  {
		   	if(s_log.isDebugEnabled())
			  s_log.debug("Caught InvalidArgumentException in _getDBConnectionCache",ex);
		  }

	 } 
	 finally {
	    JDBCUtil.close(reposConn);
	 }
  
  	return conn;
  }

  /**
   * Gets or creates the connection cache for the given instance.
   */
  private ConnectionCache getDBConnectionCache(String instanceName,boolean useThickJDBC)
  throws SQLException
  {
    // Tries the repository route through _getDBConnectionCache first. Only when that returns null
    // is a descriptor formed and a new DBConnectionCache built directly. Unlike the repository
    // route, exceptions here propagate to the caller.
    ConnectionCache conn = null;
    Connection logicalConn = null;
    
    try {

        conn = _getDBConnectionCache(instanceName, useThickJDBC);
        
        if (conn == null) {
            String descriptor = _formDescriptor(instanceName, useThickJDBC);
            ConnectionFactory factory = DBConnectionFactory.getSharedFactory();
            
            // A descriptor containing tcps marks the connection as secure even when the address
            // entries are not.
            boolean secureConnection = isSecureDBConnectDescriptor(descriptor);
            if (m_isConnectionBasedOnSubject) {
            	conn = new DBConnectionCache(m_targetName,m_targetType,
					m_subject,descriptor,ConnectionFactory.createConnectionProperties(m_credential,isSecurePort()||secureConnection),getConnectionCacheProps(),
	   					DBConnectionFactory.tryThickJDBC(),new DBConnectionListener(),getTargetDBConnectionPoolName(),isSecurePort()||secureConnection,isReadOnly());
				conn.setStmtCache( 0);
            }
			else if(m_credential != null)
			{
				if ("DBCreds".equals(getCredentialType()) || "ASMCreds".equals(getCredentialType()))
				{
            		conn = new DBConnectionCache(m_targetName,m_targetType,
                            descriptor,getUsername(), getPassword(),
                                ConnectionFactory.createConnectionProperties(m_credential,isSecurePort()||secureConnection),
			getConnectionCacheProps(),
                                    DBConnectionFactory.tryThickJDBC(),
                                        new DBConnectionListener(), 
                                            getTargetDBConnectionPoolName(),isSecurePort()||secureConnection,isReadOnly()
		);
			conn.setStmtCache( 0);
		}
			else if ("DBPkiCreds".equals(getCredentialType()))
                 {
                        conn = new DBConnectionCache(m_targetName,m_targetType,
                            descriptor,getUsername(), getPassword(),
                                ConnectionFactory.createConnectionProperties(m_credential,true),
                        getConnectionCacheProps(),
                                    DBConnectionFactory.tryThickJDBC(),
                                        new DBConnectionListener(), 
                                            getTargetDBConnectionPoolName(),true,isReadOnly()
		);
			conn.setStmtCache(0);
                 }
				else if ("DBKerberosCreds".equals(getCredentialType()))
				{
					try {
						Properties jdbcKerberosProps = ConnectionFactory
								.createConnectionProperties(m_credential,
										isSecurePort()||secureConnection);
						KerberosConnectionUtility kUtility = new KerberosConnectionUtility(
                                            true);
						javax.security.auth.Subject kerbSubject = kUtility
								.initializeAuthenticationSubject(
										jdbcKerberosProps);
                        EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
                        secCtxt.setTargetKerberosSubject(kerbSubject);

						conn = new DBConnectionCache(m_targetName, m_targetType,
									kerbSubject, descriptor, jdbcKerberosProps,
									getConnectionCacheProps(),
									DBConnectionFactory.tryThickJDBC(),
									new DBConnectionListener(),
									getTargetDBConnectionPoolName(),
				    						isSecurePort()||secureConnection, isReadOnly());

						conn.setStmtCache(0);

					} catch (Exception ekerb) {
						throw new SQLException(ekerb);
					}
				}
			} 
			else
			{
				DBCreds dbCred = null;
				try {
		         		dbCred = DBCreds.createDBCreds(m_username, m_password, m_role);
				}
				catch(EMCredentialException exception)
				{
					throw new SQLException(exception.getMessage());
				}
				conn = new DBConnectionCache(
							     	m_targetName,m_targetType,descriptor,
																dbCred.getUsername(), dbCred.getPassword(),
											    			ConnectionFactory.createConnectionProperties(dbCred,isSecurePort()||secureConnection),
																getConnectionCacheProps(),
													useThickJDBC,
													new DBConnectionListener(), 
													getTargetDBConnectionPoolName(),isSecurePort()||secureConnection,isReadOnly()
															);

							conn.setStmtCache(0);
			}


			
        }
	
	// One logical connection is taken and closed in finally; a failure to obtain it propagates as
	// an SQLException.
	if(conn != null)
	{
		logicalConn = conn.getConnection();
	}
    } finally {

            JDBCUtil.close(logicalConn);

    }

    return (conn);
  }

  public String getDescriptor()
  {
    // Rebuilds the descriptor on every call, which may query the repository; the null instance and
    // thin JDBC are assumed.
    return getDescriptor(null, false);
  }

  public String getDescriptor(String instanceName,  boolean useThickJDBC)
  {
    return _formDescriptor(instanceName, useThickJDBC);
  }

  public void  setDescriptor(String descriptor)
  {
    setDescriptor(null, false, descriptor);
  }

  public void   setDescriptor( String instanceName, String descriptor)
  { 
    setDescriptor(instanceName, false, descriptor);
  }

   public void  setDescriptor(String instanceName,  boolean useThickJDBC, String descriptor)
   {
    // _getKey never returns null, so only a null descriptor is skipped; skipping it matters
    // because a Hashtable rejects null values.
    String key = _getKey(instanceName, useThickJDBC);
    if (m_descriptor == null)
      m_descriptor = new Hashtable();
    if (key != null && descriptor != null)
      m_descriptor.put(key,descriptor);
   }
  
    /**
     * Always reports true, whether or not any connection is open.
     */
    public boolean isAlive() { return true ; }
    public void close()     throws Exception { disconnect();    }

  public void disconnect() throws SQLException
  {
    // Closes every cached connection and empties the map; the empty map stays in place and can be
    // filled again. Connections that are already closed are dropped without calling close. Each
    // new close failure takes the previous one as its next exception, so the last failure is the
    // one thrown.
    if (m_connMap == null)
      return;

    SQLException ex = null;
    Set keys = m_connMap.keySet();
    Iterator iterator = keys.iterator();

    while (iterator.hasNext())
      {
	String key = (String)iterator.next();
	Connection c = (Connection)m_connMap.get(key);
	if (c != null && c.isClosed()) 
	  {
	    iterator.remove(); c = null; continue;
	  }
	try   { c.close();       }
	catch (SQLException e) 
	  {
	    if (ex != null)
	      e.setNextException(ex);
	    ex = e;
	  }
	iterator.remove(); c = null;
      }
    if (ex != null)
      throw ex;
  }

  
  /** 
   * @Deprecated 
   * Use getDBConnection() that uses EMConnections from target auth framework
   */
  @Deprecated
  private Connection connectAs(String username, String password, String role, 
			       boolean useThickJDBC)
       throws SQLException
  { 
    // Builds a descriptor and opens a fresh connection for the given thick flag before touching
    // the map.
    String descriptor = _formDescriptor(null, useThickJDBC);
    ConnectionFactory factory = DBConnectionFactory.getSharedFactory();

    Connection conn = null;

    if (m_isConnectionBasedOnSubject) 
			conn = factory.createConnection(descriptor, m_subject, 
					useThickJDBC, isSecurePort(), isReadOnly());
    else if(m_credential != null)
    	conn = factory.createConnection(descriptor, m_credential, 
					useThickJDBC, isSecurePort(), isReadOnly());
    else
 	conn = factory.createConnection(descriptor,
					username, password, role, 
					useThickJDBC);
	
    // disconnect runs only after the new connection has been obtained, so a failed connect leaves
    // the existing connections open; close errors during disconnect are ignored.
    try   { disconnect();} catch (SQLException ignore) {}
    
    // The given user, password and role replace the stored fields, and the new connection becomes
    // the only entry, under the null-instance key for the chosen thick flag.
    setUsername(username);    setPassword(password);    setRole(role);
    String key  = _getKey(null, useThickJDBC);
    Map connMap = _getConnectionMap();
    connMap.put(key,conn);
    if(m_extendedSQLTraceON)
      enableSQLTrace(conn,22);
    return conn;    
  }

  /**
   * Matches the instance name against each entry's sid, ignoring case. A null list gives false,
   * and instanceName must be non-null when the list has entries.
   */
  public Boolean isInAddressLise(String instanceName)
  {
    if(m_addressList != null)
      {
        for(int i=0;i<m_addressList.size();i++)
          {
            AddressEntry entry = (AddressEntry)(m_addressList.get(i));
            if(entry != null )
              {
                if(instanceName.equalsIgnoreCase(entry.m_sid))
                  return true;
              }
          }
      }
    return false;
  }

  /**
   * Returns whether a connect descriptor uses the tcps protocol
   * */
  private boolean isSecureDBConnectDescriptor(String connectDescriptor)
  {
	  // Lower-casing with Locale.US keeps the match independent of the default locale; "tcps"
	  // anywhere in the string counts.
	  if (connectDescriptor != null && connectDescriptor.toLowerCase(Locale.US).contains("tcps"))
		  return true;
	  return false;
  }


  /**
   * The key is the consumer prefix (empty for NORMAL), then "1" for thick or "0" for thin, then
   * the instance name. For example, NORMAL thin "orcl" gives "0orcl", and SQL_WORKSHEET thick with
   * a null instance gives "11null".
   */
  protected String _getKey(String instanceName, boolean useThickJDBC,int consumerType){
    return (consumerType == NORMAL? "" : String.valueOf(consumerType))
	   + (useThickJDBC ? "1" : "0") + instanceName;
  }

  protected String _getKey(String instanceName,  boolean useThickJDBC) 
  {
	  return _getKey(instanceName, useThickJDBC, NORMAL);
  }

  private String _formDescriptor(String instanceName,  boolean useThickJDBC)
   {
	   // A preferred connect string wins over the repository and the address list.
	   if(m_preferredConnectString!= null && m_preferredConnectString .length() > 0)
	   return m_preferredConnectString ;

	   // The default descriptor is the target name, replaced by a stored descriptor for the same
	   // key unless that stored value is empty.
	   String descriptor = m_targetName;  
	   String key = _getKey(instanceName,useThickJDBC);
	   if(m_descriptor != null && m_descriptor.get(key) != null)
	   {
		   descriptor = (String)m_descriptor.get(key);
		   if(descriptor.equals(""))
			   descriptor = m_targetName;
	   }

	   Connection reposConn = null;
	   try
	   {
		   try 
		   {
			   EMSecurityContext sc = EMSecurityContext.getSecurityContext();
			   reposConn = sc.getConnection();
			   // A non-empty repository descriptor is returned at once. The repository connection
			   // is closed in finally, and lookup errors are logged and fall through to
			   // address-based building.
			   String reposDescriptor =(String)DBConnectionUtil.getConnectDescriptor(m_targetName, m_targetType,
					   											  m_serviceName, instanceName, reposConn);
			   if(reposDescriptor != null && !reposDescriptor.equals(""))
				   return reposDescriptor;
		   } 
		   catch (SQLException e) 
		   { 
			   if(s_log.isDebugEnabled()) 
				   s_log.debug("Caught SQLException in _formDescriptor is ",e);
		   } 
		   catch (InvalidArgumentException e) 
		   { 
			   if(s_log.isDebugEnabled()) 
				   s_log.debug("Caught InvalidArgumentException in _formDescriptor is ",e);
		   }
       } 
       finally 
       {
    	   JDBCUtil.close(reposConn);
       }
	  

	   // Only a thin, instance-less, service-less request gets the short host:port:sid form.
	   if (useThickJDBC == false && m_serviceName == null && instanceName == null)
	   {
		   // There was no easy connect descriptor found in repository, so form connect descriptor based addressList 
		   if(m_addressList != null && m_addressList.size()>0)
		   {
			   if(instanceName != null)
			   {
				   for(int i=0;i<m_addressList.size();i++)
				   {
					   AddressEntry entry = (AddressEntry)(m_addressList.get(i));
					   if(entry != null )
					   {
						   if(instanceName.equalsIgnoreCase(entry.m_sid))
						   {
							   descriptor= entry.m_host+":"+entry.m_port+":"+entry.m_sid;
							   break;
						   }
					   }
				   }
			   }else
			   {
				   // Uses the first address entry only. Host a, port 9 and sid S give "a:9:S".
				   AddressEntry entry = (AddressEntry)(m_addressList.get(0));
				   if(m_serviceName != null)
					   descriptor= entry.m_host+":"+entry.m_port+"/"+m_serviceName;
				   else
					   descriptor= entry.m_host+":"+entry.m_port+":"+entry.m_sid;   
			   }
		   }
	   }
	   else 
	   {
		   // there was no easy connect descriptor found in repository, so form connect descriptor with service name, if service name is avaialble.
		   String addressList ="";
		   // Thick requests, or requests that name an instance or a service, get a full
		   // description string.
		   String sid="";
		   if(m_addressList != null && m_addressList.size()>0){
			   if(instanceName != null) {
				   // With an instance, only the entry whose sid matches it, ignoring case, is
				   // used. With no match, addressList stays empty and the earlier default
				   // descriptor is returned.
				   sid=instanceName;
				   for(int i=0;i<m_addressList.size();i++)
				   {
					   AddressEntry entry = (AddressEntry)(m_addressList.get(i));
					   if(entry != null )
					   {
						   if(instanceName.equalsIgnoreCase(entry.m_sid))
						   {
							   // The protocol is tcps only when isSecurePort holds for the whole
							   // list, not just for this entry.
							   addressList= "(address=(host="+entry.m_host+")(protocol="+
									        (isSecurePort() ? "tcps" : "tcp")+")(port="+entry.m_port+"))";
							   break;
						   }
					   }
				   }

			   }
			   else
			   {
				   String[] addresses = new String[m_addressList.size()];
				   for(int i=0;i< m_addressList.size();i++)
				   {
					   AddressEntry entry = (AddressEntry)(m_addressList.get(i));
					   addresses[i]= "(address=(host="+entry.m_host+")(protocol="+
							         (isSecurePort() ? "tcps" : "tcp")+")(port="+entry.m_port+"))";
				   }  
				   // With several addresses, they are wrapped in an address_list with
				   // load_balance=yes. The first entry's sid is used in either case.
				   addressList = addresses[0];
				   sid = ((AddressEntry)(m_addressList.get(0))).m_sid;
				   if(addresses.length>1)
				   {
					   addressList = "(address_list=";
					   for(int i=0;i<addresses.length;i++)
					   {
						   addressList += addresses[i];
					   }
					   if(instanceName ==null)
						   addressList +="(load_balance=yes))";
					   else
						   addressList +=")";
					   AddressEntry entry = (AddressEntry)(m_addressList.get(0));
					   sid = entry.m_sid;
				   }
			   }
		   }
		   // Two thin entries a:1 and b:2 with sid S give
		   // "(description=(address_list=(address=(host=a)(protocol=tcp)(port=1))(address=(host=b)(protocol=tcp)(port=2))(load_balance=yes))(connect_data=(sid=S)))".
		   String connectData="(connect_data=";
		   // With a service name, connect_data carries service_name and, when given,
		   // instance_name; otherwise it carries the sid.
		   if(m_serviceName != null)
		   {
			   connectData += "(service_name="+m_serviceName+")";
			   if(instanceName != null)
				   connectData += "(instance_name="+instanceName+")";
		   }
		   else
			   connectData += "(sid="+sid+")";
		   connectData +=")";
		   // If no address text was built, the earlier default descriptor is kept.
		   if(!"".equals(addressList))
			   descriptor ="(description="+addressList+connectData+")";

		   if(s_log.isDebugEnabled())
			   s_log.debug("Addess descriptor is :"+descriptor);
	   }

	   return descriptor;
  }
   
   /**
    * The trace tag combines "DBC_", the value passed in s and the hash of the current timestamp
    * text, with '-' replaced by '_'. For example, s = 1 and a hash of -123 give "DBC_1__123". The
    * outcome is printed to standard output either way.
    */
   private void enableSQLTrace(Connection conn,int s)
   {
     
     SimpleDateFormat  sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.SSS");
     Date date = new Date(System.currentTimeMillis()) ;
     String sDate = sdf.format(date);
     String hashCode ="DBC_" +s+"_"+ Integer.toString(sDate.hashCode()).replace('-', '_');
        
     if(ConnectionService.enableSQLTrace(hashCode, conn))
       System.out.println("HASH = "+hashCode+
                          " time = "+sDate+
                          " user = target_user"+
                          " url = TargetConnection");
     else
       System.out.println("HASH = "+hashCode+
                          " time = "+sDate+ 
                          " user = target_user"+
                          " url = ERROR_CANNOT_SET_SQL_TRACE_CHECK_USER_PERMISSIONS");
   }   

  /**
   * Returns the map of DB connections, creating it if not yet present.
   * 
   * @return connection map
   */
  protected Map _getConnectionMap() 
   {
     // Created on first use as a synchronized HashMap with an initial capacity of 11; each single
     // get, put or remove is synchronized.
     if (m_connMap == null)
       m_connMap = Collections.synchronizedMap(new HashMap(11));
     
     return m_connMap;
   }

	/**
	 * True only for references to a saved credential, by name or by credential set. A
	 * new-credential reference, a missing reference or any error gives false.
	 */
	public boolean isConnectionCreatedUsingSavedCredRef()
	{
		boolean isConnectionSaved = false;
		try
		{
			EMCredentialReference credRef =  this.getCredentialReference();
			if(credRef != null)
			{
				if(credRef instanceof EMCredentialReferenceForCredName)
					isConnectionSaved = true;
				else if(credRef instanceof EMCredentialReferenceForCredSet)
					isConnectionSaved = true;
				else 
					isConnectionSaved = false;
			}
		}
		catch(Exception e)
		{
			if(s_log.isDebugEnabled())
				s_log.debug("The exeception in isConnectionCreatedUsingSavedCredRef is ",e);
		}
		return isConnectionSaved;
	}

	/**
	 * Saves a new-credential reference: it rewraps the reference with a named credential info,
	 * stores it through the credential service, commits, reloads the saved reference by its GUID
	 * and installs it with setCredentialReference. Any other kind of reference is only logged. In
	 * finally, the repository connection is rolled back unless the save completed, and is always
	 * closed; exceptions are rethrown.
	 */
	public void saveCredentialReference() throws Exception
	{
		boolean txnDone = false;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        Connection reposConnection = sc.getConnection();
		try
		{
			EMCredentialReference credRef =  this.getCredentialReference();
			if(credRef != null && !isConnectionCreatedUsingSavedCredRef() && credRef instanceof EMCredentialReferenceForNewCred)
			{
				EMCredentialInfo credInfo = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo();
				if(credInfo == null || credInfo.getCredName() == null)					
					credInfo = getDefaultCredentialInfoObject();
				if(credInfo != null && credInfo.getCredName() != null)
				{
					EMCredentialService credSvc = EMSecurityContext.getCredentialService();
					EMCredentialReference credRef1 = EMCredentialObjectFactory.createCredentialReferenceUsingNewCred(credRef.getCredential(),credInfo,null,null);
					String credGuid = credSvc.saveCredentialReference(reposConnection,credRef1);
                    reposConnection.commit();
					EMCredentialReference ref = credSvc.getCredentialReference(credGuid);
					this.setCredentialReference(ref);
                    txnDone = true;
				}
			}
			else
			{
				if(s_log.isDebugEnabled())
					s_log.debug(" Unable to save cred ref ");
			}
		}
		catch(Exception e)
		{
			if(s_log.isDebugEnabled())
				s_log.debug("Error saving credentials", e);
			throw e;
		}
		finally
		{
            if(!txnDone)
                JDBCUtil.forceTransactionRollback(reposConnection);
            JDBCUtil.close(reposConnection);
		}
	}

	public EMCredentialInfo getDefaultCredentialInfoObject() throws Exception
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat ( "yyyy-MM-dd-HHmmss" );
	    String sDateFmt = dateFormat.format ( new Date() );
		// The name is "NC_" plus the upper-cased target name, cut to 12 characters, then "_" and
		// the current time in yyyy-MM-dd-HHmmss form; target "mydatabase1" gives "NC_MYDATABAS_"
		// followed by the time.
		String credName="NC_"+this.getTargetName();
		credName = credName.toUpperCase();
		credName = credName.substring(0,(credName.length()>12?12:credName.length()));
		credName += "_"+sDateFmt;
		EMCredentialInfo credInfo = EMCredentialObjectFactory.createCredentialInfo();
		// The info is scoped to this target instance, in the TARGETS stripe, and names this target
		// and type.
		credInfo.setStripeName("TARGETS");
        credInfo.setCredName(credName);
        credInfo.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_INSTANCE);
		credInfo.setTargetName(this.getTargetName());
		credInfo.setTargetType(this.getTargetType());
		return credInfo;
	}	
    
    public EMTargetConnectionDetails getConnectionDetails()
    {
	// Details are built once and then reused for the life of the object. A null result is not
	// cached, so the next call tries again.
	if(tgtConnDetails != null)
	   return tgtConnDetails;

	try{
	    String sResourceBundle = DBObjectMsg.class.getName();	
	    List<NVPair> connInfo = null;
	    // Needs a cached connection that is an EMConnection; without one the result is null, and a
	    // connection of another class throws and is handled by the catch, which also returns null.
	    EMConnection emConn = (EMConnection)this.getConnection();
            if(emConn == null)
	     return null;
	    connInfo = new ArrayList<NVPair>();
            
	    String sRole = "normal";
	    if(sRole != null && sRole.length()>0)
        sRole = this.getRole();
	    // The role always comes from getRole(), so role "sysdba" gives the bundle key
	    // "CONNECTION_ROLE_SYSDBA".
	    String sRoleRBKey = "CONNECTION_ROLE_" + sRole.toUpperCase();
	    NVPair roleConn = new NVPair("CONNECTION_ROLE",true,sRoleRBKey,true);
	    connInfo.add(roleConn);
            
	    // The connection type follows isSecurePort alone, not the negotiated encryption.
	    NVPair secureConn = new NVPair("CONNECTION_TYPE_LBL",true,(this.isSecurePort() ? "CONNECTION_TYPE_VAL_SSL" : "CONNECTION_TYPE_VAL_NON_SSL"),true);
	    connInfo.add(secureConn);
            
	    String privilege = "CONNECTION_PRIVILEGE_VAL_FULL";
	    if(this.isReadOnly())
	       privilege = "CONNECTION_PRIVILEGE_VAL_READ";
	    NVPair readOnlyConn = new NVPair("CONNECTION_PRIVILEGE_LBL",true,privilege,true);
	    connInfo.add(readOnlyConn);

	    EMCredential cred = this.getCredential();
	    if(cred != null)
	    {
	    // The bundle key is built from the credential type name, so DBCreds gives
	    // "CONNECTION_AUTHENTICATION_VAL_DBCREDS"; without a credential the entry is left out.
	    String sbundleString = "CONNECTION_AUTHENTICATION_VAL_" + cred.getCredTypeName().toUpperCase();
	    NVPair authScheme = new NVPair("CONNECTION_AUTHENTICATION_SCHEME_LBL",true,sbundleString,true);
	    connInfo.add(authScheme);
	    }
        
            
        NVPair encryptionAlgo = null;
	    // A reported algorithm name is passed with the last argument false, while the NONE
	    // placeholder key passes true, as the other entries do.
	    String sEnAlgo = emConn.getEncryptionAlgorithmName();
	    if(sEnAlgo != null && !sEnAlgo.equals("") )
             encryptionAlgo = new NVPair("CONNECTION_ENCRYPTION_ALGORITHM_LBL",true,sEnAlgo,false);
	    else
	       encryptionAlgo = new NVPair("CONNECTION_ENCRYPTION_ALGORITHM_LBL",true,"CONNECTION_ENCRYPTION_ALGORITHM_VAL_NONE",true);
	    connInfo.add(encryptionAlgo);
             
        String sDIAlgo = emConn.getDataIntegrityAlgorithmName();
	    NVPair dataIntegrityAlgo = null; 

	    if(sDIAlgo != null && !sDIAlgo.equals("") )
		    dataIntegrityAlgo = new NVPair("CONNECTION_DATA_INTEGRITY_ALGORITHM_LBL",true,sDIAlgo,false);
	    else
		    dataIntegrityAlgo = new NVPair("CONNECTION_DATA_INTEGRITY_ALGORITHM_LBL",true,"CONNECTION_DATA_INTEGRITY_ALGORITHM_VAL_NONE",true);
	       connInfo.add(dataIntegrityAlgo);


		tgtConnDetails = new EMTargetConnectionDetails(connInfo,sResourceBundle); 
		// The read-only flag is set on the details as well as listed as a privilege entry.
		tgtConnDetails.setReadOnly(new Boolean(this.isReadOnly()));
		return tgtConnDetails;

       }
	   catch(Exception e)
	   {
	      if(s_log.isDebugEnabled())
			s_log.debug("The exception while creating connection is ",e);
	
	    }
	    return null;
     }

     public boolean isSecure(){	
	// Secure ports are enough. Otherwise the cached connection must report an encryption algorithm
	// or a data-integrity algorithm. A missing connection or any exception gives false.
	if(this.isSecurePort())
	    return true;
	try{
        EMConnection emConn = (EMConnection)this.getConnection();
	    if(emConn == null)
			return false;
	   
	    String sEnAlgo = emConn.getEncryptionAlgorithmName();
	    String sDIAlgo = emConn.getDataIntegrityAlgorithmName();
	    if((sEnAlgo == null || sEnAlgo.equals("")) && (sDIAlgo == null || sDIAlgo.equals("")))
		return false;
	    else
		return true;
       }
       catch(Exception e)
       {
		
           return false;
       }
    }

    private boolean isSecureTarget(){
    boolean secureTarget = false;
    // Only the listed database and storage target types are checked against the repository; every
    // other type gives false.
    if("oracle_database".equals(m_targetType) || "oracle_pdb".equals(m_targetType) || "rac_database".equals(m_targetType) || "osm_cluster".equals(m_targetType) || "osm_instance".equals(m_targetType)
	|| "osm_proxy".equals(m_targetType) || "osm_ioserver".equals(m_targetType)){ 

	    EMSecurityContext esc = EMSecurityContext.getSecurityContext();
	    Connection reposConnection = null;
	    try {
			reposConnection = EMSecurityContext.getConnection();
			// Repository errors are logged and leave the result false; the repository connection
			// is closed in every case.
			secureTarget = DBConnectionUtil.isSecureTarget(m_targetName, m_targetType, reposConnection);
	    } 
	    catch(SQLException e) 
	    {
			if(s_log.isDebugEnabled())
				s_log.debug("Caught SQLException while getting repos connection: ",e);
	    }
	    finally
	   	{
			JDBCUtil.close(reposConnection);
		}
	}
	return secureTarget;
   }

    private String getTargetDBConnectionPoolName(){

	// The current time in milliseconds makes each cache's pool name differ from the previous one;
	// two caches created in the same millisecond would share a name.
	return "TargetDBConnPool_"+m_targetName+"_"+System.currentTimeMillis();
    }

    private Properties getConnectionCacheProps(){
	Properties cacheProps = new Properties();

	ConfigManager mgr = ConfigManager.getInstance();

	{
	 Integer inactivityMin = new Integer(60);
	 Integer wakeupMin = new Integer(60);
	 
	 int defaultInactivityTimeout = 890; 

	 int defaultWakeUpInterval = 900;    

	 defaultInactivityTimeout = 
	   mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultInactiveTimeout",
			      defaultInactivityTimeout,
			      inactivityMin,
			      null);
	 
	 defaultWakeUpInterval = 
	   mgr.getIntProperty("oracle.sysman.emRep.dbConn.defaultWakeupInterval",
			      defaultWakeUpInterval,
			      wakeupMin,
			      null);
  	    int m_minUIConns=1;
		// MinLimit is the only property placed in the returned set, with the value 1.
		cacheProps.setProperty("MinLimit",Integer.toString(m_minUIConns));
	}
	return cacheProps;
    }

	//userInfo
	EMCredential m_credential = null;
	/**
	 * The reference that getCredential and the initialize methods resolve into m_credential.
	 */
	EMCredentialReference m_credentialRef = null;
	Subject m_subject = null;
	/**
	 * Selects the Subject branch in every connection and cache builder; it is set by the
	 * initialize overloads.
	 */
	boolean m_isConnectionBasedOnSubject = false;
   
	private String m_targetName;
	private String m_credentialType="DBCreds";
	/**
	 * The empty default makes the first getUsername call run initializeUsername.
	 */
	private String m_username="";
	private String m_password="";
	/**
	 * Used when the credential supplies no DBRole attribute.
	 */
	private String m_role="normal";
	private String m_instanceName;
	private String m_serviceName;
	/**
	 * Maps _getKey keys to descriptors stored through setDescriptor; _formDescriptor uses the
	 * stored value as its default.
	 */
	private Hashtable m_descriptor=null;
	private String m_targetType;
	/**
	 * AddressEntry objects in insertion order; the first entry is used by the short descriptor
	 * form and for the sid of a multi-address description.
	 */
	private List m_addressList;
	/**
	 * Null means not yet known, or that the last lookup failed.
	 */
	private Boolean m_bIsCDBCommonUser;

	/**
	 * Maps _getKey keys to open connections shared by every lookup and getDBConnection call on
	 * this object.
	 */
	private Map m_connMap; 

	/**
	 * Null until isReadOnly first asks the factory, and never refreshed after that.
	 */
	private Boolean m_bIsReadOnly=null;

	private String m_preferredConnectString ;
	/**
	 * Built once by getConnectionDetails and never rebuilt.
	 */
	private EMTargetConnectionDetails tgtConnDetails = null;

	/**
	 * Passed to property building; only initializeConnectionCache(credRef, boolean) changes it.
	 */
	private boolean m_useRadius = false;

	/**
	 * The port is kept as text and concatenated into descriptors and URLs as it is.
	 */
	private static class  AddressEntry
	{
		public String m_host;
		public String m_port;
		public String m_sid;
		/**
		 * Entries built with the three-argument constructor keep false.
		 */
		public boolean m_isSecurePort=false;
     	public AddressEntry(String host, String port, String sid)
    	{
         	m_host=host;
         	m_port=port;
         	m_sid=sid;
         }
     	public AddressEntry(String host, String port, String sid,boolean isSecurePort)
     	{
         	m_host=host;
         	m_port=port;
         	m_sid=sid;
         	m_isSecurePort =isSecurePort;
    	}
							
     }


  /**
   * Shared log4j category for every instance.
   */
  private static Category s_log = Category.getInstance(DBMetaConnection.class);
  /**
   * Static, so it affects every instance: when true, each connection cached afterwards has SQL
   * tracing enabled.
   */
  public static boolean m_extendedSQLTraceON=false;

  /**
   * NORMAL adds no prefix to cache keys; SQL_WORKSHEET adds "1".
   */
  public static final int NORMAL = 0;
  public static final int SQL_WORKSHEET  = 1;
  
	private static final int DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL = 900;
	
	private static final int  DEFAULT_CACHE_INACTIVITY_TIMEOUT = 890; 

	private static final int  MIN_CACHE_THREAD_WAKEUP_INTERVAL = 60;
	
	private static final int  MIN_CACHE_INACTIVITY_TIMEOUT = 60;

	private static final int DEFAULT_STATEMENT_CACHE_SIZE = 0;


}
