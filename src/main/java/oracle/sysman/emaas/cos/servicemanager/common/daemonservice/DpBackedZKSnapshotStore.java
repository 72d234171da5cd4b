/*
 * Saves a processor snapshot in two places: the serialized state goes to the data pipeline, and a
 * short record "location||guid||pointers JSON" goes to OffsetStorage under a key made of
 * "snapshot" and the current UTC time. Loading asks SnapshotPathCache for the stored keys and
 * tries each one starting with "snapshot", in the order the cache returns them, until one yields
 * an entry. When no such key exists, the default entry is returned, and when every attempt fails,
 * the result is null. A per-instance retry counter drops on each failed load, and once it reaches
 * zero, data pipeline read errors can be tolerated by restoring default state with the stored
 * pointers. OffsetStorage is opened per call and keyed by topic, partition or "all", and consumer
 * group.
 */
package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;
import oracle.sysman.emaas.cos.kafka.common.worksource.KafkaPartitionConsumer;
import oracle.sysman.emaas.cos.mq.kafka.tools.OffsetStorage;
import oracle.sysman.emaas.cos.mq.kafka.tools.SnapshotPathCache;
import oracle.sysman.emaas.cos.servicemanager.common.datapipeline.DataPipelineHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

/**
 * Snapshot store which uses ZK based file system to store location of snapshot saved in data pipeline.
 */
public class DpBackedZKSnapshotStore<T> extends CommonSnapshotStore<T> implements SnapshotStore<KafkaPartitionConsumer, T, Map<Integer, Long>> {

    private static final Logger LOG = LogManager.getLogger(DpBackedZKSnapshotStore.class);
    /**
     * This field hides the parent's MAPPER, so code in this class, including deserializePointers,
     * uses this one.
     */
    protected static final ObjectMapper MAPPER = JSONReader.getCosJacksonMapper();

