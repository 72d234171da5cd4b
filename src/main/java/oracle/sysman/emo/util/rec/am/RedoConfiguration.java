/*
 * Sets up redo transport from a client database to one or more RA targets, run as a job procedure
 * step. execute checks the target, opens a connection and, for a database whose role names neither
 * primary nor standby, updates the DG_CONFIG of the log archive config. It then calls
 * updateLogArchiveDest, which picks a destination id for each RA, writes and enables those
 * destinations, and may set, create or update the redo transport user. One EMConnection is passed
 * through every helper, and execute closes it at the end. Progress is written to the job output
 * through writeOutput.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBMSOutput;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.ha.lad.LogArchConfig;
import oracle.sysman.emo.util.ha.lad.LogArchDest;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * A DP to set up redo transport between the client database and the AMDB targets.
 */

public class RedoConfiguration extends BaseDP implements Function
{
  //-------------------------------------------------------------------
  // Member variables
  //-------------------------------------------------------------------
  private static final EMLogger m_logger = new EMLogger(RedoConfiguration.class);
  /**
   * Returns INACTIVE destination ids; the bound value is the wanted count plus one because rownum
   * < n yields at most n-1 rows.
   */
  private static final String GET_FIRST_AVAIL_DEST =
      "select * from (select dest_id from v$archive_dest where status='INACTIVE') where rownum < ?";
  /**
   * Finds a destination whose DESTINATION already equals an RA connect descriptor, so an existing
   * entry is reused rather than duplicated.
   */
  private static final String GET_EXISTING_DEST =
      "select dest_id from v$archive_dest where destination=?";
  private static final String GET_REDO_TRANSPORT_USER =
      "select value from v$parameter where name='redo_transport_user'";
  /**
   * ALTER SYSTEM cannot take a bind variable, so the bound user name is checked by
   * DBMS_ASSERT.SIMPLE_SQL_NAME before being joined into the statement.
   */
  private static final String SET_REDO_TRANSPORT_USER =
      "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET REDO_TRANSPORT_USER=' || DBMS_ASSERT.SIMPLE_SQL_NAME(?); END;";

  //-------------------------------------------------------------------
  // Public Methods
  //-------------------------------------------------------------------

