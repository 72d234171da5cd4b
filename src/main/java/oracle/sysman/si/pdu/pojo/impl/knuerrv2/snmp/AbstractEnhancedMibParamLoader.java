/*
 * Base for SNMP loaders on the enhanced MIB: it ties each loader to
 * EnhancedMibSnmpCommunicatorFactory and reports every parameter as loadable without any device
 * check, leaving only getParamValue to subclasses.
 */
package oracle.sysman.si.pdu.pojo.impl.knuerrv2.snmp;

import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpCommunicator;

public abstract class AbstractEnhancedMibParamLoader<T> implements
    PduParamLoader<T, PduSnmpCommunicator, EnhancedMibSnmpCommunicatorFactory> {

  @Override
  public Class<EnhancedMibSnmpCommunicatorFactory> getCommunicatorFactoryClass() {
    return EnhancedMibSnmpCommunicatorFactory.class;
  }

  @Override
  public boolean isPossibleToLoad(final EnhancedMibSnmpCommunicatorFactory communicatorFactory,
        final PduDriver driver) {
    return true;
  }

}