    static {
        MAPPER.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    /**
     * Builds the Map<Integer, Long> Jackson type used to read back source pointers.
     */
    private static final JSONReader.TypeConstructor MAPTYPE = JSONReader.getMapTypeConstructor(Integer.class, Long.class);
    protected final DataPipelineHelper dataPipelineHelper;
    public static final String PAYLOAD_NAME = "emcos_snapshot";
    public static final String SNAPSHOT_INFO_SEPARATOR = "||";

    public static final String SNAPSHOT_LOAD_RETRY_COUNT_KEY = "snapshotLoadRetryCount";
    public static final int DEFAULT_SNAPSHOT_LOAD_RETRY_COUNT = 20;
    /**
     * Starts at 20 or at the runtime override, and is lowered by every load that returns null, so
     * later loads of this instance become more tolerant.
     */
    private final AtomicInteger RETRY_COUNT = new AtomicInteger(DEFAULT_SNAPSHOT_LOAD_RETRY_COUNT);

    public DpBackedZKSnapshotStore(DataPipelineHelper dataPipelineHelper) {
        this.dataPipelineHelper = dataPipelineHelper;
        // A value that is not an integer makes Integer.valueOf throw NumberFormatException, which
        // fails construction.
        if(RuntimeEnvironment.getInstance() != null && StringUtils.isNotBlank(RuntimeEnvironment.getInstance().getValue(SNAPSHOT_LOAD_RETRY_COUNT_KEY))) {
            String snapshotLoadRetryCount = RuntimeEnvironment.getInstance().getValue(SNAPSHOT_LOAD_RETRY_COUNT_KEY);
            RETRY_COUNT.set(Integer.valueOf(snapshotLoadRetryCount));
        }
    }

    public DpBackedZKSnapshotStore() {
        this(new DataPipelineHelper());
    }

    @Override
    public boolean save(KafkaPartitionConsumer key, final T processorSnapshot, final Map<Integer, Long> sourcePointer, LastSnapshotDateMetric lastSnapshotDateMetric) {
        try(OffsetStorage storage = getOffsetStorage(key)){
            String offsetData = serialize(processorSnapshot);

            // Store offset information in DP
            Map<String, String> contendRef = dataPipelineHelper.persistDataAndGetPath("EM01_EMCS_GLOBAL_INTER_SERVICE_APPID",
                    offsetData, PAYLOAD_NAME);
            // Only the first entry of the returned map is used: its key is the content location
            // and its value is the request GUID.
            String contentLocation = contendRef.keySet().iterator().next();
            String reqGUID = contendRef.get(contentLocation);
            if(reqGUID != null ) {
                reqGUID = reqGUID.replace("-", "");
            }
            // Store offset information in ZK
            String snapshotInformation = String.format("%s%s%s%s%s", contentLocation, SNAPSHOT_INFO_SEPARATOR,
                    reqGUID ,SNAPSHOT_INFO_SEPARATOR, (sourcePointer != null ? MAPPER.writeValueAsString(sourcePointer):null));

            LOG.debug("Snapshot saved in DP at {} using GUID {}", contentLocation, reqGUID);

            // The time suffix keeps each key unique, and the returned path is what the cache
            // tracks.
            String snapshotPath = storage.store(KEY_SNAPSHOT + DateUtils.getCurrentTimeUTCAsString(), snapshotInformation);

            LOG.debug("Snapshot information {} stored in zookeeper", snapshotInformation);

            // The creation time is recorded only after both the data pipeline write and the
            // storage write have succeeded.
            lastSnapshotDateMetric.setLastDPSnapshotCreationTime(DateUtils.getCurrentTimeUTC());
            SnapshotPathCache snapshotPathCache = SnapshotPathCache.getInstance(storage.getPath());
            snapshotPathCache.updateAndDeleteOlderSnapshotsIfRequired(storage, snapshotPath);
        } catch (Throwable e) {
            LOG.warn("Unable to save state for " + key, e);
            lastSnapshotDateMetric.setDPSnapshotLoadFailureReason(e.toString());
            return false;
        }
        return true;
    }

    @Override
    public Entry<T, Map<Integer, Long>> load(KafkaPartitionConsumer key, LastSnapshotDateMetric lastSnapshotDateMetric) {
        Entry<T, Map<Integer, Long>> snapshot = null;
        try (OffsetStorage storage = getOffsetStorage(key)) {

            // Retrieve offset information from ZK storage if available
            SnapshotPathCache snapshotPathCache = SnapshotPathCache.getInstance(storage.getPath());
            Set<String> snapshotPaths = snapshotPathCache.getSnapshots(storage);
            int validSnapshotLoadsAttempted = 0;
            for (String snapshotPath : snapshotPaths) {
                try {
                    // Blank keys and keys without the "snapshot" prefix are skipped and do not
                    // count as attempts.
                    if(StringUtils.isNotBlank(snapshotPath) && snapshotPath.startsWith(KEY_SNAPSHOT)) {
                        validSnapshotLoadsAttempted++;
                        LOG.debug("Loading snapshot from path {} for consumer {}", snapshotPath, key);
                        // The tolerance flag is recomputed for each attempt from the current
                        // counter value.
                        snapshot = load(key, snapshotPath, ignoreSnapshotLoadIssues(RETRY_COUNT.get()));
                        if (snapshot != null) {
                            LOG.debug("Load snapshot successful from path {} for consumer {}", snapshotPath, key);
                            break;
                        }
                    }
                } catch (Exception e) {
                    LOG.warn(String.format("Load snapshot failed for path %s for consumer %s. Retrying with older snapshot.", snapshotPath, key), e);
                }
            }
            // Candidates that all failed give null, while having no candidates at all gives the
            // default entry with a pointer of -1.
            if(validSnapshotLoadsAttempted > 0 && snapshot == null) {
                LOG.warn("Could not load state from any of the stored snapshots for consumer {}.", key);
                snapshot = null;
            } else if (validSnapshotLoadsAttempted == 0){
                LOG.debug("No snapshots to load for consumer for consumer {}", key);
                snapshot = getDefaultSnapshotEntry(key);
            }
            if(snapshot != null) {
                lastSnapshotDateMetric.setLastDPSnapshotRestorationTime(DateUtils.getCurrentTimeUTC());
            }
        } catch (Throwable e) {
            LOG.warn("Unable to load state for " + key, e);
            return null;
        } finally {
            // This runs on the exception path as well. Example: with a start of 20, after 20 null
            // loads the counter is 0, and the next load tolerates data pipeline read errors unless
            // retryOnSnapshotLoadFailure is "true".
            if (snapshot == null) {
                RETRY_COUNT.decrementAndGet();
            }
        }
        return snapshot;
    }

    private Entry<T, Map<Integer, Long>> load(KafkaPartitionConsumer key, String snapshotPath, boolean ignoreSnapshotLoadErrors) {
        // Opens its own storage handle, separate from the caller's, and closes it on return.
        try (OffsetStorage storage = getOffsetStorage(key)) {
            Entry<T, Map<Integer, Long>> snapshot;
            String snapshotInformation = storage.retrieve(snapshotPath);
            LOG.debug("Loaded snapshot information {} for consumer {} from zookeeper path {}", snapshotInformation, key, snapshotPath);

            // Retrieve consumer offset information from DP if available
            if (StringUtils.isBlank(snapshotInformation)) {
                LOG.debug("No snapshot to load.");
                // A blank record is treated as no saved state rather than as a failure.
                snapshot = getDefaultSnapshotEntry(key);
            } else {
                // StringTokenizer treats each '|' as a delimiter and skips empty tokens, so
                // "p/x||ab12||{"3":42}" splits into "p/x", "ab12" and {"3":42}, and a '|' inside
                // any part would split it further.
                StringTokenizer stringTokenizer = new StringTokenizer(snapshotInformation, SNAPSHOT_INFO_SEPARATOR);
                String dataPath = stringTokenizer.nextToken();
                // A record with fewer than two tokens throws NoSuchElementException here, which
                // the outer catch turns into null.
                String requestGuid = stringTokenizer.nextToken();
                // Older entries without a pointer part fall back to default pointers rendered as
                // JSON, e.g. {"3":-1}.
                String snapshotPointers = stringTokenizer.hasMoreTokens() ? stringTokenizer.nextToken() : MAPPER.writeValueAsString(getDefaultPointers(key));

                T state;
                LOG.debug("Load Snapshot from DP path {} for consumer {}", dataPath, key);
                try {
                    JsonNode value = (JsonNode) dataPipelineHelper.readDataFromDataPipelineGivenFullPath("EM01_EMCS_GLOBAL_INTER_SERVICE_APPID", dataPath, requestGuid, new SnapshotDPDataExtractor());
                    LOG.debug("Successful loaded Snapshot from DP path {} for consumer {}", dataPath, key);
                    state = deserialize(key, value);
                } catch (Exception e) {
                    // When not tolerating errors, the rethrow reaches the outer catch and yields
                    // null, so the caller moves on to the next path. When tolerating them, the
                    // stored pointers are kept but the state is reset.
                    if (!ignoreSnapshotLoadErrors) {
                        LOG.error("Snapshot loaded failed from DP path {} for consumer {}", dataPath, key);
                        throw e;
                    } else {
                        LOG.warn(String.format("Ignoring snapshot load errors and proceeding with default snapshot entry and source pointers as %s", snapshotPointers), e);
                        state = getDefaultSnapshot();
                    }
                }
                snapshot = new SnapshotStore.Entry<>(state, deserializePointers(snapshotPointers));
            }
            return snapshot;
        } catch (Throwable e) {
            LOG.warn("Unable to load state for " + key, e);
            return null;
        }
    }

    protected Map<Integer, Long> deserializePointers(String snapshotPointers) throws IOException {
        TypeFactory typeFactory = MAPPER.getTypeFactory();
        // A null pointer string gives a null map rather than an empty one.
        return (snapshotPointers != null) ? MAPPER.<Map<Integer, Long>>readValue(snapshotPointers, MAPTYPE.getType(typeFactory)) :null;
    }

    protected OffsetStorage getOffsetStorage(KafkaPartitionConsumer key) {
        String partitionStr = getNonNullPartition(key);
        return getOffsetStorage(key, partitionStr);
    }

    private String getNonNullPartition(KafkaPartitionConsumer key) {
        Integer partition = key.getPartition();
        // A consumer without a partition shares one storage location named "all".
        return partition == null ? "all" : partition.toString();
    }

    protected OffsetStorage getOffsetStorage(KafkaPartitionConsumer key, String partitionStr) {
        // A new handle is returned on each call, and callers close it with try-with-resources.
        return new OffsetStorage(key.getTopicName(), partitionStr, key.getConsumerGroup());
    }

}
