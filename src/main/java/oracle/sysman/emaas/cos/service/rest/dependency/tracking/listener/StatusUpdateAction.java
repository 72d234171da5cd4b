/*
 * Named action that returns a string list and a suspend-on-failure flag.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener;

import java.util.List;

public interface StatusUpdateAction extends Action
{
    List<String> execute();

    boolean suspendDaemonIfActionFails();
}
