package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects sharded-database credentials, of type "GdsDBCreds", for one "gds_sharded_database"
 * target.
 */
public class SdbCredSelectionBean extends CredSelectionBean
{  
  /**
   *  The sdb target name which this bean represents... SdbCredSelectionBean selects db creds for this target..
   */
  private String targetName = "";
  /**
   * Constructor
   */
  public SdbCredSelectionBean()
  {
  }
  /**
   * Constructor
   * @param target the sharded database target name
   */
  public SdbCredSelectionBean(final String target)
  {
    // The list built during construction was searched with a null target name, since this field
    // was not yet assigned.
    targetName = target;
  }

  @Override
  List<String> getCredTypes()
  {
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("GdsDBCreds");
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
	return "gds_sharded_database";
  }

  @Override
  String getAuthTargetType()
  {
	return "gds_sharded_database";
  }
}
