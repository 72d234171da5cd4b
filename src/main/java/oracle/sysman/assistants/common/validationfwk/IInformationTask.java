package oracle.sysman.assistants.common.validationfwk;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * All information tasks need to implement this interface. This will ensure that the framework will
 * be able to call the methods as required.
 */
public interface IInformationTask
{
  /**
   * This method is called to perform the task of obtaining the required information.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return An XML string containing all the information data. The information is stored inside 
   * <Information name="task_name"> tags.
   *  
   */
  public String getInfo(ConfigContext ctx);

  /**
   * @return A display description (short desc) of the task to be used by the user interface
   */
  public String getInfoDescription();

  /**
   * @return A unique identifier for the info task. No other tasks in the group should have the same one.
   */
  public String getInfoTaskID();
}
