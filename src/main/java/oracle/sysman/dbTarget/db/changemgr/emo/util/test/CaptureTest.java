package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCaptureProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class CaptureTest
{
    /**
     * Needs four arguments: baseline owner, baseline name, repository connect string and source
     * connect string.
     */
    public static void main( String[] notused )
    {
        if ( notused.length < 4 )
        {
            usage();
            System.exit(0);
        }

        String baselineOwner = notused[0];
        String baselineName = notused[1];
        String repoConnStr = notused[2];
        String sourceConnStr = notused[3];

        Connection repConn = null;
        Connection srcConn = null;
        
        // Parse repository connect string and databases connect string into usernames,
        // passwords and jdbc connect strings
        String repUser = "sysman";
        String repPwd = "sysman";
        // A connect string may end in ":user/password"; the last slash and the colon before it
        // split it, so "h:1521:orcl:scott/tiger" yields user scott, password tiger and
        // "h:1521:orcl". Without a slash the built-in credentials are used.
        int slashPos = repoConnStr.lastIndexOf("/");
        if ( slashPos != -1 )
        {
            // If the string has a slash but no colon before it, the connect string becomes empty.
            int colPos = repoConnStr.lastIndexOf(":", slashPos);
            repUser = repoConnStr.substring(colPos+1, slashPos);
            repPwd = repoConnStr.substring(slashPos+1);
            repoConnStr = (colPos == -1) ? "" : repoConnStr.substring(0, colPos);
        }

        String dbUser = "system";
        String dbPwd = "manager";
        slashPos = sourceConnStr.lastIndexOf("/");
        if ( slashPos != -1 )
        {
            int colPos = sourceConnStr.lastIndexOf(":", slashPos);
            dbUser = sourceConnStr.substring(colPos+1, slashPos);
            dbPwd = sourceConnStr.substring(slashPos+1);
            sourceConnStr = (colPos == -1) ? "" : sourceConnStr.substring(0, colPos);
        }
        
        // Connect to the two databases
        try
        {
            // dbConnStr records which connection was being opened, so the error message names the
            // database that failed.
            String dbConnStr = null;
            try
            {
                dbConnStr = repoConnStr;
                repConn = openConnection(repoConnStr, repUser, repPwd, "normal");

                dbConnStr = sourceConnStr;
                srcConn = openConnection(sourceConnStr, dbUser, dbPwd, "normal");
            }
            catch (Exception e)
            {
                System.out.println("\n \n - Caught exception when opening connection to DB " + dbConnStr + ": {" + e + "}");
                System.exit(1);
            }

            // Get ID of the baseline (just for test)
            OracleCallableStatement blStmt = (OracleCallableStatement)repConn.prepareCall(s_getBLID);
            RAW blID;
            try
            {
                blStmt.registerOutParameter(1, OracleTypes.RAW);
                blStmt.setString(2, baselineName);
                blStmt.setString(3, baselineOwner);
                blStmt.execute();
                // The baseline GUID is read as RAW and passed to the processor as its string form.
                blID = blStmt.getRAW(1);
            }
            finally
            {
                JDBCUtil.close(blStmt);
            }

            // Create processor and process the capture
            CMCaptureProcessor cp = new CMCaptureProcessor(blID.stringValue(), null, repConn, srcConn);
            // The XSL root is read from the WEB_INF_ROOT system property, so it must be set with
            // -D when the test is launched.
            cp.setXSLRoot(System.getProperty("WEB_INF_ROOT"));
            cp.process();

            // Output version of newly captured baseline along with associated object names
            System.out.println("Baseline " + baselineName + ", version " + cp.getVersion());

            OracleCallableStatement objStmt = null;
            ResultSet rs = null;
            try
            {
                objStmt = (OracleCallableStatement)repConn.prepareCall(s_getBaselineVersionObj);
                objStmt.setRAW(1, blID);
                // The same version is bound twice so the query returns only objects active at
                // exactly that version: first_version <= v <= last_version.
                objStmt.setInt(2, cp.getVersion());
                objStmt.setInt(3, cp.getVersion());
                rs = objStmt.executeQuery();
                while ( rs.next() )
                {
                    // Filter out child objects (e.g. table columns)
                    int type = rs.getInt(1);
                    String typeName = CMProcessor.intTypeToMDAPIType(type);
                    String objName = rs.getString(3);
                    int firstVersion = rs.getInt(4);
                    // Schema-level types print as schema.name; other types print only when their
                    // name starts with CM_TEST, which limits the output to test objects.
                    if ( SpecListDescriptors.isSchemaType(type) )
                    {
                        System.out.println("  " + typeName + " " + rs.getString(2) + "." + objName + " [" + firstVersion + "]");
                    }
                    else
                    {
                        if ( objName.startsWith("CM_TEST") )
                        {
                            System.out.println("  " + typeName + " " + objName + " [" + firstVersion + "]");
                        }
                    }
                }
            }
            finally
            {
                JDBCUtil.close(rs);
                JDBCUtil.close(objStmt);
            }
        }
        catch (SQLException e)
        {
            System.out.println("Caught SQLException:");
            e.printStackTrace();
        }
        catch (Exception e)
        {
            System.out.println("Caught Exception:");
            e.printStackTrace();
        }
        finally
        {
            closeConnection(srcConn);
            closeConnection(repConn);
        }
    }

    private static void closeConnection(Connection conn)
    {
        if ( conn != null )
        {
            try
            {
                conn.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private static void usage()
    {
        System.out.println("Arguments:");
        System.out.println(" test_owner: Repository user owning the baseline specification");
        System.out.println(" test_name:  Name of the baseline specification");
        System.out.println(" repository_conn_string: host:port:sid for the repository");
        System.out.println(" source_conn_string: host:port:sid for the source database");
    }

    /**
     * The connect string is host:port:sid, and the thin-driver prefix is added here. The DBROLE
     * argument is ignored; "NORMAL" is always passed.
     */
    public static OracleConnection openConnection(String CONNECTSTRING,
                                                  String USERNAME,
                                                  String PASSWORD,
                                                  String DBROLE) throws Exception
    {
        Connection connection = null;
        CONNECTSTRING = "jdbc:oracle:thin:@" + CONNECTSTRING;

        // Load Oracle Driver
        try
        {
            // Loading the driver class registers it with DriverManager before a connection is
            // requested.
            java.lang.Class.forName ("oracle.jdbc.driver.OracleDriver");
        }
        catch (java.lang.ClassNotFoundException e)
        {
            System.out.println("CaptureBaselineJob: openConnection(): caught exception while loading oracle jdbc driver: '" + e +"'\n");
            throw new Exception("Could not load Oracle jdbc driver: " + e);
        }

        // Get new connection
        try
        {
            ConnectionFactory f = ConnectionFactory.getSharedFactory();
            connection = f.createConnection(CONNECTSTRING,USERNAME,PASSWORD,"NORMAL",false);
        }
        catch (SQLException e)
        {
            System.out.println("CaptureBaselineJob: goToSelectInstallations(): caught exception while getting database connection: '" + e +"'\n");
            System.out.println("CONNECTSTRING: " + CONNECTSTRING);
            throw new Exception("Could not get a connection to the repository: " + e);
        }
        // A null from the factory becomes an exception, so callers never receive a null
        // connection.
        if (connection == null)
        {
            throw new Exception("Could not get a connection to the database.");
        }
        return (OracleConnection)connection;
    }
    
    private static String s_getBLID =
        "begin ? := mgmt_cm.get_baseline_id(?, ?); end;";

    private static String s_getBaselineVersionObj =
        "select object_type, object_schema, object_name, first_version " +
        "from mgmt_cm_baseline_objects " +
        "where baseline_guid = ? " +
        "and first_version <= ? " +
        "and last_version >= ? " +  /* must be active at given version */
        "order by object_type, object_schema nulls first, object_name";
}
