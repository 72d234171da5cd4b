/*
 * Wraps an InstanceInfo template and filters lists of registered instances against it. filter
 * keeps, in input order, each instance whose matches accepts the template and whose
 * supportsDesignee accepts the requesting designee. The one-argument form passes a null designee.
 * Equality and hashing go through equalsForQuery and hashCodeForQuery instead of the template's
 * own equals and hashCode.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.util.ArrayList;
import java.util.List;

public class InstanceQuery
{
    private InstanceInfo queryInfo;

    public InstanceQuery(InstanceInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public List<InstanceInfo> filter(List<InstanceInfo> registeredInstances) {
        return filter(registeredInstances, null);
    }

    public List<InstanceInfo> filter(List<InstanceInfo> registeredInstances, Designee requestingDesignee) {
        List<InstanceInfo> results = new ArrayList<InstanceInfo>();
        // A null list is treated as empty, so the result is an empty list rather than an
        // exception.
        int numInfos = registeredInstances != null ? registeredInstances.size() : 0;
        for (int i = 0; i < numInfos; i++) {
            if (registeredInstances.get(i).matches(queryInfo) && registeredInstances.get(i).supportsDesignee(requestingDesignee))
                results.add(registeredInstances.get(i));
        }
        return results;
    }

    @Override
    public int hashCode() {
	final int prime = 31;
	int result = 1;
	// With one field the hash is 31 plus the template's query hash, or exactly 31 when queryInfo
	// is null.
	result = prime * result + ((queryInfo == null) ? 0 : queryInfo.hashCodeForQuery());
	return result;
    }
    
    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if (obj == null)
	    return false;
	if (getClass() != obj.getClass())
	    return false;
	InstanceQuery other = (InstanceQuery) obj;
	if (queryInfo == null) {
	    if (other.queryInfo != null)
		return false;
	} else if (!queryInfo.equalsForQuery(other.queryInfo))
	    return false;
	return true;
    }

    public InstanceInfo getQueryInfo() {
	return queryInfo;
    }

}
