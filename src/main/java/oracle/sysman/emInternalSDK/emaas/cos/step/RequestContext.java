package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * An interface representing the context details of the client/request.
 */
public interface RequestContext
{
	/** Returns the identifier of the current context currently associated with the request
	 * 
	 * @return the identifier of the current context
	 */
	String getContextId();
}
