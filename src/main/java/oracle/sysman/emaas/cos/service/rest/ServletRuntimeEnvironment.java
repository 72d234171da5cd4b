/*
 * Builds the servlet-hosted runtime environment: the constructor makes itself the singleton
 * implementation resolver and calls RuntimeEnvironment.init with itself, so NamedWorkerPools
 * resolves to pools from WlsQueuedWorkManager. cleanup destroys the base environment first, then
 * shuts that work manager down.
 */
package oracle.sysman.emaas.cos.service.rest;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.NamedWorkerPools;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkerPool;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.Singleton;
import oracle.sysman.emaas.cos.service.step.common.executor.workers.WlsQueuedWorkManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;

class ServletRuntimeEnvironment extends RuntimeEnvironment implements Singleton.ImplementationResolver {
	
	private static final Logger LOG = LogManager.getLogger(ServletRuntimeEnvironment.class);
	
	ServletRuntimeEnvironment(PropertiesSource ps, ApplicationContext appCtx, String[] propFiles) {
		super(ps,appCtx,propFiles);
		singletonResolver = this;
		RuntimeEnvironment.init(this,true);
	}
	
	void cleanup()
	{
		super.destroy();
		
		WlsQueuedWorkManager.instance().shutdown(true);
	}
	
	@Override
	public <T> Class<? extends T> getImplementationClass(Class<T> singletonClass)
	{
		LOG.debug("Getting implementation class for singleton {}",singletonClass);
		
		// Only NamedWorkerPools is mapped to another class; every other singleton class gets null.
		return NamedWorkerPools.class.equals(singletonClass) ? (Class<? extends T>)ServerWorkerPools.class : null;
	}
	
	private static class ServerWorkerPools extends NamedWorkerPools
	{
		@Override
		protected WorkerPool create(String name)
		{
			WorkerPool pool = WlsQueuedWorkManager.instance().create(name);
			// When the work manager yields no pool for this name, the base NamedWorkerPools
			// implementation creates it instead.
			if ( pool == null )
				pool = super.create(name);
			
			return pool;
		}
	}
}
