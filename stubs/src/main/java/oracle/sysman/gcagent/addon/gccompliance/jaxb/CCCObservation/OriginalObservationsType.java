// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationsType (the agent is not available here): the root of an observation file.
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ORIGINAL_OBSERVATIONS")
@XmlAccessorType(XmlAccessType.FIELD)
public class OriginalObservationsType {
    @XmlElement(name = "ORIGINAL_OBSERVATION")
    protected List<OriginalObservationType> originalObservation;

    public List<OriginalObservationType> getOriginalObservation() {
        if (originalObservation == null) originalObservation = new ArrayList<OriginalObservationType>();
        return originalObservation;
    }
}
