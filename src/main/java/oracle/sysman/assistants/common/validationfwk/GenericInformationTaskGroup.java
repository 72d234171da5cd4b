package oracle.sysman.assistants.common.validationfwk;

import java.util.ArrayList;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * This is a generic group of information tasks.
 * According to the list of information task class names specified by setInfoTasks this class will
 *  create an task instance for each name and call its methods.
 */
public class GenericInformationTaskGroup
{

  /**
   * May be replaced by null through setInfoTasks, which getInfo tolerates by returning an empty
   * string.
   */
  private ArrayList infoTasks = new ArrayList();

  /**
   * @return An XML string containing the information data for individual information task .
   * The getInfo() methods of each of the information tasks are invoked and the string is collected.
   */
  public String getInfo(ConfigContext ctx) throws Exception
  {
    IInformationTask task = null;
    StringBuffer sb = new StringBuffer("");

    if (infoTasks != null)
    {
      int numOfTasks = infoTasks.size();
      for (int i = 0; i < numOfTasks; i++)
      {
        String className = (String) infoTasks.get(i);
        try
        {
          // Each entry is a fully qualified class name with a public no-argument constructor; a
          // missing class or one not implementing IInformationTask stops the whole group.
          task = (IInformationTask) Class.forName(className).newInstance();
          // Fragments are concatenated in list order with no enclosing element, so an empty list
          // gives an empty string.
          sb.append(task.getInfo(ctx));
        }
        catch (Exception e)
        {
          Trace.out(e);
          // Rethrown after tracing, so fragments already gathered are discarded.
          throw e;
        }
      }
    }
    return sb.toString();
  }

  public void setInfoTasks(ArrayList infoTasks)
  {
    this.infoTasks = infoTasks;
  }

  public ArrayList getInfoTasks()
  {
    return this.infoTasks;
  }

}
