/*
 * Registers a database or listener by sending srvctl-style commands through a remote script, and
 * reports on a database target page whether that database is registered. Callers first fill the
 * database or listener fields through the setters and then call registerDatabase or
 * registerListener. Each of these clears the inherited m_remoteOpResults, sends one escaped
 * hasadm_main line through remoteOperation, and then asks the target's agent to rerun a
 * has_resources metric. The static setupOracleRestartAttribute path uses no instance state: it
 * queries the repository through emd_rac.get_is_siha and adds a name/value row, linking an
 * unregistered database to the page built by constructSIHARegistrationUrl.
 */
package oracle.sysman.has.siha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.HASBaseObject;

public class SihaObject extends HASBaseObject
{
    private ResourceBundle m_sihaBundle = null;
    private String m_dbName;
    private String m_dbHome;
    private String m_dbTargetName;
    private String m_lsnrTargetName;
    private String m_lsnrName;
    private String m_lsnrHome;
    private String m_endPoint;
    
    // true for db, false for listener
    private boolean m_dbOperation = true;
    
    private static final String IS_HAS_MANAGED_COLLECTION = "has_resources";  
    /**
     * JDBC escape syntax for a stored function call: parameter 1 receives the VARCHAR result and
     * parameter 2 is the database target name.
     */
    private static final String IS_SIHA_DB = "{? = call emd_rac.get_is_siha(?)}";
    
    /**
     * The registered result must match exactly; the unregistered result only starts with
     * NOT_REGISTERED_SIHADB and carries the pipe-separated host target, database name and home
     * after it.
     */
    private static final String REGISTERED_SIHADB     = "YES_REGISTERED"; 
    private static final String NOT_REGISTERED_SIHADB = "YES_NOTREGISTERED"; 
    
    /**
     * Query parameter names used in the registration URL built by constructSIHARegistrationUrl;
     * SIHA_URL_PART is appended to the servlet context path.
     */
    private static final String DBTARGET_NAME = "dbTargetName";
    private static final String DBNAME        = "dbName";
    private static final String DBHOME        = "dbHome";
    private static final String REGISTER      = "register";
    private static final String SIHA_URL_PART = "/console/has/siha";
    
    
    public void setDbOperation(boolean b)
    {
        m_dbOperation = b;
    }

    public boolean isDbOperation()
    {
        return m_dbOperation;
    }

    public SihaObject(PageInfo pageInfo, ResourceBundle rb)
    {
        super(pageInfo);
        m_sihaBundle = rb;
    }

    @Override
    public SimpleTableUIDataSource getTableDataSource()
    {
        return null;
    }
    
    public void setDbTargetName(String dbTgtName)
    {
        m_dbTargetName = dbTgtName;
    }

    public String getDbTargetName()
    {
        return m_dbTargetName;
    }
    
    public void setDbHome(String home)
    {
        m_dbHome = home;
    }

    public String getDbHome()
    {
        return m_dbHome;
    }
    
    public void setDbName(String name)
    {
        m_dbName = name;
    }

    public String getDbName()
    {
        return m_dbName;
    }

    /**
     * Needs m_dbName, m_dbHome and m_dbTargetName set first: the first two form the command, and
     * the last selects the target whose has_resources_database metric is rerun.
     */
    public void registerDatabase()
    {

        // Clear the results table
        m_remoteOpResults = new Hashtable();

        // Get Command
        String srvctlCommand = getRegisterCommand();

        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("SihaObject.registerDB(): command = " 
                    + srvctlCommand);
        }
        // The command is quoted twice: getRegisterCommand makes each value a single shell word,
        // and quoteScriptLiteral then escapes the whole command so it fits inside the
        // single-quoted script argument.
        remoteOperation("&hasadm_main('hasadm_run_crs_command','"
                + quoteScriptLiteral(srvctlCommand) + "'); \n",
                false);
        
