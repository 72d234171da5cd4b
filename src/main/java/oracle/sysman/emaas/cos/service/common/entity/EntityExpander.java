package oracle.sysman.emaas.cos.service.common.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.EntityLicenseValidatorCommand;
import oracle.sysman.emInternalSDK.emaas.cos.commands.entity.EntitySubTypeVerificationCommand;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Fills in missing entity details for threads, validates licenses and checks that every entity is
 * a subtype of omc_target.
 */
@Component
public class EntityExpander {

    private static final Logger LOG = LogManager.getLogger(EntityExpander.class);

    private final EntitySubTypeVerificationCommand entitySubTypeVerificationCommand;

    private final EntityLicenseValidatorCommand entityLicenseValidatorCommand;

    @Autowired
    public EntityExpander(EntitySubTypeVerificationCommand entitySubTypeVerificationCommand,
                          EntityLicenseValidatorCommand entityLicenseValidatorCommand) {
        this.entitySubTypeVerificationCommand = entitySubTypeVerificationCommand;
        this.entityLicenseValidatorCommand = entityLicenseValidatorCommand;
    }

    /**
     * The following tasks are performed:
     * <br>
     * 1) Population of missing entity details
     * <br>
     * 2) Verify whether the input targets are omc_target, using
     * {@link #verifyIfEntitiesAreChildOfOmcTarget(Set, String)}
     *
     * @param threads
     * @param tenantId
     * @param isInternalRequest
     * @return List of threads with proper entity details.
     * @throws ServiceException
     */
    public List<DataBag> expandEntitiesIn(List<DataBag> threads, String tenantId, boolean isInternalRequest) throws ServiceException {

        LOG.debug("Received " + threads.size() + " for expansion.");

        // This mutates the threads list: any thread sent for resolution is removed from it.
        List<DataBag> resolvedThreads = populateMissingEntityDetails(threads, tenantId);
        LOG.debug("Missing entity details population complete.");

        // No thread needed its entity details resolved, so no expansion is done.
        if (resolvedThreads.isEmpty()) {
            LOG.debug("No threads contains Entity input. SO no expansion done.");
            // Returns early without the omc_target check when nothing was resolved.
            return threads;
        }

        // Validate the licenses of the resolved threads' entities and add the returned threads back.
        List<DataBag> expandedThreads = entityLicenseValidatorCommand.validateEntityThreadLicenses(resolvedThreads, tenantId, isInternalRequest);
        // Restores the resolved threads, in their license-validated form, to the caller's list, so
        // the returned list is the same list object the caller passed in.
        threads.addAll(expandedThreads);

        Set<Entity> entitiesToBeChecked = new HashSet<>();

        for (DataBag thread : threads) {
            if (thread.getValueOf("entity") != null) {
                entitiesToBeChecked.add((Entity) Objects.requireNonNull(thread.getValueOf("entity")));
            }
        }

        LOG.debug("Checking if the entities are child of {}", "omc_target");
        verifyIfEntitiesAreChildOfOmcTarget(entitiesToBeChecked, tenantId);
        LOG.debug("Check for subtype of {} is complete", "omc_target");

        LOG.debug("Expansion complete. Number of threads: " + threads.size());
        return threads;
    }

    /**
     * @param threads
     * @param tenantId
     * @return List<DataBag>
     * @throws ServiceException
     */
    public List<DataBag> populateMissingEntityDetails(List<DataBag> threads, String tenantId) throws ServiceException {

        EntityDetailsResolverManager entityDetailsResolverManager = getEntityDetailsResolverManager();
        return entityDetailsResolverManager.resolveEntities(threads, tenantId);
    }

    /**
     * @param entities taken for verification.
     * @param tenantId
     * @throws ServiceException
     */
    public void verifyIfEntitiesAreChildOfOmcTarget(Set<Entity> entities, String tenantId) throws ServiceException {

        // Entity verification for omc_target check
        Set<Entity> invalidEntities = entitySubTypeVerificationCommand.isEntitySubTypeOf("omc_target", entities, tenantId);

        if (!invalidEntities.isEmpty()) {
            // Some of the targets are not available or
            // not a subtype of omc_target, so a ServiceException will be thrown.
            // The list of invalid targets is received in invalidEntities.
            // This list is used to create an error message.
            Set<String> invalidEntityIds = new HashSet<>();
            // Child entities are reported as "id (parentId)" to show which parent they came from.
            for (Entity entity : invalidEntities) {
                if (entity.getParentEntity() != null) {
                    String entityError = String.format("%s (%s)", entity.getEntityId(), entity.getParentEntity().getEntityId());
                    invalidEntityIds.add(entityError);
                } else {
                    invalidEntityIds.add(entity.getEntityId());
                }
            }
            String error = String.format("Entities %s are not of type OMC_TARGET.", invalidEntityIds);
            LOG.error(error);
            throw new ServiceException(error);
        }
    }

    protected EntityDetailsResolverManager getEntityDetailsResolverManager() {
        // Fetched from the container on every call so that each use gets a new prototype manager.
        return Objects.requireNonNull(RuntimeEnvironment.getInstance().getBean("entityDetailsResolverManager", EntityDetailsResolverManager.class));
    }
}
