/*
 * Collects database and repository facts for a Streams replication setup and makes the changes the
 * setup needs, such as directory objects and Streams administrator users. Connections are opened
 * three ways: through DriverManager with a thin URL built from host, port and SID or service name;
 * through target credentials with the connection factories; or as the repository connection from
 * the servlet's ConnectionService or the security context. Many methods read addresses and user
 * names from a StreamSetupBean, and some write results back into it, such as versions, log
 * destination parameters and a queue flag. Setup scripts move in three ways: as a remote SQL job,
 * as a file uploaded or read through the host agent, or between databases with DBMS_FILE_TRANSFER.
 * Failures are largely logged at debug level and turned into null, empty, false or default
 * results, while some methods rethrow SQLException or wrap it in AdminObjectException or
 * RemoteOperationException.
 */
package oracle.sysman.emo.dist.streams;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.dist.common.RemoteSQLJob;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * getDeleteSQL returns null, so this subclass supplies no delete statement to the inherited
 * command flow. Apart from the lazily fetched SQL generator, no method here writes an instance
 * field; state travels in the beans and connections passed as arguments.
 */
public class StreamSetupCommandHandler
  extends DBObjectCommandHandler
{
  /**
   * Log calls in this class sit behind isDebugEnabled, so messages are built and written only when
   * debug logging is on. This includes the error-level call in checkStrmUserInDB.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(
    "emo.streams");

  /**
   * Holds the one shared handler; it stays null until the first getInstance call creates it.
   */
  private static StreamSetupCommandHandler handler = null;
  /**
   * Filled with StreamSetupSQLGenerator.getInstance on first use by submitAsSingleStepApiJob or
   * createStreamsAdministrator, and reused afterwards; updateRemoteScriptFile fetches the
   * generator into a local variable instead.
   */
  private StreamSetupSQLGenerator sqlGen = null;
  private boolean isOk = false;
  /**
   * Several methods declare a local or parameter named prop (populateDestDirObj,
   * populateProcessInfo, getAllApplyProcs, getApplyProcs), which hides this field inside them, so
   * the connection properties they build never reach it.
   */
  private Properties prop = new Properties();;
  /**
   * Same value as the char buffer length used by readFileToStream and readFileAsStream, which
   * write the literal rather than this constant.
   */
  public static final int BUFFER_SIZE = 4960;
  /**
   * Same value as the initial capacity of the StringBuffer in readFileAsStream.
   */
  public static final int LARGE_BUFFER_SIZE = 512000;
  /**
   * Same text as the RemoteOperationException message that readFileAsStream throws when a remote
   * file passes its heap-based limit.
   */
  public static final String SCRIPT_TOO_BIG = "REMOTE SCRIPT TOO BIG";
  /**
   * Same value as the character count at which readFileAsStream stops reading without raising an
   * error.
   */
  public static final int MAX_FILE_SZ = 26214400;

  /**
   * Private so that instances come only from getInstance.
   */
  private StreamSetupCommandHandler()
  {
  }

  /**
   * Synchronized so that two threads making the first call cannot each create a handler; later
   * calls return the stored one.
   */
  public static synchronized StreamSetupCommandHandler getInstance()
  {
    if (handler == null) handler = new StreamSetupCommandHandler();
    return handler;
  }

  /**
   * Lists the directory objects visible to the given user on the destination database, opening a
   * direct thin connection from dest, which holds host, port and SID or service name in that
   * order. The bean decides which URL form is built. Returns a Vector of two-element Vectors,
   * directory name then path. On SQLException the error is logged and the rows read so far,
   * possibly none, are returned, so an empty result does not tell a failed connection apart from a
   * database without directories.
   */
  public Vector populateDestDirObj(String user, String passwd, String[] dest, StreamSetupBean bean)
  {
    Vector data = new Vector();
    Properties prop = new Properties();;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    try
    {
      String connStr = null;
      // The thin driver is registered with DriverManager before getConnection so that the
      // jdbc:oracle:thin URL can be resolved; several methods below repeat this step before
      // opening their own connections.
      DriverManager.registerDriver(new OracleDriver());

      // Service names use the //host:port/service form and SIDs the host:port:sid form. With dest
      // {"db1", "1521", "orcl"} the URLs are jdbc:oracle:thin:@//db1:1521/orcl and
      // jdbc:oracle:thin:@db1:1521:orcl.
      if (bean.isServiceNameUsed())
        connStr = "jdbc:oracle:thin:@//" + dest[0] + ":" + dest[1] + "/" + dest[2];
      else connStr = "jdbc:oracle:thin:@" + dest[0] + ":" + dest[1] + ":" + dest[2];

      prop.put("user", user);
      prop.put("password", passwd);

      // The name check ignores case, so both "SYS" and "sys" get internal_logon=sysdba, which asks
      // the driver to log on with the SYSDBA role that the SYS account needs.
      if (user.equalsIgnoreCase("sys"))
        prop.put("internal_logon","sysdba");

      conn = DriverManager.getConnection(connStr, prop);

      if (conn != null) {
        stmt = conn.createStatement();

        if (stmt != null)
        {
          // all_directories returns only the directories the connected user can see, so a less
          // privileged user gets a shorter list.
          rset = stmt.executeQuery("select directory_name, directory_path from sys.all_directories");
        }

        while ((rset != null) && (rset.next()))
        {
          Vector contained = new Vector();

          contained.addElement(rset.getString(1));
          contained.addElement(rset.getString(2));
          data.addElement(contained);
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Error determining sys user on the destination database : " + ex.toString());
    }
    finally
    {
      // This closes the connection opened above together with its statement and result set.
      JDBCUtil.close(conn, stmt, rset);
    }return data;
  }

  /**
   * Returns the operating system path of the named directory object, or null if no directory has
   * that exact name. The name is compared as given, so it must match the dictionary spelling,
   * which is upper case for directories created without quotes. SQL errors are logged and
   * rethrown, and the caller's connection stays open.
   */
  public String getDirectoryPath(Connection conn, String dirObjName) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String dirPath = null;
    try
    {
      pstmt = conn.prepareStatement("select directory_path from all_directories where directory_name = ?");

      pstmt.setString(1, dirObjName);
      rset = pstmt.executeQuery();

      // Directory names are unique, so at most one row comes back; the loop keeps the last value
      // it sees.
      while (rset.next())
        dirPath = rset.getString(1);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("StreamSetupCommandHandler :: getDirectoryPath => SQLException = " + ex.toString());

      throw ex;
    }
    finally
    {
      // Closing the statement first also closes its result set under JDBC rules, so the second
      // close acts on an already closed object, which JDBC treats as having no effect.
      try
      {
        if (pstmt != null) pstmt.close();
        if (rset != null) rset.close();
      }
      catch (Exception ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception while closing the statement");
      }
    }
    return dirPath;
  }

  /**
   * Reverse of getDirectoryPath: returns the name of a directory whose path equals dirObjPath
   * exactly, or null. Paths are compared as plain strings, so "/u01/dp" and "/u01/dp/" do not
   * match. Several directories may share one path, and because the query has no ORDER BY, which
   * name is returned in that case depends on row order.
   */
  public String getDirectoryName(Connection conn, String dirObjPath) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String dirName = null;
    try
    {
      // The path is bound as a parameter, so it needs no quoting here.
      pstmt = conn.prepareStatement("select directory_name from all_directories where directory_path = ?");

      pstmt.setString(1, dirObjPath);
      rset = pstmt.executeQuery();

      while (rset.next())
        dirName = rset.getString(1);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("StreamSetupCommandHandler :: getDirectoryName => SQLException = " + ex.toString());

      throw ex;
    }
    finally
    {
      try
      {
        if (pstmt != null) pstmt.close();
        if (rset != null) rset.close();
      }
      catch (Exception ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception while closing the statement");
      }
    }
    return dirName;
  }

  /**
   * Creates or replaces a directory object for path and grants READ and WRITE on it to PUBLIC,
   * using the caller's connection. The name goes through SimpleSQLName and enquoteName, and the
   * path through enquoteLiteral, before both are spliced into the DDL. The two statements run in
   * order, so if the grant fails the directory stays created; the SQLException reaches the caller
   * after logging.
   */
  public void createDirectoryObject(Connection conn, String dirName, String path)
    throws SQLException
  {
    Statement stmt = null;
    Statement stmt1 = null;
    boolean isOK = false;

    String query = "CREATE OR REPLACE DIRECTORY " + SQLCheckUtil.enquoteName(SQLCheckUtil.SimpleSQLName(dirName), false) + " AS " + SQLCheckUtil.enquoteLiteral(path);

    String query1 = "GRANT READ, WRITE on directory " + SQLCheckUtil.enquoteName(SQLCheckUtil.SimpleSQLName(dirName), false) + " to PUBLIC";
    try
    {
      stmt = conn.createStatement();
      // execute returns false for DDL because no result set is produced, so isOK carries no
      // success meaning; a failure shows up only as an SQLException.
      isOK = stmt.execute(query);
      if (s_log.isDebugEnabled())
        s_log.debug("Created directory Object " + dirName);

      stmt1 = conn.createStatement();
      isOK = stmt1.execute(query1);
      if (s_log.isDebugEnabled())
        s_log.debug("Granted privilege in directory object " + dirName);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("StreamSetupCommandHandler :: createDirectoryObject => SQLException = " + ex.toString());

      throw ex;
    }
    finally
    {
      try
      {
        if (stmt != null) stmt.close();
        if (stmt1 != null) stmt1.close();
      }
      catch (Exception ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception while closing the statement");
      }
    }
  }

  /**
   * Reports whether a tablespace named logMnrTbs exists, comparing the name exactly against
   * sys.dba_tablespaces. Any SQLException, including one for a user who cannot read the dba_ view,
   * is logged and yields false, so false means either absent or not checkable.
   */
  public boolean checkLogMnrTS(Connection conn, String logMnrTbs)
  {
    boolean exists = false;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = conn.prepareStatement("select tablespace_name from sys.dba_tablespaces where tablespace_name=?");

      pstmt.setString(1, logMnrTbs);
      rset = pstmt.executeQuery();

      while (rset.next()) exists = true;

    }
    catch (SQLException sqe)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("SQLException checking LOGMNRTS in database : " + sqe.toString());

      // Returning inside the catch block still runs the finally block, so the statement and result
      // set are closed on this path too.
      return exists;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return exists;
  }

  /**
   * Lists directory objects, name then path, on the source connection that the caller passes in.
   * Unlike populateDestDirObj, it wraps SQLException in AdminObjectException instead of returning
   * a partial list. The connection is left open for the caller.
   */
  public Vector populateSrcDirObj(EMConnection conn) throws AdminObjectException
  {
    Vector data = new Vector();
    String qry = null;
    Statement stmt = null;
    ResultSet rset = null;

    qry = "select directory_name, directory_path from sys.all_directories";
    try {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(qry);

      while (rset.next())
      {
        Vector row = new Vector();

        row.addElement(rset.getString(1));
        row.addElement(rset.getString(2));
        data.add(row);
      }

      // These explicit closes are followed by JDBCUtil.close in the finally block, which also
      // covers the paths where the loop throws.
      rset.close();
      stmt.close();
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }

  /**
   * Fills the three process objects from the dictionary of the one connection passed in, looking
   * each process up by the name its object already holds: capture in dba_capture, propagation in
   * dba_propagation and apply in dba_apply. A found process overwrites the object's fields and
   * marks it not new. A missing process leaves its object unchanged, so the new flag keeps
   * whatever value it had. The lookups run in the order capture, propagation, apply, and an
   * SQLException stops the remaining ones and goes to the caller.
   */
  public void populateProcessInfo(EMConnection conn, CaptureObj cap, PropagateObj prop, ApplyObj app)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;
    ResultSet rset = null;
    try
    {
      pstmt = conn.prepareStatement("select capture_name, queue_name, queue_owner from dba_capture where capture_name=?");

      pstmt.setString(1, cap.getCaptureName());
      rset = pstmt.executeQuery();

      // Each matching row overwrites the fields, so the object ends up with the last row's values.
      while (rset.next())
      {
        cap.setCaptureName(rset.getString(1));
        cap.setQueueName(rset.getString(2));
        cap.setQueueOwner(rset.getString(3));
        cap.setNew(false);
      }

      rset.close();
      pstmt.close();

      // Six columns are read here, including the destination database link, which the capture and
      // apply lookups do not have.
      pstmt1 = conn.prepareStatement("select propagation_name, source_queue_name, source_queue_owner, destination_queue_name, destination_queue_owner, destination_dblink from dba_propagation where propagation_name=?");

      pstmt1.setString(1, prop.getPropagateName());
      rset = pstmt1.executeQuery();

      while (rset.next())
      {
        prop.setPropagateName(rset.getString(1));
        prop.setSourceQueueName(rset.getString(2));
        prop.setSourceQueueOwner(rset.getString(3));
        prop.setDestQueueName(rset.getString(4));
        prop.setDestQueueOwner(rset.getString(5));
        prop.setDestDBLink(rset.getString(6));
        prop.setNew(false);
      }

      rset.close();
      pstmt1.close();

      // The apply lookup runs on the same connection as capture and propagation, so it finds an
      // apply process only if that process lives in the database conn points to.
      pstmt2 = conn.prepareStatement("select apply_name, queue_name, queue_owner from dba_apply where apply_name=?");

      pstmt2.setString(1, app.getApplyName());
      rset = pstmt2.executeQuery();

      while (rset.next())
      {
        app.setApplyName(rset.getString(1));
        app.setQueueName(rset.getString(2));
        app.setQueueOwner(rset.getString(3));
        app.setNew(false);
      }

      rset.close();
      pstmt2.close();
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      // At this point rset holds only the last result set; the earlier ones were closed explicitly
      // after their loops.
      try
      {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
        if (pstmt1 != null) pstmt1.close();
        if (pstmt2 != null) pstmt2.close();
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled())
          s_log.debug("Error closing statements StreamSetupCommandHandler.populateProcsInfo");
      }
    }
  }

  /**
   * Decides how the destination must be addressed by trying to connect twice with destInfo {host,
   * port, name}. The SID form host:port:name is tried first, and if it connects the result is
   * false. If it throws, the service form //host:port/name is tried, and a successful connection
   * gives true. If both attempts fail, the SQLException from the second one goes to the caller.
   * For destInfo {"db1", "1521", "orcl"}, a listener that rejects SID orcl but accepts service
   * orcl yields true. The probe connection is closed in finally.
   */
  public boolean isServiceNameUsed(String userName, String pwd, String[] destInfo)
    throws SQLException
  {
    boolean valid = false;
    Connection destConn = null;
    Properties props = new Properties();;
    String srvcStr = null; String sidStr = null;
    try
    {
      try
      {
        DriverManager.registerDriver(new OracleDriver());

        srvcStr = "jdbc:oracle:thin:@//" + destInfo[0] + ":" + destInfo[1] + "/" + destInfo[2];

        sidStr = "jdbc:oracle:thin:@" + destInfo[0] + ":" + destInfo[1] + ":" + destInfo[2];

        props.put("user", userName);
        props.put("password", pwd);

        if (userName.equalsIgnoreCase("sys"))
          props.put("internal_logon","sysdba");

        // A connection that opens at all settles the question; no query is run on it.
        destConn = DriverManager.getConnection(sidStr, props);

        if (destConn != null)
        {
          valid = false;
        }
      }
      catch (SQLException e)
      {
        // Only an SQLException from the SID attempt leads here, so the service attempt reuses the
        // same user, password and sysdba setting.
        try
        {
          destConn = DriverManager.getConnection(srvcStr, props);

          valid = true;
        }
        catch (SQLException ex)
        {
          throw ex;
        }

      }

    }
    finally
    {
      try
      {
        if (destConn != null) destConn.close();
        if (props != null) props = null;
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled()) s_log.debug("Error closing statements StreamSetupCommandHandler");
      }
    }
    return valid;
  }

  /**
   * Tests the destination credentials by opening a connection to the bean's destination target
   * through getConnection, which returns null instead of throwing when the credentials object
   * cannot be built. A non-null connection gives true and is closed at once, and null gives false.
   * An SQLException is wrapped in AdminObjectException.
   */
  public boolean isValidUser(PageInfo pageInfo, String userName, String pwd, StreamSetupBean bean)
    throws AdminObjectException
  {
    boolean valid = false;
    Connection destConn = null;
    Properties props = new Properties();;
    String connStr = null;
    try
    {destConn = getConnection(pageInfo, bean.getDestTargetName(), bean.getDestTargetType(), userName, pwd);

      // The finally block closes destConn a second time; closing an already closed JDBC connection
      // has no effect.
      if (destConn != null)
      {
        valid = true;
        destConn.close();
      }
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex);
    }
    finally
    {
      try
      {
        if (destConn != null) destConn.close();
        if (props != null) props = null;
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled()) s_log.debug("Error closing statements StreamSetupCommandHandler");
      }
    }
    return valid;
  }

  /**
   * True outside embedded console mode. When it is true, getDestConnection looks the destination
   * up in the repository with getTargetInfo, and createStreamsAdministrator loops over the
   * selected targets. When it is false, both use the host, port and SID typed into their beans.
   */
  private boolean isGridControl(PageInfo pageInfo)
  {
    return !EMServletUtil.isEmbeddedDBConsoleMode();
  }

  /**
   * Checks that the chosen capture, propagation and apply processes form one chain of queues,
   * compared as owner.name strings. Capture and propagation are read from srcConn, and apply from
   * a direct connection to the destination. The result is true in three cases: the capture queue
   * equals the propagation's source queue and the propagation's destination queue equals the apply
   * queue; none of the four queues exists, which also sets a flag on the bean; or no propagation
   * with that name exists. For example, capture on STRMADMIN.Q1, propagation from STRMADMIN.Q1 to
   * STRMADMIN.Q2 and apply on STRMADMIN.Q2 pass, but apply on STRMADMIN.Q3 fails.
   */
  public boolean validateQueueRelationship(PageInfo pageInfo, EMConnection srcConn, StreamSetupBean bean, String capture, String prop, String apply, boolean gridMode)
    throws AdminObjectException
  {
    boolean valid = false;
    Connection destConn = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt1 = null;
    PreparedStatement pstmt2 = null;
    ResultSet rset = null;
    Properties props = new Properties();

    String capQueue = null; String propSrcQueue = null; String propDestQueue = null;
    String appQueue = null;
    boolean newpropagation = true;

    try
    {
      // Owner and name are joined with a dot. A null column becomes the text "null" in the joined
      // string, and the comparisons below then treat it as an ordinary string.
      pstmt = srcConn.prepareStatement("select queue_owner, queue_name from dba_capture where capture_name=?");

      pstmt.setString(1, capture);
      rset = pstmt.executeQuery();

      while (rset.next()) capQueue = rset.getString(1) + "." + rset.getString(2);

      rset.close();
      pstmt.close();

      // The propagation query fetches both ends, and newpropagation turns false once a row is
      // found, which decides the last acceptance case below.
      pstmt1 = srcConn.prepareStatement("select source_queue_owner, source_queue_name, destination_queue_owner, destination_queue_name from dba_propagation where propagation_name=?");

      pstmt1.setString(1, prop);
      rset = pstmt1.executeQuery();

      while (rset.next())
      {
        propSrcQueue = rset.getString(1) + "." + rset.getString(2);

        propDestQueue = rset.getString(3) + "." + rset.getString(4);

        newpropagation = false;
      }
      rset.close();
      pstmt1.close();

      String[] destInfo = new String[3];
      String userName = null; String password = null;

      // In grid mode the destination address comes from the repository properties of
      // bean.getTarDB(). getTargetInfo returns host, port, SID and version, and only the first
      // three are used in the URL. If that lookup fails, the entries are null and the connection
      // attempt fails with an SQLException.
      if (gridMode)
      {
        String targetDB = bean.getTarDB();
        String targetType = bean.getTargetType(pageInfo, targetDB);

        destInfo = getTargetInfo(targetDB, targetType, pageInfo);
      }
      else
      {
        destInfo[0] = bean.getDestHost();
        destInfo[1] = bean.getDestPort();
        destInfo[2] = bean.getDestSid();
      }

      // When the bean is set to create the destination Streams user, the destination SYS
      // credentials are used; otherwise the existing Streams user's credentials are used.
      // getDestDBVersion and getDestConnection make the same choice.
      if (bean.getCreateDestStrmUser())
      {
        userName = bean.getDestSYSUser();
        password = bean.getDestSYSPwd();
      }
      else
      {
        userName = bean.getDestStrmUser();
        password = bean.getDestStrmPwd();
      }
      DriverManager.registerDriver(new OracleDriver());

      String connStr = null;

      // The URL form follows the bean's service name flag, choosing between the two forms shown in
      // populateDestDirObj.
      if (bean.isServiceNameUsed())
        connStr = "jdbc:oracle:thin:@//" + destInfo[0] + ":" + destInfo[1] + "/" + destInfo[2];
      else connStr = "jdbc:oracle:thin:@" + destInfo[0] + ":" + destInfo[1] + ":" + destInfo[2];

      props.put("user", userName);
      props.put("password", password);

      if (userName.equalsIgnoreCase("sys"))
        props.put("internal_logon","sysdba");

      destConn = DriverManager.getConnection(connStr, props);

      if (destConn != null)
      {
        // Apply processes live on the destination, so this is the query that needs destConn.
        pstmt2 = destConn.prepareStatement("select queue_owner, queue_name from dba_apply where apply_name=?");

        if (pstmt2 != null)
        {
          pstmt2.setString(1, apply);
          rset = pstmt2.executeQuery();

          if (rset != null)
          {
            while (rset.next()) appQueue = rset.getString(1) + "." + rset.getString(2);

            rset.close();
          }

          pstmt2.close();
        }

        destConn.close();
      }

      // The chain case needs all four queues present; a null anywhere makes this test false.
      if ((capQueue != null) && (propSrcQueue != null) && (capQueue.equals(propSrcQueue)) && (propDestQueue != null) && (appQueue != null) && (propDestQueue.equals(appQueue)))
      {
        valid = true;
      }

      // When none of the four queues exists, setOldUserNewQueue(true) is called on the bean. No
      // other line in this class sets that flag.
      if ((capQueue == null) && (propSrcQueue == null) && (propDestQueue == null) && (appQueue == null))
      {
        valid = true;
        bean.setOldUserNewQueue(true);
      }

      // This case overrides the two tests above: when no propagation has that name, mismatched
      // capture or apply queues still pass.
      if (newpropagation) valid = true;

    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex);
    }
    finally
    {
      // On the success path destConn is already closed here; a second close has no effect.
      try
      {
        if (rset != null) rset.close();
        if (pstmt != null) pstmt.close();
        if (pstmt1 != null) pstmt1.close();
        if (pstmt2 != null) pstmt2.close();
        if (destConn != null) destConn.close();
        if (capQueue != null) capQueue = null;
        if (propSrcQueue != null) propSrcQueue = null;
        if (propDestQueue != null) propDestQueue = null;
        if (appQueue != null) appQueue = null;
        if (props != null) props = null;
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled()) s_log.debug("Error closing statements StreamSetupCommandHandler");
      }
    }
    return valid;
  }

  public Vector getAllCaptureProcs(String host, String port, String sid, String user, String pass, String sourceDB, boolean downstream)
    throws SQLException
  {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    Statement globalNameStmt = null;
    ResultSet rset = null; ResultSet rsetGlobalName = null;
    EMConnection conn = null;
    // This unfiltered default is kept for non-downstream listings on databases older than
    // 11.2.0.2.
    String qry = "select capture_name, queue_name, queue_owner from dba_capture";
    String globalName = "";
    try
    {
      conn = getConnection(host, port, sid, user, pass);

      if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
      {
        qry = "select capture_name, queue_name, queue_owner from dba_capture where purpose like 'Streams%' ";
      }

      if (conn != null) {
        // The global name is read from the database the connection points to; global_name holds
        // one row, and the loop keeps the last value read.
        if (downstream)
        {
          globalNameStmt = conn.createStatement();
          rsetGlobalName = globalNameStmt.executeQuery("select global_name from global_name");
          while ((rsetGlobalName != null) && (rsetGlobalName.next()))
            globalName = rsetGlobalName.getString(1);

          if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
          {
            qry = "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% where capture_type='DOWNSTREAM' and source_database=? and purpose like 'Streams%' ".replaceAll("%dwnglobalname%", SQLCheckUtil.enquoteName(globalName, false));
          }
          else
          {
            qry = "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% where capture_type='DOWNSTREAM' and source_database=?".replaceAll("%dwnglobalname%", SQLCheckUtil.enquoteName(globalName, false));
          }

        }

        stmt = conn.prepareStatement(qry);

        if (stmt != null)
        {
          // Only the downstream queries contain a ? placeholder, so sourceDB is bound only for
          // them.
          if (downstream)
            stmt.setString(1, sourceDB);
          rset = stmt.executeQuery();
          while ((rset != null) && (rset.next()))
          {
            Vector row = new Vector();

            row.addElement(rset.getString(1));
            row.addElement(rset.getString(2));
            row.addElement(rset.getString(3));
            data.add(row);
          }
        }
      }

    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      // Both statements are closed in finally, and the second call also closes the connection.
      JDBCUtil.close(globalNameStmt, rsetGlobalName);
      JDBCUtil.close(conn, stmt, rset);
    }
    return data;
  }

  /**
   * This is the same listing as the host, port and SID overload above, except that the connection
   * is opened through the repository for a named target. If no connection can be opened, an empty
   * Vector is returned.
   */
  public Vector getAllCaptureProcs(PageInfo pageInfo, String target, String type, String user, String pass, String sourceDB, boolean downstream)
    throws SQLException
  {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    Statement globalNameStmt = null;
    ResultSet rset = null; ResultSet rsetGlobalName = null;
    EMConnection conn = null;
    String qry = "select capture_name, queue_name, queue_owner from dba_capture";
    String globalName = "";
    try
    {
      conn = getConnection(pageInfo, target, type, user, pass);

      if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
      {
        qry = "select capture_name, queue_name, queue_owner from dba_capture where purpose like 'Streams%' ";
      }

      // Here the global-name statement is created whenever a connection exists, in downstream mode
      // or not; finally closes it either way.
      if (conn != null) globalNameStmt = conn.createStatement();

      if (conn != null) {
        if (downstream)
        {
          rsetGlobalName = globalNameStmt.executeQuery("select global_name from global_name");
          while ((rsetGlobalName != null) && (rsetGlobalName.next()))
            globalName = rsetGlobalName.getString(1);

          if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
          {
            qry = "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% where capture_type='DOWNSTREAM' and source_database=? and purpose like 'Streams%' ".replaceAll("%dwnglobalname%", SQLCheckUtil.enquoteName(globalName, false));
          }
          else
          {
            qry = "select capture_name, queue_name, queue_owner from dba_capture@%dwnglobalname% where capture_type='DOWNSTREAM' and source_database=?".replaceAll("%dwnglobalname%", SQLCheckUtil.enquoteName(globalName, false));
          }

        }

        stmt = conn.prepareStatement(qry);

        if (stmt != null)
        {
          if (downstream)
            stmt.setString(1, sourceDB);
          rset = stmt.executeQuery();
          while ((rset != null) && (rset.next()))
          {
            Vector row = new Vector();

            row.addElement(rset.getString(1));
            row.addElement(rset.getString(2));
            row.addElement(rset.getString(3));
            data.add(row);
          }
        }
      }

    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(globalNameStmt, rsetGlobalName);
      JDBCUtil.close(conn, stmt, rset);
    }
    return data;
  }

  /**
   * Lists propagations on the caller's connection as five-element Vectors: name, source queue
   * name, source queue owner, destination queue name and destination queue owner. Here the name
   * comes before the owner, the reverse of the owner.name strings that validateQueueRelationship
   * builds. SQLException is wrapped in AdminObjectException, and the connection stays open.
   */
  public Vector getAllPropagateProcs(EMConnection conn) throws AdminObjectException
  {
    Vector data = new Vector();
    Statement stmt = null;
    ResultSet rset = null;

    String qry = "select propagation_name, source_queue_name, source_queue_owner, destination_queue_name, destination_queue_owner from dba_propagation";
    try
    {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(qry);

      while (rset.next())
      {
        Vector row = new Vector();

        row.addElement(rset.getString(1));
        row.addElement(rset.getString(2));
        row.addElement(rset.getString(3));
        row.addElement(rset.getString(4));
        row.addElement(rset.getString(5));
        data.add(row);
      }
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }

  public Vector getAllApplyProcs(String user, String pwd, String[] dest, boolean serviceUsed)
  {
    Vector data = new Vector();
    Properties prop = new Properties();;
    EMConnection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    try
    {
      DriverManager.registerDriver(new OracleDriver());

      String connStr = null;

      if (serviceUsed)
        connStr = "jdbc:oracle:thin:@//" + dest[0] + ":" + dest[1] + "/" + dest[2];
      else connStr = "jdbc:oracle:thin:@" + dest[0] + ":" + dest[1] + ":" + dest[2];

      prop.put("user", user);
      prop.put("password", pwd);

      if (user.equalsIgnoreCase("sys"))
        prop.put("internal_logon","sysdba");

      conn = (EMConnection)ConnectionFactory.getSharedFactory().createConnection(connStr, prop);

      if (conn != null) {
        stmt = conn.createStatement();

        if (stmt != null)
        {
          if ((conn != null) && (conn.isVersionEqualOrHigher("11.2.0.2")))
          {
            rset = stmt.executeQuery("select apply_name, queue_name, queue_owner from dba_apply where purpose like 'Streams%' ");
          }
          else {
            rset = stmt.executeQuery("select apply_name, queue_name, queue_owner from dba_apply");
          }
        }
        while ((rset != null) && (rset.next()))
        {
          Vector contained = new Vector();

          contained.addElement(rset.getString(1));
          contained.addElement(rset.getString(2));
          contained.addElement(rset.getString(3));
          data.addElement(contained);
        }
      }

    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Error determining sys user on the destination database : " + ex.toString());
    }
    finally
    {
      // Each resource is closed in its own try block, so a failure closing the result set still
      // lets the statement and connection be closed.
      try
      {
        if (rset != null) rset.close(); 
      }
      catch (SQLException re) 
      {
        if (s_log.isDebugEnabled())
          s_log.debug("StreamSetupCommandHandler:getAllApplyProcs::1  " + re);
      }
      try {
        if (stmt != null) stmt.close(); 
      }
      catch (SQLException se) 
      {
        if (s_log.isDebugEnabled())
          s_log.debug("StreamSetupCommandHandler:getAllAPplyProcs::2 " + se);
      }
      try {
        if (conn != null) conn.close(); 
      }
      catch (SQLException ce) 
      {
        if (s_log.isDebugEnabled())
          s_log.debug("StreamSetupCommandHandler:getAllApplyProcs: 3 " + ce);
      }
    }return data;
  }

  /**
   * Returns the global name of the database described by dsc, or of the named target. When target
   * and type are both non-blank and the repository reports a PaaS target, the connection comes
   * from DBConnectionUtil with role sysdba for SYS and Normal for other users. Otherwise a thin
   * URL is built from dsc. SQLException goes to the caller; other exceptions are logged and leave
   * the result null.
   */
  public String getDestGlobalName(DBDescriptor dsc, String user, String pwd, boolean isService, String target, String type)
    throws SQLException
  {
    String globalName = null;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    try
    {
      if ((target != null) && (!target.trim().equalsIgnoreCase("")) && (type != null) && (!type.trim().equalsIgnoreCase("")) && (TargetUtils.isPaaSTarget(target, type, DBConnectionUtil.getReposConnection())))
      {
        String role = "Normal";
        if (user.equalsIgnoreCase("SYS")) role = "sysdba";
        conn = DBConnectionUtil.getConnection(target, type, user, pwd, role, DBConnectionUtil.getReposConnection());
      } else {
        String srcConnStr = null;

        // dsc.getServiceName() fills the last part of the URL in both forms, so when isService is
        // false the descriptor must hold a SID there.
        if (isService)
          srcConnStr = "jdbc:oracle:thin:@//" + dsc.getHostName() + ":" + dsc.getPort() + "/" + dsc.getServiceName();
        else srcConnStr = "jdbc:oracle:thin:@" + dsc.getHostName() + ":" + dsc.getPort() + ":" + dsc.getServiceName();

        DriverManager.registerDriver(new OracleDriver());
        Properties props = new Properties();
        props.put("user", user);
        props.put("password", pwd);

        if (user.equalsIgnoreCase("SYS"))
          props.put("internal_logon","sysdba");

        conn = DriverManager.getConnection(srcConnStr, props);
      }if (conn != null)
        stmt = conn.createStatement();

      if (stmt != null) {
        rset = stmt.executeQuery("select global_name from global_name");
      }
      while ((rset != null) && (rset.next())) globalName = rset.getString(1); 
    }
    catch (SQLException ex)
    {
      // The SQLException is rethrown after logging, and the finally block still closes the result
      // set, statement and connection.
      if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection", ex);
      throw ex;
    }
    catch (Exception ex)
    {
      // Non-SQL exceptions end here and leave globalName null.
      if (s_log.isDebugEnabled()) s_log.debug("Exception in getDestGlobalName: ", ex);
    }
    finally
    {
      try {
        if (rset != null) rset.close(); 
      }
      catch (SQLException rx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (stmt != null) stmt.close(); 
      }
      catch (SQLException sx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (conn != null) conn.close(); 
      }
      catch (SQLException cx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
    }return globalName;
  }

  /**
   * Reads three facts from the database described by dsc over a direct thin connection and returns
   * them as strings. Index 0 is the size in bytes of the largest online redo log, MAX(BYTES) from
   * V$LOG; index 1 is the number of log groups; index 2 is db_unique_name. The array is null if no
   * statement could be created. SQL errors are logged and rethrown.
   */
  public String[] getDBNameAndLogFileDatas(DBDescriptor dsc, String user, String pwd, boolean isService)
    throws SQLException
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    String[] data = null;

    try{String srcConnStr = null;

      if (isService)
        srcConnStr = "jdbc:oracle:thin:@//" + dsc.getHostName() + ":" + dsc.getPort() + "/" + dsc.getServiceName();
      else srcConnStr = "jdbc:oracle:thin:@" + dsc.getHostName() + ":" + dsc.getPort() + ":" + dsc.getServiceName();

      DriverManager.registerDriver(new OracleDriver());
      Properties props = new Properties();
      props.put("user", user);
      props.put("password", pwd);

      if (user.equalsIgnoreCase("SYS"))
        props.put("internal_logon","sysdba");

      conn = DriverManager.getConnection(srcConnStr, props);

      if (conn != null)
      {
        stmt = conn.createStatement();

        if (stmt != null)
        {
          // One Statement serves all three queries. JDBC closes a statement's open result set when
          // it runs another query, and the explicit closes do the same step openly.
          rset = stmt.executeQuery("SELECT MAX(BYTES) FROM V$LOG");

          // The array is created before the loops, so a value that a query does not return stays
          // null in its slot.
          data = new String[3];

          while ((rset != null) && (rset.next()))
            data[0] = rset.getString(1);

          if (rset != null) rset.close();

          rset = stmt.executeQuery("SELECT COUNT(GROUP#) FROM V$LOG");

          while ((rset != null) && (rset.next()))
            data[1] = rset.getString(1);
          if (rset != null) rset.close();

          rset = stmt.executeQuery("select value from v$system_parameter where name='db_unique_name'");

          while ((rset != null) && (rset.next()))
            data[2] = rset.getString(1);
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection", ex);
      throw ex;
    }
    finally
    {
      try {
        if (rset != null) rset.close(); 
      }
      catch (SQLException rx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (stmt != null) stmt.close(); 
      }
      catch (SQLException sx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (conn != null) conn.close(); 
      }
      catch (SQLException cx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
    }
    return data;
  }

  public String[] getDBNameAndLogFileDatas(DBDescriptor dsc, String user, String pwd, boolean isService, String link)
    throws SQLException
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String[] data = null;

    try{String srcConnStr = null;

      if (isService)
        srcConnStr = "jdbc:oracle:thin:@//" + dsc.getHostName() + ":" + dsc.getPort() + "/" + dsc.getServiceName();
      else srcConnStr = "jdbc:oracle:thin:@" + dsc.getHostName() + ":" + dsc.getPort() + ":" + dsc.getServiceName();

      DriverManager.registerDriver(new OracleDriver());
      Properties props = new Properties();
      props.put("user", user);
      props.put("password", pwd);

      if (user.equalsIgnoreCase("SYS"))
        props.put("internal_logon","sysdba");

      conn = DriverManager.getConnection(srcConnStr, props);

      if (conn != null) {
        stmt = conn.prepareStatement("SELECT MAX(BYTES) FROM V$LOG@" + SQLCheckUtil.enquoteName(link, false));

        if (stmt != null) {
          rset = stmt.executeQuery();

          data = new String[3];

          while ((rset != null) && (rset.next()))
            data[0] = rset.getString(1);
          if (rset != null) rset.close();
          stmt.close();

          stmt = conn.prepareStatement("SELECT COUNT(GROUP#) FROM V$LOG@" + SQLCheckUtil.enquoteName(link, false));

          if (stmt != null)
          {
            rset = stmt.executeQuery();

            while ((rset != null) && (rset.next()))
              data[1] = rset.getString(1);
            if (rset != null) rset.close();
            stmt.close();

            stmt = conn.prepareStatement("select value from v$system_parameter@" + SQLCheckUtil.enquoteName(link, false) + " where name='db_unique_name'");

            if (stmt != null) {
              rset = stmt.executeQuery();

              while ((rset != null) && (rset.next()))
                data[2] = rset.getString(1);
            }
          }
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection", ex);
      throw ex;
    }
    finally
    {
      try {
        if (rset != null) rset.close(); 
      }
      catch (SQLException rx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (stmt != null) stmt.close(); 
      }
      catch (SQLException sx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
      try {
        if (conn != null) conn.close(); 
      }
      catch (SQLException cx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception while closing JDBC connection"); 
      }
    }
    return data;
  }

  /**
   * Returns the global name of the caller's database, or null if the view returns no row. SQL
   * errors are logged and rethrown, and the connection stays open.
   */
  public String getDBName(EMConnection conn) throws SQLException
  {
    String name = null;
    Statement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.createStatement();

      rset = stmt.executeQuery("select global_name from global_name");

      while (rset.next()) name = rset.getString(1);

      rset.close();
      stmt.close();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("SQLException while getting global name", ex);
      throw ex;
    }
    finally
    {
      try {
        if (rset != null) rset.close(); 
      }
      catch (SQLException rx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception closing JDBC statement"); 
      }

      try {
        if (stmt != null) stmt.close(); 
      }
      catch (SQLException sx) {
        if (s_log.isDebugEnabled()) s_log.debug("Exception closing JDBC statement"); 
      }

    }

    return name;
  }

  /**
   * Copies the DBVersion property of the source and destination targets from the repository into
   * the bean. Targets are matched by name only, so if several targets share a name, the last row
   * returned sets the version. An SQLException is logged and the method returns, possibly after
   * setting only the source version.
   */
  public void populateTargetVersions(PageInfo pageInfo, StreamSetupBean bean)
  {
    OracleConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      // The hex form of mgmt_targets.target_guid is compared with the property table's
      // target_guid. The column aliases go unused, because values are read by position.
      pstmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('DBVersion') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_name=?)");

      pstmt.setString(1, bean.getSrcTargetName());
      rset = pstmt.executeQuery();

      // Column 2 is the property value; a target without a DBVersion row leaves the bean's source
      // version unchanged.
      while (rset.next())
      {
        bean.setSrcVersion(rset.getString(2));
      }
      JDBCUtil.close(pstmt, rset);
      // Nulling both after closing keeps the finally block from closing them a second time if the
      // second query fails to prepare.
      pstmt = null; rset = null;

      pstmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('DBVersion') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_name=?)");

      pstmt.setString(1, bean.getDestTargetName());
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        bean.setDestVersion(rset.getString(2));
      }
      if (rset != null) rset.close();
      if (pstmt != null) pstmt.close();
    }
    catch (SQLException sqe) {
      if (s_log.isDebugEnabled()) s_log.debug("SQLException getting target versions :: populateTargetVersions() => ", sqe);
      return;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * Console-mode variant of populateTargetVersions. The source version comes from the repository,
   * as there. The destination version is read from the live destination through getDestDBVersion,
   * which connects with the host, port and credentials stored in the bean. SQL errors are logged
   * and leave whatever versions were already set.
   */
  public void populateTargetVersionsForDBCMode(PageInfo pageInfo, StreamSetupBean bean)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("+++++ ##### StreamSetupCommandHandler:populateTargetVersionsForDBCMode() :: IN ");
    }
    OracleConnection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      pstmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('DBVersion') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_name=?)");

      pstmt.setString(1, bean.getSrcTargetName());
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        bean.setSrcVersion(rset.getString(2));
      }
      JDBCUtil.close(pstmt, rset);
      pstmt = null; rset = null;

      // getDestDBVersion returns null on failure, and in that case the bean's destination version
      // is overwritten with null.
      String destDBVersion = getDestDBVersion(pageInfo, bean);
      bean.setDestVersion(destDBVersion);

      if (s_log.isDebugEnabled())
        s_log.debug("+++++ ##### StreamSetupCommandHandler:populateTargetVersionsForDBCMode() :: bean.getSrcVersion(): " + bean.getSrcVersion() + " bean.getDestVersion(): " + bean.getDestVersion());
    }
    catch (SQLException sqe)
    {
      if (s_log.isDebugEnabled()) s_log.debug("SQLException getting target versions :: populateTargetVersions() => " + sqe.toString());
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    if (s_log.isDebugEnabled())
      s_log.debug("+++++ ##### StreamSetupCommandHandler:populateTargetVersionsForDBCMode() :: OUT ");
  }

  /**
   * Connects straight to the destination from the bean's host, port and SID or service name and
   * returns version from v$instance. The SYS or Streams user credentials are chosen the same way
   * as in validateQueueRelationship. Any SQLException, including a refused connection, is logged
   * and gives null.
   */
  public String getDestDBVersion(PageInfo pageInfo, StreamSetupBean bean)
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("+++++ ##### StreamSetupCommandHandler:getDestDBVersion() :: IN ");
    }
    Connection destConn = null;
    Statement stmt = null;
    ResultSet rset = null;
    Properties props = new Properties();
    String connStr = null;
    String destDBVersion = null;
    try
    {
      DriverManager.registerDriver(new OracleDriver());

      if (bean.isServiceNameUsed())
        connStr = "jdbc:oracle:thin:@//" + bean.getDestHost() + ":" + bean.getDestPort() + "/" + bean.getDestSid();
      else {
        connStr = "jdbc:oracle:thin:@" + bean.getDestHost() + ":" + bean.getDestPort() + ":" + bean.getDestSid();
      }

      // SYSDBA is requested only when the chosen user name is SYS, in any case, for either
      // credential pair.
      if (bean.getCreateDestStrmUser()) {
        props.put("user", bean.getDestSYSUser());
        props.put("password", bean.getDestSYSPwd());

        if (bean.getDestSYSUser().equalsIgnoreCase("sys"))
          props.put("internal_logon","sysdba");
      }
      else
      {
        props.put("user", bean.getDestStrmUser());
        props.put("password", bean.getDestStrmPwd());

        if (bean.getDestStrmUser().equalsIgnoreCase("sys")) {
          props.put("internal_logon","sysdba");
        }
      }

      destConn = DriverManager.getConnection(connStr, props);

      if (destConn != null)
      {
        stmt = destConn.createStatement();
        // v$instance holds one row for the connected instance; the loop keeps its version.
        rset = stmt.executeQuery("select version from v$instance");

        while (rset.next())
          destDBVersion = rset.getString(1);
        JDBCUtil.close(stmt, rset);
        stmt = null; rset = null;
      }
      if (destConn != null) destConn.close(); 
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("+++++ ##### $$$$$ =>>>>>  Exception setting dest DB Version StreamSetupCommandHandler"); 
    }
    finally
    {
      JDBCUtil.close(destConn, stmt, rset);
      if (props != null) props = null;
    }
    if (s_log.isDebugEnabled())
      s_log.debug("+++++ ##### StreamSetupCommandHandler:getDestDBVersion() :: OUT : destDBVersion =>> " + destDBVersion);
    return destDBVersion;
  }

  /**
   * Searches the repository for single-instance and cluster database targets by name, DBVersion
   * and host, using each as a prefix pattern; a null argument matches everything. Each row becomes
   * a String[4] {name, version, host, display type}, with the type replaced by its localized label
   * from DBMsg. Any exception is logged and the rows gathered so far are returned. The repository
   * connection is closed in finally.
   */
  public Vector populateTargetDB(PageInfo pageInfo, String targetname, String targetversion, String targethost)
    throws SQLException
  {
    OracleConnection conn = null;
    PreparedStatement pstmt = null; ResultSet prset = null;
    Statement stmt = null;
    ResultSet rset = null;
    Vector db = new Vector();
    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      pstmt = conn.prepareStatement("select tar.target_name, tar.host_name,tarprop.property_name propname, tarprop.property_value propvalue, tar.target_type from mgmt_targets tar, mgmt_target_properties tarprop where tarprop.property_name IN ('DBVersion') and  (target_type='oracle_database' OR target_type='rac_database') and tar.TARGET_GUID=tarprop.TARGET_GUID and tar.target_name like ? and tarprop.property_value like ? and tar.host_name like ?");

      // A trailing % turns each argument into a prefix. With name "PROD", version "11" and host
      // null, the patterns are "PROD%", "11%" and "%", which match a target PRODDB at version 11.2
      // on any host. Wildcards typed by the user pass straight through to LIKE.
      if (targetname != null)
        targetname = targetname + "%";
      else
        targetname = "%";
      if (targetversion != null)
        targetversion = targetversion + "%";
      else
        targetversion = "%";
      if (targethost != null)
        targethost = targethost + "%";
      else
        targethost = "%";
      pstmt.setString(1, targetname);
      pstmt.setString(2, targetversion);
      pstmt.setString(3, targethost);
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        String name = rset.getString(1);
        String host = rset.getString(2);
        // The property name column is read and dropped, because the query already limits rows to
        // DBVersion.
        rset.getString(3);
        String version = rset.getString(4);
        String type = rset.getString(5);
        // createStreamsAdministrator turns these labels back into internal type names, so both
        // mappings must use the same resource keys.
        if ((type != null) && (type.trim().equalsIgnoreCase("oracle_database")))
          type = rb.getString("DATABASE_INSTANCE");
        else if ((type != null) && (type.trim().equalsIgnoreCase("rac_database")))
          type = rb.getString("CLUSTER_DATABASE");
        else if ((type != null) && (type.trim().equalsIgnoreCase("oracle_pdb"))) {
          type = rb.getString("PLUGGABLE_DATABASE");
        }

        if (s_log.isDebugEnabled())
          s_log.debug("+++++##### StreamSetupCommandHandler:populateTargetDB: TARGET VERSION: " + version);
        // The array order is name, version, host, type, which differs from the query's column
        // order.
        String[] data = new String[4];
        data[0] = name; data[1] = version;
        data[2] = host; data[3] = type;
        db.add(data);
      }
      JDBCUtil.close(stmt, rset);
      JDBCUtil.close(pstmt, prset);
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception " + ex); 
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rset);
      JDBCUtil.close(pstmt, prset);
    }
    return db;
  }

  /**
   * There is no delete statement for this handler, so callers of the inherited delete path receive
   * null.
   */
  @Override
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    return null;
  }

  /**
   * Returns log_mode from v$database, such as ARCHIVELOG or NOARCHIVELOG, or null if there is no
   * row. Errors go to the caller, and the caller's connection stays open.
   */
  public String getDBLogMode(Connection conn) throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("StreamSetupCommandHandler : getDBLogMode -> IN");
    String archiveMode = null;
    Statement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.createStatement();
      rset = stmt.executeQuery("select log_mode from v$database");
      while (rset.next())
        archiveMode = rset.getString(1);
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return archiveMode;
  }

  /**
   * Returns true if userName is registered in dba_streams_administrator with local privileges. SQL
   * errors are logged and rethrown.
   */
  public boolean isLocalStrmAdmin(Connection conn, String userName) throws SQLException
  {
    boolean isAdmin = false;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    // A name that SearchKeyUtils reports as double-quoted is passed through stripDoubleQuotes
    // before the lookup. Any other name is used as given, with no change of case, so the caller
    // must pass it in its stored spelling.
    userName = SearchKeyUtils.isDoubleQuoted(userName) ? SearchKeyUtils.stripDoubleQuotes(userName) : userName;
    try
    {
      pstmt = conn.prepareStatement("select username from dba_streams_administrator where local_privileges='YES' and username=?");

      pstmt.setString(1, userName);
      rset = pstmt.executeQuery();

      while (rset.next()) {
        String user = rset.getString(1);

        // A returned row with a null or empty username counts as not an administrator, and the
        // last row decides the result.
        if ((user == null) || (user.equals("")))
          isAdmin = false;
        else
          isAdmin = true;
      }
    }
    catch (SQLException ex) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("SQLException while checking for local streams admin " + ex.toString());
      }throw ex;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return isAdmin;
  }

  /**
   * Reads the OracleHome, SID, MachineName and Port properties of a target from the repository and
   * returns them in that order as data[0] to data[3]. A property the target lacks leaves its slot
   * null, and an SQL error leaves all four null. getTargetInfo uses a different order (host, port,
   * SID, version), so the two arrays are not interchangeable.
   */
  public String[] getSrcDBInfo(String name, String type, PageInfo pageInfo)
  {
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    Hashtable tab = new Hashtable();

    String home = null; String sid = null; String host = null; String dbuniqueName = null;
    String[] data = new String[4];

    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      stmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName', 'Port') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)");

      stmt.setString(1, type);
      stmt.setString(2, name);
      rset = stmt.executeQuery();

      // The rows are collected in a Hashtable first because the query returns the properties in no
      // fixed order.
      while (rset.next())
      {
        String key = rset.getString(1);
        String value = rset.getString(2);
        tab.put(key, value);
      }

      rset.close();
      stmt.close();
      data[0] = ((String)tab.get("OracleHome"));
      data[1] = ((String)tab.get("SID"));
      data[2] = ((String)tab.get("MachineName"));
      data[3] = ((String)tab.get("Port"));

    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error getting targetInformation " + ex.toString()); 
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }

  /**
   * Returns the repository type of the named database target, limited to oracle_database and
   * rac_database, or null if there is none or the query fails. If both types exist under that
   * name, the last row read decides.
   */
  public String getTargetType(String targetName, PageInfo pageInfo)
  {
    String type = null;
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext ctx = pageInfo.getServletContext();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      String qry = "select target_type from mgmt_targets where target_name = ? and (target_type = 'oracle_database' or target_type='rac_database')";

      stmt = conn.prepareStatement(qry);
      stmt.setString(1, targetName);
      rset = stmt.executeQuery();

      while (rset.next())
      {
        type = rset.getString(1);
      }
    }
    catch (SQLException sqe)
    {
      if (s_log.isDebugEnabled()) s_log.debug("SQLException getting target type from repository : " + sqe.toString());
      return type;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return type;
  }

  /**
   * Fetches the repository connection from the servlet's ConnectionService and delegates to the
   * overload below. A null result means the connection could not be obtained; an empty string
   * means the lookup ran and found no host.
   */
  public String getTargetHost(String target, String type, PageInfo pageInfo)
  {
    try {
      HttpServletRequest request = pageInfo.getServletRequest();
      OracleConnection conn = null;

      ServletContext ctx = pageInfo.getServletContext();
      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
      conn = (OracleConnection)connSrvc.getConnection(request);

      return getTargetHost(target, type, conn);
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:getTargetHost :: target: " + target + " type: " + type + " Exception: " + e);

    }
    return null;
  }

  /**
   * Returns host_name of the target with this exact name and type from the repository, using the
   * first row only. An empty string comes back when no row matches or the query fails. The
   * connection passed in stays open.
   */
  public String getTargetHost(String target, String type, OracleConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;

    String hostName = "";

    try
    {
      stmt = conn.prepareStatement("select host_name from mgmt_targets where target_name = ? and target_type = ?");

      stmt.setString(1, target);
      stmt.setString(2, type);
      rset = stmt.executeQuery();

      if (rset.next())
      {
        hostName = rset.getString(1);
      }

      rset.close();
      stmt.close();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("##### Error getting targetInformation ", ex);

      return hostName;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return hostName;
  }

  /**
   * Returns {MachineName, Port, SID, Version} for the target from the repository, which is the
   * host, port, SID order the thin URL builders expect. Missing properties and SQL errors leave
   * slots null, and the four-element array is returned in every case.
   */
  public String[] getTargetInfo(String dbName, String type, PageInfo pageInfo)
  {
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    Hashtable tab = new Hashtable();

    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
    String[] data = new String[4];
    try
    {
      conn = (OracleConnection)connSrvc.getConnection(request);
      stmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('SID','MachineName','Port','Version') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)");

      stmt.setString(1, type);
      stmt.setString(2, dbName);

      rset = stmt.executeQuery();

      while (rset.next())
      {
        String key = rset.getString(1);
        String value = rset.getString(2);
        tab.put(key, value);
      }
      data[0] = ((String)tab.get("MachineName"));
      data[1] = ((String)tab.get("Port"));
      data[2] = ((String)tab.get("SID"));
      data[3] = ((String)tab.get("Version"));
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) s_log.debug("##### Error getting targetInformation ", ex);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    if (s_log.isDebugEnabled()) {
      s_log.debug("#### : " + data[0] + data[1] + data[2]);
    }
    return data;
  }

  /**
   * Lists apply processes on the destination as two-element Vectors, apply name then queue name;
   * the queue owner column is selected but not copied. The URL is built in the SID form, with no
   * service name option. SQL errors are logged, and the rows read so far are returned.
   */
  public Vector getApplyProcs(String user, String passwd, String[] dest)
  {
    Vector data = new Vector();
    Properties prop = new Properties();;
    Connection conn = null;
    Statement stmt = null;
    ResultSet rset = null;
    try {
      DriverManager.registerDriver(new OracleDriver());
      String connStr = "jdbc:oracle:thin:@" + dest[0] + ":" + dest[1] + ":" + dest[2];
      prop.put("user", user);
      prop.put("password", passwd);

      if (user.equalsIgnoreCase("sys"))
        prop.put("internal_logon","sysdba");

      conn = DriverManager.getConnection(connStr, prop);

      if (conn != null) {
        stmt = conn.createStatement();

        if (stmt != null)
        {
          rset = stmt.executeQuery("select apply_name, queue_name, queue_owner from dba_apply");

          while ((rset != null) && (rset.next()))
          {
            Vector contained = new Vector();

            contained.addElement(rset.getString(1));
            contained.addElement(rset.getString(2));
            data.addElement(contained);
          }
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Error determining sys user on the destination database : " + ex.toString());
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rset);
    }
    return data;
  }

  /**
   * Picks a setup script and submits it as a remote SQL job against the target named by the
   * request parameters target and type. The script is chosen in this order: the downstream capture
   * script if the bean configures downstream capture; the user's edited script if there is one;
   * the 10.2-and-later replication script if is102orabove is true; otherwise the 10.1-and-earlier
   * script. The job runs with the bean's host credential reference and the given schedule. Returns
   * {job id, execution id, job name}; exceptions are logged and rethrown.
   */
  public String[] submitAsSingleStepApiJob(StreamSetupBean bean, PageInfo pageInfo, ScheduleBean schBean, boolean is102orabove)
    throws Exception
  {
    String[] jobInfo = null;
    // The suffix is the current time in milliseconds, which keeps job names apart.
    String jobName = "Stream Setup Job_" + System.currentTimeMillis();
    int size = 0;
    if (sqlGen == null) sqlGen = StreamSetupSQLGenerator.getInstance();
    String dummySql = "select * from tab;";
    DBDescriptor dest = bean.destDescriptor;
    DBDescriptor dwndsc = bean.dwnSrcDescriptor;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ServletContext ctx = pageInfo.getServletContext();
    try
    {
      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
      Connection reposConn = connSrvc.getConnection(request);
      EMCredentialReference credRef = bean.getHostCredentialReference();
      String targetType = request.getParameter("type");
      String targetName = request.getParameter("target");
      // tarInfo[0] and tarInfo[1] are the OracleHome and SID from getSrcDBInfo; they are passed to
      // RemoteSQLJob after the target name and type.
      String[] tarInfo = getSrcDBInfo(targetName, targetType, pageInfo);

      String setupSQL = "";

      // The perform-action flag is set before any script is generated, so the generator calls
      // below see it as TRUE.
      bean.setPerformAction("TRUE");

      if (bean.getConfigDownstream())
        setupSQL = sqlGen.getDownstreamCaptureSetupSQL(bean, pageInfo);
      else if ((bean != null) && (bean.isScriptEdited()))
        setupSQL = bean.getSetupScript();
      else if (is102orabove)
        setupSQL = sqlGen.getReplicateSQL(bean, pageInfo, true);
      else if (is102orabove)
        setupSQL = sqlGen.getReplicateSQL(bean, pageInfo, true);
      else {
        setupSQL = sqlGen.getReplicateSQLFor101OrBelow(bean, pageInfo, true);
      }

      RemoteSQLJob remoteSQLJob = new RemoteSQLJob(targetName, targetType, tarInfo[0], tarInfo[1], reposConn, jobName, credRef, schBean);

      remoteSQLJob.setJobDescription("Streams Replication Job");
      remoteSQLJob.setJobSql(setupSQL);

      Job job = remoteSQLJob.submit();

      jobInfo = new String[3];
      jobInfo[0] = job.getJobId();
      jobInfo[1] = job.getExecutionId();
      jobInfo[2] = job.getJobName();
    }
    catch (Exception sqe)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("StreamSetupCommandHandler => Error submitting job  : ", sqe);
      throw sqe;
    }
    return jobInfo;
  }

  /**
   * Returns host_name of the target with this name and type, but only if the target has an
   * OracleHome property row; because the query joins on that property, a target without one gives
   * null. The query names the sysman schema explicitly. SQL errors are logged and give null.
   */
  public String getHostName(OracleConnection conn, String targetName, String targetType)
  {
    String query = "select  host_name, property_value from sysman.mgmt_targets t, sysman.mgmt_target_properties p where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? and p.property_name = 'OracleHome'";

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String hostName = null;
    try
    {
      pstmt = conn.prepareStatement(query);

      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      rset = pstmt.executeQuery();

      while (rset.next())
        hostName = rset.getString(1);
      rset.close();
      pstmt.close();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception getting hostname for the target database: " + ex.toString());
      }
      return hostName;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return hostName;
  }

  /**
   * Returns the database's current system change number from
   * DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER, or -1 if the query fails or returns no row.
   */
  public long getFlashbackSCN(EMConnection con)
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    long flshSCN = -1L;
    try
    {
      pstmt = con.prepareStatement("select DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER from dual");

      rs = pstmt.executeQuery();

      if (rs.next())
      {
        flshSCN = rs.getLong(1);
      }
    }
    catch (SQLException ex) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception getting flashback SCN for the source database: " + ex.toString());
      }return flshSCN;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return flshSCN;
  }

  /**
   * Opens a connection to the destination for the bean's chosen user: SYS when the bean creates
   * the destination Streams user, otherwise the Streams user. It first asks DBConnectionUtil for a
   * connection to the target. Only if that call throws does it fall back to a direct thin
   * connection built from host, port and SID. Returns null when both attempts fail.
   */
  public Connection getDestConnection(StreamSetupBean bean, PageInfo pageInfo)
  {
    Connection conn = null;
    String user = "";
    String password = "";

    String targetDB = "";
    String type = "";
    String[] connectInfo = new String[3];
    // In grid mode the target name and type come from the bean and the address from repository
    // properties. In console mode targetDB and type stay empty strings and the address comes from
    // bean fields.
    if (isGridControl(pageInfo)) {
      targetDB = bean.getTarDB();
      type = bean.getTargetType(pageInfo, targetDB);
      connectInfo = getTargetInfo(targetDB, type, pageInfo);
    }
    else {
      connectInfo[0] = bean.getDestHost();
      connectInfo[1] = bean.getDestPort();
      connectInfo[2] = bean.getDestSid();
    }

    Properties props = new Properties();
    // internal_logon is set only in the SYS-credential case; for the Streams user the property is
    // not set, even if that user is named SYS.
    if (bean.getCreateDestStrmUser())
    {
      user = bean.getDestSYSUser();
      password = bean.getDestSYSPwd();

      if (bean.getDestSYSUser().equalsIgnoreCase("sys"))
        props.put("internal_logon","sysdba");
    }
    else
    {
      user = bean.getDestStrmUser();
      password = bean.getDestStrmPwd();
    }
    try
    {
      String role = "Normal";
      if (user.equalsIgnoreCase("SYS")) role = "sysdba";
      // If this call returns, its result is returned as is, null included; the fallback below runs
      // only when the call throws.
      conn = DBConnectionUtil.getConnection(targetDB, type, user, password, role, DBConnectionUtil.getReposConnection());

      return conn;
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception: getDestConnection: ", ex);
      }if (connectInfo.length >= 3) {
        // The fallback URL uses the SID form host:port:sid, built from connectInfo.
        String srcConnStr = "jdbc:oracle:thin:@" + connectInfo[0] + ":" + connectInfo[1] + ":" + connectInfo[2];

        try
        {
          DriverManager.registerDriver(new OracleDriver());
        }
        catch (SQLException sq) {
          if (s_log.isDebugEnabled())
            s_log.debug("SQLException registering Oracle Driver : " + sq.toString());
        }
        try
        {
          // user and password are added just before connecting, next to any sysdba setting made
          // above.
          props.put("user", user);
          props.put("password", password);

          conn = DriverManager.getConnection(srcConnStr, props);
        }
        catch (SQLException ex1) {
          if (s_log.isDebugEnabled())
            s_log.debug("SQLException creating database connection : ", ex1);
        }
      }
    }return conn;
  }

  /**
   * Lists user names from sys.dba_users, ordered by name, leaving out the fixed set of built-in
   * schemas named in the query. schemaNames is a comma-separated list of LIKE patterns; one query
   * runs per pattern and results are appended in pattern order, so a user that matches two
   * patterns appears twice. For example, "HR,SC%" returns HR and then the SC names. Tokens are not
   * trimmed, so "HR, SCOTT" looks for " SCOTT" with a leading space. SQL errors become
   * AdminObjectException.
   */
  public Vector populateSchemaList(Connection conn, String schemaNames) throws AdminObjectException
  {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      String schemaQuery = "select username from sys.dba_users " + " where username not in " + " ('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS'," + "'LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS'," + "'ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB') " + " order by username";

      if ((schemaNames != null) && (!schemaNames.trim().equals("")))
      {
        schemaQuery = "select username from sys.dba_users " + " where username like ?" + " and username not in " + " ('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS'," + "'LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS'," + "'ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB') " + " order by username";

        stmt = conn.prepareStatement(schemaQuery);
        StringTokenizer tokens = new StringTokenizer(schemaNames, ",");
        while (tokens.hasMoreTokens())
        {
          String schemaName = tokens.nextToken();

          if ((schemaName != null) && (!schemaName.equals("")))
            stmt.setString(1, schemaName);
          // The statement is reused for every pattern; only parameter 1 changes between runs.
          rset = stmt.executeQuery();

          while (rset.next()) {
            data.addElement(rset.getString(1));
          }
          if (rset != null) rset.close();
        }
      }
      else
      {
        stmt = conn.prepareStatement(schemaQuery);
        rset = stmt.executeQuery();

        while (rset.next()) {
          data.addElement(rset.getString(1));
        }
        if (rset != null) rset.close();
      }
      stmt.close();
    }
    catch (SQLException ext)
    {
      throw new AdminObjectException(ext);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }

  /**
   * Lists {owner, table_name} pairs from all_tables for every combination of the comma-separated
   * owner and table LIKE patterns, skipping the built-in schemas; blank arguments become %. With
   * owners "HR,OE" and tableNames "EMP%", two queries run: HR with EMP%, then OE with EMP%.
   * Duplicates are kept when patterns overlap. SQL errors reach the caller.
   */
  public Vector populateTableLOVList(EMConnection conn, String owners, String tableNames)
    throws SQLException
  {
    Vector data = new Vector();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement("select owner, table_name from all_tables where owner like ? and table_name like ? and owner not in ('SYS','SYSTEM','CTXSYS','DBSNMP','DMSYS','DVSYS','EXFSYS','LBACSYS','MDDATA','MDSYS','OLAPSYS','ORDDATA','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYSMAN','WMSYS','XDB')");

      if ((owners == null) || (owners.trim().equals("")))
        owners = "%";
      StringTokenizer tokens = new StringTokenizer(owners, ",");
      while (tokens.hasMoreTokens()) {
        String owner = tokens.nextToken();
        stmt.setString(1, owner);

        if ((tableNames == null) || (tableNames.trim().equals("")))
          tableNames = "%";
        // tableNames is tokenized again for each owner, so every table pattern is applied to every
        // owner in turn.
        StringTokenizer ttokens = new StringTokenizer(tableNames, ",");
        while (ttokens.hasMoreTokens())
        {
          String tableName = ttokens.nextToken();
          stmt.setString(2, tableName);
          rset = stmt.executeQuery();

          boolean show = true;
          while (rset.next())
          {
            String[] tableInfo = new String[2];

            tableInfo[0] = rset.getString(1);
            tableInfo[1] = rset.getString(2);
            show = false;
            data.addElement(tableInfo);
          }
          if (rset != null) rset.close();
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return data;
  }

  /**
   * Returns the db_unique_name parameter of the caller's database, or null if there is no row. SQL
   * errors reach the caller.
   */
  public String getDBUniqueName(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String dbUniqueName = null;
    try
    {
      stmt = conn.prepareStatement("select value from v$system_parameter where name='db_unique_name'");

      rset = stmt.executeQuery();

      while (rset.next())
        dbUniqueName = rset.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return dbUniqueName;
  }

  /**
   * Looks up the included tables in dba_streams_unsupported on the bean's source connection. Each
   * result maps the key "OWNER"."TABLE", with double quotes around both parts, to the reason the
   * table is unsupported. The query is built for either the table rule or the schema rule; with
   * neither rule, no query runs and the table comes back empty. A table that appears more than
   * once keeps its last reason. SQL errors reach the caller, and the bean's connection stays open.
   */
  public Hashtable checkUnsupportedDatatypes(StreamSetupBean bean)
    throws SQLException
  {
    Hashtable unsupported = new Hashtable();
    EMConnection conn = bean.getEMConnection();
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      String selquery = "select owner, table_name, reason from dba_streams_unsupported where (";

      if (bean.isTableRule())
      {
        TableList tableList = bean.getIncludeTableDataSource();
        for (int i = 0; i < tableList.getRowCount(); i++) {
          selquery = selquery + " (owner = ?  and table_name = ?)";

          // For two included tables the clause becomes ( (owner = ?  and table_name = ?)or (owner
          // = ?  and table_name = ?)), closed after the last pair.
          if (i == tableList.getRowCount() - 1)
            selquery = selquery + ")";
          else selquery = selquery + "or";
        }
        stmt = conn.prepareStatement(selquery);
        for (int i = 0; i < tableList.getRowCount(); i++) {
          String schemaname = (String)tableList.getDataAt(i, 0);
          String tablename = (String)tableList.getDataAt(i, 1);
          // Pair i uses parameters 2i+1 and 2i+2, so for two tables the binds are 1 owner1, 2
          // table1, 3 owner2, 4 table2.
          stmt.setString(2 * i + 1, schemaname);
          stmt.setString(2 * i + 2, tablename);
        }
      }
      else if (bean.isSchemaRule())
      {
        // Schema rule: one owner = ? per included schema, joined with or inside the opening
        // parenthesis.
        Vector vIncSchemas = bean.getIncludedSchemas();
        for (int i = 0; i < vIncSchemas.size(); i++) {
          selquery = selquery + " owner = ?  ";

          if (i == vIncSchemas.size() - 1)
            selquery = selquery + ")";
          else selquery = selquery + " or ";
        }

        TableList tableList = bean.getExcludeTableSchemaRuleDataSource();
        if (tableList.getRowCount() > 0)
        {
          // Excluded tables are appended after the closing parenthesis, so the not in test applies
          // to the whole schema list. Only table names are compared, not owners.
          selquery = selquery + " and table_name not in (";
          for (int i = 0; i < tableList.getRowCount(); i++) {
            selquery = selquery + "?";

            if (i == tableList.getRowCount() - 1)
              selquery = selquery + ")";
            else selquery = selquery + ",";
          }
        }

        stmt = conn.prepareStatement(selquery);

        for (int i = 0; i < vIncSchemas.size(); i++) {
          String schemaName = (String)vIncSchemas.elementAt(i);
          stmt.setString(i + 1, schemaName);
        }
        if (tableList.getRowCount() > 0)
        {
          for (int i = 0; i < tableList.getRowCount(); i++) {
            String tableName = (String)tableList.getDataAt(i, 1);
            // The excluded-table parameters follow the schema ones. With schemas HR and OE and one
            // excluded table, HR is 1, OE is 2 and the table is 3.
            stmt.setString(vIncSchemas.size() + 1 + i, tableName);
          }
        }
      }

      if (stmt != null)
        rset = stmt.executeQuery();
      while ((rset != null) && (rset.next()))
      {
        // The key wraps owner and table each in double quotes, for example "HR"."EMPLOYEES".
        unsupported.put("\"" + rset.getString(1) + "\".\"" + rset.getString(2) + "\"", rset.getString(3));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return unsupported;
  }

  /**
   * Creates a Streams administrator on each selected target in grid mode, or on the one database
   * typed into the bean otherwise, connecting as the bean's SYS user. On 10.1 and later it creates
   * the user, optionally with a default tablespace and unlimited quota, grants DBA,
   * IMP_FULL_DATABASE and EXP_FULL_DATABASE, and then calls
   * DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE. Older versions are handed to the SQL generator. Each
   * target gets a localized message in status, keyed by target name. Returns true if any target
   * could not be connected or raised an SQLException.
   */
  public boolean createStreamsAdministrator(PageInfo pageInfo, CreateStrmAdminBean strmAdminBean, Hashtable status) {
    if (sqlGen == null) sqlGen = StreamSetupSQLGenerator.getInstance();

    TargetListDataSource selectedTargets = strmAdminBean.getTargetsSelected();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), NLSUtil.getClientLocale(request));

    ResourceBundle dbrb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    int numTargets = selectedTargets.getRowCount();

    EMConnection conn = null;
    Statement stmt = null;

    String done = "done";

    boolean creationerror = false;
    if (rb != null) {
      done = rb.getString("ADMIN_CREATE_SUCCESS");
    }
    String[] dbInfo = new String[4];
    // In console mode the loop runs once, the target name is the SID, and the host, port and SID
    // from the bean are passed in as dbInfo.
    if (!isGridControl(pageInfo))
    {
      numTargets = 1; dbInfo[0] = strmAdminBean.getHost(); dbInfo[1] = strmAdminBean.getPort(); dbInfo[2] = strmAdminBean.getSid(); dbInfo[3] = "";
    }

    for (int i = 0; i < numTargets; i++) {
      String targetName = "";
      String targetType = "";
      String user = "";

      if (isGridControl(pageInfo))
      {
        targetName = (String)selectedTargets.getDataAt(i, 0);

        targetType = (String)selectedTargets.getDataAt(i, 3);

        // Reverses the label mapping in populateTargetDB, turning the localized type labels of the
        // selection back into internal type names.
        if ((targetType != null) && (targetType.trim().equalsIgnoreCase(dbrb.getString("DATABASE_INSTANCE"))))
          targetType = "oracle_database";
        else if ((targetType != null) && (targetType.trim().equalsIgnoreCase(dbrb.getString("CLUSTER_DATABASE"))))
          targetType = "rac_database";
        else if ((targetType != null) && (targetType.trim().equalsIgnoreCase(dbrb.getString("PLUGGABLE_DATABASE")))) {
          targetType = "oracle_pdb";
        }
      }
      else
        targetName = strmAdminBean.getSid();
      try
      {
        if (isGridControl(pageInfo))
          conn = getConnection(pageInfo, targetName, targetType, strmAdminBean.getSysUserName(), strmAdminBean.getSysUserPass());
        else
          conn = getConnection(pageInfo, targetName, targetType, strmAdminBean.getSysUserName(), strmAdminBean.getSysUserPass(), dbInfo);

        // A null connection gives false here and is handled by the else branch below, which
        // reports invalid credentials for that target.
        boolean is10gOrAbove = (conn != null) && conn.isVersionEqualOrHigher("10.1.0");

        if (conn != null)
        {
          user = SQLCheckUtil.QualifiedSQLName(strmAdminBean.getStrmUserName());
          String pass = SQLCheckUtil.QualifiedSQLName(strmAdminBean.getStrmUserPass());
          if (is10gOrAbove) {
            String createStrmUserSQL = "create user %user% identified by %pwd%".replaceFirst("%user%", Matcher.quoteReplacement(user)).replaceFirst("%pwd%", Matcher.quoteReplacement(pass));

            if ((strmAdminBean.getStrmTblspc() != null) && (!strmAdminBean.getStrmTblspc().equals("")))
            {
              String tblspace = SQLCheckUtil.QualifiedSQLName(strmAdminBean.getStrmTblspc());

              // replaceFirst runs twice because the template has two %tblspc% slots; a tablespace
              // T gives " DEFAULT TABLESPACE T  QUOTA UNLIMITED ON T".
              String tablespaceStr = " DEFAULT TABLESPACE %tblspc%  QUOTA UNLIMITED ON %tblspc%".replaceFirst("%tblspc%", tblspace).replaceFirst("%tblspc%", tblspace);

              createStrmUserSQL = createStrmUserSQL + tablespaceStr;
            }

            stmt = conn.createStatement();
            if (stmt != null)
            {
              stmt.executeUpdate(createStrmUserSQL);
              stmt.close();
              stmt = null;

              String admin = SQLCheckUtil.QualifiedSQLName(strmAdminBean.getStrmUserName());
              // The grant runs after the user exists, and GRANT_ADMIN_PRIVILEGE runs last. A
              // failure at any step jumps to the catch block, possibly after the user was already
              // created.
              String grantPrivsSQL = "grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  %user%".replaceFirst("%user%", admin);
              stmt = conn.createStatement();
              if (stmt != null) {
                stmt.executeUpdate(grantPrivsSQL);
                stmt.close();
                stmt = null;
              }

              user = SQLCheckUtil.QualifiedSQLName(strmAdminBean.getStrmUserName());
              // The grantee is placed inside single quotes, so the PL/SQL call receives the name
              // as a string literal.
              String grantStrmAdmin = "BEGIN   DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n    grantee => '%user%', \n    grant_privileges => true); \nEND;\n".replaceFirst("%user%", user);

              stmt = conn.createStatement();
              if (stmt != null)
              {
                stmt.executeUpdate(grantStrmAdmin);
                stmt.close();
                stmt = null;
              }
            }
          } else {
            sqlGen.createPre10gStrmAdmin(conn, user, pass);
          }
          MessageFormat msgFmt = new MessageFormat(rb.getString("STRM_ADMIN_SUCC"));
          Object[] args = { strmAdminBean.getStrmUserName() };
          String msg = msgFmt.format(args);
          status.put(targetName, msg);

          // On success conn is closed and set to null, so the finally block has nothing left to
          // close for this target.
          conn.close();
          conn = null;
        }
        else
        {
          creationerror = true;
          status.put(targetName, new MessageFormat(dbrb.getString("CRED_VLDN_INVLD_DB_CREDS")).format(new Object[] { targetName }));
        }
      }
      catch (SQLException se)
      {
        creationerror = true;
        if (s_log.isDebugEnabled()) {
          s_log.debug("Exception Creating Streams Administrator", se);
        }if ((rb != null) && (se.getMessage() != null))
        {
          // A non-null message becomes the localized failure text; otherwise the raw exception
          // text is stored.
          MessageFormat msgFmt = new MessageFormat(rb.getString("ADMIN_CREATE_FAIL"));
          Object[] args = new Object[1];
          args[0] = se.getMessage();
          status.put(targetName, msgFmt.format(args));
        }
        else {
          status.put(targetName, se.toString());
        }
        String exMsg = se.getMessage();
        // ORA-01920 means the user name conflicts with an existing user or role, so this call did
        // not create the account and it is left in place. A null message also skips the drop. The
        // continue statement still runs the finally block.
        if ((exMsg == null) || (exMsg.indexOf("ORA-01920") != -1))
          continue;
        // Drops the partly created user. dropStreamsAdmin closes conn itself, so the later close
        // in the finally block has no further effect.
        dropStreamsAdmin(conn, user);
      }
      finally
      {
        JDBCUtil.close(conn, stmt);
      }
    }

    return creationerror;
  }

  /**
   * Drops the user with CASCADE on the given connection and then closes that connection, so
   * callers must not use it afterwards. Errors are logged and ignored. The name is spliced into
   * the statement as given.
   */
  public void dropStreamsAdmin(EMConnection conn, String user)
  {
    Statement stmt = null;
    try {
      String dropStrmUserSQL = "DROP USER %user% CASCADE".replaceFirst("%user%", user);

      stmt = conn.createStatement();
      if (stmt != null) {
        stmt.executeUpdate(dropStrmUserSQL);
        stmt.close();
        stmt = null;
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Exception Dropping Streams Administrator", e);
      }return;
    }
    finally {
      JDBCUtil.close(conn, stmt);
    }
  }

  /**
   * Reads a remote file from the target's host as one string. The repository connection from the
   * security context finds the target's agent URL, a remote client fetches the file with the
   * bean's host credentials, and readFileAsStream decodes it, so an empty file gives null. An
   * empty string is returned when no repository connection is available. Any exception becomes a
   * RemoteOperationException carrying only the original message, and the repository connection is
   * closed in finally.
   */
  protected String readRemoteFileAsString(StreamSetupBean bean, String remoteFile)
    throws SQLException, RemoteOperationException
  {
    OracleConnection conn = null;
    String content = "";
    try {
      EMSecurityContext.getSecurityContext();
      conn = (OracleConnection)EMSecurityContext.getConnection();
      if (conn != null) {
        String emdURL = DBVerifyRemoteOp.getEmdURL(conn, bean.getTargetName(), bean.getTargetType());

        RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(emdURL);

        // The inner finally closes the stream even if decoding throws, before the outer handler
        // wraps the error.
        RemoteOperationInputStream resultStream = remoteCtrl.remoteGet(bean.getHostCredentialReference(), remoteFile, false);

        try {
          content = readFileAsStream(resultStream);
        } finally {
          if (resultStream != null) resultStream.close();
        }
      }
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:readRemoteFileAsString :: target: " + bean.getTargetName() + " type: " + bean.getTargetType() + " Exception1: " + e);

      throw new RemoteOperationException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return content;
  }

  /**
   * Asks the target's host whether remoteFile exists, through DBVerifyRemoteOp.fileExists with the
   * bean's host credentials and the client locale. The answer is true only when the result list
   * has more than three entries and the fourth one equals "OK". Errors are logged and give false,
   * so false covers both a missing file and a failed check.
   */
  public boolean remoteFileExists(StreamSetupBean bean, String remoteFile)
    throws SQLException, RemoteOperationException
  {
    boolean bResult = false;
    ArrayList remoteOpResult = null;
    HttpServletRequest request = bean.getPageInfo().getServletRequest();
    OracleConnection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = (OracleConnection)EMSecurityContext.getConnection();
      if (conn != null) {
        remoteOpResult = DBVerifyRemoteOp.fileExists(conn, bean.getTargetName(), bean.getTargetType(), bean.getHostCredentialReference(), remoteFile, NLSUtil.getClientLocale(request));

        if ((remoteOpResult.size() > 3) && (remoteOpResult.get(3).equals("OK")))
          bResult = true;
        else
          bResult = false;
      }
    }
    catch (Exception e) {
      if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:remoteFileExists :: target: " + bean.getTargetName() + " type: " + bean.getTargetType() + " Exception1: " + e);

    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return bResult;
  }

  /**
   * Writes data to a local temporary file, uploads it to the target host at the path the SQL
   * generator builds from the setup script name, and returns that path. When the bean uses a
   * downstream database, the script is also pushed there with transferDSScript, and a failed push
   * counts as an error. A null bean or null or empty data returns null at once, and a missing
   * repository connection returns an empty string. Exceptions in the main steps become a
   * RemoteOperationException with the original message.
   */
  public String updateRemoteScriptFile(StreamSetupBean bean, String data)
    throws SQLException, RemoteOperationException
  {
    if ((bean == null) || (data == null) || (data.length() <= 0)) return null;

    File localFile = null;
    ServletContext ctx = bean.getPageInfo().getServletContext();
    HttpServletRequest request = bean.getPageInfo().getServletRequest();
    ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());

    FileWriter fstream = null; BufferedWriter out = null;
    FileInputStream fis = null;
    OracleConnection conn = null;
    String remoteFile = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = (OracleConnection)EMSecurityContext.getConnection();
      if (conn == null) return remoteFile;

      StreamSetupSQLGenerator gen = StreamSetupSQLGenerator.getInstance();

      remoteFile = gen.getScriptPath(bean, bean.getSetupScriptName());
      // The temporary file name starts with emstream and ends with sql, with no dot, because
      // createTempFile uses the suffix exactly as given.
      localFile = File.createTempFile("emstream", "sql");
      fstream = new FileWriter(localFile);

      out = new BufferedWriter(fstream);
      out.write(data);
      // The writer is closed before the upload so that the buffered text reaches the file before
      // its length is read and the file is opened for reading.
      out.close(); out = null;

      fis = new FileInputStream(localFile.getAbsolutePath());
      String emdURL = DBVerifyRemoteOp.getEmdURL(conn, bean.getTargetName(), bean.getTargetType());

      RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(emdURL);

      // localFile.length() supplies the byte count passed to remotePut along with the open stream.
      remoteCtrl.remotePut(bean.getHostCredentialReference(), fis, localFile.length(), remoteFile, false);

      localFile.delete();
      fstream.close(); fstream = null;

      // toSource false selects put_file, which copies the script from the source directory object
      // to the downstream database.
      if (bean.getUsingDownstream()) {
        if (!transferDSScript(bean.getEMConnection(), bean, false))
          throw new RemoteOperationException("Could not transfer the setup script to the downstream database");
      }
      return remoteFile;
    }
    catch (Exception e)
    {
      throw new RemoteOperationException(e.getMessage());
    }
    finally {
      try {
        if (out != null) out.close();
      } catch (IOException ie1) {
        if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:updateRemoteScriptFile :: target: " + target + " type: " + type + " IOException1: " + ie1);
      }
      try
      {
        if (fstream != null) fstream.close();
      } catch (IOException ie2) {
        if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:updateRemoteScriptFile :: target: " + target + " type: " + type + " IOException2: " + ie2);
      }
      // The file is deleted here if it still exists, which covers paths where an exception skipped
      // the earlier delete.
      if ((localFile != null) && (localFile.exists())) localFile.delete();
      try
      {
        if (fis != null) fis.close();
      } catch (IOException ioe3) {
        if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:updateRemoteScriptFile :: target: " + target + " type: " + type + " IOException3: " + ioe3);
      }
      try
      {
        JDBCUtil.close(conn);
      } catch (Exception ex) {
        if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:updateRemoteScriptFile :: target: " + target + " type: " + type + " Exception4: " + ex); 
      }
    }
  }

  /**
   * Performs the same remote fetch as readRemoteFileAsString, but writes the text into out as it
   * is read instead of collecting it. out is neither flushed nor closed here; it stays with the
   * caller. Without a repository connection nothing is written and no error is raised.
   */
  protected void readRemoteFileToStream(StreamSetupBean bean, String remoteFile, PrintWriter out)
    throws SQLException, RemoteOperationException
  {
    OracleConnection conn = null;
    try {
      EMSecurityContext.getSecurityContext();
      conn = (OracleConnection)EMSecurityContext.getConnection();

      if (conn != null) {
        String emdURL = DBVerifyRemoteOp.getEmdURL(conn, bean.getTargetName(), bean.getTargetType());

        RemoteCtrl remoteCtrl = DBVerifyRemoteOp.createRemoteEMDClient(emdURL);

        RemoteOperationInputStream resultStream = remoteCtrl.remoteGet(bean.getHostCredentialReference(), remoteFile, false);

        try {
          readFileToStream(out, resultStream);
        } finally {
          if (resultStream != null) resultStream.close();
        }
      }
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:readRemoteFileToStream :: target: " + bean.getTargetName() + " type: " + bean.getTargetType() + " IOException1: " + e);

      throw new RemoteOperationException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Copies the remote stream to out, decoding it as UTF-8 and writing it in chunks of 4960
   * characters.
   */
  protected void readFileToStream(PrintWriter out, RemoteOperationInputStream resultStream)
    throws RemoteOperationException
  {
    try
    {
      // A null stream or writer writes nothing and raises no error.
      if ((resultStream != null) && (out != null))
      {
        InputStreamReader reader = new InputStreamReader(resultStream, "UTF-8");
        char[] buffer = new char[4960];
        int nread = 0;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((nread = reader.read(buffer, 0, buffer.length)) > 0)
        {
          out.write(buffer, 0, nread);
        }
      }
      return;
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) s_log.debug("Exception " + e); 
      throw new RemoteOperationException(e.getMessage());
    }
  }

  /**
   * Reads the remote stream into a String, decoded as UTF-8, stopping after the larger of the two
   * limits is passed, counted in characters: a third of the free heap, but no more than 715827882,
   * or 26214400 (25 MB). The heap limit throws "REMOTE SCRIPT TOO BIG". Stopping at the 25 MB limit
   * returns the truncated text without error. Empty input returns null.
   */
  protected String readFileAsStream(RemoteOperationInputStream resultStream)
    throws RemoteOperationException
  {
    StringBuffer outputStr = new StringBuffer(512000);
    try {
      long sizeRead = 0L;
      // This starting value is replaced before use whenever a stream is present.
      long maxBufferSZ = 1024000L;
      if (resultStream != null)
      {
        InputStreamReader reader = new InputStreamReader(resultStream, "UTF-8");
        char[] buffer = new char[4960];

        int nread = 0;
        long heapFreeSize = Runtime.getRuntime().freeMemory();

        // When free heap exceeds Integer.MAX_VALUE, the cap is 715827882, a third of 2147483647
        // rounded down. Otherwise it is a third of the free bytes, compared against a count of
        // characters.
        if (heapFreeSize > 2147483647L)
          maxBufferSZ = 715827882L;
        else {
          maxBufferSZ = (int)(heapFreeSize / 3L);
        }
        while ((nread = reader.read(buffer, 0, buffer.length)) > 0)
        {
          outputStr.append(buffer, 0, nread);
          sizeRead += nread;

          // The loop stops as soon as either count is passed, so the smaller limit wins, and the
          // text may run up to 4960 characters past it. With 300,000,000 free bytes the heap cap
          // is 100,000,000, so the 26214400 limit is passed first and the shortened text is
          // returned. With 60,000,000 free bytes the cap is 20,000,000, and passing it raises the
          // error below.
          if ((sizeRead > maxBufferSZ) || (sizeRead > 26214400L))
          {
            break;
          }
        }
      }
      // Only the heap test is repeated here, so text stopped at the fixed limit is returned unless
      // it also passed the heap cap.
      if (sizeRead > maxBufferSZ) {
        throw new RemoteOperationException("REMOTE SCRIPT TOO BIG");
      }

      if ((outputStr != null) && (outputStr.length() > 0))
        return outputStr.toString();
    }
    catch (Exception e) {
      // The too-big exception thrown above also lands here and is wrapped again with the same
      // message.
      throw new RemoteOperationException(e.getMessage());
    }
    return null;
  }

  /**
   * Runs DBMS_CAPTURE_ADM.BUILD in an anonymous block and returns the first SCN it reports through
   * the single out bind. Exceptions reach the caller. Only the statement is closed; the connection
   * stays with the caller.
   */
  protected long buildAndGetFirstSCN(EMConnection conn) throws SQLException {
    OracleCallableStatement callStmt = null;
    try
    {
      callStmt = (OracleCallableStatement)conn.prepareCall("DECLARE \n scn  NUMBER; \nBEGIN \n DBMS_CAPTURE_ADM.BUILD( \n  first_scn => scn); \n? := scn ; \nEND; \n");

      // The out parameter must be registered before execute so that getLong can read it
      // afterwards.
      callStmt.registerOutParameter(1, 2);

      callStmt.execute();
      long firstSCN = callStmt.getLong(1);
      return firstSCN;
    }
    finally {
      try {
        if (callStmt != null) callStmt.close();
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception closing the resultset and statement", ex);
      }
    }
  }

  /**
   * Shorthand for the six-argument form with no dbInfo.
   */
  public EMConnection getConnection(PageInfo pageInfo, String target, String type, String user, String pass)
    throws SQLException
  {
    return getConnection(pageInfo, target, type, user, pass, null);
  }

  /**
   * Packs host, port and SID into dbinfo and asks for an oracle_database connection with no page
   * info and no target name.
   */
  public EMConnection getConnection(String host, String port, String sid, String user, String pass)
    throws SQLException
  {
    String[] dbinfo = new String[3];
    dbinfo[0] = host;
    dbinfo[1] = port;
    dbinfo[2] = sid;

    return getConnection(null, null, "oracle_database", user, pass, dbinfo);
  }

  /**
   * Builds database credentials with role sysdba for SYS, in any case, and normal for other users,
   * then asks a new DBConnectionFactory for a connection to target and type. A credential error is
   * logged and gives null; an SQLException reaches the caller.
   */
  public EMConnection getConnection(PageInfo pageInfo, String target, String type, String user, String pass, String[] dbInfo)
    throws SQLException
  {
    String role = "normal";
    EMConnection conn = null;

    if ("sys".equalsIgnoreCase(user)) role = "sysdba";

    DBConnectionFactory connFactory = new DBConnectionFactory();
    try
    {
      DBCreds creds = DBCreds.createDBCreds(user, pass, role);
      conn = (EMConnection)connFactory.createConnection(target, type, creds);
    }
    catch (EMCredentialException eme)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception " + eme);
    }
    return conn;
  }

  /**
   * Copies the setup script between the bean's source directory object and the STANDBY_LOG_LOC
   * directory with DBMS_FILE_TRANSFER on the given connection, keeping the same file name on both
   * sides. With toSource true, get_file pulls the file from STANDBY_LOG_LOC on the database named
   * by the bean's downstream source global name into the source directory object. With false,
   * put_file sends it the other way. Returns false on SQLException, and the connection stays open.
   */
  public boolean transferDSScript(EMConnection conn, StreamSetupBean bean, boolean toSource)
  {
    String query = toSource ? " begin \n dbms_file_transfer.get_file( \n   source_directory_object => ?, \n   source_file_name => ?, \n   destination_directory_object => ?, \n   destination_file_name => ?, \n   source_database => ? ); end; \n" : " begin \n dbms_file_transfer.put_file( \n   source_directory_object => ?, \n   source_file_name => ?, \n   destination_directory_object => ?, \n   destination_file_name => ?, \n   destination_database => ?); \n end; \n";

    PreparedStatement pstmt = null;
    boolean succ = false;
    try
    {
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, toSource ? "STANDBY_LOG_LOC" : bean.getSourceDirectoryObject());

      pstmt.setString(2, bean.getSetupScriptName());
      pstmt.setString(3, toSource ? bean.getSourceDirectoryObject() : "STANDBY_LOG_LOC");

      pstmt.setString(4, bean.getSetupScriptName());
      // Parameter 5 is the database link argument in both calls: source_database for get_file and
      // destination_database for put_file.
      pstmt.setString(5, bean.getDwnSrcGlobalName());
      pstmt.executeUpdate();
      succ = true;
    } catch (SQLException es) {
      succ = false;
      if (s_log.isDebugEnabled()) s_log.debug("StreamSetupCommandHandler:transferDSScript :: target: " + bean.getTargetName() + " type: " + bean.getTargetType() + " Exception: " + es);
    }
    finally {
      JDBCUtil.close(pstmt);
    }return succ;
  }

  /**
   * Finds the first initialization parameter whose upper-cased value looks like a SERVICE=
   * destination naming this host and port, with SERVICE_NAME= or SID= equal to service_name. For
   * host dwn, port 1521 and name orcl the patterns are
   * %SERVICE=%(HOST=DWN)(PORT=1521)%(SERVICE_NAME=ORCL)% and the same with (SID=ORCL). The pattern
   * needs (HOST=...)(PORT=...) written together with no spaces between them. Returns the parameter
   * name, or null.
   */
  public String getLogDestName(EMConnection con, String host, String port, String service_name)
  {
    String archiveDestName = null;
    PreparedStatement pname = null;
    ResultSet rname = null;
    try
    {
      pname = con.prepareStatement(" select  name,value from  v$parameter where upper(value) like ? or upper(value) like ? ");

      String servc = "%SERVICE=%(HOST=" + host + ")(PORT=" + port + ")%(SERVICE_NAME=" + service_name + ")%";
      String sid = "%SERVICE=%(HOST=" + host + ")(PORT=" + port + ")%(SID=" + service_name + ")%";

      pname.setString(1, servc.toUpperCase());
      pname.setString(2, sid.toUpperCase());
      rname = pname.executeQuery();

      // Only the first matching row is used, and the query has no ORDER BY.
      if (rname.next())
        archiveDestName = rname.getString(1);
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es); 
    }
    finally
    {
      JDBCUtil.close(pname, rname);
    }
    return archiveDestName;
  }

  /**
   * Returns the state of the archive destination that points at the downstream source, or ENABLE
   * if no such destination is found. The destination's number is carried over to its state
   * parameter: log_archive_dest_2 gives log_archive_dest_state_2, which is stored in the bean and
   * then read from v$parameter. An SQL error clears the parameter name in the bean.
   */
  public String getLogDestStatus(StreamSetupBean bean)
  {
    String status = "ENABLE";
    EMConnection conn = bean.getEMConnection();
    PreparedStatement pstatus = null;
    ResultSet rstatus = null;
    try
    {
      String host = bean.dwnSrcDescriptor.getHostName();
      String port = bean.dwnSrcDescriptor.getPort();
      String service_name = bean.dwnSrcDescriptor.getServiceName();
      String archiveDestName = getLogDestName(conn, host, port, service_name);

      if ((archiveDestName != null) && (!archiveDestName.equals("")))
      {
        // substring drops the 17-character log_archive_dest_ prefix, leaving only the number.
        String archiveDestNo = "log_archive_dest_state_" + archiveDestName.substring("log_archive_dest_".length(), archiveDestName.length());

        bean.setLogArchiveDestParam(archiveDestNo);
        pstatus = conn.prepareStatement("select value from v$parameter where name = ?");

        pstatus.setString(1, archiveDestNo);
        rstatus = pstatus.executeQuery();

        if (rstatus.next())
          status = rstatus.getString(1); 
      }
    }
    catch (SQLException es)
    {
      bean.setLogArchiveDestParam(null);
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es);

    }
    finally
    {
      JDBCUtil.close(pstatus, rstatus);
    }
    return status;
  }

  /**
   * Returns the name of the first parameter whose upper-cased value is LIKE the upper-cased value
   * argument, or null. The same pattern fills both placeholders, and the caller supplies any %
   * wildcards.
   */
  public String checkLogDestParam(EMConnection conn, String value)
  {
    String logDestParam = null;
    PreparedStatement pname = null;
    ResultSet rname = null;
    try
    {
      pname = conn.prepareStatement(" select  name,value from  v$parameter where upper(value) like ? or upper(value) like ? ");

      pname.setString(1, value.toUpperCase());
      pname.setString(2, value.toUpperCase());
      rname = pname.executeQuery();

      if (rname.next())
        logDestParam = rname.getString(1);
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es); 
    }
    finally
    {
      JDBCUtil.close(pname, rname);
    }
    return logDestParam;
  }

  /**
   * Returns the db_recovery_file_dest setting; the result is null when the parameter has no value
   * or when the query fails.
   */
  public String getRecoveryDestSet(EMConnection conn)
  {
    PreparedStatement pname = null;
    ResultSet rname = null;
    String recoveryDest = null;
    try
    {
      pname = conn.prepareStatement("select value from v$parameter where name = ?");

      pname.setString(1, "db_recovery_file_dest");
      rname = pname.executeQuery();

      if (rname.next())
        recoveryDest = rname.getString(1);
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es); 
    }
    finally
    {
      JDBCUtil.close(pname, rname);
    }
    return recoveryDest;
  }

  /**
   * Returns the names of log_archive_dest_ parameters that have no value, in the order v$parameter
   * returns them. An SQL error gives an empty list.
   */
  public ArrayList getNextFreeLogDestParam(EMConnection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ArrayList alist = new ArrayList();
    try {
      pstmt = conn.prepareStatement("select name from v$parameter where name like 'log_archive_dest_%' and value is null");

      rset = pstmt.executeQuery();

      while (rset.next())
        alist.add(rset.getString(1));
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es); 
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return alist;
  }

  /**
   * Returns, as a string, the highest log_archive_dest number up to 10 whose parameter has no
   * value. The result is an empty string if none qualifies or the query fails. substr(name,18)
   * takes what follows the 17-character prefix. With unset destinations 31 down to 11 plus 9 and
   * 3, the loop passes over 31 to 11, stops at 9 and returns "9". The result is the number alone,
   * not the parameter name.
   */
  public String getUnusedLogParam(EMConnection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String logDestParam = "";
    try
    {
      pstmt = conn.prepareStatement("select name,TO_NUMBER(substr(name,18)) num from v$parameter where name like 'log_archive_dest_%' and value is null order by num desc");

      rset = pstmt.executeQuery();
      while (rset.next()) {
        rset.getString(1);
        int ln = rset.getInt(2);
        if (ln <= 10)
        {
          logDestParam = String.valueOf(ln);
          return logDestParam;
        }
      }

    }
    catch (SQLException es)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception finding log params", es); 
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return logDestParam;
  }

  /**
   * Returns true if strmUser appears at least once in dba_streams_administrator, matching the name
   * exactly. Errors give false.
   */
  public boolean checkStrmUserInDB(Connection conn, String strmUser)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Boolean flag = Boolean.valueOf(false);
    int nUser = 0;
    try {
      pstmt = conn.prepareStatement("select count(*) from dba_streams_administrator where username=?");

      pstmt.setString(1, strmUser);
      rset = pstmt.executeQuery();

      while (rset.next())
      {
        // count(*) returns one row, and its value is read as text and parsed.
        nUser = Integer.parseInt(rset.getString(1));
      }

      if (nUser >= 1) {
        flag = Boolean.valueOf(true);
      }

    }
    catch (SQLException es)
    {
      if (s_log.isDebugEnabled()) s_log.error("getUsersINDB Exception finding users in database", es); 
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }return flag.booleanValue();
  }

  /**
   * Counts the dba_apply_progress rows whose source_database equals srcDB exactly. Errors are
   * logged and give 0.
   */
  public int getApplyCount(Connection conn, String srcDB)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    int nApply = 0;
    try {
      pstmt = conn.prepareStatement("select count(*) from dba_apply_progress where source_database=?");

      pstmt.setString(1, srcDB);
      rset = pstmt.executeQuery();
      while (rset.next())
        nApply = Integer.parseInt(rset.getString(1));
    }
    catch (SQLException es)
    {
      if (s_log.isDebugEnabled()) s_log.debug("getApplyCount Exception finding apply process count", es); 
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return nApply;
  }

  /**
   * Returns the source tablespaces found by getUsedTablespaceList that do not exist on destConn.
   * With source tablespaces [USERS, HR_DATA] and a destination that has only USERS, the result is
   * [HR_DATA]. An empty source list returns an empty list without querying, and an SQL error also
   * returns an empty list.
   */
  public ArrayList getUnavailableTablespaceList(StreamSetupBean bean, Connection destConn)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    ArrayList destTablespaces = new ArrayList();
    ArrayList srctblspc = getUsedTablespaceList(bean);
    ArrayList unavail = new ArrayList();

    if ((srctblspc != null) && (srctblspc.size() > 0))
    {
      try
      {
        // Each name is passed through enquoteLiteral, and the list is closed after the last name,
        // so two names give ( a,b) with a and b in quoted form.
        String tlist = "( ";
        for (int i = 0; i < srctblspc.size(); i++) {
          String tbname = (String)srctblspc.get(i);

          tlist = tlist + SQLCheckUtil.enquoteLiteral(tbname);

          if (i < srctblspc.size() - 1)
            tlist = tlist + ",";
          else
            tlist = tlist + ")";
        }
        String getUnavailTablespaceNames = "select distinct tablespace_name from dba_tablespaces where tablespace_name in " + tlist;

        pstmt = destConn.prepareStatement(getUnavailTablespaceNames);
        rset = pstmt.executeQuery();

        while (rset.next()) {
          destTablespaces.add(rset.getString(1));
        }

        // Names are compared case-sensitively with equals, as each dictionary returns them.
        for (int i = 0; i < srctblspc.size(); i++) {
          boolean avail = false;
          String srctbl = (String)srctblspc.get(i);

          for (int j = 0; j < destTablespaces.size(); j++) {
            String desttbl = (String)destTablespaces.get(j);
            if (srctbl.equals(desttbl))
              avail = true;
          }
          if (!avail)
            unavail.add(srctbl);
        }
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled())
          s_log.debug("StreamSetupCommandHandler :: getDirectoryPath => SQLException = " + ex.toString());
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }
      return unavail;
    }
    return unavail;
  }

  /**
   * Returns the distinct non-null tablespaces of the bean's included tables under the table rule,
   * or of the included schemas' tables under the schema rule, queried on the bean's source
   * connection. SQL errors are logged and give an empty list.
   */
  public ArrayList getUsedTablespaceList(StreamSetupBean bean) {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String getTablespaceSQL = 
      "select distinct tablespace_name from dba_tables where tablespace_name is not null and ";

    ArrayList srcTablespaces = new ArrayList();
    try
    {
      TableList tables = bean.getIncludeTableDataSource();
      Vector schemas = bean.getIncludedSchemas();
      int noTables = tables.getRowCount();
      int noSchemas = schemas.size();

      // Each table adds (table_name = ? and owner = ?), joined by or, so the table name comes
      // before the owner, the reverse of checkUnsupportedDatatypes.
      if (bean.isTableRule()) {
        for (int i = 0; i < noTables; i++) {
          getTablespaceSQL = getTablespaceSQL + "(table_name = ? and owner = ?)";

          if (i < noTables - 1)
            getTablespaceSQL = getTablespaceSQL + "or";
        }
      }
      else if (bean.isSchemaRule()) {
        getTablespaceSQL = getTablespaceSQL + " owner in (";
        for (int i = 0; i < noSchemas; i++) {
          getTablespaceSQL = getTablespaceSQL + "?";

          if (i == noSchemas - 1)
            getTablespaceSQL = getTablespaceSQL + ")";
          else
            getTablespaceSQL = getTablespaceSQL + ",";
        }
      }
      pstmt = bean.getEMConnection().prepareStatement(getTablespaceSQL);
      if (bean.isTableRule())
      {
        // i steps by two, so table k binds its name to 2k+1 and its owner to 2k+2: table 0 uses 1
        // and 2, and table 1 uses 3 and 4.
        for (int i = 0; i < noTables * 2; i += 2) {
          String schemaName = (String)tables.getDataAt(i / 2, 0);
          String tableName = (String)tables.getDataAt(i / 2, 1);
          pstmt.setString(i + 1, tableName);
          pstmt.setString(i + 2, schemaName);
        }
      }
      else if (bean.isSchemaRule())
      {
        // Schema parameters are numbered from 1 in the order of the included-schema list.
        for (int i = 1; i <= noSchemas; i++) {
          String schemaName = (String)schemas.elementAt(i - 1);
          pstmt.setString(i, schemaName);
        }
      }

      rset = pstmt.executeQuery();

      while (rset.next()) {
        String tablespacename = rset.getString(1);
        srcTablespaces.add(tablespacename);
      }
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception getting unavailable tablespace name ", es);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return srcTablespaces;
  }

  /**
   * Returns the owners of included tables, from getUsedSchemaList, that are missing from the
   * destination's all_users. The result follows Hashtable iteration, which has no fixed order. SQL
   * errors give an empty list.
   */
  public ArrayList getUnavailableSchemaList(StreamSetupBean bean, Connection destConn)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Hashtable destSchemas = new Hashtable();
    Hashtable srcSchemas = getUsedSchemaList(bean);
    ArrayList unavail = new ArrayList();
    if ((srcSchemas != null) && (srcSchemas.size() > 0))
    {
      try {
        pstmt = destConn.prepareStatement("select distinct username from all_users order by username");

        rset = pstmt.executeQuery();

        while (rset.next()) {
          destSchemas.put(rset.getString(1), "true");
        }
        // An empty user list from the destination is treated as nothing to compare against, not as
        // every schema missing.
        if (destSchemas.size() > 0) {
          Set keys = srcSchemas.keySet();
          Iterator iter = keys.iterator();
          while ((iter != null) && (iter.hasNext())) {
            Object schema = iter.next();

            if (!destSchemas.containsKey(schema))
              unavail.add(schema);
          }
        }
      }
      catch (SQLException es) {
        if (s_log.isDebugEnabled())
          s_log.debug("StreamSetupCommandHandler :: getDirectoryPath => SQLException = " + es.toString());
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }
      return unavail;
    }
    return unavail;
  }

  /**
   * Collects the distinct owners in the included-table list as Hashtable keys, each mapped to
   * "true", and skips null owners. The bean's schema list is not read here.
   */
  public Hashtable getUsedSchemaList(StreamSetupBean bean) {
    TableList tables = bean.getIncludeTableDataSource();
    int noTables = tables.getRowCount();
    Hashtable srcSchemas = new Hashtable();
    for (int i = 0; i < noTables; i++) {
      String schemaName = (String)tables.getDataAt(i, 0);

      if (schemaName != null)
        srcSchemas.put(schemaName, "true");
    }
    return srcSchemas;
  }

  /**
   * Returns true when the instance was started from a server parameter file. In that case the
   * spfile parameter has a value, and decode turns a null value into PFILE and any other value
   * into SPFILE. Errors give false.
   */
  public boolean checkIfSPFileUsed(Connection conn)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    boolean isSPFileUsed = false;
    try
    {
      pstmt = conn.prepareStatement("select decode(value, NULL, 'PFILE', 'SPFILE') \"Init File Type\" FROM sys.v_$parameter WHERE name = 'spfile'");

      rset = pstmt.executeQuery();

      while (rset.next()) {
        String initFileType = rset.getString(1);

        if ((initFileType != null) && (initFileType.equals("SPFILE"))) {
          isSPFileUsed = true;
        }
      }
    }
    catch (SQLException es)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("checkIfSPFileUsed -> Exception checking if spfile is being used : ", es);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return isSPFileUsed;
  }

  /**
   * Returns the highest log group number across standby and online redo logs. With online groups 1
   * to 3 and standby groups 4 to 6, it returns 6. With no standby logs, the union still carries
   * the online maximum. Returns 0 on error, and getInt also maps an SQL NULL to 0.
   */
  public int getMaxStandByGroupNum(Connection conn) {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    int maxStandByGroupNum = 0;
    try {
      pstmt = conn.prepareStatement("select max(logfilegroup) from ( select max(group#) logfilegroup from v$standby_log union all select max(group#) logfilegroup from v$log)");

      rset = pstmt.executeQuery();

      while (rset.next())
        maxStandByGroupNum = rset.getInt(1);
    }
    catch (SQLException es)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Could not get Max Number of Standby group", es);
      }return maxStandByGroupNum;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return maxStandByGroupNum;
  }

  /**
   * Returns the name of the host target that the repository links to the given database target
   * through a hosted_by association. The result is an empty string when there is no such link or
   * the query fails. The scalar subqueries fail if either one matches more than one row, which
   * also ends in the empty string.
   */
  public String getDatabaseHostTarget(EMConnection reposConn, String targetName, String targetType)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String hostTargetName = "";
    try
    {
      // The innermost subquery finds the database's guid, the middle one follows the association
      // to the host's guid, and the outer query returns that host's name.
      pstmt = reposConn.prepareStatement("select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?) and ASSOC_TYPE = 'hosted_by')");

      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);

      rset = pstmt.executeQuery();

      while (rset.next())
        hostTargetName = rset.getString(1);
    }
    catch (SQLException es) {
      if (s_log.isDebugEnabled()) s_log.debug("Couldnot get Database host target name", es); 
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return hostTargetName;
  }
}
