/*
 * Base for the original-MIB parameter loaders: it binds them to
 * OriginalMibSnmpCommunicatorFactory, leaving getParamValue to subclasses.
 */
package oracle.sysman.si.pdu.pojo.impl.snmp.origmib;

import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpCommunicator;

public abstract class AbstractOriginalMibParamLoader<T>
        implements PduParamLoader<T, PduSnmpCommunicator, OriginalMibSnmpCommunicatorFactory> {
    @Override
    public boolean isPossibleToLoad(OriginalMibSnmpCommunicatorFactory communicatorFactory, PduDriver driver) {
        // Accepts every factory and driver without inspecting either.
        return true;
    }

    @Override
    public Class<OriginalMibSnmpCommunicatorFactory> getCommunicatorFactoryClass() {
        return OriginalMibSnmpCommunicatorFactory.class;
    }
}
