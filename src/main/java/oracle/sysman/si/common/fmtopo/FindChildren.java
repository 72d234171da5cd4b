/*
 * Follows the nesting of dependents (grouping children), range and node through start and end
 * events. It records the range's name, min and max attributes and each node's instance attribute.
 * checkStart only looks at elements after the dependents element has been passed, and detects a
 * node only while a range is reached. checkEnd clears the node or range state at its closing
 * depth; callers may clear it earlier with markNodeProcessed or markRangeProcessed.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import javax.xml.stream.events.StartElement;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;

/**
 * Helper class for process children
 */
public class FindChildren
{

  // range -> node
  

  private String componentType = null;

  /**
   * Instance of the most recent node; it is 0 until one is parsed and is kept after the node is
   * processed.
   */
  private int instanceId = 0;

  private int minInstanceId = 0;

  private int maxInstanceId = 0;

  private ElementReach dependantsReach = new ElementReach.TagAttrValueReach(FmtopoToMetricsFactory.DEPENDENTS_TAG, FmtopoToMetricsFactory.GROUPING_ATTR,
                                                                            "children");

  private ElementReach rangeReach = new ElementReach.TagReach(FmtopoToMetricsFactory.RANGE_TAG);

  private ElementReach nodeReach = new ElementReach.TagReach(FmtopoToMetricsFactory.NODE_TAG);

  /**
   * e.g. IOModule, Power Supplay
   * 
   * @return
   */
  public String getComponentType()
  {
    return componentType;
  }

  public boolean isNodeReached()
  {
    return nodeReach.isReached();
  }

  public int getNodeDepth()
  {
    return nodeReach.getDepth();
  }

  public int getRangeDepth()
  {
    return rangeReach.getDepth();
  }

  public int getInstanceId()
  {
    return instanceId;
  }

  public void markNodeProcessed()
  {
    nodeReach.reset();
  }

  public void markRangeProcessed()
  {
    markNodeProcessed();
    rangeReach.reset();
  }

  public int getMinInstanceId()
  {
    return minInstanceId;
  }

  public int getMaxInstanceId()
  {
    return maxInstanceId;
  }

  /**
   * Method for initialize object
   * 
   * @param elem
   * @param depth
   * @param requestEnv
   * @param callerLogger
   * @throws FetchletException
   */
  public void checkStart(StartElement elem,
                         int depth,
                         Properties requestEnv,
                         LogExcUtil callerLogger)
    throws FetchletException
  {

    // The dependents reach is never reset in this class, so once it is passed every later start
    // element is examined, even outside that dependents element.
    if (dependantsReach.checkPassed(elem, depth))
    {
      if (rangeReach.checkJustReached(elem, depth))
      {
        componentType = FmtopoToMetricsFactory.getAttrValueExpectNotEmpty(elem, FmtopoToMetricsFactory.NAME_ATTR, requestEnv, callerLogger);
        String minInstanceIdStr = FmtopoToMetricsFactory.getAttrValueExpectNotEmpty(elem, FmtopoToMetricsFactory.MIN_ATTR, requestEnv, callerLogger);
        minInstanceId = FmtopoToMetricsFactory.parseIntAttribute(minInstanceIdStr, FmtopoToMetricsFactory.MIN_ATTR, requestEnv, callerLogger);
        String maxInstanceIdStr = FmtopoToMetricsFactory.getAttrValueExpectNotEmpty(elem, FmtopoToMetricsFactory.MAX_ATTR, requestEnv, callerLogger);
        maxInstanceId = FmtopoToMetricsFactory.parseIntAttribute(maxInstanceIdStr, FmtopoToMetricsFactory.MAX_ATTR, requestEnv, callerLogger);
      }
      else if (rangeReach.isReached())
      {
        // Because of the else, the range element itself is never tested as a node. While a node
        // stays reached, further nodes are not reported until it is cleared.
        if (nodeReach.checkJustReached(elem, depth))
        {
          String instanceIdStr = FmtopoToMetricsFactory.getAttrValueExpectNotEmpty(elem, FmtopoToMetricsFactory.INSTANCE_ATTR, requestEnv, callerLogger);
          instanceId = FmtopoToMetricsFactory.parseIntAttribute(instanceIdStr, FmtopoToMetricsFactory.INSTANCE_ATTR, requestEnv, callerLogger);
        }
      }
    }
  }

  public void checkEnd(int depth)
  {
    // A node end takes precedence. A range end also clears the node, in case it is still marked.
    if (nodeReach.isReached() && depth == nodeReach.getDepth())
    {
      markNodeProcessed();
    }
    else if (rangeReach.isReached() && depth == rangeReach.getDepth())
    {
      markRangeProcessed();
    }
  }

}
