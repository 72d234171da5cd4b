/*
 * Typed view of a CRSCluster element: a name attribute and a SvrPool list.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface CRSClusterType {
            public void setName(String value);
            public String getName();
            public List getSvrPool();
}
