/*
 * Jackson bean for a named workflow definition that holds a Workflow, string properties and
 * Notifications. The property map and the notification list start null and are created on first
 * use by addWorkflowProperty and addNotification. Under NON_NULL inclusion they stay out of the
 * JSON until something is added.
 */
package oracle.omc.db.service.cos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
/**
 * Class to store workflow definition details
 */
public class WorkflowDefinition
{
    private String name;

    private Workflow workflow;
    
    private Map<String, String> workflowProperties;
    
    private List<Notification> notifications;

    public Workflow getWorkflow()
    {
        return workflow;
    }

    public void setWorkflow(Workflow workflow)
    {
        this.workflow = workflow;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Map<String, String> getWorkflowProperties() {
		return workflowProperties;
	}
    
    public List<Notification> getNotifications(){
        return notifications;
    }
    
	/**
	 * A repeated name overwrites the earlier value, because the properties are kept in a HashMap.
	 */
	public void addWorkflowProperty(String name, String value) {
		if(this.getWorkflowProperties() == null) {
			workflowProperties = new HashMap<String, String>();
		}
		this.getWorkflowProperties().put(name, value);
	}
	
	/**
	 * Notifications keep their insertion order, and the same instance can be added more than once.
	 */
	public void addNotification(Notification notif) {
		if(this.getNotifications() == null) {
			this.notifications = new ArrayList<Notification>();
		}
		this.getNotifications().add(notif);
	}
}
