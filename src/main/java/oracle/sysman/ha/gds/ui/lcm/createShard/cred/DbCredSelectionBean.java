/*
 * Selects database credentials of type DBCreds for one database target, using the database type as
 * both the target type and the authenticating type. The no-argument constructor leaves the target
 * name empty.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

public class DbCredSelectionBean extends CredSelectionBean
{  
  private String targetName = "";
  
  /** Constructor
   */
  public DbCredSelectionBean()
  {
  }

  /** Constructor
   * @param target the database target name
   */
  public DbCredSelectionBean(final String target)
  {
    targetName = target;
  }

  @Override
  List<String> getCredTypes()
  {
    List<String> credTypes = new ArrayList<String>();
    credTypes.add("DBCreds");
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
	  	return "oracle_database";
  }
}
