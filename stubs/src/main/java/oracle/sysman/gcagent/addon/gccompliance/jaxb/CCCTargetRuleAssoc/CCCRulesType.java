// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRulesType (the agent is not available here): the root of a target's change-monitoring rule file.
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CCC_RULES")
@XmlAccessorType(XmlAccessType.FIELD)
public class CCCRulesType {
    @XmlElement(name = "TARGET_GUID")
    protected String targetGUID;
    @XmlElement(name = "CCC_RULE")
    protected List<CCCRuleType> cccRule;

    public String getTargetGUID() { return targetGUID; }
    public void setTargetGUID(String value) { this.targetGUID = value; }

    public List<CCCRuleType> getCCCRule() {
        if (cccRule == null) cccRule = new ArrayList<CCCRuleType>();
        return cccRule;
    }
}
