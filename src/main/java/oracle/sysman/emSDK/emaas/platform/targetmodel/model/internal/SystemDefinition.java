/*
 * Carries a system create or update request: the system's managed entity, the ids of its member
 * entities and the evaluator type. Jackson skips unknown JSON properties when reading and leaves
 * null fields out when writing. The JAXB root annotation lets the same object be bound as XML.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Class used to pass system definition information from UX -> AvailService to create/update a system
 *
 */
@XmlRootElement
@JsonIgnoreProperties( ignoreUnknown = true )
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class SystemDefinition {

    private ManageableEntity systemMe;
    private List<String> memberMeIds;
    private String evaluatorType;
    
    public SystemDefinition() {}
    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getMemberMeIds.
     */
    public SystemDefinition(ManageableEntity systemMe, List<String> memberMeIds, String evaluatorType) {
        this.systemMe = systemMe;
        this.memberMeIds = memberMeIds;
        this.evaluatorType = evaluatorType;
    }
    
    public ManageableEntity getSystemMe() {
        return systemMe;
    }
    public void setSystemMe(ManageableEntity systemMe) {
        this.systemMe = systemMe;
    }
    
    public List<String> getMemberMeIds() {
        return memberMeIds;
    }
    public void setMemberMeIds(List<String> memberMeIds) {
        this.memberMeIds = memberMeIds;
    }
    
    public String getEvaluatorType() {
        return evaluatorType;
    }
    public void setEvaluatorType(String evaluatorType) {
        this.evaluatorType = evaluatorType;
    }
    
    

	
}
