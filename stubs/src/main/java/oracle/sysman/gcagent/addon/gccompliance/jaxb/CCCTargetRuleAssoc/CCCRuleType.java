// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class CCCRuleType {
    @XmlElement(name = "CCC_RULE_GUID")
    protected String cccRuleGUID;
    @XmlElement(name = "CS_GUID")
    protected String csGUID;
    @XmlElement(name = "ENTITY_TYPE")
    protected String entityType;
    @XmlElement(name = "OBSERVATION_TYPES")
    protected ObservationTypesType observationTypes;
    @XmlElement(name = "FACETS")
    protected FacetsType facets;
    @XmlElement(name = "OPTIONS")
    protected OptionsType options;

    public String getCCCRULEGUID() { return cccRuleGUID; }
    public void setCCCRULEGUID(String value) { this.cccRuleGUID = value; }
    public String getCSGUID() { return csGUID; }
    public void setCSGUID(String value) { this.csGUID = value; }
    public String getEntityType() { return entityType; }
    public void setEntityType(String value) { this.entityType = value; }
    public ObservationTypesType getObservationTypes() { return observationTypes; }
    public void setObservationTypes(ObservationTypesType value) { this.observationTypes = value; }
    public FacetsType getFacets() { return facets; }
    public void setFacets(FacetsType value) { this.facets = value; }
    public OptionsType getOptions() { return options; }
    public void setOptions(OptionsType value) { this.options = value; }
}
