// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.ObjectFactory (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public OriginalObservationsType createOriginalObservationsType() { return new OriginalObservationsType(); }
    public OriginalObservationType createOriginalObservationType() { return new OriginalObservationType(); }
    public OriginalObservationGroupsType createOriginalObservationGroupsType() { return new OriginalObservationGroupsType(); }
    public OriginalObservationGroupType createOriginalObservationGroupType() { return new OriginalObservationGroupType(); }
}
