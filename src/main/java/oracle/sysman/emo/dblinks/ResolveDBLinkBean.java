/*
 * Holds the state of one database link being resolved to a monitored target: the link name, owner,
 * connect descriptor, the host, port and SID or service name parsed from it, and the named
 * credential choices shown for it. setConnectDescriptor fills host, port and sid as a side effect,
 * so setHost, setPort or setSid called afterwards override the parsed values. testConnection
 * connects with the selected database named credential and runs a probe query. When bSave is set
 * and the probe succeeds, it then reads version, database name, cluster flag, host and container
 * details into the bean over the same connection. validate only checks that a connect descriptor
 * is present.
 */
package oracle.sysman.emo.dblinks;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.dblinks.DBLinksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.NLSUtil;

public class ResolveDBLinkBean 
{

	  private static final Log4jLogger s_log = Log4jLogger.getInstance("ResolveDBLinkBean");
	  
	  private String dbLinkName;
	  private String connectDescriptor;
	  private String origConnectDescriptor;
	  private String owner;
	  private String globalDBName;
	  private String newTargetName;
	  /**
	   * Starts as "oracle_database"; testConnection changes it to "rac_database" when the linked
	   * database reports cluster_database TRUE, and nothing changes it back.
	   */
	  private String newTargetType = "oracle_database";
	  private String host;
	  private String port;
	  private String sid; //can be SID or service name 
	  private String tnsAdminLoc;
	  private String srcHost;
	  private String srcSid;
	  private boolean validConnection = false; //set to success only if the test connection is successful
	  private boolean isCDB = false; //set if it is a container db
	  private String oraHome;
	  private String version;
	  
	  private String source = null;
	  private String target = null;
	
	  public static final String SECRET_STRING = "******";
	  
	  /**
	   * While this list is null, addNamedHostCred does nothing; the same holds for dbCredsList and
	   * addNamedDbCred.
	   */
	  private ArrayList<String> hostCredsList;
	  private ArrayList<String> dbCredsList;
	  private String selectedHostCredName;
	  private String selectedDbCredName;
	  private String hostCredUrl;
	  private String dbCredUrl;
	  
	  private String m_targetName;
	  private String m_targetType;
	  /**
	   * Filled by testConnection with the current container name when the linked database is a
	   * container database.
	   */
	  private String m_container;
	 
	  
	public ResolveDBLinkBean()
		{
	
		}
	  
	public void setDbLinkName(String dbLinkName) 
	{
		this.dbLinkName = dbLinkName;
	}
	
	public String getDbLinkName() {
			return dbLinkName;
	 }

	/**
	 * Writes the same field as setDbLinkName.
	 */
	public void setName(String dbLinkName) 
	{
		this.dbLinkName = dbLinkName;	  
	}
	
	public void setGlobalDBName(String name)
	{
		 this.globalDBName = name;
	} 

	public String getGlobalDBName()
	{
		 return globalDBName;
	} 

	/**
	 * Stores the descriptor, then parses it with DBLinkUtil.parseAllTNSFormats. A null descriptor
	 * returns before parsing, so host, port and sid keep their old values. Any exception is logged
	 * and swallowed, so callers never see a parse failure.
	 */
	public void setConnectDescriptor(String connectDescriptor)
	{
		this.connectDescriptor = connectDescriptor;
	  
	    if(connectDescriptor==null)
		{
			return;
		}
	    
		try 
		{ 
	    
		if (this.connectDescriptor != null)
		{
		
	       HashMap lnkDestMap = DBLinkUtil.parseAllTNSFormats(this.connectDescriptor);
		  
		    String destHost = (String)lnkDestMap.get("HOST");
		    String destPort = (String)lnkDestMap.get("PORT"); 
		    String destSID = (String)lnkDestMap.get("SID"); 
		    String destServiceName = (String)lnkDestMap.get("SERVICE_NAME");

			// Host, port and sid are overwritten only when the parse yields a non-empty HOST.
			// Example: HOST=h1, PORT=1521, SERVICE_NAME=orcl and no SID gives host "h1", port
			// "1521" and sid "orcl".
			if (destHost != null && !destHost.equals("")) 
			{
			      // A non-empty SID wins over SERVICE_NAME; otherwise the service name goes into
			      // sid, even if it is null.
			      boolean bUseService = ((destSID == null) || (destSID.equals("") )) ;
			      host = destHost;
			      if(bUseService)
			    	  sid = destServiceName;
			      else
			    	  sid = destSID;
			      this.port = destPort;
			}
	      }
       } 
       catch (Exception e) 
       {   
            DBLinkUtil.logStackTrace(e);
            s_log.error("setConnectDescriptor Exception: " + e.getMessage());
       }
	  
	  }  
	  
