package oracle.sysman.db.datasubsetdefs.applicationModule.common;

import oracle.jbo.ApplicationModule;

/**
 * Client interface of the data subset definitions application module (DataSubsetDefsAMImpl).
 */
public interface DataSubsetDefsAM extends ApplicationModule
{
}
