/*
 * Adds a work result sink to a context-based processor factory: configure() builds the sink from
 * the properties source and stores it, and getDestination() returns it, so the destination is null
 * until configure has run. Subclasses can change the property key the sink is read from by
 * overriding getDestinationPropertyKey.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.NewInstanceConfigurator;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesConfigurable;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;

/** Implementations based on underlying work result sink destination. */
public abstract class ConfigurableProcessorFactoryWithSink<SourceType, ResultType, DestinationType> extends ContextBasedProcessorFactory<SourceType, ResultType> implements PropertiesConfigurable {
	/**
	 * One configurator instance is shared by every factory of this type.
	 */
	protected static final NewInstanceConfigurator INST_CONFIGURATOR = new NewInstanceConfigurator();
	
	public static final String WORK_DESTINATION="workDestination";
	
	private WorkResultSink<DestinationType> resultSink; 
	@Override
	public void configure(PropertiesSource propertiesSource) {
		resultSink = getResultSink(propertiesSource);
	}
	
	/** Create a the result sink from properties */
	protected WorkResultSink<DestinationType> getResultSink(PropertiesSource propSrc) {
		return INST_CONFIGURATOR.getInstance(propSrc, getDestinationPropertyKey(), null);
	}
	public WorkResultSink<DestinationType> getDestination() {
		return resultSink;
	}	
	
	protected String getDestinationPropertyKey() {
		return WORK_DESTINATION;
	}
}
