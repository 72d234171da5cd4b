package oracle.sysman.db.config.ui.emdbc;

import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;

// Each object of this class represents one variable, its value and whether 
// it should be editable or readonly on the DB Options page.

public class DatabaseVariable 
{
	private String variableName = null;							// Variable name
	private String variableValue = null; 						// The value of the variable
	/**
	 * Defaults to read-only when built with the two-argument constructor.
	 */
	private boolean readOnly = true; 							// Whether it should be editable or not
	
	// Constructors
	public DatabaseVariable(String name, String value)
	{
		this.variableName = name;
		this.variableValue = value;
	}
	
	public DatabaseVariable(String name, String value, boolean isReadOnly)
	{
		// Read-only is still true while the value is set through the chained constructor, so
		// nothing is written to the creation bean at construction time.
		this(name, value);
		this.readOnly = isReadOnly;
	}
	
	// Set the variable name
	public void setVariableName(String variableName)
	{
		this.variableName = variableName;
	}
	
	// Get the variable name
	public String getVariableName() 
	{
		return this.variableName;
	}
	
	// Set the variable value
	// Also sets this to pageFlowScope.dbCreateDataBean.dbCreateBean 
	// which can be used during DB Creation Flow.
	public void setVariableValue(String variableValue)
	{
		this.variableValue = variableValue;
		// The value for non-readonly variables (i.e. customizable variables) has been 
		// set here explicitly using UI, so this needs to be set in dbCreateBean.
		if( !isReadOnly() )
		{
			DbCreateBean dbCreateBean= ((CreateDbDataBean) AdfUtil
			.resolveVariable("pageFlowScope.dbCreateDataBean")).getDbCreateBean();
			// Only editable values are pushed into the creation bean's variable map; read-only
			// ones stay local. The map key is the current name, so renaming later leaves the old
			// entry in place.
			dbCreateBean.getVariables().put(this.getVariableName(), this.getVariableValue());
		} 
	}
	
	// Get the variable value
	public String getVariableValue()
	{
		return this.variableValue;
	}
	
	// Set whether to display it as editable/readonly
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}
	
	// Returns whether to display it as readonly
	public boolean isReadOnly()
	{
		return this.readOnly;	
	}
}
