/*
 * Points a GDS admin bean at a sharded database by asking the session bean for its data and
 * connection under the cloud target name with the type "gds_sharded_database", and reports the
 * sharded configuration as always on.
 */
package oracle.sysman.ha.gds.ui.admin.sdb;

import java.sql.Connection;

import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;

public abstract class SDBAdminViewBean extends GdsAdmin
{
  protected boolean m_gdsDeployed;

  @Override
  protected GdsDataBean getGdsInfo(GdsSessionBean sessionBean)
  {
    // With no session bean it falls back to the superclass lookup.
    return sessionBean != null ? sessionBean.getGdsData(getCloudTargetName(), "gds_sharded_database") : super.getGdsInfo(sessionBean);
  }

  @Override
  protected Connection getDBConn(GdsSessionBean sessionBean, GdsDataBean gdsDataBean)
  {
    return sessionBean.getConnection(getCloudTargetName(), "gds_sharded_database");
  }

  @Override
  protected boolean fetchShardedConfig()
  {
    return true;
  }

}
