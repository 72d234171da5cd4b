/*
 * Holds the attributes of one HA event: the component, the operation and its status, plus an
 * optional destination target name and type, a job execution id and an ORA error string.
 * Component, operation and status can be set through either constructor, while the destination
 * fields and job id come only from the six-argument constructor or their setters. The error string
 * has no constructor argument and is filled only through its setter. Every field can be changed
 * later, so the object works as a mutable carrier passed between callers.
 */
package oracle.sysman.emo.util.ha;

import oracle.sysman.emo.util.ha.HAEventAttributeConstants.Component;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants.DestinationTargetType;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants.Operation;
import oracle.sysman.emo.util.ha.HAEventAttributeConstants.OperationStatus;

public class HAEventAttributes
{
	private Component                    m_component				 = null;
	private Operation                    m_operation              = null;
	private OperationStatus              m_operationStatus        = null;
	private String                       m_destTargetName;
	private DestinationTargetType        m_destTargetType;
	private String                       m_jobExecId;   // Job Execution Id
	/**
	 * Neither constructor sets this field, so it stays null until setOraErrorString is called.
	 */
	private String 						 oraErrorString;

	/**
	 * Delegates to the three-argument constructor first, so the core fields are assigned in one
	 * place before the destination target and job id fields are filled in.
	 */
	public HAEventAttributes(Component component, Operation operation, OperationStatus operationStatus,
			                 String destTargetName, DestinationTargetType destTargetType, String jobExecId)
	{
		// Use generic constructor thru this() invocation
		this(component, operation, operationStatus);

		// Populate additional parameters
		m_destTargetName = destTargetName;
		m_destTargetType = destTargetType;
		m_jobExecId 	 = jobExecId;
	}

	/**
	 * The destination target fields and the job execution id stay null when only this constructor
	 * is used.
	 */
	public HAEventAttributes(Component component, Operation operation, OperationStatus operationStatus)
	{
		m_component        = component;
		m_operation        = operation;
		m_operationStatus  = operationStatus;
	}


    public void setComponent(Component component)
	{
		m_component = component;
	}

	public Component getComponent()
	{
		return m_component;
	}

	public void setOperation(Operation operation)
	{
		m_operation = operation;
	}

	public Operation getOperation()
	{
		return m_operation;
	}

	public void setOperationStatus(OperationStatus operationStatus)
	{
		m_operationStatus = operationStatus;
	}

	public OperationStatus getOperationStatus()
	{
		return m_operationStatus;
	}

	public void setDestTargetName(String destTargetName)
	{
		m_destTargetName = destTargetName;
	}

	public String getDestTargetName()
	{
		return m_destTargetName;
	}

	public void setDestTargetType(DestinationTargetType targetType)
	{
		m_destTargetType = targetType;
	}

	public DestinationTargetType getDestTargetType()
	{
		return m_destTargetType;
	}

	public void setJobExecId(String jobExecId)
	{
		m_jobExecId = jobExecId;
	}

	public String getJobExecId()
	{
		return m_jobExecId;
	}
	
	public void setOraErrorString(String oraErr){
		oraErrorString = oraErr;
	}

	public String getOraErrorString(){
		return oraErrorString;
	}

	/**
	 * Checks if the given String is blank ("") or null
	 * @param val Value to be checked
	 * @return true is the val is null or blank, else false
	 */
	private static boolean checkEmpty(String val)
	{
		// Trimming first makes a whitespace-only value such as "   " count as empty, so it returns
		// true just like null or "".
		if (val == null || val.trim().length() == 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
