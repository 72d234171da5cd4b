package oracle.sysman.emo.adm.schema.utilities.shrink;

import java.math.BigInteger;
import java.rmi.server.UID;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentAttrs;
import oracle.sysman.emo.adm.schema.utilities.RelatedSegmentsUI;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

/**
 * This is the SegmentShrinkUI class. This class is used to abstract the applicaton logic from the UI to build Shrink-UI
 * related stuff.
 */
public class SegmentShrinkUI extends DBJobObject
{

  /**
   * The Options page constant.
   */
  public static final byte SHRINK_OPTIONS_PG = 0x00;
  /**
   * The Schedule page constant.
   */
  public static final byte SHRINK_SCHEDULE_PG = 0x01;

  /**
   * Creates a SegmentShrinkUI object.
   *
   */
  public SegmentShrinkUI(Locale locale, String contextPath, String schemaName, String objectName,
                         String objectType, EMConnection conn,
                         EMConnection repConn, String targetName,
                         String targetType)
  {
    // save the db connection for later use
    initialize(conn, repConn, targetName, targetType);

    // Initiate SegmentShrink Bean
    m_shrink = new SegmentShrink();
    // The main segment must be populated before initMainSegment so the shrink bean can load its
    // attributes through the connection.
    m_mainSeg = new RelatedSegmentAttrs();
    m_mainSeg.setSchemaName(schemaName);
    m_mainSeg.setObjectName(objectName);
    m_mainSeg.setObjectType(objectType);
    m_shrink.initMainSegment(conn, m_mainSeg);

    m_schemaMsgs = ResourceBundle.getBundle(SchemaMsg.class.getName(), locale);
    m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);

    // Initiate RelatedSegmentsUI Bean
    m_relSegs = new RelatedSegmentsUI(locale, schemaName, objectName, objectType, conn, false);
    m_relSegs.initColumnsInfo();
    m_relSegs.setTableDisabled(true);
    // Row 0 is pre-selected, so the dependent-segments option starts with at least that row
    // chosen.
    if (m_relSegs.getSegment(0) != null)
    {
      m_relSegs.getSegment(0).setSelected(true);
    }

    // Set up the breadcrump links
    m_dest = new StringBuffer("");



