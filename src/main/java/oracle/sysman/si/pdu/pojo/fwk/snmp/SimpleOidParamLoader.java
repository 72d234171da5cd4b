/*
 * Loads one parameter by reading a single fixed OID over SNMP and converting the value with the
 * supplied converter. The factory class is only stored and reported back. The context argument is
 * not consulted, and loading is declared possible for any factory and driver.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.PduCommunicatorFactory;
import oracle.sysman.si.pdu.pojo.fwk.PduDriver;
import oracle.sysman.si.pdu.pojo.fwk.TypeConvertor;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamLoader;

public class SimpleOidParamLoader<T, F extends PduCommunicatorFactory<PduSnmpCommunicator>> implements PduParamLoader<T,PduSnmpCommunicator, F>
{
    private final Class<F> communicatorFactoryClass;
    private final String oid;
    private final TypeConvertor<T, CollectionValue> convertor;


    public SimpleOidParamLoader(String oid, Class<F> communicatorFactoryClass, TypeConvertor<T, CollectionValue> convertor)
    {
        this.communicatorFactoryClass = communicatorFactoryClass;
        this.oid = oid;
        this.convertor = convertor;
    }



    @Override
    public T getParamValue(PduSnmpCommunicator communicator, ModulePhaseNumber context) throws FetchletException
    {
        // Goes through sendRequestFor, so a reply without exactly one row and one column throws
        // FetchletException, and the converter's result may be null.
        return communicator.getSnmpExec().sendRequestFor(oid, convertor);
    }


    @Override
    public Class<F> getCommunicatorFactoryClass()
    {
        return communicatorFactoryClass;
    }

    @Override
    public boolean isPossibleToLoad(F communicatorFactory, PduDriver driver)
    {
        return true;
    }
}