	public String getConnectDescriptor()
	{
		 return connectDescriptor;
	}
	
	public String getOrigConnectDescriptor()
	{
		 return origConnectDescriptor;
	}

	public void setOrigConnectDescriptor(String conn)
	{
		 this.origConnectDescriptor = conn;
	}
	
	public void setOwner(String owner) 
	{
		this.owner = owner;
	}
	
	public String getOwner() 
	{
		return owner;
	}	
	
	public void setNewTargetName(String newTargetName) 
	{
		this.newTargetName = newTargetName;
	}
	
	public String getNewTargetName() 
	{
	      return newTargetName;
	}
	
	public void setHost(String host) 
	{
		this.host = host;
	}
	
	public String getHost() {
	      return host;
	    }
	
	public void setPort(String port) 
	{
		this.port = port;
	}
	
	public String getPort() 
	{
      return port;
    }
	
	public void setSid(String sid) 
	{
		this.sid = sid;
	}
	
	public String getSid()
	{
      return sid;
    }	
	
	/**
	 * Clears only the link identity and address fields. Credentials, version, target type, the CDB
	 * flag and validConnection keep their values. setConnectDescriptor(null) returns early, so it
	 * does not re-parse anything.
	 */
	public void reset() 
	{
		setDbLinkName(null);
		setConnectDescriptor(null);
	    setOwner(null);
	    setNewTargetName(null);
	    setHost(null);
	    setPort(null);
	    setSid(null);
	 }
	  
