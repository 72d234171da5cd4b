/*
 * Models a resource template as named IntAttribute and StringAttribute objects for placement,
 * timing, restart and failure settings, plus start and stop Dependency lists and optional
 * user-defined attributes. A template is either built empty by the no-argument constructor, which
 * gives each standard attribute its attribute name, or copied from another template, where the
 * source's name becomes the new template's type. Both constructors end with init. The String
 * setters mostly update the existing attribute object in place, and the viewable getters turn
 * attributes and dependency lists into display text taken from the subclass's ResourceBundle.
 * getAttributeByName finds standard attributes by reflecting on their getters and falls back to
 * the user-defined lists, while clone copies each public attribute field, dependency and
 * user-defined attribute.
 */
package oracle.sysman.has;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.util.HASUtil;

public abstract class ResourceTemplate extends CRSEntity
{
   /**
    * The template's own name. Both constructors leave it null, and the copy constructor of another
    * template stores it as that template's type.
    */
   public String                    name;
   public String                    type;                         //name of the type this is created from
   public String                    baseType;                     // base type of this
   public StringAttribute           cardinality;
   public StringAttribute           placement;
   public String                    description;
   public String                    serverCategory;
   public StringAttribute           serverPools; //server pools name on which the resource can run
   public StringAttribute           hostingMembers;               //host names on which the resource can run
   public String                    owner;                        //owner
   public String                    acl;
   public IntAttribute              degree;
   public IntAttribute              enabled;
   public IntAttribute              activePlacement;

   /**
    * Unlike the Dependency lists, these two attributes exist before any constructor body runs,
    * because they are created here as field initializers. init then names them and clears their
    * mandatory and read-only flags. They drive isRequiredForDependencyTab and are the last two
    * entries of getAttributeList.
    */
   public StringAttribute           startDependency      = new StringAttribute();

   public StringAttribute           stopDependency       = new StringAttribute();

   /**
    * The parsed dependencies. They stay null until they are set, copied from a source template, or
    * first added through addDependency, which creates a Vector. getDependenciesOfType filters them
    * by their type string.
    */
   public List<Dependency>          startDependencies;
   public List<Dependency>          stopDependencies;
   public IntAttribute              checkInterval;

   public IntAttribute              restartAttempts;

   public IntAttribute              startTimeout;

   public IntAttribute              stopTimeout;

   public IntAttribute              startConcurrency;

   public IntAttribute              stopConcurrency;

   public StringAttribute           uptimeThreshold;

   public IntAttribute              scriptTimeout;

   public IntAttribute              startAttempts;

   public IntAttribute              load;

   public StringAttribute           autoStart;

   public IntAttribute              failoverDelay;

   public IntAttribute              failureInterval;

   public IntAttribute              failureThreshold;
   public StringAttribute           agentFilename;
   public StringAttribute           actionScript;

   /**
    * Both lists stay null until the first add or set. getAllUserDefinedAttrs, getParameterPermList
    * and the by-name lookups skip a null list, but callers of the plain getters must handle null
    * themselves.
    */
   public ArrayList<StringAttribute> userDefinedStrAttrs;
   public ArrayList<IntAttribute>    userDefinedIntAttrs;
   public IntAttribute               offlineCheckInterval;

   /**
    * The list is created on first use. No check for an existing name is made, so adding the same
    * name twice leaves two entries, and the by-name lookups then return the first of them.
    */
   public void addUserDefinedStrAttr(StringAttribute sa)
   {
      if (userDefinedStrAttrs == null)
      {
         userDefinedStrAttrs = new ArrayList<StringAttribute>();
      }
      userDefinedStrAttrs.add(sa);
   }

   public void addUserDefinedIntAttr(IntAttribute ia)
   {
      if (userDefinedIntAttrs == null)
      {
         userDefinedIntAttrs = new ArrayList<IntAttribute>();
      }
      userDefinedIntAttrs.add(ia);
   }

   /**
    * Builds a new list on every call, with the string attributes first and then the integer ones.
    * Callers may add to or remove from this list without touching the template, but its elements
    * are the template's own attribute objects. When neither list exists the result is empty rather
    * than null.
    */
   public ArrayList<Attribute> getAllUserDefinedAttrs()
   {
      ArrayList<Attribute> attrs = new ArrayList<Attribute>();
      if (userDefinedStrAttrs != null)
         attrs.addAll(userDefinedStrAttrs);
      if (userDefinedIntAttrs != null)
         attrs.addAll(userDefinedIntAttrs);
      return attrs;
   }


   /**
    * These are plain holders written only through setTargetName and setTargetType. No other member
    * of this class reads them.
    */
   private String m_targetName;
   private String m_targetType;

   /**
    * Returns true when HASUtil.isProperString rejects the base type, or when the base type is
    * exactly "cluster_resource". Any other base type gives false, for example "local_resource".
    * The comparison is case-sensitive.
    */
   public boolean isClusterAware()
   {
      if(!HASUtil.isProperString(getBaseType()))
      {
         return true;
      }
      else if(!getBaseType().equals("cluster_resource"))
      {
         return false;
      }
      return true;
   }
  
   /**
    * True when either user-defined list holds at least one entry. A list that exists but is empty
    * counts the same as a missing one.
    */
   public boolean isUserDefinedAttrsAvailable()
   {
      return  ((userDefinedIntAttrs != null) && (!userDefinedIntAttrs.isEmpty())) ||  
              ((userDefinedStrAttrs != null) && (!userDefinedStrAttrs.isEmpty())) ; 
   } 

   public ArrayList<StringAttribute> getUserDefinedStrAttrs()
   {
      return this.userDefinedStrAttrs;
   }

   public void setUserDefinedIntAttrs(ArrayList<IntAttribute> userDefinedIntAttrs)
   {
      this.userDefinedIntAttrs = userDefinedIntAttrs;
   }

   public void setUserDefinedStrAttrs(ArrayList<StringAttribute> userDefinedStrAttrs)
   {
      this.userDefinedStrAttrs = userDefinedStrAttrs;
   }

   public ArrayList<IntAttribute> getUserDefinedIntAttrs()
   {
      return this.userDefinedIntAttrs;
   }


