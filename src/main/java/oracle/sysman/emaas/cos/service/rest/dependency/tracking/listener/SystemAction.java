package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener;

import java.util.List;

/**
 * An interface to perform any action based on System configuration
 */
public interface SystemAction extends Action
{
    /**
     * Returns a list of strings produced by the action.
     */
    List<String> execute();
}
