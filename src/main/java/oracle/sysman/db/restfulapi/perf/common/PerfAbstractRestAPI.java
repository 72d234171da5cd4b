package oracle.sysman.db.restfulapi.perf.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriBuilder;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.exception.ServiceUnavailableException;
import oracle.sysman.db.restfulapi.perf.common.pojo.PerfError;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Base for the performance REST resources: opens the repository connection and maps results and
 * exceptions to JSON responses with the right HTTP status.
 */
public abstract class PerfAbstractRestAPI extends DbAbstractRestAPI
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(PerfAbstractRestAPI.class);
  /**
   * Shared by every request; built once at class load so all responses use the same date format
   * and null handling.
   */
  protected static final ObjectMapper m_mapper = getObjectMapper();

  // Database connection to the repository
  protected Connection m_repConn = null;
  /**
   * Loaded per request from the caller's locale in initializeManager; buildErrorResponse uses it
   * for the generic 500 message, so it must be set first.
   */
  protected ResourceBundle m_rb = null;


  @Override
  public void initializeManager()
    throws Exception
  {
    // The bundle is loaded before the connection is requested because the failure path below needs
    // it for the 503 message.
    m_rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    try
    {
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException e)
    {
      // A SQL failure here becomes a 503 ServiceUnavailableException rather than a 500, so callers
      // see the repository as temporarily unavailable.
      s_log.error("Error while initializing connection to repository: " + e.getMessage(), e);
      throw new ServiceUnavailableException("ServiceUnavailable",
                                            m_rb.getString("SERVICE_UNAVAILABLE_ERROR"));
    }
  }


  /***********************************************************************************************
   *
   * Build a HTTP success response with 200 return code.
   *
   * @param object      The data that is being returned in the response
   * @param startTime   The time (in milliseconds) the request processing started
   * @return            A JAX-RS response
   */
  protected Response buildSuccessResponse(Object object, long startTime) throws IOException
  {
    return buildSuccessResponse(object, startTime, null);
  }


  /***********************************************************************************************
   *
   * Build a HTTP success response with 201 return code. The HTTP location header of the new
   * resource will also be set if the id is not null.
   * If id is null, the HTTP response code 200 is returned
   *
   * @param object      The data that is being returned in the response
   * @param startTime   The time (in milliseconds) the request processing started
   * @param id          The asset path (http location header) of the newly created resource
   *
   * @return            A JAX-RS response
   */
  protected Response buildSuccessResponse(Object object,
                                          long startTime,
                                          String id) throws IOException
  {
    Response.ResponseBuilder response;

    // A non-null id means a resource was created: 201 with a Location header built by appending
    // the id to the request's absolute path.
    if (id != null)
    {
      // A newly resource is being created. HTTP response code 201 is returned. Also set the HTTP
      // location header
      UriBuilder uriBuilder = uriInfo.getAbsolutePathBuilder();
      uriBuilder.path(id);

      response = Response.created(uriBuilder.build());
    }
    else
      response = Response.ok();

    response.header("Content-type", "application/json");
    // Elapsed milliseconds since startTime, measured just before serialization, so time spent
    // writing the JSON below is not included.
    response.header("X-PROCESSING-TIME", System.currentTimeMillis() - startTime);
    // Serialized here rather than left to the JAX-RS provider, so the mapper's UTC date format and
    // NON_NULL rule always apply.
    response.entity(m_mapper.writer().withDefaultPrettyPrinter().writeValueAsString(object));

    return response.build();
  }


  /***********************************************************************************************
   *
   * Build a HTTP error response with appropriate message. Write the error message to the log file.
   *
   * @param e        The exception
   * @param errorMsg The error message
   * @param args     The arguments of the HTTP request (to help with debugging)
   *
   * @return              A JAX-RS response
   */
  protected Response buildErrorResponse(Exception e,
                                        String errorMsg,
                                        String... args)
  {
    String errorCode = null;
    String errorMessage = e.getMessage();
    Response.Status httpStatusCode;
    // Fully qualified to avoid clashing with java.lang.IllegalArgumentException, which would fall
    // through to a 500 instead of a 400.
    if (e instanceof oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException)
    {
      errorCode       = ((oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException) e).getCode();
      httpStatusCode  = Response.Status.BAD_REQUEST;
    }
    else if (e instanceof NotFoundException)
    {
      errorCode       = ((NotFoundException) e).getCode();
      httpStatusCode  = Response.Status.NOT_FOUND;
    }
    else if (e instanceof NotAuthenticatedException)
    {
      errorCode       = ((NotAuthenticatedException) e).getCode();
      httpStatusCode  = Response.Status.UNAUTHORIZED;
    }
    else if (e instanceof ForbiddenException)
    {
      errorCode       = ((ForbiddenException) e).getCode();
      httpStatusCode  = Response.Status.FORBIDDEN;
    }
    else if (e instanceof ConflictException)
    {
      errorCode       = ((ConflictException) e).getCode();
      httpStatusCode  = Response.Status.CONFLICT;
    }
    else if (e instanceof ServiceUnavailableException)
    {
      errorCode       = ((ServiceUnavailableException) e).getCode();
      httpStatusCode  = Response.Status.SERVICE_UNAVAILABLE;
    }
    else
    {
      // Unrecognized exceptions get a generic localized message so their own text is not returned
      // to the client.
      errorCode       = "InternalServerError";
      httpStatusCode  = Response.Status.INTERNAL_SERVER_ERROR;
      errorMessage    = m_rb.getString("INTERNAL_SERVER_ERROR");
    }

    // Collect the identifiers (only use in debugging)
    StringBuilder argList = new StringBuilder(500);
    // Arguments are joined with commas, for example "a","b" gives "a,b"; with no arguments the log
    // shows "none".
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        if (i > 0)
          argList.append(",");

        argList.append(args[i]);
      }
    }

    // The stack trace is logged only for 500 errors; the mapped 4xx/503 cases log just the message
    // line.
    s_log.error(MessageFormat.format("{0}: httpStatusCode:{1}, args:{2}",
                                     errorMsg,
                                     httpStatusCode.getStatusCode(),
                                     argList.length() > 0 ?
                                       argList.toString() : "none"),
                httpStatusCode == Response.Status.INTERNAL_SERVER_ERROR ? e : null);

    return Response.status(httpStatusCode).
                    type(MediaType.APPLICATION_JSON).
                    entity(new PerfError(errorCode, errorMessage)).
                    build();
  }



  /***********************************************************************************************
   *
   * Initializes and returns a Jackson ObjectMapper instance. Date/timestamps use the
   * UTC timezone and the ISO 8601 format.
   *
   */
  private static ObjectMapper getObjectMapper()
  {
    ObjectMapper mapper = new ObjectMapper();

    // Locale.US keeps the digits and format stable whatever the server locale is; the literal 'Z'
    // is only correct because the time zone is set to UTC just below.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    mapper.setDateFormat(df);
    // Null fields are left out of the JSON instead of being written as null.
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    return mapper;
  }
}
