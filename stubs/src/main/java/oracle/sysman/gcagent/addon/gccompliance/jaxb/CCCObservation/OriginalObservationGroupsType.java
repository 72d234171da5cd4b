// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationGroupsType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class OriginalObservationGroupsType {
    @XmlElement(name = "ORIGINAL_OBSERVATION_GROUP")
    protected List<OriginalObservationGroupType> originalObservationGroup;

    public List<OriginalObservationGroupType> getOriginalObservationGroup() {
        if (originalObservationGroup == null) originalObservationGroup = new ArrayList<OriginalObservationGroupType>();
        return originalObservationGroup;
    }
}
