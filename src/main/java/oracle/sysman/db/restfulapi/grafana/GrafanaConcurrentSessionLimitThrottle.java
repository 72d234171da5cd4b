/*
 * Throttles concurrent Grafana requests by reusing ThrottleCounterFilter's counting unchanged: the
 * pre-check and post-check both delegate to the parent, so whatever the parent does before and
 * after a request stays paired. Only the way a rejection is reported is replaced, turning it into
 * a Grafana-style error that aborts the request.
 */
package oracle.sysman.db.restfulapi.grafana;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxConcurrentAccess;
import oracle.sysman.db.restfulapi.throttle.ThrottleCounterFilter;

/**
 * 5001 is one above GrafanaPerUserMaxRequestThrottle's 5000, so under JAX-RS priority ordering of
 * request filters the per-user rate check comes first.
 */
@Priority(5001)
public class GrafanaConcurrentSessionLimitThrottle extends ThrottleCounterFilter {

    public GrafanaConcurrentSessionLimitThrottle(MaxConcurrentAccess annotation) {
        super(annotation);
    }

    @Override
    public void doPrecheckAction(ContainerRequestContext containerContext) {
        super.doPrecheckAction(containerContext);
    }

    @Override
    public void doPostcheckAction(ContainerRequestContext containerContext) {
        super.doPostcheckAction(containerContext);
    }

    @Override
    protected void exceptionResponse(ContainerRequestContext context, String message, Throwable e, Response.Status status) {
        // status and e are ignored; the body comes from GrafanaController with only the message
        // and a new Target whose fields are all null.
        Response response = GrafanaController.sendGrafanaErrorMessage(message, new Target());
        context.abortWith(response);
    }
}
