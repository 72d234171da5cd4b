/*
 * Base for Kafka partition snapshot stores that turns processor state to and from JSON. The format
 * is {"type": class name, "state": value}, and "type" is left out for String state. On reading,
 * the named class is loaded and "state" is bound to it, falling back to String when "type" is
 * absent and to the default snapshot when "state" is absent. The default entry pairs a null
 * snapshot with a pointer map of {partition: -1}, or an empty map when the partition is unknown.
 * Subclasses can override the defaults.
 */
package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.kafka.common.worksource.KafkaPartitionConsumer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class CommonSnapshotStore<T> {
    public static final String KEY_SNAPSHOT = "snapshot";
    public static final String ELT_TYPE = "type";
    public static final String ELT_STATE = "state";
    public static final String RETRY_ON_SNAPSHOT_LOAD_FAILURE_KEY = "retryOnSnapshotLoadFailure";

    protected static final ObjectMapper MAPPER = JSONReader.getCosJacksonMapper();

    static {
        // Lets a single JSON value bind where an array or collection is expected.
        MAPPER.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    @SuppressWarnings("unchecked")
    protected T deserialize(KafkaPartitionConsumer key, JsonNode node) throws IOException, ClassNotFoundException {
        // A node without "state", which is what serialize writes for a null snapshot ("{}"),
        // yields the default snapshot.
        T snapshot = getDefaultSnapshot();
        if (node.has(ELT_STATE)) {
            Class<?> clazz = String.class;
            if (node.has(ELT_TYPE)) {
                // The class is loaded by the stored name, so a renamed or missing class raises
                // ClassNotFoundException here.
                clazz = Class.forName(node.get(ELT_TYPE).getTextValue());
            }
            snapshot = (T) MAPPER.readValue(node.get(ELT_STATE), clazz);
        }
        return snapshot;
    }

    protected String serialize(T processorSnapshot) throws IOException {
        ObjectNode node = MAPPER.createObjectNode();
        if (processorSnapshot != null) {
            if (!(processorSnapshot instanceof String)) {
                node.put(ELT_TYPE, processorSnapshot.getClass().getName());
            }
            // The state object is embedded as a POJO node and is serialized only when the whole
            // node is written out.
            node.put(ELT_STATE, MAPPER.getNodeFactory().POJONode(processorSnapshot));
        }
        return MAPPER.writeValueAsString(node);
    }

    protected SnapshotStore.Entry<T, Map<Integer, Long>> getDefaultSnapshotEntry(KafkaPartitionConsumer key) {
        Map<Integer, Long> pointers = getDefaultPointers(key);
        T processorSnapshot = getDefaultSnapshot();
        return new SnapshotStore.Entry<T, Map<Integer, Long>>(processorSnapshot, pointers);
    }

    protected T getDefaultSnapshot() {
        return null;
    }

    protected Map<Integer, Long> getDefaultPointers(KafkaPartitionConsumer key) {
        Map<Integer, Long> pointers = new HashMap<Integer, Long>();
        if (key != null && key.getPartition() != null) {
            // A pointer of -1 is stored for the consumer's partition, e.g. partition 3 gives
            // {3=-1}.
            pointers.put(key.getPartition(), -1L);
        }
        return pointers;
    }

    /**
     * Snapshot load errors are ignored once the retries are used up, unless the
     * runtime property for retrying on snapshot load failure is set to true.
     */
    protected boolean ignoreSnapshotLoadIssues(int retryCount) {
        // Example: with retryCount 0 and the property unset, Boolean.valueOf(null) is false, so
        // this returns true; with retryCount 1 it returns false whatever the property says.
        return retryCount <= 0 && !Boolean.valueOf(RuntimeEnvironment.getInstance().getValue(RETRY_ON_SNAPSHOT_LOAD_FAILURE_KEY));
    }

}
