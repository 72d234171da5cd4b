/*
 * Stores and restores per-partition Kafka consumer snapshots as objects in an OSS container named
 * after the tenant cloud id and the topic. Each object name carries the partition, a UTC timestamp
 * and the offset. save serializes the processor state and uploads it with a fixed retention,
 * recording the outcome on the given LastSnapshotDateMetric. load lists the partition's objects,
 * takes the last key returned, reads the offset back out of that name and deserializes the body.
 * Both methods turn failures into a false or null result instead of throwing, and a per-instance
 * counter, decremented on every null load, decides when a failed load gives way to the default
 * entry.
 */
package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.cloud.storage.exception.CloudExceptionType;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;
import oracle.sysman.emaas.cos.kafka.common.worksource.KafkaPartitionConsumer;
import oracle.sysman.emaas.cos.oss.OSSConnector;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;

/**
 * Implementation of SnapshotStore based on OSS.
 *
 * @param <T>
 */
public class OSSBackedSnapshotStore<T> extends CommonSnapshotStore<T> implements SnapshotStore<KafkaPartitionConsumer, T, Map<Integer, Long>> {
    private static final Logger LOG = LogManager.getLogger(OSSBackedSnapshotStore.class);

    /**
     * Runtime key whose value "true" (any case, via Boolean.valueOf) keeps load returning null on
     * read failures even after the retry count is used up.
     */
    public static final String RETRY_ON_SNAPSHOT_LOAD_FAILURE_KEY_OSS = "retryOnSnapshotLoadFailureOSS";
    /**
     * Runtime key that overrides the starting retry count; it is read once, in the constructor.
     */
    public static final String SNAPSHOT_LOAD_RETRY_COUNT_KEY_OSS = "snapshotLoadRetryCountOSS";
    public static final int DEFAULT_SNAPSHOT_LOAD_RETRY_COUNT_OSS = 5;

    public static final String OSS_CONTAINER_DELIMETER = "-";
    public static final String OSS_OBJECTNAME_DELIMETER = "_";
    /**
     * Retention passed with every upload: 30 days, which is 2,592,000 seconds.
     */
    public static final int OSS_RETENTION_SECONDS_FOR_SNAPSHOTS = 30 * 24 * 60 * 60;

    protected final OSSConnector ossConnector;
    /**
     * Tenant ids read from the runtime environment; a blank value is stored as null, and
     * omcCloudId takes precedence when naming the container.
     */
    private final String cloudId;
    private final String omcCloudId;
    /**
     * Remaining failed loads before ignoreSnapshotLoadIssues allows a fallback; it is shared by
     * all load calls on this instance and only decreases after construction.
     */
    private final AtomicInteger RETRY_COUNT = new AtomicInteger(DEFAULT_SNAPSHOT_LOAD_RETRY_COUNT_OSS);

    public OSSBackedSnapshotStore(OSSConnector ossConnector) {
        this.ossConnector = ossConnector;
        // Overrides the default of 5 only when the key has a non-blank value, which is parsed with
        // Integer.valueOf.
        if (RuntimeEnvironment.getInstance() != null && StringUtils.isNotBlank(RuntimeEnvironment.getInstance().getValue(SNAPSHOT_LOAD_RETRY_COUNT_KEY_OSS))) {
            String snapshotLoadRetryCount = RuntimeEnvironment.getInstance().getValue(SNAPSHOT_LOAD_RETRY_COUNT_KEY_OSS);
            RETRY_COUNT.set(Integer.valueOf(snapshotLoadRetryCount));
        }

        // Without a runtime environment both ids stay null, so every save returns false and every
        // load fails while naming the container and returns null.
        if (RuntimeEnvironment.getInstance() != null) {
            cloudId = StringUtils.isNotBlank(RuntimeEnvironment.getInstance().getValue("cloudId"))
                    ? RuntimeEnvironment.getInstance().getValue("cloudId")
                    : null;
            omcCloudId = StringUtils.isNotBlank(RuntimeEnvironment.getInstance().getValue("omcCloudId"))
                    ? RuntimeEnvironment.getInstance().getValue("omcCloudId")
                    : null;
        } else {
            cloudId = null;
            omcCloudId = null;
        }
    }

    /**
     * Uses a connector built with its no-argument constructor.
     */
    public OSSBackedSnapshotStore() {
        this(new OSSConnector());
    }

