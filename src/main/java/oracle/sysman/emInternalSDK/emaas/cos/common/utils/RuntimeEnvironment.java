package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.io.File;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.NamedWorkerPools;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkerPool;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;

/**
 * Instance of this class is the one stop shop for retrieving environment information, configurations and objects
 * dependent on runtime choices.
 *
 */
public class RuntimeEnvironment implements NamedObjectResolver<String>
{
    private static final Logger LOG = LogManager.getLogger(RuntimeEnvironment.class);
    static final String KAFKA_SHARD = "ocs.dev.kafkaShard";
    private static final String ZK_LOCAL_INSTANCE = "ocs.dev.zkInstance";
    private static final String KAFKA_LOCAL_INSTANCE = "ocs.dev.kafka";
    private static final Long DEFAULT_REFRESH_TIME_MS = 10000L;//10 s by default

    /**
     * Holds the process-wide environment; init and destroy swap it atomically so readers never see
     * a half-set value.
     */
    private static final AtomicReference<RuntimeEnvironment> instance = new AtomicReference<>();
    /**
     * Shared by every environment, so a file already read by an earlier instance is only re-read
     * once its timestamp moves past the recorded one.
     */
    private static final Map<String, Long> lastModifiedFileTimes = new ConcurrentHashMap<>();
    /**
     * Daemon timer, so pending refresh tasks never keep the JVM alive on shutdown.
     */
    private static final Timer refreshTimer = new Timer("Refresh RuntimeEnvironment", true);

    private final AtomicBoolean shouldRefresh = new AtomicBoolean(true);

    /**
     * The properties source for the runtime environment
     */
    private volatile PropertiesSource propertiesSrc;

    /**
     * All the named objects maintained/resolved for the runtime are made available via this `map`.
     */
    private volatile PropertyBasedBeanMap<?> beanMap;

    private final ApplicationContext springContext;

    /**
     * With force the current instance is replaced outright; otherwise the first caller wins and
     * later calls only log. Each successful call starts its own refresh chain.
     */
    protected static void init(RuntimeEnvironment env, boolean force)
    {
        if (force) {
            RuntimeEnvironment previous = instance.getAndSet(env);
            if (previous != null && previous != env)
                previous.shouldRefresh.set(false);
            LOG.warn("Replacing existing runtime {} with {}", instance.getClass().getName(), env.getClass().getName());
            scheduleRefresh(instance.get());
        }
        else if (instance.compareAndSet(null, env)) {
            scheduleRefresh(instance.get());
        }
        else {
            LOG.warn("Ignoring init for configuration: " + env.getClass().getName() + "; already initialized with: " + instance.getClass().getName());
        }
    }

