// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.nativesystem.Platform (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.nativesystem;

/** The operating system a node runs, by its platform id. */
public class Platform {
    private final int platformId;

    public Platform(int platformId) { this.platformId = platformId; }

    public int getPlatformId() { return platformId; }

    public boolean isWindows() { return platformId == SystemFactory.PLAT_WINDOWS_X64; }
}
