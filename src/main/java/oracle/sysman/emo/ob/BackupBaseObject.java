/*
 * Builds OSB backup command lines and the Perl scripts that wrap them for a file-system backup,
 * and keeps the results for later retrieval. generateFSBackupJobParameters drives the work: a
 * DatasetBaseObject turns the file-system list into dataset text and a name, then three scripts
 * are generated in turn (create dataset, remove dataset, run backup). Between those steps it
 * switches the inherited stdin value and the job status and transcript commands. The getters
 * return the stored name, text and scripts, and getDSText validates the text first.
 * getObBackupCommand and getASBRObBackupCommand build backup command strings from flag values; the
 * second chains dataset creation, backup and dataset removal into one command.
 */
package oracle.sysman.emo.ob;

import java.io.IOException;
import java.util.ArrayList;

import oracle.sysman.emo.hamanager.HALogger;

/**
 * Represents a base interface for operations that are related
 * to backing up at a broader level, OSB - perl level.
 * i.e.
 * Generating OSB input parameters
 * Generating Complete Perl scripts
 * etc..
 *
 */
public class BackupBaseObject extends OsbBaseObject
{
  /**
   * Kept so that the helper objects created in this class are given the same logger as the parent.
   */
  private HALogger m_logger = null;
  /**
   * Name and text of the dataset from the last generateFSBackupJobParameters call that got that
   * far; both stay null until then, and an early return there leaves earlier values untouched.
   */
  private String   m_dsName;
  private String   m_dsText;

  /**
   * Scripts produced by generateFSBackupJobParameters, in the order it generates them: create the
   * dataset, remove it, run the backup.
   */
  private String   m_createDSScript;
  private String   m_removeDSScript;
  private String   m_backupScript;



  public BackupBaseObject(String OSBUsername, String OSBPassword,
                          String realPath, HALogger logger)
  {
    super(OSBUsername, OSBPassword, realPath, logger);
    m_logger = logger;
  }

  /**
   * Same as the other constructor but also passes an install path to the parent; getInstallPath
   * later hands it to the DatasetBaseObject and OSBBaseJobObject helpers.
   */
  public BackupBaseObject(String OSBUsername, String OSBPassword,
                          String realPath, String path, HALogger logger)
  {
    super(OSBUsername, OSBPassword, realPath, path, logger);
    m_logger = logger;


  }



  /**
   * Generate dataset and backup parameters for FS.
   * @param mf
   * @param resDevs
   * @param priority
   * @param expiration
   * @param priviledged
   * @param fileSystemList
   * @throws IOException
   */
  public void generateFSBackupJobParameters(String mf,
                                            String level,
                                            String resDevs,
                                            String priority,
                                            String expiration,
                                            String priviledged,
                                            String encPolicy,
                                            boolean storeKey,
                                            String encAlgo,
                                            String passphraseStr,
                                            ArrayList fileSystemList) throws IOException
  {
    // Nothing to do if its null or empty
    if (fileSystemList == null || fileSystemList.size() == 0)
    {
      // A null or empty list produces no scripts and leaves every stored field as it was.
      return;
    }

    DatasetBaseObject datasetObject = new DatasetBaseObject(getOBUsername(),
                                                            getOBPassword(),
                                                            getAbPath(),
                                                            getInstallPath(), m_logger);
    // The helper is given this object's platform before it builds any dataset text or command.
    datasetObject.setPlatform(getPlatform());
    StringBuffer dsText = datasetObject.getDatasetText(fileSystemList, true);

    if (dsText == null)
    {
      // Null text means the helper built no dataset; returning here leaves the name and all three
      // scripts unchanged.
      return;
    }
    else
    {
      m_dsText = dsText.toString();
    }

    m_dsName = datasetObject.getDatasetName(fileSystemList);
    m_logger.debug("Dataset " + m_dsName +  ": \n" + m_dsText);
    // Must come before the create-script call; the setStdinPassword(null) right after that call
    // keeps the dataset text out of the remove and backup scripts.
    setStdinPassword(m_dsText);
    // 1. Creation of dataset, with the dataset text passed on stdin.

    // Clear any job status as the dataset script is not a backup job.
    setJobStatusCommand(null);
    setJobTranscriptCommand(null);

    // getOSBJobPerlScript runs with the inherited state as set just above, so each script reflects
    // the stdin value and job commands current at its own call; reordering these steps changes
    // which script gets them.
    m_createDSScript = getOSBJobPerlScript(datasetObject.getCreateDatasetCommand(m_dsName));
    setStdinPassword(null);
    // 2. Removal of dataset.
    m_removeDSScript = getOSBJobPerlScript(datasetObject.getRemoveDatasetCommand(m_dsName));

    // 3. Generating the backup command.
    OSBBaseJobObject jobObject = new OSBBaseJobObject(getOBUsername(),
                                                      getOBPassword(),
                                                      getAbPath(),
                                                      getInstallPath(), m_logger);
    jobObject.setPlatform(getPlatform());
    // Status and transcript commands are set only now, after both dataset scripts exist, so of the
    // three scripts only the backup script is generated with them.
    setJobStatusCommand(jobObject.getJobStatusCommand(""));
    setJobTranscriptCommand(jobObject.getJobTranscriptCommand("", "0"));

    setStdinPassword(null);
    // The dataset name made above is passed as the dataset list, so the backup runs against that
    // dataset; no passphrase is passed.
    m_backupScript =
        getOSBJobPerlScript(getObBackupCommand(mf, level, resDevs, priority, expiration,
                                               priviledged, m_dsName, encPolicy, storeKey,
                                               encAlgo,null));
    return;
  }

