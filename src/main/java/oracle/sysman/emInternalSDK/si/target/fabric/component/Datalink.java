/*
 * Wraps one monitored data link as a persistent entity and exposes its metrics in three forms.
 * Configuration and physical-address membership rows are fetched through the inherited
 * getTCconfigMetricByTypeAndInstance helper, keyed by this entity's name. Performance is assembled
 * from the latest metric values that the superclass holds in entityMetricLatestList. No state is
 * kept here beyond what ManageableEntity provides, so the getters can be called in any order.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.component;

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
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkConfig;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPhysAddrMembership;

/**
 * The query selects every ManageableEntity whose entityType equals COMPONENT_TYPE, and its name
 * equals NAMED_QUERY_FINDALL; each of these strings has to be changed together with the one it
 * matches.
 */
@Entity
@NamedQueries( { @NamedQuery(name = "Datalink.findAll", query = "select o from ManageableEntity o where o.entityType='oracle_si_datalink'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Datalink extends ManageableEntity
{
	private static final long serialVersionUID = 0L;
	public static final String COMPONENT_TYPE = "oracle_si_datalink"; 
	public static final String NAMED_QUERY_FINDALL = "Datalink.findAll";  
	
	// JPA needs a no-argument constructor to build instances; keeping it protected leaves creation
	// to the persistence provider and to subclasses.
	protected Datalink(){
		super();
	}

	public DataLinkConfig getDataLinkConfig()
	{
		// The helper gets the metric class, two method names given as strings and this entity's
		// name; renaming either getter on the metric classes would silently change what this
		// lookup finds.
		List<DataLinkConfig> l = getTCconfigMetricByTypeAndInstance(DataLinkConfig.class, "getDataLinkConfigList", "getDatalinkId", getEntityName());
		// Only the first matching configuration row is returned, and null when there are none, so
		// callers must handle a missing configuration.
		return (l.isEmpty() ? null : l.iterator().next());
	}

	public DataLinkPerformance getDataLinkPerformance()
	{
		List<DataLinkPerformance> retVal = new ArrayList<DataLinkPerformance>();

	
		// Each map holds one row of the "DataLinkPerformance" metric, with column names as keys;
		// empty maps are skipped so that the row always has at least one column.
		for(Map<String,GcMetricLatest> colMap:getPerformanceMetricMap("DataLinkPerformance",entityMetricLatestList)) {
			if(colMap.isEmpty()) { continue; }
			
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// The row is tagged with this entity's name rather than a key from the metric, and a
			// column missing from the map passes null to parseNumber.
			DataLinkPerformance entry = new DataLinkPerformance(
					getEntityName(), // entityName
					parseNumber(null != colMap.get("TotalXmitOctets") ? colMap.get("TotalXmitOctets").getValue() : null), // totalXmitOctets 
					parseNumber(null != colMap.get("XmitThruputRate") ? colMap.get("XmitThruputRate").getValue() : null), // xmitThruputRate 
					parseNumber(null != colMap.get("TotalRecvOctets") ? colMap.get("TotalRecvOctets").getValue() : null), // totalRecvOctets 
					parseNumber(null != colMap.get("RecvThruputRate") ? colMap.get("RecvThruputRate").getValue() : null), // recvThruputRate 
					parseNumber(null != colMap.get("TotalXmitPackets") ? colMap.get("TotalXmitPackets").getValue() : null), // totalXmitPackets 
					parseNumber(null != colMap.get("TotalRecvPackets") ? colMap.get("TotalRecvPackets").getValue() : null), // totalRecvPackets 
					parseNumber(null != colMap.get("TotalXmitErrors") ? colMap.get("TotalXmitErrors").getValue() : null), // totalXmitErrors 
					parseNumber(null != colMap.get("TotalRecvErrors") ? colMap.get("TotalRecvErrors").getValue() : null), // totalRecvErrors 
					parseNumber(null != colMap.get("TotalErrors") ? colMap.get("TotalErrors").getValue() : null), // totalErrors 
					parseNumber(null != colMap.get("TotalXmitRetries") ? colMap.get("TotalXmitRetries").getValue() : null), // totalXmitRetries 
					parseNumber(null != colMap.get("TotalRecvRetries") ? colMap.get("TotalRecvRetries").getValue() : null), // totalRecvRetries 
					parseNumber(null != colMap.get("TotalRetries") ? colMap.get("TotalRetries").getValue() : null) // totalRetries
				);
			retVal.add( entry);
		}
		
		// Every row is converted, but only the first is returned; null means no non-empty row was
		// found.
		return (retVal.isEmpty() ? null : retVal.iterator().next());
	}

	public List<DataLinkPhysAddrMembership> getDataLinkPhysAddrMembershipList()
	{
		// The same string-keyed lookup as the configuration, but the whole list is returned,
		// possibly with several rows for one data link.
		return getTCconfigMetricByTypeAndInstance(DataLinkPhysAddrMembership.class, "getDataLinkPhysAddrMembershipList", "getDatalinkId", getEntityName());
	}

}
