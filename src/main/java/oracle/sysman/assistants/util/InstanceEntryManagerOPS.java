package oracle.sysman.assistants.util;

/**
 * Hands out the oratab helpers for the nodes of a cluster.
 */
public class InstanceEntryManagerOPS extends InstanceEntryManager
{
  protected InstanceEntryManagerOPS()
  {
  }

  /**
   * @param sharedHome whether the home is shared by the nodes (its files then need changing
   *        only once)
   */
  public static InstanceEntryManipulatorOPS getInstanceEntryManipulator(String oracleHome, boolean sharedHome)
  {
    return new InstanceEntryManipulatorOPS(oracleHome, sharedHome);
  }
}
