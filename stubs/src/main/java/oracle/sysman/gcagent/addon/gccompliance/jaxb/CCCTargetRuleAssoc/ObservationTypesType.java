// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.ObservationTypesType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ObservationTypesType {
    @XmlElement(name = "OBSERVATION_TYPE")
    protected List<String> observationType;

    public List<String> getObservationType() {
        if (observationType == null) observationType = new ArrayList<String>();
        return observationType;
    }
}
