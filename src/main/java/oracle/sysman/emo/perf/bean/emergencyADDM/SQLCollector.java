/*
 * Collects emergency diagnostic data from a target database on a worker thread and streams it as
 * XML fragments into a shared DataSource. resolveCredential must run first: it picks the
 * credential and SYSDBA flag that run later uses, and on failure reports to the DataSource and
 * marks it done. run connects under the given security context and reads the instance version and
 * cluster flag. That version decides which queries follow: optional hang chains, then rows from
 * DBSNMP.PRVT_EADDM or SYS.PRVT_RTADDM, each read through readClob and pushed to the DataSource.
 * Each return path of run, including after a caught exception, ends with done on the DataSource.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.io.LineNumberReader;
import java.sql.Connection;
import java.sql.ResultSet;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

class SQLCollector implements Runnable
{
    /**
     * Shared by all instances; also used by the static readClob.
     */
    private static Log4jLogger      s_log = Log4jLogger.getInstance(SQLCollector.class.getName());

    /**
     * Opened in run and closed in its finally block together with the last statement and result
     * set.
     */
    private Connection              m_conn = null;

    /**
     * Receives every progress marker, data fragment, error and completion signal this collector
     * produces.
     */
    private DataSource              m_ds = null;

    /**
     * Consulted only when no current login was supplied.
     */
    private EmergencyCredentialsBean m_credCache = null;

    /**
     * Preferred over any cached credential when non-null.
     */
    private EMCredential            m_currLogin = null;

    /**
     * Stays null until resolveCredential finds a credential; run connects with it.
     */
    private EMCredential            m_cred = null;

    private String                  m_connStr = null;

    private String                  m_targetName = null;

    private String                  m_targetType = null;

    /**
     * Reported to the consumer as is_sysdba Y or N once the connection succeeds.
     */
    private boolean                 m_isSYSDBA = false;

    /**
     * Installed on the running thread for the duration of run and cleared before it returns.
     */
    private EMSecurityContext       m_securityContext = null;


    /**
     * Only stores its arguments; resolveCredential must be called before run so that a credential
     * is in place.
     */
    SQLCollector( DataSource ds, String targetName, String targetType, EmergencyCredentialsBean credCache, EMCredential currLogin, String connStr, EMSecurityContext securityContext )
    {
        m_ds = ds;
        m_credCache = credCache;
        m_currLogin = currLogin;
        m_connStr = connStr;
        m_targetName = targetName;
        m_targetType = targetType;
        m_securityContext = securityContext;
    }


    /**
     * Returns true when a credential was found; when it returns false the DataSource has already
     * been marked done, so run should not be started. Order of preference: the current login, then
     * the cached SYSDBA reference, then the cached normal reference.
     */
    boolean resolveCredential()
    {
        if( m_currLogin != null ) {
            m_cred = m_currLogin;
            try {
                // Only a DBRole equal to sysdba, ignoring case, marks the login as SYSDBA; if the
                // attribute cannot be read the login is still used, with the flag left false.
                String role = new String( m_cred.getAttributeValue("DBRole") );
                if( role != null ) {
                    m_isSYSDBA = role.toLowerCase().equals("sysdba");
                }
            }
            catch( EMCredentialException e ) {
                s_log.warn( "Failed to determine sysdba role " + e.getMessage(), e );
            }
        }
        else if( m_credCache != null ) {
            EMCredentialReference credRef = null;

            // A cached SYSDBA reference wins over a normal one, and the flag is set even before
            // the credential itself is fetched.
            if( m_credCache.getSysdbaCred() != null ) {
                credRef = m_credCache.getSysdbaCred();
                m_isSYSDBA = true;
            }
            else if( m_credCache.getNormalCred() != null ) {
                credRef = m_credCache.getNormalCred();
            }

            if( credRef != null ) {
                try {
                    // Credential-set references are bound to this target's name before the
                    // credential is fetched from them.
                    if( credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET ) {
                        EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
                        refset.setTargetName(m_targetName);
                    }
                    m_cred = credRef.getCredential();
                }
                catch( Exception e ) {
                    // A fetch failure is reported as a stack and a connect no_credential error;
                    // m_cred stays null, so the check below also adds no_credential and finishes
                    // the DataSource.
                    m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));

                    s_log.warn("Failed to get db credential " + e.getMessage(), e);  

                    m_ds.addData("<connect>" +
                                     "<runtime_error id=\"no_credential\"><![CDATA[" +
                                     e.getMessage() + 
                                     "]]></runtime_error>" +
                                     "</connect>");
                }
            }
        }

        // Reached with null when there is no login and no cache, the cache holds neither
        // reference, or fetching failed.
        if( m_cred == null ) {
            if( s_log.isInfoEnabled() ) {
                s_log.info("No  credential for sql mode.");
            }

            m_ds.addError("<no_credential/>");
            m_ds.done();

            return false;
        }

        return true;
    }


    @Override
    public void run()
    {
        String sqltext = null;

        // Each stage is announced with addProgress before its work starts, so the consumer can
        // tell where a failure happened.
        m_ds.addProgress( "connect", "oms" );

        // validate connect string
        if( m_connStr == null ) {
            // A missing connection string ends the run before any connection attempt, reporting
            // both an error marker and a connect runtime_error.
            if( s_log.isInfoEnabled() ) {
                s_log.info("No connection string for sql mode.");
            }
            m_ds.addError("<no_connStr/>");
            m_ds.addData("<connect>" +
                             "<runtime_error id=\"no_connect_string\">No connection string</runtime_error>" +
                             "</connect>");
            m_ds.done();
            return;
        }

        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Installed first because the connection lookup on the next line reads from
            // EMSecurityContext.
            EMSecurityContext.setSecurityContext(m_securityContext);
            m_conn = DBConnectionUtil.getConnection(m_targetName, m_targetType, m_cred, EMSecurityContext.getConnection());
            m_ds.addData("<connect is_sysdba=\"" + (m_isSYSDBA ? "Y" : "N") + "\"/>" );
        }
        catch( Exception e ) {
            m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));

            s_log.warn( "Failed to make connection", e );
            // Cleared here because this path returns before the later finally block that clears it
            // otherwise.
            EMSecurityContext.clearSecurityContext();

            m_ds.addData("<connect>" +
                             "<runtime_error><![CDATA[" +
                             e.getMessage() +
                             "]]></runtime_error>" +
                             "</connect>");
            m_ds.done();
            return;
        }

        try {
            m_ds.addProgress( "basic", "oms" );
            // get database version
            sqltext = "SELECT i.version, p.value " + 
                      "FROM   V$INSTANCE i, " +
                      "       V$PARAMETER p " +
                      "WHERE  p.name = 'cluster_database' ";

            // One row is expected; column 2, the cluster_database value, is read with getBoolean
            // as the RAC flag, and with no row dbVersion stays null.
            stmt = (OraclePreparedStatement)m_conn.prepareStatement(sqltext);

            rs = stmt.executeQuery();
            String dbVersion = null;
            boolean isRac = false;
            if( rs.next() ) {
                dbVersion = rs.getString(1); 
                isRac = rs.getBoolean(2);
            }
            rs.close();
            stmt.close();

            // Reset after each query so the catch block attaches SQL text only when the failure
            // happened inside a query.
            sqltext = null;  // no sql involved

            // Without a version no routing is possible; returning here still runs the finally
            // block, which clears the context and closes the connection.
            if (dbVersion == null ){
                StringBuffer tmpBuffer = new StringBuffer();
                tmpBuffer.append("<basic>");
                tmpBuffer.append("<runtime_error>");
                tmpBuffer.append("Unable to get basic metadata information");
                tmpBuffer.append("</runtime_error>");
                tmpBuffer.append("</basic>");
                m_ds.addData(tmpBuffer.toString());
                m_ds.done();
                return;
            }

            m_ds.addData("<basic v=\"" + dbVersion + "\"" +
                         "></basic>");


            // Version strings beginning 10. or 11. take this branch; any other version reads
            // SYS.PRVT_RTADDM directly in the else branch.
            if( dbVersion.startsWith("10.") || dbVersion.startsWith("11.")) {
                // PRVT_EADDM package
                String  SCHEMA_NAME  = "DBSNMP";
                String  PACKAGE_NAME = "PRVT_EADDM";

                // For example 11.2.0.3.0 keeps DBSNMP.PRVT_EADDM, while 11.2.0.4.0 matches none of
                // these prefixes and switches to SYS.PRVT_RTADDM.
                if( !(dbVersion.startsWith("11.2.0.1.") ||
                      dbVersion.startsWith("11.2.0.2.") ||
                      dbVersion.startsWith("11.2.0.3.") ||
                      dbVersion.startsWith("11.1.") ||
                      dbVersion.startsWith("10.")) ) {
                    SCHEMA_NAME  = "SYS";
                    PACKAGE_NAME = "PRVT_RTADDM";
                }

                // hang analysis on RAC, or on 11.2.0.3 and above
                if( !dbVersion.startsWith("10.") &&
                    !(!isRac &&
                      (dbVersion.startsWith("11.1.")   ||
                       dbVersion.startsWith("11.2.0.1") ||
                       dbVersion.startsWith("11.2.0.2")))) {
                    m_ds.addProgress( "hangs", "oms" );
                    String procName = null;  
                    String blockers = null;
                    String hangInfo = null;
                    // On 11.1 the gv$process column is selected as program, otherwise as pname;
                    // both are aliased to pname in the query.
                    if( dbVersion.startsWith("11.1.") )
                        procName = "program";
                    else 
                        procName = "pname";
   
                    // On 11.1 blockers come from the chains rows; a bsid of '__' is what joining
                    // three null blocker fields with underscores yields, so those rows have no
                    // blocker. Later versions read gv$session_blockers with the same
                    // instance_sid_serial id format.
                    if( dbVersion.startsWith("11.1.") ) {
                        blockers = "  SELECT xmlelement(\"blockers\",xmlagg(xmlelement(\"m\",xmlattributes( " +
                                   "           sid as \"s\", bsid as \"b\" " +
                                   "         )))) as x  " +
                                   "  FROM   chains   " +
                                   "  WHERE  bsid <> '__' ";
    
                    }
                    else {
                        blockers = "  SELECT xmlelement(\"blockers\",xmlagg(xmlelement(\"m\",xmlattributes( " +
                                   "           (inst_id || '_' || sid || '_' || sess_serial#) as \"s\", " +
                                   "           (blocker_instance_id || '_' || blocker_sid || '_' || blocker_sess_serial#) as \"b\" " +
                                   "         )))) as x  " +
                                   "  FROM   gv$session_blockers   " +
                                   "  WHERE  blocker_sid is not null ";

                    }

                    // On 11.1 and 11.2.0.1.x an empty hang_info element is produced; otherwise
                    // each v$hang_info row is coded by type as 1 for Hang, 2 for Uninteresting
                    // Hang and 3 for anything else.
                    if( dbVersion.startsWith("11.1.") || dbVersion.startsWith("11.2.0.1.") ) {
                        hangInfo = " SELECT xmlelement(\"hang_info\") as x FROM dual ";
                    }
                    else {
                        hangInfo = " SELECT xmlelement(\"hang_info\",xmlagg(xmlelement(\"a\",xmlattributes( " +
                                   "        decode(a.hang_type, 'Hang', 1, 'Uninteresting Hang', 2, 3) as \"t\", " +
                                   "        a.IGNORED_HANG as \"i\", " +
                                   "        a.RESOLUTION_ATTEMPTED as \"r\", " +
                                   "        a.RESOLUTION_STATUS as \"s\", " +
                                   "        a.VICTIM_INSTANCE || '_' || a.VICTIM_SESSION_ID || '_' || a.VICTIM_SERIAL# as \"sid\", " +
                                   "        a.FATAL_BACKGROUND as \"f\" " +
                                   "        )))) as x " +
                                   " FROM v$hang_info a ";
                    }

                    // Each of the three XML subqueries yields one aggregated row, so the cross
                    // join returns a single hangs element as a CLOB; session and blocker ids share
                    // the instance_sid_serial form so the consumer can match them.
                    sqltext = "WITH   chains as ( " +
                              "  SELECT w.instance || '_' || w.sid || '_' || w.SESS_SERIAL# as sid, " +
                              "         w.BLOCKER_INSTANCE || '_' || w.BLOCKER_SID " +
                              "               || '_' || w.BLOCKER_SESS_SERIAL# as bsid, " +
                              "         w.osid, " +
                              "         decode(w.in_wait, 'TRUE', w.wait_event_text, 'CPU') as event, " +
                              "         w.IN_WAIT_SECS, " +
                              "         p."+procName+" as pname, " + 
                              "         decode(p.background, '1', 'N', 'Y') as fg " + 
                              "  FROM   v$wait_chains w, gv$process p " +
                              "  WHERE  p.inst_id = w.instance " +
                              "    AND  p.pid = w.pid " +
                              "  ), " +
                              "  chains_xml as ( " +
                              "  SELECT xmlelement(\"sessions\",xmlagg(xmlelement(\"m\",xmlattributes( " +
                              "           sid as \"s\", " +
                              "           osid as \"o\", " +
                              "           event as \"e\", " +
                              "           in_wait_secs as \"t\", " +
                              "           pname as \"p\", " +
                              "           fg as \"f\" " +
                              "         )))) as x " +
                              "  FROM   chains " +
                              "  ), " +
                              "  blockers as ( " +
                              blockers +
                              " ), " +
                              "  hang_info as ( " +
                              hangInfo +
                              " ) " +
                              " SELECT xmlelement(\"hangs\", c.x, b.x, h.x).getclobval() " +
                              " FROM   chains_xml c, blockers b, hang_info h";

                    stmt = (OraclePreparedStatement)m_conn.prepareStatement(sqltext);
                    rs = stmt.executeQuery();
     
                    // Only the first row is read, as the query aggregates everything into one.
                    if( rs.next() ) {
                        String clob = readClob(rs, 1);
                        m_ds.addData(clob);
                    }

                    rs.close();
                    stmt.close();
                    sqltext = null;  // no sql involved
                }

                // check if eaddm package exists
                m_ds.addProgress( "prvt_eaddm", "oms" );

                // Owner and package name are spliced into the SQL from the two constants chosen
                // above; a count above zero means the GETDATA procedure exists there.
                sqltext = "SELECT count(*) " +
                          "FROM   SYS.DBA_PROCEDURES " +
                          "WHERE OWNER='" + SCHEMA_NAME +
                          "'  AND OBJECT_NAME='" + PACKAGE_NAME +
                          "'  AND PROCEDURE_NAME='GETDATA' ";

                s_log.debug(sqltext);

                stmt = (OraclePreparedStatement)m_conn.prepareStatement(sqltext); 

                rs = stmt.executeQuery();
                boolean packageExists = false;
                if( rs.next() ) {
                    packageExists = (rs.getInt(1) > 0);
                }

                rs.close();
                stmt.close();
                sqltext = null;  // no sql involved

    
                if( packageExists ) {

                    m_ds.addData("<prvt_eaddm/>");
                    
                    m_ds.addProgress( "report_metadata", "oms" );

                    // A fetch size of 1 makes each row come back as soon as the database produces
                    // it instead of waiting to fill a batch.
                    sqltext = "SELECT * " +
                              "FROM TABLE(" + SCHEMA_NAME + "." + PACKAGE_NAME + ".getData(?,?))";
 
                    stmt = (OraclePreparedStatement)m_conn.prepareStatement(sqltext);
 
                    stmt.setFetchSize(1);
                    stmt.setInt(1, 0);
                    stmt.setInt(2, 5);
 
                    rs = stmt.executeQuery();
    
                    // Cancellation is checked before fetching and again after handling each row,
                    // so a cancel raised during addData or a sleep stops the loop before the next
                    // fetch.
                    while( rs.next() && !m_ds.isCanceled() ) {
                        String clob = readClob(rs, 1);
                        // readClob never returns null, so the prefix test needs no null check
                        // here.
                        if( clob.startsWith("sleep,") ) {
                            m_ds.addData("<oms>" + clob + "</oms>");
                            // For sleep, 3 the text after six characters trims to 3 and the thread
                            // sleeps 3000 ms; sleep,20 is capped at 5000 ms; unparsable text
                            // reports a runtime_error and keeps the default of 5 seconds; zero or
                            // negative skips the sleep.
                            int secs = 5;
 
                            try {
                                secs = Integer.parseInt(clob.substring(6).trim());
                            }
                            catch( Exception ee ) {
                                m_ds.addData("<runtime_error><![CDATA[" +
                                             ee.getMessage() +
                                             "]]></runtime_error>");
                            }
 
                            if( secs > 0 ) {
                                Thread.sleep(Math.min(1000*secs, 5000)); 
                            }
                        }
                        else  {
                            m_ds.addData(clob);
                        }
 
                        if( m_ds.isCanceled() ) {
                            break;
                        }
                    }
                }
                else {
                    // A missing package is reported inside a prvt_eaddm element and the run still
                    // ends normally with done.
                    StringBuffer tmpBuffer = new StringBuffer();
                    tmpBuffer.append("<prvt_eaddm>");
                    tmpBuffer.append("<runtime_error>");
                    tmpBuffer.append("Package " + SCHEMA_NAME + "." + PACKAGE_NAME + " is not found");
                    tmpBuffer.append("</runtime_error>");
                    tmpBuffer.append("</prvt_eaddm>");
                    m_ds.addData(tmpBuffer.toString());
                }
            }
            else {
                // newer releases: report data comes from sys.prvt_rtaddm
                m_ds.addProgress( "report_metadata", "oms" );

                // No existence check is made on this path; each row's XML is concatenated into one
                // CLOB, and the call takes a third argument, 1.
                sqltext = "SELECT xmlconcat(column_value).getclobval() " +
                          " FROM TABLE(sys.prvt_rtaddm.getData(?,?,?))";

                stmt = (OraclePreparedStatement)m_conn.prepareStatement(sqltext);

                stmt.setFetchSize(1);
                stmt.setInt(1, 0);
                stmt.setInt(2, 5);
                stmt.setInt(3, 1);

                rs = stmt.executeQuery();

                while( rs.next() && !m_ds.isCanceled() ) {
                    String clob = readClob(rs, 1);
                    m_ds.addData(clob);

                    if( m_ds.isCanceled() ) {
                        break;
                    }
                }
            }
        }
        catch( Exception e ) {
            // Any failure, including an interrupted sleep, is logged, reported with the failing
            // SQL when known, and cancels the DataSource; done still follows after the finally
            // block.
            s_log.warn( "SQLCollector encounters exception.", e );

            if( sqltext == null )
                m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e));
            else
                m_ds.addRuntimeExceptionStack(DataSource.getMessageFromException(e) + "\n\n" +  sqltext.toString());

            m_ds.cancel();
        }
        finally {
            // Runs on every path after connecting, including the early return when the version is
            // missing.
            EMSecurityContext.clearSecurityContext();
            JDBCUtil.close(m_conn, stmt, rs);
        }

        m_ds.done();
    }


    /**
     * Reads the CLOB line by line and appends a newline after each line, so line breaks come back
     * as newlines and non-empty text ends with one. Any error is logged and the text read so far
     * is returned, which is empty if the column could not be read at all.
     */
    private static String readClob(ResultSet rs, int index)
    {
        StringBuffer sb = new StringBuffer();
        CLOB clob = null;
        LineNumberReader lnr = null;
        try {
            clob = (CLOB)rs.getClob(index);
            lnr = new LineNumberReader(clob.getCharacterStream());
            String line;
            while( (line = lnr.readLine()) != null ) {
                sb.append(line);
                sb.append("\n");
            }
        }
        catch( Exception e ) {
            s_log.severe(e.getMessage(), e);
        }
        finally {
            try {
                if( lnr != null )
                    lnr.close();
            }
            catch( Exception e ) {
                s_log.severe(e.getMessage(), e);
            }
            try {
                // Temporary CLOBs are freed here once read; other CLOBs are left as they are.
                if( clob != null && clob.isTemporary() )
                    clob.freeTemporary();
            }
            catch( Exception e ) {
                s_log.severe(e.getMessage(), e);
            }
        }

        return sb.toString();
    }
}
