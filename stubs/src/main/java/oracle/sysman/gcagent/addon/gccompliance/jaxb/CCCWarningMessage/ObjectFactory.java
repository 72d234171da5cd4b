// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage.ObjectFactory (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCWarningMessage;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public WarningMessagesType createWarningMessagesType() { return new WarningMessagesType(); }
    public WarningMessageType createWarningMessageType() { return new WarningMessageType(); }
}
