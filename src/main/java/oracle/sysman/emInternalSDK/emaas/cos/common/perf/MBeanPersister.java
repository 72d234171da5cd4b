/*
 * Forwards the start and end of each metric to the ServiceMetricsMXBeanImpl registered for that
 * metric's service, so the bean can track operations by component and operation name. Beans are
 * looked up by the component's name, or by NOSERVICE when there is no component. Metrics whose
 * service has no registered bean, or that have no operation, are skipped. The end call passes the
 * duration and delay that PerfMetric computed when its end time was set. persist does nothing.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.perf;

import java.util.HashMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.metric.ServiceMetricsMXBeanImpl;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Perf writer implementation that updates service mbean(s) with perf metric data
 */
public class MBeanPersister implements PerfMetricWriter.Persister {
	private static final Logger LOG = LogManager.getLogger(MBeanPersister.class);
	
	//One MBean per COS service within this JVM, keyed by service name.
	private static final HashMap<String,ServiceMetricsMXBeanImpl> serviceMBeans = new HashMap<String,ServiceMetricsMXBeanImpl>();
	
	//package-private constructor
	MBeanPersister() {}
	
	/**
	 * Returns the shared static map itself, so callers see registrations and can change them
	 * directly.
	 */
	public static HashMap<String,ServiceMetricsMXBeanImpl> getServiceMBeans() {
		return serviceMBeans;
	}
	
	/**
	 * Falls back to NOCOMPONENT when the component string is empty, the same label DMSPersister
	 * uses.
	 */
	String getComponentName(PerfMetric met){
		String componentName = CosUtils.toString(met.getComponent());
		if (componentName.isEmpty()) {
			componentName="NOCOMPONENT";
		}
		return componentName;
	}
	
	String getServiceName(PerfMetric met){
		if (met.getComponent() == null)
			return "NOSERVICE";
		return met.getComponent().getName();
	}	
	
	//register an MBean for this COS service in this JVM.
	//Services without a registered MBean get no perf-stats.
	public static void registerServiceMBean(String serviceName, ServiceMetricsMXBeanImpl serviceMBean) {
		// A second registration under the same name replaces the first bean.
		serviceMBeans.put(serviceName, serviceMBean);
	}

	@Override
	public void start(PerfMetric met) {
		String componentName = getComponentName(met);
		String serviceName = getServiceName(met);
		
		ServiceMetricsMXBeanImpl serviceMBean = serviceMBeans.get(serviceName); 
		if (serviceMBean != null && met.getOperation() != null) {
			String operation = met.getOperation().toString();
			serviceMBean.markStartOfOperation(componentName, operation, 
					met.getOperDetails1());
		}

	}

	@Override
	public void end(PerfMetric met) {
		String componentName = getComponentName(met);
		String serviceName = getServiceName(met);

		ServiceMetricsMXBeanImpl serviceMBean = serviceMBeans.get(serviceName);
		if (serviceMBean != null && met.getOperation() != null) {
			String operation = met.getOperation().toString();
			// By this point PerfMetricWriter.endMetric has already set the end time, so duration
			// and delay are final.
			serviceMBean.markEndOfOperation(componentName, operation, met.getOperDetails1(), met.getDuration(), met.getDelay());
		}

	}

	@Override
	public void persist(PerfMetric met) {
	}

}
