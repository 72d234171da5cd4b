// Stand-in for the installer library class oracle.sysman.oii.oiii.OiiiVersion (the installer library is not available here).
package oracle.sysman.oii.oiii;

import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;

/** A dotted product version ("12.1.0.2.0"), compared part by part. */
public class OiiiVersion implements Comparable<OiiiVersion>
{
    private final String m_version;

    public OiiiVersion(String version)
    {
        m_version = version == null ? "" : version.trim();
    }

    public int compareTo(OiiiVersion other)
    {
        return VersionUtil.compareVersion(m_version, other == null ? "" : other.m_version);
    }

    /** Whether the string is a dotted numeric version ("12.1.0.2.0"). */
    public static boolean fileValidate(String version)
    {
        return version != null && version.trim().matches("\\d+(\\.\\d+)*");
    }

    public String getVerString()
    {
        return m_version;
    }

    /** Equal as versions (trailing ".0" parts do not count). */
    public boolean equalsFileVersion(OiiiVersion other)
    {
        return compareTo(other) == 0;
    }

    public boolean laterThan(OiiiVersion other) { return compareTo(other) > 0; }

    /** Later as a version (trailing ".0" parts do not count). */
    public boolean laterFileVersionThan(OiiiVersion other) { return compareTo(other) > 0; }
    public boolean earlierThan(OiiiVersion other) { return compareTo(other) < 0; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof OiiiVersion && compareTo((OiiiVersion) o) == 0;
    }

    @Override
    public int hashCode()
    {
        return m_version.replaceAll("(\\.0+)+$", "").hashCode();
    }

    @Override
    public String toString()
    {
        return m_version;
    }
}