   /**
    * Each standard attribute of the source is cloned, so edits here do not reach the source. The
    * dependency and user-defined lists, however, are new lists that hold the same Dependency and
    * attribute objects. Every getter called here must return non-null, or a NullPointerException
    * is thrown. If a clone throws CloneNotSupportedException, the assignments after it are skipped
    * and those fields stay null, but init still runs.
    */
   public ResourceTemplate(ResourceTemplate resType)
   {
      try
      {
         // The source's name, not its type, becomes this template's type. This template's own name
         // stays null.
         type = resType.getName();
         baseType = resType.getBaseType();
         cardinality = (StringAttribute) resType.getCardinality().clone();
         placement = (StringAttribute) resType.getPlacementPolicy().clone();
         serverPools = (StringAttribute) resType.getServerGroups().clone();
         serverCategory = resType.getServerCategory();
         hostingMembers = (StringAttribute) (resType.getHostingMembers()).clone();
         degree = (IntAttribute) resType.getDegree().clone();
         enabled = (IntAttribute) resType.getEnabled().clone();
         activePlacement = (IntAttribute) resType.getActivePlacement().clone();
         // A list is copied only when the source has one. Otherwise it keeps its null field
         // default.
         if(resType.getStartDependencies() != null)
            startDependencies = new ArrayList<Dependency>(resType.getStartDependencies());
         if(resType.getStopDependencies() != null)
         stopDependencies = new ArrayList<Dependency>(resType.getStopDependencies());
         checkInterval = (IntAttribute) resType.getCheckInterval().clone();
         restartAttempts = (IntAttribute) resType.getRestartAttempts().clone();
         startTimeout = (IntAttribute) resType.getStartTimeout().clone();
         stopTimeout = (IntAttribute) resType.getStopTimeout().clone();
         startConcurrency = (IntAttribute) resType.getStartConcurrency().clone();
         stopConcurrency = (IntAttribute) resType.getStopConcurrency().clone();
         uptimeThreshold = (StringAttribute) resType.getUptimeThreshold().clone();
         scriptTimeout = (IntAttribute) resType.getScriptTimeout().clone();
         startAttempts = (IntAttribute) resType.getStartAttempts().clone();
         load = (IntAttribute) resType.getLoad().clone();
         autoStart = (StringAttribute) resType.getAutoStart().clone();
         failoverDelay = (IntAttribute) (resType.getFailoverDelay().clone());
         failureInterval = (IntAttribute) resType.getFailureInterval().clone();
         failureThreshold = (IntAttribute) resType.getFailureThreshold().clone();
         agentFilename = (StringAttribute)((resType.getAgentFileName()).clone());
         actionScript = (StringAttribute)((resType.getActionScript()).clone());
         offlineCheckInterval = (IntAttribute) (resType.getOfflineCheckInterval().clone());
         if(resType.getUserDefinedIntAttrs() != null)
         {
            userDefinedIntAttrs = new ArrayList<IntAttribute>(resType.getUserDefinedIntAttrs());
         }
         if(resType.getUserDefinedStrAttrs() != null)
         {
            userDefinedStrAttrs = new ArrayList<StringAttribute>(resType.getUserDefinedStrAttrs());
         }
      }

      catch (CloneNotSupportedException cloneNotSupportedException)
      {
         ;
      }

      // Runs after the copy so that startDependency and stopDependency get their names and flags.
      // These two attributes are never copied from the source.
      init();
   }

   /**
    * Gives every standard attribute an object that carries its attribute name. The String setters
    * below then update these objects in place instead of creating new ones. The user-defined lists
    * and dependency lists stay null.
    */
   public ResourceTemplate()
   {
      name = null;
      checkInterval = new IntAttribute("CHECK_INTERVAL");
      restartAttempts = new IntAttribute("RESTART_ATTEMPTS");
      startTimeout = new IntAttribute("START_TIMEOUT");
      stopTimeout = new IntAttribute("STOP_TIMEOUT");
      startConcurrency = new IntAttribute("START_CONCURRENCY");
      stopConcurrency = new IntAttribute("STOP_CONCURRENCY");
      uptimeThreshold = new StringAttribute("UPTIME_THRESHOLD");
      scriptTimeout = new IntAttribute("SCRIPT_TIMEOUT");
      startAttempts = new IntAttribute("START_ATTEMPTS");
      // Only activePlacement (0) and degree (1) get an explicit starting value. The other
      // attributes keep whatever the one-argument IntAttribute and StringAttribute constructors
      // set.
      activePlacement = new IntAttribute("ACTIVE_PLACEMENT", 0);
      placement = new StringAttribute("PLACEMENT");
      autoStart = new StringAttribute("AUTO_START");
      failoverDelay = new IntAttribute("FAILOVER_DELAY");
      failureInterval = new IntAttribute("FAILURE_INTERVAL");
      failureThreshold = new IntAttribute("FAILURE_THRESHOLD");
      degree = new IntAttribute("DEGREE", 1);
      agentFilename = new StringAttribute("AGENT_FILENAME");
      actionScript =  new StringAttribute("ACTION_SCRIPT");
      enabled = new IntAttribute("ENABLED");
      load = new IntAttribute("LOAD");
      cardinality = new StringAttribute("CARDINALITY");
      serverPools = new StringAttribute("SERVER_POOLS");
      hostingMembers = new StringAttribute("HOSTING_MEMBERS");
      placement = new StringAttribute("PLACEMENT");
      autoStart = new StringAttribute("AUTO_START");
      degree = new IntAttribute("DEGREE", 1);
      offlineCheckInterval =  new IntAttribute("OFFLINE_CHECK_INTERVAL");
      init();
   }

   /**
    * This method is public. Calling it again after construction resets both dependency attributes
    * to not mandatory and not read-only, which also makes isRequiredForDependencyTab return false.
    */
   public void init()
   {
      startDependency.setName("START_DEPENDENCIES");
      startDependency.setMandatory(false);
      startDependency.setReadOnly(false);
      stopDependency.setName("STOP_DEPENDENCIES");
      stopDependency.setMandatory(false);
      stopDependency.setReadOnly(false);
   }
   
