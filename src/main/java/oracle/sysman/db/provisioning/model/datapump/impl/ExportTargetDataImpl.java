package oracle.sysman.db.provisioning.model.datapump.impl;

import oracle.sysman.db.provisioning.model.datapump.api.ExportTargetData;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Implementation class of {@link ExportTargetData} contains details of the database target used for
 * export jobs.
 */

public class ExportTargetDataImpl implements ExportTargetData
{

  private String m_targetName = null;
  private String m_targetType = null;

  /**
   * Constructor for ExportTargetDataImpl class.
   * 
   * @param targetName
   *          {@link String} Target name of the database target used for given export job
   * @param targetType
   *          {@link String} Target Type of the given target used for export job
   */
  public ExportTargetDataImpl(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    
  }

  @Override
  public boolean isDatabaseEE() throws TargetException
  {
    boolean isDbEE = false;
    // A missing target instance or banner gives false rather than an error.
    TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(m_targetName, m_targetType);
    String bannerString = null;
    if (tgtInst != null)
    {
      bannerString = (String) tgtInst.getProperty("VersionBanner");
      // Edition is read only from the text of the VersionBanner property; any banner without
      // "Enterprise Edition" counts as not EE.
      if (bannerString != null && !bannerString.isEmpty() && bannerString.contains("Enterprise Edition"))
      {
        isDbEE = true;
      }
    }

    return isDbEE;
  }
}
