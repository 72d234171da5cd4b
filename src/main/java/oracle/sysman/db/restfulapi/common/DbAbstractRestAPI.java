/*
 * Base for the database REST resources, into which JAX-RS injects the URI, servlet request and
 * servlet context. setContext prepares each request: it takes the client locale from the request,
 * stores connection, locale, EM user and request in the thread-local DbContext, and then calls the
 * subclass's initializeManager. removeContext clears that state, and exceptionResponse turns a
 * failure into a JSON error response.
 */
package oracle.sysman.db.restfulapi.common;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

public abstract class DbAbstractRestAPI
{
  private static final Logger logger = Logger.getLogger(DbAbstractRestAPI.class);

  @Context
  protected UriInfo uriInfo;

  protected Locale locale;

  protected ObjectMapper oMapper;

  @Context
  protected HttpServletRequest servletRequest;

  @Context
  protected ServletContext servletContext;

  /**
   * Static, so every resource instance shares this one provider when writing error responses.
   */
  public static SimpleFilterProvider filterProvider = new SimpleFilterProvider();

  public DbAbstractRestAPI()
  {
      // If this throws, only a warning is logged and construction still completes, so locale or
      // oMapper may stay null.
      try
      {
       locale  =  EMExecutionContext.getExecutionContext().getLocale();
       oMapper = new ObjectMapper();
      }
      catch(Exception ex)
      {
        logger.warning("Error occurred while creating " + ex);
      }
  }

  public void setContext() throws Exception
  {
   try
   {
    // The client locale is stored first, so the locale read back next and passed to DbContext is
    // the request's locale.
    EMExecutionContext.getExecutionContext().setLocale( NLSUtil.getClientLocale(servletRequest));
    locale  =  EMExecutionContext.getExecutionContext().getLocale();
    DbContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
        EMExecutionContext.getExecutionContext().getLocale(),
        EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);
    logger.info("EM User is "+EMExecutionContext.getExecutionContext().getEMUser());
    // Called last so the subclass sees the context already in place. A failure in any of these
    // steps is rethrown wrapped in a new Exception.
    initializeManager();
   }
   catch(Exception ex)
   {
    logger.warning("Error occured while setting context" + ex);
    throw new Exception(ex);
   }
  }

  /**
   * Initialize the Manager. Needs to be implemented by sub-class.
   * @exception Exception
   */
  public abstract void initializeManager() throws Exception;

  public void removeContext()
  {
     DbContext.removeContext();
  }

  protected Response exceptionResponse(String message, Exception e) {

    try
    {
       // The message and the localized exception text, joined by CRLF, are written as one
       // pretty-printed JSON string and returned with status 400.
       String msg = oMapper.filteredWriter(filterProvider)
            .withDefaultPrettyPrinter().writeValueAsString(message + "\r\n" + e.getLocalizedMessage());
        return Response.status(Response.Status.BAD_REQUEST).entity(msg).type("application/json").build();
    }
    catch(Exception e1)
    {
      // If serialization fails, the plain localized text is returned with status 500.
      logger.severe(message,e);
      return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
    }

  }

}
