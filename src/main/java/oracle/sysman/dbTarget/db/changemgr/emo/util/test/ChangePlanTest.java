package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.cpapi.ApplyChangeItemResult;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorSettings;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMChangePlanProcessor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ChangePlanTest
{
    /**
     * Six arguments are required. A seventh gives the test name and turns on harness mode, which
     * skips target setup and the mapped-schema pass.
     */
    public static void main( String[] notused )
    {
        if ( notused.length < 6 )
        {
            usage();
            System.exit(0);
        }
        
        String reposHPS = notused[0];
        // The owner is upper-cased to match the stored change_plan_owner value, while the plan
        // name is matched exactly as given.
        String cpOwner = notused[1].toUpperCase();
        String cpName = notused[2];
        String targetName = notused[3];
        String targetHPS = notused[4];
        String synchName = notused[5];

        String testName = "cptest";
        boolean testHarnessMode = false;
        if ( notused.length > 6 )
        {
            testName = notused[6];
            testHarnessMode = true;
        }
        
        Connection reposConn = null;
        Connection targetConn = null;

        try
        {
            // The log file is written to LOG_LOCATION/<testName>.log, so that system property must
            // be set.
            FileWriter fw = new FileWriter(System.getProperty("LOG_LOCATION") + "/" + testName + ".log");

            // Parse user/password from host:port:sid[:user/password]
            String reposUser = getUsername(reposHPS);
            String reposPwd = getPassword(reposHPS);
            if ( reposUser == null )
            {
                reposUser = "SYSMAN";
            }
            else
            {
                reposUser = reposUser.toUpperCase();
            }
            if ( reposPwd == null )
            {
                reposPwd = "sysman";
            }
            String targetUser = getUsername(targetHPS);
            String targetPwd = getPassword(targetHPS);
            if ( targetUser == null )
            {
                targetUser = "SYSTEM";
            }
            else
            {
                targetUser = targetUser.toUpperCase();
            }
            if ( targetPwd == null )
            {
                targetPwd = "manager";
            }

            // Strip passwords
            reposHPS = stripCreds(reposHPS);
            targetHPS = stripCreds(targetHPS);
            
            // Get connection for repos DB and locate change plan
            int changePlanID = 0;
            RAW targetID = null;
            try
            {
                reposConn = CaptureTest.openConnection(reposHPS, reposUser, reposPwd, "normal");
            }
            catch (Exception e)
            {
                fw.write("Exception while creating repository connection: " + e.toString());
                fw.close();
                throw e;
            }
            OraclePreparedStatement stmt = null;
            OracleResultSet rs = null;
            try
            {
                stmt = (OraclePreparedStatement)reposConn.prepareStatement("select change_plan_id from mgmt_cm_change_plans where change_plan_owner = ?   and change_plan_name = ?");
                stmt.setString(1, cpOwner);
                stmt.setString(2, cpName);
                rs = (OracleResultSet)stmt.executeQuery();
                // A missing change plan ends the run here, after writing to the log, and no
                // synchronization is created.
                if ( rs.next() )
                {
                    changePlanID = rs.getInt(1);
                }
                else
                {
                    fw.write("Could not find change plan " + cpOwner + "." + cpName);
                    fw.close();
                    System.exit(0);
                }
                // The first result set and statement are closed before they are reassigned;
                // otherwise only the second pair would be closed in finally.
                if ( rs != null )
                {
                    rs.close();
                }
                if ( stmt != null )
                {
                    stmt.close();
                }

                /* Find target for test */
                stmt = (OraclePreparedStatement)reposConn.prepareStatement("select target_guid from mgmt_targets where target_name = ?   and target_type = 'oracle_database'");
                stmt.setString(1, targetName);
                rs = (OracleResultSet)stmt.executeQuery();
                if ( rs.next() )
                {
                    targetID = rs.getRAW(1);
                }
                else
                {
                    fw.write("Could not find target " + targetName);
                    fw.close();
                    System.exit(0);
                }
            }
            catch (SQLException se)
            {
                fw.write("SQLException while getting change plan and target IDs: " + se.toString());
                fw.close();
                throw se;
            }
            finally
            {
                try
                {
                    if ( rs != null )
                    {
                        rs.close();
                    }
                    if ( stmt != null )
                    {
                        stmt.close();
                    }
                }
                catch (SQLException se) {}
            }
            
            // createSynch first deletes any synchronization with this name, so repeated runs with
            // the same name replace it.
            RAW synchID = null;
            try
            {
                synchID = createSynch(reposConn, synchName, targetID, "Synchronization for change plan " + cpName, changePlanID);
            }
            catch (SQLException se)
            {
                fw.write("SQLException while creating synchronization: " + se.toString());
                fw.close();
                throw se;
            }
        
            try
            {
                targetConn = CaptureTest.openConnection(targetHPS, targetUser, targetPwd, "normal");
            }
            catch (Exception e)
            {
                fw.write("Exception while creating target connection: " + e.toString());
                fw.close();
                throw e;
            }

            // ********************************************
            // Process the change plan against the target
            
            // For this basic test we'll just create tables that will be deleted and
            // then recreated from the object definitions.  (We only do this the first
            // time around, we assume the target metadata is set correctly for subsequent
            // test runs.)
            Statement dmlStmt = null;
            
            // Tables are rebuilt only outside harness mode. cpapi_test1 is dropped and not
            // recreated, and test2/test3 are recreated empty, giving the plan a known starting
            // state.
            if ( !testHarnessMode )
            {
                try
                {
                    dmlStmt = targetConn.createStatement();
                    dropTable(dmlStmt, "scott.cpapi_test1");
                    dropTable(dmlStmt, "scott.cpapi_test2");
                    dropTable(dmlStmt, "scott.cpapi_test3");
                    dmlStmt.execute("create table scott.cpapi_test2 (c1 number, constraint cpapi_test2_pk primary key (c1)) organization index");
                    dmlStmt.execute("create table scott.cpapi_test3 (c1 number)");
                }
                catch (SQLException se)
                {
                    fw.write("SQLException creating target metadata for scott");
                    fw.close();
                    throw se;
                }
                finally
                {
                    JDBCUtil.close(dmlStmt);
                }
            }

            processChangePlan(changePlanID, reposConn, targetConn, synchID, fw, testHarnessMode);

            // ********************************************
            // Test using a target mapped to a different schema name
            if ( !testHarnessMode )
            {
                // Delete the old synch and create a new one
                try
                {
                    synchID = createSynch(reposConn, synchName + "_MAPPED", targetID, "Mapped synchronization for change plan " + cpName, changePlanID);
                }
                catch (SQLException se)
                {
                    fw.write("SQLException while creating synchronization: " + se.toString());
                    fw.close();
                    throw se;
                }

                // Add schema map entry
                String addMapSQL = "begin mgmt_cm.add_schema_map_entry( ?, ?, ?); end;";
                OracleCallableStatement call = null;
                try
                {
                    call = (OracleCallableStatement)reposConn.prepareCall(addMapSQL);
                    call.setRAW(1, synchID);
                    call.setString(2, "SCOTT_MAPPED");
                    call.setString(3, "SCOTT");
                    call.execute();
                }
                catch (SQLException se)
                {
                    fw.write("Exception while creating schema map entry: " + se.toString());
                    fw.close();
                    throw se;
                }
                finally
                {
                    // call is null here if prepareCall threw before the try body assigned it.
                    if ( call != null )
                    {
                        call.close();
                    }
                }

                try
                {
                    dmlStmt = targetConn.createStatement();
                    // Drop the user first so that creating it does not fail if it already exists
                    try
                    {
                        dmlStmt.execute("drop user scott_mapped cascade");
                    }
                    catch (SQLException se)
                    {
                        // Error 1918 means the user does not exist; it is ignored so the first run
                        // can continue past the drop.
                        if ( se.getErrorCode() != 1918 )  // ignore "user does not exist" errors
                        {
                            throw se;
                        }
                    }
                    dmlStmt.execute("create user scott_mapped identified by scott_mapped");
                    dmlStmt.execute("grant connect, resource to scott_mapped");
                    dmlStmt.execute("create table scott_mapped.cpapi_test2 (c1 number, constraint cpapi_test2_pk primary key (c1)) organization index");
                    dmlStmt.execute("create table scott_mapped.cpapi_test3 (c1 number)");
                }
                catch (SQLException se)
                {
                    fw.write("SQLException creating target metadata for scott_mapped");
                    fw.close();
                    throw se;
                }
                finally
                {
                    JDBCUtil.close(dmlStmt);
                }

                processChangePlan(changePlanID, reposConn, targetConn, synchID, fw, testHarnessMode);
            }

            fw.close();
        }
        catch (Exception e)
        {
            // Each failure path has already written to the log and closed it before rethrowing, so
            // only the stack trace is printed here.
            e.printStackTrace(System.err);
            System.exit(0);
        }
        finally   // repos and target connections
        {
            try
            {
                if ( reposConn != null )
                {
                    reposConn.close();
                }
                if ( targetConn != null )
                {
                    targetConn.close();
                }
            }
            catch (SQLException se) {}
        }
    }

    /**
     * Deletes any synchronization with the same name, builds a scope spec from the plan's change
     * items, creates the synchronization, adds version 1 and marks it with state 2.
     */
    private static RAW createSynch(Connection reposConn, String synchName, RAW targetID, String desc, int changePlanID)
        throws SQLException
    {
        PreparedStatement dmlStmt = null;
        try
        {
            dmlStmt = reposConn.prepareStatement("delete from mgmt_cm_synchronizations where synch_name = ?");
            dmlStmt.setString(1, synchName);
            dmlStmt.execute();
        }
        finally
        {
            if ( dmlStmt != null )
            {
                dmlStmt.close();
            }
        }
        RAW synchID = null;
        OracleCallableStatement call = null;
        try
        {
            // Create new scope spec
            RAW ssID = null;
            // The scope spec numeric arguments are passed unchanged to create_scope_spec.
            String creSSSQL = "begin ? := mgmt_cm.create_scope_spec( 0, 0, 0, 262144 ); end;";
            call = (OracleCallableStatement)reposConn.prepareCall(creSSSQL);
            call.registerOutParameter(1, OracleTypes.RAW);
            call.execute();
            ssID = call.getRAW(1);
            call.close();

            // Add items from change plan to scope spec
            String addSSObj = "begin mgmt_cm.add_scope_name( ?, ?, ?, ? ); end;";
            call = (OracleCallableStatement)reposConn.prepareCall(addSSObj);
            Statement cpQuery = null;
            ResultSet rs = null;
            try
            {
                cpQuery = reposConn.createStatement();
                rs = cpQuery.executeQuery("select object_name, object_type, object_schema from mgmt_cm_c_p_chng_items where change_plan_id = " + changePlanID);
                while ( rs.next() )
                {
                    String objName = rs.getString(1);
                    int objType = rs.getInt(2);
                    String objSchema = rs.getString(3);
                    // A single callable statement is reused for every change item; clearParameters
                    // resets the previous row's binds.
                    call.clearParameters();
                    call.setRAW(1, ssID);
                    call.setString(2, objName);
                    call.setInt(3, objType);
                    call.setString(4, objSchema);
                    call.execute();
                }
            }
            finally
            {
                if ( rs != null )
                {
                    rs.close();
                }
                if ( cpQuery != null )
                {
                    cpQuery.close();
                }
            }
            call.close();
            
            // Create new synch
            String creSynchSQL = "begin ? := mgmt_cm.create_synchronization( ?, ?, ?, ?, ?, ?, ?, ?, ? ); end;";
            call = (OracleCallableStatement)reposConn.prepareCall(creSynchSQL);
            call.registerOutParameter(1, OracleTypes.RAW);
            call.setString(2, synchName);
            call.setString(3, "SYSMAN");
            call.setRAW(4, ssID);
            call.setString(5, "C");
            call.setNull(6, OracleTypes.RAW);
            call.setInt(7, 0);
            call.setRAW(8, targetID);
            call.setString(9, desc);
            call.setInt(10, changePlanID);
            call.execute();
            synchID = call.getRAW(1);
            call.close();

            // Add synch version
            String addSynchVersionSQL = "begin ? := mgmt_cm.add_synchronization_version( ?, ? ); end;";
            call = (OracleCallableStatement)reposConn.prepareCall(addSynchVersionSQL);
            call.registerOutParameter(1, OracleTypes.INTEGER);
            call.setRAW(2, synchID);
            // Only version 1 is expected for a freshly created synch; any other number ends the
            // program.
            call.setInt(3, 1);
            call.execute();
            int synchVersion = call.getInt(1);
            call.close();
            if ( synchVersion != 1 )
            {
                System.out.println("Unexpected synch version: " + synchVersion);
                System.exit(0);
            }

            // Set the state of the new synch version so it is available for use
            String setVersionState = "update mgmt_cm_synch_versions set version_state = 2 where synch_guid = ? and synch_version = 1";
            // This is a plain UPDATE run through prepareCall; it uses no out parameters and relies
            // on the caller's commit behaviour.
            call = (OracleCallableStatement)reposConn.prepareCall(setVersionState);
            call.setRAW(1, synchID);
            call.execute();
        }
        finally
        {
            // call is closed on every path. Closes inside the try leave it non-null, so a repeated
            // close depends on the driver tolerating it.
            if ( call != null )
            {
                call.close();
            }
        }
        return synchID;
    }
    
    private static void processChangePlan(int changePlanID, Connection reposConn, Connection targetConn, RAW synchID,
                                          FileWriter fw, boolean testHarnessMode)
        throws SQLException, Exception
    {
        try
        {
            // Use default XML Accessor settings
            XMLAccessorSettings xacImpl = new XMLAccessorSettings();
            xacImpl.setXslRoot(System.getProperty("WEB_INF_ROOT"));
            
            CMChangePlanProcessor cmp =
                new CMChangePlanProcessor(changePlanID, null, reposConn, targetConn, xacImpl, Locale.getDefault());
            cmp.setSynchID(synchID);
            cmp.process();

            Vector cpResults = cmp.getChangeItemResults();
            if ( (cpResults == null) || (cpResults.size() <= 0) )
            {
                fw.write("No results found from processing change plan.\n");
            }
            else
            {
                fw.write("Results of processing change plan:\n");
                ApplyChangeItemResult cir;
                for ( int i = 0; i < cpResults.size(); i++ )
                {
                    cir = (ApplyChangeItemResult)cpResults.elementAt(i);
                    // Outside harness mode the results are written with toString(true); harness
                    // mode passes false. Results are separated by dashes, with none after the last
                    // one.
                    fw.write(cir.toString(!testHarnessMode) + "\n");
                    if ( i < (cpResults.size() - 1) )
                    {
                        fw.write("----------------------\n");
                    }
                }
            }
        }
        catch (SQLException se)
        {
            fw.write("SQLException while processing change plan: " + se.toString());
            fw.close();
            throw se;
        }
        catch (Exception e)
        {
            fw.write("Exception while processing change plan: " + e.toString());
            fw.close();
            throw e;
        }
    }

    /**
     * Removes the text after the last colon when a slash is present, so "h:1521:orcl:u/p" becomes
     * "h:1521:orcl". Without a slash the string is returned unchanged.
     */
    private static String stripCreds( String hps )
    {
        int slashpos = hps.indexOf("/");
        if ( slashpos != -1 )
        {
            int lastColon = hps.lastIndexOf(":");
            hps = (lastColon == -1) ? "" : hps.substring(0, lastColon);
        }
        return hps;
    }
    
    private static void dropTable( Statement stmt, String table )
        throws SQLException
    {
        try
        {
            // The table name is concatenated straight into the DDL, so callers must pass a literal
            // identifier.
            stmt.execute("drop table " + table);
        }
        catch (SQLException se)
        {
            // Ignore ORA-00942 (table or view does not exist)
            if ( se.getErrorCode() != 942 )
            {
                throw se;
            }
        }
    }
    
    /**
     * Builds a thin URL in host:port/sid form from host:port:sid[:...]. It returns null unless the
     * string has a host and two colons in order.
     */
    private static String getURL( String hps )
    {
        String url = null;
        if ( hps != null )
        {
            int colon1 = hps.indexOf(":");
            int colon2 = hps.indexOf(":", colon1+1);
            int colon3 = hps.indexOf(":", colon2+1);
            if ( (colon1 > 0) && (colon2 > colon1) )
            {
                String host = hps.substring(0, colon1);
                String port = hps.substring(colon1+1, colon2);
                String sid;
                if ( colon3 > colon2 )
                {
                    sid = hps.substring(colon2+1, colon3);
                }
                else
                {
                    sid = hps.substring(colon2+1);
                }
                              
                url = "jdbc:oracle:thin:@" + host + ":" + port + "/" + sid;
            }
        }
        return url;
    }

    /**
     * Returns the text between the colon before the last slash and that slash, or null when there
     * is no slash.
     */
    private static String getUsername( String hps )
    {
        String username = null;
        int slashPos = hps.lastIndexOf("/");
        if ( slashPos != -1 )
        {
            int colPos = hps.lastIndexOf(":", slashPos);
            username = hps.substring(colPos+1, slashPos);
        }
        return username;
    }

    /**
     * Returns everything after the last slash, so a password may contain colons but not a slash.
     */
    private static String getPassword( String hps )
    {
        String pwd = null;
        int slashPos = hps.lastIndexOf("/");
        if ( slashPos != -1 )
        {
            pwd = hps.substring(slashPos+1);
        }
        return pwd;
    }
    
    private static void usage()
    {
        System.out.println("Usage: ChangePlanTest repos-host:port:sid cp-owner cp-name target-db-name target-host:port:sid synch-name [test-name]");
    }
}
