/*
 * Keeps, per base path, a sorted in-memory set of snapshot child names and limits how many are
 * kept in ZooKeeper. getInstance returns one instance per path; both public methods fill the set
 * from OffsetStorage's children when it is empty, and updateAndDeleteOlderSnapshotsIfRequired
 * deletes the lowest-sorting names from ZooKeeper and the set until ten remain.
 */
package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SnapshotPathCache {
    private static final Map<String,SnapshotPathCache> instances = new ConcurrentHashMap<>();
    /**
     * Sorted by string order; the first entries are the ones trimmed.
     */
    private final TreeSet<String> snapshots = new TreeSet<>();
    private static final Logger LOG = LogManager.getLogger(SnapshotPathCache.class);
    private static final int SNAPSHOT_HISTORY_SIZE = 10;

    private SnapshotPathCache(){

    }

    /**
     * The lookup-or-create is atomic, so all threads share a single cache for one path.
     */
    public static SnapshotPathCache getInstance(String path){
        return instances.computeIfAbsent(path, p -> new SnapshotPathCache());
    }

    public void updateAndDeleteOlderSnapshotsIfRequired(OffsetStorage offsetStorage, String snapshotPath){
        //get list of file from zookeeper
        if(snapshots.isEmpty()){
            LOG.debug("In-memory snapshot path cache is empty. Loading all paths from zookeeper");
            // On an empty cache the passed snapshotPath is not added itself; the set holds only
            // what ZooKeeper lists.
            snapshots.addAll(offsetStorage.retrieveSnapshots());
        }else{
            snapshots.add(snapshotPath);
            LOG.debug("Adding {} to in-memory cache",snapshotPath);
        }

        if(snapshots.size() > SNAPSHOT_HISTORY_SIZE){
            int size = snapshots.size();
            Iterator<String> snapshotIterator = snapshots.iterator();
            // Trims from the low end: with 12 entries, the two lowest-sorting names are deleted in
            // ZooKeeper and then dropped from the set, leaving 10.
            while(size > SNAPSHOT_HISTORY_SIZE && snapshotIterator.hasNext()){
                String pathToRemove = snapshotIterator.next();
                LOG.debug("More than {} snapshots stored. Removing oldest snapshot {}",SNAPSHOT_HISTORY_SIZE,pathToRemove);
                offsetStorage.delete(pathToRemove);
                snapshotIterator.remove();
                LOG.debug("Removed oldest snapshot {}",pathToRemove);
                size--;
            }
        }
    }

    public Set<String> getSnapshots(OffsetStorage offsetStorage) {
        if(snapshots.isEmpty()){
            snapshots.addAll(offsetStorage.retrieveSnapshots());
        }
        // A live descending view, so the highest-sorting name comes first and later changes to the
        // set show through.
        return snapshots.descendingSet();
    }
}
