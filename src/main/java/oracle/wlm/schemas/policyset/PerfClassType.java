/*
 * Accessors for a PerfClass name attribute and its live WorkReqClass child list.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface PerfClassType {

	public void setName(String value);
	public String getName();

	public List getWorkReqClass();
}
