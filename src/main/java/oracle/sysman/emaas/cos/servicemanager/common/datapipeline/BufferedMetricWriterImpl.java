package oracle.sysman.emaas.cos.servicemanager.common.datapipeline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroup;
import oracle.sysman.emaas.cos.servicemanager.common.targetmodel.TargetModelMetricGroupWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Buffers metric groups per tenant in numbered queues. One timer opens a new queue every period,
 * and another sends every queue at least two indexes behind the current one to the wrapped writer.
 */
public class BufferedMetricWriterImpl implements TargetModelMetricGroupWriter {


	private final String tenantId;
	/**
	 * The metrics writing DP
	 */
	private final TargetModelMetricGroupWriter metricGroupWriter;
	/**
	 * A map where the key is a queue index and the value is a processing queue to which metrics are added while that index is current
	 */
	private final ConcurrentMap<Integer, ConcurrentLinkedDeque<MetricGroup>> metricCache;
	/**
	 * Timer that periodically creates a new processing queue and advances the current index.
	 */
	private final Timer cacheWriteTimer;
	/**
	 * Timer that periodically saves the completed processing queues to the DP.
	 */
	private final Timer cacheReadTimer;

	/**
	 * The index of the processing queue to which metrics are currently being written
	 */
	private AtomicInteger currentMapIndex = new AtomicInteger(0);

	private final EMCOSService emCosService;

	private static final Logger LOG = LogManager.getLogger(BufferedMetricWriterImpl.class);
	private static final Logger METRIC_SAVING_LOG = LogManager.getLogger("emcos.datapipeline.metric.saving.log");

	/**
	 * Default period of both timers, 15 * 1000 = 15000 ms.
	 */
	private static final long BUFFER_WAIT = 15 * 1000;

	public BufferedMetricWriterImpl(String tenantId, TargetModelMetricGroupWriter metricGroupWriter, EMCOSService emCosService) {
		this(tenantId, metricGroupWriter, emCosService, BUFFER_WAIT);
	}

