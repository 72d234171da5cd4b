/*
 * Resolves workflow threads whose entity is identified by name and type rather than by id.
 * checkExistingDetailsInEntityAndStoreThread claims matching threads and queues their
 * name-and-type keys. resolveEntitiesWithStoredThreads then fetches all queued keys in one call,
 * fails if any key has no match, and writes the fetched entities back into the claimed threads.
 * Both lists live in the prototype-scoped bean, so claiming must finish before resolving.
 */
package oracle.sysman.emaas.cos.service.common.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.GetEntityDetailsCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emSDK.emaas.ocs.model.entity.EntityByName;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
class EntityDetailsResolverByEntityName extends EntityDetailsResolver {

    private static final Logger LOG = LogManager.getLogger(EntityDetailsResolverByEntityName.class);

    /**
     * Orders entities by name first and breaks ties by type, so two entities with the same name
     * but different types stay distinct.
     */
    private final Comparator<Entity> entityNameAndTypeComparator;

    /**
     * Kept parallel with entitiesByName: each claim appends to both lists, so the thread at index
     * i belongs to the key at index i.
     */
    private List<DataBag> threads = new ArrayList<>();

    private List<EntityByName> entitiesByName = new ArrayList<>();

    private final GetEntityDetailsCommand getEntityDetailsCommand;

    @Autowired
    EntityDetailsResolverByEntityName(GetEntityDetailsCommand getEntityDetailsCommand) {
        this.getEntityDetailsCommand = getEntityDetailsCommand;
        this.entityNameAndTypeComparator = new Comparator<Entity>() {
            @Override
            public int compare(Entity entity1, Entity entity2) {
                // For example, ("db1","host") against ("db1","oracle_db") has equal names, so the
                // result comes from comparing "host" with "oracle_db". Any null name or type
                // throws NullPointerException.
                if (entity1.getEntityName().compareTo(entity2.getEntityName()) == 0) {
                    return entity1.getEntityType().compareTo(entity2.getEntityType());
                }
                return entity1.getEntityName().compareTo(entity2.getEntityName());
            }
        };
    }

    /**
     * @param tenantId
     * @return resolved entity threads
     */
    @Override
    List<DataBag> resolveEntitiesWithStoredThreads(String tenantId) throws ServiceException {

        // With nothing queued, the entity command is not called and an empty list is returned.
        if (!entitiesByName.isEmpty()) {
            List<Entity> entities = getEntityDetailsCommand.getDetailsOfEntityByName(entitiesByName, tenantId);
            // A per-key check runs only when the counts differ or nothing came back. For example,
            // two threads queuing the same key can get back one entity: the counts differ but no
            // key is missing, so resolution goes on.
            if ((entities == null) || entities.isEmpty() || (entitiesByName.size() != entities.size())) {
                List<Entity> invalidEntities = identifyMissingEntityDetails(entities, entitiesByName, entityNameAndTypeComparator);
                if (!invalidEntities.isEmpty()) {
                    LOG.error("Following Entity name and type inputs are invalid: {}", invalidEntities.toString());
                    throw new IllegalArgumentException("Following Entity name and type inputs are invalid: " + invalidEntities.toString());
                }
            }
            // Collections.binarySearch gives a defined result only when the list is sorted by this
            // same comparator. A thread whose entity is not found keeps its original entity.
            return updateEntitiesIntoDataBag(entities, threads, entityNameAndTypeComparator);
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
        // Claims the thread only when the entity carries a name-and-type key. A false return lets
        // the manager offer the thread to another resolver.
        if (entity.getEntityByName() != null) {
            LOG.debug("Storing entity " + entity.getEntityName() + " for processing");
            threads.add(thread);
            entitiesByName.add(entity.getEntityByName());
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
        for (Object entityByName : resolverDetails) {
            Entity entity = new Entity((EntityByName) entityByName);
            // A null lookup result is treated as "not found", so every queued key is reported
            // missing. For example, 3 queued keys and a null result give 3 invalid entities.
            int index = (entityDetails == null) ? -1 : Collections.binarySearch(entityDetails, entity, entityComparator);
            if (index < 0) {
                missingEntities.add(entity);
            }
        }
        return missingEntities;
    }
}
