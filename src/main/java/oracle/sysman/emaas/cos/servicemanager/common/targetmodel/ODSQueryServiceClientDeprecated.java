package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Service Client for TargetModel queries.
 *
 */
@Deprecated
public interface ODSQueryServiceClientDeprecated {

    /**
     * Execute the query provided.
     *
     * @param query
     * @return
     * @throws ServiceException
     */
    @Deprecated
    public List<List<String>> runQuery(String query, String target) throws ServiceException;

}
