package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.RConfigException;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

/**
 * One request of an RConfig document (ConvertToRAC, ConfigureDatabase, Upgrade...): the steps
 * its child elements describe, run in order.
 */
public abstract class Request implements ConfigElement
{
  private final String m_name;

  /** The step created last (it receives the children of its element). */
  protected Step _step;

  /** The steps in document order. */
  protected List _steps = new ArrayList();

  /** The steps that were run. */
  private final List m_executed = new ArrayList();

  protected Request(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public List getSteps()
  {
    return _steps;
  }

  /**
   * The version of the request's format; the engine's version unless a request says otherwise.
   */
  public String getVersion()
  {
    return RConfigEngine.getVersion();
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  /**
   * Runs the steps in order until one does not succeed; that step then undoes what it did.
   *
   * @param bAsyncJob whether a failing step throws instead of recording its failure
   * @return whether all steps succeeded
   */
  public boolean execute(boolean bAsyncJob) throws RConfigException
  {
    m_executed.clear();
    for (Iterator it = _steps.iterator(); it.hasNext();)
    {
      Step step = (Step) it.next();
      m_executed.add(step);
      String result;
      try
      {
        result = step.execute(bAsyncJob);
      }
      catch (RConfigException e)
      {
        cleanup(step);
        throw e;
      }
      if (!Step.SUCCESS.equals(result))
      {
        Trace.out("Request " + m_name + ": step " + step.getClass().getName() + " returned " + result);
        cleanup(step);
        return false;
      }
    }
    return true;
  }

  private static void cleanup(Step step)
  {
    try
    {
      step.cleanup();
    }
    catch (InvalidConfigurationException e)
    {
      Trace.out("Cleanup of the failed step did not complete: " + e.getMessage());
    }
  }

  /**
   * The output document: the RConfig root with this request and the results of the steps run.
   */
  public String toXML()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("<?xml version=\"1.0\" ?>\n");
    buf.append("<RConfig version=\"").append(getVersion()).append("\">\n");
    buf.append("  <").append(m_name).append(">\n");
    for (Iterator it = m_executed.iterator(); it.hasNext();)
    {
      buf.append(((Step) it.next()).toXML());
    }
    buf.append("  </").append(m_name).append(">\n");
    buf.append("</RConfig>\n");
    return buf.toString();
  }

  /**
   * The results of the steps run, as text.
   */
  public String toText()
  {
    StringBuilder buf = new StringBuilder();
    for (Iterator it = m_executed.iterator(); it.hasNext();)
    {
      String t = ((Step) it.next()).toText();
      if (t != null && t.length() > 0)
      {
        buf.append(t).append('\n');
      }
    }
    return buf.toString().trim();
  }
}
