/*
 * Contract for a factory of one communicator type: it registers its parameter loaders, builds a
 * communicator for a given driver and reports the communicator class.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.params.ParamLoadersRegistry;

public interface PduCommunicatorFactory<T extends PduCommunicator> {

   void registerParamLoaders(ParamLoadersRegistry paramLoaders);

   T createCommunicator(PduDriver driver) throws FetchletException;

   Class<T> getCommunicatorClass();

}
