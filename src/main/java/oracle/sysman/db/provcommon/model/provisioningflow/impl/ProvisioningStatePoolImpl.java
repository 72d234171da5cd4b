/*
 * Keeps provisioning states in memory in a HashMap keyed by each state's id. Adding, fetching and
 * removing all reject a null or empty id, or a null state, with InvalidProvisioningStateException.
 * Removal also throws when nothing was stored under the id, while a plain get returns null for it.
 * The map is not synchronized, and adding a state whose id is already present replaces the earlier
 * entry.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.impl;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningStatePool;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;

public class ProvisioningStatePoolImpl implements ProvisioningStatePool
{
   private Map<String, ProvisioningState> statePoolMap = null;
   public ProvisioningStatePoolImpl()
   {
      this.statePoolMap = new HashMap<String, ProvisioningState>();
   }
   /**
    * checkState already throws when the remove finds nothing, so the null check that follows never
    * triggers and a returned state is never null.
    */
   @Override
   public ProvisioningState removeProvisioningState(final String stateId) throws InvalidProvisioningStateException
   {
      ProvisioningState state = null;
      checkStateId(stateId);
      state = statePoolMap.remove(stateId);
      checkState(state, stateId);
      if (state == null)
      {
         throw new InvalidProvisioningStateException(MessageFormat.format("No state object with id ''{0}'' was found.", stateId));
      }

      return state;
   }

   /**
    * The state's id is not validated: a state with a null or empty id finds nothing and fails with
    * "Provisioning state is null." because checkState picks that message for such ids.
    */
   @Override
   public ProvisioningState removeProvisioningState(final ProvisioningState provisioningState) throws InvalidProvisioningStateException
   {
      ProvisioningState state = null;
      checkState(provisioningState, null);
      state = statePoolMap.remove(provisioningState.getStateId());
      checkState(state, provisioningState.getStateId());
      return state;
   }

   /**
    * Unlike removal, an unknown id returns null instead of throwing.
    */
   @Override
   public ProvisioningState getProvisioningState(final String stateId) throws InvalidProvisioningStateException
   {
      ProvisioningState state = null;
      checkStateId(stateId);
      state = statePoolMap.get(stateId);
      return state;
   }

   @Override
   public void addProvisioningState(final ProvisioningState state) throws InvalidProvisioningStateException
   {
      // The state is checked before its id is read so that a null state gives the pool's own
      // exception rather than a NullPointerException.
      checkState(state, null);
      checkStateId(state.getStateId());
      statePoolMap.put(state.getStateId(), state);
   }
   private void checkStateId(final String stateId) throws InvalidProvisioningStateException
   {
      if (stateId == null || stateId.isEmpty())
      {
         throw new InvalidProvisioningStateException("Provisioning state ID is null or empty.");
      }
   }
   /**
    * Passing a null or empty stateId selects the generic null-state message; any other id selects
    * the not-found message naming that id.
    */
   private void checkState(final ProvisioningState state, final String stateId) throws InvalidProvisioningStateException
   {
      if (state == null)
      {
         final String errMsg = ((stateId == null || stateId.isEmpty())) ? "Provisioning state is null."
                                                                       : MessageFormat.format("No state object with id ''{0}'' was found.", stateId);
         throw new InvalidProvisioningStateException(errMsg);
      }
   }
}
