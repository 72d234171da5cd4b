// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetType {
    @XmlElement(name = "FACET_ID")
    protected Long facetID;
    @XmlElement(name = "FACET_NAME")
    protected String facetName;
    @XmlElement(name = "PATTERNS")
    protected PatternsType patterns;

    public Long getFacetID() { return facetID; }
    public void setFacetID(Long value) { this.facetID = value; }
    public String getFacetName() { return facetName; }
    public void setFacetName(String value) { this.facetName = value; }
    public PatternsType getPatterns() { return patterns; }
    public void setPatterns(PatternsType value) { this.patterns = value; }
}
