package oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;

/**
 * Snapshot Store interface with generics
 * - SnapshotType: payload per snapshot
 * - KeyType: key of a snapshot
 * - PointerType: reference to the source
 */
public interface SnapshotStore<KeyType, SnapshotType, PointerType> {

    /**
     * save snapshot to backend store, specific implementation is required based on backend store type
     *
     * @param key  snapshot store key
     * @param snapshot payload of this snapshot
     * @param sourcePointer reference to the source
     * @param snapshotDateMetric
     * @return true if write is successful
     */
    boolean save(KeyType key, SnapshotType snapshot, PointerType sourcePointer, LastSnapshotDateMetric snapshotDateMetric);

    /**
     * load snapshot from backend store based on snapshot key
     * @param key snapshot store key
     * @param snapshotDateMetric
     * @return loaded snapshot entry
     */
    Entry<SnapshotType, PointerType> load(KeyType key, LastSnapshotDateMetric snapshotDateMetric);

    /**
     * Pair of a processor snapshot and the source pointer it belongs to
     *
     * @param <SnapshotType>
     * @param <PointerType>
     */
    class Entry<SnapshotType, PointerType> {
        /**
         * The snapshot and pointer are kept together so a load returns both as one value.
         */
        private final SnapshotType processorSnapshot;
        private final PointerType sourcePointer;

        /**
         * Neither value is checked, so either may be null.
         */
        public Entry(SnapshotType processorSnapshot, PointerType sourcePointer) {
            this.processorSnapshot = processorSnapshot;
            this.sourcePointer = sourcePointer;
        }

        public SnapshotType getProcessorSnapshot() {
            return processorSnapshot;
        }

        public PointerType getSourcePointer() {
            return sourcePointer;
        }
    }
}
