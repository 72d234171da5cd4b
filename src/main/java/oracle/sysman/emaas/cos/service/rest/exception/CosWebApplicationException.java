/*
 * Builds JAX-RS exceptions that carry their error text as a plain-text response body. Each
 * constructor except the one taking a ready Response builds its own Response typed TEXT_PLAIN.
 * Most constructors default to 400 Bad Request, and some take an explicit status. The Throwable
 * and ServiceException forms send 503 when the service error code is SERVICE_NOT_AVAILABLE.
 * Constructors that take an enum code use that code's message as the body text.
 */
package oracle.sysman.emaas.cos.service.rest.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;

/**
 * Web application exception that answers with a plain-text error response
 * 
 */
public class CosWebApplicationException
    extends WebApplicationException
{
    private static final long serialVersionUID = 7766228790473192973L;

    public CosWebApplicationException(CosWebApplicationExceptionCode exceptionCode)
    {
        this(exceptionCode.getErrorMessage());
    }

    public CosWebApplicationException(String detailedMessage)
    {
        // Without an explicit status the response is always 400, with the given text as the body.
        super(Response.status(Status.BAD_REQUEST).entity(detailedMessage).type(MediaType.TEXT_PLAIN).build());
    }

    public CosWebApplicationException(Status status, String detailedMessage)
    {
        super(Response.status(status).entity(detailedMessage).type(MediaType.TEXT_PLAIN).build());
    }

    public CosWebApplicationException(CosWebApplicationExceptionCode cosWebApplicationExceptionCode, String detailedMessage)
    {
        // The body joins the code text and the detail with a colon, e.g. "Error in argument. Not
        // valid:id".
        this(cosWebApplicationExceptionCode.getErrorMessage() + ":" + detailedMessage);
    }

    public CosWebApplicationException(Throwable th)
    {
        // The parameter's static type is Throwable, so this resolves to the (String, Throwable)
        // constructor, not the ServiceException overload.
        this(th.getMessage(), th);
    }

    public CosWebApplicationException(int status, String detailedMessage)
    {
        super(Response.status(status).entity(detailedMessage).type(MediaType.TEXT_PLAIN).build());
    }

    public CosWebApplicationException(Response response)
    {
        super(response);
    }

    public CosWebApplicationException(String string, Throwable th)
    {
        // The status is 503 only when the cause is a ServiceException whose code is
        // SERVICE_NOT_AVAILABLE, otherwise 400. The throwable is also passed to the superclass as
        // the cause.
        super(
            th,
            Response
                .status(th instanceof ServiceException
                        && ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(((ServiceException) th).getExceptionCode()) ? Response.Status.SERVICE_UNAVAILABLE
                        : Response.Status.BAD_REQUEST).entity(string).type(MediaType.TEXT_PLAIN).build());
    }

    public CosWebApplicationException(String string, ServiceException th)
    {
        // Uses the same 503/400 mapping as the constructor above, but reads the code directly
        // because the parameter is already typed as ServiceException.
        super(
            Response
                .status(ServiceErrorCode.SERVICE_NOT_AVAILABLE.equals(th.getExceptionCode()) ? Response.Status.SERVICE_UNAVAILABLE
                        : Response.Status.BAD_REQUEST).entity(string).type(MediaType.TEXT_PLAIN).build());
    }
}
