package oracle.sysman.db.provupgrade.ui.beans;

/**
 * An option of a choice on the upgrade pages: the key of the option (name), the text shown for it
 * (value) and an optional description. The same option bean as the provisioning pages use.
 */
public class NameValueUIBean extends oracle.sysman.db.provisioning.ui.beans.profilebuilder.NameValueUIBean
{
  public NameValueUIBean()
  {
    super();
  }

  public NameValueUIBean(String name, String value, String description)
  {
    super(name, value, description);
  }
}
