/*
 * Sends each workflow thread that has an incomplete entity to one resolver, then asks every
 * resolver to fetch details for the threads it claimed. Claimed threads are removed from the
 * caller's list and returned, with their entities filled in, as the result. Unclaimed threads stay
 * in the caller's list. Every resolver runs before failures are combined into a single exception.
 */
package oracle.sysman.emaas.cos.service.common.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
class EntityDetailsResolverManager {

    @Autowired
    private List<EntityDetailsResolver> entityDetailsResolvers;

    /**
     * Fails fast on a null list. The resolvers are prototype-scoped and hold the threads they
     * claim, so this manager relies on having its own instances.
     */
    @Autowired
    EntityDetailsResolverManager(List<EntityDetailsResolver> entityDetailsResolvers) {
        this.entityDetailsResolvers = Objects.requireNonNull(entityDetailsResolvers);
    }

    private static final Logger LOG = LogManager.getLogger(EntityDetailsResolverManager.class);

    /**
     *
     * @param originalThreads
     * @return the resolved threads based on the identifiers for fetching entity details specified in entity node.
     * @throws ServiceException
     */
    List<DataBag> resolveEntities(List<DataBag> originalThreads, String tenantId) throws ServiceException {

        // An explicit iterator is needed because claimed threads are removed from the caller's
        // list while walking it. A plain for-each loop over the list would throw
        // ConcurrentModificationException.
        Iterator<DataBag> dataBagIterator = originalThreads.iterator();

        while (dataBagIterator.hasNext()) {
            DataBag thread = dataBagIterator.next();

            if (thread.getValueOf("entity") != null) {
                Entity entity = (Entity) Objects.requireNonNull(thread.getValueOf("entity"));

                // Only one resolver will be applicable for a thread
                for (EntityDetailsResolver entityDetailsResolver : entityDetailsResolvers) {
                    // Resolvers are consulted only for entities that report missing details. The
                    // first resolver that claims one ends the search, so resolver order decides
                    // which one handles an entity that qualifies for several.
                    if (entity.missingDetails()) {
                        boolean entityPresent = entityDetailsResolver.checkExistingDetailsInEntityAndStoreThread(entity, thread);
                        if (entityPresent) {
                            dataBagIterator.remove();
                            break;
                        }
                    }
                }
            }
        }

        List<DataBag> resolvedThreads = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        // Catches IllegalArgumentException per resolver so every resolver is tried. Each message
        // is collected, and after the loop they are thrown together as one ServiceException; other
        // exceptions are not caught and propagate.
        for (EntityDetailsResolver entityDetailsResolver : entityDetailsResolvers) {
            try {
                resolvedThreads.addAll(entityDetailsResolver.resolveEntitiesWithStoredThreads(tenantId));
            } catch (IllegalArgumentException e) {
                errors.add(e.getMessage());
            }
        }

        if (!errors.isEmpty()) {
            LOG.error("Resolving entity details failed: {}", errors.toString());
            throw new ServiceException("Resolving entity details failed: " + errors.toString());
        }

        // Holds only the threads that a resolver claimed and resolved. When no entity needed
        // details, the list is empty.
        return resolvedThreads;
    }
}
