package oracle.sysman.dbTarget.swb.driver.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CorePackage;
import oracle.sysman.emSDK.swb.drivers.core.CorePkgFileCopyLog;
import oracle.sysman.emSDK.swb.drivers.core.CorePkgFileMetadata;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;

public class DBPackage extends CorePackage
{
  /**
   * Creates a DB-specific package instance based on the given ADR
   * result set
   * @param  adrResult  ADR result set to use for initializing a
   *                    DBPackage instance.
   * @throws DiagException
   */
  public DBPackage(DBDriver  driver,
                      IADRResult  adrResult)
                      throws DiagException
  {
    super(driver, adrResult);
    m_driver  = driver; 
  }

  /**
   * Copy in one or more files to the package instance represented by
   * this object. For target versions older than 11.1.0.7 the incident
   * id of each file is looked up first and set on its entry.
   *
   * @param  files             List of CorePkgFileCopyLog instances which
   *                           represent one file each.
   * @param  ignoreDuplicates  Passed on to the base implementation.
   *
   * @return                   The value returned by the base
   *                           implementation.
   * @throws DiagException
   */
  public long copyInFiles(List  files, boolean  ignoreDuplicates)
                throws DiagException
  {
    String verStr = m_driver.getContext().getTargetVersion();

    boolean doFileIdToIncIdWorkaround;

    //  Since a given file need not be part of an incident, communicate
    //  the incident id as null if this is the case
    final String TARG_VER_NO_WORKAROUND = "11.1.0.7";

    if (VersionUtil.compareVersion(verStr, TARG_VER_NO_WORKAROUND) >= 0)
      doFileIdToIncIdWorkaround = false;
    else
      doFileIdToIncIdWorkaround = true;

    if (doFileIdToIncIdWorkaround)
    {
      //  Create a collection of all file_ids.
      List<Long> fileIds = new ArrayList<Long>(files.size());

      // Every element of files must be a CorePkgFileCopyLog, or the cast throws
      // ClassCastException.
      for (Object file : files)
      {
        CorePkgFileCopyLog entry = (CorePkgFileCopyLog)file;
        fileIds.add(entry.getFileId());
      }

      //  Query all associated meta data.
      List<CorePkgFileMetadata> fileMetaData = m_driver.getPackageManager().getPkgFileMetadata(fileIds);
      
      //  Create a map to lookup the incident id given a file id.
      Map<Long, Long> incFileMap = new HashMap<Long, Long>(fileMetaData.size());

      for (CorePkgFileMetadata meta : fileMetaData)
      {
        // If the metadata repeats a file id, the later row's incident id overwrites the earlier
        // one.
        incFileMap.put(meta.getFileId(), meta.getIncidentId());
      }

      //  If possible, set the inc_id
      for (Object file : files)
      {
        // Every entry is overwritten, including any incident id it already carried. Files without
        // metadata get null.
        CorePkgFileCopyLog entry  = (CorePkgFileCopyLog)file;
        long               fileId = entry.getFileId();

        //  Retrieve the associated incident id. If file_id does not exist in the
        //  file_id to inc_id map, inc id is null.
        Long  incId = incFileMap.get(fileId);

        //  Set the inc_id.
        entry.setIncidentId(incId);
      }
    }

    //  Call the super method.
    return super.copyInFiles(files, ignoreDuplicates);
  }

  private DBDriver m_driver;
}