   /**
    * Returns the list of attributes.
    * @return ArrayList 
    */
   public ArrayList<Attribute> getAttributeList()
   {
      // The order is fixed, and the list holds the template's own objects rather than copies. It
      // includes the startDependency and stopDependency attributes instead of the Dependency
      // lists. serverPools, hostingMembers and the user-defined attributes are left out;
      // getParameterPermList appends the user-defined ones.
      ArrayList<Attribute> attributeList = new ArrayList<Attribute>();
      attributeList.add(cardinality);
      attributeList.add(degree);
      attributeList.add(enabled);
      attributeList.add(actionScript);
      attributeList.add(activePlacement);
      attributeList.add(agentFilename);
      attributeList.add(load);
      attributeList.add(placement);
      attributeList.add(autoStart);
      attributeList.add(checkInterval);
      attributeList.add(startAttempts);
      attributeList.add(startTimeout);
      attributeList.add(stopTimeout);
      attributeList.add(startConcurrency);
      attributeList.add(stopConcurrency);
      attributeList.add(scriptTimeout);
      attributeList.add(restartAttempts);
      attributeList.add(uptimeThreshold);
      attributeList.add(failoverDelay);
      attributeList.add(failureInterval);
      attributeList.add(failureThreshold);
      attributeList.add(offlineCheckInterval);
      attributeList.add(startDependency);
      attributeList.add(stopDependency);
      return attributeList;
   }

   /**
    * If any one of the parameter in the parameter tile is required then the Parameters tab is visible. 
    * @return boolean
    */
   public boolean isRequiredForParametersTab()
   {
      // Only the fourteen timing, restart and failure attributes listed here are checked, and the
      // first mandatory one ends the loop. Each listed field must be non-null, because isMandatory
      // is called on it directly.
      boolean isRequired = false;
      ArrayList<Attribute> attributeList = new ArrayList<Attribute>();
      attributeList.add(autoStart);
      attributeList.add(checkInterval);
      attributeList.add(startAttempts);
      attributeList.add(startTimeout);
      attributeList.add(stopTimeout);
      attributeList.add(startConcurrency);
      attributeList.add(stopConcurrency);
      attributeList.add(scriptTimeout);
      attributeList.add(restartAttempts);
      attributeList.add(uptimeThreshold);
      attributeList.add(failoverDelay);
      attributeList.add(failureInterval);
      attributeList.add(failureThreshold);
      attributeList.add(offlineCheckInterval);
      for(Attribute attr : attributeList)
      {
         if (attr.isMandatory())
         {
            isRequired = true;
            break;
         }
      }
      return isRequired;
   }

   /**
    * Returns isRequiredForParametersTab() as "true" or "false".
    * @return String
    */
   public String  getRequiredForParametersTab()
   {
      return isRequiredForParametersTab() ? "true" : "false";
   }

   /**
    * Return whether the dependency tab is visible. 
    * @return boolean
    */
   public boolean isRequiredForDependencyTab()
   {
      // && binds tighter than ||, so this reads as (start present and mandatory) or (stop present
      // and mandatory).
      return  (startDependency!=null) && (startDependency.isMandatory()) || (stopDependency!=null) && (stopDependency.isMandatory()); 
   }

   /**
    * Returns isRequiredForDependencyTab() as "true" or "false".
    * @return String
    */
   public String  getRequiredForDependencyTab()
   {
      return isRequiredForDependencyTab() ? "true" : "false";
   }

   /**
    * @return Returns the offlineCheckInterval.
    */
   public IntAttribute getOfflineCheckInterval()
   {
      return offlineCheckInterval;
   }

   /**
    * @param interval The offlineCheckInterval to set.
    */
   public void setOfflineCheckInterval(IntAttribute interval)
   {
      this.offlineCheckInterval = interval;
   }

   /**
    * @param interval The offlineCheckInterval to set.
    */
   public void setOfflineCheckInterval(String interval)
   {
      // Unlike the setters that update in place, this one always replaces the attribute with a new
      // object. Any flags set on the old object, such as mandatory, are lost.
      offlineCheckInterval = new IntAttribute("OFFLINE_CHECK_INTERVAL", interval);
   }


   public String getOwner()
   {
      return owner;
   }

   public void setOwner(String owner)
   {
      this.owner = owner;
   }

   public String getAcl()
   {
      return acl;
   }
   
   /**
    * The value is not stored in acl, which changes only through direct field access. A value
    * rejected by HASUtil.isProperString leaves the owner unchanged.
    */
   public void setAcl(String propValue)
   {
      if (!HASUtil.isProperString(propValue))
         return;
      
      // The second colon-separated field becomes the owner: "owner:u1:rwx" sets the owner to "u1".
      // The value must contain at least one ':', or reading tmp[1] throws
      // ArrayIndexOutOfBoundsException.
      String[] tmp = propValue.split(":");
      this.setOwner(tmp[1]);
   }

   /**
    * 
    * @return StringAttribute
    */
   public StringAttribute getAutoStart()
   {
      return autoStart;
   }

   /**
    * @param newAutoStart The autoStart to set.
    */
   public void setAutoStart(StringAttribute newAutoStart)
   {
      autoStart = newAutoStart;
   }

   public void setAutoStart(String newAutoStart)
   {
      // This setter replaces the object rather than calling setValue, so any flags on the previous
      // autoStart attribute are dropped.
      autoStart = new StringAttribute("AUTO_START", newAutoStart);
   }

   public IntAttribute getLoad()
   {
      return load;
   }

   public void setLoad(IntAttribute newLoad)
   {
      load = newLoad;
   }

   /**
    * This is the pattern the String setters share. An existing attribute is updated in place, so
    * its name and mandatory/read-only flags survive. A new attribute with the standard name is
    * created only when the field is null. The raw string is handed to IntAttribute unchanged.
    */
   public void setLoad(String value)
   {
      if (load == null)
      {
         load = new IntAttribute("LOAD", value);
      }
      else
      {
         load.setValue(value);
      }
   }

   public IntAttribute getEnabled()
   {
      return enabled;
   }

   /**
    *
    * @param newEnabled
    */
   public void setEnabled(IntAttribute newEnabled)
   {
      enabled = newEnabled;
   }

   public void setEnabled(String value)
   {
      if (enabled == null)
      {
         enabled = new IntAttribute("ENABLED", value);
      }
      else
      {
         enabled.setValue(value);
      }
   }

   /**
    * Only a value of exactly 1 counts as enabled, so 0, 2 and -1 all give false. enabled must be
    * non-null.
    */
   public boolean getEnabledBool()
   {
      return enabled.getValue() == 1;
   }

   /**
    * Maps true to 1 and false to 0. Unlike setEnabled(String), it never creates the attribute, so
    * enabled must already exist.
    */
   public void setEnabledBool(boolean value)
   {
      enabled.setValue((value)? 1 : 0);
   }

