package oracle.sysman.db.provisioning.ui.view.common;

/**
 * The resource map of the grid infrastructure and OS user and group pages: the provisioning
 * messages (common, single instance and RAC bundles) looked up by key, in the client's locale.
 */
public class DbProvResourceMapperBean extends DbProvisioningResourceMapperBean
{
  public DbProvResourceMapperBean()
  {
    super();
  }
}
