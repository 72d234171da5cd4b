package oracle.omc.db.cache;

import com.google.common.cache.Cache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.omc.db.service.ODSQueryService;
import oracle.omc.db.service.TargetModelService;
import oracle.omc.db.service.cos.v2.Entity;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.Agent;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Cache keys and cached lookups of entity, agent and agent version information. Lookups that
 * find nothing, or fail, return null and are not cached, so the next call asks again.
 */
public class CacheUtil {

    private static final Logger LOGGER = LogManager.getLogger(CacheUtil.class);

    private static final String KEY_SEPARATOR = "_";

    private CacheUtil() {
    }

    public static Cache<Object, Object> getOrCreateCache(CacheManager.Caches c) {
        return CacheManager.getInstance().getOrCreateCache(c);
    }

    /**
     * @return the key of an entity of a tenant, for example "tenant1_ME1"
     */
    public static String getEntityKey(String tenantId, String meId) {
        return tenantId + KEY_SEPARATOR + meId;
    }

    /**
     * @return the request id of one worker of a workflow submission, for example "SUB1_perf_q1"
     */
    public static String getWorkerKey(String submissionId, String workerName) {
        return submissionId + KEY_SEPARATOR + workerName;
    }

    /**
     * The agent (lama) meId that monitors the entity: a direct monitored-by association first,
     * then an agent on the same host.
     *
     * @return the agent meId, or null when none is found
     */
    public static String getAgent(String tenantId, String meId) {
        String key = getEntityKey(tenantId, meId);
        CacheManager cm = CacheManager.getInstance();
        Object cached = cm.getCachedObject(CacheManager.Caches.AGENT_MEID_CACHE.getName(), key);
        if (cached instanceof String) {
            return (String) cached;
        }

        String agentId = null;
        try {
            ODSQueryService ods = new ODSQueryService(false);
            List<String> meIds = Collections.singletonList(meId);
            Map<String, String> direct = ods.getLamaMeIdsForPureGfTargets(tenantId, meIds);
            if (direct != null) {
                agentId = direct.get(meId);
            }
            if (agentId == null) {
                Map<String, String[]> viaHost = ods.getLAMAIdsUsingHostAssoc(tenantId, meIds);
                String[] ids = viaHost != null ? viaHost.get(meId) : null;
                if (ids != null && ids.length > 1) {
                    agentId = ids[1];
                }
            }
        } catch (Exception ex) {
            LOGGER.warn("failed to find the agent of meid {}", meId, ex);
            agentId = null;
        }

        if (agentId != null) {
            cm.setCachedObject(CacheManager.Caches.AGENT_MEID_CACHE.getName(), key, agentId);
        }
        LOGGER.info("agent of meid {}: {}", meId, agentId);
        return agentId;
    }

    /**
     * @return the version of the agent, or null when it cannot be found
     */
    public static String getAgentVersion(String tenantId, String agentId) {
        if (agentId == null) {
            return null;
        }
        String key = getEntityKey(tenantId, agentId);
        CacheManager cm = CacheManager.getInstance();
        Object cached = cm.getCachedObject(CacheManager.Caches.AGENT_VERSION_CACHE.getName(), key);
        if (cached instanceof String) {
            return (String) cached;
        }

        String version = null;
        try {
            TargetModelService tms = new TargetModelService(false);
            Agent agent = tms.getAgent(tenantId, agentId);
            if (agent != null) {
                version = agent.getVersion();
            }
        } catch (Exception ex) {
            LOGGER.warn("failed to get the version of agent {}", agentId, ex);
            version = null;
        }

        if (version != null && !version.trim().isEmpty()) {
            cm.setCachedObject(CacheManager.Caches.AGENT_VERSION_CACHE.getName(), key, version);
        } else {
            version = null;
        }
        return version;
    }

    /**
     * @return the id, name and type of the entity for workflow submissions, or null when it
     *         cannot be found
     */
    public static Entity getEntityInfo(String tenantId, String meId) {
        String key = getEntityKey(tenantId, meId);
        CacheManager cm = CacheManager.getInstance();
        Object cached = cm.getCachedObject(CacheManager.Caches.ENTITY_INFO_CACHE.getName(), key);
        if (cached instanceof Entity) {
            Entity e = (Entity) cached;
            // a copy, as callers add agent information to it
            return new Entity(meId, e.getName(), e.getType());
        }

        Entity entity = null;
        try {
            TargetModelService tms = new TargetModelService(false);
            ManageableEntity me = tms.getManageableEntity(tenantId, meId);
            if (me != null) {
                entity = new Entity(meId, me.getEntityName(), me.getEntityType());
            }
        } catch (Exception ex) {
            LOGGER.warn("failed to get entity information of meid {}", meId, ex);
            entity = null;
        }

        if (entity != null) {
            cm.setCachedObject(CacheManager.Caches.ENTITY_INFO_CACHE.getName(), key,
                    new Entity(meId, entity.getName(), entity.getType()));
        }
        return entity;
    }
}
