package oracle.sysman.db.provisioning.ui.view.common;

import oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg;

/**
 * The resource map of the delete node, scale down and extend cluster pages: their own messages
 * (the delete node bundle) are looked up first, then the common provisioning messages.
 */
public class DbProvisoningResMapperBean extends DbProvisioningResourceMapperBean
{
  public DbProvisoningResMapperBean()
  {
    super();
    setCustomResBundle(DbProvisioningDeleteNodeMsg.class.getName());
  }
}
