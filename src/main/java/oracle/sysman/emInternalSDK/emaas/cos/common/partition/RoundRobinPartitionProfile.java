package oracle.sysman.emInternalSDK.emaas.cos.common.partition;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Basic interface to generate next partition using appropriate strategy.
 */
public interface RoundRobinPartitionProfile {

	/**
	 * Reports the next partition to use.
	 * @return The next partition which should be used based on a strategy.
	 * @throws ServiceException
	 */
	public String next() throws ServiceException;

	/**
	 * Reset the round robin algorithm including weights.
	 * @param weights
	 * @throws ServiceException
	 */
	public void next(Map<String, Integer> weights) throws ServiceException;

	/**
	 * Reports the next partition prefixed by the given string.
	 * @return The next partition which should be used based on a strategy.
	 * @throws ServiceException
	 */
	public String next(String prefix) throws ServiceException;
}
