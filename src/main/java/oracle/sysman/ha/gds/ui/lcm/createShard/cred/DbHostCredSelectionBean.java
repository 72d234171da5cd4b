/*
 * Selects host login credentials, password or SSH, for a database target. The target type stays
 * oracle_database while credentials authenticate against the host type, so preferred sets are
 * looked up for that pairing.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

public class DbHostCredSelectionBean extends CredSelectionBean
{  
  private String targetName = "";
  
  /** Constructor
   */
  public DbHostCredSelectionBean()
  {
  }

  /** Constructor
   * @param target the database target name
   */
  public DbHostCredSelectionBean(final String target)
  {
    targetName = target;
  }

  @Override
  List<String> getCredTypes()
  {
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("HostCreds");
    credTypes.add("HostSSHCreds");
    return credTypes;
  }
  
  @Override
  String getTargetName()
  {
    return targetName;
  }

  @Override
  String getTargetType()
  {
	return "oracle_database";
  }

  @Override
  String getAuthTargetType()
  {
	return "host";
  }
}
