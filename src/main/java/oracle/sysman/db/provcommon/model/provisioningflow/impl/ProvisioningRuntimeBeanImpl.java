/*
 * Wraps a single provisioning procedure, either an editable configuration or a running execution
 * depending on the constructor, and gives name-based access to its variables as strings, string
 * lists or nested config data, along with each variable's lock state. Most reads and writes check
 * whether procedureConfiguration is set and otherwise use the execution data, so that field's
 * null-ness decides the data source for the bean's whole life. A side map holds arbitrary custom
 * attributes. Variable zones from the procedure's UI metadata are indexed by name once, at
 * construction, so clearZoneData can reset every variable in a zone in one call.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ListAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.StringAndLock;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.ui.UIMetadata;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProvisioningRuntimeBeanImpl
   implements ProvisioningRuntimeBean
{
   /**
    * Set only by the first constructor; when it stays null, variable lookups and writes go to
    * procedureExecution instead.
    */
   private ProcedureConfiguration procedureConfiguration = null;
   private ProcedureExecution procedureExecution = null;
   private Map<String, Object> customAttributeMap = null;
   private static final Logger m_logger = Logger.getLogger(ProvisioningRuntimeBeanImpl.class);
   /**
    * Zone name to zone, built once in the constructor; it stays null when the procedure has no UI
    * metadata or no zones, and clearZoneData then throws for every id.
    */
   private Map<String, VariableZone> m_zoneMap = null;
   private ProvisioningFlowAccessControl m_accessControl;
   private Procedure m_procedure = null;

   /**
    * The procedure is read from the configuration here, so a null configuration fails at once with
    * a NullPointerException.
    */
   public ProvisioningRuntimeBeanImpl(final ProcedureConfiguration procedureConfiguration, final ProvisioningFlowAccessControl accessControl)
   {
      this.procedureConfiguration = procedureConfiguration;
      this.m_accessControl = accessControl;
      this.m_procedure = procedureConfiguration.getProcedure();
      initializeCustomMap();
      initializeZone(procedureConfiguration.getProcedure());
   }

   public ProvisioningRuntimeBeanImpl(final ProcedureExecution procedureExecution, final ProvisioningFlowAccessControl accessControl)
   {
      this.procedureExecution = procedureExecution;
      this.m_accessControl = accessControl;
      this.m_procedure = procedureExecution.getProcedure();
      initializeCustomMap();
      initializeZone(procedureExecution.getProcedure());
   }
   
   private void initializeZone(Procedure proc)
   {
      m_zoneMap = fetchVariableZones(proc);
   }

   private void initializeCustomMap()
   {
      this.customAttributeMap = new HashMap<String, Object>();

   }

   @Override
   public Object getCustomAttribute(final String fieldName)
   {
      return customAttributeMap.get(fieldName);
   }

   @Override
   public void addCustomAttribute(final String fieldName, final Object value)
   {
      this.customAttributeMap.put(fieldName, value);
   }

   @Override
   public Set<String> getCustomAttributeKeySet()
   {
      return this.customAttributeMap.keySet();
   }

   /**
    * Reads only the configuration data, so a bean built from an execution returns null for every
    * name; a missing, empty-valued or non-scalar variable also gives null rather than an
    * exception.
    */
   @Override
   public String getStringValue(final String fieldName)
      throws ProcedureVariableNotFoundException
   {
      if (this.procedureConfiguration != null)
      {
         return getVariableValueAsString(this.procedureConfiguration.getConfigData(), fieldName);
      }
      
      return null;
   }
   
   /**
    * A null or empty string yields null with no lock lookup, so callers cannot tell an empty value
    * from a missing or non-scalar variable.
    */
   @Override
   public StringAndLock getStringValueAndLockStatus(final String fieldName)
      throws ProcedureVariableNotFoundException
   {
      StringAndLock sAndL = null;
   
      String strValue = getStringValue(fieldName);
      if (strValue != null && !strValue.isEmpty())
      {
         boolean lock = isVariableLocked(fieldName);
         sAndL = new StringAndLock(strValue, lock);
      }
      
      return sAndL;

   }
   
   /**
    * Unlike the string variant, a missing variable throws from getListValue; an empty list comes
    * back as null, so the result is null then too.
    */
   @Override
   public ListAndLock getListValueAndLockStatus(final String fieldName)
      throws ProcedureVariableNotFoundException
   {
      ListAndLock sAndL = null;
   
      List<String> stringList = getListValue(fieldName);
      if (stringList != null)
      {
         boolean lock = isVariableLocked(fieldName);
         sAndL = new ListAndLock(stringList, lock);
      }
      
      return sAndL;

   }
   
   /**
    * Writes go to the configuration when present, otherwise to the execution data; the variable is
    * silently left alone if it is absent or not scalar.
    */
   @Override
   public void setStringValue(final String fieldName, final String value, boolean lock)
      throws LockedVariableException, ProcedureVariableNotFoundException
   {
      if (this.procedureConfiguration != null)
      {
         setStringValueToDPVariable(this.procedureConfiguration.getConfigData(), fieldName, value, lock);
      }
      else
      {
         setStringValueToDPVariable(this.procedureExecution.getExecutionData(), fieldName, value, lock);
      }
   }

   /**
    * The unchecked cast assumes the variable holds a list of scalars, and each element's value is
    * cast to String; a list-valued variable with no entries returns null, not an empty list.
    */
   @SuppressWarnings("unchecked")
   @Override
   public List<String> getListValue(final String fieldName)
      throws ProcedureVariableNotFoundException
   {
      Variable<?> var = checkIfVariableIsPresent(fieldName);

      ListValue<ScalarValue> listenerList = (ListValue<ScalarValue>) var.getValue();
      List<ScalarValue> scalarValueList = listenerList.getValues();
      List<String> stringValueList = null;

      if ( scalarValueList != null && scalarValueList.size() > 0)
      {
         stringValueList = new ArrayList<String>(scalarValueList.size());

         for (ScalarValue scalarValue : scalarValueList)
         {
            stringValueList.add((String)scalarValue.getActualValue());
         }
      }
      return stringValueList;

   }

   /**
    * Every null check falls through quietly: a null data object, name, variable or value, or a
    * non-scalar value, leaves everything unchanged and throws nothing.
    */
   private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) 
      throws LockedVariableException, ProcedureVariableNotFoundException
   {
      if (null != configData && null != variableName)
      {
         Variable v = configData.getVar(variableName);
         if (null != v)
         {
            if (null != v.getValue())
            {
               if (v.getValue() instanceof ScalarValue)
               {
                  ScalarValue scalarVal = (ScalarValue) v.getValue();
                  if (null != scalarVal)
                  {
                     // Unlocking before the write and then locking or unlocking by the flag means
                     // the final lock state is exactly what the caller asked for, whatever it was
                     // before.
                     v.unlock();
                     scalarVal.setActualValue(value);
                     if (lock)
                     {
                        v.lock();
                     }
                     else
                     {
                        v.unlock();   
                     }
                  }                  
               }
            }            
         } 
      }     
   }   
   
   /**
    * The connection is needed only to get the factory that creates the new list and scalar value
    * objects; the whole list value is replaced, not merged.
    */
   @SuppressWarnings("unchecked")
   @Override
   public void setListValue(final String fieldName, final List<String> listItems, boolean lock, final Connection conn)
   		throws LockedVariableException, ProcedureVariableNotFoundException, SQLException
   {
	   Variable var = null;

	   // A null or closed connection throws SQLException before the variable is even looked up.
	   if( conn != null && !conn.isClosed())
	   {
		   var = checkIfVariableIsPresent(fieldName);

		   //Creating the ListValue from the given items
		   ProcedureManagerFactory procManagerFactory = ProcedureManagerFactory.instance(conn);

		   ListValue<ScalarValue> property = procManagerFactory.getConfigurationManager().createListValue();
		   for (String item : listItems)
		   {
			  ScalarValue scalarVal = procManagerFactory.getConfigurationManager().createScalarValue();
			  scalarVal.setActualValue(item);
			  property.add(scalarVal);
		   }
		   // Because of this unlock, a false lock flag leaves the variable unlocked even if it was
		   // locked before the call.
		   var.unlock();
		   var.setValue(property);

		   if(lock){
			   var.lock();
		   }
	   }
	   else
	   {
		   throw new SQLException("Connection is either closed or null");
	   }
   }

  
   /**
    * Lenient lookup: a null data object or name, a missing variable, a null value or a non-scalar
    * value all return null instead of throwing.
    */
   public String getVariableValueAsString(ConfigData configData,  String variableName) 
      throws ProcedureVariableNotFoundException
   {
      String retValue = null;
      if (null != configData && null != variableName)
      {
         Variable v = configData.getVar(variableName);
         if (null != v)
         {
            if (null != v.getValue())
            {
               if (v.getValue() instanceof ScalarValue)
               {
                  ScalarValue scalarVal = (ScalarValue) v.getValue();
                  if (null != scalarVal)
                  {
                     retValue = scalarVal.getActualValue();
                  }
               }
            }            
         }
      }         
      return retValue;      
   }

   /**
    * A null name returns false without a lookup; any other name that is not in the active data
    * source throws through checkIfVariableIsPresent.
    */
   @Override
   public boolean isVariableLocked(String variableName) throws ProcedureVariableNotFoundException
   {
      boolean lock = false;
      if (null != variableName)
      {
         Variable<?> dpVar = checkIfVariableIsPresent(variableName);
         if (null != dpVar)
         {
            lock = dpVar.isLocked();
         }
      }
      return lock;
   }
   
   
   /**
    * Same lenient scalar lookup as the ConfigData overload but over execution data; here the name
    * is passed to getVar without a null check.
    */
   public String getVariableValueAsString(ExecutionData execData, String sVarName)
		      throws ProcedureVariableNotFoundException
   {
	   if (null != execData)
	   {
	      Variable v = execData.getVar(sVarName);
	      if (null != v)
	      {
	         if (null != v.getValue())
	         {
	            if(v.getValue() instanceof ScalarValue)
	            {
	            	return ((ScalarValue)v.getValue()).getActualValue(); 
	            }
	         }
	      }
	   }
	   return null;
   }

   
   /**
    * Resolves the name against whichever data source is active; for a name such as dbName the
    * message reads: The variable 'dbName' is not present in the procedure (MessageFormat turns the
    * doubled quotes into single ones).
    */
   private Variable<?> checkIfVariableIsPresent(String variableName) throws ProcedureVariableNotFoundException
   {
	   Variable<?> var = null;

	   if (this.procedureConfiguration == null)
	   {		   
		   var = this.procedureExecution.getExecutionData().getVar(variableName);
	   }
	   else
	   {
		   var = this.procedureConfiguration.getConfigData().getVar(variableName);
	   }

	   if (var == null)
	   {
		   throw new ProcedureVariableNotFoundException(MessageFormat
				   .format("The variable ''{0}'' is not present in the procedure.", variableName));
	   }
	   return var;
   }

	/**
	 * Each zone variable is reset through setStringValue, so it writes to the active data source;
	 * a variable that is not scalar is skipped silently, and an unknown zone id throws.
	 */
	@Override
	public void clearZoneData(String zoneId) throws LockedVariableException,
			ProcedureVariableNotFoundException
	{
		VariableZone zone = m_zoneMap != null ? m_zoneMap.get(zoneId) : null;
		if (zone != null)
		{
			// Clear each variable in the zone and leave it unlocked.
			for (VariableDef varDef : zone.getVariables())
			{
				this.setStringValue(varDef.getName(), "", false);
			}
		}
		else
		{
			throw new ProcedureVariableNotFoundException("Zone '" + zoneId
					+ "' not preset in the given procedure.");
		}

	}
	
	/**
	 * Returns null rather than an empty map when there are no zones; if two zones share a name,
	 * the later one in the list replaces the earlier.
	 */
	private Map<String, VariableZone> fetchVariableZones(Procedure proc)
	{
		Map<String, VariableZone> variableZones = null;
		if (proc != null && proc.getUIMetadata() != null)
		{
			UIMetadata uiMetadata = proc.getUIMetadata();
			m_logger.fine("UI metadata is: " + uiMetadata);
			if (uiMetadata != null)
			{
				List<VariableZone> varZoneList = uiMetadata.getVariableZones();
				m_logger.fine("List<VariableZone> variableZones is: " + varZoneList);
				if (varZoneList != null && varZoneList.size() > 0)
				{
					variableZones = new HashMap<String, VariableZone>();
					for (VariableZone zone : varZoneList)
					{
						variableZones.put(zone.getName(), zone);
					}
				}
			}
		}

		return variableZones;
	}

	@Override
	public ProvisioningFlowAccessControl getFlowAccessControl() {
		return this.m_accessControl;
	}

	@Override
	public Procedure getProcedure() {
		return m_procedure;
	}

	/**
	 * Only a configuration carries the instance name; on an execution-backed bean this does
	 * nothing.
	 */
	@Override
	public void setProcedureInstanceName(String instanceName)
	{
		if(this.procedureConfiguration != null)
		{
			this.procedureConfiguration.setName(instanceName);
		}
	}

	/**
	 * Returns null for an execution-backed bean.
	 */
	@Override
	public String getProcedureInstanceName()
	{
		if(this.procedureConfiguration != null)
		{
			return this.procedureConfiguration.getName();
		}
		return null;
	}

	/**
	 * The cast is unchecked, so nothing verifies here that the variable really holds ConfigData; a
	 * wrong type shows up only later, where the value is used.
	 */
	@Override
	public void setConfigData(String varName, ConfigData configData)
			throws LockedVariableException, ProcedureVariableNotFoundException
	{
		Variable<ConfigData> configDataVar = null;
		
		if (this.procedureConfiguration != null)
		{
			configDataVar = (Variable<ConfigData>) this.procedureConfiguration.getConfigData().getVar(varName);	
		}
		else
		{
			configDataVar = (Variable<ConfigData>) this.procedureExecution.getExecutionData().getVar(varName);
		}
		
		
		if (configDataVar != null)
		{
			configDataVar.setValue(configData);
		}
		else
		{
			throw new ProcedureVariableNotFoundException("Unable to find the variable : "+ varName);
		}
		
	}

	/**
	 * A found variable whose value is null returns null; only a missing variable throws.
	 */
	@Override
	public ConfigData getConfigData(String varName)
			throws ProcedureVariableNotFoundException
	{
		ConfigData configData = null;
		Variable<ConfigData> configDataVar = null;
		
		if (this.procedureConfiguration != null)
		{
			configDataVar = (Variable<ConfigData>) this.procedureConfiguration.getConfigData().getVar(varName);	
		}
		else
		{
			configDataVar = (Variable<ConfigData>) this.procedureExecution.getExecutionData().getVar(varName);
		}
	
		if(configDataVar != null)
		{
			configData = configDataVar.getValue();
			return configData;
		}
		else 
		{
			throw new ProcedureVariableNotFoundException("Unable to find the variable : "+ varName);
		} 
	}

	@Override
	public ProcedureConfiguration getProcedureConfiguration()
	{
		return this.procedureConfiguration;
	}
}
