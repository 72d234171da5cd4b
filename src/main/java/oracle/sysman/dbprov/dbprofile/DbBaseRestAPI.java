/*
 * Base for REST resources in this package. The constructor captures the execution context's locale
 * and creates a JSON mapper. setContext binds the per-thread DbContext and then calls the
 * subclass's initializeManager, and removeContext clears that binding.
 */
package oracle.sysman.dbprov.dbprofile;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

public abstract class DbBaseRestAPI {

	private static final Logger logger = Logger.getLogger(DbBaseRestAPI.class);

	/**
	 * These fields are filled by JAX-RS injection after construction, so the constructor cannot
	 * use servletRequest.
	 */
	@Context
	protected UriInfo uriInfo;
	protected Locale locale;
	protected ObjectMapper oMapper;

	@Context
	protected HttpServletRequest servletRequest;

	/**
	 * Shared by every instance and every thread, since it is public and static.
	 */
	public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

	public DbBaseRestAPI() {
		super();
		// A failure here is only logged, so locale and oMapper may stay null.
		try {
			locale = EMExecutionContext.getExecutionContext().getLocale();
			oMapper = new ObjectMapper();
		} catch (Exception ex) {
			logger.warning("Error occurred while getting  " + ex);
		}
	}

	/**
	 * The context is bound before initializeManager runs, so a subclass can read DbContext inside
	 * it. Any failure is logged and rethrown wrapped in a new Exception.
	 */
	public void setContext() throws Exception {
		try {
			DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);
			initializeManager();
		} catch (Exception ex) {
			logger.warning("Error occured while setting context" + ex);
			throw new Exception(ex);
		}

	}

	public abstract void initializeManager() throws Exception;

	/**
	 * Must run on the thread that called setContext, because the binding is thread-local.
	 */
	public void removeContext() {
		DbContext.removeContext();
	}

}
