/*
 * Supplies database-specific pieces to the core package manager. createPackage makes the base
 * class build DBPackage instances. getPkgFileMetadata serves DBPackage.copyInFiles, which maps
 * file ids to incident ids for older targets.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CorePackageManager;
import oracle.sysman.emSDK.swb.drivers.core.CorePkgFileMetadata;
import oracle.sysman.emSDK.swb.drivers.core.IADRResult;

public class DBPackageManager extends CorePackageManager
{
  public DBPackageManager(DBDriver driver)
  {
    super(driver);
    m_driver  = driver;
  }

  protected DBPackage createPackage(IADRResult adrResult)
                  throws DiagException
  {
    return new DBPackage(m_driver, adrResult);
  }

  public List<CorePkgFileMetadata> getPkgFileMetadata(List<Long> fileIds) throws DiagException
  {
    // batchQuery returns a list of result sets for the given ids. Every row of each set is
    // converted and appended, so the returned list is flat and follows result order. Ids with no
    // metadata row add nothing.
    List<IADRResult>  results  = m_driver.batchQuery("ips_file_metadata", "file_id", fileIds);

    //  Translate result set into collection
    List<CorePkgFileMetadata>  metaData = new ArrayList<CorePkgFileMetadata>();

    for (IADRResult result : results)
    {
      while (result.next())
      {
        CorePkgFileMetadata   meta    = new CorePkgFileMetadata(result);
        metaData.add(meta);
      }
    }

    return metaData;
  }

  private DBDriver m_driver;
}
