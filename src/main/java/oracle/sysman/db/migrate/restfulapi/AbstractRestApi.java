/*
 * Base class for the JAX-RS migration resources: it holds the request objects the container
 * injects, a Jackson mapper that leaves out null fields, and the repository connection. A resource
 * method calls setContext first. That stores the execution context's connection, locale, EM user
 * and request in DbContext, then fills m_repConn through initializeManager. The method calls
 * removeContext when it is done. The two exceptionResponse overloads turn an error into a 400 JSON
 * body, or into a plain 500 if that body cannot be written.
 */
package oracle.sysman.db.migrate.restfulapi;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.dbprov.dbprofile.DbContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

public abstract class AbstractRestApi

{
	private static final Logger logger = Logger.getLogger(AbstractRestApi.class);
	@Context
	protected UriInfo uriInfo;
	protected Locale locale;
	protected ObjectMapper oMapper;
	@Context
	protected HttpServletRequest servletRequest;
	@Context
	protected ServletContext servletContext;
	/**
	 * One provider is shared by every instance and subclass, and each filteredWriter call in these
	 * resources passes it, so a filter added here affects all their responses.
	 */
	public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();
	
	// Connection to the repository
	protected Connection m_repConn = null;

	public AbstractRestApi()
	{
		// The mapper is built only after the locale lookup succeeds. An exception here is only
		// logged, not rethrown, so oMapper can stay null.
		try
		{
			this.locale = EMExecutionContext.getExecutionContext().getLocale();
			oMapper = new ObjectMapper();
			oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
		}
		catch (Exception ex)
		{
			logger.warning("Error occurred while creating " + ex);
		}
	}

	public void setContext() throws Exception
	{
		try
		{
			//set DB context in a thread local
			DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext()
							.getEMUser(),servletRequest);
			logger.info("EM User is "+ EMExecutionContext.getExecutionContext().getEMUser());
			// This runs after DbContext is set, so an override can rely on it. Any failure in
			// either step is wrapped in a new Exception and rethrown.
			initializeManager();
		}
		catch (Exception ex)
		{
			logger.warning("Error occured while setting context" + ex);
			throw new Exception(ex);
		}
	}

	public void initializeManager() throws Exception
	{
		m_repConn = (Connection) EMExecutionContext.getExecutionContext().getConnection();
	}

	public void removeContext()
	{
		DbContext.removeContext();
	}

	protected Response exceptionResponse(String message, Exception e)
	{
		// Return error message
		try
		{
			// The two texts become one quoted JSON string, e.g. "Upload failed\r\nno such file",
			// pretty-printed.
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message+"\r\n"+e.getLocalizedMessage());
			return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
		}
		catch (Exception e1)
		{
			logger.severe(message,e);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
		}
	}

	protected Response exceptionResponse(Object message)
	{
		// Return error message
		try
		{
			// Callers here pass a List<String>, which is written as a JSON array such as ["Error
			// while ..."].
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(message);
			return Response.status(Response.Status.BAD_REQUEST).entity(msg).type(MediaType.APPLICATION_JSON).build();
		}
		catch (Exception e1)
		{
			logger.severe(e1.getLocalizedMessage(), e1);
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e1.getLocalizedMessage()).build();
		}
	}
}
