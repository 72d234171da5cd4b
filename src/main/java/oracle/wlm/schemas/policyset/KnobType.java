/*
 * Accessors for a knob's authorized flag and name, held as attributes.
 */
package oracle.wlm.schemas.policyset;

public interface KnobType {

	public void setAuthorized(boolean value);
	public boolean isAuthorized();

	public void setName(String value);
	public String getName();

}
