/*
 * Models a host service component entity and turns its stored metric data into typed metric
 * objects. Four configuration getters call the inherited getTCconfigMetricByTypeAndInstance with a
 * metric class, a list-getter name, the key getter "getServiceId" and this entity's name. They
 * then cast the result to a typed list. getOSServiceStatus instead walks the rows that
 * getPerformanceMetricMap builds from the inherited entityMetricLatestList and turns each
 * non-empty row into an OSServiceStatus. Single-object getters hand back the first element or
 * null, and list getters return the list exactly as received.
 */
package oracle.sysman.emInternalSDK.si.target.component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus;
import oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig;

/**
 * Model Class for Component Type oracle_si_osservice.
 */
@Entity
@NamedQueries({			
		// Returns List<Osservice>
		@NamedQuery(name = "Osservice.findAll", query = "select o from ManageableEntity o where o.entityType like 'oracle_si_osservice_%'")
}
)
@XmlAccessorType(XmlAccessType.PROPERTY)

public class Osservice extends ManageableEntity
{
  private static final long serialVersionUID = 0L;

  public static final String COMPONENT_TYPE = "oracle_si_osservice";
  // Name of the class-level JPQL query. In LIKE, each underscore matches any one character and %
  // matches any run. The pattern therefore needs at least one character after "osservice". So an
  // entity type equal to COMPONENT_TYPE alone, with 19 characters, is not matched, while one with
  // a suffix after the trailing underscore is.
  public static final String NAMED_QUERY_FINDALL = "Osservice.findAll";

  /**
   * Instantiates a new osservice.
   */

  protected Osservice()
  {
    // JPA needs a public or protected no-argument constructor to build entities, and this one only
    // runs the ManageableEntity setup.
    super();
  }



  /**
   * Gets the value of TCconfig Metrics.
   *
   * @return the value of TCconfig Metrics 
   */
 
	 public oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig getOSServiceTargetComponentConfig()
	{
	    // The lookup gets the metric class, the name of its list accessor, and "getServiceId" as
	    // the key getter to compare against getEntityName(). The same four-argument pattern is
	    // repeated by every configuration getter here with only the class and accessor name
	    // changed.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.OSServiceTargetComponentConfig.class, 
	                                             "getOSServiceTargetComponentConfigList", 
	                                             "getServiceId", 
	                                             getEntityName());
	    // A single config record is expected, so the first element the iterator yields is returned
	    // and an empty list becomes null.
	    return (l.isEmpty() ? null : l.iterator().next());
	}

	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig> getOSServiceDependenciesConfigList()
	{
	    // Same lookup as above, but dependencies can be several rows, so the whole list is passed
	    // back unchanged rather than reduced to one item.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.OSServiceDependenciesConfig.class, 
	                                             "getOSServiceDependenciesConfigList", 
	                                             "getServiceId", 
	                                             getEntityName());
	    return (l);
	}


	/**
     * Gets the value of Performance Metrics.
     * 
     * @return the first sample of the Performance Metric, or null if there is none
     */
   
	 public oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus getOSServiceStatus()
  { 
	 //get all samples for this metric (aka table)
     List< oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus > retVal = new ArrayList<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus>();
	 //each map will represent one row of data of all columns for metric
	 for(Map<String, GcMetricLatest> colMap : getPerformanceMetricMap("OSServiceStatus", entityMetricLatestList)) {
	   
	   // An empty row has no columns to read. Skipping it keeps retVal free of entries built only
	   // from missing values, which could otherwise become the first, returned result.
	   if(colMap.isEmpty()) {
	     continue;
	     //no column in map, skip to the next list item
	   }
	   GcMetricLatest sampleCol = colMap.values().iterator().next();

	 // Each column is looked up by name, and a column missing from the row passes null. Only
	 // ContractId goes through parseNumber. For example, a row holding ServiceState and ContractId
	 // but no ErrorDetails yields an entry with the state value, the parsed ContractId and a null
	 // error text.
	 oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus entry = new oracle.sysman.emInternalSDK.si.target.metrics.OSServiceStatus(
			 getEntityName(),
			 (null != colMap.get("ServiceState") ? colMap.get("ServiceState").getValue() : null), 
			 (null != colMap.get("NextServiceState") ? colMap.get("NextServiceState").getValue() : null), 
			 (null != colMap.get("ServiceTime") ? colMap.get("ServiceTime").getValue() : null), 
			 (null != colMap.get("ServiceEnabled") ? colMap.get("ServiceEnabled").getValue() : null), 
			 (null != colMap.get("IsInsecure") ? colMap.get("IsInsecure").getValue() : null), 
			 parseNumber(null != colMap.get("ContractId") ? colMap.get("ContractId").getValue() : null), 
			 (null != colMap.get("ErrorDetails") ? colMap.get("ErrorDetails").getValue() : null) 
	  );
	 retVal.add(entry);
	 }
	 // Every non-empty row is converted, but only the first one added is returned. With rows
	 // [empty, A, B], entries for A and B are built and A's entry comes back; with no non-empty
	 // rows the result is null.
	 return (retVal.isEmpty() ? null : retVal.iterator().next());
	}


	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig> getOSServicePropertiesConfigList()
	{
	    // Properties lookup keyed by "getServiceId" like the others, returned as a full list.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.OSServicePropertiesConfig.class, 
	                                             "getOSServicePropertiesConfigList", 
	                                             "getServiceId", 
	                                             getEntityName());
	    return (l);
	}


	 public java.util.List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig> getOSServiceProcessesConfigList()
	{
	    // Processes lookup keyed by "getServiceId" like the others, returned as a full list.
	    List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig> l = 
	          (List<oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig>) 
	          getTCconfigMetricByTypeAndInstance(oracle.sysman.emInternalSDK.si.target.metrics.OSServiceProcessesConfig.class, 
	                                             "getOSServiceProcessesConfigList", 
	                                             "getServiceId", 
	                                             getEntityName());
	    return (l);
	}


}
