package oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Event controller configuration interface 
 */
public interface HubControllerConfig {
    
    /**
     * Activates the controller instance  
     * @return Controller instance
     * @throws ServiceException when activation error occurs
     */
    MessageEventsController activate() throws ServiceException;
    
}
