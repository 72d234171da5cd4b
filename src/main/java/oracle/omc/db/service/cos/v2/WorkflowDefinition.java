package oracle.omc.db.service.cos.v2;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Payload container for CoS service: a named, versioned workflow definition with its
 * notifications. Notifications stay null, and so out of the JSON, until the first is added.
 *
 */
@JsonSerialize( include = JsonSerialize.Inclusion.NON_NULL )
public class WorkflowDefinition
{
	private String name;
	private String version;
	private Workflow workflow;
	private List<Notification> notifications;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public Workflow getWorkflow()
	{
		return workflow;
	}

	public void setWorkflow(Workflow workflow)
	{
		this.workflow = workflow;
	}

	public List<Notification> getNotifications()
	{
		return notifications;
	}

	/**
	 * Notifications keep the order they were added in.
	 */
	public void addNotification(Notification notif)
	{
		if (notifications == null)
		{
			notifications = new ArrayList<Notification>();
		}
		notifications.add(notif);
	}
}
