/*
 * Accessors for a farm's name attribute and its live SvrPool child list.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface MASFarmType {

	public void setName(String value);
	public String getName();

	public List getSvrPool();
}
