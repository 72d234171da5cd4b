/*
 * Selects DBCreds credentials against the database target type without naming any target:
 * getTargetName always returns an empty string, and no constructor takes one.
 */
package oracle.sysman.ha.gds.ui.lcm.createShard.cred;

import java.util.ArrayList;
import java.util.List;

public class GsmUserCredSelectionBean extends CredSelectionBean
{  
  
  /** Constructor
   */
  public GsmUserCredSelectionBean()
  {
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
    return "";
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
