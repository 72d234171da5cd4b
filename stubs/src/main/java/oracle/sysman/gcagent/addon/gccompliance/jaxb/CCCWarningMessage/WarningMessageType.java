// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessageType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class WarningMessageType {
    @XmlElement(name = "TARGET_GUID")
    protected String targetGUID;
    @XmlElement(name = "TARGET_TYPE")
    protected String targetType;
    @XmlElement(name = "CS_GUID")
    protected String csGUID;
    @XmlElement(name = "CCC_RULE_GUID")
    protected String cccRuleGUID;
    @XmlElement(name = "WARN_TYPE")
    protected String warnType;
    @XmlElement(name = "FACET_ID")
    protected Long facetID;
    @XmlElement(name = "PATTERN_ID")
    protected Long patternID;
    @XmlElement(name = "PATTERN_VALUE")
    protected String patternValue;
    @XmlElement(name = "WARN_TIME")
    protected Long warnTime;

    public String getTargetGUID() { return targetGUID; }
    public void setTargetGUID(String value) { this.targetGUID = value; }
    public String getTargetType() { return targetType; }
    public void setTargetType(String value) { this.targetType = value; }
    public String getCSGUID() { return csGUID; }
    public void setCSGUID(String value) { this.csGUID = value; }
    public String getCCCRULEGUID() { return cccRuleGUID; }
    public void setCCCRULEGUID(String value) { this.cccRuleGUID = value; }
    public String getWarnType() { return warnType; }
    public void setWarnType(String value) { this.warnType = value; }
    public Long getFacetID() { return facetID; }
    public void setFacetID(Long value) { this.facetID = value; }
    public Long getPatternID() { return patternID; }
    public void setPatternID(Long value) { this.patternID = value; }
    public String getPatternValue() { return patternValue; }
    public void setPatternValue(String value) { this.patternValue = value; }
    public Long getWarnTime() { return warnTime; }
    public void setWarnTime(Long value) { this.warnTime = value; }
}
