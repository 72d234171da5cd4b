package oracle.sysman.emaas.cos.service.common.entity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

/**
 * Base for resolvers that collect threads whose entity lacks details, fetch those details in one
 * batch, and write them back into the threads.
 */
public abstract class EntityDetailsResolver {
    /**
     * @param tenantId
     * @return resolved entity threads
     */
    abstract List<DataBag> resolveEntitiesWithStoredThreads(String tenantId) throws ServiceException;

    /**
     * Check whether the entity has the details required to fetch the details from entity module. If yes, then that thread is stored for
     * later resolution and true is returned.
     *
     * @param entity
     * @param thread
     * @return true, if the entity details can be used to fetch details
     * @throws ServiceException
     */
    abstract boolean checkExistingDetailsInEntityAndStoreThread(Entity entity, DataBag thread) throws ServiceException;

    /**
     * Update the thread with details of the entity fetched from entity module
     *
     * @param entities
     * @param threads
     * @param entityComparator
     * @return List<DataBag> updated threads
     * @throws ServiceException
     */
    protected List<DataBag> updateEntitiesIntoDataBag(List<Entity> entities, List<DataBag> threads, Comparator<Entity> entityComparator)
            throws ServiceException {
        // Binary search requires the entities list to be sorted by the same comparator. Otherwise
        // matches can be missed and those threads keep their old entity.
        for (DataBag thread : threads) {
            // Every stored thread must carry an "entity" value; a null one throws
            // NullPointerException here.
            int index = Collections.binarySearch(entities, (Entity) Objects.requireNonNull(thread.getValueOf("entity")),
                    entityComparator);
            // A negative index means no match, so the thread keeps its existing entity.
            if (index >= 0) {
                thread.update("entity", entities.get(index));
            }
        }
        return threads;
    }

    /**
     *
     * @param entityDetails
     * @param resolverDetails
     * @param entityComparator
     * @return Invalid entities, which does not have its details present in entity module
     * @throws ServiceException
     */
    protected abstract List<Entity> identifyMissingEntityDetails(List<Entity> entityDetails, List resolverDetails,
            Comparator<Entity> entityComparator) throws ServiceException;
}
