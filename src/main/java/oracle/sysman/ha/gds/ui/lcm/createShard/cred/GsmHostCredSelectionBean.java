/*
 * Selects host credentials for a shard director target, with host as the authenticating type. The
 * named-credential search receives an empty list of credential types, while the preferred-set
 * lookup is unaffected.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.Collections;
import java.util.List;

public class GsmHostCredSelectionBean extends CredSelectionBean
{  
  private String targetName = "";
  
  /** Constructor
   */
  public GsmHostCredSelectionBean()
  {
  }

  /** Constructor
   * @param target the shard director target name
   */
  public GsmHostCredSelectionBean(final String target)
  {
    targetName = target;
  }

  @Override
  List<String> getCredTypes()
  {
    return Collections.emptyList();
  }
  
  @Override
  String getTargetName()
  {
    return targetName;
  }

  @Override
  String getTargetType()
  {
	return "gds_shard_director";
  }

  @Override
  String getAuthTargetType()
  {
	return "host";
  }
}
