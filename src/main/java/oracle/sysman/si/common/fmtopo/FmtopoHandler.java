package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;

/**
 * Interface which drives logic about parsing parse Fault Management XML in most high level. Each parser has own handler. Several handlers can be
 * connected to each other. Between process of some parsing as many handlers are needed.
 *
 */
public interface FmtopoHandler<T>
{

  /**
   * Result collected once parsing has finished.
   */
  public T getResult();

  /**
   * startDepth is the depth whose end event hands control back to the previous handler.
   */
  public ElementHandler getFirstHandler(int startDepth);

  public interface ElementHandler
  {
    /**
     * Returns the handler for the next event: itself to stay active or another handler to switch
     * to.
     */
    public ElementHandler handleStart(StartElement elem,
                                      int depth,
                                      Properties requestEnv,
                                      LogExcUtil callerLogger)
      throws FetchletException;

    public ElementHandler handleEnd(EndElement elem,
                                    int depth,
                                    Properties requestEnv,
                                    LogExcUtil callerLogger)
      throws FetchletException;

    /**
     * Method which is called, when this handler being processed also together with some other handlers.
     * 
     * @param parentCompound
     */
    public void setParentCompound(CompoundHandler parentCompound);

    /**
     * Method for returning {@link CompoundHandler}, if there is parent compound. Otherwise this is returned.
     * 
     * @return
     */
    public ElementHandler getCompoundOrThis();

  }

  public abstract static class BaseElementHandler implements ElementHandler
  {

    private CompoundHandler parentCompound = null;

    @Override
    public ElementHandler handleStart(StartElement elem,
                                      int depth,
                                      Properties requestEnv,
                                      LogExcUtil callerLogger)
      throws FetchletException
    {
      return this;
    }

    @Override
    public ElementHandler handleEnd(EndElement elem,
                                    int depth,
                                    Properties requestEnv,
                                    LogExcUtil callerLogger)
      throws FetchletException
    {
      return this;
    }

    @Override
    public final void setParentCompound(CompoundHandler parentCompound)
    {
      this.parentCompound = parentCompound;
    }

    @Override
    public final ElementHandler getCompoundOrThis()
    {
      // Handlers that switch away should return here so a compound keeps running together with its
      // sibling handler.
      return parentCompound == null ? this : parentCompound;
    }

  }

  public abstract static class ParentReturnElementHandler extends BaseElementHandler
  {

    private final ElementHandler prevHandler;

    private final int startDepth;

    /**
     * Default constructor.
     * 
     * @param startDepth start of deepth element, after start tag of this element, this handler has to return previous handler. E.g. if depth of tag which
     *          needs to be processed is 1, than start tag will be at depth 2 and end tag at depth 2. So if this handler never returns to parent handler,
     *          then it processes also parent tag.
     * @param prevHandler next handler in event stream, returned by this handler when {@code startDepth} tag is processed.
     */
    public ParentReturnElementHandler(int startDepth,
                                      ElementHandler prevHandler)
    {
      this.startDepth = startDepth;
      this.prevHandler = prevHandler;
    }

    public int getStartDepth()
    {
      return startDepth;
    }

    /**
     * Calls method {@link #handleEndInternal(EndElement, int, Properties, LogExcUtil)} and when all children are processed returns parent element
     * handler.
     */
    @Override
    public ElementHandler handleEnd(EndElement elem,
                                    int depth,
                                    Properties requestEnv,
                                    LogExcUtil callerLogger)
    {
      handleEndInternal(elem, depth, requestEnv, callerLogger);
      // At the end tag at startDepth the subtree is finished: allChildrenProcessed runs, then
      // control passes back to prevHandler.
      if (startDepth == depth)
      {
        allChildrenProcessed();
        return prevHandler;
      }
      return this;
    }

    /**
     * Method which is called when all chidren are surely processed.
     */
    protected void allChildrenProcessed()
    {
      // to override
    }

    /**
     * Method which is called from {@link #handleEnd(EndElement, int, Properties, LogExcUtil)}.
     * 
     * @param elem
     * @param depth
     * @param requestEnv
     * @param callerLogger
     */
    protected void handleEndInternal(EndElement elem,
                                     int depth,
                                     Properties requestEnv,
                                     LogExcUtil callerLogger)
    {
      // to override
    }

  }

}