        /* Force Discovery */
        try {
			// Any failure while forcing the collection is swallowed, so a collection problem never
			// propagates to the caller.
			this.forceMetricCollection(m_dbTargetName, "oracle_database", "has_resources_database");
		} catch (Exception e) {
			// do nothing
		} 
    }
    
    /**
     * Looks up the target's agent URL (emd_url) in mgmt_targets and, when a row with a non-null
     * URL exists, asks that agent through TMClient to run the given metric for that one target.
     * Only the first matching row is read, and no row or a null URL does nothing. Every exception
     * is caught and dropped, so callers get no signal of failure, and the connection, statement
     * and result set are closed in finally either way.
     */
    public void forceMetricCollection(String target, String type, String Metric)
    {
    	EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
    	String emd = null;
    	
    	try {
    		conn = getPrivateRepConn();
    		stmt = conn.prepareStatement("select emd_url from mgmt_targets where target_name = ? and target_type = ? ");
    		stmt.setString(1, target);
    	    stmt.setString(2, type);
    	    
    	    result = stmt.executeQuery();
    	    if(result.next()) emd = result.getString(1);	 	    	
    	    if(emd != null)
    	    {
	    	TMClient tmClient = TMClientFactory.getTMClient(emd);
	        ArrayList<CollectionID> collection = new ArrayList<CollectionID>();
	        ArrayList<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
	        TargetID tgtID = TargetID.generateID(type, target);
	        MetricQuery isHasManagedQuery = new MetricQuery(type, target, Metric);
	        collection.add(new CollectionID(tgtID, isHasManagedQuery.getMetricName()));
	        inputs.add(isHasManagedQuery.toTMMetricInput());
	        tmClient.runCollections(collection, inputs);
    		}	   
    	} catch (Exception e) {
    	    //do nothing
    	} finally {
    	    JDBCUtil.close( conn, stmt, result);
    	}
        
    }
    /**
     * Example: name orcl and home /u01/db give srvctl add database -d  'orcl' -o '/u01/db'; a null
     * field becomes the quoted text 'null' because of String.valueOf.
     */
    public String getRegisterCommand()
    {
        return (   "srvctl add database -d  "   + quoteShellArg(m_dbName) 
                + " -o "   + quoteShellArg(m_dbHome));
    }

    /**
     * Needs m_lsnrName, m_endPoint, m_lsnrHome and m_lsnrTargetName set first.
     */
    public void registerListener()
    {
        // Clear the results table
        m_remoteOpResults = new Hashtable();

        // Get Command
        String srvctlCommand = getRegisterLsnrCommand(false);

        if (m_logger.isDebugEnabled())
        {
            m_logger.debug("SihaObject.registerListener(): command = " 
                    + srvctlCommand);
        }

        // The srvctl string built above only feeds the debug log; the script call instead receives
        // the name, endpoint and home as three separate escaped arguments of
        // hasadm_register_listener.
        remoteOperation("&hasadm_main('hasadm_register_listener','"
                + quoteScriptLiteral(m_lsnrName) + "','"
                + quoteScriptLiteral(m_endPoint) + "','" 
                                  + quoteScriptLiteral(m_lsnrHome) + "'); \n", false);
        /* Force Discovery */
        try {
			this.forceMetricCollection(m_lsnrTargetName, "oracle_listener", "has_resources_listener");
		} catch (Exception e) {
			// do nothing
		} 

    }

    /**
     * Wraps a value in single quotes so the shell treats it as one literal argument.
     */
    private static String quoteShellArg(String value)
    {
        // Each embedded quote becomes '\'' (close quote, escaped quote, reopen), so O'X becomes
        // 'O'\''X'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Escapes a value for use inside a single-quoted script string literal.
     */
    private static String quoteScriptLiteral(String value)
    {
        // Null passes through unchanged, so a caller's concatenation then writes the text null
        // into the script line.
        if (value == null)
        {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped, because the other order would
        // double the backslash added for each quote. Example: 'O'\''X' becomes \'O\'\\\'\'X\'.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** 
     * Builds the srvctl command that registers the listener.
     * 
     * @param forDisplay when false, the -s option is appended
     * @return the srvctl command
     */
    public String getRegisterLsnrCommand(boolean forDisplay)
    {
        // Example: LISTENER, 1521 and /u01/grid give srvctl add listener -l LISTENER -p 1521 -o
        // /u01/grid, with -s added when forDisplay is false. Unlike getRegisterCommand, this
        // method inserts the values as they are.
        String command = "srvctl add listener -l " + m_lsnrName
                                     + " -p " + m_endPoint
                                     + " -o "+  m_lsnrHome;
        if( !forDisplay )
        {
            command += " -s";
        }

        return command;
    }

    /**
     * Same command without the -s option.
     */
    public String getRegisterLsnrCommandForDisplay()
    {
        return getRegisterLsnrCommand( true );
    }
    
    public void setLsnrTargetName(String lsnrTgtName)
    {
        m_lsnrTargetName = lsnrTgtName;
    }

    public String getLsnrTargetName()
    {
        return m_lsnrTargetName;
    }

    public void setLsnrHome(String home)
    {
        m_lsnrHome = home;
    }

    public String getLsnrHome()
    {
        return m_lsnrHome;
    }
    
    public void setEndPoint(String endPoint)
    {
        m_endPoint = endPoint;
    }

    public String getEndPoint()
    {
        return m_endPoint;
    }
    public void setLsnrName(String name)
    {
        m_lsnrName = name;
    }

    public String getLsnrName()
    {
        return m_lsnrName;
    }
    
    /**
     * Adds a row to generalInfoAttrs that tells whether the database target is registered, by
     * calling emd_rac.get_is_siha on the execution context's connection. It throws
     * UnsupportedOperationException for any type other than oracle_database, and an Exception when
     * no connection is available. A registered result adds a row with the DB_REPORT_ENABLED text,
     * an unregistered one adds a DB_REPORT_DISABLED row linking to the registration page, and any
     * other result adds nothing.
     */
    public static void setupOracleRestartAttribute(
            String targetName, 
            String targetType,
            List<NameValuePairBean> generalInfoAttrs,
            HttpServletRequest request,
            ResourceBundle bundle) throws Exception
   {

       String response = null;

       // Oracle Restart is only supported for database targets
       if(!targetType.equals("oracle_database")) 
       {
           throw new UnsupportedOperationException("Cannot setup Oracle Restart attribute for targets of type " + targetType);
       }
       OracleCallableStatement stmt = null;
       Connection conn = null;
       
       try
       {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          if(conn == null)
          {
              throw new Exception("Could not get connection to execute stored procedure");
          }
               
          stmt = (OracleCallableStatement)conn.prepareCall(IS_SIHA_DB);
          stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
          stmt.setString    (2 , targetName );
          stmt.execute();
          response = stmt.getString(1);
        }
        finally
        {
           // The connection is closed before the result is examined; response already holds the
           // returned string.
           JDBCUtil.close(conn, stmt);
        }
       if(response.equals(REGISTERED_SIHADB)) 
       {
             NameValuePairBean nvPair = new NameValuePairBean();
             nvPair.setName(  bundle.getString("ORACLE_RESTART") );
             nvPair.setValue( bundle.getString("DB_REPORT_ENABLED") );
             generalInfoAttrs.add( nvPair );         
       }
       else if(response.startsWith(NOT_REGISTERED_SIHADB))
       {
           NameValuePairBean nvPair = new NameValuePairBean();
           // Example: YES_NOTREGISTERED|host1|orcl|/u01/db splits into four tokens, with token 0
           // being the marker, so hostTarget is host1, dbName is orcl and dbHome is /u01/db. The
           // bar is escaped because split takes a regular expression.
           String tokens[] = response.split("\\|");
           String hostTarget = tokens[1];
           String dbName     = tokens[2];
           String dbHome     = tokens[3];
        
           String url = constructSIHARegistrationUrl(targetName, dbName,
                                   dbHome, hostTarget, request);
           nvPair.setUrl(   url );
           nvPair.setName(  bundle.getString("ORACLE_RESTART") );
           nvPair.setValue( bundle.getString("DB_REPORT_DISABLED") );
           generalInfoAttrs.add( nvPair );           
       }
       
   }
   /**
    * Builds a link to the registration page under the host target. The link carries
    * event=register, the database target, name and home, and a returnURL set to the database
    * target's homepage URL from IntegrationManager.
    */
   private static String constructSIHARegistrationUrl(String dbTarget, 
                                   String dbName, String dbHome, 
                                   String hostTarget, HttpServletRequest request)
   {
       HashMap<String, String> params = new HashMap<String, String>();
       params.put("target",      hostTarget);
       params.put("type",        "host");
       params.put(DBTARGET_NAME, dbTarget);
       params.put(DBNAME,        dbName);
       params.put(DBHOME,        dbHome);
       params.put("event",       REGISTER);
       
       HashMap<String, String> props = new HashMap<String, String>();
       props.put("type", "oracle_database" );
       props.put("target", dbTarget);
       String returnUrl = IntegrationManager.getTargetHomepageURL(
                               request.getSession().getServletContext(), 
                               request, 
                               "oracle_database", props);
       params.put( "returnURL",  returnUrl);

       // The result is the context path plus /console/has/siha, with the parameters added by
       // URLUtil.getURL.
       return URLUtil.getURL( request.getContextPath() + SIHA_URL_PART, params );
   } 
   
}
