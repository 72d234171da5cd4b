/*
 * Limits how many requests each Grafana user may make per time interval, running
 * TimeLimitThrottleFilter's pre-check as it is. The user is identified by the value of the
 * grafana_session cookie, so each distinct cookie value is counted as its own user. Nothing runs
 * after the request, and a rejection becomes a Grafana-formatted error that aborts the request.
 */
package oracle.sysman.db.restfulapi.grafana;

import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.metric.Target;
import oracle.sysman.db.restfulapi.throttle.MaxUserRequestPerTimeInterval;
import oracle.sysman.db.restfulapi.throttle.TimeLimitThrottleFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * 5000 is one below the concurrent-session throttle's 5001, which puts this rate check ahead of it
 * in priority order.
 */
@Priority(5000)
public class GrafanaPerUserMaxRequestThrottle extends TimeLimitThrottleFilter{
    private static final LoggerWrapper s_log = LoggerWrapper
            .getInstance("em.Grafana");

    public GrafanaPerUserMaxRequestThrottle(MaxUserRequestPerTimeInterval annotation) {
        super(annotation);
    }

    @Override
    public void doPrecheckAction(ContainerRequestContext containerContext) {
        super.doPrecheckAction(containerContext);
    }

    @Override
    public void doPostcheckAction(ContainerRequestContext containerContext) {
        // Overrides the parent's post-check with no action, unlike the concurrent-session
        // throttle, which delegates to its parent here.
        return;
    }

    @Override
    protected void exceptionResponse(ContainerRequestContext context, String message, Throwable e, Response.Status status) {
        // Same reporting as the concurrent throttle: status and e are unused, and the error
        // carries only the message and an empty Target.
        Response response = GrafanaController.sendGrafanaErrorMessage(message, new Target());
        context.abortWith(response);
    }

    /**
     * Uses the value of the grafana session cookie as user-identifier.
     */
    @Override
    protected String getUserId(ContainerRequestContext containerReqContext)
            throws Exception {
        Map<String, Cookie> cookiesMap = containerReqContext.getCookies();
        String cookieValue = null;
        if (cookiesMap != null) {
		/* Returns grafana session cookie */
            Cookie grafanaSessionCookie = cookiesMap
                    .get("grafana_session");
            if (grafanaSessionCookie != null) {
                cookieValue = grafanaSessionCookie.getValue();
            }
        }
        // A null cookie map, an absent cookie and an empty value all end here with the same
        // exception; its text tells the Grafana data-source configuration to whitelist the cookie.
        if (cookieValue == null || cookieValue.isEmpty()) {
            throw new Exception("Required cookie 'grafana_session' is missing. "
                    + "This can be set in the WhiteListed Cookies text-box on "
                    + "the configure Data Source page.");
        }
        return cookieValue;
    }
}