    /**
     * Returns false only for a null or empty descriptor, and records the error under the localized
     * connect descriptor label.
     */
    public boolean validate(Hashtable<String, String> errors, PageInfo pageInfo) 
    {
	    HttpServletRequest request = pageInfo.getServletRequest();
	    ResourceBundle rb =NLSUtil.getBundle(DBLinksMsg.class.getName(), request);
	  
	    boolean resultVal=true;
	    
        if (getConnectDescriptor()==null || getConnectDescriptor().equals("")) 
        {
    	  errors.put(rb.getString("CONN_DESC"), rb.getString("CANNOT_BE_EMPTY"));
	      resultVal=false; 
        }
	 	 	    
	    return resultVal;
    }
	  
    
    /**
     * The first block connects and runs a probe query, and it sets returnVal to true on success.
     * If bSave is false or the probe failed, the method returns there. Otherwise a second block
     * queries instance details on the same connection. Results are reported as localized entries
     * in success or errors, keyed by a label that ends with the original link name.
     */
    public boolean testConnection(Hashtable<String, String> errors, Hashtable<String, String> success,  PageInfo pageInfo, boolean bSave) 
    {    
	    
    	HttpServletRequest request = pageInfo.getServletRequest();
	    ResourceBundle rb =NLSUtil.getBundle(DBLinksMsg.class.getName(), request);
	
        PreparedStatement pstmt = null;
	    ResultSet rset = null; 
	    EMConnection conn=null;
	    boolean returnVal=false;
	    EMCredential creds=null;
	    
        try 
	    {
        	String dbCredName = getSelectedDbCredName();        
            // The credential is looked up by the selected database named credential name, so
            // setSelectedDbCredName must be called first.
            creds = DBLinkUtil.getEMCredential(dbCredName);
            
            ConnectionService connSvc = new ConnectionService();
          
            HashMap tnsData = DBLinkUtil.parseTNSDescriptor(this.connectDescriptor);
            String protocol = (String)tnsData.get("PROTOCOL");  
            
            // Only a TCPS protocol passes true as the third createConnection argument; TCP, any
            // other protocol and a missing PROTOCOL all pass false.
            if(protocol!=null && protocol.equalsIgnoreCase("TCP"))
            	conn = (EMConnection) (connSvc.createConnection(this.connectDescriptor, creds, false, true));
            else if(protocol!=null && protocol.equalsIgnoreCase("TCPS"))
            	conn = (EMConnection) (connSvc.createConnection(this.connectDescriptor, creds, true, true));        
            else 
            	conn = (EMConnection) (connSvc.createConnection(this.connectDescriptor, creds, false, true));       
            
    	    
    	    String stmtStr = "SELECT sysdate from dual";
    	    pstmt = conn.prepareStatement(stmtStr);
    	    rset = pstmt.executeQuery();
    	              	   
    	    if(rset.next())
    	    {
    	    	if(s_log.isDebugEnabled())
                  s_log.debug("Valid Links: " + rset.getString(1));
    	    	// validConnection is set only when the probe returns a row, and this method never
    	    	// sets it back to false.
    	    	validConnection = true;
    	    }
    	  
    	    String lnkname = DBLinkUtil.getOrigDBLinkName(dbLinkName);
   	    	success.put( rb.getString("TEST_CONNECTION") + " " + lnkname, rb.getString("SUCCESS"));
    	    returnVal=true;
	    }
	    catch (EMCredentialException emEx) 
	    {
	       String msg = emEx.getMessage();
	       if(msg==null)
	    	   msg = rb.getString("EXCEPTION");
	   	   	   	    
    	   String lnkname = DBLinkUtil.getOrigDBLinkName(dbLinkName);
    	   errors.put( rb.getString("TEST_CONNECTION") + " " + rb.getString("FAILED") + " " + lnkname,  msg);
    	   s_log.error(dbLinkName + " testConnection EMCredentialException: " + msg);
	    }
	    catch (Exception e) 
	    {
  	       String msg = e.getMessage();
  	       if(msg==null)
  	    	   msg = rb.getString("EXCEPTION");
  	       
  	       // An ORA-00942 error is shown as the localized insufficient-privileges message instead
  	       // of the raw driver text.
  	       if(msg.indexOf("ORA-00942")!=-1)
		  	    	msg = rb.getString("INS_PRIVS");  
  	     
  	       String lnkname = DBLinkUtil.getOrigDBLinkName(dbLinkName);
   	       errors.put(rb.getString("TEST_CONNECTION") + " " + rb.getString("FAILED") + " " + lnkname, msg);
  	       s_log.error(dbLinkName + " testConnection Exception: " + msg);
	    } 
	    finally
	    {
	    	// After a successful test with bSave the connection stays open for the second block.
	    	// Only the statement and result set are closed then.
	    	if(!bSave || !returnVal)
	    		JDBCUtil.close(conn,pstmt,rset);
	    	else
	    		JDBCUtil.close(pstmt,rset);
	    }
	    	    
	    // If the first block failed, the second block is skipped even with bSave set.
	    if(!bSave || !returnVal)
	      return returnVal;
	    
        // Save request: read the additional information about the link's database

	    try
	    {
	    	// The filter on v$parameter keeps the cluster_database row, and only the first result
	    	// row is read.
	    	pstmt = conn.prepareStatement("SELECT i.version,d.name,p.value,i.host_name from v$instance i, v$database d, v$parameter p where p.name='cluster_database'");  
		    rset = pstmt.executeQuery();

		    if(rset.next())
		    {
		        version = rset.getString(1); 

		        // The bean's newTargetName and host are overwritten with the database name and the
		        // instance host name, replacing any values set earlier.
		        newTargetName = rset.getString(2);
		    	String clusterDB = rset.getString(3);
		    	if(clusterDB.equals("TRUE"))
		    		newTargetType = "rac_database";
		    	
		    	host = rset.getString(4);

		    	if(s_log.isDebugEnabled())
		    		s_log.debug("Name: " + newTargetName + " Version: " + version);
		     }
	        
		   	// Closed here so that pstmt and rset can be reused for the CDB queries that follow.
		   	JDBCUtil.close(pstmt,rset);
		   	
		   	boolean isDB121 = DBLinkUtil.IsDB121orHigher(version);
		   	
		   	if(isDB121)
		   	{
		   		// The cdb column is queried only when DBLinkUtil.IsDB121orHigher accepts the
		   		// version read above.
		   		pstmt = conn.prepareStatement("SELECT cdb from v$database");
		   		rset = pstmt.executeQuery();
		   
		   		if (rset.next()) 
		   		{
		   			String cdb_flag = rset.getString(1);
		   			if(cdb_flag.equalsIgnoreCase("YES"))
		   				isCDB = true; 
		   		}
		   		
		   		if(isCDB)
		   		{
		   			// The cdb query is closed before pstmt and rset are reused; the finally block
		   			// closes the last pair.
		   			JDBCUtil.close(pstmt,rset);
		   			// sys_context('USERENV','CON_NAME') returns the name of the container the
		   			// session is connected to.
		   			pstmt = conn.prepareStatement("select sys_context('USERENV','CON_NAME') name from dual");
		   			rset = pstmt.executeQuery();
		   		
		   			if (rset.next()) 
		   			{
		   				m_container = rset.getString(1);	
		   			}
		   		}		   	
		   	}
		   		   	
		   	String lnkname = DBLinkUtil.getOrigDBLinkName(dbLinkName);
   	       	// Uses the same key as the first block's success entry, so it replaces that entry in
   	       	// the Hashtable instead of adding a second one.
   	       	success.put(rb.getString("TEST_CONNECTION") + " " + lnkname, rb.getString("SUCCESS"));
    	    returnVal=true;
	 	             
	    }
	    catch (Exception e) 
	    {
  	       String msg = e.getMessage();
  	       if(msg==null)
	    	   msg = rb.getString("EXCEPTION");
  	       
  	       if(msg.indexOf("ORA-00942")!=-1)
  	    	   msg = rb.getString("INS_PRIVS");  
  	     
  	       String lnkname = DBLinkUtil.getOrigDBLinkName(dbLinkName);
  	       errors.put(rb.getString("TEST_CONNECTION") + " " + rb.getString("FAILED") + " " + lnkname, msg);
  	       s_log.error(dbLinkName + " testConnection Exception2: " + msg);
	    } 
	    finally
	    {
	    	// The connection that the first block left open is closed here on every path of the
	    	// second block.
	    	JDBCUtil.close(conn,pstmt,rset);
	    }
	    
	    // returnVal is already true when the second block starts, so a failure there adds an
	    // errors entry but the method still returns true.
	    return returnVal;
    } 
    
