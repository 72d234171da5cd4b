package oracle.sysman.si.pdu.pojo.fwk.params;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicator;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;

/**
 * Interface used as base for all classes providing particular method of loading of parameter with defined id.
 *
 * @param <T> represents type of parameter value that is returned by {@link #getParamValue(PduCommunicator, ModulePhaseNumber)}.
 * @param <C> represents concrete type of {@link PduCommunicator} required to load this param.
 * @param <F> represents {@link PduCommunicatorFactory} required to create {@link PduCommunicator} required to load this param.
 */
public interface PduParamLoader<T, C extends PduCommunicator, F extends PduCommunicatorFactory<C>>
{

    /**
     * Method returning value of parameter associated with this loader,
     * obtained on already created and available {@link PduCommunicator}.
     * @param communicator {@link PduCommunicator} that can be used to access target
     * using communication method returned by {@link #getCommunicatorFactoryClass()}.
     * @param context {@link ModulePhaseNumber} of phase and module for which param is to be loaded.
     * @return T value of loaded parameter.
     * @throws FetchletException If method fails to return parameter value.
     */
    T getParamValue(C communicator, ModulePhaseNumber context) throws FetchletException;

    /**
     * Method returning type of {@link PduCommunicatorFactory} to be used to
     * load parameter value returned by calling <tt>getParamValue</tt>.
     * @return  type of {@link PduCommunicatorFactory} to be used to
     * load parameter.
     */
    Class<F> getCommunicatorFactoryClass();

    /**
     * Used to check if management communication characterized by passed
     * PduCommunicatorFactory and current driver is possible and param
     * can be loaded using it.
     * @param communicatorFactory {@link PduCommunicatorFactory} factory used to create communicator
     * using particular management method.
     * @param driver {@link PduDriver} allowing to check required conditions
     * for starting given method.
     * @return <tt>true</tt> if it is possible to create {@link PduCommunicator} using passed 
     * communication factory, <tt>false</tt> otherwise.
     */
    boolean isPossibleToLoad(F communicatorFactory, PduDriver driver);
}
