/*
 * Changes Log4j 2 logger levels at runtime, reports them, and ties them to the "logging" conf type
 * of ConfigMgr. The singleton's constructor registers that conf type, applies any stored
 * logger-to-level properties, then observes the conf type so that added or changed properties set
 * levels too. updateLoggingConfig checks the level, sets it on the root or a named logger, stamps
 * the time in loggerUpdateEpochMap and can persist it back to ConfigMgr. The read methods take
 * levels from the current LoggerContext, using the stamped time or, for loggers never changed
 * here, the manager's construction time.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.config.ConfigMgr;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.LoggerConfig;

public class LoggingConfigManager implements ConfigMgr.PropertyChangeObserver {
	public static final String VERSION = "v1";
	public static final String LOGGING_PATH = "_logging";
	public static final String LOGCONFIG_REL = "log/configuration";
	
	private static Logger LOGGER = LogManager.getLogger(LoggingConfigManager.class.getName());
	private static LoggingConfigManager instance = null;
	/**
	 * Construction time, reported for any logger that has no entry in loggerUpdateEpochMap.
	 */
	private long lastUpdatedEpoch = System.currentTimeMillis();
	/**
	 * Names are compared after upper-casing, so "debug" is accepted as DEBUG.
	 */
	private final Set<String> supportedLevels = new HashSet<>(Arrays.asList("WARN","DEBUG","INFO","ERROR","FATAL","OFF","ALL","TRACE"));
	/**
	 * Logger name to the millisecond time of its last update; the root logger is keyed by the
	 * empty string.
	 */
	public final Map<String, Long> loggerUpdateEpochMap = new ConcurrentHashMap<>();
	
	// Runtime config related members
	private static final String LOGGING_CONFIG = "logging";
	/**
	 * Stays null when ConfigMgr has no instance; then nothing is loaded or observed, and
	 * persisting a change throws.
	 */
	private ConfigMgr cm = null;
	
	private LoggingConfigManager() {
		//register for runtime config system, a singleton
		cm = ConfigMgr.getInstance();
		if (cm != null)
		{
			cm.addConfType(LOGGING_CONFIG);
			
			//read the current set of runtime configs if any, at bootup
			Properties logConfigs = cm.getProperties(LOGGING_CONFIG);
			
			// A missing or empty property set leaves the Log4j levels as configured.
			if (logConfigs != null && !logConfigs.isEmpty())
				initLogConfigs(logConfigs);

			//register for any runtime changes to logging configs
			cm.registerPropertyChangeObserver(LOGGING_CONFIG, this);
		}
	}
	
	/**
	 * Lazy singleton, synchronized so that only one instance is built and registers as an
	 * observer.
	 */
	public static synchronized LoggingConfigManager getInstance() {
		if(instance == null){
			instance = new LoggingConfigManager();
		}
		return instance;
	}

	private void initLogConfigs(Properties logConfigs)
    {
        // Keys are logger names and values are level names; a bad entry is logged and the
        // remaining entries are still applied.
        for (Entry<Object, Object> entry : logConfigs.entrySet())
        {
            try
            {
	            // A non-String key or value throws ClassCastException, which is caught for this
	            // entry alone.
	            String loggerName = (String) entry.getKey();
	            String level = (String) entry.getValue();

				setLogLevel(loggerName, level);			
            } catch (Exception e)
            {
                LOGGER.error("Unable to initialize initial logging levels from runtime configs" + e.getMessage());
            }
        }
    }

	private void setLogLevel(String loggerName, String level)
		throws Exception
	{
		ServiceLoggingConfig slc = new ServiceLoggingConfig(); 
		slc.setLoggerName(loggerName);
		slc.setLevel(level);
		slc.setLastUpdatedEpoch(System.currentTimeMillis());
		
		// False, because the level came from ConfigMgr and writing it back would only store the
		// same value again.
		updateLoggingConfig(slc, false);
	}
	
	public ServiceLoggingConfig updateLoggingConfig(ServiceLoggingConfig config) throws Exception{
		return updateLoggingConfig(config, false);
	}
	
	public ServiceLoggingConfig updateLoggingConfig(ServiceLoggingConfig config, boolean persistChange) throws Exception{
		// A null level throws NullPointerException here; "verbose" is rejected with an Exception
		// listing the allowed names, while "info" passes as INFO.
		if (!supportedLevels.contains(config.getLevel().toUpperCase()))
			throw new Exception(config.getLevel().toUpperCase() + " is not a valid logging level. Please use '"+supportedLevels.toString()+"'");
		
		LoggerContext ctx =   (org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false);
		// An empty logger name means the root logger; a null name throws NullPointerException.
		if(config.getLoggerName().equals("")){
			// The root level is changed on its LoggerConfig, and updateLoggers() is needed for
			// existing loggers to pick it up.
			LoggerConfig loggerConfig = ctx.getConfiguration().getLoggerConfig(LogManager.ROOT_LOGGER_NAME);
			Level oldLevel = loggerConfig.getLevel();
			loggerConfig.setLevel(Level.getLevel(config.getLevel().toUpperCase()));
			ctx.updateLoggers();
			LOGGER.info("Updated ROOT logger level from {} to {}.",oldLevel,config.getLevel());
		}else{
			org.apache.logging.log4j.core.Logger lrg = ctx.getLogger(config.getLoggerName());
			Level oldLevel = lrg.getLevel();
			lrg.setLevel(Level.getLevel(config.getLevel().toUpperCase()));
			LOGGER.info("Updated log level from {} to {}.",oldLevel,config.getLevel());
		}
		
		// The returned object carries only the level and the new time, not the logger name.
		ServiceLoggingConfig loggingConfig = new ServiceLoggingConfig();
		loggingConfig.setLevel(config.getLevel().toString());
		long epoch = System.currentTimeMillis();
		loggingConfig.setLastUpdatedEpoch(epoch);
		loggerUpdateEpochMap.put(config.getLoggerName(), epoch);
		//persist the change in the runtime config system
		if(persistChange)
		{
			// By this point the level has already been applied, so only the persisting step fails.
			if (cm == null)
				throw new RuntimeException ("Unable to persist logging level change");
			// Stored upper-cased under the logger name, so the observer callbacks later see the
			// same key.
			cm.setPropertyValue(LOGGING_CONFIG, config.getLoggerName(), config.getLevel().toUpperCase());
		}
		
		return loggingConfig;
	}
	
	public ServiceLoggingConfig getLoggingConfig(String loggerName){
		LoggerContext ctx =   (org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false);
		Collection<org.apache.logging.log4j.core.Logger> log4jLoggers = ctx.getLoggers();
		ServiceLoggingConfig config = null;
		for(org.apache.logging.log4j.core.Logger lg: log4jLoggers){
			// Names match case-insensitively; if several loggers match, the last one wins, and
			// null is returned when none matches.
			if(lg.getName().equalsIgnoreCase(loggerName)){
				config = new ServiceLoggingConfig();
				config.setLevel(lg.getLevel().toString());
				config.setLoggerName(loggerName);
				//Set last updated epoch
				if(loggerUpdateEpochMap.containsKey(lg.getName())){
					config.setLastUpdatedEpoch(loggerUpdateEpochMap.get(lg.getName()));
				}else{
				config.setLastUpdatedEpoch(lastUpdatedEpoch);
				}
			}
		}
		
		return config;
	}
	
	public List<ServiceLoggingConfig> getLoggingConfigs(){
		List<ServiceLoggingConfig> loggingConfigs = new ArrayList<ServiceLoggingConfig>();
		LoggerContext ctx =   (org.apache.logging.log4j.core.LoggerContext) LogManager.getContext(false);
		Collection<org.apache.logging.log4j.core.Logger> log4jLoggers = ctx.getLoggers();
		for(org.apache.logging.log4j.core.Logger lg: log4jLoggers){
			ServiceLoggingConfig config = new ServiceLoggingConfig();
			config.setLevel(lg.getLevel().toString());
			config.setLoggerName(lg.getName());
			
			//Set last updated epoch
			if(loggerUpdateEpochMap.containsKey(lg.getName())){
				config.setLastUpdatedEpoch(loggerUpdateEpochMap.get(lg.getName()));
			}else{
			config.setLastUpdatedEpoch(lastUpdatedEpoch);
			}
			loggingConfigs.add(config);
		}
		// The root is appended when the context lists no root logger; its time is not set, so it
		// reports 0.
		if(!log4jLoggers.contains(ctx.getLogger(LogManager.ROOT_LOGGER_NAME))){
			ServiceLoggingConfig config = new ServiceLoggingConfig();
			config.setLevel(LogManager.getRootLogger().getLevel().toString());
			config.setLoggerName(LogManager.getRootLogger().getName());
			loggingConfigs.add(config);
		}
		return loggingConfigs;
	}
	
	@Override
	public void notifyPropertyAdded(String property, String newValue)
    {
        try
        {
			// Additions and changes from ConfigMgr apply the new level without persisting it; a
			// bad value is only logged.
			setLogLevel(property, newValue);
        } catch (Exception e)
        {
            LOGGER.warn("In RuntimeConfigs, exception in notifyPropertyAdded: " + e.getMessage(), e);
        }
	}

	@Override
    public void notifyPropertyChanged(String property, String oldValue, String newValue)
    {
        try
        {
			setLogLevel(property, newValue);
        } catch (Exception e)
        {
            LOGGER.warn("In RuntimeConfigs, exception in notifyPropertyChanged: " + e.getMessage(), e);
        }
    }

	/**
	 * Removing the property leaves the logger at its current level.
	 */
	@Override
    public void notifyPropertyRemoved(String property)
    {
		//Not implemented
	}	
}
