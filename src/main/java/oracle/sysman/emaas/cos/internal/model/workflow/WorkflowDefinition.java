/*
 * Groups a workflow's name, source, version, plan, input, reference, options and entity type.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

public interface WorkflowDefinition {
	public String getName();

	public String getSource();

	public String getVersion();

	public Plan getPlan();

	public WorkflowInput getInput();

	public Reference getReference();

	public Option getOptions();
	
	public String getEntityType();
}
