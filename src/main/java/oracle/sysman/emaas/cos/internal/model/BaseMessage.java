/*
 * A message that combines the user, request and retry context views with the UTC time it was
 * created; MessagePerfUtil reads its tenant and user ids.
 */
package oracle.sysman.emaas.cos.internal.model;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.RetryContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.UserContext;

public interface BaseMessage extends UserContext, RequestContext, RetryContext {

	Date getCreationTimeUTC();

}
