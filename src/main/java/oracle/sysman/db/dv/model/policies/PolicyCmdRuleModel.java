/*
 * Holds a command rule as it appears inside a policy: the rule id, command, object owner and name,
 * rule set, an enabled flag, and clause, parameter, privilege scope, event, component and action
 * values. It can be built from a CommandRuleModel and converted back, but only the id, command,
 * object owner, object name and rule set cross over in either direction; the other fields keep
 * their defaults. Equality is by rule id, and getEnabledMeaning turns the enabled flag into a
 * label from the DbDvModelMsg bundle using the current execution context's locale.
 */
package oracle.sysman.db.dv.model.policies;

import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.cmdrules.CommandRuleModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * This Class defines the GET and SET method of Command Rule's properties
 */

public class PolicyCmdRuleModel implements Cloneable
{
	private static final Log4jLogger s_log =
			Log4jLogger.getInstance(PolicyCmdRuleModel.class);

	/**
	 * -1 means no id has been assigned; equals treats a model with this id as equal to nothing.
	 */
	private Long commandRuleId = -1L;
	private String command = "";
	private String objectOwner = "";
	private String objectName = "";
	private String ruleSetName = "";
	/**
	 * "Y", "N" and "S" are the flag values that getEnabledMeaning translates.
	 */
	private String enabled = "Y";
	
	/**
	 * These fields default to "%", while privilegeScope defaults to an empty string.
	 */
	private String clause = "%";
	private String clauseParam = "%";
	private String privilegeScope = "";
	private String eventName = "%";
	private String componentName = "%";
	private String actionName = "%";
	
	
	// Blank Constructor
	public PolicyCmdRuleModel(){}	
	
	// Constructor given command rule
	public PolicyCmdRuleModel(CommandRuleModel cmdRule){		
		// Enabled keeps "Y" and the clause-related fields keep their "%" defaults, because
		// CommandRuleModel values are not copied into them here.
		commandRuleId = cmdRule.getId();
		command = cmdRule.getCommand();
		objectOwner = cmdRule.getObjectOwner();
		objectName = cmdRule.getObjectName();
		ruleSetName = cmdRule.getRuleSetName();		
	}
	  
	// Command Rule Id
	public void setCommandRuleId(Long commandRuleId)
	{
		this.commandRuleId = commandRuleId;
	}

	public Long getCommandRuleId()
	{
		return commandRuleId;
	}

	// Command
	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getCommand()
	{
		return command;
	}

	// Object Owner
	public void setObjectOwner(String objectOwner)
	{
		this.objectOwner = objectOwner;
	}

	public String getObjectOwner()
	{
		return objectOwner;
	}

	// Object Name
	public void setObjectName(String objectName)
	{
		this.objectName = objectName;
	}

	public String getObjectName()
	{
		return objectName;
	}

	// Rule Set Name
	public void setRuleSetName(String ruleSetName)
	{
		this.ruleSetName = ruleSetName;
	}

	public String getRuleSetName()
	{
		return ruleSetName;
	}

	// Convert to CommandRuleModel
	public CommandRuleModel toCommandRuleModel(){
		// The clause, parameter, scope, event, component, action and enabled values are not
		// carried into the returned model.
		CommandRuleModel cmdRule = new CommandRuleModel();
		cmdRule.setId(commandRuleId);
		cmdRule.setCommand(command);
		cmdRule.setObjectOwner(objectOwner);
		cmdRule.setObjectName(objectName);
		cmdRule.setRuleSetName(ruleSetName);		
		return cmdRule;
	}
	
	@Override
	protected Object clone()
	{
		PolicyCmdRuleModel clone = null;
		try
		{
			// Object.clone copies fields shallowly; every field holds an immutable Long or String,
			// so the copy shares no mutable state with the original.
			clone = (PolicyCmdRuleModel) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			s_log.error("Cloning Failed" + e);
		}
		return clone;
	}
	
	@Override
	/**
     * Compares two Command Rule objects, using Command Rule ID
     * @param obj
     *        Object of type PolicyCmdRuleModel
     */
    public boolean equals(Object obj)
    {
		// Compare command rule Ids
        if (obj instanceof PolicyCmdRuleModel && obj != null)
        {
            PolicyCmdRuleModel policyCmdRuleObj = (PolicyCmdRuleModel) obj;
            Long objCommandRuleId = policyCmdRuleObj.getCommandRuleId();
            // Both ids must be non-null and neither may be -1. For example, ids 42 and 42 are
            // equal, while two models that both have -1 are not, even when they are the same
            // instance.
            if (commandRuleId.longValue() != -1
                    && objCommandRuleId.longValue() != -1
                    && commandRuleId.equals(objCommandRuleId))
                return true;
        }
    	
		return false;
    }
    			
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getEnabled() {
		return enabled;
	}

	public String getEnabledMeaning() {
		// The bundle is loaded outside the try, so a missing bundle propagates to the caller,
		// while a missing key or a null flag is caught below and yields "".
		ResourceBundle rscBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.dv.model.rsc.DbDvModelMsg",
				EMExecutionContext.getExecutionContext().getLocale());
		String enabled = getEnabled();
		String meaning = "";
		try
		{
			// Any other flag value, such as "X", matches no branch and returns "".
			if (enabled.equals("Y"))
			{
				meaning = rscBundle.getString("STATUS_ENABLED");
			}
			else if (enabled.equals("N"))
			{
				meaning = rscBundle.getString("STATUS_DISABLED");
			}
			else if (enabled.equals("S"))
			{
				meaning = rscBundle.getString("STATUS_TRAINING");
			}
		}
		catch (Exception e)
		{
			s_log.error("Exception in getEnabledMeaning", e);
		}

		return meaning;
	}

	public boolean isComponentOracleDefined(){
		// Ids from 1 to 4999 count as Oracle-defined: 100 gives true, while 5000, 0 and -1 give
		// false.
		if(getCommandRuleId() != null && getCommandRuleId() > 0 && getCommandRuleId() < 5000){
			return true;
		}
		return false;
	}
	
	// Clause
	public void setClause(String clause)
	{
		this.clause = clause;
	}

	public String getClause()
	{
		return clause;
	}
	
	// Parameter
	public void setClauseParam(String clauseParam)
	{
		this.clauseParam = clauseParam;
	}

	public String getClauseParam()
	{
		return clauseParam;
	}
	
	// Privilege Scope
	public void setPrivilegeScope(String privilegeScope)
	{
		this.privilegeScope = privilegeScope;
	}

	public String getPrivilegeScope()
	{
		return privilegeScope;
	}

	// Event Name
	public void setEventName(String eventName)
	{
		this.eventName = eventName;
	}

	public String getEventName()
	{
		return eventName;
	}
	
	// Component Name
	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	public String getComponentName()
	{
		return componentName;
	}
	
	// Action Name
	public void setActionName(String actionName)
	{
		this.actionName = actionName;
	}

	public String getActionName()
	{
		return actionName;
	}
	
}
