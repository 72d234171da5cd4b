/*
 * Accessors for a policy's name attribute and its single Description child element's text.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface PerfPolicyType {

	public void setName(String value);
	public String getName();

	public void setDescription(String value);
	public String getDescription();
	/**
	 * These three lists are live views of repeated child elements.
	 */
	public List getPerfObjective();

	public List getSPDOverride();

	public List getAuthDirective();
}
