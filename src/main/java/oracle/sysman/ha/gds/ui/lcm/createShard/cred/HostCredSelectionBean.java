package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects host credentials, normal or SSH, for one host target.
 */
public class HostCredSelectionBean extends CredSelectionBean
{  
  /** The host target name which this bean represents; host creds are selected for this host.*/
  private String targetName = "";
  /** Constructor
   */
  public HostCredSelectionBean()
  {
  }
  /** Constructor
   * @param target the host target name
   */
  public HostCredSelectionBean(final String target)
  {
    // The superclass constructor already searched with a null target name, before this assignment.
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
	return "host";
  }

  @Override
  String getAuthTargetType()
  {
	  	return "host";
  }
}
