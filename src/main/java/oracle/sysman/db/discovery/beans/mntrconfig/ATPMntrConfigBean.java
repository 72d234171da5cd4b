package oracle.sysman.db.discovery.beans.mntrconfig;

/**
 * Monitoring configuration of an Autonomous Transaction Processing database target (oracle_cloud_atp), kept in page flow scope
 * as bean_mntrconfigAtp.
 */
public class ATPMntrConfigBean extends AutonomousDbMntrConfigBean
{
  public ATPMntrConfigBean()
  {
  }

  @Override
  protected String getKeystoreDirName()
  {
    return "oracle_cloud_atp";
  }
}
