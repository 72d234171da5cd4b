/*
 * Request to delete a tenant's schedules, giving the tenant id and a UTC creation time.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;

public interface DeleteTenantSchedules extends RequestContext, SliceContext {
    Date getCreationTimeUTC() ;

    String getTenantId() ;
}
