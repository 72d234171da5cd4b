package oracle.sysman.assistants.rconfig.engine;

import java.io.File;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HAASMUtils;

import org.xml.sax.Attributes;

/**
 * Checks the shared storage of a conversion (SharedStorage element with TargetDatabaseArea and
 * TargetFlashRecoveryArea): the locations are shared by the nodes, writable and big enough, and
 * the files the database keeps elsewhere (archive logs, spfile) are shared too.
 */
public class SharedStorageCheck extends ClusterStep
{
  private final Storage m_storage = new Storage();

  public SharedStorageCheck(String requestName)
  {
    super(requestName);
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if (localName.equals("SharedStorage"))
    {
      _isParsed = true;
      m_storage.setType(attributes.getValue("type"));
      return this;
    }
    if (localName.equals("TargetDatabaseArea") || localName.equals("TargetFlashRecoveryArea"))
    {
      _isParsed = true;
      return this;
    }
    return super.startChild(uri, localName, qName, attributes, chData);
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    if (localName.equals("TargetDatabaseArea"))
    {
      m_storage.setDataFilesLocation(chData);
    }
    else if (localName.equals("TargetFlashRecoveryArea"))
    {
      m_storage.setRecoveryAreaLocation(chData);
    }
    else
    {
      super.endChild(uri, localName, name, chData);
    }
  }

  public Storage getStorage()
  {
    return m_storage;
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkRACStorage(m_storage, _nodeList, _dbinstance, warnings);
  }

  /**
   * @return Step.SUCCESS, or the message that says what is wrong with the target storage
   */
  public static String checkRACStorage(Storage storage, String[] nodeList, DBInstance dbinstance, List warnings)
    throws InvalidConfigurationException
  {
    try
    {
      boolean standby = dbinstance.isPhysicalStandby();
      if (standby && (storage.getDataFilesLocation() != null || storage.getRecoveryAreaLocation() != null))
      {
        return RConfigResource.getString("NO_DATA_MOVEMENT_FOR_STANDBY");
      }
      String result = checkLocation(storage.getDataFilesLocation(), nodeList, dbinstance, true);
      if (result != SUCCESS)
      {
        return result;
      }
      result = checkLocation(storage.getRecoveryAreaLocation(), nodeList, dbinstance, false);
      if (result != SUCCESS)
      {
        return result;
      }
      String bct = dbinstance.value("select filename from v$block_change_tracking where status = 'ENABLED'");
      if (bct != null && !OptionsCheck.sharedStatus(new String[] { bct }, nodeList))
      {
        return RConfigResource.getString("CHANGE_TRACKING_LOCATION_NOT_SHARED");
      }
      if (standby)
      {
        String broker = dbinstance.value("select value from v$parameter where name = 'dg_broker_start'");
        if (broker != null && broker.trim().equalsIgnoreCase("TRUE"))
        {
          String f1 = dbinstance.value("select value from v$parameter where name = 'dg_broker_config_file1'");
          String f2 = dbinstance.value("select value from v$parameter where name = 'dg_broker_config_file2'");
          if ((f1 != null && !f1.startsWith("+")) || (f2 != null && !f2.startsWith("+")))
          {
            return RConfigResource.getString("DG_BROKER_FILES_NOT_SHARED", new String[] { f1 + ", " + f2 });
          }
        }
      }
    }
    catch (InstanceAccessException e)
    {
      throw new InvalidConfigurationException(e);
    }
    return SUCCESS;
  }

  private static String checkLocation(String location, String[] nodeList, DBInstance dbinstance, boolean dataArea)
    throws InstanceAccessException
  {
    if (location == null)
    {
      return SUCCESS;
    }
    if (location.startsWith("+"))
    {
      if (location.length() < 2)
      {
        return RConfigResource.getString("DISKGROUP_NAME_NOT_VALID");
      }
      if (!new HAASMUtils("").isDiskGroupMounted(location, nodeList))
      {
        return RConfigResource.getString(dataArea ? "ASM_DISKGROUP_NOT_MOUNTED_FOR_DBAREA" : "ASM_DISKGROUP_NOT_MOUNTED_FOR_RECOVERYAREA");
      }
      return SUCCESS;
    }
    File dir = new File(location);
    if (!dir.isDirectory() || !dir.canWrite())
    {
      return RConfigResource.getString(dataArea ? "DATAFILES_LOCATION_NOT_WRITABLE" : "RECOVERY_AREA_NOT_WRITABLE");
    }
    if (nodeList != null && nodeList.length > 1 && !ClusterUtils.isShared(location, nodeList))
    {
      return RConfigResource.getString(dataArea ? "DATAFILES_LOCATION_NOT_SHARED" : "RECOVERY_AREA_NOT_SHARED");
    }
    if (dataArea)
    {
      String size = dbinstance.value("select sum(bytes) from v$datafile");
      long needed = size == null ? 0 : Long.parseLong(size.trim());
      if (OsUtilsBase.getOsUtils().getFreeDiskSpace(location) < needed)
      {
        return RConfigResource.getString("INSUFFICIENT_DATAFILES_AREA");
      }
    }
    return SUCCESS;
  }

  /**
   * Checks that the archive log destinations on disk are shared by the nodes (the recovery area
   * is checked by checkRACStorage).
   */
  public static String checkLogArchiveDests(Storage storage, DBInstance dbinstance, String node, ASMInstance asminstance,
    String[] nodeList, String requestName, boolean inPlace) throws InvalidConfigurationException
  {
    try
    {
      String[] dests = dbinstance.values("select destination from v$archive_dest where status = 'VALID' "
        + "and target = 'PRIMARY' and destination is not null and destination <> 'USE_DB_RECOVERY_FILE_DEST'");
      for (String d : dests)
      {
        if (d == null || d.trim().length() == 0 || d.startsWith("+"))
        {
          continue;
        }
        if (nodeList != null && nodeList.length > 1 && !ClusterUtils.isShared(d.trim(), nodeList))
        {
          Trace.out("SharedStorageCheck: archive destination " + d + " is not shared");
          return RConfigResource.getString("RECOVERY_AREA_NOT_SHARED") + " (" + d.trim() + ")";
        }
      }
      String spfile = dbinstance.value("select value from v$parameter where name = 'spfile'");
      if (!inPlace && spfile != null && spfile.trim().length() > 0 && !OptionsCheck.sharedStatus(new String[] { spfile.trim() }, nodeList)
        && storage.getDataFilesLocation() == null)
      {
        return RConfigResource.getString("SPFILE_NOT_SHARED");
      }
    }
    catch (InstanceAccessException e)
    {
      throw new InvalidConfigurationException(e);
    }
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