   public String getName()
   {
      return name;
   }

   /**
    * @param name The name to set.
    */
   public void setName(String name)
   {
      this.name = name;
   }

   public StringAttribute getPlacementPolicy()
   {
      return placement;
   }

   public void setPlacementPolicy(String newPlacementPolicy)
   {
      if (placement == null)
         placement = new StringAttribute("PLACEMENT", newPlacementPolicy);
      else
         placement.setValue(newPlacementPolicy);
   }

   /**
    * @param newBaseType
    *           The baseType to set.
    */
   public void setBaseType(String newBaseType)
   {
      baseType = newBaseType;
   }

   public String getBaseType()
   {
      return baseType;
   }

   /**
    * @param newType
    *           The type to set.
    */
   public void setType(String newType)
   {
      type = newType;
   }

   public String getType()
   {
      return type;
   }

   /**
    * Returns the bundle text for the key as it is. The objects argument is not applied to the
    * text.
    */
   private String getLocalizedMessage(String key, Object[] objects)
   {
      return getBundle().getString(key);
   }

   /**
    * Each subclass supplies this bundle. The viewable getters read YES, NO, NOT_APPLICABLE,
    * ENTIRE_CLUSTER and RUNS_ON_SERVER_POOLS from it, so it must define those keys.
    */
   protected abstract ResourceBundle getBundle();

   public void setCardinality(String value)
   {
      if (cardinality == null)
      {
         cardinality = new StringAttribute("CARDINALITY", value);
      }
      else
      {
         cardinality.setValue(value);
      }
   }

   /**
    * @return Returns the cardinality.
    */
   public StringAttribute getCardinality()
   {
      return cardinality;
   }

   public IntAttribute getCheckInterval()
   {
      return checkInterval;
   }

   public IntAttribute getRestartAttempts()
   {
      return restartAttempts;
   }

   public IntAttribute getStartTimeout()
   {
      return startTimeout;
   }

   public IntAttribute getStopTimeout()
   {
      return stopTimeout;
   }

   public IntAttribute getStartConcurrency()
   {
      return startConcurrency;
   }

   public IntAttribute getStopConcurrency()
   {
      return stopConcurrency;
   }

   public StringAttribute getUptimeThreshold()
   {
      return uptimeThreshold;
   }

   /**
    * Treats the value as a number followed by a one-character unit and drops that last character,
    * so "7d" gives "7". A null or blank value gives "".
    */
   public String getUptimeThresholdData()
   {
      String value = uptimeThreshold.getValue();
      if (value == null || "".equals(value.trim()))
      {
         return "";
      }
      else
      {
         return value.substring(0, value.length() - 1);
      }
   }

   /**
    * The counterpart that returns only the final character, so "7d" gives "d". A value such as "5
    * " is not blank, so this returns " " and the data getter returns "5". uptimeThreshold itself
    * must be non-null in both getters.
    */
   public String getUptimeThresholdUnit()
   {
      String value = uptimeThreshold.getValue();
      if (value == null || "".equals(value.trim()))
      {
         return "";
      }
      else
      {
         return value.substring(value.length() - 1, value.length());
      }
   }

   public IntAttribute getScriptTimeout()
   {
      return scriptTimeout;
   }

   public IntAttribute getStartAttempts()
   {
      return startAttempts;
   }

   public IntAttribute getActivePlacement()
   {
      return activePlacement;
   }

   /**
    * As with enabled, only exactly 1 counts as true. activePlacement must be non-null.
    */
   public boolean getActivePlacementBool()
   {
      return (activePlacement.getValue() == 1);
   }

   public String getActivePlacementString()
   {
      return (getActivePlacementBool()) ? "true":"false"; 
   }

   /**
    * This behaves the same as setActivePlacement(String) further down: update in place, or create
    * when null.
    */
   public void setActivePlacementString(String value)
   {
      if (activePlacement == null)
      {
         activePlacement = new IntAttribute("ACTIVE_PLACEMENT", value);
      }
      else
      {
         activePlacement.setValue(value);
      }
   }

   public IntAttribute getFailoverDelay()
   {
      return failoverDelay;
   }

   public IntAttribute getFailureInterval()
   {
      return failureInterval;
   }

   public IntAttribute getFailureThreshold()
   {
      return failureThreshold;
   }

   // set the <whatever> of the resource , this lets you set the value of the attribute

   public void setCheckInterval(String checkInterval)
   {
      if (this.checkInterval == null)
         this.checkInterval = new IntAttribute("CHECK_INTERVAL", checkInterval);
      else
         this.checkInterval.setValue(checkInterval);
   }

   public void setRestartAttempts(String restartAttempts)
   {
      if (this.restartAttempts == null)
         this.restartAttempts = new IntAttribute("RESTART_ATTEMPTS", restartAttempts);
      else
         this.restartAttempts.setValue(restartAttempts);
   }
   
   /**
    * Writes 1 or 0 directly, so activePlacement must already exist. No new attribute is created
    * here.
    */
   public void setActivePlacementBool(boolean active)
   {
      if (active)
         activePlacement.setValue(1);
      else
         activePlacement.setValue(0);
   }

   public void setStartTimeout(String startTimeout)
   {
      if (this.startTimeout == null)
         this.startTimeout = new IntAttribute("START_TIMEOUT", startTimeout);
      else
           this.startTimeout.setValue(startTimeout);
   }

   public void setStopTimeout(String stopTimeout)
   {
      if (this.stopTimeout == null)
         this.stopTimeout = new IntAttribute("STOP_TIMEOUT", stopTimeout);
      else
           this.stopTimeout.setValue(stopTimeout);
   }

   public void setStartConcurrency(String startConcurrency)
   {
      if (this.startConcurrency == null)
         this.startConcurrency = new IntAttribute("START_CONCURRENCY", startConcurrency);
      else
           this.startConcurrency.setValue(startConcurrency);
   }

   public void setStopConcurrency(String stopConcurrency)
   {
      if (this.stopConcurrency == null)
         this.stopConcurrency = new IntAttribute("STOP_CONCURRENCY", stopConcurrency);
      else
           this.stopConcurrency.setValue(stopConcurrency);
   }

