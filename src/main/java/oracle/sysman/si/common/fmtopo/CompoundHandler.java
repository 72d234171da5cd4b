/*
 * Feeds each StAX start and end event to two element handlers, so both can pull data from the same
 * region of the document. The constructor registers itself as the parent compound of both, so a
 * handler that hands control away through getCompoundOrThis later hands it back to this compound.
 * handleStart and handleEnd delegate to the shared handle method through small adapters. An end
 * event at startDepth returns prevHandler, which leaves the region.
 */
package oracle.sysman.si.common.fmtopo;

import java.util.Properties;

import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.common.LogExcUtil;
import oracle.sysman.si.common.fmtopo.FmtopoHandler.BaseElementHandler;
import oracle.sysman.si.common.fmtopo.FmtopoHandler.ElementHandler;

/**
 * Class which ensures parallel processing of two element handlers.
 *
 */
public class CompoundHandler extends BaseElementHandler
{

  private final ElementHandler firstHandler;

  private final ElementHandler secondHandler;

  private final int startDepth;

  private final ElementHandler prevHandler;

  public CompoundHandler(ElementHandler firstHandler,
                         ElementHandler secondHandler,
                         int startDepth,
                         ElementHandler prevHandler)
  {
    this.firstHandler = firstHandler;
    this.firstHandler.setParentCompound(this);
    this.secondHandler = secondHandler;
    this.secondHandler.setParentCompound(this);
    this.startDepth = startDepth;
    this.prevHandler = prevHandler;
  }

  @Override
  public ElementHandler handleStart(StartElement elem,
                                    int depth,
                                    Properties requestEnv,
                                    LogExcUtil callerLogger)
    throws FetchletException
  {
    return handle(new StartHandleFunc(firstHandler),
                  new StartHandleFunc(secondHandler),
                  elem,
                  depth,
                  requestEnv,
                  callerLogger);
  }

  @Override
  public ElementHandler handleEnd(EndElement elem,
                                  int depth,
                                  Properties requestEnv,
                                  LogExcUtil callerLogger)
    throws FetchletException
  {
    ElementHandler next = handle(new EndHandleFunc(firstHandler),
                                 new EndHandleFunc(secondHandler),
                                 elem,
                                 depth,
                                 requestEnv,
                                 callerLogger);
    // Both handlers still see this end event before the switch, so a ParentReturnElementHandler
    // with the same start depth can run allChildrenProcessed. Whatever they returned is discarded
    // here.
    if (depth == startDepth)
    {
      return prevHandler;
    }
    return next;
  }

  /**
   * The second handler runs only if the first returned itself or this compound. If the first switches away, the
   * second misses this event. Returns this only when both kept themselves.
   */
  private <T extends XMLEvent> ElementHandler handle(HandleFunc<T> firstHandlerFunc, HandleFunc<T> secondHandlerFunc,
                                                     T elem, int depth, Properties requestEnv, LogExcUtil callerLogger)
    throws FetchletException
  {
    ElementHandler firstHandlerResult = firstHandlerFunc.handle(elem, depth, requestEnv, callerLogger);
    ElementHandler resultHandler;
    // A child returns this compound when it passes control back through getCompoundOrThis, and
    // that counts the same as keeping itself.
    if (firstHandler == firstHandlerResult || this == firstHandlerResult)
    {
      ElementHandler secondHandlerResult = secondHandlerFunc.handle(elem, depth, requestEnv, callerLogger);
      if (secondHandler == secondHandlerResult)
      {
        return this;
      }
      // If the second returned this compound, resultHandler is this as well, so the compound keeps
      // control in that case too. Any other returned handler takes over the stream.
      resultHandler = secondHandlerResult;
    }
    else
    {
      // The returned handler now receives events alone, and both children resume once it returns
      // this compound.
      resultHandler = firstHandlerResult;
    }
    return resultHandler;
  }

  /**
   * Adapter that routes a start event to one handler, letting handle treat start and end events
   * alike.
   */
  private static class StartHandleFunc implements HandleFunc<StartElement>
  {

    private final ElementHandler handler;

    public StartHandleFunc(ElementHandler handler)
    {
      this.handler = handler;
    }

    @Override
    public ElementHandler handle(StartElement elem,
                                 int depth,
                                 Properties requestEnv,
                                 LogExcUtil callerLogger)
      throws FetchletException
    {
      return handler.handleStart(elem, depth, requestEnv, callerLogger);
    }

  }

  private static class EndHandleFunc implements HandleFunc<EndElement>
  {

    private final ElementHandler handler;

    public EndHandleFunc(ElementHandler handler)
    {
      this.handler = handler;
    }

    @Override
    public ElementHandler handle(EndElement elem,
                                 int depth,
                                 Properties requestEnv,
                                 LogExcUtil callerLogger)
      throws FetchletException
    {
      return handler.handleEnd(elem, depth, requestEnv, callerLogger);
    }

  }

  /**
   * Generic over the event type so that one handle method serves both StartElement and EndElement.
   */
  private static interface HandleFunc<T extends XMLEvent>
  {
    ElementHandler handle(T elem, int depth, Properties requestEnv, LogExcUtil callerLogger)
      throws FetchletException;
  }

}
