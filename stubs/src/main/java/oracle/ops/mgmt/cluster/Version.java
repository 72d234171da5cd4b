// Stand-in for the vendor cluster-management class oracle.ops.mgmt.cluster.Version: a release number (major.minor).
package oracle.ops.mgmt.cluster;

public class Version {
    private final int major;
    private final int minor;

    /** The current release; no release number is known here, so it reads 0.0 and counts as pre-12c. */
    public Version() {
        this(0, 0);
    }

    public Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public static Version get92Version() {
        return new Version(9, 2);
    }

    public static Version get101Version() {
        return new Version(10, 1);
    }

    public static Version get102Version() {
        return new Version(10, 2);
    }

    public static boolean isPre12c(Version v) {
        return v.major < 12;
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }

    public String toString() {
        return major + "." + minor;
    }
}