   public void setUptimeThreshold(String uptimeThreshold)
   {
      if (this.uptimeThreshold == null)
         this.uptimeThreshold = new  StringAttribute("UPTIME_THRESHOLD", uptimeThreshold);
      else
           this.uptimeThreshold.setValue(uptimeThreshold);
   }

   public void setScriptTimeout(String scriptTimeout)
   {
      if (this.scriptTimeout == null)
         this.scriptTimeout = new IntAttribute("SCRIPT_TIMEOUT", scriptTimeout);
      else
           this.scriptTimeout.setValue(scriptTimeout);
   }

   public void setStartAttempts(String startAttempts)
   {
      if (this.startAttempts == null)
         this.startAttempts = new IntAttribute("START_ATTEMPTS", startAttempts);
      else
           this.startAttempts.setValue(startAttempts);
   }

   public void setActivePlacement(String activePlacement)
   {
      if (this.activePlacement == null)
         this.activePlacement = new IntAttribute("ACTIVE_PLACEMENT", activePlacement);
      else
           this.activePlacement.setValue(activePlacement);
   }

   public void setFailoverDelay(String failoverDelay)
   {
      if (this.failoverDelay == null)
         this.failoverDelay = new IntAttribute("FAILOVER_DELAY", failoverDelay);
      else
           this.failoverDelay.setValue(failoverDelay);
   }

   public void setFailureInterval(String failureInterval)
   {
      if (this.failureInterval == null)
         this.failureInterval = new IntAttribute("FAILURE_INTERVAL", failureInterval);
      else
           this.failureInterval.setValue(failureInterval);
   }

   public void setFailureThreshold(String failureThreshold)
   {
      if (this.failureThreshold == null)
         this.failureThreshold = new IntAttribute("FAILURE_THRESHOLD", failureThreshold);
      else
           this.failureThreshold.setValue(failureThreshold);
   }

   /**
    * @param newDescription
    *           The description to set.
    */
   public void setDescription(String newDescription)
   {
      description = newDescription;
   }

   /**
    * A null description is replaced by "" in the field itself. After this call the field stays
    * non-null until setDescription(null) is called.
    */
   public String getDescription()
   {
      if (description == null)
         description = "";
      return description;
   }

   /**
    * A missing value or a lone "*" gives "". Otherwise each single space becomes a comma, so "p1
    * p2" shows as "p1,p2" and "p1  p2" becomes "p1,,p2". serverPools must be non-null.
    */
   public String getDisplayableServerGroups()
   {
	   String value = serverPools.getValue();
	   if (!HASUtil.isProperString(value))
		   return "";
	   if ("*".equals(value))
		   return "";
	   return value.replace(" ", ",");
   }
   
   public StringAttribute getServerGroups()
   {
      return serverPools;
   }

   /**
    * This always creates a new attribute, so any flags on the previous serverPools object are not
    * kept.
    */
   public void setServerGroups(String serverGroups)
   {
      serverPools = new StringAttribute("SERVER_POOLS", serverGroups);
   }

   /**
    * @return Returns the hostingMembers.
    */
   public StringAttribute getHostingMembers()
   {
      return hostingMembers;
   }

   /**
    * @param value
    *           The hostingMembers to set.
    */
   public void setHostingMembers(String value)
   {
      if (hostingMembers == null)
         hostingMembers = new StringAttribute("HOSTING_MEMBERS", value);
      else
         hostingMembers.setValue(value);
   }

   /**
    * @return Returns the serverCategory.
    */
   public String getServerCategory()
   {
      return serverCategory;
   }

   /**
    * @param serverCategory
    *           The serverCategory to set.
    */
   public void setServerCategory(String serverCategory)
   {
      this.serverCategory = serverCategory;
   }

   /**
    * @return Returns the startDependencies.
    */
   public List<Dependency> getStartDependencies()
   {
      return startDependencies;
   }

   /**
    * @return Returns the stopDependencies.
    */
   public List<Dependency> getStopDependencies()
   {
      return stopDependencies;
   }

   /**
    * @param startDependencies
    *           The startDependencies to set.
    */
   public void setStartDependencies(List<Dependency> startDependencies)
   {
      this.startDependencies = startDependencies;
   }

   /**
    * @param stopDependencies
    *           The stopDependencies to set.
    */
   public void setStopDependencies(List<Dependency> stopDependencies)
   {
      this.stopDependencies = stopDependencies;
   }

   /**
    * Returns a new Vector, which is empty when deps is null, so callers never receive null. type
    * must be non-null, because equalsIgnoreCase is called on it.
    */
   public List<Dependency> getDependenciesOfType(List<Dependency> deps, String type)
   {
      Vector<Dependency> typeDeps = new Vector<Dependency>();
      if(deps == null)
         return typeDeps;
       Iterator<Dependency> iterator = deps.iterator();
       while (iterator.hasNext())
       {
           Dependency dep = iterator.next();
           // The whole type string is compared, ignoring case. "HARD" matches "hard", but "pullup"
           // does not match "pullup:always" entries, which have their own getter. A dependency
           // with a null type never matches.
           if(type.equalsIgnoreCase(dep.getType()))
              typeDeps.add(dep);   
       }
       return typeDeps;
   }
  
   
   public List<Dependency> getHardStartDependencies()
   {
      return getDependenciesOfType(startDependencies, "hard");
   }

   public List<Dependency> getWeakStartDependencies()
   {
      return   getDependenciesOfType(startDependencies, "weak");
   }

   public List<Dependency> getAttractionStartDependencies()
   {
      return  getDependenciesOfType(startDependencies, "attraction");
   }

   public List<Dependency> getDispersionStartDependencies()
   {
      return getDependenciesOfType(startDependencies, "dispersion");
   }

   public List<Dependency> getDispersionActiveStartDependencies()
   {
      return getDependenciesOfType(startDependencies, "dispersion:active");
   }

   public List<Dependency> getPullupStartDependencies()
   {
      return getDependenciesOfType(startDependencies, "pullup");
   }

   public List<Dependency> getPullupAlwaysStartDependencies()
   {
      return getDependenciesOfType(startDependencies, "pullup:always");
   }

   public List<Dependency> getHardStopDependencies()
   {
      return getDependenciesOfType(stopDependencies, "hard");
   }