  /**
   * Executes a procedure step.
   * @param execContext    Holds all information about the entity this procedure is executing on.
   * @param arglist        The list of arguments passed to this procedure step.
   * @return               Object. Optional Context Object that is available to the DP for subsequent
   *                        steps within the same, sequential job execution.  May be null.
   * @throws ProcedureException Throws this exception if the procedure fails because of invalid inputs
   *                       or other reason.
   */
  public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
  {
    // The context must be set first, because writeOutput and m_resourceBundle in the later steps
    // depend on it.
    m_logger.debug("RedoConfiguration:execute()");
    setExecutionContext(execContext);
    EMConnection targetConn = null;

    try
    {
      writeOutput(RecUtils.getHeader());

      // Only the first argument is read, and it must be a Target; a null arglist skips all work
      // and still prints header and footer.
      if(arglist != null && !(arglist[0] instanceof Target))
      {
        m_logger.error("RedoConfiguration:execute() Insufficient number of arguments or invalid arguments passed.");
        throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
      }

      Target dbTarget = (arglist != null) ? (Target) arglist[0] : null;

      if (dbTarget != null)
      {
        // Checked before any connection is opened, so a target flagged this way fails at once with
        // a fixed message.
        String failRedoStep = getTargetScalarValue(dbTarget, "FAIL_SET_REDO_STEP");
        if (Boolean.parseBoolean(failRedoStep))
        {
          throw new ProcedureException("Redo cannot be setup as sqlnet.ora is not updated with the valid WALLET_LOCATION. Please fix the sqlnet.ora and then retry the procedure.");
        }

        m_logger.debug("RedoConfiguration:execute() target=" + dbTarget.getName());
        String     targetName = null;
        String     targetType = null;
        targetName = dbTarget.getName();
        targetType = dbTarget.getType();

        Map credsMap = dbTarget.getCredentials();
        EMCredentialReference dbCredRef = (EMCredentialReference)credsMap.get("dbCreds");

        if (dbCredRef != null)
        {
          EMCredentialReference.CredReferenceType credRefType = dbCredRef.getCredReferenceType();

          // A credential-set reference is bound to this target's name and type so that it resolves
          // the right credentials when the connection is created.
          if (credRefType ==
             EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
          {
            EMCredentialReferenceForCredSet
            credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
            credRefSet.setTargetName(targetName, targetType);
          }
        }
        else
        {
          m_logger.debug("RedoConfiguration:execute() unable to retrieve db credentials");
        }
        // Open a connection to the monitored database
        targetConn = createTargetConnection(targetName, targetType, dbCredRef);

        String role       = getTargetScalarValue(dbTarget, "DB_ROLE");
        String shipRedo   = getTargetScalarValue(dbTarget, "DO_SEND_REDO");

        // Role tests are case-insensitive substring matches, so a role such as "Physical Standby"
        // prints the standby message.
        if (! role.toLowerCase().contains("standby"))
        {
          writeOutput(MessageFormat.format(m_resourceBundle.getString("SET_LOG_ARCHIVE_DEST"), new String[] {targetName, targetType}));
        }
        else
        {
          writeOutput(m_resourceBundle.getString("LAD_STANDBY"));
        }

        //Update Log arch configuration.
        String clientdbUniqueName = getTargetScalarValue(dbTarget, "DB_UNIQUE_NAME");
        // The DG_CONFIG update is skipped for any role that contains primary or standby;
        // updateLogArchiveDest applies the same test before it writes destinations.
        if (! (role.toLowerCase().contains("primary") ||
                 role.toLowerCase().contains("standby")))
        {
          updateLogArchiveConfig(targetConn, dbTarget, clientdbUniqueName);
        }
        //Update Log Archive Dest.
        String setRedoTransportUser = getTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER");
        String version = getTargetScalarValue(dbTarget, "DB_VERSION");

        // SET_REDO_TRANSPORT_USER is parsed with Boolean.parseBoolean, so any value other than
        // "true" (ignoring case), null included, means false.
        updateLogArchiveDest(targetConn, role, dbTarget, Boolean.parseBoolean(setRedoTransportUser),
            version, shipRedo);
      }
    }
    catch (SQLException se)
    {
      // Every failure is logged, echoed to the job output and rethrown as ProcedureException
      // carrying only the message, so the step is marked as failed.
      m_logger.error(se.getMessage());
      writeOutput(se.toString());
      throw new ProcedureException(se.getMessage());
    }
    catch(Exception e)
    {
      m_logger.error(e.getMessage());
      writeOutput(e.toString());
      throw new ProcedureException(e.getMessage());
    }
    finally
    {
      // Runs on success and on failure, so the connection is always released and the footer always
      // follows the header.
      JDBCUtil.close(targetConn);
      writeOutput(RecUtils.getFooter());
    }

    return null;
  }

  /**
   * to update log arch dest with RA details.
   * Configures the log archive  with an alternate link, defer or enable the state based on the user option
   * @param targetConn
   * @param role
   * @param dbTarget
   * @param setRedoTransportUser
   * @param version
   * @param shipRedo
   * @throws EMCredentialException
   * @throws SQLException
   */
  private void updateLogArchiveDest(EMConnection targetConn, String role, Target dbTarget,
      boolean setRedoTransportUser, String version, String shipRedo)
      throws EMCredentialException, SQLException
  {
    m_logger.debug("RedoConfiguration:updateLogArchiveDest()");
    boolean               foundExistingDest = false;
    // The RA list comes from amdbTarget; only when that list is missing or empty does
    // stbyamdbTarget serve instead.
    TargetList raTargetList = (TargetList) dbTarget.getProperty("amdbTarget");

    // fall back to the RA list given under stbyamdbTarget.
    if (raTargetList == null || raTargetList.getValues() == null ||
        raTargetList.getValues().size() < 1)
    {
      raTargetList = (TargetList) dbTarget.getProperty("stbyamdbTarget");
    }

    String maxFailureS =  getTargetScalarValue(dbTarget, "MAX_FAILURES");
    // An absent, empty or literal "null" value gives the default of 3; "5" gives 5. Any other
    // non-numeric text throws NumberFormatException, which execute turns into a
    // ProcedureException.
    int maxFailure = (maxFailureS == null || maxFailureS.isEmpty() || maxFailureS.equalsIgnoreCase("null")) ? 3 :Integer.parseInt(maxFailureS);

    if (targetConn == null || raTargetList == null || raTargetList.getValues() == null ||
        raTargetList.getValues().size() < 1)
    {
      m_logger.error("RedoConfiguration:updateLogArchiveDest() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    OraclePreparedStatement stmt = null;
    CallableStatement cstmt = null;
    ResultSet             rs = null;
    DBMSOutput            dbmsOutput  = null;

    int destID=0;
    try
    {
      if (! (role.toLowerCase().contains("primary") ||
             role.toLowerCase().contains("standby")))
      {
        //To get available ids in a single query
        List<Integer> destIds = getAvailableDestIds(targetConn, raTargetList.getValues().size());

        // RADetail keeps Object identity for equality, so each RA adds its own entry. The
        // LinkedHashSet keeps the order of the target list, and setLADFor121 relies on that order.
        Set<RADetail> raDetails = new LinkedHashSet<RADetail>();

        for (Target ra : raTargetList.getValues())
        {
          String walletAlias = getTargetScalarValue(ra, "RA_CONN_DESC");
          String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
          String xptMode = getTargetScalarValue(ra, "XPT_MODE");
          String group = getTargetScalarValue(ra, "GROUP");
          String priority = getTargetScalarValue(ra, "PRIORITY");

          EMCredentialReference rcCredRef = (EMCredentialReference) ra.getCredentials().get("amdbCreds");
          String walletUser = ConfigUtil.getDBUsername(rcCredRef);

          //Check if an RA entry exists in LAD for that DB.
          destID = getExistingDestId(targetConn, walletAlias);

          boolean isAlreadyExisting = true;
          // An RA whose connect descriptor is not yet a destination takes the next free id, which
          // is then removed so no two RAs share it. If fewer free ids were returned than new
          // entries need, get(0) throws and the step fails.
          if (destID == 0)
          {
            // no RA destination existing. get the first available destination
            destID = destIds.get(0);
            destIds.remove(0);
            isAlreadyExisting = false;
          }

          raDetails.add(new RADetail(destID, amdbUniqueName, walletAlias, walletUser, isAlreadyExisting, xptMode, group, priority, maxFailure));
        }
        // One RA gets a single destination. With several RAs, a database older than 12.2 gets one
        // destination plus an alternate, and 12.2 or later gets a destination for each RA.
        if (raDetails.size() == 1) {
          setLAD(targetConn, raDetails.iterator().next(), shipRedo);
        } else if (VersionUtil.compareVersions(targetConn.getDBVersion(), "12.2.0.0.0", 4) == -1) {
          // DB is older than 12.2
          setLADFor121(targetConn, raDetails, shipRedo);
        } else {
          // DB is 12.2+
          setLADFor122(targetConn, raDetails, shipRedo);
        }
      } // if it is a primary/standby, no need to change LAD
      // The first RA's amdbCreds decide the user name given to setRTUser; the user in this step
      // applies for every role, including primary and standby.
      EMCredentialReference rcCredRef =
         (EMCredentialReference) raTargetList.getValues().get(0).getCredentials().get("amdbCreds");

      String walletUser = ConfigUtil.getDBUsername(rcCredRef);
      ConfigUtil.getDBPassword(rcCredRef);

      if (setRedoTransportUser)
      {
        setRTUser(targetConn, role, stmt, walletUser);
      }

      // Unlike the contains checks above, this match is exact and case-sensitive, so only the role
      // string Primary leads to creating or updating the transport users.
      if (setRedoTransportUser && role.equals("Primary"))
      {
        List<String> users = new ArrayList<String>();
        List<String> pwds = new ArrayList<String>();

        for (Target  ra : raTargetList.getValues())
        {
          EMCredentialReference credRef =
              (EMCredentialReference) ra.getCredentials().get("amdbCreds");
          String user = ConfigUtil.getDBUsername(credRef);
          String pwd = ConfigUtil.getDBPassword(credRef);

          // Users are kept once each, in list order, and the password from the first RA with that
          // user is the one used. For example, RAs with users U, V, U yield U and V, with U's
          // first password.
          if (!users.contains(user))
          {
            users.add(user);
            pwds.add(pwd);
          }
        }

        createRTUser(targetConn, version, cstmt, dbmsOutput, users, pwds);
      }
    }
    finally
    {
      if (dbmsOutput != null)
      {
        dbmsOutput.close();
      }

      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Adds the AMDB unique names and the client db unique name to the DG_CONFIG of the log archive config.
   * @param targetConn
   * @param dbTarget
   * @param clientdbUniqueName
   * @throws EMCredentialException
   * @throws SQLException
   */
  private void updateLogArchiveConfig(EMConnection targetConn, Target dbTarget,
      String clientdbUniqueName) throws EMCredentialException,
      SQLException
  {
    m_logger.debug("RedoConfiguration:updateLogArchiveConfig()");

    TargetList raTargetList = (TargetList) dbTarget.getProperty("amdbTarget");

    // Only amdbTarget is read here, with no stbyamdbTarget fallback, so an empty amdbTarget list
    // or a missing client unique name throws before the config is touched.
    if (targetConn == null || raTargetList == null || raTargetList.getValues() == null ||
        raTargetList.getValues().size() < 1 || clientdbUniqueName == null ||
        clientdbUniqueName.length() == 0)
    {
      m_logger.error("RedoConfiguration:updateLogArchiveConfig() Insufficient number of arguments or invalid arguments passed.");
      throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
    }

    StringBuilder amdbUNs = new StringBuilder("");
    LogArchConfig lacObject = LogArchConfig.getInstance(targetConn);
    // nodg_config is removed before the dg_config names are added, so the config holds the names
    // added here.
    lacObject.removeProperty("nodg_config");
    for (Target  ra : raTargetList.getValues())
    {
      String amdbUniqueName = getTargetScalarValue(ra, "AMDB_UNIQUE_NAME");
      lacObject.setProperty("dg_config", amdbUniqueName);
      amdbUNs.append(",").append(amdbUniqueName);
    }

    // substring(1) drops the leading comma built in the loop. For example, AMDB names A and B
    // print as "A,B".
    writeOutput(MessageFormat.format(m_resourceBundle.getString("SET_LOG_ARCHIVE_CONFIG"), new String[] {amdbUNs.toString().substring(1), clientdbUniqueName}));
    // The client's own unique name is added after all AMDB names, and the sync then applies the
    // combined config in one step.
    lacObject.setProperty("dg_config", clientdbUniqueName);

    // sync the changes
    lacObject.sync(targetConn);
    writeOutput(m_resourceBundle.getString("SET_LOG_ARCHIVE_CONFIG_SUCCESS"));

  }

  /**
   * Builds an anonymous PL/SQL block for one user. It creates the user if ALL_USERS has no match
   * and otherwise resets its password; either way it then archives the current log. Finally it
   * grants SYSOPER when V$PWFILE_USERS reports FALSE or has no row. Messages go to DBMS_OUTPUT for
   * createRTUser to read.
   */
  private String getRtuCreationScript(String username, String password, String version)
  {
    // A result of zero or more means the version is 12.1.0.2.0 or later, and only then is the
    // _ORACLE_SCRIPT session setting added before the CREATE and ALTER USER statements.
    int is12102 = VersionUtil.compareVersions(version, "12.1.0.2.0", 4);

    // quotes are doubled so the values stay inside the PL/SQL string literals
    StringBuilder sb = new StringBuilder("DECLARE\n")
        .append(" RTU_USERNAME V$PARAMETER.VALUE%TYPE := '").append(username == null ? null : username.replace("'", "''")).append("';\n")
        .append(" RTU_PASSWORD dba_users.PASSWORD%TYPE := '").append(password == null ? null : password.replace("'", "''")).append("';\n")
        .append(" RTU_EXIST NUMBER;\n")
        .append(" IS_SYSOPER V$PWFILE_USERS.SYSOPER%TYPE;\n")
        .append(" SQL_QUERY VARCHAR2(4000);\n")
        .append("BEGIN\n")
        .append("   SELECT COUNT(1) INTO RTU_EXIST FROM ALL_USERS WHERE USERNAME=UPPER(RTU_USERNAME);\n")
        .append("\n")
        .append("   IF (RTU_EXIST = 0) THEN\n")
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not exist.');\n");

    if (is12102 >= 0) {
      sb.append("     EXECUTE IMMEDIATE 'ALTER SESSION SET \"_ORACLE_SCRIPT\"=TRUE';\n");
    }
    // The user name passes DBMS_ASSERT.SIMPLE_SQL_NAME, while the password is placed inside double
    // quotes, so it is taken as a quoted identifier in IDENTIFIED BY.
    sb.append("     SQL_QUERY := 'CREATE USER ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME) || ' IDENTIFIED BY ' || '\"' ||RTU_PASSWORD|| '\"';\n")
        .append("     EXECUTE IMMEDIATE SQL_QUERY;\n")
        .append("     DBMS_OUTPUT.PUT_LINE('Created redo_transport_user.');\n")
        .append("     EXECUTE IMMEDIATE 'ALTER SYSTEM ARCHIVE LOG CURRENT';\n")
        .append("   ELSE\n")
        .append("    DBMS_OUTPUT.PUT_LINE('redo_transport_user exists, updating the password'); \n");
    if (is12102 >= 0) {
      sb.append("     EXECUTE IMMEDIATE 'ALTER SESSION SET \"_ORACLE_SCRIPT\"=TRUE';\n");
    }
    sb.append("     SQL_QUERY := 'ALTER USER ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME) || ' IDENTIFIED BY ' || '\"' ||RTU_PASSWORD|| '\"';\n")
        .append("     EXECUTE IMMEDIATE SQL_QUERY;\n")
        .append("     DBMS_OUTPUT.PUT_LINE('Altered redo_transport_user.');\n")
        .append("     EXECUTE IMMEDIATE 'ALTER SYSTEM ARCHIVE LOG CURRENT';\n")
        .append("   END IF;\n")
        .append("\n")
        .append("   BEGIN\n").append("     ")
        .append("SELECT SYSOPER INTO IS_SYSOPER FROM V$PWFILE_USERS WHERE USERNAME=UPPER(RTU_USERNAME);\n")
        .append("   EXCEPTION\n")
        .append("     WHEN NO_DATA_FOUND THEN\n")
        .append("       IS_SYSOPER := 'FALSE';\n")
        .append("   END;\n")
        .append("\n")
        .append("   IF (IS_SYSOPER = 'FALSE') THEN\n")
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user does not have the SYSOPER privilege.');\n")
        .append("     SQL_QUERY := 'GRANT SYSOPER TO ' || DBMS_ASSERT.SIMPLE_SQL_NAME(RTU_USERNAME);\n")
        .append("     EXECUTE IMMEDIATE SQL_QUERY;\n")
        .append("     DBMS_OUTPUT.PUT_LINE('Granted the SYSOPER privilege to the redo_transport_user.');\n")
        .append("   ELSE\n")
        .append("     DBMS_OUTPUT.PUT_LINE('redo_transport_user has the SYSOPER privilege.');\n")
        .append("   END IF;\n")
        .append("END;\n");

    return sb.toString();
  }

  /**
   * Get 'availableSize' number of available destIds from v$archive_dest (which are status='INACTIVE')
   * @param targetConn
   * @param availableSize
   * @return list of available archive dest
   * @throws SQLException
   */
  private List<Integer> getAvailableDestIds(EMConnection targetConn, int availableSize) throws SQLException
  {
    List<Integer>    destIds = new ArrayList<Integer>();
    m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
                   " get first avail destination");
    OraclePreparedStatement stmt = null;
    ResultSet               rs = null;
    stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_FIRST_AVAIL_DEST);
    // The bound value is one more than the count because of the strict rownum bound in
    // GET_FIRST_AVAIL_DEST; the list may still hold fewer ids if fewer destinations are INACTIVE.
    stmt.setInt(1, availableSize+1);
    rs = stmt.executeQuery();

    while (rs.next())
    {
      destIds.add(rs.getInt(1));
    }

    m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
        " end get first avail destination");
    JDBCUtil.close(stmt, rs);
    return destIds;
  }

  /**
       * @param targetConn
       * @param walletAlias
       * @return destID where ra already exists in LAD
       * @throws SQLException
       */
      private int getExistingDestId(EMConnection targetConn, String walletAlias) throws SQLException
      {
        // Zero is the result when no destination matches; updateLogArchiveDest reads zero as "not
        // configured yet".
        int destID = 0;
        m_logger.debug("RedoConfiguration: get existing destination");
        OraclePreparedStatement stmt2 = (OraclePreparedStatement)
            targetConn.prepareStatement(GET_EXISTING_DEST);
        stmt2.setString(1, walletAlias);
        ResultSet rs2 = stmt2.executeQuery();
        // Only the first matching row is used, and a match is reported to the job output as an
        // existing destination.
        if(rs2.next())
        {
          destID = rs2.getInt(1);
          m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
              " existing dest=" + destID);
          writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_EXISTS"), String.valueOf(destID)));
        }
        m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
                 " end get existing destination");
        JDBCUtil.close(stmt2, rs2);
        return destID;
      }

