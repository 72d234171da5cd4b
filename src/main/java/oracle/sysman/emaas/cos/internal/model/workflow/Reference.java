/*
 * Names a versioned item, with a resolved version, an identifier and a nested Reference.
 */
package oracle.sysman.emaas.cos.internal.model.workflow;

public interface Reference {
	public String getName();

	public String getVersion();

	public String getResolvedVersion();

	public String getMeId();

	public Reference getReference();
}
