package oracle.sysman.emo.util.rec;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Parameter;

import org.apache.log4j.Category;

/**
 * Base for backup-management jobs: builds an RMAN script from the rows selected in the data
 * source, stores it in rmanScript, and wraps it in a perl job parameter. Subclasses supply the
 * script and may override isBackupTypeSelected.
 */
public class MaintenanceObject
  extends RmanObject
  implements Cloneable
{
  // Instrumentation.
  static private final Category m_logger = Category.getInstance("em.util.rec");


  /**
   * The catalog type compares against this value with equals, so a type set to this string selects
   * cataloging the recovery area rather than a file path.
   */
  private String RECOVERY_AREA = "recovery_area";
  private String m_filterBackupType = "backup";
  private String m_filterTime = "all";
  private String m_catalogType = RECOVERY_AREA;
  private String m_fileName = "";

  private RmanDataSource rmanDataSource = null;
  /**
   * Every generate method overwrites this field. getLargeJobParameterValue reads it back, so the
   * last script generated is the one the job runs.
   */
  protected String rmanScript = ""; // each subclass of this class can assign different script

  // These scripts can be used any RMAN jobs.
  protected static final String CROSSCHECK_ALL_SCRIPT =
     "CROSSCHECK BACKUPSET;\n" +
     "CROSSCHECK COPY;";

  protected static final String DELETE_ALL_OBSOLETE_SCRIPT =
     "DELETE NOPROMPT OBSOLETE;";

  protected static final String DELETE_ALL_EXPIRED_SCRIPT =
     "DELETE NOPROMPT EXPIRED BACKUP;\n" +
     "DELETE NOPROMPT EXPIRED COPY;";

  //This value is used as default value for job name
   protected static final String JOB_NAME_PREFIX = "Bkp_Mgmt";


  /////////////////////////////////////////////////////////////////////////
  // Cloneable Implementation
  /////////////////////////////////////////////////////////////////////////

  public Object clone() {
    // If super.clone throws, null is returned, so callers must check the result. The copy is
    // shallow: rmanDataSource is shared with the original.
    Object obj = null;
    try {
      obj = super.clone();
    }
    catch (CloneNotSupportedException cne) {
    }
    return obj;
  }

  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
    {
      super.initialize(conn, repConn, targetName, targetType);
    }

  /////////////////////////////////////////////////////////////////////////
  // Field Accessors
  /////////////////////////////////////////////////////////////////////////

  public String getFilterBackupType() { return m_filterBackupType; }
  public void setFilterBackupType(String m_Type) { m_filterBackupType = m_Type; }

  public String getFilterTime() { return m_filterTime; }
  public void setFilterTime(String m_TimeValue) { m_filterTime = m_TimeValue; }

  public String getCatalogType() { return m_catalogType; }
  public void setCatalogType(String type) { m_catalogType = type; }

  public String getFileName() { return m_fileName; }
  public void setFileName(String name) { m_fileName = name; }

  /**
   * Created lazily on the first call and then reused. The connection is taken from m_targetConn at
   * that moment, so initialize must run before the first call.
   */
  public RmanDataSource getRmanDataSource()
  {
    if (rmanDataSource == null)
    {
      rmanDataSource = new RmanDataSource( this );
      rmanDataSource.setEMConnection( m_targetConn );
    }
    return rmanDataSource;
  }

  public String getRmanScript()
  { return rmanScript; }

  public void setRmanScript( String script )
  { rmanScript = script; }

  /////////////////////////////////////////////////////////////////////////
  // Rman Script Generation
  // Generate Rman scripts according to the selected records.
  //////////////////////////////////////////////////////////////////////////

  public String generateCrossCheckScript( Hashtable errors )
  {
    // Reset to null so each command block below can tell whether it is the first one: the first
    // assigns, and later ones append after ";\n".
    rmanScript = null;
    RmanDataSource ds = getRmanDataSource();
    ResourceBundle mntBundle = getMntBundle();

    // Format of records: 1234, 34324, 342
    Vector backupRecIds = new Vector(); // Backup Type is selected
    Vector controlFileCopyIds = new Vector(); // Control File is selected
    Vector datafileCopyIds = new Vector(); // Data file is selected
    Vector archiveLogIds = new Vector(); // Archive Log is selected


    String recid = null;
    String errorMsg = "";
    String mainText = "";

    // Only selected rows are used. Column 0 holds the record id, which is also the key under which
    // a row's error is stored.
    for (int i = 0; i < ds.getRowCount(); i++)
    {
      if (ds.getSelectedAt(i))
      {
        recid = (String) ds.getDataAt(i, 0);
        // Status codes 4 and 2 are treated as deleted and unavailable here. Such rows get a
        // per-record error and are not sorted into any list.
        if ((ds.getStatusCode(i) == 4) || (ds.getStatusCode(i) == 2)) // if Deleted/Unavailable
        {
          errorMsg = mntBundle.getString("CANNOT_CROSSCHECK");
          errors.put(recid, errorMsg);
        }
        else
        {
          sortRecId(ds, i, backupRecIds, controlFileCopyIds, datafileCopyIds, archiveLogIds);
        }
      }
    } // end looping table data

    // errors may already hold entries from the caller. Any entry at all suppresses the script, and
    // then null is returned.
    if (errors.size() > 0) // if Deleted/Unavailable
    {
      mainText = mntBundle.getString("CORRECT_ERR_TRY_AGAIN");
      errors.put("mainText", mainText);
    }
    else if ( (backupRecIds.size() + controlFileCopyIds.size() + datafileCopyIds.size() + archiveLogIds.size()) == 0 )
    {
      mainText = mntBundle.getString("NON_SEL_RECORD");
      errors.put("mainText", mainText);
    }
    else
    {
      String tmpIdList = null;

      // In backup mode every row went into backupRecIds, so one BACKUPSET command covers them all.
      // Otherwise one command is built for each non-empty file kind.
      if (isBackupTypeSelected())
      {
        tmpIdList = getIdList(backupRecIds);
        rmanScript = "CROSSCHECK BACKUPSET " + tmpIdList;
      }
      else
      {
        if (controlFileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(controlFileCopyIds);
          rmanScript = "CROSSCHECK CONTROLFILECOPY " + tmpIdList;
        }

        if (datafileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(datafileCopyIds);
          String cmd2 = "CROSSCHECK DATAFILECOPY " + tmpIdList;
          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd2;
            }
          else
            {
              rmanScript = cmd2;
            }
        }

        if (archiveLogIds.size() > 0)
        {
          tmpIdList = getIdList(archiveLogIds);
          String cmd3 = "CROSSCHECK ARCHIVELOG " + tmpIdList;
          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd3;
            }
          else
            {
              rmanScript = cmd3;
            }
        }
      }
      // Reaching this branch means at least one list was non-empty, so rmanScript is not null
      // here. Without that guarantee, concatenating would produce the text "null;".
      rmanScript += ";";
    }

    return rmanScript;
  }



  // Change availability
  public String generateChangeAvailScript( Hashtable errors, boolean avail )
  {
    rmanScript = null;
    RmanDataSource ds = getRmanDataSource();
    ResourceBundle mntBundle = getMntBundle();

    // Format of records: 1234, 34324, 342
    Vector backupRecIds = new Vector(); // Backup Type is selected
    Vector controlFileCopyIds = new Vector(); // Control File is selected
    Vector datafileCopyIds = new Vector(); // Data file is selected
    Vector archiveLogIds = new Vector(); // Archive Log is selected

    String recid = null;
    String errorMsg = "";
    String mainText = "";
    // The expected current state is the opposite of the target. With avail=true, rows must be
    // UNAVAILABLE (status 2), and the script ends with " AVAILABLE".
    String fromStr = avail ? " UNAVAILABLE" : " AVAILABLE";
    String toStr = avail ? " AVAILABLE" : " UNAVAILABLE";

    for (int i = 0; i < ds.getRowCount(); i++)
    {
      if (ds.getSelectedAt(i))
      {
        recid = (String) ds.getDataAt(i, 0);
        if ((avail && (ds.getStatusCode(i) == 2)) || // change to available is selected but status is Unavailable
             (!avail && (ds.getStatusCode(i) == 1))) // change to unavailable is selected but status is Available
        {
          boolean vbError = false;
          // A row is rejected if any of its backup pieces has a file name starting with "VB$". The
          // error message is built from the tag in column 1.
          Vector bsPieces = ds.getBSPieces(i);
          for (int j = 0; j < bsPieces.size(); j++) {
            BackupSetPiece bsPiece = (BackupSetPiece)bsPieces.get(j);
            vbError = ((bsPiece.fname != null) && bsPiece.fname.startsWith("VB$"));
            if (vbError) {
              String tag = (String) ds.getDataAt(i, 1);
              errorMsg = mntBundle.getString("VIRTUAL_BACKUP_STATUS_CHANGE_ERROR");
              errors.put(recid, MessageFormat.format(errorMsg, new String[]{tag}));
              break;
            }
          }
          if (!vbError) {
            sortRecId(ds, i, backupRecIds, controlFileCopyIds, datafileCopyIds, archiveLogIds);
          }
        }
        else
        {
          errorMsg = mntBundle.getString("STATUS_ERR");
          errors.put(recid, MessageFormat.format(errorMsg, new String[]{fromStr}));
        }
      }
    }

    // A row whose status does not match the expected current state has already added an error
    // here, so a single bad row blocks the whole script.
    if (errors.size() > 0) // if original state is not matched
    {
      mainText = mntBundle.getString("CORRECT_ERR_TRY_AGAIN");
      errors.put("mainText", mainText);
    }
    else if ( (backupRecIds.size() + controlFileCopyIds.size() + datafileCopyIds.size() + archiveLogIds.size()) == 0 )
    {
      // When nothing is usable, the prompt tells the user which state to pick, which is the source
      // state for the requested change.
      if (avail)
        mainText = mntBundle.getString("SEL_UNAVAIL");
      else
        mainText = mntBundle.getString("SEL_AVAIL");
      errors.put("mainText", mainText);
    }
    else
    {
      String tmpIdList = null;

      if (isBackupTypeSelected())
      {
        tmpIdList = getIdList(backupRecIds);
        rmanScript = "CHANGE BACKUPSET " + tmpIdList + toStr;
      }
      else
      {
        if (controlFileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(controlFileCopyIds);
          rmanScript = "CHANGE CONTROLFILECOPY " + tmpIdList + toStr;
        }

        if (datafileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(datafileCopyIds);
          String cmd2 = "CHANGE DATAFILECOPY " + tmpIdList + toStr;
          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd2;
            }
          else
            {
              rmanScript = cmd2;
            }
        }

        if (archiveLogIds.size() > 0)
        {
          tmpIdList = getIdList(archiveLogIds);
          String cmd3 = "CHANGE ARCHIVELOG " + tmpIdList + toStr;
          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd3;
            }
          else
            {
              rmanScript = cmd3;
            }
        }
      }
      rmanScript += ";";
    }

    return rmanScript;
  }



  // Delete
  public String generateDeleteScript( Hashtable errors )
  {
    rmanScript = null;
    RmanDataSource ds = getRmanDataSource();
    ResourceBundle mntBundle = getMntBundle();

    // Format of records: 1234, 34324, 342
    Vector backupRecIds = new Vector(); // Backup Type is selected
    Vector controlFileCopyIds = new Vector(); // Control File is selected
    Vector datafileCopyIds = new Vector(); // Data file is selected
    Vector archiveLogIds = new Vector(); // Archive Log is selected

    String mainText = "";

    for (int i = 0; i < ds.getRowCount(); i++)
    {
      if (ds.getSelectedAt(i))
      {
        sortRecId(ds, i, backupRecIds, controlFileCopyIds, datafileCopyIds, archiveLogIds);
      }
    }

    // Delete does not validate rows, so this branch can only fire on errors the caller passed in.
    if (errors.size() > 0)
    {
      mainText = mntBundle.getString("CORRECT_ERR_TRY_AGAIN");
      errors.put("mainText", mainText);
    }
    else if ( (backupRecIds.size() + controlFileCopyIds.size() + datafileCopyIds.size() + archiveLogIds.size()) == 0 )
    {
      mainText = mntBundle.getString("NON_SEL_RECORD");
      errors.put("mainText", mainText);
    }
    else
    {
      String tmpIdList = null;

      if (isBackupTypeSelected())
      {
        tmpIdList = getIdList(backupRecIds);
        rmanScript = "DELETE NOPROMPT BACKUPSET " + tmpIdList;
      }
      else
      {
        if (controlFileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(controlFileCopyIds);
          rmanScript = "DELETE NOPROMPT CONTROLFILECOPY " + tmpIdList;
        }

        if (datafileCopyIds.size() > 0)
        {
          tmpIdList = getIdList(datafileCopyIds);
          String cmd2 = "DELETE NOPROMPT DATAFILECOPY " + tmpIdList;

          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd2;
            }
          else
            {
              rmanScript = cmd2;
            }
        }

        if (archiveLogIds.size() > 0)
        {
          tmpIdList = getIdList(archiveLogIds);
          String cmd3 = "DELETE NOPROMPT ARCHIVELOG " + tmpIdList;

          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd3;
            }
          else
            {
              rmanScript = cmd3;
            }
        }
      }

      rmanScript += ";";
    }

    return rmanScript;
  }