  /**
   * Creates the or updates the Redo Transport User on the client db.
   * @param targetConn
   * @param version
   * @param cstmt
   * @param dbmsOutput
   * @param walletUsers
   * @param walletPasswords
   * @throws SQLException
   */
  private void createRTUser(EMConnection targetConn, String version, CallableStatement cstmt,
      DBMSOutput dbmsOutput, List<String> walletUsers, List<String> walletPasswords)
      throws SQLException
  {

    // The two lists are parallel, so index i pairs each user with its own password. Each user runs
    // in its own call with a new DBMSOutput, so the output printed belongs to that user only.
    for (int i = 0; i < walletUsers.size(); i++)
    {
      dbmsOutput = new DBMSOutput(targetConn);
      cstmt = null;
      try
      {
        // DBMS_OUTPUT must be enabled before the block runs, or the PUT_LINE messages would not be
        // there for show() to read afterwards.
        dbmsOutput.enable(1000000);
        String sql = getRtuCreationScript(walletUsers.get(i), walletPasswords.get(i), version);
        cstmt = targetConn.prepareCall(sql);
        cstmt.execute();
        writeOutput("INFO: " + dbmsOutput.show());
      }
      finally
      {
        JDBCUtil.close(cstmt);
        dbmsOutput.close();
      }
      writeOutput(MessageFormat.format(m_resourceBundle.getString("REDO_TRANSPORT_USER_CREATE_UPDATE_SUCCESS"),
              walletUsers.get(i)));
    }

  }