    @Override
    public boolean save(KafkaPartitionConsumer key, T processorSnapshot, Map<Integer, Long> sourcePointer, LastSnapshotDateMetric lastSnapshotDateMetric) {
        try {
            // Serialization runs before the id check, so a serialization error ends in the outer
            // catch even when no upload would happen.
            String offsetData = serialize(processorSnapshot);

            // With both ids blank the upload is skipped and false is returned with the reason
            // recorded, rather than thrown.
            if (!StringUtils.isNotBlank(cloudId) && !StringUtils.isNotBlank(omcCloudId)) {
                LOG.debug("cloudId is not available, container cannot be created based on empty cloudId. Snapshot won't be uploaded into OSS.");
                lastSnapshotDateMetric.setOSSSnapshotLoadFailureReason("cloudId not available");
                return false;
            }

            // This ServiceException reaches the outer catch, so the caller still only sees false.
            if (sourcePointer == null) {
                LOG.error("Offset information is not available in the null source pointer map.");
                throw new ServiceException("Offset information is not available in the null source pointer map.");
            }

            // Only this partition's entry of the pointer map goes into the object name; if the map
            // has no entry for it, offset is null, building the name fails, and the outer catch
            // turns that into false.
            Long offset = sourcePointer.get(key.getPartition());
            String containerName = generateContainerName(cloudId, omcCloudId, key);
            String objectName = generateObjectName(key, offset);

            try {
                ossConnector.uploadObject(containerName,
                        objectName, new ByteArrayInputStream(offsetData.getBytes(StandardCharsets.UTF_8)),
                        OSS_RETENTION_SECONDS_FOR_SNAPSHOTS, false);

                // The creation time is stamped only after the upload call returns without error.
                lastSnapshotDateMetric.setLastOSSSnapshotCreationTime(DateUtils.getCurrentTimeUTC());
                LOG.debug("Snapshot saved in OSS as {}", containerName + "/" + objectName);
                return true;
            } catch (Exception e) {
                // The reason is recorded here and again by the outer catch, after which save
                // returns false.
                LOG.error("Could not save snapshot into OSS", e);
                lastSnapshotDateMetric.setOSSSnapshotLoadFailureReason(e.toString());
                throw new ServiceException("Could not save snapshot into OSS.", e);
            }
        } catch (Throwable e) {
            // Any Throwable, including runtime errors from serialization or naming, ends as a
            // logged warning and a false result.
            LOG.warn("Unable to save state for {} into OSS.", key, e);
            lastSnapshotDateMetric.setOSSSnapshotLoadFailureReason(e.toString());
            return false;
        }
    }

    @Override
    public SnapshotStore.Entry<T, Map<Integer, Long>> load(KafkaPartitionConsumer key, LastSnapshotDateMetric lastSnapshotDateMetric) {
        // Stays null until a result is chosen; the finally block decrements RETRY_COUNT whenever
        // load ends with null, including the early return and the outer catch.
        Entry<T, Map<Integer, Long>> snapshotEntry = null;
        try {
            // The name uses omcCloudId when set; a blank id throws here and load returns null
            // through the outer catch.
            String containerName = generateContainerName(cloudId, omcCloudId, key);
            List<Key> snapshotPaths = null;

            try {
                try {
                    // Lists only objects whose name starts with the partition and the delimiter,
                    // such as "3_" for partition 3.
                    snapshotPaths = ossConnector.listObjects(containerName, false,
                            Collections.singletonMap(QueryOption.PREFIX, key.getPartition().toString() + OSS_OBJECTNAME_DELIMETER));
                } catch (Exception e) {
                    // container not found: fall back to the container named after cloudId only
                    if (e instanceof SystemException
                            && ((SystemException) e).getType().equals(CloudExceptionType.SYSTEM_ERROR)
                            && e.getMessage().contains("NOT_FOUND")) {
                        // Fallback listing in the container named from cloudId alone; when
                        // omcCloudId is null this is the same container listed again.
                        snapshotPaths = ossConnector.listObjects(generateContainerName(cloudId, key), false,
                                Collections.singletonMap(QueryOption.PREFIX, key.getPartition().toString() + OSS_OBJECTNAME_DELIMETER));
                    } else {
                        throw e; // throw all other exceptions anyway
                    }
                }
            } catch (Exception e) {
                // ignore retry if authentication error, instead use default entry
                if (e instanceof ServiceException && ServiceErrorCode.OSS_AUTHENTICATION_ERROR.equals(((ServiceException) e).getExceptionCode())) {
                    // An OSS authentication error returns the default entry at once and leaves the
                    // retry counter alone; any other listing error returns null and counts as one
                    // failed attempt.
                    LOG.warn("Skip retry in snapshot loading errors because of OSS authentication issue", e);
                    snapshotEntry = getDefaultSnapshotEntry(key);
                } else {
                    LOG.warn("Error in listing OSS snapshot folder {}, will retry...", containerName, e);
                    snapshotEntry = null;
                }
                return snapshotEntry;
            }

            if (snapshotPaths != null && !snapshotPaths.isEmpty()) {
                // The last key returned by the listing is used, and its name supplies the source
                // pointers before the body is read, so a malformed name makes load return null
                // before any download.
                String snapshotPath = snapshotPaths.get(snapshotPaths.size() - 1).getKey(); // last listed snapshot
                Map<Integer, Long> snapshotPointers = getSnapshotPointers(snapshotPath);
                LOG.debug("Loading snapshot from OSS path {} for consumer {}", snapshotPath, key);
                try {
                    // The body is read from the primary container name and parsed as JSON;
                    // deserialize then rebuilds the snapshot for this consumer.
                    JsonNode value =
                            MAPPER.readTree(ossConnector.getObject(containerName, snapshotPath));
                    LOG.debug("Successful loaded Snapshot from OSS path {} for consumer {}",
                            containerName + "/" +
                                    snapshotPath, key);
                    T snapshot = deserialize(key, value);
                    snapshotEntry = new Entry<>(snapshot, snapshotPointers);
                    // The restoration time is stamped only when the snapshot was read and
                    // deserialized.
                    lastSnapshotDateMetric.setLastOSSSnapshotRestorationTime(DateUtils.getCurrentTimeUTC());
                } catch (Exception e) {
                    // Authentication errors give the default entry without retrying; other errors
                    // give the default entry only once ignoreSnapshotLoadIssues allows it,
                    // otherwise null so the counter drops by one.
                    if (e instanceof ServiceException && ServiceErrorCode.OSS_AUTHENTICATION_ERROR.equals(((ServiceException) e).getExceptionCode())) {
                        LOG.warn("Skip retry in snapshot loading errors because of OSS authentication issue", e);
                        snapshotEntry = getDefaultSnapshotEntry(key);
                    } else if (ignoreSnapshotLoadIssues(RETRY_COUNT.get())) {
                        LOG.warn(String.format("Ignoring snapshot load errors and proceeding with default snapshot entry and source pointers as %s", snapshotPointers), e);
                        snapshotEntry = getDefaultSnapshotEntry(key);
                    } else {
                        LOG.error("Snapshot loaded failed from OSS path {} for consumer {}", snapshotPath, key);
                        snapshotEntry = null;
                    }
                }
            } else {
                // proceed with default value only if snapshots does not exist
                LOG.debug("No snapshots to load for consumer {}.", key);
                // An empty or null listing is not a failure: the default entry is returned and the
                // counter is left alone.
                snapshotEntry = getDefaultSnapshotEntry(key);
            }
            return snapshotEntry;
        } catch (Throwable e) {
            LOG.warn("Unable to load state for {} from OSS", key, e);
            return null;
        } finally {
            if (snapshotEntry == null) {
                RETRY_COUNT.decrementAndGet();
            }
        }
    }