   /**
    * The chosen list is created as a Vector on first use. Duplicates are not checked, so the same
    * dependency can be added twice.
    */
   public void addDependency(boolean bStartDependency, Dependency dep)
   {
      if (bStartDependency)
      {
         if(startDependencies == null)
         {
             startDependencies = new Vector<Dependency>();
         }
         startDependencies.add(dep);
      }
      else
      {
         if(stopDependencies == null)
         {
             stopDependencies = new Vector<Dependency>();
         }
         stopDependencies.add(dep);
      }
   }

   /**
    * Removes every element equal, by Dependency.equals, to one in deps. Both the chosen list and
    * deps must be non-null, or a NullPointerException is thrown.
    */
   public void removeDependencies(boolean bStartDepedency, List<Dependency> deps)
   {
      if (bStartDepedency)
      {
         startDependencies.removeAll(deps);
      }
      else
      {
         stopDependencies.removeAll(deps);
      }
   }

   /**
    * A standard attribute is found by mapping the given name through
    * AttributeNames.javaFieldNameMap to a Java field name and calling the matching public getter.
    * For example, a mapped name "checkInterval" leads to getCheckInterval(). A name with no usable
    * mapping goes straight to the user-defined lists, integers first. Getter names must therefore
    * match the map's values. The result is null for an improper name or when nothing matches.
    */
   public Attribute getAttributeByName(String name)
   {
      Attribute ret = null;

      if (HASUtil.isProperString(name))
      {
         try
         {
            try
            {
               // The getter of the attribute is looked up by reflection.
               if ( HASUtil.isProperString(AttributeNames.javaFieldNameMap.get(name)) )
               {
                  // name is overwritten here. If the getter lookup then fails, the user-defined
                  // search below uses the mapped field name, not the name the caller passed.
                  name = AttributeNames.javaFieldNameMap.get(name);

                  // convert name to one used in method name
                  final String methodName = "get"
                     + name.substring(0, 1).toUpperCase() + name.substring(1);
                  // A null parameter-type array selects the no-argument overload. getMethod sees
                  // only public methods of ResourceTemplate and its supertypes, so the getter must
                  // be public.
                  final Method method = ResourceTemplate.class.getMethod(methodName,
                                                                         null);
                  // The getter is invoked on this, so a subclass override is the one that runs. If
                  // the getter returns something that is not an Attribute, the cast throws
                  // ClassCastException; the outer Throwable catch absorbs it and ret stays null.
                  ret = (Attribute) method.invoke(this, null);
               }
               else
                  throw new NoSuchMethodException();
            }
            catch (NoSuchMethodException e)
            {
               // Test for UD attributes
               ret = this.getUserDefinedIntAttributeByName(name);
               if (ret == null)
                  ret = this.getUserDefinedStringAttributeByName(name);
               
               // The error is logged only when neither user-defined list has the name, so finding
               // a user-defined attribute this way is not reported.
               if (ret == null)
                  HASUtil.error("ResourceTemplate::getAttributeByName:: caught NoSuchMethodException : " + e);
            }
            catch (IllegalAccessException e)
            {
               HASUtil.error("ResourceTemplate::getAttributeByName:: caught IllegalAccessException : "
                     + e);
            }

            catch (InvocationTargetException e)
            {
               HASUtil.error("ResourceTemplate::getAttributeByName:: caught InvocationTargetException : "
                     + e);
            }
         }
         catch (Throwable t)
         {
            // any other failure returns whatever was found so far
         }

      }
      else
      {
         HASUtil.error("ResourceTemplate::getAttributeByName::name is null");
      }

      return ret;
   }

   public IntAttribute getDegree()
   {
      return degree;
   }

   /**
    * This and getAgentFilename return the same field under two spellings. The copy constructor and
    * equals use this spelling.
    */
   public StringAttribute getAgentFileName()
   {
      return agentFilename;
   }

   /**
    * @return Returns the agentFilename.
    */
   public StringAttribute getAgentFilename()
   {
      return agentFilename;
   }
   public StringAttribute getActionScript()
   {
      return actionScript;
   }

  
   /**
    * @param newAgentFilename The agentFilename to set.
    */
   public void setAgentFilename(StringAttribute newAgentFilename)
   {
      agentFilename = newAgentFilename;
   }

   public void setAgentFilename(String value)
   {
      if (agentFilename != null)
      {
         agentFilename.setValue(value);
      }
      else
      {
         agentFilename = new StringAttribute("AGENT_FILENAME", value);
      }
   }

   /**
    * This behaves the same as setAgentFilename(String): it updates in place when the attribute
    * exists and creates it when null.
    */
   public void setAgentFileName(String value)
   {
      if (agentFilename == null)
      {
         agentFilename = new StringAttribute("AGENT_FILENAME", value);
      }
      else
      {
         agentFilename.setValue(value);
      }
   }

   public void setActionScript(String value)
   {
      if (actionScript == null)
      {
         actionScript = new StringAttribute("ACTION_SCRIPT", value);
      }
      else
      {
         actionScript.setValue(value);
      }
   }


   /**
    * @param newDegree
    *           The degree to set.
    */
   public void setDegree(IntAttribute newDegree)
   {
      degree = newDegree;
   }

   /**
    *
    * @param value
    */
   public void setDegree(String value)
   {
      if (degree == null)
         degree = new IntAttribute("DEGREE", value);
      else
           degree.setValue(value);
   }