	public BufferedMetricWriterImpl(String tenantId, TargetModelMetricGroupWriter metricGroupWriter, EMCOSService emCosService, long bufferWaitMilliseconds) {
		this.tenantId = tenantId;
		this.metricGroupWriter = metricGroupWriter;
		this.metricCache = new ConcurrentHashMap<>();
		this.emCosService = emCosService;

		// Daemon timers, so they do not keep the JVM alive; the timestamp keeps thread names
		// distinct across instances for the same tenant.
		this.cacheWriteTimer = new Timer("Timer-" + tenantId + "-write-" + System.currentTimeMillis(), true);

		this.cacheReadTimer = new Timer("Timer-" + tenantId +  "-read-" + System.currentTimeMillis(), true);

		//Start cache write timer
		cacheWriteTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {

					// Restart numbering when there is nothing left in the cache but an empty current queue
					if (metricCache.isEmpty() ||
							(metricCache.size() == 1 && metricCache.get(currentMapIndex.get()).isEmpty())) {

						currentMapIndex.set(0);

					}

					// The first run turns index 0 into 1, so index 0 never has a queue.
					// saveMetricGroup waits while the key is 0 for this reason.
					int nextIndex = currentMapIndex.intValue() + 1;

					// A queue still under this index (one a writer filled after a reset) is kept
					metricCache.putIfAbsent(nextIndex, new ConcurrentLinkedDeque<MetricGroup>());
					if (METRIC_SAVING_LOG.isDebugEnabled()) {
						METRIC_SAVING_LOG.debug("Created processing queue # " + nextIndex);
					}
					// The queue is put before the index advances, so a writer that reads the new
					// index always finds a queue under it.
					currentMapIndex.incrementAndGet();

					LOG.trace(getLogContextInfo());

				} catch (Throwable e) {
					LOG.error("Exception while writing metrics into cache", e);
				}
			}
		}, 0, bufferWaitMilliseconds);

		//Start cache read timer
		cacheReadTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {

					// Only queues below current - 1 are flushed, which leaves the current queue
					// and the one just closed alone. With current 5, queues 1 to 3 are sent and 4
					// and 5 are kept.
					final int currIndex = currentMapIndex.intValue() - 1;

					// Puts the service into the request context of this timer thread before the
					// wrapped writer is called.
					RequestContext.setEMCOSService(emCosService);

					for (Integer i : metricCache.keySet()) {

						// This comparison avoids to process the entries which are still ongoing
						if (i < currIndex) {
							final ConcurrentLinkedDeque<MetricGroup> initialValue = metricCache.get(i);

							final Collection<MetricGroup> metricGroups = new ArrayList<>(initialValue);

							try {

								metricGroupWriter.saveMetricGroups(metricGroups);

								if (LOG.isTraceEnabled()) {
									LOG.trace(getLogContextInfo() + "sent these metrics to the dp: " + getBufferInfo(i, metricGroups));
								}

								//Drop the sent metrics, and remove the queue only if nothing was added since
								for (int k = 0; k < metricGroups.size(); k++) {
									initialValue.pollFirst();
								}
								boolean removed = false;
								synchronized (initialValue) {
									if (initialValue.isEmpty()) {
										removed = metricCache.remove(i, initialValue);
									}
								}
								if (removed) {
									if (METRIC_SAVING_LOG.isDebugEnabled()) {
										METRIC_SAVING_LOG.debug("Completed processing metrics from queue # " + i);
									}
								} else {
									if (METRIC_SAVING_LOG.isDebugEnabled()) {
										METRIC_SAVING_LOG.debug("Cache entry at queue # " + i + " was updated");
									}
								}
							} catch (ServiceException e) {
								LOG.error(getLogContextInfo() + "sending these metrics to the dp failed: " + getBufferInfo(i, metricGroups), e);
							} catch (Throwable e) {
								LOG.error("Exception while calling Datapipeline from cache reader to push metrics", e);
							}
						}
					}
				} catch (Throwable e) {
					LOG.error("Exception while reading metrics from cache", e);
				}
			}
		}, 0, bufferWaitMilliseconds);


	}

	@Override
	public void saveMetricGroups(Collection<MetricGroup> metricGroups) throws ServiceException {


		for (MetricGroup metricGroup : metricGroups) {
			saveMetricGroup(metricGroup);
		}

	}

	@Override
	public void saveMgmtMetricGroup(MetricGroup metricGroup) throws ServiceException {
		// Management metric groups cannot be buffered; callers must not route them here.
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void saveMetricGroup(MetricGroup metricGroup) throws ServiceException {

		// Waits at most 300 tries of 10 ms, about 3 s, for the write timer to create the first
		// queue.
		int retry = 1;

		int key = currentMapIndex.intValue();
		ConcurrentLinkedDeque<MetricGroup> processingQueue = metricCache.get(key);

		while ((processingQueue == null || key == 0) && retry <= 300) {
			try {
				//Do not throw InterruptedExceptions, just give 10ms to allow proper initialization
				Thread.sleep(10);
			} catch (InterruptedException e) {
				LOG.warn("Saving metric groups to buffer - buffer not initialized - Unable to sleep between retries", e);
			}
			key = currentMapIndex.intValue();
			processingQueue = metricCache.get(key);
			retry++;
		}
		if (processingQueue == null) {
			// The metric group is dropped after it is logged; no exception reaches the caller.
			LOG.error("Saving metric groups to buffer - Unable to get processing queue for key {}", key);
		} else {
			// The group is added to the queue that was checked and logged, unless that queue has
			// already been removed, in which case it is saved again to the current queue.
			boolean added;
			synchronized (processingQueue) {
				added = metricCache.get(key) == processingQueue;
				if (added) {
					processingQueue.addLast(metricGroup);
				}
			}
			if (!added) {
				saveMetricGroup(metricGroup);
				return;
			}
			if (METRIC_SAVING_LOG.isDebugEnabled()) {

				if ("omc_COS_VariableContext".equals(metricGroup.getMetricGroup())) {
					METRIC_SAVING_LOG.debug("MetricGroup entityId: {}, entityType: {}, entityName: {}, collectionTime: {}, metric group: {}, metricColumnNames: {} added to buffer queue # {}",
							metricGroup.getEntityId(), metricGroup.getEntityType(), metricGroup.getEntityName(), metricGroup.getCollectionTs(), metricGroup.getMetricGroup(), metricGroup.getMetricNames(), key
					);
				} else {
					METRIC_SAVING_LOG.debug("MetricGroup {} added to buffer queue # {}", metricGroup, key);
				}

			}
		}
	}


	private String getBufferInfo(int index, Collection<MetricGroup> metricGroups) {
		String returnVal = index + " --> ";

		if (metricGroups != null) {
			returnVal += Arrays.toString(metricGroups.toArray());
		} else {
			returnVal += "[]";
		}
		return returnVal;
	}


	private String getLogContextInfo() {
		return String.format("[DP Metrics Buffer: TenantId: %s, BufferSize: %d, CurrentIndex: %d] ", tenantId, metricCache.size(), currentMapIndex.get());
	}
}
