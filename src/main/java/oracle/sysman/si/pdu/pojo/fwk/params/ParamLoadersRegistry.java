package oracle.sysman.si.pdu.pojo.fwk.params;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Class allowing to register parameters loaders for given paramId.
 *
 */
public class ParamLoadersRegistry
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ParamLoadersRegistry.class);
    /**
     * Map of loaders
     */
    private final Map<PduParamId<?>, ParamLoaders<?>> paramLoaders = new HashMap<PduParamId<?>, ParamLoaders<?>>();

    /**
     * Registers loader for paramId
     * @param paramId {@link PduParamId} of parameter that can be loaded by paramLoader
     * @param paramLoader {@link PduParamLoader} loader used to load param with given paramId.
     */
    public <T, C extends PduCommunicator, F extends PduCommunicatorFactory<C>> void register(
            PduParamId<T> paramId, PduParamLoader<T,C,F> paramLoader)
    {
        // The cast is sound because register is the only place that puts into the map, and it
        // always pairs a PduParamId<T> with ParamLoaders<T>.
        @SuppressWarnings("unchecked")
        ParamLoaders<T> paramLoaders = (ParamLoaders<T>) this.paramLoaders.get(Objects.requireNonNull(paramId,
                "paramId has to be provided"));
        Objects.requireNonNull(paramLoader, "paramLoader has to be provided");
        // The first loader for a paramId creates its holder; later loaders are appended in
        // registration order, and the same loader may be added twice.
        if (paramLoaders == null)
        {
            paramLoaders = new ParamLoaders<T>();
            this.paramLoaders.put(paramId, paramLoaders);
        }
        paramLoaders.getLoaders().add(paramLoader);
    }

    /**
     * Registers selector allowing to select proper loader for param with given paramId.
     * At least one loader has to be registered for the param before the selector is set.
     * Registering more than 1 loader without selector will cause {@link IllegalStateException}
     * to be thrown from {@link #checkInitializedProperly()} method.
     * @param paramId {@link PduParamId} for which variantSelector should be set.
     * @param loaderSelector {@link LoaderSelector} selector allowing to select proper loader for param with given paramId
     */
    public <T> void registerLoaderSelector(PduParamId<T> paramId, LoaderSelector loaderSelector)
    {
        @SuppressWarnings("unchecked")
        ParamLoaders<T> paramLoaders = (ParamLoaders<T>) this.paramLoaders.get(Objects.requireNonNull(paramId,
                "paramId has to be provided"));
        // A selector needs an existing holder, so register must be called for the paramId before
        // registerLoaderSelector.
        Objects.requireNonNull(paramLoaders, "loaderSelector cannot be set if no paramLoader is available for paramId");
        Objects.requireNonNull(loaderSelector, "loaderSelector has to be provided");
        paramLoaders.setSelector(loaderSelector);
    }

    /**
     * Checks if {@link ParamLoadersRegistry} was properly initialized and ready to
     * be used for loading of parameters. In other words the check verifies if all
     * param types for which more than 1 loader was registered has 
     * {@link #registerLoaderSelector(PduParamId, LoaderSelector)} called.
     * @throws IllegalStateException if selector for any paramId that has more than 1 loader was not set.
     */
    public void checkInitializedProperly()
    {
        for (Map.Entry<PduParamId<?>, ParamLoaders<?>> entry : paramLoaders.entrySet())
        {
            // A single loader needs no selector because getLoader then falls back to the first
            // registered loader.
            if (entry.getValue().getLoaders().size() > 1 && entry.getValue().getSelector() == null)
            {
                throw new IllegalStateException(
                        "VariantSelector has to be provided if paramId has more than one paramLoader. ParamID: " + entry.getKey().getName());
            }
        }
    }

    /**
     * Returns {@link PduParamLoader} loader available for given paramId for given variant preferency (prefered or backup).
     * 
     * If parameter loaders were registered using {@link #register(PduParamId, PduParamLoader)} and loader selectors using
     * {@link #registerLoaderSelector(PduParamId, LoaderSelector)} then method will delegate choice of proper variant to {@link LoaderSelector}.
     * 
     * If no selector was registered for paramId then method returns the first registered loader.
     * If param has no loaders or no loader matches the variant chosen by the selector, then null is returned.
     * @param paramId {@link PduParamId} for which {@link PduParamLoader} should be returned.
     * @param preferency {@link VariantPreferency} describing which variant should be returned, prefered or backup.
     * @param driver {@link PduDriver} passed to the selector and used for logging.
     * @return {@link PduParamLoader} loader available for given paramId or null if none was found.
     */
    <T> PduParamLoader getLoader(PduParamId<T> paramId, VariantPreferency preferency, PduDriver driver)
    {
        @SuppressWarnings("unchecked")
        ParamLoaders<T> loaders = (ParamLoaders<T>) paramLoaders.get(paramId);
        // An unknown paramId is logged and yields null rather than an exception.
        if (loaders == null)
        {
            PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
                "ParamLoadersRegistry getLoader: No loader for param {0} was found! No loader exists for parameter.", paramId.getName());
            return null;
        }
        LoaderSelector selector = loaders.getSelector();
        // Without a selector the first registered loader wins even when more were registered,
        // which is why checkInitializedProperly rejects that case.
        if (selector == null)
        {
            PduParamLoader loader = loaders.getLoaders().get(0);
            PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
                "ParamLoadersRegistry getLoader: No LoaderSelector for param {0} returning default loader {1}.", paramId.getName(),
                loader.getClass());
            return loader;
        }
        PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
            "ParamLoadersRegistry getLoader: Executing LoaderSelector {0} for param {1} to find {2} loader", selector.getClass(), paramId.getName(), preferency);
        @SuppressWarnings("rawtypes")
		Class<? extends PduCommunicatorFactory> selectedVariant = null;
        // Any preferency other than PREFERED, including null, asks the selector for the backup
        // variant.
        if (VariantPreferency.PREFERED.equals(preferency))
        {
        	@SuppressWarnings("rawtypes")
			Class<? extends PduCommunicatorFactory> preferedVariant = selector.choosePreferedLoader(driver);
        	selectedVariant = preferedVariant;
        }
        else
        {
        	@SuppressWarnings("rawtypes")
			Class<? extends PduCommunicatorFactory> backupVariant = selector.chooseBackupLoader(driver);
        	selectedVariant = backupVariant;
        }
        // A selector may return null for a variant; that ends in the "no loader selected" null
        // result.
        if (selectedVariant != null)
        {
            // Loaders are matched by exact factory class equality, not by subtype, and the first
            // match in registration order is returned.
            for (PduParamLoader<?, ?, ?> loader : loaders.getLoaders())
            {
                if (selectedVariant.equals(loader.getCommunicatorFactoryClass()))
                {
                    PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
                        "ParamLoadersRegistry getLoader: {0} loader {1} found for param {2}", preferency, loader.getClass(), paramId.getName());
                    return loader;
                }
            }
        }
        PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
            "ParamLoadersRegistry getLoader: No {0} loader for param {1} was found! No loader selected.", preferency, paramId.getName());
        return null;
    }

    List<PduParamLoader> getAllLoaders(PduParamId<?> paramId)
    {
        // Returns the live internal list, so callers that change it change the registry.
        ParamLoaders<?> loaders = paramLoaders.get(paramId);
        if (loaders == null)
        {
            return Collections.emptyList();
        }
        return loaders.getLoaders();
    }

    enum VariantPreferency
    {
        PREFERED, BACKUP;
    }

    /**
     * Class used to hold all data related to {@link PduParamLoader} registered
     * for given param.
     *
     * @param <T> Type of params loaded by loader stored in the class.
     */
    private static class ParamLoaders<T>
    {
        /**
         * Stays null until registerLoaderSelector is called; getLoader treats null as "use the
         * first loader".
         */
        private LoaderSelector selector;// NOPMD holding loader selector that should be used for given param
        private final List<PduParamLoader> loaders = new ArrayList<PduParamLoader>();// NOPMD holding all loaders for given param

        public void setSelector(LoaderSelector selector)
        {
            this.selector = selector;
        }

        public LoaderSelector getSelector()
        {
            return selector;
        }

        public List<PduParamLoader> getLoaders()
        {
            return loaders;
        }
    }

    /**
     * Interface of PDU loader selector allowing to select right
     * {@link PduParamLoader} in PDU configuration.
     *
     * @param <D> {@link PduDriver} type for which loader is applicable.
     */
    public interface LoaderSelector<D extends PduDriver>
    {

        /**
         * Returns communication method ({@link PduCommunicatorFactory} type) that should be
         * preferred to be used in current agent configuration.
         * @param driver {@link PduDriver} driver for which variant should be selected.
         * @return {@link PduCommunicatorFactory} class representing type of prefered
         * communicator to use in current configuration.
         */
        Class<? extends PduCommunicatorFactory> choosePreferedLoader(D driver);

        /**
         * Returns communication method ({@link PduCommunicatorFactory} type) that should be
         * used as backup choice in current agent configuration in case loading using
         * some communication methods fails.
         * @param driver {@link PduDriver} driver for which variant should be selected.
         * @return {@link PduCommunicatorFactory} class representing type of backup
         * communicator to use in case prefered communicator fail or is not available.
         */
        Class<? extends PduCommunicatorFactory> chooseBackupLoader(D driver);
    }

}