   /**
    * Compares attribute by attribute through each attribute's own equals, plus a null-safe
    * serverCategory check and the four lists via compareLists. name, type, baseType, description,
    * owner, failoverDelay, offlineCheckInterval and the startDependency/stopDependency attributes
    * take no part. Two templates that differ only in those fields are therefore equal. The
    * standard attribute fields of this object must be non-null.
    */
   public boolean equals(Object otherResourceTemplateObject)
   {

      if (this == otherResourceTemplateObject)
         return true;

      if (!(otherResourceTemplateObject instanceof ResourceTemplate))
         return false;

      ResourceTemplate otherResourceTemplate = (ResourceTemplate) otherResourceTemplateObject;
      return (this.cardinality.equals(otherResourceTemplate.getCardinality()) &&

      this.placement.equals(otherResourceTemplate.getPlacementPolicy()) &&

      this.serverPools.equals(otherResourceTemplate.getServerGroups()) &&

      (this.serverCategory == null ? otherResourceTemplate.getServerCategory() == null :
         this.serverCategory.equals(otherResourceTemplate.getServerCategory())) &&

      this.hostingMembers.equals(otherResourceTemplate.getHostingMembers()) &&

      this.degree.equals(otherResourceTemplate.getDegree()) &&

      this.enabled.equals(otherResourceTemplate.getEnabled()) &&

      this.activePlacement.equals(otherResourceTemplate.getActivePlacement()) &&
      
      compareLists(this.startDependencies, otherResourceTemplate.getStartDependencies()) &&

      compareLists(this.stopDependencies, otherResourceTemplate.getStopDependencies()) &&

      this.autoStart.equals(otherResourceTemplate.getAutoStart()) &&

      this.checkInterval.equals(otherResourceTemplate.getCheckInterval()) &&

      this.restartAttempts.equals(otherResourceTemplate.getRestartAttempts()) &&

      this.startTimeout.equals(otherResourceTemplate.getStartTimeout()) &&

      this.stopTimeout.equals(otherResourceTemplate.getStopTimeout()) &&

      this.startConcurrency.equals(otherResourceTemplate.getStartConcurrency()) &&
      
      this.stopConcurrency.equals(otherResourceTemplate.getStopConcurrency()) &&

      this.uptimeThreshold.equals(otherResourceTemplate.getUptimeThreshold()) &&

      this.scriptTimeout.equals(otherResourceTemplate.getScriptTimeout()) &&

      this.startAttempts.equals(otherResourceTemplate.getStartAttempts()) &&

      this.load.equals(otherResourceTemplate.getLoad()) &&

      this.failureInterval.equals(otherResourceTemplate.getFailureInterval()) &&

      this.failureThreshold.equals(otherResourceTemplate.getFailureThreshold()) &&

      this.agentFilename.equals(otherResourceTemplate.getAgentFileName()) &&

      this.actionScript.equals(otherResourceTemplate.getActionScript()) &&
      compareLists(userDefinedIntAttrs, otherResourceTemplate.getUserDefinedIntAttrs()) &&      

      compareLists(userDefinedStrAttrs, otherResourceTemplate.getUserDefinedStrAttrs()));


   }

   /**
    * Two null lists are equal, and one null list against a non-null one is not. Otherwise order is
    * ignored: the sizes must match and list1 must contain every element of list2. Duplicates are
    * not counted, so [a, a, b] and [a, b, b] compare equal.
    */
   private boolean compareLists(List list1, List list2)
   {
      if (list1 == null && list2 == null)
      {
         return true;
      }
      else if (list1 != null && list2 != null)
      {
         if (list1.size() != list2.size())
         {
            return false;
         }
         else
         {
            return list1.containsAll(list2);
         }
      }
      else
      {
         return false;
      }
   }

   /**
    * Starts from super.clone() and then replaces selected fields of the copy with independent
    * copies. The dependency lists are always reassigned, possibly to null. The user-defined lists
    * are reassigned only when this object has them.
    */
   public Object clone() throws
      CloneNotSupportedException
   {
      Object clonedObj = super.clone();

      ResourceTemplate rt = (ResourceTemplate) clonedObj;

      // getFields returns public fields, including those declared by a subclass. Only fields whose
      // declared type is exactly StringAttribute or IntAttribute are cloned. Each matched field
      // must be non-null, since clone is called on its value directly.
      Field flds[] = getClass().getFields();

      for (Field fld: flds)
      {
         // clone all the Attribute (both String or Int)
         if ( fld.getType() == StringAttribute.class
            || fld.getType() == IntAttribute.class )
         {
            try
            {
               fld.set(clonedObj, ((Attribute) fld.get(this)).clone());
            }
            catch (IllegalAccessException iae)
            {
               HASUtil.error("ResourceTemplate.clone:: IllegalAccessException caught for field " + fld);
            }
         }
      }


      // The dependency lists are rebuilt as ArrayLists of cloned entries, whatever list type the
      // original used. A null list becomes null in the copy.
      List<Dependency> clonedStartDependencies = null;
      if(getStartDependencies() != null)
      {
         clonedStartDependencies = new ArrayList<Dependency>();
         for (Dependency dep: startDependencies)
         {
            clonedStartDependencies.add((Dependency) dep.clone());
         }
      }
      rt.setStartDependencies(clonedStartDependencies);
      
      List<Dependency> clonedStopDependencies = null;      
      if(getStopDependencies() != null)
      {
         clonedStopDependencies = new ArrayList<Dependency>();
         for (Dependency dep: stopDependencies)
         {
            clonedStopDependencies.add((Dependency) dep.clone());
         }
      }
      rt.setStopDependencies(clonedStopDependencies);

      // A user-defined list is replaced only when present. Otherwise the copy keeps the value
      // super.clone gave that field.
      ArrayList<IntAttribute> intAttrs = null;
      if(getUserDefinedIntAttrs() != null)
      {
         intAttrs = new ArrayList<IntAttribute>();
         for(IntAttribute it:  getUserDefinedIntAttrs())
         {
            intAttrs.add((IntAttribute) it.clone());
         }
         rt.setUserDefinedIntAttrs(intAttrs);      
      }
      
      
      ArrayList<StringAttribute> strAttrs = null;
      if(getUserDefinedStrAttrs() != null)
      {
         strAttrs = new ArrayList<StringAttribute>();
         for(StringAttribute it:  getUserDefinedStrAttrs())
         {
            strAttrs.add((StringAttribute) it.clone());
         }
         rt.setUserDefinedStrAttrs(strAttrs);
      }
 
      return (rt);
   }


   /**
    * Uses an exact, case-sensitive match, and the first entry with the name wins; null means no
    * match. name must be non-null, because equals is called on it. The integer lookup below works
    * the same way.
    */
   public StringAttribute getUserDefinedStringAttributeByName(String name)
   {
      if(userDefinedStrAttrs!=null)
         for (StringAttribute attr : userDefinedStrAttrs)
         {
            if (name.equals(attr.getName()))
            {
               return attr;
            }
         }
      return null;
   }

   public IntAttribute getUserDefinedIntAttributeByName(String name)
   {
      if(userDefinedIntAttrs!=null)
         for (IntAttribute attr : userDefinedIntAttrs)
         {
            if (name.equals(attr.getName()))
            {
               return attr;
            }
         }
       return null;
   }

   /**
    * Shows the bundle's YES text only when activePlacement is exactly 1, and NO for any other
    * value.
    */
   public String getViewableActivePlacement()
   {
      return getActivePlacementBool() ? getBundle().getString("YES") :
         getBundle().getString("NO");
   }

