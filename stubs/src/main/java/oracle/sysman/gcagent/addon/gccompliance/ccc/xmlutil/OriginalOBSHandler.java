// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil.OriginalOBSHandler (the agent is not available here): collects observations and writes them to a file.
package oracle.sysman.gcagent.addon.gccompliance.ccc.xmlutil;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationsType;

public class OriginalOBSHandler {
    private final String dataDir;
    private final String filePrefix;
    private final JAXBContext jaxbContext;
    private OriginalObservationsType observations = new OriginalObservationsType();

    public OriginalOBSHandler(String dataDir, String filePrefix, JAXBContext jaxbContext) {
        this.dataDir = dataDir;
        this.filePrefix = filePrefix;
        this.jaxbContext = jaxbContext;
    }

    public void addOriginalObservation(OriginalObservationType observation) {
        observations.getOriginalObservation().add(observation);
    }

    public int getObservationCount() {
        return observations.getOriginalObservation().size();
    }

    /** Writes the observations collected so far to a new file; nothing when there are none. */
    public void save() throws CCCException {
        if (observations.getOriginalObservation().isEmpty()) {
            return;
        }
        File dir = new File(dataDir);
        dir.mkdirs();
        File file = new File(dir, filePrefix + System.currentTimeMillis() + ".xml");
        try {
            Marshaller m = jaxbContext.createMarshaller();
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            m.marshal(observations, file);
        } catch (JAXBException e) {
            throw new CCCException("Cannot write the observation file " + file, e);
        }
        observations = new OriginalObservationsType();
    }
}
