package oracle.sysman.si.pdu.pojo.fwk.params;

import java.util.List;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.pdu.pojo.fwk.ObjectByClassStorage;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.PduFetchletException;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Wrapper allowing to load any registered parameter.
 *
 */
public class ParamsLoader
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ParamsLoader.class);
    private final ParamLoadersRegistry paramsRegistry;
    private final PduDriver driver;
    private final ObjectByClassStorage<PduCommunicator> communicators = new ObjectByClassStorage<PduCommunicator>();

    /**
     * Construct {@link ParamsLoader} out of {@link ParamLoadersRegistry} and {@link PduDriver}.
     * @param paramsRegistry {@link ParamLoadersRegistry} containing registered parameter loaders.
     * @param driver {@link PduDriver} driver containing configuration allowing to obtain 
     * all data required to load parameters.
     */
    public ParamsLoader(final ParamLoadersRegistry paramsRegistry, PduDriver driver)
    {
        this.paramsRegistry = paramsRegistry;
        this.driver = driver;
    }

    /**
     * Method returns instance of requested {@link PduCommunicator}.
     * Method returns result only if method was called with {@link #checkCommunicatorAvailable(PduCommunicatorFactory)}
     * earlier with {@link PduCommunicatorFactory} of requested type.
     * If requested {@link PduCommunicator} was not yet created then this method returns null.
     * @param communicatorClass {@link Class} of {@link PduCommunicator} for which communicator
     * instance should be returned.
     * @return {@link PduCommunicator} of requested type.
     */
    @SuppressWarnings("unchecked")
    public <T extends PduCommunicator> T getCommunicator(Class<T> communicatorClass)
    {
        return (T) communicators.get(communicatorClass);
    }

    /**
     * Method checks if requesed {@link PduCommunicator} is already created and if not tries to create it
     * using the given {@link PduCommunicatorFactory}. The factory may not be able to create the communicator
     * with current configuration, in which case <tt>false</tt> is returned.
     * @param communicatorFactory {@link PduCommunicatorFactory} used to create communicator of type for
     * which factory was provided.
     * @return <tt>true</tt> If communicator for given factory could be created, <tt>false</tt> otherwise.
     * @throws FetchletException if method fails to create communicator because of some exception.
     */
    public boolean checkCommunicatorAvailable(PduCommunicatorFactory<? extends PduCommunicator> communicatorFactory)
            throws FetchletException
    {
        // A communicator is created at most once per communicator class and reused for every later
        // parameter of this loader.
        if (communicators.get(communicatorFactory.getCommunicatorClass()) == null)
        {
            long startTime = PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
                "ParamsLoader checkCommunicatorAvailable: Trying to create PduCommunicator of {0}", communicatorFactory.getCommunicatorClass());
            PduCommunicator communicator = communicatorFactory.createCommunicator(driver);
            // A factory returning null means this configuration cannot reach the target that way;
            // nothing is cached, so the next call tries to create it again.
            if (communicator != null)
            {
                communicators.put(communicator);
                PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                    "ParamsLoader checkCommunicatorAvailable: PduCommunicator of {0} was created.", communicatorFactory.getCommunicatorClass());
                return true;
            }
            else
            {
                PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                    "ParamsLoader checkCommunicatorAvailable: PduCommunicator of {0} was not created."
                    + "Communicator was not feasible to be created with current PDU configuration.",
                    communicatorFactory.getCommunicatorClass());
                return false;
            }
        }
        return true;
    }

    /**
     * Method loading value of given parameter. Loader uses {@link PduParamLoader} that was registered for given
     * param type. If value cannot be returned using prefered loader then backup loader (if registered) is used.
     * If for current configuration and registered loaders value cannot be acquired then null is returned.
     * If Value cannot be loaded and exception occurs during loading of parameter then an exception is thrown.
     * @throws FetchletException if parameter cannot be loaded and exception occurred during loading.
     * @param paramId {@link PduParamId} identifying type of parameter that should be loaded.
     * @param context {@link ModulePhaseNumber} passing moduleNumber and phaseNumber.
     * @return value of parameter identified by given paramId or null if parameter cannot be loaded 
     * for current configuration and registered loaders.
     */
    public <T> T getParam(PduParamId<T> paramId, ModulePhaseNumber context) throws FetchletException
    {
        long startTime = PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
            "ParamsLoader getParam: Trying to load parameter with name: {0}.", paramId.getName());
        try
        {
            // Order of resolution: a non-recoverable error from the preferred loader is thrown at
            // once without trying the backup; otherwise a missing or null preferred value falls
            // through to the backup loader.
            ParamResult<T> preferedResult = getParam(paramId, ParamLoadersRegistry.VariantPreferency.PREFERED, context);
            ParamResult<T> valueFromBackup = null;// NOPMD
            if (preferedResult.isLoadAttempted() && preferedResult.getError() != null
                    && preferedResult.getError() instanceof PduFetchletException
                    && !((PduFetchletException) preferedResult.getError()).isRecoverable())
            {
                throw preferedResult.getError();// NOPMD
            }
            // The backup is also tried when the preferred load succeeded but returned null, so a
            // null value is never final while a backup exists.
            if ((!preferedResult.isLoadAttempted()) || (preferedResult.getResult() == null))
            {
                valueFromBackup = getParam(paramId, ParamLoadersRegistry.VariantPreferency.BACKUP, context);
                // A backup that ran without error wins even if its value is null and even if the
                // preferred loader threw a recoverable error.
                if (valueFromBackup.isLoadAttempted() && valueFromBackup.getError() == null)
                {
                    return valueFromBackup.getResult();
                }
            }
            // The preferred loader's error is reported ahead of the backup's, so when both fail
            // the caller sees the preferred failure.
            if (preferedResult.getError() != null)
            {
                throw preferedResult.getError();// NOPMD
            }
            if (valueFromBackup != null && valueFromBackup.getError() != null)
            {
                throw valueFromBackup.getError();// NOPMD
            }
            // Reached with null when neither loader could be attempted, which is how "not loadable
            // in this configuration" is returned without an exception.
            return preferedResult.getResult();
        }
        finally
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: Loading of parameter {0} finished. See previous logs for details.", paramId.getName());
        }
    }

    /**
     * Internal method loading value of given parameter. 
     * Loader uses {@link PduParamLoader} that was registered for given
     * param type and matching variant stored in <tt>preferency</tt>.
     * @param paramId {@link PduParamId} identifying type of parameter that should be loaded.
     * @param preferency {@link ParamLoadersRegistry.VariantPreferency} saying which loader should be used for loading.
     * @param context {@link ModulePhaseNumber} passing moduleNumber and phaseNumber.
     * @return {@link ParamResult} holding the loaded value (or <tt>null</tt>), the exception thrown by the loader
     * (if any) and whether loading was attempted.
     */
    private <T> ParamResult<T> getParam(PduParamId<T> paramId, ParamLoadersRegistry.VariantPreferency preferency, ModulePhaseNumber context)
    {
        long startTime = PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
            "ParamsLoader getParam: Trying to load parameter with name {0} using {1} loader.", paramId.getName(), preferency);
        // Raw types are used because the registry hides the loader's generic parameters; the cast
        // of the value below relies on registration pairing the loader with paramId.
        @SuppressWarnings("rawtypes")
        PduParamLoader loader = paramsRegistry.getLoader(paramId, preferency, driver);
        T result = null;
        FetchletException exception = null;
        boolean loadAttempted = false;
        if (loader != null)
        {
            try
            {
                PduCommunicatorFactory communicatorFactory =
                        driver.getDriverFactory().getCommunicatorFactory(loader.getCommunicatorFactoryClass());
                // The checks run left to right, so a communicator is only created after the
                // factory exists and the loader accepts it.
                if (communicatorFactory != null && loader.isPossibleToLoad(communicatorFactory, driver) 
                        && checkCommunicatorAvailable(communicatorFactory))
                {
                    // Set before loading so that an exception thrown by getParamValue still counts
                    // as an attempted load.
                    loadAttempted = true;
                    @SuppressWarnings("unchecked")
                    T value = (T) loader.getParamValue(getCommunicator(communicatorFactory.getCommunicatorClass()), context);
                    result = value;
                }
            }
            catch (FetchletException e)
            {
                // Errors are captured rather than thrown so the caller can decide between the
                // backup loader and rethrowing; an error from checkCommunicatorAvailable leaves
                // loadAttempted false.
                exception = e;
            }
        }
        // Only the log message depends on these branches; the result always carries the same three
        // fields.
        if (loader == null)
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: No {1} loader for parameter {0} found.", paramId.getName(), preferency);
        }
        else if (exception != null)
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: Loading of parameter {0} using {1} loader {2} failed with exception. See previous logs.", paramId.getName(), preferency, loader.getClass());
        }
        else if (!loadAttempted)
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: Loading of parameter {0} using {1} loader {3} not attempted, comunicator with factory {2} was not available.", paramId.getName(), preferency, loader.getCommunicatorFactoryClass() == null ? "NULL" : loader.getCommunicatorFactoryClass(), loader.getClass());
        }
        else if (result == null)
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: Loading of parameter {0} using {1} loader {2} finished, no value was returned by param loader.", paramId.getName(), preferency, loader.getClass());
        }
        else
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader getParam: Loading of parameter {0} using {1} loader {2} finished successfully.", paramId.getName(), preferency, loader.getClass());
        }
        return new ParamResult<T>(result, exception, loadAttempted);
    }

    /**
     * Method returning boolean value representing whether parameter with given 
     * paramId can be loaded in the driver configuration. Method is useful if we
     * don't need to have parameter, but we want to use it only if it is technically
     * possible to load it.
     * @param paramId {@link PduParamId} identifying type of parameter that should be loaded.
     * @return <tt>true</tt> if parameter with given paramId can be loaded in the driver configuration,
     * <tt>false</tt> otherwise.
     */
    public <T> boolean isPossibleToLoad(PduParamId<T> paramId)
    {
        long startTime = PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
            "ParamsLoader isPossibleToLoad: Checking if parameter {0} is feasible to be loaded.", paramId.getName());
        // Unlike getParam, every registered loader is checked regardless of selector, and no
        // communicator is created.
        List<PduParamLoader> loaders = paramsRegistry.getAllLoaders(paramId);
        // The registry returns an empty list, never null, for an unknown paramId, so the null
        // check only guards against that changing.
        if (loaders != null && !loaders.isEmpty())
        {
            for (PduParamLoader loader : loaders)
            {
                PduTargetUtils.log(LOGGER, driver.getRequestEnv(),
                    "ParamsLoader isPossibleToLoad: Checking if parameter {0} is" +
                    "feasible to be loaded using param loader of {1}.", paramId.getName(), loader.getClass());
                PduCommunicatorFactory communicatorFactory =
                        driver.getDriverFactory().getCommunicatorFactory(loader.getCommunicatorFactoryClass());
                if (communicatorFactory != null && loader.isPossibleToLoad(communicatorFactory, driver))
                {
                    PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                        "ParamsLoader isPossibleToLoad: It is possible to load" +
                        "parameter {0} using communicator with factory {1}.", paramId.getName(), loader.getCommunicatorFactoryClass());
                    return true;
                }
            }
        }
        else
        {
            PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
                "ParamsLoader isPossibleToLoad: No loader for parameter {0} found.", paramId.getName());
        }
        // Also logged after the "no loader" message, so an unknown paramId produces two end log
        // entries.
        PduTargetUtils.logEnd(LOGGER, driver.getRequestEnv(), startTime,
            "ParamsLoader isPossibleToLoad: It is not possible to load parameter {0}.", paramId.getName());
        return false;
    }

    /**
     * Outcome of one loader variant: value, captured error and whether the loader actually ran,
     * with the three fields kept separate so that "not attempted" differs from "returned null".
     */
    private static class ParamResult<T>
    {
        private final T result;
        private final FetchletException error;
        private final boolean loadAttempted;

        public ParamResult(T result, FetchletException error, boolean loadAttempted)
        {
            super();
            this.result = result;
            this.error = error;
            this.loadAttempted = loadAttempted;
        }

        public T getResult()
        {
            return result;
        }

        public FetchletException getError()
        {
            return error;
        }

        public boolean isLoadAttempted()
        {
            return loadAttempted;
        }
    }
}
