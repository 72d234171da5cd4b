/*
 * Exposes a declaration's input and output sections as Jackson 1 object nodes.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

import org.codehaus.jackson.node.ObjectNode;

public interface Declaration {
	public ObjectNode getInput();
	public ObjectNode getOutput();
}
