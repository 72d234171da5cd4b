/*
 * Task details for the SPA_UPGRADE type; it has no fields, so validate has nothing to check.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

@JsonTypeName("SPA_UPGRADE")
public class UpgradeTaskDetails extends TaskTypeDetails
{
	@Override
	public void validate() throws IllegalArgumentException
	{
	}
}
