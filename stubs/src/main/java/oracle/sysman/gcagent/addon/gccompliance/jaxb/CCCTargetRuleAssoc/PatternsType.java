// Stand-in for the management agent JAXB class oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.PatternsType (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class PatternsType {
    @XmlElement(name = "PATTERN")
    protected List<PatternsType.Pattern> pattern;

    public List<PatternsType.Pattern> getPattern() {
        if (pattern == null) pattern = new ArrayList<PatternsType.Pattern>();
        return pattern;
    }

    /** One pattern: its text, whether it includes or excludes, and its id. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Pattern {
        @XmlValue
        protected String value;
        @XmlAttribute(name = "INCLUDED")
        protected String included;
        @XmlAttribute(name = "PATTERN_ID")
        protected Long patternID;

        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public String getIncluded() { return included; }
        public void setIncluded(String value) { this.included = value; }
        public Long getPatternID() { return patternID; }
        public void setPatternID(Long value) { this.patternID = value; }
    }
}
