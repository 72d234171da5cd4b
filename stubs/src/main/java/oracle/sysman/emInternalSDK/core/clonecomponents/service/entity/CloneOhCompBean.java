// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean (the server is not available here).
package oracle.sysman.emInternalSDK.core.clonecomponents.service.entity;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

/** An Oracle home that can be cloned: where it is and which host holds it. */
public class CloneOhCompBean {
    private String oracleHomeLocation;
    private String hostedBy;
    private String oracleHomeName;
    private String version;
    private String platform;
    private String aruId;
    private CloneOhCompSubTypesEnum subType;
    private List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();

    public String getOracleHomeLocation() { return oracleHomeLocation; }
    public void setOracleHomeLocation(String v) { oracleHomeLocation = v; }
    public String getHostedBy() { return hostedBy; }
    public void setHostedBy(String v) { hostedBy = v; }
    public String getOracleHomeName() { return oracleHomeName; }
    public void setOracleHomeName(String v) { oracleHomeName = v; }
    public String getVersion() { return version; }
    public void setVersion(String v) { version = v; }
    public String getPlatform() { return platform; }
    public void setPlatform(String v) { platform = v; }
    public String getAruId() { return aruId; }
    public void setAruId(String v) { aruId = v; }
    public CloneOhCompSubTypesEnum getSubType() { return subType; }
    public void setSubType(CloneOhCompSubTypesEnum v) { subType = v; }
    public List<TargetSelectorTarget> getSelectedTargets() { return selectedTargets; }
    public void setSelectedTargets(List<TargetSelectorTarget> v) { selectedTargets = v; }
}
