package oracle.sysman.si.agent.utils.pojo.result;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Turns the raw output of a collection (fetchlet result, script output) into a {@link Result}.
 */
public interface ResultGenerator
{
  Result generateResult() throws FetchletException;
}
