package oracle.sysman.emaas.cos.service.common.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityDetailsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype scope: the stored threads and IDs accumulate per instance, so each resolution run
 * needs a fresh resolver.
 */
@Component
@Scope("prototype")
class EntityDetailsResolverByEntityID extends EntityDetailsResolver {

    private static final Logger LOG = LogManager.getLogger(EntityDetailsResolverByEntityID.class);

    private final Comparator<Entity> entityIDComparator;

    private List<DataBag> threads = new ArrayList<>();

    private List<String> entityIDs = new ArrayList<>();

    private final GetEntityDetailsCommand getEntityDetailsCommand;

    @Autowired
    EntityDetailsResolverByEntityID(GetEntityDetailsCommand getEntityDetailsCommand) {
        this.getEntityDetailsCommand = getEntityDetailsCommand;
        this.entityIDComparator = new Comparator<Entity>() {
            @Override
            public int compare(Entity entity1, Entity entity2) {
                // Orders entities by entity ID only. Null IDs are not handled and would throw.
                return entity1.getEntityId().compareTo(entity2.getEntityId());
            }
        };
    }

    /**
     * @param tenantId
     * @return resolved entity threads
     */
    @Override
    List<DataBag> resolveEntitiesWithStoredThreads(String tenantId) throws ServiceException {

        // No thread was stored, so no lookup is made and an empty list is returned.
        if (!entityIDs.isEmpty()) {
            LOG.debug("processing entities with IDs");

            List<Entity> entities = getEntityDetailsCommand.getDetailsOfEntityById(entityIDs, tenantId);
            // Missing entities are searched for only when the result is null, empty or of a
            // different size. A same-size result with wrong members goes straight to the update
            // step.
            if ((entities == null) || entities.isEmpty() || (entityIDs.size() != entities.size())) {
                List<Entity> invalidEntities = identifyMissingEntityDetails(entities == null ? Collections.<Entity>emptyList() : entities,
                        entityIDs, entityIDComparator);
                if (!invalidEntities.isEmpty()) {
                    LOG.error("Following Entity ID inputs are invalid: {}", invalidEntities.toString());
                    // Thrown as IllegalArgumentException so the manager can collect the messages
                    // from all resolvers into one ServiceException.
                    throw new IllegalArgumentException("Following Entity ID inputs are invalid: " + invalidEntities.toString());
                }
            }
            // If the result is null but no entity was reported missing, this call gets a null
            // list.
            return updateEntitiesIntoDataBag(entities, threads, entityIDComparator);
        }
        return Collections.emptyList();
    }

    /**
     * Check whether the entity has the details required to fetch the details from entity module. If yes, then that thread is stored for
     * later resolution and true is returned.
     *
     * @param entity
     * @param thread
     * @return true, if the entity details can be used to fetch details
     * @throws ServiceException
     */
    @Override
    boolean checkExistingDetailsInEntityAndStoreThread(Entity entity, DataBag thread) throws ServiceException {
        // Claims the thread only when an entity ID is present, leaving the thread for other
        // resolvers otherwise.
        if (entity.getEntityId() != null) {
            LOG.debug("Storing entity " + entity.getEntityId() + " for processing");
            threads.add(thread);
            entityIDs.add(entity.getEntityId());
            return true;
        }
        return false;
    }

    /**
     * @param entityDetails
     * @param resolverDetails
     * @param entityComparator
     * @return Invalid entities, whose details are not present in entity module
     * @throws ServiceException
     */
    @Override
    protected List<Entity> identifyMissingEntityDetails(List<Entity> entityDetails, List resolverDetails, Comparator<Entity> entityComparator)
            throws ServiceException {
        List<Entity> missingEntities = new ArrayList<>();
        // Each requested ID is wrapped in a bare Entity so it can be searched for with the ID
        // comparator. Example: IDs [a, b] against a result holding only a leave b reported as
        // missing.
        for (Object entityId : resolverDetails) {
            Entity entity = new Entity((String) entityId);
            // The caller passes an empty list for a null lookup result, so every entity is
            // reported as missing.
            int index = Collections.binarySearch(entityDetails, entity, entityComparator);
            if (index < 0) {
                missingEntities.add(entity);
            }
        }
        return missingEntities;
    }
}