   public String getViewableDescription()
   {
      return HASUtil.isProperString(getDescription()) ? getDescription() :
         getBundle().getString("NOT_APPLICABLE");
   }

   /**
    * @return String Returns the m_targetName.
    */
   public String getTargetName()
   {
      return m_targetName;
   }

   /**
    * @param targetName The m_targetName to set.
    */
   public void setTargetName(String targetName)
   {
      m_targetName = targetName;
   }

   /**
    * @return String Returns the m_targetType.
    */
   public String getTargetType()
   {
      return m_targetType;
   }

   /**
    * @param targetType The m_targetType to set.
    */
   public void setTargetType(String targetType)
   {
      m_targetType = targetType;
   }

   public String getViewableHardStartDependency()
   {
      return getViewableDependency(getHardStartDependencies());
   }

   public String getViewableWeakStartDependency()
   {
      return getViewableDependency(getWeakStartDependencies());
   }

   /**
    * Plain pullup entries come first, followed by two spaces, then "always:" and the pullup:always
    * entries. The always entries are wrapped in parentheses when their joined text contains a
    * comma. With entries A and then B and C, the result is "A  always:(B , C)". With only A it is
    * "A  ", and with only B it is "always:B".
    */
   public String getViewablePullupStartDependency()
   {
      List<Dependency> pullup = getPullupStartDependencies();
      List<Dependency> pullupAlways = getPullupAlwaysStartDependencies();

      if ((pullup == null || pullup.isEmpty()) &&
         (pullupAlways == null || pullupAlways.isEmpty()))
      {
         return getBundle().getString("NOT_APPLICABLE");
      }
      else
      {
         StringBuffer rValue = new StringBuffer();
         if (pullup != null && !pullup.isEmpty())
         {
            rValue.append(getViewableDependency(pullup));
            rValue.append("  ");
         }
         if (pullupAlways != null && !pullupAlways.isEmpty())
         {
            rValue.append("always:");
            String pullupAlwaysValue = getViewableDependency(pullupAlways);
            // if more than one pullup dep specified, enclose under braces
            boolean needBracket = pullupAlwaysValue.indexOf(",") != -1;
            if (needBracket)
               rValue.append("(");
            rValue.append(pullupAlwaysValue);
            if (needBracket)
               rValue.append(")");
         }
         return rValue.toString();
      }
   }

   public String getViewableAttractionStartDependency()
   {
      return getViewableDependency(getAttractionStartDependencies());
   }

   /**
    * When any plain dispersion entries exist, only they are shown and the dispersion:active
    * entries are left out. Otherwise the active entries appear as "active:X", or as "active:(X ,
    * Y)" when the joined text contains a comma.
    */
   public String getViewableDispersionStartDependency()
   {
      List<Dependency> dispersion = getDispersionStartDependencies();
      List<Dependency> dispersionActive = getDispersionActiveStartDependencies();
      if (dispersion == null || dispersion.isEmpty())
      {
         if (dispersionActive == null || dispersionActive.isEmpty())
            return getBundle().getString("NOT_APPLICABLE");
         String rValue = getViewableDependency(dispersionActive);
         if (rValue.indexOf(",") != -1)
            return "active:(" + rValue + ")";
         else
            return "active:" + rValue;
      }

      return getViewableDependency(dispersion);
   }

   /**
    * Joins each dependency's getStringForAdd text with " , ", so three entries give "A , B , C".
    * The comma in this separator is what the pullup and dispersion getters look for. A null or
    * empty list gives the NOT_APPLICABLE text.
    */
   private String getViewableDependency(List<Dependency> depList)
   {
      if ((depList == null) || (depList.isEmpty()))
      {
         return getBundle().getString("NOT_APPLICABLE");
      }

      StringBuffer sb = new StringBuffer();
      int i = 0;
      for (Dependency dp : depList)
      {
         if (i == 0)
         {
            sb.append(dp.getStringForAdd());
         }
         else
         {
            sb.append(" , ").append(dp.getStringForAdd());
         }
         ++i;
      }

      return sb.toString();
   }

   public String getViewableHardStopDependency()
   {
      return getViewableDependency(getHardStopDependencies());
   }

   /**
    * When the cardinality's viewable value is the literal "%CRS_SERVER_GROUP_SIZE%", the text is
    * built from the server pools instead. "*" gives the ENTIRE_CLUSTER text, and any other value
    * is placed into the RUNS_ON_SERVER_POOLS pattern as argument {0}. Every other cardinality
    * value is returned as it is.
    */
   public String getViewableCardinality()
   {
      String cardinality = getCardinality().getViewableValue();
      if ("%CRS_SERVER_GROUP_SIZE%".equals(cardinality))
      {
         String params[] = new String[1];
         params[0] = getServerGroups().getValue();
         if ("*".equals(params[0]))
         {
            return getBundle().getString("ENTIRE_CLUSTER");
         }
         else
         {
            return MessageFormat.format(getBundle().getString("RUNS_ON_SERVER_POOLS"), params);
         }
      }
      return cardinality;
   }

   /**
    * Searches both user-defined lists for an exact, case-sensitive name match and returns false
    * when neither list exists. Each stored attribute must have a non-null name.
    */
   public boolean isAmongExistingUDAttributes(String attrName)
   {
      ArrayList<Attribute> allList = getAllUserDefinedAttrs();
      for (Attribute attr : allList)
      {
         if (attr.getName().equals(attrName))
            return true;
      }
      return false;
   }

   public StringAttribute getStartDependency()
   {
      return startDependency;
   }

   public StringAttribute getStopDependency()
   {
      return stopDependency;
   }

   /**
    * Returns the attribute list followed by the user defined attributes.
    * @return Arraylist
    */
   public ArrayList<Attribute> getParameterPermList()
   {
      // getAttributeList builds a fresh list, so appending here does not change any stored list.
      // The integer user-defined attributes follow the standard ones and the string ones come
      // last, which is the reverse of getAllUserDefinedAttrs.
      ArrayList<Attribute> list = getAttributeList();
      ArrayList<IntAttribute> udIntList = getUserDefinedIntAttrs();
      ArrayList<StringAttribute> udStringList = getUserDefinedStrAttrs();
      if(udIntList != null)
         list.addAll(udIntList);
      if(udStringList != null)
         list.addAll(udStringList);
      return list;
   }
}
