// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.WarningMessagesType (the agent is not available here): the root of a warning file.
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "WARNING_MESSAGES")
@XmlAccessorType(XmlAccessType.FIELD)
public class WarningMessagesType {
    @XmlElement(name = "WARNING_MESSAGE")
    protected List<WarningMessageType> warningMessage;

    public List<WarningMessageType> getWarningMessage() {
        if (warningMessage == null) warningMessage = new ArrayList<WarningMessageType>();
        return warningMessage;
    }
}
