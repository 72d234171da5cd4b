/*
 * Flattens the partition manager's map of last snapshot date metrics into a list of its values,
 * dropping the keys. A null or empty map yields a new, empty list rather than null, so callers can
 * always iterate the result. The list follows the map's entry iteration order.
 */
package oracle.sysman.emaas.cos.service.monitoring;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.StatefulPartitionManager;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generates last snapshot date metrics.
 */
public class SnapshotMetricGenerator 
{
	private static final Logger LOGGER = LogManager.getLogger(SnapshotMetricGenerator.class);

	/**
	 * Collects the last snapshot date metrics known to the partition manager.
	 */
	protected List<LastSnapshotDateMetric> generateSnapshotMetric(StatefulPartitionManager partitionManager)
	{
		LOGGER.debug("In generateSnapshotMetric");
		final Map<String, LastSnapshotDateMetric> snapshotCollectionDate = partitionManager.getLastSnapshotDateMetric();
		List<LastSnapshotDateMetric> lastSnapshotDateMetrics = new ArrayList<LastSnapshotDateMetric>();
		LOGGER.debug("snapshotCollectionDate={}", snapshotCollectionDate);
		// This guard is what turns a missing map into an empty result. A value stored under
		// several keys appears once per key.
		if ((null != snapshotCollectionDate) && (!snapshotCollectionDate.isEmpty()))
		{
			for (final Map.Entry<String, LastSnapshotDateMetric> entry : snapshotCollectionDate.entrySet())
			{
				final LastSnapshotDateMetric lastSnapshotDateMetric = entry.getValue();
				lastSnapshotDateMetrics.add(lastSnapshotDateMetric);
			}
		}
		LOGGER.debug("lastSnapshotDateMetrics={}", lastSnapshotDateMetrics);
		return lastSnapshotDateMetrics;
	}

}
