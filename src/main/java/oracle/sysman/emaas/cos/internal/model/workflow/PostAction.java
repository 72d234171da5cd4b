/*
 * Extends Action with a condition, returned as a plain string.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

public interface PostAction extends Action {
	public String getCondition();
}