  /**
   * Sets the redo transport user on client db.
   * @param targetConn
   * @param role
   * @param stmt
   * @param walletUser
   * @throws SQLException
   */
  private void setRTUser(EMConnection targetConn, String role, OraclePreparedStatement stmt, String walletUser)
      throws SQLException
  {
    String sql = SET_REDO_TRANSPORT_USER;

    m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
              " set redo transport user =" + walletUser.toUpperCase());
    // The statement is prepared here and closed in the finally block, whatever was passed in as
    // stmt.
    stmt = (OraclePreparedStatement) targetConn.prepareStatement(sql);
    try
    {
      stmt.setString(1, walletUser);
      stmt.execute();

      // The same ALTER SYSTEM runs for every role; only the message differs for a standby.
      if (! role.toLowerCase().contains("standby"))
      {
        writeOutput(MessageFormat.format(m_resourceBundle.getString("SET_REDO_TRANSPORT_USER_SUCCESS"), walletUser));
      }
      else
      {
        writeOutput(MessageFormat.format(m_resourceBundle.getString("STANDBY_REDO_TRANSPORT_USER"), walletUser));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Set the LAD for the first RA, with the second RA as its alternate.
   * @param targetConn
   * @param raDetails
   * @param shipRedo
   * @throws SQLException
   */
  private void setLADFor121(EMConnection targetConn, Set<RADetail> raDetails, String shipRedo) throws SQLException
  {
    // Only the first two entries, in list order, are used: the first becomes the main destination
    // and the second its alternate.
    Iterator<RADetail> itr = raDetails.iterator();
    RADetail rao = itr.next();
    if (itr.hasNext())
    {
      rao.alternateRA = itr.next();
    }

    setLAD(targetConn, rao, shipRedo);
  }

  /**
   * Set a separate LAD for each RA.
   * @param targetConn
   * @param raDetails
   * @param shipRedo
   * @throws SQLException
   */
  private void setLADFor122(EMConnection targetConn, Set<RADetail> raDetails, String shipRedo)
      throws SQLException
  {
    Iterator<RADetail> itr = raDetails.iterator();
    // No alternateRA is set on this path, so each RA gets its own destination and the second
    // setLAD call inside setLAD does nothing.
    while (itr.hasNext())
    {
      RADetail rao = itr.next();
      setLAD(targetConn, rao, shipRedo);
    }
  }

  /**
   * Set LAD for the primary RA and if ra is alternate LAD for other.
   * @param targetConn
   * @param rao
   * @param shipRedo
   * @throws SQLException
   */
  private void setLAD(EMConnection targetConn, RADetail rao, String shipRedo) throws SQLException
  {
    // set LAD for the RA first, then for its alternate
    setLAD(targetConn, rao, rao.alternateRA, shipRedo.equalsIgnoreCase("true") ? "ENABLE" : "DEFER");
    // With shipRedo "true" the main destination is ENABLEd and its alternate set to ALTERNATE; any
    // other value DEFERs both. The alternate points back to rao, and a null alternateRA makes this
    // call a no-op.
    setLAD(targetConn, rao.alternateRA, rao, shipRedo.equalsIgnoreCase("true") ? "ALTERNATE" : "DEFER");
  }

  /**
   * Get the LAD Object for the RA and set up LAD if it does not already exists.
   * Then set the LAD to the given state.
   * @param targetConn
   * @param rao
   * @param alternateRao
   * @param state
   * @throws SQLException
   */
  private void setLAD(EMConnection targetConn, RADetail rao, RADetail alternateRao, String state) throws SQLException
  {
    // A null RA is skipped, which is how setLAD handles a destination with no alternate.
    if (rao != null)
    {
      int destID = rao.destID;
      LogArchDest ladObject = LogArchDest.getInstance(destID, targetConn);
      // Properties are only written for destinations created in this run; an existing destination
      // keeps its settings, and only its state changes below.
      if (rao.isAlreadyExisting == false)
      {
        m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
                  " set LOG_ARCHIVE_DEST_" + destID);

        writeOutput(MessageFormat.format(m_resourceBundle.getString("SETTING_LAD"), String.valueOf(destID)));
        ladObject.setProperty("SERVICE", rao.raConnDesc);

        // SYNC transport if requested, otherwise ASYNC
        if (rao.xptMode.equalsIgnoreCase("SYNC"))
        {
          // SYNC and ASYNC exclude each other, so setting one removes the other; any mode other
          // than SYNC (ignoring case), the empty default included, gives ASYNC.
          ladObject.setProperty("SYNC", "");
          ladObject.removeProperty("ASYNC");
        } else {
          ladObject.setProperty("ASYNC", "");
          ladObject.removeProperty("SYNC");
        }

        ladObject.setProperty("VALID_FOR", "(ALL_LOGFILES, ALL_ROLES)");
        ladObject.setProperty("DB_UNIQUE_NAME", rao.dbUniqueName);
        ladObject.setProperty("MAX_FAILURE", rao.maxFailure);

        // GROUP and PRIORITY are set only when both are non-zero, and they take the place of the
        // ALTERNATE link. For example, group 1 with priority 0 falls back to ALTERNATE when an
        // alternate exists.
        if (rao.group != 0 && rao.priority != 0) {
          ladObject.setProperty("GROUP", rao.group);
          ladObject.setProperty("PRIORITY", rao.priority );

        } else if(alternateRao != null){
          ladObject.setProperty("ALTERNATE", "LOG_ARCHIVE_DEST_"+alternateRao.destID);
        }

        // sync the changes
        ladObject.sync(targetConn);
        // The SQL for the applied settings is echoed to the job output after the sync.
        writeOutput(ladObject.getSyncSql(targetConn, true));

        writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_SET_SUCCESSFULLY"), String.valueOf(destID)));
      }

      m_logger.debug("RedoConfiguration:updateLogArchiveDest()" +
                " state="+state);
      // The state is set even when no property changed, so a rerun can switch an existing
      // destination between ENABLE, ALTERNATE and DEFER.
      ladObject.setState(state, targetConn);
      writeOutput(MessageFormat.format(m_resourceBundle.getString("LAD_ENABLED_SUCCESSFULLY"), String.valueOf(destID)));

    }
  }

  /**
   * Holds the settings for one RA destination. Text values from the target are reduced in the
   * constructor: a missing or "null" mode becomes empty, and a missing, empty or "null" group or
   * priority becomes 0.
   */
  private class RADetail
  {
    int destID;
    String dbUniqueName;
    String raConnDesc;
    String vpcUser;
    // additional fields to support alternate RA
    boolean isAlreadyExisting;
    int group;
    int priority;
    String xptMode;
    int maxFailure;
    /**
     * Set only by setLADFor121; when it is not null, setLAD writes both destinations and links
     * them through ALTERNATE.
     */
    RADetail alternateRA;

    RADetail(int destID, String dbUniqueName, String raConnDesc, String vpcUser,
             boolean isAlreadyExisting, String xptMode, String group, String priority, int maxFailure)
    {
      this.destID = destID;
      this.dbUniqueName = dbUniqueName;
      this.raConnDesc = raConnDesc;
      this.vpcUser = vpcUser;
      this.isAlreadyExisting = isAlreadyExisting;
      this.xptMode = (xptMode != null && !xptMode.equalsIgnoreCase("null")) ? xptMode : "";
      // Zero means "not given", which is why setLAD needs both group and priority to be non-zero
      // before it uses them. A non-numeric value throws NumberFormatException here.
      this.group = (group != null && !group.isEmpty() && !group.equalsIgnoreCase("null")) ? Integer.parseInt(group) : 0;
      this.priority = (priority != null && !priority.isEmpty() && !priority.equalsIgnoreCase("null")) ? Integer.parseInt(priority) : 0;
      this.maxFailure = maxFailure;
    }
  }

}
