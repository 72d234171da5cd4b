// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.patch.common.Target (the server is not available here).
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Target {
    private String name;
    private String type;
    private String guid;
    private String version;
    private String platform;
    private OracleHome oracleHome;
    private String hostName;
    private List<Target> associatedTargets = new ArrayList<Target>();

    public Target(String name, String type, String guid, String version, String platform) {
        this(name, type, guid, version, platform, null, null);
    }

    public Target(String name, String type, String guid, String version, String platform,
                  OracleHome oracleHome, String hostName) {
        this.name = name;
        this.type = type;
        this.guid = guid;
        this.version = version;
        this.platform = platform;
        this.oracleHome = oracleHome;
        this.hostName = hostName;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getGuid() { return guid; }
    public String getVersion() { return version; }
    public String getPlatform() { return platform; }
    public OracleHome getOracleHome() { return oracleHome; }
    public void setOracleHome(OracleHome oracleHome) { this.oracleHome = oracleHome; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }

    public List<Target> getAssociatedTargets() { return associatedTargets; }
    public void setAssociatedTargets(List<Target> targets) {
        associatedTargets = targets == null ? new ArrayList<Target>() : targets;
    }
    public void addAssociatedTarget(Target target) { associatedTargets.add(target); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Target)) return false;
        Target t = (Target) o;
        return Objects.equals(name, t.name) && Objects.equals(type, t.type);
    }

    @Override
    public int hashCode() { return Objects.hash(name, type); }

    @Override
    public String toString() { return name + ":" + type; }
}