    /**
     * Reports whether any probe on this bean has returned a row.
     */
    public boolean isValidConnection()
    {
    	return validConnection;
    }
    
    public boolean isConDB()
    {
    	return isCDB;
    }
    
    public String getNewTargetType()
    {
    	return newTargetType;
    }
    
    public String getVersion()
    {
    	return version;
    }
    
	public void setSource(String source) 
	{
		this.source = source;
	}
	
	public String getSource() 
	{
		return source;
	}
	
	public void setTarget(String target) 
	{
		this.target = target;
	}
	
	public String getTarget() 
	{
		return target;
	}	
	
	public void setTnsAdminLoc(String tnsAdminLoc)
	{
		this.tnsAdminLoc = tnsAdminLoc;
	}
	
	public String getTnsAdminLoc()
	{
		return tnsAdminLoc;
	}
	
	public void setHostNamedCreds(ArrayList<String> hostCreds) 
	{
		hostCredsList = hostCreds;
	}
	
	public ArrayList<String> getHostNamedCreds()
	{
		return hostCredsList;
	}
	
	public void setDbNamedCreds(ArrayList<String> dbCreds) 
	{
		dbCredsList = dbCreds;
	}
	
	public ArrayList<String> getDbNamedCreds()
	{
		return dbCredsList;
	}
	
	/**
	 * Skips names already in the list. Comparison uses contains, which relies on String equality.
	 */
	public void addNamedDbCred(String dbcredsName) 
	{
		if (dbCredsList != null && !dbCredsList.contains(dbcredsName))
			dbCredsList.add(dbcredsName);
	}
	
	public void addNamedHostCred(String hcredsName) 
	{
		if (hostCredsList != null && !hostCredsList.contains(hcredsName))
			hostCredsList.add(hcredsName);
	}
	
	public void setSelectedHostCredName(String selectedhostCred) 
	{
		selectedHostCredName = selectedhostCred;
	}
	
	public String getSelectedHostCredName()
	{
		return selectedHostCredName;
	}
	
	public void setSelectedDbCredName(String selecteddbCred) 
	{
		selectedDbCredName = selecteddbCred;
	}
	
	public String getSelectedDbCredName()
	{
		return selectedDbCredName;
	}
	
	public void setHostCredUrl(String url) 
	{
		hostCredUrl = url;
	}
	
	public String getHostCredUrl()
	{
		return hostCredUrl;
	}
	
	public void setDbCredUrl(String url) 
	{
		dbCredUrl = url;
	}
	
	public String getDbCredUrl()
	{
		return dbCredUrl;
	}
	
	public void setSrcHost(String srcHost)
	{
		this.srcHost = srcHost;
	}
	
	public String getSrcHost()
	{
		return srcHost;
	}
	
	public void setOraHome(String oraHome)
	{
		this.oraHome = oraHome;
	}
	
	public String getOraHome()
	{
		return oraHome;
	}
	
	public void setSrcSid(String srcSid)
	{
		this.srcSid = srcSid;
	}
	
	public String getSrcSid()
	{
		return srcSid;
	}
	
	public void setTargetName(String targetName)
	{
		this.m_targetName = targetName;
	}
	
	public String getTargetName()
	{
		return this.m_targetName;
	}
	
	public void setTargetType(String targetType)
	{
		this.m_targetType = targetType;
	}
	
	public String getTargetType()
	{
		return this.m_targetType;
	}
	
	public void setContainer(String container)
	{
		this.m_container = container;
	}
	
	public String getContainer()
	{
		return this.m_container;
	}
	
}
