// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationGroupType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class OriginalObservationGroupType {
    @XmlElement(name = "TARGET_GUID")
    protected String targetGUID;
    @XmlElement(name = "CCC_RULE_GUID")
    protected String cccRuleGUID;
    @XmlElement(name = "CS_GUID")
    protected String csGUID;
    @XmlElement(name = "FACET_ID")
    protected Long facetID;

    public String getTargetGUID() { return targetGUID; }
    public void setTargetGUID(String value) { this.targetGUID = value; }
    public String getCCCRULEGUID() { return cccRuleGUID; }
    public void setCCCRULEGUID(String value) { this.cccRuleGUID = value; }
    public String getCSGUID() { return csGUID; }
    public void setCSGUID(String value) { this.csGUID = value; }
    public Long getFacetID() { return facetID; }
    public void setFacetID(Long value) { this.facetID = value; }
}
