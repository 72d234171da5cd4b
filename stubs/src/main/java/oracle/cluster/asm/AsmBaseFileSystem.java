// Stand-in for the vendor library class oracle.cluster.asm.AsmBaseFileSystem (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.asm;

/**
 * Every accessor throws UnsupportedOperationException, so no disk group, mount point, volume or
 * clusterware resource is returned.
 */
public class AsmBaseFileSystem {

    public oracle.cluster.crs.CRSResource crsResource() {
        throw new UnsupportedOperationException("AsmBaseFileSystem.crsResource needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public String getDiskGroup() {
        throw new UnsupportedOperationException("AsmBaseFileSystem.getDiskGroup needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public String getMountPoint() {
        throw new UnsupportedOperationException("AsmBaseFileSystem.getMountPoint needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public String getVolumeDevice() {
        throw new UnsupportedOperationException("AsmBaseFileSystem.getVolumeDevice needs the vendor library oracle.cluster.asm, which is not available here");
    }

    public String getVolumeName() {
        throw new UnsupportedOperationException("AsmBaseFileSystem.getVolumeName needs the vendor library oracle.cluster.asm, which is not available here");
    }
}
