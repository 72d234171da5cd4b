package oracle.sysman.db.provisioning.model.dbservice;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Creates a database service and registers it as an Enterprise Manager
 * DbService target.
 */
public class DbServiceOperationModel
{
    /**
     * Service name. The target name of the DB Service will be the same
     * as the database service name.
     */
    private String m_serviceName = null;
    
    /**
     * The target type of the DB Service target.
     */
    private String target_type = "oracle_dbsvc";
    
    /**
     * This is the database target with which this DB Service will be
     * associated.
     */
    private TargetInstance m_dbTarget = null;
    
    /**
     * This is the connection to the Enterprise Manager repository.
     */
    private Connection m_emConnection = null;
    
    /**
     * Output stream writer.
     */
    private Writer m_writer = null;
    
    /**
     * Connection to the database in which this service needs to be created.
     */
    private Connection m_conn = null;
    
    /**
     * Credentials of GI home on the database host, used for running the
     * remote SRVCTL script.
     */
    private EMCredentialReference m_giCredRef = null;
    
    /**
     * Credentials of database Oracle home on the database host, used for
     * running the remote SRVCTL script when m_giCredRef is not set.
     */
    private EMCredentialReference m_dbCredRef = null;
    
    /**
     * GI (has) target on the database host, if one is found.
     */
    private TargetInstance m_giTarget = null;

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DbServiceOperationModel.class);
    
    public static final String SYS_TARGET_NAME_KEY = "SYS_TARGET_NAME";
    public static final String SYS_TARGET_TYPE_KEY = "SYS_TARGET_TYPE";

    private static final String IS_EXISTING_TARGET = 
        " SELECT COUNT(1) "
        + "FROM MGMT_TARGETS " 
        + " WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";   
    
    private static final String CREATE_SERVICE = 
        //Singleton database
        "DECLARE " +
        "  l_servName VARCHAR2(30);" +
        "BEGIN " +
        "  l_servName := ? ; " +
        " DBMS_SERVICE.CREATE_SERVICE(l_servName, l_servName); " +
        "END;";
    
    private static final String FETCH_SYS_TARGET_QUERY =
        "  SELECT "
        + "     t1.target_name sys_target_name, "
        + "     t1.target_type sys_target_type "
        + "   FROM "
        + "     mgmt_targets t1, "
        + "     mgmt_targets t2, "
        + "     gc_assoc_instances assoc "
        + "   WHERE "
        + "     t1.target_type = 'oracle_dbsys' "
        + "     AND t2.target_name = ? "
        + "     AND t2.target_type = ? "
        + "     AND assoc.source_me_guid = t1.target_guid "
        + "     AND assoc.dest_me_guid = t2.target_guid "
        + "     AND assoc.assoc_type = 'relies_on_key_component' "
        + " ";
    
    /*
     * Server pool name of a policy-managed database, used by the SRVCTL script
     */
    private String serverPool;


    /**
     * Constructor for database which does not have a GI home. The service
     * is created through the given database connection.
     * 
     * @param dbConnection connection to the database
     * @param emConnection connection to the Enterprise Manager repository
     * @param serviceName database service name
     * @param dbTargetInstance database target
     * @param writer output stream writer
     */
    public DbServiceOperationModel(Connection dbConnection,
                                   Connection emConnection, 
                                   String serviceName,
                                   TargetInstance dbTargetInstance,
                                   Writer writer)
    {
        // Setting connection to the database for whom need to create service
        m_conn = dbConnection;

        // Setting connection to the Enterprise Manager repository
        m_emConnection = emConnection;

        // Database service name that user has provided
        m_serviceName = serviceName;

        // Target instance for which service is created
        m_dbTarget = dbTargetInstance;

        // Writer for writing out the output
        m_writer = writer;

        // Only RAC databases can be policy managed; for any other type serverPool stays null and
        // createServiceUsingGI falls back to the node-list form of srvctl add.
        if ( dbTargetInstance.getType().equals("rac_database") )
        {
            fetchServerPoolName ( emConnection, dbTargetInstance ) ;
        }
    }

    /**
     * Constructor for database which has a GI home. The GI
     * credentials will be used for executing a remote os script for creating
     * the service.
     * 
     * @param giCredRef gi credentials
     * @param emConnection connection to the Enterprise Manager repository
     * @param serviceName database service name
     * @param dbTargetInstance database target
     * @param writer output stream writer
     */
    public DbServiceOperationModel(EMCredentialReference giCredRef,
                                   Connection emConnection, 
                                   String serviceName,
                                   TargetInstance dbTargetInstance,
                                   Writer writer) throws TargetException
    {
        m_giCredRef = giCredRef;

        m_emConnection = emConnection;

        m_serviceName = serviceName;

        m_dbTarget = dbTargetInstance;

        m_writer = writer;
        
        //Fetch GI target.
        getGITarget();

        // Runs after getGITarget so both lookups see the same m_dbTarget; serverPool left null
        // here makes the SRVCTL script use the -r node list instead of -g.
        if ( dbTargetInstance.getType().equals("rac_database") )
        {
            fetchServerPoolName ( emConnection, dbTargetInstance ) ;
        }
    }
    
    /**
     * Constructor for database which does not have a GI home. We need to use
     * the 'global database credentials' for executing a remote os script for
     * creating the service.
     * 
     * @param emConnection connection to the Enterprise Manager repository
     * @param serviceName database service name
     * @param dbCredRef credentials of database Oracle home on database host
     * @param dbTargetInstance database target
     * @param writer output stream writer
     */
    public DbServiceOperationModel(Connection emConnection, String serviceName,
                                   EMCredentialReference dbCredRef,
                                   TargetInstance dbTargetInstance, Writer writer) 
                                   throws TargetException
    {
        m_dbCredRef = dbCredRef;
        
        m_emConnection = emConnection;

        m_serviceName = serviceName;

        m_dbTarget = dbTargetInstance;

        m_writer = writer;

        // This constructor never looks up a GI target, so m_giTarget stays null and createService
        // takes the SRVCTL path only because m_dbCredRef is set.
        if ( dbTargetInstance.getType().equals ( "rac_database" ) )
        {
            fetchServerPoolName ( emConnection, dbTargetInstance ) ;
        }
    }

    /**
     * Leaves m_giTarget null when no has target exists or none matches the database host; that
     * null is what sends createService down the DBMS_SERVICE path.
     */
    private void getGITarget() throws TargetException
    {
        //Get all has targets       
        TargetManager tgtMgr = TargetManager.getInstance();
        
        Collection<TargetInstance> tgtInstances = tgtMgr.getTargetsByType("has");

        if (tgtInstances == null || tgtInstances.size() == 0)
        {
            return;
        }

        String hostName = m_dbTarget.getHost();

        for (TargetInstance inst : tgtInstances)
        {
            // Host names are compared ignoring case, and the first match wins if several has
            // targets share the host.
            if (inst.getHost().equalsIgnoreCase(hostName))
            {
                m_giTarget = inst;
                break;
            }
        }
    }

    /**
     * Queries the Enterprise Manager repository for getting the server pool name
     * associated with this database, if the database is policy managed.
     * @param emConnection
     * @param dbTargetInstance
     */
    private void fetchServerPoolName ( Connection emConnection, TargetInstance dbTargetInstance )
    {
        String dbTargetName = dbTargetInstance.getName () ;
        String dbTargetType = dbTargetInstance.getType () ;
        // serverPool is only assigned when the database is policy managed, so it stays null
        // otherwise.
        boolean isPolicyManaged = DbProvCommonUtil.isDatabasePolicyManaged ( emConnection, dbTargetName, dbTargetType );

        if ( isPolicyManaged )
        {
               try
               {
                writeOutput("\nDatabase is Policy Managed\n");
                serverPool = DbProvCommonUtil.fetchServerPool ( emConnection, dbTargetName, dbTargetType );           
                if ( serverPool != null )
                {
                	writeOutput("\nServer Pool name is " + serverPool) ;
                }
                else
                {
                    writeOutput("\nNo Server Pool exists for '" + dbTargetName + "' database\n");
                }
               }
               catch (IOException e)
               {
                     // An IOException from the writer is logged and swallowed so the constructor
                     // still completes; serverPool may already be set when it happens.
                     s_log.error("IO Exception ", e);
               }           
        }
    }

    /**
     * Creates the service and starts it. The service is created
     * using the DBMS_SERVICE package if the database does not have
     * a grid infrastructure and if m_dbCredRef is null. Otherwise,
     * the service is created using SRVCTL.
     * 
     * @param oracleHomePath Oracle home used when the target has none
     * @param dbName database name used when the target has none
     * @throws TargetException 
     */
    public void createService(String oracleHomePath, String dbName) throws SQLException, IOException, DBServiceException, 
                   RemoteOperationException, CommException, EMCredentialException, 
                   EntityException, TargetException
    {
        //Case 1 : database is RAC based
        //Case 2 : database is Single Instance based and we have database credentials - SRVCTL will be used here.
        if (m_giTarget != null || m_dbCredRef != null)
        {
            // oracleHomePath and dbName are fallbacks, used only when the target lacks the
            // OracleHome or DBName property.
            createServiceUsingGI(oracleHomePath, dbName);  
        }
        else
        {
            // DBMS_SERVICE.CREATE_SERVICE fails on an existing name, so an existing service is
            // left untouched and is not started either.
            if (isExistingService())
            {
                s_log.info ( "ServiceName: " + m_serviceName + " already exists in the database" );
            }
            else 
            {
                createRemoteService();
                
                startService();           
            }
        }      
    }

    /**
     * Creates the service and starts it, then registers it with
     * Enterprise Manager unless the target already exists. The service is
     * created using the DBMS_SERVICE package if the database does not have
     * a grid infrastructure and if m_dbCredRef is null. Otherwise,
     * the service is created using SRVCTL.
     * 
     * @param properties map of name value pairs of scalar properties
     * @param listProps list properties, SCHEMA_LIST and TABLESPACE_LIST
     * @param scalarProps additional scalar properties of the service target
     * @throws TargetException 
     */
    public void createService(HashMap<Object,Object> properties, 
                              Map<String, List<String>> listProps,
                              Map<String, String> scalarProps) 
                              throws SQLException, IOException, DBServiceException, 
                              RemoteOperationException, CommException, EMCredentialException, 
                              EntityException, TargetException
    {
        // Same choice of path as the other createService overload, but with no Oracle home or
        // database name fallbacks, so the target properties must supply them.
        if (m_giTarget != null || m_dbCredRef != null)
        {
            createServiceUsingGI(null, null);  
        }
        else
        {
            if (isExistingService())
            {
                s_log.info ( "ServiceName: " + m_serviceName + " already exists in the database" );
            }
            else 
            {
                createRemoteService();
                
                startService();           
            }
        }
        
        // Register the new target with EM if the same target is not already discovered
        if ( isExistingTarget () )
        {
            s_log.info ( "Servcie already exists" );
        }
        else
        {
            registerServiceWithEM(properties, listProps, scalarProps);
        }
    }
    
    /**
     * Creates the service in the database using DBMS_SERVICE.
     */
    private void createRemoteService() throws SQLException, IOException
    {
        CallableStatement cstmt = null ;            
        try
        {

            // m_conn is only set by the first constructor; this path is reached only when neither
            // m_giTarget nor m_dbCredRef is set.
            cstmt = m_conn.prepareCall(CREATE_SERVICE);
            cstmt.clearParameters();
            cstmt.setString(1, m_serviceName);
            writeOutput("About to create the database service target\n");
            cstmt.execute();
            writeOutput("\nDatabase service '"+m_serviceName+"' created successfully.\n");

        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    private void startService() throws IOException
    {
        String START_SI_SERVICE = 
            //Singleton database
            "DECLARE " +
            "  l_servName VARCHAR2(30);" +
            "BEGIN " +
            "  l_servName := ? ; " +
            " DBMS_SERVICE.START_SERVICE(l_servName); " +
            "END;";

        String START_RAC_SERVICE =
            //RAC Database
            "DECLARE "             + 
            "  l_servName VARCHAR2(30);" +
            "BEGIN " +
            "  l_servName := ? ; " +
            " DBMS_SERVICE.START_SERVICE(l_servName, DBMS_SERVICE.ALL_INSTANCES); " +
            "END;";

        CallableStatement cstmt = null;
        // RAC databases start the service on all instances; any other type starts it only on the
        // current one.
        String sql = m_dbTarget.getType().equals("rac_database") ? 
                                  START_RAC_SERVICE 
                                  : START_SI_SERVICE;
        try
        {
            cstmt = m_conn.prepareCall(sql);
            cstmt.clearParameters();
            cstmt.setString(1, m_serviceName);
            writeOutput("About to start the database service\n");
            cstmt.execute();
            writeOutput("\nDatabase service '"+m_serviceName+"' created successfully.\n");
        }
        catch(SQLException e)
        {
            //Service already being served by database.
            if (e.getErrorCode() == 44305)
            {
               return;
            }
            throw new IOException(e);
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    private void registerServiceWithEM(HashMap<Object,Object> properties,
                                       Map<String, List<String>> listProps,
                                       Map<String, String> scalarProps) throws SQLException, DBServiceException, IOException 
    {
        // If no oracle_dbsys system relies on this database, the map is empty and the system name
        // and type passed to DBServiceManager are null.
        Map<String,String> sysMap = getSysTargetDetails(m_emConnection, m_dbTarget.getName(), m_dbTarget.getType());

        writeOutput("\nAbout to register the service target with Enterprise Manager...\n");

        //Get the instance of dbserv manager
        DBServiceManager mgr = new DBServiceManager((OracleConnection)m_emConnection,
                                                    m_serviceName,
                                                    null, 
                                                    sysMap.get(SYS_TARGET_NAME_KEY), 
                                                    sysMap.get(SYS_TARGET_TYPE_KEY), 
                                                    properties,
                                                    m_dbTarget.getName(),
                                                    m_dbTarget.getType(),
                                                    false);
        
        //Create service
        mgr.createService();

        //Adding lists- SCHEMA_LIST and TABLESPACE_LIST
        mgr.addDbservListProp("SCHEMA_LIST", 
                              JDBCUtil.getArray(m_emConnection, 
                                                "MGMT_MEDIUM_STRING_ARRAY",
                                                listProps.get("SCHEMA_LIST").toArray()));
        // Both SCHEMA_LIST and TABLESPACE_LIST must be present in listProps; a missing key throws
        // NullPointerException at the toArray call.
        mgr.addDbservListProp("TABLESPACE_LIST", 
                              JDBCUtil.getArray(m_emConnection,
                                                "MGMT_MEDIUM_STRING_ARRAY",
                                                listProps.get("TABLESPACE_LIST").toArray()));

        // scalarProps may be null, in which case no extra scalar properties are added.
        if (scalarProps != null)
        {
            for (Map.Entry<String, String> entryset : scalarProps.entrySet()) {
                mgr.addDbservScalarProp(entryset.getKey(), entryset.getValue());
            } 

        }
    }
    
    /**
     * Returns an empty map, never null, when there is no match; with several rows the last row
     * wins.
     */
    private Map<String,String> getSysTargetDetails(Connection conn, String dbTargetName, String dbTargetType) throws SQLException
    {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        Map<String,String> targetData = null;
        try
        {
            pStmt = conn.prepareStatement(FETCH_SYS_TARGET_QUERY);
            pStmt.clearParameters();
            pStmt.setString(1, dbTargetName);
            pStmt.setString(2, dbTargetType);
            
            rs = pStmt.executeQuery();
            targetData = new HashMap<String,String>();
            while (rs.next())
            {
                targetData.put(SYS_TARGET_NAME_KEY, rs.getString("sys_target_name"));
                targetData.put(SYS_TARGET_TYPE_KEY, rs.getString("sys_target_type"));
            }
        }
        finally
        {
            JDBCUtil.close(pStmt, rs);
        }
        return targetData;
    }
    
    /**
     * Creates the service using SRVCTL from m_giTarget's Oracle home, or from
     * the database Oracle home when m_dbCredRef is set.
     * @param oracleHomePath 
     * @param dbName 
     * @throws RemoteOperationException 
     * @throws EMCredentialException 
     * @throws CommException 
     * @throws IOException 
     * @throws SQLException 
     * @throws TargetException 
     * @throws EntityException 
    */
    private void createServiceUsingGI(String oracleHomePath, String dbName) throws RemoteOperationException, CommException,
                                                                        EMCredentialException, IOException, SQLException,
                                                                        EntityException, TargetException
    {
        String oracleHome = null;
        
        // The DBName target property takes precedence over the dbName argument, which is used only
        // when the property is null or empty.
        String databaseName = m_dbTarget.getProperty("DBName");
        
        if(null == databaseName || databaseName.isEmpty())
        {
            databaseName = dbName;
        }
               
        RemoteCtrl remoteOp = new RemoteCtrl(m_dbTarget.getEmdUrl());
        
        final String PERL_COMMAND = "%perlbin%/perl";

        StringBuffer input = new StringBuffer();
        String nodeListcmd = getNodeListCommand();

        input.append("#!/usr/bin/perl\n");
        
        // m_giTarget is only dereferenced when m_dbCredRef is null, which createService only
        // allows when m_giTarget is non-null.
        if (m_dbCredRef == null)
        {
            oracleHome = m_giTarget.getProperty("OracleHome");
            writeOutput("\nSRVCTL from GI home will be used for registering service.");
        }
        else
        {
            oracleHome = m_dbTarget.getProperty("OracleHome");
            writeOutput("\nSRVCTL from Database home will be used for registering service.");
        }        
        if(null == oracleHome || oracleHome.isEmpty())
        {
            oracleHome = oracleHomePath;
        }
        //Append double back slash for windows and escape the other characters
        //that Perl interpolates in double-quoted strings.
        oracleHome = escapePerlString(oracleHome);

        input.append("my $srvctl = \"")
             .append(oracleHome)
             .append("/bin/srvctl")
             .append("\"")
             .append(";\n");

        input.append("$ENV{\"ORACLE_HOME\"}= \"")
             .append(oracleHome)
             .append("\"")
             .append(";\n");

        input.append("my $dbname = \"")
             .append(escapePerlString(databaseName))
             .append("\";\n");

        input.append("my $servicename = \"")
             .append(escapePerlString(m_serviceName))
             .append("\";\n");
        
        // This repeats the ORACLE_HOME assignment made above; both write the same value.
        input.append(" $ENV{ORACLE_HOME} =  \"")
        .append(oracleHome)
        .append("\";\n");
        
        if(serverPool != null)
        {
            
            input.append("my $serverpool = \"")
                .append(escapePerlString(serverPool))
                .append("\";\n");
        
            // Policy-managed form: -g with the server pool name, and no -r node list.
            input.append("my @addcmd = ").append("($srvctl, \"add\", \"service\", \"-d\", $dbname, \"-s\", $servicename, \"-g\", ")
                                         .append("$serverpool")
                                         .append(");\n");
        }
        else
        {
            // split(' ', ...) turns the " -r sid1,sid2" string into separate arguments; an empty
            // node list produces no extra arguments.
            input.append("my @addcmd = ").append("($srvctl, \"add\", \"service\", \"-d\", $dbname, \"-s\", $servicename, split(' ', \"")
                                         .append(escapePerlString(nodeListcmd))
                                         .append("\"));\n");
        }
        
        input.append("my @startcmd = ").append("($srvctl, \"start\", \"service\", \"-d\", $dbname, \"-s\", $servicename")
                                      .append(");\n");
        
        input.append("print \"\nAbout to create the database service $servicename\n\";\n")
             .append("my $output = system(@addcmd);\n")
             .append("my $exitcode = $? >> 8;\n")
             .append("if($exitcode != 0)\n")
             .append("{\n")
             .append("  print $output.\"\n\";\n")
             .append("  exit $exitcode.\"\n\";\n")
             .append("}\n")
             .append("print \"\nCreated database service $servicename successfully... \n\";\n")
             .append("print \"\nAbout to start the database service $servicename\n\";\n")
             .append("$output = system(@startcmd);\n")
             .append("$exitcode = $? >> 8;\n")
             .append("if($exitcode != 0)\n")
             .append("{\n")
             .append("   print $output.\"\n\";\n")
             .append("   exit $exitcode.\"\n\";\n")
             .append("}\n")
             .append("print \"\nStarted the database service $servicename successfully ...\n\";\n")
             .append("print $output;\n")
             .append("exit  $exitcode;\n");

        writeOutput("About to create service using SRVCTL utility....\n");
        writeOutput("Following perl script will be used to create the service:\n\n");
        writeOutput(input.toString()+"\n");

        // The GI credential takes precedence; the database home credential is used only when no GI
        // credential was given.
        RemoteOperationResult result = remoteOp.remoteOperation(m_giCredRef != null ? m_giCredRef : m_dbCredRef,
                                                                PERL_COMMAND,
                                                                null, 
                                                                input.toString(), 
                                                                false);

        writeOutput(result.getOutput());
        // Any nonzero script exit, from either srvctl add or srvctl start, fails the whole
        // operation after the output has been written.
        if(result.getExitVal() != 0)
        {
            throw new RemoteOperationException("Unable to create the service...");
        }
        writeOutput("Service created successfully using the SRVCTL utility.\n");
    }
    
    /**
     * Returns "" when the database has no cluster_contains associations; otherwise " -r " and the
     * instance SIDs joined by commas, e.g. " -r orcl1,orcl2".
     */
    private String getNodeListCommand() throws SQLException, EntityException, TargetException
    {
        String cmd = "";
        
        List<String> dblist=null;
        
        ManageableEntity me = new ManageableEntity(m_dbTarget.getType(), m_dbTarget.getName());

        List<AssocInstance> assocs = EntityManager.instance().getAssociations(m_emConnection, me, "cluster_contains");

        if(assocs != null && assocs.size()>0)
        {
            dblist = new ArrayList<String>();
            for(AssocInstance assoc : assocs)
            {
              ManageableEntity db = assoc.getDestination();
              TargetInstance dbInst = TargetManager.getInstance().getTargetInstance(db.getName(), db.getType());
              // The SID property of each associated instance target; if the target lookup returns
              // null this throws NullPointerException.
              dblist.add(dbInst.getProperty("SID"));
            }
            
            cmd = " -r " + DbProvCommonUtil.implodeList(dblist,",");
        }
        
        return cmd;
        
    }

    private void writeOutput(String message) throws IOException
    {
        m_writer.write(message);
        m_writer.flush();
    }

    /**
     * Prefixes \ " $ @ with a backslash so the value reads literally inside a Perl double-quoted
     * string, for example a$b becomes a\$b. A null value returns null.
     */
    private static String escapePerlString(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '$' || c == '@')
            {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }
    
    private boolean isExistingTarget() throws SQLException
    {
        boolean l_returnVal = false;

        PreparedStatement l_stmt =   null;
        ResultSet l_rset   =   null;
           
        // Matches on the service name as the target name with type oracle_dbsvc, since the target
        // takes the service's name.
        String query = IS_EXISTING_TARGET;

        try 
        {
           l_stmt = m_emConnection.prepareStatement(query);
           l_stmt.clearParameters();
           l_stmt.setString(1,m_serviceName);
           l_stmt.setString(2,target_type);
           l_rset = l_stmt.executeQuery();
 
           if (l_rset.next())
           {
                int count = l_rset.getInt(1);
                if(count == 0)
                {
                   l_returnVal = false;
                }
                else
                {
                   l_returnVal = true;
                }
           }
       }
       catch (SQLException e) 
       {
           s_log.error("SQL Exception " + e);

           throw e;
       }      
       finally 
        {
            JDBCUtil.close(l_stmt, l_rset);
        }    
       return l_returnVal;
    }
    
    private boolean isExistingService() throws SQLException
    {
        boolean l_returnVal = false;
        
        OraclePreparedStatement l_stmt =   null;
        ResultSet l_rset   =   null;
           
        // Matches the name exactly, so case must agree with the name stored in dba_services.
        String query = "select count(1) from dba_services where name = ?" ;

        try 
        {
           l_stmt = (OraclePreparedStatement)m_conn.prepareStatement(query);
           l_stmt.clearParameters();
           l_stmt.setString(1,m_serviceName);

           l_rset = l_stmt.executeQuery();
 
           if (l_rset.next())
           {
                int count = l_rset.getInt(1);
                if(count == 0)
                {
                   l_returnVal = false;
                }
                else
                {
                   l_returnVal = true;
                }
           }
       }
       catch (SQLException e) 
       {
           s_log.error("SQL Exception " + e);

           throw e;
       }      
       finally 
        {
            JDBCUtil.close(l_stmt, l_rset);
        }    
       return l_returnVal;
    }
    
   
    
    /**
     * Replaces service_names in memory and in the spfile with exactly two entries: the database
     * target name and this service. Any other names already in the parameter are dropped.
     */
    public void addServiceToServiceNamesParameter() throws SQLException
    {
        // For example, target orcl with service sales gives "orcl,sales".
        String serviceNames = m_dbTarget.getName() + "," + m_serviceName;
        if (serviceNames.indexOf('"') >= 0)
        {
            throw new SQLException("Service names must not contain a double quote: " + serviceNames);
        }
         
        String addServiceToServiceNamesSQL =
                    " DECLARE " +
                    "  l_servNames VARCHAR2(150); " +
                    "BEGIN " +
                    "  l_servNames := ? ; " +
                    " execute immediate 'alter system set service_names=\"'||l_servNames||'\" SCOPE=BOTH' ; " +
                    " " +
                    "END;";
        
        CallableStatement cstmt = null;
        try
        {
            cstmt = m_conn.prepareCall(addServiceToServiceNamesSQL);
            cstmt.clearParameters();
            cstmt.setString(1, serviceNames);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
    }
    
}
