/*
 * Contract for a request-scoped driver. Parameters are fetched by a typed PduParamId, optionally
 * for a given module or phase, and the PduParamId fixes the return type so callers need no cast.
 * The driver also exposes its factory and protocol identifiers looked up by class. It offers SNMP
 * setup operations, and its check methods report problems by throwing FetchletException.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.params.ModulePhaseNumber;
import oracle.sysman.si.pdu.pojo.fwk.params.PduParamId;
import oracle.sysman.si.pdu.pojo.fwk.snmp.PduSnmpExec;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;

public interface PduDriver extends RequestScoped {

   int getFirstModuleNumber();

   <T> T getParam(PduParamId<T> param) throws FetchletException;

   <T> T getParam(PduParamId<T> param, ModulePhaseNumber onModulePhase)
      throws FetchletException;

   /**
    * Unlike getParam, this declares no exception, so callers can test whether a parameter can be
    * loaded and skip it if not.
    */
   boolean isPossibleToLoad(PduParamId<?> param);

   PduDriverFactory getDriverFactory();

   <T> T getProtocolId(Class<T> clazz);

   boolean configureAndEnableSnmp(PduSnmpExec snmpExec,
      String hostIpAddressForTrapConfiguration) throws FetchletException;

   void checkSnmpCredentialsValidForSetup(SnmpCredentials credentials)
      throws FetchletException;

   void checkSnmpAccessTableNotFull(SnmpCredentials credentials,
      String hostIpAddressForTrapConfiguration) throws FetchletException;

   void checkTrapHostsSetupTableNotFull(SnmpCredentials credentials,
      String thisHostIpAddress) throws FetchletException;

   void checkCredentialsAndParams() throws FetchletException;
}
