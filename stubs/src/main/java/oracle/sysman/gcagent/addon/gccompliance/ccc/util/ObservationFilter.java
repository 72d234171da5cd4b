// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.ObservationFilter (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCObservation.OriginalObservationGroupType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.CCCTargetRuleAssoc.CCCRuleType;

/**
 * Decides which monitoring rules an observed action falls under. The agent's matching of rule
 * facets and filters is not available here, so no action is matched.
 */
public class ObservationFilter {
    private final List<CCCRuleType> rules;
    private final String targetGUID;

    public ObservationFilter(List<CCCRuleType> rules, String targetGUID) {
        this.rules = rules;
        this.targetGUID = targetGUID;
    }

    public List<CCCRuleType> getRules() { return rules; }
    public String getTargetGUID() { return targetGUID; }

    public List<OriginalObservationGroupType> doFilter(String entityType, String entityName, String obsType,
                                                       long actionTime, Map<String, String> filterValues) {
        return new ArrayList<OriginalObservationGroupType>();
    }

    public List<OriginalObservationGroupType> doFilter(String entityType, String owner, String entityName,
                                                       String obsType, long actionTime,
                                                       Map<String, String> filterValues) {
        return new ArrayList<OriginalObservationGroupType>();
    }
}
