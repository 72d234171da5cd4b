package oracle.sysman.assistants.common.validationfwk;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * A task which will extract information of some form and present it to the user
 * interface. A good example would be queries to various configuration files.
 * 
 */
public abstract class InformationTask implements IInformationTask
{

  /**
   * This is a finalized version of the getInfo() method and gives no control to derived classes to
   * modify the presentation.
   * 
   * @see oracle.sysman.assistants.common.validationfwk.IInformationTask#getInfo(oracle.sysman.assistants.common.cfgdata.ConfigContext)
   */
  public final String getInfo(ConfigContext ctx)
  {
    // Whatever is extracted, including null, is wrapped unescaped, so the task ID and the data
    // must already be valid inside XML.
    String infoData = extractInformation(ctx);

    // For a task class a.B returning "x", this yields <Information name="a.B">x</Information>.
    StringBuffer sb = new StringBuffer("").append(
        "<Information name=\"" + getInfoTaskID() + "\">").append(infoData).append(
        "</Information>");

    return sb.toString();
  }

  /**
   * Derived classes to implement this method to extract task specific information. No results need
   * be returned since the data that will be returned will be XML data which will be displayed in
   * the UI. To enforce this the return type is a String so that it can be displayed in a
   * text-variant formatted correctly.
   * 
   * @param ctx
   *          The configuration context which holds all state information.
   * @return The information data printed formatted into a string. The whole string need not be XML
   *         compliant since this will be placed inside other tags.
   */
  public abstract String extractInformation(ConfigContext ctx);

  /**
   * @see oracle.sysman.assistants.common.validationfwk.IInformationTask#getInfoTaskID()
   */
  public String getInfoTaskID()
  {
    // The class name is the default ID, so two instances of one class share an ID inside a group.
    return this.getClass().getName();
  }

}
