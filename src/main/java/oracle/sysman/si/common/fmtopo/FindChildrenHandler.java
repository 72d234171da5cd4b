package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.common.fmtopo.FmtopoHandler.ElementHandler;
import oracle.sysman.si.common.fmtopo.FmtopoHandler.ParentReturnElementHandler;

/**
 * Handler which finds all children and calls abstract method {@link #processChildren(FindChildren)} when any child was found.
 */
public abstract class FindChildrenHandler extends ParentReturnElementHandler
{

  private final FindChildren findChildren = new FindChildren();

  /**
   * Default constructor.
   * 
   * @param startDepth start of deepth element, after start tag of this element, this handler has to return previous handler. E.g. if depth of tag which needs
   *          to be processed is 1, than start tag will be at depth 2 and end tag at depth 2. So if this handler never returns to parent handler, then it
   *          processes also parent tag.
   * @param prevHandler next handler in event stream, returned by this handler when {@code startDepth} tag is processed.
   */
  public FindChildrenHandler(int startDepth,
                             ElementHandler prevHandler)
  {
    super(startDepth, prevHandler);
  }

  @Override
  public ElementHandler handleStart(StartElement elem,
                                    int depth,
                                    Properties requestEnv,
                                    LogExcUtil callerLogger)
    throws FetchletException
  {
    findChildren.checkStart(elem, depth, requestEnv, callerLogger);
    if (findChildren.isNodeReached())
    {
      // Node is reset before calling processChildren so the next node tag can be reached again.
      findChildren.markNodeProcessed();
      ElementHandler handler = processChildren(findChildren);
      if (handler != null)
      {
        return handler;
      }
      // When no handler is supplied, the rest of the range is skipped and control returns to this
      // handler, or to its compound, at the range end.
      findChildren.markRangeProcessed();
      return new SkippingHandler(findChildren.getRangeDepth(), getCompoundOrThis());
    }
    // Returning this, not getCompoundOrThis, lets a wrapping CompoundHandler see that this child
    // stays active.
    return this;
  }

  @Override
  protected void handleEndInternal(EndElement elem,
                                   int depth,
                                   Properties requestEnv,
                                   LogExcUtil callerLogger)
  {
    findChildren.checkEnd(depth);
  }

  /**
   * Abstract method which is called for processing children.
   * 
   * @param findChildren reference to {@link FindChildren}, which consist all known information about child.
   * @return If non {@code null} then it will used as next handler, otherwise children tree is find for next child.
   */
  protected abstract ElementHandler processChildren(FindChildren findChildren);
}
