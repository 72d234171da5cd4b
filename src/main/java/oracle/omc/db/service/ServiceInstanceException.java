/*
 * Wraps a service failure and derives a failover recommendation from its cause: when the cause is
 * a Jersey UniformInterfaceException, the failed HTTP response decides the recommendation, and any
 * other cause, including none, gives NO_IDEA.
 */
package oracle.omc.db.service;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService;

public class ServiceInstanceException extends ServiceException {

	
	public ServiceInstanceException(String message) {
        super(message);
    }

    public ServiceInstanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceInstanceException(Throwable cause) {
        super(cause);
    }
    
    public LookupService.FailoverRecommendation getFailoverRecommendation() {
    	Throwable t = getCause();
    	if (t != null  && t instanceof UniformInterfaceException) {
    		UniformInterfaceException ue = (UniformInterfaceException)t;
    		ClientResponse r= ue.getResponse();
    		// The lookup client judges the HTTP response held by the exception, not the exception
    		// itself.
    		return LookupManager.getInstance().getLookupClient().getFailoverRecommendation(r);
    	} else {
    		return LookupService.FailoverRecommendation.NO_IDEA;
    	}
    }
}
