/*
 * Runs a schema comparison as a job and, when asked, mails an HTML summary of the differences it
 * found. validateRuntimeParameters must run first: it reads the comparison id and flag and,
 * depending on the flag, resolves the left and right targets and their database credentials into
 * instance fields. executeSpecific then opens the target connections that match the flag, passes
 * them with the repository connection to CMCompareProcessor, and, if sendEmail was set, builds a
 * mail body from the stored results and sends it. Row holds one schema/type line of counts for the
 * mail table. getHostUrlWithProtocol builds the console base URL used in every link, caching a
 * site URL read from the database in static fields.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCompareProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class ComparisonJob extends ChangeMgrJob
{

  /**
   * Shared logger for all instances; credential lookup errors, mail errors and site URL lookup
   * failures are written here.
   */
  private static final Category s_log = Category.getInstance(ComparisonJob.class.getName());
  
  /**
   * Job parameter names for the right-hand target; they are read only when the comparison flag is
   * BOTH.
   */
  protected static final String RIGHTTARGETNAME_PARAM = "rightTargetName";
  protected static final String RIGHTTARGETTYPE_PARAM = "rightTargetType";
  protected static final String RIGHTUSERNAME_PARAM = "rightusername";
  protected static final String RIGHTPASSWORD_PARAM = "rightpassword";
  protected static final String RIGHTROLE_PARAM = "rightrole";
  /**
   * Mandatory job parameters: the comparison id is bound as a hex GUID in every results query, and
   * the flag selects which targets get connections.
   */
  protected static final String COMPARISONID_PARAM = "comparison_id";
  protected static final String COMPARISONFLAG_PARAM = "comparison_flag";

  /**
   * Left-side target and credentials; filled by validateRuntimeParameters only when the flag is
   * not NONE, and otherwise left null.
   */
  protected String m_targetName = null;
  protected String m_targetType = null;
  protected String m_username = null;
  protected String m_password = null;
  protected String m_role = null;
  /**
   * Right-hand target and credentials; filled only when the flag is BOTH.
   */
  protected String m_rightTargetName = null;
  protected String m_rightTargetType = null;
  protected String m_rightusername = null;
  protected String m_rightpassword = null;
  protected String m_rightrole = null;
  String m_comparisonid = null;
  /**
   * Flag values the code checks are NONE, LEFT, RIGHT and BOTH; any other value still loads the
   * left target and credentials but opens no connection in executeSpecific.
   */
  String m_comparisonflag = null;
  /** send email notification if job completed successfully */
  protected boolean m_sendEmail = false;
  /** To list, comma separated */
  protected String  m_emailTo = null;
  /** Email subject */
  protected String  m_emailSubject = null;
  /** ReplyTo list, comma separated */
  protected String  m_emailReplyTo = null;


  /**
   * Returns 0 when all required parameters and credentials are present, otherwise the parent's
   * nonzero status or 1. On success the fields that executeSpecific and createMailBody read are
   * populated, so it must run before them.
   */
  @Override
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {
    // The parent's checks run first; any failure there is returned unchanged, so none of this
    // class's fields are set in that case.
    int superStatus =  super.validateRuntimeParameters(manager, commandParameters, output);


    if (superStatus != 0)
    {
      return superStatus;
    }

    // A missing comparison id or flag stops validation at once with status 1; the flag is needed
    // below to decide which targets to resolve.
    if ((m_comparisonid=CommandHelper.getStringParam(commandParameters, COMPARISONID_PARAM, output)) == null)
    {
      return 1;
    }


    if ((m_comparisonflag=CommandHelper.getStringParam(commandParameters, COMPARISONFLAG_PARAM, output)) == null)
    {
      return 1;
    }

    // with NONE neither the left nor the right input is specified, so both are ignored
    if (!m_comparisonflag.equals("NONE"))
    {
      if ((m_targetName=CommandHelper.getStringParam(commandParameters, "targetName", output)) == null)
      {
        return 1;
      }

      if ((m_targetType=CommandHelper.getStringParam(commandParameters, "targetType", output)) == null)
      {
        return 1;
      }
    
      // get left user credentials
      try {
        // The left credentials come from the "defaultDBCred2" reference of the left target. A null
        // credential is reported as status 1 rather than left to fail later when connecting.
        Target tgt = new JobTarget(m_targetName,  m_targetType);
        EMCredentialReference sourceCredRef  =  manager.getCredentialReference("defaultDBCred2", tgt);
        EMCredential sourceCred                     =  sourceCredRef.getCredential();
        if (sourceCred == null)
          return 1;
        
        m_username = new String(sourceCred.getAttributeValue("DBUserName"));
        m_password = new String(sourceCred.getAttributeValue("DBPassword"));
        m_role     = new String(sourceCred.getAttributeValue("DBRole"));
      }
      catch (EMCredentialException e) {
        s_log.error(e,e);
        return 1;
      }
      catch (Exception e) {
        s_log.error(e,e);
        return 1;
      }
    }    
    // in a two-way comparison the right-hand side has its own target
    if (m_comparisonflag.equals("BOTH"))
    {
      m_rightTargetName = CommandHelper.getStringParam(commandParameters, RIGHTTARGETNAME_PARAM, output);
      m_rightTargetType = CommandHelper.getStringParam(commandParameters, RIGHTTARGETTYPE_PARAM, output);
      // get right user credentials to connect to the DB
      try {
        Target tgt = new JobTarget(m_rightTargetName, m_rightTargetType);
        // The right target uses the "defaultDBCred1" reference, unlike the left side's
        // "defaultDBCred2"; otherwise it follows the same null check and error handling.
        EMCredentialReference sourceCredRef  =  manager.getCredentialReference("defaultDBCred1", tgt);
        EMCredential sourceCred                     =  sourceCredRef.getCredential();
        if (sourceCred == null)
          return 1;
        m_rightusername = new String(sourceCred.getAttributeValue("DBUserName"));
        m_rightpassword = new String(sourceCred.getAttributeValue("DBPassword"));
        m_rightrole     = new String(sourceCred.getAttributeValue("DBRole"));
      }
      catch (EMCredentialException e) {
        s_log.error(e,e);
        return 1;
      }
      catch (Exception e) {
        s_log.error(e,e);
        return 1;
      }
    }

    // Mail settings are optional. sendEmail defaults to false, and the address lists and subject
    // may be null; sendMail then skips sending when the To-list is missing or empty.
    m_sendEmail    = CommandHelper.getBooleanParam(commandParameters, "sendEmail", false);
    m_emailTo      = CommandHelper.getStringParam(commandParameters, "emailTo", output);
    m_emailSubject = CommandHelper.getStringParam(commandParameters, "emailSubject", output);
    m_emailReplyTo = CommandHelper.getStringParam(commandParameters, "emailReplyTo", output);

    // Zero signals that validation passed.
    return 0;
  }

  /**
   * Opens the target connections the flag calls for, runs the comparison through
   * CMCompareProcessor, then optionally mails the results. Exceptions from connecting, processing
   * or mailing propagate to the caller after the finally block has closed the target connections.
   */
  @Override
  protected void executeSpecific(CommandManager manager, ServletContext servletContext) throws SQLException, Exception
  {
    Connection connection      = null;
    Connection rightConn   = null;
    // The repository connection from the manager is used to open target connections, is handed to
    // the processor, and is separate from the connections createMailBody obtains itself.
    Connection     repConn     = manager.getConnection(); 
    String    execID           = manager.getExecutionId();

    
    // Accumulates a diagnostic trace of the run, which is recorded through addDiagMessage in the
    // finally block even if a step throws.
    String    msgout = "ComparisonJob";

    if (s_log.isEnabledFor(Priority.INFO))
      s_log.info("Comparison: in executeCommand()");
    msgout += "\n\n Comparison: IN executeCommand...";

    if (s_log.isInfoEnabled())
      s_log.info("Comparison: validated parameters");
    msgout += "\n\n Comparison: validated parameters.";

    msgout += "\n\n Starting comparisonjob testing...";
    // Passwords are never written into the trace; only a mask or a blank shows whether one was
    // set.
    msgout += "\n\n m_username : "+((m_username != null) ? m_username: " ");
    msgout += "\n m_password : "+((m_password != null) ? "******": " ");
    msgout += "\n\n m_role : "+((m_role != null) ? m_role: " ");
    msgout += "\n\n m_targetName : "+((m_targetName != null) ? m_targetName: " ");
    msgout += "\n\n m_targetType : "+((m_targetType != null) ? m_targetType: " ");

    msgout += "\n\n m_rightusername : "+((m_rightusername != null) ? m_rightusername: " ");
    msgout += "\n m_rightpassword : "+((m_rightpassword != null) ? "******": " ");
    msgout += "\n\n m_rightrole : "+((m_rightrole != null) ? m_rightrole: " ");
    msgout += "\n\n m_rightTargetName : "+((m_rightTargetName != null) ? m_rightTargetName: " ");
    msgout += "\n\n m_rightTargetType : "+((m_rightTargetType != null) ? m_rightTargetType: " ");

    msgout += "\n\n m_comparisonid : "+((m_comparisonid != null) ? m_comparisonid: " ");
    msgout += "\n\n m_comparisonflag : "+((m_comparisonflag != null) ? m_comparisonflag: " ");

    // Start time in milliseconds; the elapsed time is passed to logTime after processing.
    long initialTime = new java.util.Date().getTime();

    try 
    {
      if (!m_comparisonflag.equals("NONE"))
      {
        // With BOTH or LEFT, the target named by targetName/targetType becomes the left
        // connection.
        if (m_comparisonflag.equals("BOTH") || m_comparisonflag.equals("LEFT"))
        {
          connection = getTargetConnection(repConn, servletContext, m_targetType, m_targetName, m_username, m_password, m_role);
          msgout += "\n \n - open left connection ";
        } 
        else if (m_comparisonflag.equals("RIGHT"))
        {
          // With RIGHT, that same left-side target and its credentials are opened as the right
          // connection, and the left connection stays null.
          rightConn = getTargetConnection(repConn, servletContext, m_targetType, m_targetName, m_username, m_password, m_role);
          msgout += "\n \n - open right connection ";
        }
        if (m_comparisonflag.equals("BOTH"))
        {
          // Only BOTH opens a second connection, to the separately configured right target with
          // the right-hand credentials.
          rightConn = getTargetConnection(repConn, servletContext, m_rightTargetType, m_rightTargetName, m_rightusername, m_rightpassword, m_rightrole);
          msgout += "\n \n - open right connection ";
        }
        msgout += "\n \n - openconnection ";
      }

      // Either target connection may be null here, for example both with NONE or the left one with
      // RIGHT; the processor receives them as they are, together with the comparison id and
      // execution id.
      CMCompareProcessor cp   = new CMCompareProcessor(m_comparisonid, execID, repConn, connection, rightConn, servletContext, getLocale());
      cp.setJob(this);
      cp.process();
      msgout += "\n\n  Comparison version. ";
      // Elapsed time is measured from the start time to the end of processing.
      msgout += logTime("comparison @ "+m_targetName +" "+ m_rightTargetName+" user "+m_username, new java.util.Date().getTime()-initialTime);

      // send email about results
      // (only if job is SUCCESSFUL and if sendEmail is set to true)
      if (m_sendEmail)
      {
        // A null body means the results could not be read or showed no differences, so no mail is
        // sent. The mail is only attempted after process() returned without throwing.
        String mailBody = createMailBody(manager, servletContext);
        if (mailBody != null)
        {
          sendMail(m_emailTo, m_emailReplyTo, m_emailSubject, mailBody);
        }
      }
    }
    finally 
    {
      // Target connections are closed whether or not processing or mailing threw, and the trace is
      // recorded in every case.
      JDBCUtil.close(connection);
      JDBCUtil.close(rightConn);
      addDiagMessage(msgout);
    }
  }

  /**
   * One line of the mail's results table: the counts for one schema and object type, or for
   * initialization parameters. Row does not override equals, so a set of Rows keeps every added
   * row.
   */
  static class Row
  {
    private String m_schema = null;
    private String m_type = null;
    /**
     * Starts as S_TYPE_CODE_UNKNOWN; object rows take the type code from the query, and init
     * parameter rows take S_TYPE_CODE_INIT_PARAM.
     */
    private int m_typeCode = -1;
    private int m_left = 0;
    private int m_right = 0;
    private int m_nonIdentical = 0;
    private int m_identical = 0;

    /**
     * Negative codes are sentinels that cannot collide with real object type codes. getCountURL
     * uses INIT_PARAM to choose the init parameter link and ALL_TYPES to request all schema types
     * in the totals row.
     */
    public static final int S_TYPE_CODE_UNKNOWN    = -1;
    public static final int S_TYPE_CODE_INIT_PARAM = -2;
    public static final int S_TYPE_CODE_ALL_TYPES  = -3;

    /**
     * Placeholder shown in the schema cell when a row has no schema; it is also the key those rows
     * share in the row-span map.
     */
    public static final String S_NON_SCHEMA = "&nbsp;";

    public String getSchema()
    {
      // Never returns null, because a null schema becomes S_NON_SCHEMA; the rendering loop relies
      // on this when it calls equals on the result.
      return (m_schema != null ? m_schema : S_NON_SCHEMA);
    }

    public void setSchema(String value)
    {
      m_schema = value;
    }

    public String getType()
    {
      return m_type;
    }

    public void setType(String value)
    {
      m_type = value;
    }

    public int getTypeCode()
    {
      return m_typeCode;
    }

    public void setTypeCode(int value)
    {
      m_typeCode = value;
    }

    public int getLeft()
    {
      return m_left;
    }

    public void setLeft(int count)
    {
      m_left = count;
    }

    public int getRight()
    {
      return m_right;
    }

    public void setRight(int count)
    {
      m_right = count;
    }

    public int getNonIdentical()
    {
      return m_nonIdentical;
    }

    public void setNonIdentical(int count)
    {
      m_nonIdentical = count;
    }

    public int getIdentical()
    {
      return m_identical;
    }

    public void setIdentical(int count)
    {
      m_identical = count;
    }

    /**
     * Different counts all three kinds of mismatch; for example left 2, right 1 and non-identical
     * 3 give 6.
     */
    public int getDifferent()
    {
      return (m_left + m_right + m_nonIdentical);
    }

    /**
     * Total adds identical objects to the differences; with the numbers above and 4 identical, the
     * total is 10.
     */
    public int getTotal()
    {
      return (getDifferent() + m_identical);
    }
  }

  /**
   * Builds the HTML mail body from the stored results of this job execution. It returns null when
   * the comparison version is not found or when no row shows a difference, and callers take null
   * to mean that no mail is sent. Each query gets its own repository connection and closes it in a
   * finally block.
   */
  private String createMailBody(CommandManager manager, ServletContext servletContext)
    throws Exception
  {
    String execID = manager.getExecutionId();
    Connection repConn      = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String comparisonName = null;
    String comparisonOwner = null;
    String description = null;
    String leftName = null;
    String leftType = null;
    int leftVersion = -1;
    String rightName = null;
    String rightType = null;
    int rightVersion = -1;
    int comparisonVersion = -1;
    String creationTime = null;
    boolean initOra = false;
    String specGuid = null;

    // find the comparison version
    try
    {
      // Reads the comparison header for this comparison id and job execution id, joining the
      // comparison, its version and its scope spec.
      repConn = manager.getConnection();
      stmt = repConn.prepareStatement("select c.comparison_name as comparison_name, " + 
          "c.comparison_owner as comparison_owner, " + 
          "c.description as description, " + 
          "c.left_name as left_name, " + 
          "c.left_type as left_type, " + 
          "v.left_version as left_version, " + 
          "c.right_name as right_name, " + 
          "c.right_type as right_type, " + 
          "v.right_version as right_version, " + 
          "v.comparison_version as comparison_version," +
          "v.comparison_time as creation_time, "+
          "v.timezone_region as timezone_region, "+
          "bitand(ss.flags,1024) as init_option, " + 
          "ss.ss_guid as spec_guid " + 
          "from mgmt_cm_comparisons c, " + 
          "mgmt_cm_comparison_versions v, " + 
          "mgmt_cm_scopespecs ss " + 
          "where v.comparison_guid   = hextoraw(?) " + 
          "and v.job_execution_id = hextoraw(?) " + 
          "and v.comparison_guid = c.comparison_guid " + 
          "and c.comparison_ss = ss.ss_guid " );
      // The comparison id and execution id are hex strings converted with hextoraw in the SQL.
      stmt.setString(1, m_comparisonid);
      stmt.setString(2, execID);
      rs = stmt.executeQuery();
      // Only the first matching row is used; if none matches, comparisonVersion stays at -1.
      if (rs.next())
      {
        comparisonName = rs.getString("comparison_name");
        comparisonOwner = rs.getString("comparison_owner");
        description = rs.getString("description");
        leftName = rs.getString("left_name");
        leftType = rs.getString("left_type");
        leftVersion = rs.getInt("left_version");
        rightName = rs.getString("right_name");
        rightType = rs.getString("right_type");
        rightVersion = rs.getInt("right_version");
        comparisonVersion = rs.getInt("comparison_version");

        Timestamp timestamp = rs.getTimestamp("creation_time");
        String tzRegion = rs.getString("timezone_region");
        // The creation time is formatted in the stored time zone region for the job's locale.
        creationTime = CMUIUtils.getFormattedReposUTCWithTZ(timestamp, tzRegion, getLocale());
        
        // Init parameter results are added only when the init_option bit (1024) of the scope
        // spec's flags is set.
        initOra = (rs.getInt("init_option") == 1024);
        specGuid = rs.getString("spec_guid");
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    // The -1 default, or any version below 1, means the header was not found, so the mail is
    // skipped.
    if (comparisonVersion < 1)
    {
      s_log.error("Could not get comparison version for e-mail notification.");
      return null;
    }

    // Two bundles are needed: rb holds this module's labels, and dbrb holds the database object
    // type names.
    ResourceBundle rb   = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), getLocale());
    ResourceBundle dbrb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

    // get schema objects results, order by owner, type
    Set <Row> rows = new LinkedHashSet <Row> ();
    try
    {
      repConn         = manager.getConnection();
      
      // Counts objects per schema and type by state: 1 is left only, 2 is right only, 3 is
      // identical and 4 is non-identical. Rows come back ordered by schema and then type, and the
      // rendering loop depends on that grouping.
      stmt = repConn.prepareStatement(
          "select o.object_schema object_schema, " + 
          "o.object_type object_type, " + 
          "count (case when o.state = 1 then 1 else null end) left, " + 
          "count (case when o.state = 2 then 1 else null end) right, " + 
          "count (case when o.state = 3 then 1 else null end) identical, " + 
          "count (case when o.state = 4 then 1 else null end) nonidentical " + 
          "from mgmt_cm_comparison_objects o, mgmt_cm_comparisons c " + 
          "where o.comparison_guid = c.comparison_guid " + 
          "and o.comparison_guid = hextoraw(?) " + 
          "and o.first_version <= ? " + 
          "and o.last_version  >= ? " + 
          "and o.ignored        = 0  " + 
          /* Count an object if any of its diff classes is in the comparison's
           * filter, if its diff info is not known yet, or if it is not a
           * non-identical object.
           */
          "and (bitand(o.diff_classes, c.diff_classes_filter) != 0 or o.diff_classes is null " + 
          " or o.state <> 4 or o.state is null) " + 
          "group by o.object_schema, o.object_type " + 
          "order by o.object_schema, o.object_type " 
      );
      // The same version is bound to both bounds, so only objects whose first to last version
      // range contains this comparison version are counted.
      stmt.setString(1, m_comparisonid);
      stmt.setInt(2, comparisonVersion);
      stmt.setInt(3, comparisonVersion);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        Row row = new Row();
        row.setSchema(rs.getString("object_schema"));
        int typeCode = rs.getInt("object_type");
        row.setTypeCode(typeCode);
        // The numeric type code is mapped to a message key. USER_DEFINED_TYPE is looked up in the
        // module bundle, and every other key in the database object bundle.
        String typeStrId = (String) SpecListDescriptors.s_typeIdBitMap.get(typeCode);
        String typeString = null;
        if ("USER_DEFINED_TYPE".equals(typeStrId))
        {       
          typeString = CMUIUtils.getDisplayString(rb, typeStrId);
        }
        else
        {
          typeString = CMUIUtils.getDisplayString(dbrb, typeStrId);
        }
        row.setType(typeString);
        row.setLeft(rs.getInt("left"));
        row.setRight(rs.getInt("right"));
        row.setIdentical(rs.getInt("identical"));
        row.setNonIdentical(rs.getInt("nonidentical"));
        // Rows with no difference are dropped, so an all-identical type does not appear in the
        // mail.
        if (row.getDifferent() > 0)
        {
          rows.add(row);
        }
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(repConn, stmt, rs);
    }

    // get init ora results if it is configured
    if (initOra)
    {
      try
      {
        repConn         = manager.getConnection();
        // Aggregate counts over all init parameters valid for this version, with the same state
        // codes as above; the query yields a single row with no grouping.
        stmt = repConn.prepareStatement(
            "select  " +
            "count (case when state = 1 then 1 else null end) left, " + 
            "count (case when state = 2 then 1 else null end) right, " + 
            "count (case when state = 3 then 1 else null end) identical, " + 
            "count (case when state = 4 then 1 else null end) nonidentical " + 
            "from mgmt_cm_comparison_init_prms " + 
            "where comparison_guid = hextoraw(?) " + 
            "and first_version  <= ? " + 
            "and last_version   >= ? " 
        );
        stmt.setString(1, m_comparisonid);
        stmt.setInt(2, comparisonVersion);
        stmt.setInt(3, comparisonVersion);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          Row row = new Row();
          // A null schema makes getSchema return S_NON_SCHEMA, and the sentinel type code routes
          // this row's links to the init parameter page.
          row.setSchema(null);
          row.setTypeCode(Row.S_TYPE_CODE_INIT_PARAM);
          row.setType(CMUIUtils.getDisplayString(rb, "INITIALIZATION_PARAMETER"));
          row.setLeft(rs.getInt("left"));
          row.setRight(rs.getInt("right"));
          row.setIdentical(rs.getInt("identical"));
          row.setNonIdentical(rs.getInt("nonidentical"));
          if (row.getDifferent() > 0)
          {
            rows.add(row);
          }
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(repConn, stmt, rs);
      }
    }

    // look if there are any differences, return null if not
    int left = 0;
    int right = 0;
    int nonIdentical = 0;
    int identical = 0;
    int different = 0;
    int total = 0;

    // need this row-span info while rendering
    Map <String, Integer> schemaToRowSpan = new HashMap <String, Integer> ();

    boolean showSchemaColumn = false; // if there is at least one non null schema, need to show the schema column
    // Sums each count over the kept rows for the totals row, and counts how many rows each schema
    // has so its cell can span them.
    for (Row row:rows)
    {
      left += row.getLeft();
      right += row.getRight();
      nonIdentical += row.getNonIdentical();
      identical += row.getIdentical();
      different += row.getDifferent();
      total += row.getTotal();

      String schema = row.getSchema();
      // For example, rows SCOTT/TABLE, SCOTT/INDEX and the init parameter row give SCOTT 2 and the
      // placeholder 1.
      if (!schemaToRowSpan.containsKey(schema))
        schemaToRowSpan.put(schema, 1); // first entry
      else
        schemaToRowSpan.put(schema, schemaToRowSpan.get(schema)+1);

      // The schema column appears as soon as any row has a real schema; if every row has the
      // placeholder, the column is omitted.
      if (!showSchemaColumn && !Row.S_NON_SCHEMA.equals(schema))
        showSchemaColumn = true;
    }
    
    // Rows were kept only when they had differences, so zero here means the set is empty and there
    // is nothing to report.
    if (different == 0)
      return null;

    // The header link opens the object list for this comparison version with show option 5, the
    // same option the per-row links use for the total-different count.
    String resultsUrl = getHostUrlWithProtocol() + 
      CMLinkUtils.getCMObjectListURL(servletContext, 
                                     m_comparisonid, 
                                     String.valueOf(comparisonVersion), 
                                     SpecType.COMPARISONS, 
                                     "central", 
                                     null, 
                                     comparisonName, 
                                     specGuid, 
                                     null, 
                                     null, 
                                     String.valueOf(5), 
                                     "filterResults");

    String subject = "EM Change Management Schema Comparison a[1] Found Differences";
    
    StringBuilder sb = new StringBuilder();
    // HTML nav formatting
    String tdName = "<td style=\"white-space: nowrap; color: #755600;\">";
    // Cell styles are inlined into each tag rather than referenced from a stylesheet.
    String tdValue = "<td  style=\"white-space: nowrap;\">";
    String cellStyle = " style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #000000;font-weight: normal;padding: 2px 0px 4px 4px;\" ";
    String colHeaderStyle = " style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #755600;font-weight: normal;background-color: #eff0f4;padding:2px 0px 4px 4px;border-bottom:1px solid #8C8E95;border-left:0px solid #8C8E95;border-right:1px solid #8C8E95;border-top:1px solid #FFFFFF\" ";
    String thRowStyle = " style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #000000;font-weight: normal;padding: 2px 0px 4px 4px;\" ";
    String thCol = "<th style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #755600;font-weight: normal;background-color: #eff0f4;padding:2px 0px 4px 4px;border-bottom:1px solid #8C8E95;border-left:0px solid #8C8E95;border-right:1px solid #8C8E95;border-top:1px solid #FFFFFF\" >";
    String thRow = "<th style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #000000;font-weight: normal;padding: 2px 0px 4px 4px;\" >"; 
    String tdCount = "<td align=\"right\" style=\"border-style: solid;border-width: 1px;border-color: #E5E5E5;color: #000000;font-weight: normal;padding: 2px 0px 4px 4px;\" >";
    
    // The header table lays out two label/value pairs per row: name and description, creation date
    // and owner, left and right source, then left and right type.
    sb.append("<html><body  style=\"font-family: tahoma;font-size: 11px;\">\n");
    sb.append("<table border=\"0\" width=\"50%\"><tr>"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "SCHEMA_COMPARISON"));
    sb.append(":</td>\t"+tdValue+"<a href=\"");
    sb.append(resultsUrl);
    sb.append("\">");
    sb.append(CMUIUtils.getNameWithVersion(comparisonName, comparisonVersion+""));
    sb.append("</a></td>\t");
    sb.append(tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "DESCRIPTION"));
    sb.append(":</td>\t").append(tdValue);
    // The description and owner are HTML-escaped; a null description leaves the cell empty.
    if (description != null)
      sb.append(escapeHtml(description));
    sb.append("</td>\t</tr>\n<tr>"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "CREATION_DATE"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(creationTime);
    sb.append("</td>\t"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "OWNER"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(escapeHtml(comparisonOwner));
    sb.append("</td>\t</tr>\n<tr>"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "LEFT_SOURCE"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(CMUIUtils.getSourceDisplay(leftName, leftVersion, leftType));
    sb.append("</td>\t"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "RIGHT_SOURCE"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(CMUIUtils.getSourceDisplay(rightName, rightVersion, rightType));
    sb.append("</td>\t</tr>\n<tr>"+tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "LEFT_TYPE"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(CMUIUtils.getSourceTypeDisplay(leftType, rb));
    sb.append("</td>\t").append(tdName);
    sb.append(CMUIUtils.getDisplayString(rb, "RIGHT_TYPE"));
    sb.append(":</td>\t").append(tdValue);
    sb.append(CMUIUtils.getSourceTypeDisplay(rightType, rb));
    sb.append("</td>\t</tr>\n</table>\n<br>\n");
    

    // build table
    sb.append("<table  cellspacing=\"0\" cellpadding=\"1\" border=\"0\" style = \"border-color: #E5E5E5; border-width: 1px;\"><caption style=\"color:#755600;background-color:#ffffff;font-size:16px;font-weight:normal\">");
    sb.append(CMUIUtils.getDisplayString(rb, "COMPARISON_RESULTS_SUMMARY"));
    sb.append("</caption>\n");
    // Column order is schema (optional), type, left only, not identical, right only, total
    // different, identical and total; each data row below must append its cells in the same order.
    sb.append("<tr>"+thCol);
    if (showSchemaColumn)
    {
      sb.append(CMUIUtils.getDisplayString(rb, "SCHEMA"));
      sb.append("</th>\t"+thCol);
    }
    sb.append(CMUIUtils.getDisplayString(rb, "TYPE"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "LEFT_ONLY"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "NOT_IDENTICAL"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "RIGHT_ONLY"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "TOTAL_DIFFERENT"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "IDENTICAL"));
    sb.append("</th>\t"+thCol);
    sb.append(CMUIUtils.getDisplayString(rb, "TOTAL"));
    sb.append("</th>\t</tr>\n");

    // Tracks the schema whose spanning cell was last written, so later rows of the same schema
    // emit no schema cell.
    String currSchema = null;
    for (Row row:rows)
    {
      sb.append("<tr>");
      if (showSchemaColumn)
      {
        String schema = row.getSchema();
        // only one entry for the schema
        if (!schema.equals(currSchema))
        {
          sb.append("<th rowspan=\"");
          sb.append(schemaToRowSpan.get(schema)).append("\"").append(thRowStyle).append(">");
          sb.append(Row.S_NON_SCHEMA.equals(schema) ? schema : escapeHtml(schema));
          sb.append("</th>\t");
          currSchema = schema;
        }
      }

      // Each count links to a filtered list. The show option passed matches the column: 1 left, 4
      // non-identical, 2 right, 5 different, 3 identical and 0 total.
      sb.append(thRow);
      sb.append(row.getType());
      sb.append("</th>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 1, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getLeft());
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 4, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getNonIdentical());
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 2, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getRight());
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 5, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getDifferent());
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 3, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getIdentical());
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 0, row.getSchema(), row.getTypeCode()));
      sb.append("\">");
      sb.append(row.getTotal());
      sb.append("</a></td>\t</tr>\n");
    }

    // display total only if more than one row
    if (rows.size() > 1)
    {
      // A totals row appears only when there are at least two rows, because with one row it would
      // repeat that row's figures.
      sb.append("<tr>");

      // With the schema column shown, the label spans two columns to cover both the schema and
      // type headers.
      if (showSchemaColumn)
        sb.append("<th colspan=\"2\"").append(thRowStyle).append(">");
      else
        sb.append(thRow);

      sb.append(CMUIUtils.getDisplayString(rb, "TOTAL"));
      sb.append("</th>\t").append(tdCount);
      sb.append("<a href=\"");
      // Total links pass no schema and the all-types sentinel, so getCountURL requests
      // ALL_SCHEMA_TYPES with an empty schema filter.
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 1, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(left);
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 4, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(nonIdentical);
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 2, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(right);
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 5, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(different);
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 3, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(identical);
      sb.append("</a></td>\t").append(tdCount);
      sb.append("<a href=\"");
      sb.append(getCountURL(servletContext, m_comparisonid, comparisonVersion, comparisonName, specGuid, 0, null, Row.S_TYPE_CODE_ALL_TYPES));
      sb.append("\">");
      sb.append(total);
      sb.append("</a></td>\t</tr>\n");
    }

    sb.append("</table>\n");
    sb.append("</body></html>");

    return sb.toString();
  }

  /**
   * Builds the absolute link for one count cell. Init parameter rows go to the init parameter
   * page; all other rows go to the object list filtered by schema, type code and show option.
   */
  private String getCountURL(ServletContext context, 
                             String guid, 
                             int version, 
                             String comparisonName,
                             String specGuid, 
                             int showOption, 
                             String schemaName, 
                             int typeCode)
  {
    // Only the version, names and show option are passed for init parameters, because they have no
    // schema or type filter.
    if (Row.S_TYPE_CODE_INIT_PARAM == typeCode)
    {
      return getHostUrlWithProtocol() + 
        CMLinkUtils.getShowInitOraURL(context,
                                      guid, 
                                      String.valueOf(version), 
                                      SpecType.COMPARISONS,
                                      comparisonName,
                                      specGuid, 
                                      null, 
                                      null, 
                                      null, 
                                      null, 
                                      String.valueOf(showOption),
                                      "filterInitOraResults");
    }
    else
    {
      // The placeholder shown for schemaless rows must not reach the URL as a schema filter, so it
      // becomes empty.
      if (Row.S_NON_SCHEMA.equals(schemaName))
        schemaName = "";

      // the string will look like USERS<==>scott.  Just needs scott.
      if (schemaName != null && schemaName.indexOf("<==>") > -1)
        schemaName = schemaName.substring(schemaName.indexOf("<==>")+"<==>".length()).trim();
      
      // Only a non-empty schema is quoted; for example "USERS<==>scott" becomes "scott" and is
      // then passed to CMUIUtils.enquote.
      if (schemaName != null && !schemaName.isEmpty())
        schemaName = CMUIUtils.enquote(schemaName);
      
      // Real type codes go into the URL as digits, and the all-types sentinel becomes
      // ALL_SCHEMA_TYPES.
      String typeCodeStr = (Row.S_TYPE_CODE_ALL_TYPES == typeCode ? "ALL_SCHEMA_TYPES" : String.valueOf(typeCode));

      return getHostUrlWithProtocol() + 
        CMLinkUtils.getCMObjectListURL(context, 
                                       guid, 
                                       String.valueOf(version), 
                                       SpecType.COMPARISONS, 
                                       "central", 
                                       null, 
                                       comparisonName,
                                       specGuid, 
                                       null, 
                                       null, 
                                       String.valueOf(showOption),
                                       null, 
                                       "", 
                                       schemaName, 
                                       typeCodeStr,
                                       "filterResultsFromMail",
                                       null);
    }
  }

  /**
   * Splits the comma-separated lists and sends the body as HTML. Send errors are logged, recorded
   * as job progress and failure details, and then rethrown to executeSpecific.
   */
  private void sendMail(String toCSV, String replyToCSV, String subject, String body)
    throws Exception
  {
    String[] toRecipients      = getRecipients(toCSV);
    String[] replyToRecipients = getRecipients(replyToCSV);
    
    // Only the To-list is required; a missing or blank one only logs a warning and returns, while
    // a null Reply-To list is passed through.
    if (toRecipients == null || toRecipients.length == 0)
    {
      s_log.warn("Empty To-list for email.");
      return;
    }

    ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), getLocale());
    try
    {
      MessagingUtil.sendEmail("em_changemgr_compare_diffs", 
                              null, 
                              CMUIUtils.getDisplayString(rb, "ORACLE_ENTERPRISE_MANAGER"), 
                              toRecipients, 
                              null, 
                              replyToRecipients, 
                              subject, 
                              body, 
                              MessagingUtil.BODY_FORMAT_TYPE.HTML, 
                              null, 
                              getLocale());
                              
    }
    catch (Exception e)
    {
      s_log.error(e,e);
      String msg = MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERROR_SENDING_EMAIL"), e.getMessage());
      addProgressMessage(msg);
      // The job is marked failed with code 20 and the localized message before the exception is
      // rethrown.
      setFailure(20);
      setFailureMessage(msg);
      
      throw e;
    }

    return;
  }

  /**
   * Returns null for null input; otherwise it returns the trimmed, non-blank entries, so "x, ,y"
   * yields ["x", "y"] and an all-blank list yields an empty array.
   */
  private String[] getRecipients(String recipientsCSV)
  {
    if (recipientsCSV == null)
      return null;

    List <String> recipients = new ArrayList <String> ();
    StringTokenizer stok = new StringTokenizer(recipientsCSV, ",");
    while (stok.hasMoreTokens())
    {
      String nextAddress = stok.nextToken().trim();
      if (nextAddress.trim().length() > 0)
        recipients.add(nextAddress);
    }
    return recipients.toArray(new String[recipients.size()]);
  }  

  /**
   * Replaces the five characters that are special in HTML text and attributes with entity
   * references; for example a<b becomes a&lt;b. Null input returns null.
   */
  private static String escapeHtml(String text)
  {
    if (text == null)
      return null;

    StringBuilder out = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  out.append("&amp;");  break;
        case '<':  out.append("&lt;");   break;
        case '>':  out.append("&gt;");   break;
        case '"':  out.append("&quot;"); break;
        case '\'': out.append("&#39;");  break;
        default:   out.append(c);
      }
    }
    return out.toString();
  }
  
  /** 
   * Get the host url suitable for accessing the console
   * @return the site url from the repository if set, otherwise protocol://host:port
   */
  public static String getHostUrlWithProtocol()
  {
    // Without a ConfigManager instance the result is an empty string, so links become relative
    // paths.
    ConfigManager mgr = ConfigManager.getInstance();
    if (mgr == null)
    {
      return "";
    }

    boolean isSecure = mgr.isOMSSecured();

    // The site URL query runs until it has returned a row once; after that the cached value is
    // reused.
    if (!m_siteUrlDBFetched)
    {
      getSiteUrlDB();
    }
    // A non-empty site URL from the database takes precedence over the host and port properties.
    if ((m_siteUrlDB != null) && (m_siteUrlDB.length() > 0))
    {
      return m_siteUrlDB;
    }

    String notifHost="";
    String notifPort="";
    String notifProtocol="http";
    String slbHost = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBHost");
    String omsHost = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
    String slbPort = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort");
    String omsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerPort");
    String omsHttpsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");

    // The SLB host and port are used, always over https, only when both are set and the port is
    // not "-1"; otherwise the console server host is used.
    if ((slbHost != null) && (slbPort != null) && (!slbPort.equals("-1")))
    {
      // For SLB
      notifHost = slbHost;
      notifPort = slbPort;
      notifProtocol = "https";
    }
    else
    {
      // for OMS
      notifHost = omsHost;
      // A secured console uses the HTTPS port property with https, and an unsecured one uses the
      // plain port with http.
      if (isSecure)
      {
        notifProtocol = "https";
        notifPort = omsHttpsPort;
      }
      else
      {
        notifProtocol = "http";
        notifPort = omsPort;
      }
    }
    return notifProtocol+"://"+notifHost+":"+notifPort;
  }

  /**
   * Static cache shared by all jobs; the fetched flag turns true only after the query returns a
   * row.
   */
  private static String m_siteUrlDB = null;
  private static boolean m_siteUrlDBFetched = false;

  /**
   * Reads the site URL through a private connection from ConnectionService and stores it in the
   * static cache.
   */
  private static void getSiteUrlDB()
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT mgmt_admin.get_site_url from dual";
    try
    {
      ConnectionService connSrv = ConnectionService.getInstance();
      conn = connSrv.getPrivateConnection();
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      // With no row, the fetched flag stays false, so the next call runs the query again.
      if (rs.next())
      {
        m_siteUrlDB = rs.getString(1);
        m_siteUrlDBFetched = true;
      }
    }
    catch (SQLException e)
    {
      // A SQL error is logged at info level and leaves the cache unfetched; the caller then falls
      // back to the host and port properties.
      s_log.info("Could not get siteUrl from db - "+e,e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }  
}
