/*
 * Holds process-wide switches that choose how SQL executors run: direct ORDS invocation, direct
 * ADWC invocation, async mode and the fast ATP path. One instance is created when the class loads,
 * and it fills itself from RuntimeEnvironment properties. Setters can change values at runtime,
 * and reload() re-reads the properties, overwriting any value that was set by hand.
 */
package oracle.omc.db.sql;

import oracle.omc.db.util.RuntimeEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Configuration for sql executor related.
 */
public class SqlExecutorConfig 
{
    public static final String PROP_ORDS_DIRECT_INVOCATION = "sqlExecutor.ords.direct.invocation";
    public static final String PROP_ADWC_DIRECT_INVOCATION = "sqlExecutor.adwc.direct.invocation";
    public static final String PROP_MODE_ASYNC = "sqlExecutor.mode.async";
    public static final String PROP_ATP_FAST_ENABLED = "sqlExecutor.atp.fast.enabled";
    
    private static final Logger LOGGER = LogManager.getLogger(SqlExecutorConfig.class); 
    /**
     * Created eagerly when the class is initialised, so the runtime properties are first read
     * then, not on first use.
     */
    private static final SqlExecutorConfig config = new SqlExecutorConfig();
    private boolean ordsDirectInvocation = false;
    private boolean adwcDirectInvocation = false;
    private boolean atpFastEnabled = false;
    private boolean async = false;
    
    private SqlExecutorConfig()
    {
        initFromRuntimeConfig();
    }
    
    /**
     * Thread safe singleton.
     * @return the config instance
     */
    public static SqlExecutorConfig getInstance()
    {
        return config;
    }
    
    public boolean isAtpFastEnabled()
    {
        return atpFastEnabled;
    }
    public void setAtpFastEnabled(boolean atpFastEnabled)
    {
        this.atpFastEnabled = atpFastEnabled;
    }
    
    public boolean isOrdsDirectInvocation()
    {
        return ordsDirectInvocation;
    }
    public void setOrdsDirectInvocation(boolean ordsDirectInvocation)
    {
        this.ordsDirectInvocation = ordsDirectInvocation;
    }
    public boolean isAdwcDirectInvocation()
    {
        return adwcDirectInvocation;
    }
    public void setAdwcDirectInvocation(boolean adwcDirectInvocation)
    {
        this.adwcDirectInvocation = adwcDirectInvocation;
    }
    public boolean isAsync()
    {
        return async;
    }
    public void setAsync(boolean async)
    {
        this.async = async;
    }
    
    /**
     * Reloads the configuration from the runtime properties.
     */
    protected void reload()
    {
        initFromRuntimeConfig();
    }
    
    private void initFromRuntimeConfig()
    {
        RuntimeEnvironment env = RuntimeEnvironment.getInstance();
        // Boolean.valueOf is true only for "true", ignoring case, so any other text turns a switch
        // off. Direct ORDS is the only switch that defaults to on when its property is absent.
        setOrdsDirectInvocation(Boolean.valueOf(env.getValue(PROP_ORDS_DIRECT_INVOCATION, Boolean.toString(true))));
        setAdwcDirectInvocation(Boolean.valueOf(env.getValue(PROP_ADWC_DIRECT_INVOCATION, Boolean.toString(false))));
        setAsync(Boolean.valueOf(env.getValue(PROP_MODE_ASYNC, Boolean.toString(false)))); 
        setAtpFastEnabled(Boolean.valueOf(env.getValue(PROP_ATP_FAST_ENABLED, Boolean.toString(false)))); 
        
        // The ATP fast flag is set above but is not included in this log line.
        LOGGER.info("sqlExecutor config from runtime props, direct ords: {}, direct adwc: {}, async: {}", ordsDirectInvocation, adwcDirectInvocation, async);
    }
}