  /**
   * Gets the dataset name
   */
  public String getDSName()
  {
    return m_dsName;
  }

  /**
   * Gets the dataset text after validating it
   * @throws IOException if the dataset fails validation
   */
  public String getDSText() throws IOException
  {
    DatasetBaseObject datasetObject = new DatasetBaseObject(getOBUsername(),
                                                            getOBPassword(),
                                                            getAbPath(),
                                                            getInstallPath(), m_logger);
    datasetObject.setPlatform(getPlatform());
    // Validation runs on every call with a fresh helper and is not cached; a failing text raises
    // IOException carrying the helper's error message.
    if (!datasetObject.validateDataset(m_dsText))
    {
      throw new IOException("Dataset failed validation:" + datasetObject.getErrorMsg());
    }

    return m_dsText;
  }

  /**
   * Gets the dataset create script
   */
  public String getCreateDSScript()
  {
    return m_createDSScript;
  }

  /**
   * Gets the dataset remove script
   */
  public String getRemoveDSScript()
  {
    return m_removeDSScript;
  }

  /**
   * Gets the backup script.
   */
  public String getBackupScript()
  {
    return m_backupScript;
  }


  /**
   * Gets the backup command for ASBR
   * @param mf
   * @param resDevs
   * @param priority
   * @param expiration
   * @param priviledged
   * @param fs
   */
  public String getASBRObBackupCommand(String mf,
                                       String level,
                                   String resDevs,
                                   String priority,
                                   String expiration,
                                   String priviledged,
                                   ArrayList fs)
  {
    // Randomize the Dataset name So that two backups dont clash.
    int randomInt = (int)(Math.random() * 99.0);
    // Math.random()*99.0 truncated gives 0 to 98, so randomInt 42 and mf "fam" give the id
    // "42fam"; the same id is used for creation, the --dataset flag and removal.
    String idStr = String.valueOf(randomInt) + mf;

    if (fs == null || fs.size() == 0)
    {
      // A null or empty list gives null without touching the stdin value.
      return null;
    }

    // 1. Creation of dataset
    DatasetBaseObject ds = new DatasetBaseObject(getOBUsername(),
                                                       getOBPassword(),
                                                       getAbPath(),
                                                       getInstallPath(), m_logger);
    ds.setPlatform(getPlatform());
    // The create command starts the string and the backup and removal steps are appended to it;
    // unlike getObBackupCommand, there is no mapping of "none" and no encryption flag here.
    StringBuffer obCommand = ds.getCreateDatasetCommand("add", idStr, null);
    StringBuffer dsText = ds.getDatasetText(fs, true);
    if (dsText == null)
    {
      // Null dataset text gives null and leaves the stdin value unchanged; otherwise the text
      // becomes the stdin value as a side effect of building the command.
      return null;
    }
    else
    {
      // The dataset text is submitted on STDIN instead of being written to a file.
      setStdinPassword(dsText.toString());
    }

    // Command separator.
    obCommand.append(" "); obCommand.append("\'");obCommand.append(";");obCommand.append("\'");obCommand.append(" ");
    // Backup command.
    obCommand.append("backup"); obCommand.append(" ");

    if (level != null && level.length() > 0)
    {
      obCommand.append("--level");obCommand.append(" ");obCommand.append(escapeShellArg(level));
      obCommand.append(" ");
    }
    if (mf != null && mf.length() > 0)
    {
      obCommand.append("--family");obCommand.append(" ");obCommand.append(escapeShellArg(mf));
      obCommand.append(" ");
    }

    // priviledged must not be null; any value other than "true" selects --unprivileged.
    if (priviledged.equals("true"))
    {
      obCommand.append("--privileged");
    }
    else
    {
      obCommand.append("--unprivileged");
    }

    obCommand.append(" ");
    if (priority != null && priority.length() > 0)
    {
      obCommand.append("--priority");obCommand.append(" ");obCommand.append(escapeShellArg(priority));
      obCommand.append(" ");
    }
    if (expiration != null && expiration.length() > 0)
    {
      obCommand.append("--expirerequest");obCommand.append(" ");obCommand.append(escapeShellArg(expiration));
      obCommand.append(" ");
    }

    if (resDevs != null && resDevs.length() > 0)
    {
      obCommand.append("--restrict");obCommand.append(" ");obCommand.append(escapeShellArg(resDevs));
       obCommand.append(" ");
    }

    // Process the FS list.
    obCommand.append("--dataset");obCommand.append(" ");obCommand.append(escapeShellArg(idStr));
    obCommand.append(" ");

    obCommand.append("--go");obCommand.append(" ");
    // 2. Removal of dataset.
    obCommand.append("\'");obCommand.append(";");obCommand.append("\'"); obCommand.append(" ");
    // The separator is quoted so the shell passes the semicolon through as an argument instead of
    // ending the shell command, and removal uses the same id, so the temporary dataset is deleted
    // within the same chained command.
    obCommand.append(ds.getRemoveDatasetCommand(idStr, false));


    return obCommand.toString();
  }

