package oracle.sysman.db.rac.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

/**
 * Client interface of the cluster database home page's application module
 * (data control "RACDatabaseAMDataControl").
 */
public interface RACDatabaseAM extends ApplicationModule
{
}
