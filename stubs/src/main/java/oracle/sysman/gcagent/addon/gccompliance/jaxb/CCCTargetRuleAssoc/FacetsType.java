// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.FacetsType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class FacetsType {
    @XmlElement(name = "FACET")
    protected List<FacetType> facet;

    public List<FacetType> getFacet() {
        if (facet == null) facet = new ArrayList<FacetType>();
        return facet;
    }
}
