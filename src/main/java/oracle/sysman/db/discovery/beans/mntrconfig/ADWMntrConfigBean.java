package oracle.sysman.db.discovery.beans.mntrconfig;

/**
 * Monitoring configuration of an Autonomous Data Warehouse database target (oracle_cloud_adw), kept in page flow scope
 * as bean_mntrconfigAdw.
 */
public class ADWMntrConfigBean extends AutonomousDbMntrConfigBean
{
  public ADWMntrConfigBean()
  {
  }

  @Override
  protected String getKeystoreDirName()
  {
    return "oracle_cloud_adw";
  }
}