    /**
     * Parses an object name of the form partition_timestamp_offset into a one-entry map from
     * partition to offset; for example 3_<time>_1500 gives {3=1500}. A name that does not split
     * into exactly three parts, such as one whose timestamp contains an underscore, throws
     * ServiceException, and a non-numeric part throws NumberFormatException.
     */
    public Map<Integer, Long> getSnapshotPointers(String snapshotPath) throws ServiceException {
        String[] snapshotInfos = snapshotPath.split(OSS_OBJECTNAME_DELIMETER);
        if (snapshotInfos.length != 3) {
            LOG.error("Unable to get snapshot pointers info from the object name as {}", snapshotPath);
            throw new ServiceException("Unable to get snapshot pointers info from the object name as " + snapshotPath);
        }

        return Collections.singletonMap(Integer.parseInt(snapshotInfos[0]), Long.parseLong(snapshotInfos[2]));
    }

    private String generateContainerName(String cloudId, String omcCloudId, KafkaPartitionConsumer key) throws ServiceException {
        // omcCloudId wins whenever it is non-null; blank values were already turned into null by
        // the constructor.
        String finalCloudId = (omcCloudId == null) ? cloudId : omcCloudId;
        return generateContainerName(finalCloudId, key);
    }

    /*
     * name of the container: ocs<delimeter>snapshot<delimeter><tenant-id><delimeter>topic_name(topic)
     */
    private String generateContainerName(String cloudId, KafkaPartitionConsumer key) throws ServiceException {
        if (StringUtils.isBlank(cloudId)) {
            LOG.debug("cloudId is not available, container cannot be found based on empty cloudId. Snapshot won't be fetched from OSS.");
            throw new ServiceException("cloudId is not available, container cannot be found based on empty cloudId. Snapshot won't be fetched from OSS.");
        }
        // For cloud id c1 and topic orders this gives "ocs-snapshot-c1-orders".
        return StringUtils.join(Arrays.asList("ocs", "snapshot", cloudId, key.getTopicName()), OSS_CONTAINER_DELIMETER);
    }

    /*
     * Object name (name of the snapshot): partition number<delimeter>timestamp[utc]<delimeter>offset
     */
    private String generateObjectName(KafkaPartitionConsumer key, Long offset) {
        // Partition comes first so that listing by the partition prefix finds these objects. The
        // prefix ends with the delimiter, so "1_" does not match partitions such as 10 and 11.
        return StringUtils.join(Arrays.asList(new Serializable[]{key.getPartition(), DateUtils.getCurrentTimeUTCAsString(), offset.toString()}), OSS_OBJECTNAME_DELIMETER);
    }

    /**
     * True only when the remaining count is zero or less and the runtime flag is not "true". With
     * the default of 5 and every load failing, the first five failures return null and bring the
     * count to 0, and the sixth falls back to the default entry.
     */
    @Override
    protected boolean ignoreSnapshotLoadIssues(int retryCount) {
        // ignore the snapshot load failures once the retry count is used up and 'retry on load failure' is not enabled
        return (retryCount <= 0 && !Boolean.valueOf(RuntimeEnvironment.getInstance().getValue(RETRY_ON_SNAPSHOT_LOAD_FAILURE_KEY_OSS)));
    }

}
