// Stand-in for the cluster remote-operations library class oracle.sysman.prov.remoteinterfaces.nativesystem.SystemFactory (the library is not available here).
package oracle.sysman.prov.remoteinterfaces.nativesystem;

import java.util.Locale;

public class SystemFactory {
    public static final int PLAT_UNKNOWN = -1;
    public static final int PLAT_SOLARIS_SPARC64 = 23;
    public static final int PLAT_HPUX_IA64 = 197;
    public static final int PLAT_AIX = 212;
    public static final int PLAT_LINUX_X64 = 226;
    public static final int PLAT_WINDOWS_X64 = 233;
    public static final int PLAT_SOLARIS_X64 = 267;

    /** The platform id of the machine this runs on. */
    public static int s_localPlatId = localPlatformId();

    private static int localPlatformId() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ENGLISH);
        boolean x64 = arch.equals("amd64") || arch.equals("x86_64");
        if (os.startsWith("linux") && x64) return PLAT_LINUX_X64;
        if (os.startsWith("windows") && x64) return PLAT_WINDOWS_X64;
        if (os.startsWith("sunos")) return x64 ? PLAT_SOLARIS_X64 : PLAT_SOLARIS_SPARC64;
        if (os.startsWith("aix")) return PLAT_AIX;
        if (os.startsWith("hp-ux")) return PLAT_HPUX_IA64;
        return PLAT_UNKNOWN;
    }

    public static Platform getPlatform(int platformId) { return new Platform(platformId); }

    public static Paths getPaths(int platformId) { return new Paths(getPlatform(platformId)); }
}
