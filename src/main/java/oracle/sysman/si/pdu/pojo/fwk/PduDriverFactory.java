/*
 * Creates a driver from the request environment and a per-class object store, and returns
 * protocol-id matchers and communicator factories looked up by class.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public interface PduDriverFactory {

   PduDriver createDriver(Properties requestEnv,
      ObjectByClassStorage<Object> pduObjects) throws FetchletException;

   <T> ProtocolIdMatcher<T> getProtocolIdMatcher(Class<T> clazz);

   <T extends PduCommunicatorFactory> T getCommunicatorFactory(Class<T> clazz);
}
