package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects ASM credentials for one ASM target; the target type and the auth target type are both
 * "osm_instance".
 */
public class AsmCredSelectionBean extends CredSelectionBean
{  
  /** The ASM target name which this bean represents; ASM creds are selected for this target.*/
  private String targetName = "";
  /** Constructor
   */
  public AsmCredSelectionBean()
  {
    // The superclass constructor has already run its credential search by this point, so that
    // first search did not see this value.
    targetName = "";
  }
  /** Constructor
   * @param target the ASM target name
   */
  public AsmCredSelectionBean(final String target)
  {
    // The list built during construction used the target name from before this assignment.
    targetName = target;
  }

  @Override
  List<String> getCredTypes()
  {
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("ASMCreds");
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
	return "osm_instance";
  }

  @Override
  String getAuthTargetType()
  {
	  return "osm_instance";
  }
}