  /**
   * Builds one backup line: CLI path, --gui, --user, backup, then optional flags in fixed order,
   * each value passed through escapeShellArg, ending with --dataset and --go. A null or empty
   * datasets string gives null. For example level "0", mf "none", priviledged "false", datasets
   * "ds1" and nothing else gives: path --gui --user [user] backup --level [0] --unprivileged
   * --dataset [ds1] --go, where brackets mark escaped values.
   */
  public String getObBackupCommand(String mf, String level, String resDevs, String priority,
                                   String expiration, String priviledged,
                                   String datasets, String encPolicy, boolean storeKey,
                                   String encAlgo, String passPhrase)
  {
    if (datasets == null || datasets.length() == 0)
    {
      return null;
    }

    StringBuffer obCommand = new StringBuffer(obCLIPath);
    obCommand.append(" ");obCommand.append("--gui");obCommand.append(" ");
    obCommand.append("--user");obCommand.append(" ");obCommand.append(escapeShellArg(getOBUsername()));
    obCommand.append(" ");
    obCommand.append("backup"); obCommand.append(" ");

    if (level != null && level.length() > 0)
    {
      obCommand.append("--level");obCommand.append(" ");obCommand.append(escapeShellArg(level));
      obCommand.append(" ");
    }

    // "none" and "system default" both mean no explicit family, so --family is left off.
    if (mf != null && (mf.equals("none") || mf.equals("system default")) )
    {
      mf = null;
    }

    // Only pass --family when a media family is given.
    if (mf != null && mf.length() > 0)
    {
      obCommand.append("--family");obCommand.append(" ");obCommand.append(escapeShellArg(mf));
      obCommand.append(" ");
    }



    if (priviledged.equals("true"))
    {
      obCommand.append("--privileged");
    }
    else
    {
      obCommand.append("--unprivileged");
    }

    obCommand.append(" ");
    if (priority != null && priority.length() > 0)
    {
      obCommand.append("--priority");obCommand.append(" ");obCommand.append(escapeShellArg(priority));
      obCommand.append(" ");
    }
    if (expiration != null && expiration.length() > 0)
    {
      obCommand.append("--expirerequest");obCommand.append(" ");obCommand.append(escapeShellArg(expiration));
      obCommand.append(" ");
    }

    if (resDevs != null && resDevs.length() > 0)
    {
      obCommand.append("--restrict");obCommand.append(" ");obCommand.append(escapeShellArg(resDevs));
       obCommand.append(" ");
    }

    if (encPolicy != null && encPolicy.length() > 0)
    {
      obCommand.append("--encryption");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(encPolicy));
      obCommand.append(" ");
      if (storeKey)
      {
        obCommand.append("--storekey");
        obCommand.append(" ");
      }
      // --algorithm and --querypassphrase are added only for the "transient" policy; passPhrase is
      // never written into the command, and BackupObject supplies it through setStdinPassword
      // instead.
      if (encPolicy.equals("transient"))
      {
        obCommand.append("--algorithm");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(encAlgo));
        obCommand.append(" ");
        obCommand.append("--querypassphrase");
        obCommand.append(" ");
      }
    }

    // Process the dataset list.
    obCommand.append("--dataset");obCommand.append(" ");obCommand.append(escapeShellArg(datasets));
    obCommand.append(" ");

    obCommand.append("--go");
    return obCommand.toString();
  }
}
