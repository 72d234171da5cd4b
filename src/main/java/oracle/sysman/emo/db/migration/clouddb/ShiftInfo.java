/*
 * Holds one destination entry of a migration request: the database details, a staging directory,
 * an optional host target, client and TNS settings, an encryption password, a file list and two
 * flags. ShiftConfigDataLoader reads these getters to build ConfigData values, and the import
 * options are bound from the JSON property named "import".
 */
package oracle.sysman.emo.db.migration.clouddb;

import java.util.List;

import oracle.sysman.emo.db.migration.clouddb.datapump.DatapumpOptionsInfo;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Input fields for shift operation.
 * 
 * This class corresponds to the input which is mainly the
 * destination for data pump operation.
 *
 */
public class ShiftInfo
{
  private DatabaseInfo      databaseInfo;
  /**
   * Bound to the JSON key "import" rather than the field name; ShiftConfigDataLoader flattens its
   * args map into key=value strings.
   */
  @JsonProperty("import")
  private DatapumpOptionsInfo importArgs;
  private String            stageDir;
  /**
   * When null or empty, ShiftConfigDataLoader takes the host from the database target instead.
   */
  private String            hostTarget;
  
  // Data pump specific attributes
  private String            instantClient;
  private String            instantClientURN;
  private String            tnsName;
  private String            tnsAdmin;
  /**
   * Copied into ENCRYPTION_PASSWORD by the loader only when not blank.
   */
  private String          encryptionPassword;

  /**
   * Passed as is to OCI_FILES_LIST when non-null.
   */
  private List<String>      files;
  
  private boolean useProxy;
  /**
   * Defaults to false, which the loader sends as the string "false".
   */
  private boolean recomplieInvalidObjects;

  public void setDatabaseInfo(final DatabaseInfo databaseInfo)
  {
    this.databaseInfo = databaseInfo;
  }

  public DatabaseInfo getDatabaseInfo()
  {
    return databaseInfo;
  }

  public void setImportArgs(final DatapumpOptionsInfo importArgs)
  {
    this.importArgs = importArgs;
  }

  public DatapumpOptionsInfo getImportArgs()
  {
    return importArgs;
  }

  public void setStageDir(final String stageDir)
  {
    this.stageDir = stageDir;
  }

  public String getStageDir()
  {
    return stageDir;
  }

  public void setHostTarget(final String hostTarget)
  {
    this.hostTarget = hostTarget;
  }

  public String getHostTarget()
  {
    return hostTarget;
  }

  public void setInstantClient(final String instantClient)
  {
    this.instantClient = instantClient;
  }

  public String getInstantClient()
  {
    return instantClient;
  }

  public void setInstantClientURN(final String instantClientURN)
  {
    this.instantClientURN = instantClientURN;
  }

  public String getInstantClientURN()
  {
    return instantClientURN;
  }

  public void setTnsName(final String tnsName)
  {
    this.tnsName = tnsName;
  }

  public String getTnsName()
  {
    return tnsName;
  }

  public void setTnsAdmin(final String tnsAdmin)
  {
    this.tnsAdmin = tnsAdmin;
  }

  public String getTnsAdmin()
  {
    return tnsAdmin;
  }

  public void setFiles(final List<String> files)
  {
    this.files = files;
  }

  public List<String> getFiles()
  {
    return files;
  }

  public void setEncryptionPassword(final String encryptionPassword)
  {
    this.encryptionPassword = encryptionPassword;
  }

  public String getEncryptionPassword()
  {
    return encryptionPassword;
  }

  public void setUseProxy(final boolean useProxy)
  {
    this.useProxy = useProxy;
  }

  public boolean isUseProxy()
  {
    return useProxy;
  }

  public void setRecomplieInvalidObjects(final boolean recomplieInvalidObjects)
  {
    this.recomplieInvalidObjects = recomplieInvalidObjects;
  }

  public boolean isRecomplieInvalidObjects()
  {
    return recomplieInvalidObjects;
  }
}
