// Stand-in for the vendor library class oracle.cluster.asm.ACFSInfo (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.asm;

/**
 * Every method throws UnsupportedOperationException, so no size, free-space, snapshot or
 * node-locality value can be read; Volume declares only getRedundancy.
 */
public class ACFSInfo {

    public Volume getPrimaryVolume() {
        throw new UnsupportedOperationException("ACFSInfo.getPrimaryVolume needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public int getSnapshotsCount() {
        throw new UnsupportedOperationException("ACFSInfo.getSnapshotsCount needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public long getSnapshotsSpaceUsage() {
        throw new UnsupportedOperationException("ACFSInfo.getSnapshotsSpaceUsage needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public long getTotalFreeSpace() {
        throw new UnsupportedOperationException("ACFSInfo.getTotalFreeSpace needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public long getTotalSize() {
        throw new UnsupportedOperationException("ACFSInfo.getTotalSize needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public boolean isNodeLocal() {
        throw new UnsupportedOperationException("ACFSInfo.isNodeLocal needs the vendor library oracle.cluster.asm, which is not available here");
    }

    /** A volume of the file system. */
    public interface Volume {
        String getRedundancy();
    }
}
