// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.nativesystem.Paths (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.nativesystem;

/** Where the system commands are found on a platform. */
public class Paths {
    private final Platform platform;

    public Paths(Platform platform) { this.platform = platform; }

    public Platform getPlatform() { return platform; }

    public String getShell() { return platform != null && platform.isWindows() ? "cmd.exe" : "/bin/sh"; }
}