    /**
     * One-shot task that reschedules itself after each run, so the delay is re-read from
     * "throttling.reloadDurationMS" every cycle and a changed value takes effect on the next
     * cycle.
     */
    private static void scheduleRefresh(RuntimeEnvironment env)
    {
        refreshTimer.schedule(
                new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        env.update();

                        // Cleared by destroy, which ends this chain after the task already queued
                        // has run.
                        if (env.shouldRefresh.get())
                            scheduleRefresh(env);
                    }
                },
                env.getReloadTime());
    }


    /**
     * Failures are logged and swallowed so a bad file cannot stop the refresh chain.
     */
    private void update()
    {
        try{
            reload(propertyFiles);
        }catch (Exception e)
        {
            LOG.error("Cannot load properties from property files." , e);
        }
    }

    /**
     * Falls back to 10000 ms when the property is missing or not all digits; "-5" or "1.5" fail
     * isNumeric and take the default.
     */
    private long getReloadTime()
    {
        String reloadDurationMSFromPropertyFile = getValue("throttling.reloadDurationMS");

        return StringUtils.isNumeric(reloadDurationMSFromPropertyFile) ? Long.parseLong(reloadDurationMSFromPropertyFile) : DEFAULT_REFRESH_TIME_MS;
    }


    /**
     * Only the current instance can destroy itself; a stale one is left untouched, its refresh
     * chain having been ended when it was replaced.
     */
    protected void destroy()
    {
        if (instance.compareAndSet(this, null)) {
            shouldRefresh.set(false);
            LOG.warn("Destroyed current RuntimeEnvironment");
        }
    }

    public static RuntimeEnvironment getInstance()
    {
        return instance.get();
    }


    /**
     * The resolver used for the Singleton instances; {@code null} unless set.
     */
    protected Singleton.ImplementationResolver singletonResolver = null;

    private final String[] propertyFiles;

    protected RuntimeEnvironment(PropertiesSource baseProps, ApplicationContext appCtx, String[] propFiles)
    {
        propertiesSrc = baseProps;
        beanMap = new PropertyBasedBeanMap<>(propertiesSrc);
        springContext = appCtx;
        propertyFiles = propFiles;
    }

    /**
     * Returns the value for the property {@code name}
     *
     * @param name
     */
    @Override
    public String getValue(String name)
    {
        return getBaseProperties().getValue(name);
    }

    protected PropertiesSource getBaseProperties()
    {
        return propertiesSrc;
    }

    /**
     * Merges only files whose modification time is newer than the last recorded one. A missing
     * file reports 0, so it is never loaded. The properties source and bean map are rebuilt only
     * if at least one file was merged.
     */
    private void reload(String[] propertyFiles)
    {
        if(propertyFiles != null && propertyFiles.length > 0)
        {
            Properties properties = propertiesSrc.getProperties();

            boolean propSrcUpdated = false;
            for(String propertyFile: propertyFiles)
            {
                if(!lastModifiedFileTimes.containsKey(propertyFile))
                    lastModifiedFileTimes.put(propertyFile,0L);
                File file = Paths.get(propertyFile).toFile();
                long lastModified = file.lastModified();
                if(lastModified > lastModifiedFileTimes.get(propertyFile))
                {
                    PropertiesSource propertiesSource = PropertiesSource.fromFile(propertyFile);
                    if(propertiesSource != null && properties!= null)
                    {
                        propSrcUpdated = true;
                        propertiesSource.addTo(properties);
                    }
                    // Recorded even when parsing returned null, so an unreadable file is not
                    // retried until it changes again.
                    lastModifiedFileTimes.put(propertyFile, lastModified);
                }
            }

            if(propSrcUpdated)
            {
                // A new bean map is built over the new source, so beans resolved from the old map
                // are not carried over.
                propertiesSrc = PropertiesSource.from(properties);
                beanMap = new PropertyBasedBeanMap<>(propertiesSrc);
            }
        }
    }

    public String getAppShardEnvValue(){
        String shard = System.getProperty("applicationShard.environment");
        return (shard == null || "".equals(shard)) ? "" : shard;
    }

    public String getTopicShardValue(){
        return System.getProperty(KAFKA_SHARD);
    }

    public String getLocalZkInstanceName() { return System.getProperty(ZK_LOCAL_INSTANCE); }

    public String getLocalKafkaInstanceName() { return System.getProperty(KAFKA_LOCAL_INSTANCE); }

    public Properties getMergedPropertiesFrom(Class<?> clazz, String resource)
    {
        return getMergedProperties(PropertiesSource.fromResource(clazz, resource));
    }

    public Properties getMergedProperties(PropertiesSource resourceProperties)
    {
        return PropertiesSource.merge(resourceProperties, getBaseProperties());
    }

    /**
     * Returns the `worker` thread pool with name {@code name}.
     *
     * @param name
     */
    public WorkerPool getWorkerPool(String name)
    {
        return NamedWorkerPools.getInstance().getValue(name);
    }

    /**
     * Remove the singleton `worker` thread pool with name {@code name}. If removed returns true,
     * else returns false.
     *
     * @param name
     */
    public boolean removeWorkerPool(String name)
    {
        // Checks with getExistingValue first, since getValue may create the pool rather than
        // report it missing.
        if (NamedWorkerPools.getInstance().getExistingValue(name) != null) {
            NamedWorkerPools.getInstance().remove(name);
            return true;
        }
        LOG.error(String.format("Worker pool {} does not exist to remove %s", name));
        return false;
    }

    /**
     * Returns the `resolver` for the Singleton instances for the configuration
     */
    public Singleton.ImplementationResolver getSingletonResolver()
    {
        return singletonResolver;
    }

    /**
     * Returns an instance of the Spring bean with name {@code name} and of type {@code beanClass},
     * falling back to the bean map if the Spring context has none.
     *
     * @param name - name of the bean to retrieve
     * @param beanClass - type of bean to return
     *
     * @return {@code beanClass}
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(String name, Class<T> beanClass)
    {
        LOG.debug("Looking for bean named {} of type {}", name, beanClass);

        T bean = null;
        if (springContext != null) {
            try {
                bean = springContext.getBean(name, beanClass);
            }
            catch (BeansException e) {
                // Log exception at debug level and fall back to the bean map
                LOG.debug("Bean {} not found in Spring context", name, e);
            }
        }

        if (bean == null) {
            // No bean found. Check the bean map.
            LOG.debug("Bean {} not found in app context. Checking in bean map", name);
            bean = (T) beanMap.getValue(name);
        }

        return bean;
    }

    /**
     * returns true if the property value associated with the feature is true
     * returns false if the propertyValue is false or not set
     */
    protected boolean isFeaturePropertyEnabled(Feature feature)
    {
        return Boolean.valueOf(getValue(feature.getPropertyName()));
    }

    /**
     * Reads through the global instance, not this one, so the answer follows whichever environment
     * is current.
     */
    public boolean isApiGatewayEnabled()
    {
        return Boolean.valueOf(getInstance().getValue("zdtEnabled")) || (StringUtils.isNotBlank(getInstance().getValue("serviceZone"))
                && "gway".equals(getInstance().getValue("serviceZone")));
    }

    public boolean isSliceManagementEnabled()
    {
        return Boolean.valueOf(getInstance().getValue("sliceManagementEnabled"));
    }

    /**
     * Ephemeral job executor calls, as parent step or caller, get no limit (null). A blank caller
     * gets the external limit, any other caller the internal one.
     */
    public String getResponseTruncationLimit(String callerService, String parentStepName)
    {
        if (StringUtils.isNotBlank(parentStepName) && "CosEphemJobExecutorService".equals(parentStepName)) {
            return null;
        }

        if (StringUtils.isBlank(callerService)) {
            return getValue("emaas.emcos.external.result.size.kb");
        } else if (callerService.equals("CosEphemJobExecutorService")) {
            return null;
        } else {
            return getValue("emaas.emcos.internal.result.size.kb");
        }
    }

    public String getResponseTruncationLimit(String callerService)
    {
        return getResponseTruncationLimit(callerService, null);
    }

    public boolean skipRogueReplayMessage()
    {
        return Boolean.valueOf(getInstance().getValue("skipRogueReplayMessage"));
    }
}
