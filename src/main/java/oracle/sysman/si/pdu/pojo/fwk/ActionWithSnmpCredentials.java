/*
 * Runs an action chosen by the runtime class of an SNMP credentials object. Callers first register
 * one action for each credentials class. performAction then looks up the exact class and runs that
 * action with a request-scoped object and the agent host address.
 */
package oracle.sysman.si.pdu.pojo.fwk;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpCredentials;

public interface ActionWithSnmpCredentials<T extends SnmpCredentials, C extends RequestScoped> {

   void doAction(C obj, T credentials, String agentHostIpAddress)
      throws FetchletException;

   class SnmpCredentialActionsRegistry {
      /**
       * The map is keyed by exact class, so an object of a subclass of a registered credentials
       * class finds no action.
       */
      private final Map<Class<?>, ActionWithSnmpCredentials<?, ?>> registry =
         new HashMap<Class<?>, ActionWithSnmpCredentials<?, ?>>();

      public <T extends SnmpCredentials> void registerAction(
         Class<T> credentialsClass, ActionWithSnmpCredentials<T , ?> action) {
         registry.put(credentialsClass, action);
      }

      public void performAction(RequestScoped obj,
         SnmpCredentials credentials, String agentHostIpAddress)
               throws FetchletException {
         // If the credentials are null, or no action is registered for their class, performAction
         // does nothing and does not throw.
         if (credentials != null) {
            ActionWithSnmpCredentials actionWithSnmpCredentials =
               registry.get(credentials.getClass());
            if (actionWithSnmpCredentials != null) {
               actionWithSnmpCredentials.doAction(obj, credentials,
                  agentHostIpAddress);
            }
         }
      }
   }
}