// Script Generation for Maintenance jobs ( one script, not depending on the selection )
///////////////////////////////////////////////////////////////////////////
  // a. CATALOG
  public String generateCatalogFileScript()
  {
    rmanScript = null;
    // Any other catalog type uses the file name as a path prefix. An empty or null name becomes ''
    // through quoteRmanString.
    if (getCatalogType().equals(RECOVERY_AREA))
    {
      rmanScript = "CATALOG RECOVERY AREA NOPROMPT;\n";
    }
    else
    {
      rmanScript= "CATALOG START WITH " + quoteRmanString(getFileName()) + " NOPROMPT;\n";
    }
    return rmanScript;
  }

  // b. Crosscheck ALL
  public String generateCrosscheckAllScript()
  {
    rmanScript = CROSSCHECK_ALL_SCRIPT;
    return rmanScript;
  }

  //c. Delete all obsolete
  public String generateDeleteAllObsoleteScript()
  {
    rmanScript = DELETE_ALL_OBSOLETE_SCRIPT;
    return rmanScript;
  }

  // d. Delete all expired, add crosscheck all if necessary
  public String generateDeleteAllExpiredScript(boolean crosscheckAll)
  {
    // The crosscheck goes first so that records it marks as expired are picked up by the DELETE
    // EXPIRED commands that follow.
    if (crosscheckAll) {
      rmanScript = CROSSCHECK_ALL_SCRIPT + "\n" + DELETE_ALL_EXPIRED_SCRIPT;
    }
    else {
      rmanScript = DELETE_ALL_EXPIRED_SCRIPT;
    }

    return rmanScript;
  }

  // Validate
  public String generateValidateScript( Hashtable errors )
  {
    rmanScript = null;
    RmanDataSource ds = getRmanDataSource();
    ResourceBundle mntBundle = getMntBundle();

    // Format of records: 1234, 34324, 342
    Vector backupRecIds = new Vector(); // Backup Type is selected
    Vector archiveLogIds = new Vector(); // Archive Log is selected

    Vector controlFileCopyNames = new Vector(); // Control File is selected
    Vector datafileCopyNames = new Vector(); // Data file is selected

    String errorMsg = "";
    String mainText = "";

    // Validation identifies control file and datafile copies by name (column 1) and everything
    // else by record id.
    for (int i = 0; i < ds.getRowCount(); i++)
    {
      if (ds.getSelectedAt(i))
      {
        sortRecIdOrNames(ds, i, backupRecIds, archiveLogIds, controlFileCopyNames, datafileCopyNames);
      }
    }

    if (errors.size() > 0)
    {
      mainText = mntBundle.getString("CORRECT_ERR_TRY_AGAIN");
      errors.put("mainText", mainText);
    }
    else if ( (backupRecIds.size() + controlFileCopyNames.size() + datafileCopyNames.size() + archiveLogIds.size()) == 0 )
    {
      mainText = mntBundle.getString("NON_SEL_RECORD");
      errors.put("mainText", mainText);
    }
    else if ((archiveLogIds.size() > 0))
    {
      errorMsg = mntBundle.getString("ERR_AL_VALIDATE");
      errors.put("mainText", errorMsg);
    }
    else
    {

      if (isBackupTypeSelected())
      {
        rmanScript = "VALIDATE BACKUPSET " + getIdList(backupRecIds);
      }
      else
      {
        if (controlFileCopyNames.size() > 0)
        {
          rmanScript = "BACKUP VALIDATE CONTROLFILECOPY " + getNameList(controlFileCopyNames);
        }

        if (datafileCopyNames.size() > 0)
        {
          String cmd2 = "BACKUP VALIDATE DATAFILECOPY " + getNameList(datafileCopyNames);
          if (rmanScript != null)
            {
              rmanScript += ";\n" + cmd2;
            }
          else
            {
              rmanScript = cmd2;
            }
        }
      }

      // Only backup sets or copies can reach this line, so rmanScript is set. Selections made up
      // only of archived logs were stopped above.
      rmanScript += ";";
    }

    return rmanScript;
  }


  // ****** Helper Methods *******
  protected String getIdList(Vector ids)
  {
    // Joins the ids with ", ". For example, ["12","34","5"] gives "12, 34, 5", and an empty vector
    // gives "".
    String rst = "";
    if (ids.size() > 0)
    {
      rst = (String) ids.elementAt(0);
      for (int i=1; i < ids.size(); i++)
      {
        rst += ", " + (String) ids.elementAt(i);
      }
    }
    return rst;
  }

  protected String getNameList(Vector names)
  {
    String rst = "";
    if (names.size() > 0)
    {
      rst = quoteRmanString((String) names.elementAt(0));
      for (int i=1; i < names.size(); i++)
      {
        rst += ", " + quoteRmanString((String) names.elementAt(i));
      }
    }
    return rst;
  }

  /**
   * A name is wrapped in single quotes unless it contains one. Then double quotes are used. A name
   * with both kinds is rejected. For example, O'Brien.dbf becomes "O'Brien.dbf".
   */
  private static String quoteRmanString(String value)
  {
    if (value == null)
      value = "";
    if (value.indexOf('\'') < 0)
      return "'" + value + "'";
    if (value.indexOf('"') < 0)
      return "\"" + value + "\"";
    throw new IllegalArgumentException("Name contains both single and double quotes: " + value);
  }

  protected void sortRecId(RmanDataSource ds, int i, Vector backupRecIds,
                           Vector controlFileCopyIds, Vector datafileCopyIds,
                           Vector archiveLogIds)
    {
      String recid = (String) ds.getDataAt(i, 0);
      if (isBackupTypeSelected())
      {
        backupRecIds.addElement(recid);
      }
      else
      {
        // The contents value is compared exactly and is case-sensitive. Any value other than these
        // two is treated as a datafile copy, and a null value throws.
        if (ds.getContents(i).equals("CONTROLFILE"))
          controlFileCopyIds.addElement(recid); // controlfile
        else if (ds.getContents(i).equals("ARCHIVED LOG"))
          archiveLogIds.addElement(recid); // archivelog
        else
          datafileCopyIds.addElement(recid); // else must be datafile/tablespace/current controlfile/tempfile
      }
    }

  protected void sortRecIdOrNames(RmanDataSource ds, int i, Vector backupRecIds, Vector archiveLogIds,
                           Vector controlFileCopyNames, Vector datafileCopyNames)
  {
    String recid = (String) ds.getDataAt(i, 0);
    if (isBackupTypeSelected())
    {
      backupRecIds.addElement(recid);
    }
    else
    {
      if (ds.getContents(i).equals("CONTROLFILE"))
          controlFileCopyNames.addElement((String) ds.getDataAt(i, 1)); // controlfile, pass name
        else if (ds.getContents(i).equals("ARCHIVED LOG"))
          archiveLogIds.addElement(recid); // archivelog, pass id
        else
          datafileCopyNames.addElement((String) ds.getDataAt(i, 1)); // else must be datafile/tablespace/current controlfile/tempfile
    }
  }

  /**
   * Always false here, so rows are sorted by file kind. A subclass returns true to treat every row
   * as a backup set.
   */
  public boolean isBackupTypeSelected()
  { return false; }

  /////////////////////////////////////////////////////////////////////////
  // resource properties
  /////////////////////////////////////////////////////////////////////////
  public ResourceBundle getMntBundle() {
    return ResourceBundle.getBundle(MaintenanceMsg.class.getName(), getLocale());
  }

  /////////////////////////////////////////////////////////////////////////
  //RmanJob Overrided Methods
  ////////////////////////////////////////////////////////////////////////
  /**
   * The job type used to implement the operation.
   *
   * @return  String The fully qualified job type.
   */
  public String getJobType()
  {
    return "BkpMgmt";
  }

  /**
   * Returns a unique job name based on the given nextID and the default prefix.
   * @param nextID
   * @return String unique job name
   */
  protected String getUniqueJobName(String jobNamePrefix,int nextID)
  {
    // The prefix argument is ignored, and JOB_NAME_PREFIX is always used.
    return super.getUniqueJobName( JOB_NAME_PREFIX,nextID);
  }

  /**
   * Sets a default value for the job name.  The default value will be unique for
   * this system based on existing job names.
   */
   public void setDefaultUniqueJobName()
   {
     int nextID = getNextID();
     String uniqueName = getUniqueJobName(JOB_NAME_PREFIX,nextID);
     setJobName(uniqueName);
   }

  /**
   * Identifies the parameters in getJobParameters() that may contain large values
   * and so require special handling.
   *
   * @return String[] an array containing the names of parameters returned by getJobParameters() which may require
   * special handling for long parameter values.
   */


  protected String[] getLargeJobParameterNames()
  {
    // Names and values must match by position with getLargeJobParameterValues.
    String[] name = new String[2];
    name[0] = "rman_perl_script";
    name[1] = "modified_rman_perl_script";
    return name;
  }

  /**
   * Supplies the values of the parameters named by getLargeJobParameterNames().
   *
   * @return String[] an array containing the values of parameters returned by getJobParameters() which may require
   * special handling for long parameter values.  This array matches the array returned by getLargeJobParameterNames()
   * in size and position.
   */

  protected String[] getLargeJobParameterValues()
  {
    String[] value = new String[2];
    value[0] = getLargeJobParameterValue();
    // The modified script parameter is always sent empty from this class.
    value[1] = "";
    return value;
  }

  /**
   * Builds the perl script that runs the rman script of this job.
   *
   * @return String perl script that calls br_rman
   */
  public String getLargeJobParameterValue()
  {
    // Create perl script to call br_rman.
    StringBuffer perlScript = new StringBuffer();

    //Get the new rman script and put in the perl script
    String rmanScript = getRmanScript();
    // With no script, the perl still calls br_rman, but $rman_script is not set.
    if (rmanScript!=null && rmanScript.length()>0)
    {
      perlScript.append("$rman_script=\"").append(RecUtils.getEscapedOutputForPerl(rmanScript)).append("\";\n");
    }

    perlScript.append("my $result=&br_rman($l_use_rcvcat, $l_db_connect_string);\n").append("exit($result);\n");

    return perlScript.toString();
  }


  /*
   * This method is used to set the job parameters
   */


  public Parameter[] getJobParameters() throws Exception
  {
    Vector paramVector = new Vector();

    paramVector.add(new Parameter("db_connect_string", getTNSDescriptor()));
    paramVector.add(new Parameter("rman_perl_script"));
    paramVector.add(new Parameter("modified_rman_perl_script"));

    // If Normal, users will enter DB credential at the submission, so no need to set them.
    if (getTargetRole().toUpperCase().equals("SYSDBA"))
    {
      if (m_logger.isDebugEnabled())
        m_logger.debug("MaintenanceObject.getJobParameters()"
                       +" db_credential_set_name=DBCredsSYSDBA");

      paramVector.add(new Parameter("db_credential_set_name", "DBCredsSYSDBA"));

      String [] cred_columns = {"sysDBAUserName", "sysDBAPassword", "sysDBARole"};
      paramVector.add(new Parameter("db_credential_columns",cred_columns));
    }
    Parameter [] params = new Parameter[paramVector.size()];
    paramVector.copyInto(params);

    return params;

  }


}
