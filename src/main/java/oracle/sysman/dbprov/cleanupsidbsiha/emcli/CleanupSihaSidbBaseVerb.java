/*
 * Holds helpers shared by the cleanup verbs. They read a string property from provisioning
 * application metadata, filter a procedure's public scalar and list variables, write a string into
 * a configuration variable, and build a default instance name. getDefaultInstanceName combines
 * getNameWithoutTimestamp, which caps prefix plus user at 44 characters, with a minute-level
 * timestamp. The class has no fields, so no state is kept between calls.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

public abstract class CleanupSihaSidbBaseVerb
{

    
    /**
     * This method fetches String type property
     * 
     * @param conn
     * @param propPrefix
     * @param suffix
     * @return
     * @throws Exception
     */
    protected String getStringProperty(Connection conn, String propPrefix, String suffix) throws Exception
    {
        String propertyValue = null;
        try
        {
            // Each call queries the repository again. SQLException and missing-metadata errors are
            // rethrown as plain Exceptions with fixed messages that do not carry the original
            // cause.
            ProvAppMetadataHandlerManager mgr = ProvAppAdapterFactory.instance(conn).getMetadataManager();
            ProvAppMetadataDetails details = mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
            ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");
            // The property name joins prefix and suffix with an underscore; for example, DB and
            // HOME look up DB_HOME under application DBPROV, PROFILE_BUILDER, version 12.1.0.4.0.
            String propName = propPrefix + "_" + suffix;
            ProvAppMetadataProperty prop = props.getProperty(propName);
            try
            {
                propertyValue = prop.getPropertyValueAsString();
            }
            catch (ProvAppIllegalDataFormatException e)
            {
                // A value that cannot be read as a string is reported as a missing handler for
                // that property name.
                throw new Exception("No handler found for '" + propName + "' in the repository.\n");
            }
        }
        catch (SQLException e)
        {
            throw new Exception("Exception occured while fetching Metadata manager instance. " + e.getMessage());
        }
        catch (ProvAppMetadataNotFoundException e)
        {
            throw new Exception("No metadata available for the given data mode.");
        }
        return propertyValue;
    }

    protected boolean isScalar(VariableDef vardef) {
        boolean retval = false;
        // Type names are matched exactly, including case.
        if(vardef.getTypeName().equals("scalar")) {
            retval = true;
        }
        return retval;
    }

    protected boolean isList(VariableDef vardef) {
        boolean retval = false;
        if(vardef.getTypeName().equals("list")) {
            retval = true;
        }
        return retval;
    }

    public Map<String, VariableDef> getPublicVariableMap(ProcedureConfiguration profileConfiguration) 
    {       
        Map<String, VariableDef> configPropMap = new HashMap<String, VariableDef>();        
        List<VariableDef> vardefs = profileConfiguration.getProcedure().getVariableDefs();
        
        for(VariableDef varDef :vardefs)
        {
            // Only public variables of type scalar or list are kept, keyed by name; a later
            // definition with the same name replaces an earlier one.
            if(varDef.isPublic() && (isScalar(varDef) || isList(varDef))) 
            {
                configPropMap.put(varDef.getName(), varDef);
            }
        }
        
      
        return configPropMap;
            
    }
    
    public void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
    {
        // Returns without changing anything when the configuration, the name, the variable or its
        // value is null.
        if (null == configData || null ==  variableName)
        {
            return;
        }
        Variable dpVar = configData.getVar(variableName);
        
        if (null == dpVar || null == dpVar.getValue())
        {
            return; 
        }
        // The value is cast to ScalarValue, so a variable holding any other value type throws
        // ClassCastException here.
        ScalarValue scalarVal = (ScalarValue)dpVar.getValue();
        if (null == scalarVal)
        {
            return; 
        }
        // The variable is unlocked before the write. Afterwards it is locked only when lock is
        // true; otherwise it is left unlocked even if it was locked before.
        dpVar.unlock();
        scalarVal.setActualValue(value);
        if(lock)
        {
            dpVar.lock();
        }
        else
        {
            dpVar.unlock();
        }
    }
    
    
    /**
     * Builds an instance name from the prefix, the current EM user and a timestamp.
     * @param prefix
     * @return
     */
    public String getDefaultInstanceName(String prefix)
    {
        if (null == prefix)
          prefix = "";
        // The English locale keeps the AM/PM marker in English. The pattern gives month, day,
        // year, a 24-hour hour, minute and the marker, joined by underscores.
        String pattern = "MM_dd_yyyy_HH_mm_aaa";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // The user comes from the current EM execution context, not from any field of the verb.
        String defaultInstanceName = getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());

        return defaultInstanceName + "_" + format.format(new Date()).toString();
    }

    public String getNameWithoutTimestamp(String prefix, String emUser)
    {
        String defaultNameWithoutTimestamp = prefix + "_" + emUser;
        // Names over 44 characters are shortened. Only the part that is too long is trimmed, by
        // the excess, unless both parts are long.
        if (defaultNameWithoutTimestamp.length() > 44)
        {
            int diff = defaultNameWithoutTimestamp.length() - 44;
            // When both are long, the prefix keeps 33 characters and the user 10, so the result is
            // exactly 33 + 1 + 10 = 44 characters.
            if (prefix.length() > 33 && emUser.length() > 10)
                defaultNameWithoutTimestamp = prefix.substring(0, 33) + "_" + emUser.substring(0, 10);
            else if (prefix.length() > 33)
            {
                // Example: a 40-character prefix and an 8-character user give 49 characters, an
                // excess of 5. The prefix keeps 35 characters, so the result is 44.
                int max_possible_length = prefix.length() - diff;
                defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
            }
            else if (emUser.length() > 10)
            {
                // Here the prefix is at most 33 characters, so trimming the user by the excess
                // always leaves it at least 10 characters.
                int max_possible_length = emUser.length() - diff;
                defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
            }
        }
        return defaultNameWithoutTimestamp;
    }
}
