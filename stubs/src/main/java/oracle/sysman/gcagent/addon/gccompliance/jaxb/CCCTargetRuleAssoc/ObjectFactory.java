// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.ObjectFactory (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public CCCRulesType createCCCRulesType() { return new CCCRulesType(); }
    public CCCRuleType createCCCRuleType() { return new CCCRuleType(); }
    public FacetsType createFacetsType() { return new FacetsType(); }
    public FacetType createFacetType() { return new FacetType(); }
    public PatternsType createPatternsType() { return new PatternsType(); }
    public PatternsType.Pattern createPatternsTypePattern() { return new PatternsType.Pattern(); }
    public OptionsType createOptionsType() { return new OptionsType(); }
    public OptionType createOptionType() { return new OptionType(); }
    public ObservationTypesType createObservationTypesType() { return new ObservationTypesType(); }
}
