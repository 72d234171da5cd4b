/*
 * Models a fabric target as a JPA entity and exposes its configuration, tag allocations, data
 * links and performance. Configuration, membership and allocation data come from lazily fetched
 * relations that the metric entities own through their target field, and the getters return those
 * fields as they are. Performance and response data are instead rebuilt on each call from the
 * latest metric values in targetMetricLatestList, one object per non-empty column map. Data-link
 * components are looked up by type through the inherited getTCListByType.
 */
package oracle.sysman.emInternalSDK.si.target.fabric.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;
import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.fabric.component.Datalink;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.AllocatedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkConfig;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPerformance;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.DataLinkPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricConfig;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricPerformance;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FabricPhysAddrMembership;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.FreeFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.ReservedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.fabric.metrics.UsedFabricTagAllocation;
import oracle.sysman.emInternalSDK.si.target.metrics.Response;

/**
 * The query matches Target rows whose entityType equals TARGET_TYPE, and its name equals
 * NAMED_QUERY_FINDALL, so these constants and the annotation have to stay in agreement.
 */
@Entity
@NamedQueries( { @NamedQuery(name = "Fabric.findAll", query = "select o from Target o where o.entityType='oracle_si_fabric'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Fabric extends Target
{
	private static final long serialVersionUID = 0L;
	public static final String TARGET_TYPE = "oracle_si_fabric"; 
	public static final String NAMED_QUERY_FINDALL = "Fabric.findAll";  

	// Each relation is mappedBy="target", so the metric entity owns the foreign key and this side
	// is read-only; LAZY means the rows are loaded only when the field is first used.
	@OneToOne(fetch=FetchType.LAZY, mappedBy="target")
	private FabricConfig fabricConfig;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<FabricPhysAddrMembership> fabricPhysAddrMembershipList;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<UsedFabricTagAllocation> usedFabricTagAllocationList;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<FreeFabricTagAllocation> freeFabricTagAllocationList;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<AllocatedFabricTagAllocation> allocatedFabricTagAllocationList;
		
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<ReservedFabricTagAllocation> reservedFabricTagAllocationList;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<DataLinkConfig> dataLinkConfigList;
	
	@OneToMany(fetch=FetchType.LAZY, mappedBy="target")
	private List<DataLinkPhysAddrMembership> dataLinkPhysAddrMembershipList;

	// JPA requires a no-argument constructor; protected keeps instances created by the provider or
	// by subclasses.
	protected Fabric(){
		super();
	}

	// The relations below are returned as loaded, not copied, so changes a caller makes to a
	// returned list act on the mapped collection.
	public FabricConfig getFabricConfig()
	{
		return fabricConfig;
	}
	// A new list is built on every call and nothing is cached, so each call walks the latest
	// metric values again.
	public List<FabricPerformance> getFabricPerformanceList() {
		List<FabricPerformance> retVal = new ArrayList<FabricPerformance>();

	
		for(Map<String,GcMetricLatest> colMap:getPerformanceMetricMap("FabricPerformance",targetMetricLatestList)) {
			if(colMap.isEmpty()) { continue; }
			
			// The first column in the map supplies the row key, which relies on all columns of one
			// map sharing the same key parts.
			GcMetricLatest sampleCol = colMap.values().iterator().next();
			// Each counter is looked up by its column name; a column absent from the row passes
			// null to parseNumber.
			FabricPerformance entry = new FabricPerformance(
					sampleCol.getKeyPart1(), // interfaceId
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
		
		return retVal;
	}
	
	public List<FabricPhysAddrMembership> getFabricPhysAddrMembershipList()
	{
		return fabricPhysAddrMembershipList;
	}
	public List<UsedFabricTagAllocation> getUsedFabricTagAllocationList()
	{
		return usedFabricTagAllocationList;
	}	
	public List<FreeFabricTagAllocation> getFreeFabricTagAllocationList()
	{
		return freeFabricTagAllocationList;
	}	
	public List<AllocatedFabricTagAllocation> getAllocatedFabricTagAllocationList()
	{
		return allocatedFabricTagAllocationList;
	}	
	public List<ReservedFabricTagAllocation> getReservedFabricTagAllocationList()
	{
		return reservedFabricTagAllocationList;
	}	
	
	public List<DataLinkConfig> getDataLinkConfigList()
	{
		return dataLinkConfigList;
	}
	// Unlike Datalink.getDataLinkPerformance, this returns every row, each tagged with the entity
	// name of its own metric value.
	public List<DataLinkPerformance> getDataLinkPerformanceList(){
		List<DataLinkPerformance> retVal = new ArrayList<DataLinkPerformance>();

		// Rows come from this target's metric list, so data-link performance is read here from the
		// fabric's metrics, not from the Datalink components.
		for(Map<String,GcMetricLatest> colMap:getPerformanceMetricMap("DataLinkPerformance",targetMetricLatestList)) {
			if(colMap.isEmpty()) { continue; }
			
			GcMetricLatest sampleCol = colMap.values().iterator().next();
				DataLinkPerformance entry = new DataLinkPerformance(
					sampleCol.getEntityName(), // datalinkId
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
		return retVal;
	}

	public List<DataLinkPhysAddrMembership> getDataLinkPhysAddrMembershipList()
	{
		return dataLinkPhysAddrMembershipList;
	}

	// The "Response" metric is read the same way as performance, but each row has only the Status
	// column.
	public Response getResponse() {
		List<Response> retVal = new ArrayList<Response>();

		for(Map<String,GcMetricLatest> colMap:getPerformanceMetricMap("Response",targetMetricLatestList)) {
			if(colMap.isEmpty()) { continue; }
			
			Response entry = new Response(
				parseNumber(null != colMap.get("Status") ? colMap.get("Status").getValue() : null) // fabricStatus
				);
			retVal.add( entry);
		}	

		// Only the first response row is returned, and null when no non-empty row exists, so
		// callers must check for null before reading the status.
		return (retVal.isEmpty() ? null : retVal.iterator().next());
	}
	
	// The inherited type lookup returns the Datalink components of this fabric.
	public List<Datalink> getTCdatalinkList()
	{
		return getTCListByType( Datalink.class);
	}	
}
