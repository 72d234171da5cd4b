package oracle.sysman.assistants.util;

/**
 * Hands out the oratab helpers.
 */
public class InstanceEntryManager
{
  protected InstanceEntryManager()
  {
  }

  public static InstanceEntryManipulator getInstanceEntryManipulator(String oracleHome)
  {
    return new InstanceEntryManipulator(oracleHome);
  }
}
