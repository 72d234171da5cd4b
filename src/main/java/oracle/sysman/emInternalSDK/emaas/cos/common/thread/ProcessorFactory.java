package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

/**
 * Interfaces for classes used to create processors from sources; e.g.
 * Callables from WorkRequests, etc.
 *
 * @param <SourceType> Types of the items read as input
 * @param <ResultType> Type of the produced as output
 */
public interface ProcessorFactory<SourceType, ResultType>
{
  /**
   * Creates a Callable processor for the request.
   * @param req Item to create Callable for.
   * @return Callable for req.
   */
  Callable<ResultType> getWork(SourceType req);

}
