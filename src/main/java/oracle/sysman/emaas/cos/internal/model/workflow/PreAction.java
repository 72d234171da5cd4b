/*
 * Extends Action with a condition string, alongside type and parameters.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

public interface PreAction extends Action {
	public String getCondition();
}