    // The destination path is fixed at construction; later changes to the schema or object name do
    // not affect it.
    m_dest = m_dest.append(contextPath).
        append("/console").
        append("/database/schema/utilities/shrink/segmentShrink");
  }

  /**
   * Return the header string of the current page
   * @return <CODE>String</CODE> The header of the current page
   */
  public String getPageHeader()
  {
    // Any page other than the options page shows the job page header.
    if (getCurrentPage() == 0)
    {
      return getSchemaMsg("SHRINK_OPT_PG_HEADER");
    }
    else
    {
      return getSchemaMsg("SHRINK_JOB_PG_HEADER");
    }
  }

  /**
   * Return the current page index of the UI
   * @return A byte value of the current page index of the UI
   */
  public byte getCurrentPage()
  {
    return m_currentPage;
  }

  /**
   * Set the configuration page index of the current UI
   * @param currentPage index of the current UI
   */
  public void setCurrentPage(byte currentPage)
  {
    m_currentPage = currentPage;
  }

  /**
   * Return the full object name of the target of the shrink
   * @return schemaName.objectName
   */
  public String getFullObjectName()
  {
    return getSchemaName() + "." + getObjectName();
  }

  /**
   * Return the object breadcrumb name of the target of the shrink
   * @return the breadcrumb label for the main segment's object type
   */
  public String getSearchBreadcrumbName()
  {
    // Get the general object type of the segment
    String otype = m_mainSeg.getObjectType(), otypeUI = getDbMsg("SEARCH_RESULTS");

    if ("TABLE".equals(otype))
    {
      otypeUI = getDbMsg("TABLES");
    }
    else if ("INDEX".equals(otype))
    {
      otypeUI = getDbMsg("INDEXES");
    }
    else if ("MATERIALIZED VIEW".equals(otype))
    {
      otypeUI = getDbMsg("MATERIALIZED_VIEWS");
    }
    else if ("MATERIALIZED VIEW LOG".equals(otype))
    {
      otypeUI = getDbMsg("MATERIALIZED_VIEW_LOGS");
    }
    else if ("ROLLBACK SEGMENT".equals(otype))
    {
      otypeUI = getDbMsg("RB_SEGMENTS");
    }

    return otypeUI;
  }

  /**
   * Return the display label of the main segment's object type
   * @return String representing the object type of the main segment
   */
  public String getObjectTypeUI()
  {
    // Get the specific object type of the segment; anything else is shown as a materialized view log
    String otype = m_mainSeg.getObjectType(), otypeUI = getDbMsg("MATERIALIZED_VIEW_LOG");

    if ("TABLE".equals(otype))
    {
      otypeUI = getDbMsg("TABLE");
    }
    else if ("INDEX".equals(otype))
    {
      otypeUI = getDbMsg("INDEX");
    }
    else if ("MATERIALIZED VIEW".equals(otype))
    {
      otypeUI = getDbMsg("MATERIALIZED_VIEW");
    }
    else if ("ROLLBACK SEGMENT".equals(otype))
    {
      otypeUI = getDbMsg("RB_SEGMENT");
    }

    return otypeUI;
  }

  /**
   * Return the shrink this segment only large message
   * @return A message of shrinking the current segment only
   */
  final public String getShrinkSegOnlyMsg()
  {
    String[] obj = {getSchemaName(), getObjectName()};
    return getSchemaMsg("SHRINK_THIS_SEG", obj);
  }

  /**
   * Return the shrink segment and all dependent segments message
   * @return A message for shrinking segment and dependent segments
   */
  final public String getShrinkSegCascadeMsg()
  {
    String[] obj = {getSchemaName(), getObjectName()};
    return getSchemaMsg("SHRINK_CASCADE", obj);
  }

  /**
   * Return the shrink segment option
   * If "optSegOnly" is set, it should shrink the segment only
   * If "optSegCascade" is set, it should shrink the segment and all the dependent segments
   * If none of these two options is set, it should shrink all the selected segments
   * @return optSegOnly, optSegCascade or optDependentSegs
   */
  public String getShrinkSegmentOption()
  {
    return m_optShrinkSeg;
  }

  /**
   * Set the shrink segment option as per the user selection
   * @param value optSegOnly, optSegCascade or any other value for the selected dependent segments
   */
  public void setShrinkSegmentOption(String value)
  {
    // Any value other than the two named radio options means the user picks dependent segments, so
    // the related segments table is enabled only in that case.
    if ("optSegOnly".equals(value))
    {
      m_optShrinkSeg = ("optSegOnly");
      m_relSegs.setTableDisabled(true);
      setCascade(false);
    }
    else if ("optSegCascade".equals(value))
    {
      m_optShrinkSeg = ("optSegCascade");
      m_relSegs.setTableDisabled(true);
      setCascade(true);
    }
    else // derive option/"optDependentSegs". No separate radio button for this.
    {
      m_optShrinkSeg = ("optDependentSegs");
      // Cascade is left unchanged here because the dependent-segments path builds SQL from the
      // selected rows and never reads it.
      m_relSegs.setTableDisabled(false);
    }
  }

  /**
   * Return the shrink offline mode
   * @return a string representdation of shrink offline mode
   */
  public String getShrinkOfflineMode()
  {
    return new Boolean(m_bShrinkOffline).toString();
  }

  /**
  * Return the destination to redirect to
  * @return the full destination path
  */
  final public String getDestination()
  {
    return m_dest.toString();
  }

  /**
   * Return true if the main segment has any dependent segments
   * @return a true|false value for the existence of dependent segments
   */
  public final boolean isDependentSegments()
  {
    // The main segment is counted in the related list, so dependents exist only with more than one
    // row.
    return m_relSegs.getLength() > 1;
  }

  /**
   * Return the shrink offline mode
   * @return a true|false value of the shrink offline mode
   */
  public final boolean getOfflineMode()
  {
    return m_bShrinkOffline;
  }

  /**
   * Set the shrink offline mode
   * @param value The desired offline mode (true|false)
   */
  public final void setOfflineMode(boolean value)
  {
    m_bShrinkOffline = value;
  }

  /**
   * Return the main segment's schema name
   * @return schema name of the main segment
   */
  public final String getSchemaName()
  {
    return m_mainSeg.getSchemaName();
  }

  /**
   * Set the the main segment's schema name
   * @param value schema name of the main segment
   */
  public final void setSchemaName(String value)
  {
    m_mainSeg.setSchemaName(value);
  }

  /**
   * Return the main segment's object name
   * @return object name of the main segment
   */
  public final String getObjectName()
  {
    return m_mainSeg.getObjectName();
  }

  /**
   * Set the main segment's object name
   * @param value object name of the main segment
   */
  public final void setObjectName(String value)
  {
    m_mainSeg.setObjectName(value);
  }

  /**
   * Return the main segment's detailed object type 
   * @return main segment's detailed object type
   */
  public final String getObjectType()
  {
    return m_mainSeg.getObjectType();
  }

  /**
   * Set the main segment's detailed object type
   * @param value main segment's detailed object type
   */
  public final void setObjectType(String value)
  {
    m_mainSeg.setObjectType(value);
  }

  /**
   * Return the main segment's cascade property
   * @return cascade property of the main segment to shtink all dependent segments
   * For example, for shrinking a Table with Cascade property on, its dependent
   *  IOT, indexes, and mviews will be shrunk as well
   */
  public final boolean getCascade()
  {
    return m_mainSeg.getCascade();
  }

  /**
   * Set the main segment's Cascade option
   * @param value cascade property of the main segment to shrink all dependent segments
   * For example, for shrinking a Table with Cascade property on, its dependent
   *  IOT, indexes, and mviews will be shrunk as well
   */
  public final void setCascade(boolean value)
  {
    m_mainSeg.setCascade(value);
  }

    /**
     * Return a masked placeholder if a target password is set
     * * @return "******" if a password is set, otherwise an empty string
       */
    public String getSecretTargetPassword() {
      // The password itself is never handed back to the page, only a fixed mask or an empty
      // string.
      String password = "";
      if((getTargetPassword() != null))
        if (!getTargetPassword().equals("")) password = "******";
      return password;
    }
    /**
     * Set the target password unless the masked placeholder is given
     * @param targetPassword String
     */
    public void setSecretTargetPassword(String targetPassword) {
        // Null or the unchanged mask leaves the stored password as it is, so posting back the
        // masked field does not overwrite the real password with "******".
        if (targetPassword == null)
            return;

        if (!targetPassword.equals(
            "******")
            )
          setTargetPassword(targetPassword);
    }

  /**
   * Return the RelatedSegmentsUI bean related to this segment shirnk
   * @return the RelatedSegmentsUI representing the list of
   *  dependent segments
   */
  public final RelatedSegmentsUI getRelatedSegments()
  {
    return m_relSegs;
  }

  /**
   * Set the selection value of a particular RelatedSegmentAttrs row
   * @param relIndex the index of the related segment list related to this segment
   * @param selected the selection vaule for the desired related segment
   */
  public final void setSelected(int relIndex, boolean selected)
  {
    // relIndex is 1-based within the current table page; adding the page start index turns it into
    // an absolute list index. Out-of-range indexes give a null segment and are ignored.
    int index = relIndex + m_relSegs.getStartIndex() - 1;
    RelatedSegmentAttrs seg = m_relSegs.getSegment(index);
    if (seg != null)
      seg.setSelected(selected);
  }

  /**
   * Set the start index for the related segments table
   * @param startIndex the start index
   */
  public final void setStartIndex(int startIndex)
  {
    m_relSegs.setStartIndex(startIndex);
  }

    /**
     * Get the set of SQL statements that are going to shrink the main segment
     * and/or the dependent segments
   * @return a Vecotr wrapping array of SQL statements
     */
    public  java.util.Vector getSqlList ()
    {
        ArrayList sqls = null;
        // m_optShrinkSeg is never null, since it starts as "optSegOnly" and each setter branch
        // assigns a literal.
        if (m_optShrinkSeg.equals("optDependentSegs"))
        {
            // Shrink options pass "online" as the inverse of the offline mode flag, which defaults
            // to true.
            sqls = m_shrink.getRelatedSegmentSQL (m_relSegs.getSelectedSegments(), !getOfflineMode());
        }
        else
        {
            //execute selectedSeg sqls with specific cascade selection
            sqls = new ArrayList();
            // Segment-only and cascade both yield a single statement for the main segment; cascade
            // travels through the segment's own flag.
            sqls.add(m_shrink.getSegmentShrinkSQL (m_mainSeg, !getOfflineMode(), m_mainSeg.getCascade()));
        }
    return new Vector (sqls);
    }

  /**
   * Get the job parameters needed to create a segment shrink job.
   * @return An array of job parameters
   */
  @Override
  public Parameter[] getJobParameters()
  {
    String dbuser = getTargetUserName();
    String dbpass = getTargetPassword();

    // Generate job step parameters
    String sqlScript = m_shrink.generateShrinkSQLScript (getSqlList());
    String userName = getHostUserName();
    String password = getHostPassword();

    // The job step reads its inputs by these parameter names, so the names and the five-entry
    // layout must stay in step with the job type.
    Parameter[] params = new Parameter[5];
    params[0] = new Parameter("sql_script", sqlScript);
    params[1] = new Parameter("host_username", userName);
    params[2] = new Parameter("host_password", password);
    params[3] = new Parameter("db_username", dbuser);
    params[4] = new Parameter("db_password", dbpass);

    return params;
  }

  /**
   * Generate the equivilent SQL script in job run
   * @return A String representing the full shrink SQL script
   */
  public String generateShrinkSQLScript ()
  {
    return m_shrink.generateShrinkSQLScript (getSqlList());
  }

  /**
   * Submit this saved job to the Enterprise Manager
   * This interacts with the scheduler to accomplish this task.
   * Handle various exceptions and return erorr string
   * @param repConn EMConnection to Repository Database
   * @return Error String
   */
  public String submitJob (EMConnection repConn)
  {
    String error = null;
    try
    {
      // The repository connection is saved before submitting so the base class can use it; any
      // failure becomes a localized message, and null means success.
      m_repConn = repConn;
      super.submitJob();
    }
    catch (Exception e)
    {
      Object[] args = { e.getMessage() };
      error = getSchemaMsg("SUBMIT_JOB_FAILED_EXC", args);
    }

    return error;
  }

  /**
   * Validate mand segment for tablespace and rowmovement requirements.
   * @param errors Hashtable for errorsFound
   */
  public void validateMainSegment(Hashtable errors)
  {
    // Executed as a validation step before stepping into the next page.

    // tablespace requirement validation
    if (!m_shrink.isTablespaceValid(m_mainSeg))
    {
      // For a materialized view the message names its dependent segment instead of the view
      // itself.
      if ("MATERIALIZED VIEW".equals(m_mainSeg.getObjectType()))
      {
        Object[] args = { m_mainSeg.getSchemaName(), m_mainSeg.getDependentSegName(), m_mainSeg.getTablespaceExtentMgmt(),
                        m_mainSeg.getTablespaceSegMgmt() };
        errors.put("tablespace", getSchemaMsg("SHRINK_TABLESPACE_ERR", args));
      }
      else
      {
        Object[] args = { m_mainSeg.getSchemaName(), m_mainSeg.getObjectName(), m_mainSeg.getTablespaceExtentMgmt(),
                        m_mainSeg.getTablespaceSegMgmt() };
        errors.put("tablespace", getSchemaMsg("SHRINK_TABLESPACE_ERR", args));
      }
    }

    // row movement requirement valication
    if (!m_shrink.isRowMovementValid(m_mainSeg))
    {
      if ("TABLE".equals(m_mainSeg.getObjectType()))
      {
        Object[] args = { m_mainSeg.getSchemaName(), m_mainSeg.getObjectName() };
        errors.put("rowMovement", getSchemaMsg("SHRINK_TBL_ROWMOVE_ERR", args));
      }
      else if ("MATERIALIZED VIEW".equals(m_mainSeg.getObjectType()))
      {
        // The materialized view message takes four arguments, so the log case passes its own name
        // twice to fill the same pattern.
        Object[] args = { m_mainSeg.getSchemaName(), m_mainSeg.getObjectName(), m_mainSeg.getSchemaName(),
                        m_mainSeg.getDependentSegName() };
        errors.put("rowMovement", getSchemaMsg("SHRINK_MVIEW_ROWMOVE_ERR", args));
      }
      else if ("MATERIALIZED VIEW LOG".equals(m_mainSeg.getObjectType()))
      {
        Object[] args = { m_mainSeg.getSchemaName(), m_mainSeg.getObjectName(), m_mainSeg.getSchemaName(),
                        m_mainSeg.getObjectName() };
        errors.put("rowMovement", getSchemaMsg("SHRINK_MVIEW_ROWMOVE_ERR", args));
      }
    }
  }

  /**
   * This is a schedule options page validation routine.
   * Check if the entries on the HTML page are valid
   * @param errors Hashtable for errorsFound
   */
  public void validateScheduleOptions(Hashtable errors)
  {
    // All five checks run, so every missing field is reported together rather than only the first.
    if ((getJobName() == null) || getJobName().equals(""))
    {
      errors.put("jobName", getSchemaMsg("MSG_NO_JOB_NAME"));
    }
      
    if ((getHostUserName() == null) || getHostUserName().equals(""))
    {
      errors.put("hostUserName", getSchemaMsg("MSG_NO_HOST_USER_NAME"));
    }
      
    if ((getHostPassword() == null) || getHostPassword().equals(""))
    {
      errors.put("secretHostPassword", getSchemaMsg("MSG_NO_HOST_PASSWORD"));
    }
    if ((getTargetUserName() == null) || getTargetUserName().equals(""))
    {
      errors.put("targetUserName", getSchemaMsg("MSG_NO_TARGET_USER_NAME"));
    }
    if ((getTargetPassword() == null) || getTargetPassword().equals(""))
    {
      errors.put("secretTargetPassword", getSchemaMsg("MSG_NO_TARGET_PASSWORD"));
    }
  }
  
  public void validateDBScheduleOptions(Hashtable errors)
  {
    // Unlike validateScheduleOptions, a name made only of blanks counts as missing here.
    if ((getDBJobName() == null) || getDBJobName().trim().equals(""))
    {
      errors.put("jobName", getSchemaMsg("MSG_NO_JOB_NAME"));
    }
  }

  /** 
   * Validate the host credential
   * @param repConn Repository Connection
   * @param errors  Hashtable of Errors
   * @return boolean True if Credential is valid otherwise False
   */
  public boolean hostCredentialVerified(EMConnection repConn, Hashtable errors)
  {
    String targetName = getTargetName();
    String targetType = getTargetType();
    String username = getHostUserName();
    String password = getHostPassword();
    ArrayList params = new ArrayList();

    params = DBVerify.verifyCredentials(repConn,username, password, targetName, targetType, getLocale());

    // verifyCredentials is expected to return exit value, severity and message in that order; only
    // a non-empty message marks the credential invalid.
    String exitVal = (String)params.get(0);
    String severity = (String)params.get(1);
    String errMsg = (String)params.get(2);

    if (errMsg.length() != 0)
    {
      errors.put(getSchemaMsg("HOST_CRED_HDR"), errMsg);
      return false;
    }
    else
      return true;
  } // End of hostCredentialVerified

  /**
   * Validate the database credenital
   * @param pageInfo    page Information (use to get the Servlet Context)
   * @param errors      hash of errors, to be filled, if any
   * @return boolean    true if the Credéntial is valid false if not
   */
  public boolean dbCredentialVerified(PageInfo pageInfo, Hashtable errors)
  {    
    String errMsg = "";
    try
    {
      ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
              ConnectionService.class.getName());
      connSrv.validateCredential(getTargetUserName(), getTargetPassword());
    }
    catch (SQLException e)
    {    	
      errMsg = e.getMessage(); 
    }
    
    // Only an SQLException is turned into a credential error; other exceptions from the service
    // lookup propagate.
    if (errMsg.length() != 0)
    {
      errors.put(getSchemaMsg("DATABASE_CRED_HDR"), errMsg);
      return false;
    }
    else
      return true;
  } // End of dbCredentialVerified

  /**
   * Generate a Unique job Name based on the UID.
   * @param prefix Prefix of the job
   * @param id     Unique ID
   * @return String Unique Job Name
   */
  @Override
  protected String getUniqueJobName(String prefix, int id)
  {
    // Builds "<prefix>_" plus a seven-character digit string from a fresh UID; the id argument is
    // not used.
    long	 lvalue;
    long	 lmod;

    UID Task = new UID();
    String sTask = Task.toString();
    StringBuffer num=new StringBuffer();
    char digit;
    String mod = null;

    // collect hex digits from the end: the last six form the modulus, the rest the value
    for (int i=sTask.length()-1; i>=0 ; i--)
    {
      digit=sTask.charAt(i);
      if (digit != ':' && digit != '-')
        num.insert(0,digit);
      if (mod == null && num.length() == 6)
      {
        mod=num.toString();
        num.setLength(0);
      }    // end if mod null
    }    // end of for loop

    // The value may hold more hex digits than a long can take, so it is parsed as a BigInteger.
    BigInteger bvalue = new BigInteger(num.toString().toUpperCase(), 16);
    lmod = Long.parseLong(mod.toString().toUpperCase(), 16);
    // A zero modulus would make the remainder below throw ArithmeticException, so a fixed nonzero
    // divisor is used instead.
    if (lmod == 0)
      lmod=9999999;
    // Padding with seven zeros and then cutting to seven characters gives a fixed width, e.g. a
    // remainder of 42 becomes "4200000" and the name "PREFIX_4200000".
    sTask=bvalue.mod(BigInteger.valueOf(lmod)).toString()+"0000000";

    sTask=sTask.substring(0,7);
    return prefix+"_"+sTask;
  }

  /**
   * This is a job type for shrink job.
   * @return job type
   */
  @Override
  public String getJobType()
  {

    return "SegShrink";
  }

  public final String getSchemaMsg(String msgID)
  {
    return m_schemaMsgs.getString(msgID);
  }
    public final String getSchemaMsg(String msgID, Object[] args)
  {
    // Arguments are filled with MessageFormat, so a literal single quote in a bundle pattern must
    // be doubled.
    MessageFormat msgFormat = new MessageFormat(m_schemaMsgs.getString(msgID));
    return msgFormat.format(args);

  }
  
  @Override
  public String getJobName()
  {
      // The job name is created lazily and stored through setDBJobName, so later calls return the
      // same generated name.
      String jobName = super.getDBJobName();
      if (jobName == null || jobName.trim().length() == 0)
      {
          jobName = generateTaskId();
          setDBJobName(jobName);
      }
      
      return jobName;
  }
  
  protected String generateTaskId()
  {
      // Produces "SEGSHRINK_<number>" in upper case; the number is below 9999999, or below 1000000
      // when SHA1PRNG is not available.
      SecureRandom sRandom = null;
      String UID = null;
      int iRandom = 0;
        
      try
      {
          sRandom = SecureRandom.getInstance("SHA1PRNG");
          iRandom = sRandom.nextInt(9999999);
          UID = String.valueOf(iRandom);
      }
      catch (NoSuchAlgorithmException nsae)
      {  
          // The fallback keeps the job name usable when the PRNG algorithm is missing, but it
          // depends only on the clock and can repeat across calls in the same millisecond range.
          UID = String.valueOf(System.currentTimeMillis() % 1000000);    
      } 
        
      return (getJobType() + "_" + UID).toUpperCase();
  }
  
  public final String getDbMsg(String msgID)
  {
    return m_dbMsgs.getString(msgID);
  }
  public final String getDbMsg(String msgID, Object[] args)
  {
    MessageFormat msgFormat = new MessageFormat(m_dbMsgs.getString(msgID));
    return msgFormat.format(args);

  }
  
  public boolean isLaunchExecuteSQLRendered()
  {
    return false;
  }

  // member variables
  private byte m_currentPage = 0;
  private SegmentShrink m_shrink = null;
  private RelatedSegmentAttrs m_mainSeg = null;
  private boolean m_bShrinkOffline = true;
  private RelatedSegmentsUI m_relSegs = null;
  private ResourceBundle m_schemaMsgs = null;
  private ResourceBundle m_dbMsgs = null;
  private ResourceBundle m_tempMsgs = null;
  private String m_optShrinkSeg = "optSegOnly";

  private StringBuffer m_dest = null;
}
