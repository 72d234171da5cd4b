package oracle.sysman.emo.adm.osm.clusterasm;

/*
 * One ASM cluster file system (ACFS) as the cluster ASM pages list it: where it is mounted, its
 * volume and disk group, the nodes it runs on (host names separated by ':'), and, when the volume
 * could be looked up, its size, free space, snapshots, redundancy and whether it is node local.
 * Sizes are in bytes.
 */
public class ACFS
{
    private String mountPoint = "";
    private String volumeDevice = "";
    private String volumeName = "";
    private String diskGroup = "";
    private String runningNodes = "";

    private int snapshotsCount = 0;
    private long snapshotsSpace = 0;
    private long totalSize = 0;
    private long freeSize = 0;
    private String redundancy = "";
    private boolean nodeLocal = false;

    public ACFS()
    {
    }

    public String getMountPoint() { return mountPoint; }
    public void setMountPoint(String mountPoint) { this.mountPoint = mountPoint; }

    public String getVolumeDevice() { return volumeDevice; }
    public void setVolumeDevice(String volumeDevice) { this.volumeDevice = volumeDevice; }

    public String getVolumeName() { return volumeName; }
    public void setVolumeName(String volumeName) { this.volumeName = volumeName; }

    public String getDiskGroup() { return diskGroup; }
    public void setDiskGroup(String diskGroup) { this.diskGroup = diskGroup; }

    public String getRunningNodes() { return runningNodes; }
    public void setRunningNodes(String runningNodes) { this.runningNodes = runningNodes; }

    public int getSnapshotsCount() { return snapshotsCount; }
    public void setSnapshotsCount(int snapshotsCount) { this.snapshotsCount = snapshotsCount; }

    public long getSnapshotsSpace() { return snapshotsSpace; }
    public void setSnapshotsSpace(long snapshotsSpace) { this.snapshotsSpace = snapshotsSpace; }

    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }

    public long getFreeSize() { return freeSize; }
    public void setFreeSize(long freeSize) { this.freeSize = freeSize; }

    public String getRedundancy() { return redundancy; }
    public void setRedundancy(String redundancy) { this.redundancy = redundancy; }

    public boolean isNodeLocal() { return nodeLocal; }
    public void setNodeLocal(boolean nodeLocal) { this.nodeLocal = nodeLocal; }

    public String toString()
    {
        return "ACFS[mountPoint=" + mountPoint +
               ", volumeDevice=" + volumeDevice +
               ", volumeName=" + volumeName +
               ", diskGroup=" + diskGroup +
               ", runningNodes=" + runningNodes +
               ", snapshotsCount=" + snapshotsCount +
               ", snapshotsSpace=" + snapshotsSpace +
               ", totalSize=" + totalSize +
               ", freeSize=" + freeSize +
               ", redundancy=" + redundancy +
               ", nodeLocal=" + nodeLocal + "]";
    }
}
