/*
 * Collects ILOM open problems over HTTP as component faults and carries them across collections
 * with a state file. Each fault description is parsed by regex into probability, UUID, optional
 * resource, part number, serial number and reference doc. The affected component is then resolved
 * to a component ID through the component inventory. The current faults are merged by UUID, their
 * IDs are converted, and they are written as "UUID###componentID###name###description" lines.
 * Faults read from the previous file that are absent now are appended to the result once.
 */
package oracle.sysman.si.server.pojo.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;
import oracle.sysman.emInternalSDK.si.target.metrics.ComponentInfoConfigTargetComponent;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMConstants;
import oracle.sysman.si.common.MergeComponentFaults;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.utils.StateFileUtils;

/**
 * Util Class for getting the details of the Open Problems. <br>
 * 
 * This class contains methods to fetch the open problems through the ILOM HTTP parser
 * and to keep them in a state file between collections.
 */
public class IlomHttpComponentFaultsHelper {

	static Logger logger = LoggerFactory.getLogger(IlomHttpComponentFaultsHelper.class);
	/**
	 * Used to derive the state file name.
	 */
	private static final String METRIC_NAME = "componentfaults";
	/**
	 * Request property whose URI host is appended to every parsed fault description.
	 */
	public static final String KEY_DISPATCH_URL = "dispatch.url";
	
	/**
	 * Get a list of ComponentFaults
	 * 
	 * @param requestEnv
	 * A Properties object with the request environment
	 * @return List of {@link ComponentFaults}
	 * @throws FetchletException
	 */
	public static List<ComponentFaults> getComponentFaults(Properties requestEnv) throws FetchletException {

		List<ComponentFaults> openProblemsList = new ArrayList<ComponentFaults>();

		// Holds the componentId+UUID hashes of the current faults, used to find which stored
		// faults are no longer reported.
		List<Integer> currHashlist = new ArrayList<Integer>();

		String filename = StateFileUtils.getStateFileName(requestEnv, METRIC_NAME);
		List<String> prevOpenProblemsList = null;
		
		if (filename != null){
			//Read from file
			try {
				// A read failure is only logged, and the collection continues as if no faults had
				// been stored.
				prevOpenProblemsList = StateFileUtils.readFromAgentFile(filename);
				
			} catch (Exception e) {
				logger.warn("Error in reading from file, component faults from previous collection " + filename + " " + e);
			}
		} else {
			logger.warn("State file for ComponentFaults cannot be found ");
		}
		
		//Create previous MAP
		Map<Integer, ComponentFaults> prevFaultMap = new HashMap<Integer, ComponentFaults>();
		
		if (prevOpenProblemsList != null) {
			for(int i = 0;i < prevOpenProblemsList.size();i++){
				// Lines that do not split into exactly four parts are dropped. Restored faults
				// carry no time, subsystem, probability, part or serial number, and they pass 0 as
				// the last constructor argument where current faults pass 1.
				String[] split = prevOpenProblemsList.get(i).split("###");
				if (split.length == 4){
					ComponentFaults fault = new ComponentFaults(split[0], split[1], split[2], null, null, split[3], null, null, null, null, 0);
					// The key uses the same componentId+UUID hash as the current faults, so a
					// fault still reported is recognised.
					int hash = ( fault.getComponentId() + fault.getOpenProblemUUID() ).hashCode();
					prevFaultMap.put(hash,  fault);
				}
			}
		}

		// Component IDs already claimed in this collection; a later fault that resolves to a
		// claimed ID is dropped.
		List<String> trackUniqueColumns = new ArrayList<String>();

		IlomHttpParser parser = new IlomHttpParser(requestEnv);

		List<Map<String, String>> faultResultList = parser.getOpenProblems();
		
		// Fills openProblemsList as a side effect. The returned list starts empty and only
		// receives state lines below.
		List<String> currOpenProblemsList = createOpenProblemsList(requestEnv, openProblemsList, trackUniqueColumns, faultResultList);


		//Merge all open problems with same UUID
		if (null != openProblemsList){
			// Merging happens before ID conversion, and the hashes and state lines are built
			// afterwards. Stored and current IDs are therefore compared in converted form.
			openProblemsList = MergeComponentFaults.mergeFaultsWithSameFaultUUID((openProblemsList));
			//Convert the component IDs for PRV
			openProblemsList = ILOMComponentFaultsHelper.convertComponentIdForPRV(openProblemsList);
		}

		String componentID = null;
		String component = null;
		String description = null;
		String UUID = null;
		if (null != openProblemsList) {
			if(!openProblemsList.isEmpty()) {
				Iterator<ComponentFaults> it = openProblemsList.iterator();
				
	
				while (it.hasNext()) {
					ComponentFaults faultInList = it.next();
					componentID = faultInList.getComponentId();
					UUID = faultInList.getOpenProblemUUID();
					component = faultInList.getComponentName();
					description = faultInList.getOpenProblemDescription();
			 	
					currHashlist.add( ( componentID + UUID ).hashCode());
					
					StringBuffer problem = new StringBuffer();
					problem.append(UUID);
					problem.append("###");
					problem.append(componentID);
					problem.append("###");
					problem.append(component);
					problem.append("###");
					problem.append(description);
					
					// The state line uses the same four-field "###" layout that the reader splits.
					currOpenProblemsList.add(problem.toString());
				}
			}
		}
		
		//Iterate over map and add faults which are not available currently
		for (Map.Entry<Integer, ComponentFaults> entry : prevFaultMap.entrySet()) {
				
			// The merge returns Collections.emptyList() when there are no current faults, and that
			// list rejects add(). A fresh list is created before stored faults are appended.
			if ((null == openProblemsList) || (openProblemsList.size() == 0) ) {
				openProblemsList = new ArrayList<ComponentFaults>();
			}
			
			int hash = entry.getKey().intValue();

			// A stored fault missing now is returned once more but is not written back. A fault
			// absent from two collections in a row therefore stops being reported.
			if (!currHashlist.contains(hash)){
				openProblemsList.add(entry.getValue());
			}
		}
		
		//Write to file
		try {
			// The file is overwritten with the current faults only. A write failure is logged, and
			// the faults are still returned.
			StateFileUtils.writeToAgentFile(filename, currOpenProblemsList);
		} catch (Exception e) {
			logger.warn("Error in writing into file, results of component faults collection " + e);
		} 
		return openProblemsList;
	}

	/**
	 * Parses each raw problem into a ComponentFaults and adds it to openProblemsList. The returned
	 * list is always a new empty list.
	 */
	private static List<String> createOpenProblemsList(Properties requestEnv,
			List<ComponentFaults> openProblemsList,
			List<String> trackUniqueColumns,
			List<Map<String, String>> faultResultList) throws FetchletException {


		String dateStr = null;
		String subsystem = null;
		String component = null;
		String description = null;
		String fulldescription = null;
		String serialNumber = null;
		String partNumber = null;
		Integer probability = null;
		String refDoc = null;
		String UUID = null;
		String resource = null;
		Map<String, String> resultMap = null;
		
		boolean firstProblem = true;
	
		String descRegex = null;
		String[] descGroups = null;

		List<String> currOpenProblemsList = new ArrayList<String>();
		
		if (faultResultList != null) {
			if(!faultResultList.isEmpty()) {
			
				// The component inventory is fetched only when there is at least one problem; it
				// feeds both the serial and the location lookups.
				List<ComponentInfoConfigTargetComponent> componentList = IlomHttpComponentHelper.getComponents(requestEnv);
				Map<String, String> serialComponentMap = createSerialNumberToComponentIdMap(componentList);
				Map<String, List> locationComponentMap = createLocationToComponentIdsMap(componentList);
		
				
				Iterator<Map<String, String>> iterator = faultResultList.iterator();
	
				while(iterator.hasNext()){
	
					//Initialize to null 
					dateStr = null;
					// Every value is reset per row, so a missing key or regex group cannot carry
					// over a previous row's value.
					subsystem = null;
					component = null;
					description = null;
					fulldescription = null;
					serialNumber = null;
					partNumber = null;
					probability = null;
					refDoc = null;
					UUID = null;
					resource = null;
	
					resultMap = iterator.next();
	
					dateStr = resultMap.get("datetime");
					subsystem = resultMap.get("subsystem");
					component = resultMap.get("component");
					fulldescription = resultMap.get("description");
					// Removes newlines together with their surrounding whitespace, so "abc \n
					// def" becomes "abcdef".
					fulldescription = fulldescription == null ? null : fulldescription.trim().replaceAll("\\s*\\n\\s+", "");
					
					
					// The pattern is chosen from the first problem only. If that description
					// contains "Resource", every row is parsed with the pattern that expects a
					// resource field.
					if (firstProblem) {
						firstProblem = false;
					
						if (fulldescription != null && fulldescription.contains("Resource")) {
							descRegex = "(?<description>.*?)\\(\\s*?P.+?:\\s*(?<probability>\\d{1,3}?),\\s*?U.+?:\\s*(?<uuid>\\S+),\\s*?R.+?:\\s*(?<Resource>\\S+),\\s*?P.+?:\\s*(?<partnumber>\\S+\\s*\\S*),\\s*?S.+?:\\s*(?<serialnumber>\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<refdoc>http:\\S+)\\)";
							descGroups = IlomSDMConstants.OpenProblemRegularExp.PATTERN_DESCRIPTION_GROUPNAMES_WITH_RESOURCE;
						} else {
							descRegex = "(?<description>.*?)\\(\\s*?P.+?:\\s*(?<probability>\\d{1,3}?),\\s*?U.+?:\\s*(?<uuid>\\S+),\\s*?P.+?:\\s*(?<partnumber>\\S+\\s*\\S*),\\s*?S.+?:\\s*(?<serialnumber>\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<refdoc>http:\\S+)\\)";
							descGroups = IlomSDMConstants.OpenProblemRegularExp.PATTERN_DESCRIPTION_GROUPNAMES_WITHOUT_RESOURCE;
						}
					}
					
					// If the pattern does not match, UUID stays null and the row is skipped with a
					// warning.
					Map<String, String> descriptionMap = ParserUtils.parseStringByPattern(fulldescription, descRegex, descGroups);
	
					if (descriptionMap != null){
						description = descriptionMap.get("description").trim();
						//Fetchs the IP/hostname information from Request Environment
						String dispatchUrl = requestEnv.getProperty(KEY_DISPATCH_URL);
						if (dispatchUrl != null) {
							URI uri;
							try {
								uri = new URI(dispatchUrl);
								String hostName = uri.getHost();
								
								description = description + " Node Hostname/IP is " + hostName;
								
							} catch (URISyntaxException e) {
								logger.warn("Could not fetch dispatch url from request");
							}
						}
						
						
						
						
						probability = ParserUtils.parseInt(descriptionMap.get("probability"));
						UUID = descriptionMap.get("uuid");
						resource = descriptionMap.get("Resource");
						partNumber = descriptionMap.get("partnumber");
						serialNumber = descriptionMap.get("serialnumber");
						refDoc = descriptionMap.get("refdoc");
					}
					
				
					if (UUID != null) {
						
						// The first lookup that yields an ID wins: serial number, then location,
						// then resource, then the component text.
						String componentID = getComponentID(serialComponentMap, serialNumber, locationComponentMap, component, subsystem, resource);
						
						// Only the first fault for a component ID is kept, even when a later one
						// has a different UUID.
						if (trackUniqueColumns.contains(componentID)) {
							logger.warn("Ignoring Component Fault (Open Problem) since a fault with the same componentID already exists. UUID="+UUID+" ComponentID:" + componentID + " for component:" + component);
			
							continue;
						}
	
						trackUniqueColumns.add(componentID);
	
						openProblemsList.add(new ComponentFaults(UUID, componentID, component, dateStr, subsystem, description, probability, partNumber, serialNumber, refDoc, 1));
		
					} else {
						logger.warn("Ignoring Component Fault (Open Problem) since UUID is not found");
					}
				}
			}
		}
		
		return currOpenProblemsList;
	}

	/**
	 * Serial numbers that are null or "-" are skipped. A repeated serial number maps to the last
	 * component listed.
	 */
	private static Map<String, String> createSerialNumberToComponentIdMap(
			List componentList) {

		HashMap<String,String> resultMap = new HashMap<String,String>();

		String serialNumber = null;
		Iterator<ComponentInfoConfigTargetComponent> iterator = componentList.iterator();
		while(iterator.hasNext())
		{
			ComponentInfoConfigTargetComponent componentInfoConfigTargetComponent = iterator.next();
			serialNumber = componentInfoConfigTargetComponent.getSerialNumber();
			
			if (serialNumber != null)
				if (!serialNumber.equals("-"))
					resultMap.put(serialNumber, componentInfoConfigTargetComponent.getComponentId() );
		}

		return resultMap;
	}

	
/**
 * Groups component IDs by internal location in list order, skipping null and "-" locations,
 * because one location can hold several components.
 */
private static Map<String, List> createLocationToComponentIdsMap(
		List componentList) {

	HashMap<String, List> resultMap = new HashMap<String, List>();

	String location = null;
	Iterator<ComponentInfoConfigTargetComponent> iterator = componentList.iterator();
	while(iterator.hasNext())
	{
		ComponentInfoConfigTargetComponent componentInfoConfigTargetComponent = iterator.next();
		location = componentInfoConfigTargetComponent.getInternalLocationId();

		if (location != null)
			if (!location.equals("-")) {
				if (resultMap.containsKey(location)) {
					
					resultMap.get(location).add(componentInfoConfigTargetComponent.getComponentId());
					
				} else {
	
					List<String> componentIdList = new ArrayList<String>();
					componentIdList.add(componentInfoConfigTargetComponent.getComponentId());
					resultMap.put(location,componentIdList);
				}
			}

	}

	return resultMap;
}

	
	private static String getComponentID(Map<String, String> serialComponentMap, String serialNumber, Map<String, List> locationComponentMap, String component, String subsystem, String resource) {
	
		String componentID = serialComponentMap.get(serialNumber);

		if (componentID == null) {
			componentID = getComponentIDByLocation(locationComponentMap, component, subsystem);
		} 
		
		if (componentID == null) {
			if (resource != null){
				componentID = resource;
			} else {
				// Keeps the text before the first "(", so "/SYS/MB (Motherboard)" yields
				// "/SYS/MB"; without a bracket the whole trimmed text is used.
				int bracketIndex = component.indexOf("(");
				if (bracketIndex == -1) {
					bracketIndex = component.length();
				}
				componentID =  component.substring(0, bracketIndex).trim();
			}
		}
		return componentID;
	}
	
	private static String getComponentIDByLocation(
			Map<String, List> locationComponentMap, String component, String subsystem) {
		String componentID = null;

		
		// The fault's component string is looked up as an internal location.
		if (locationComponentMap.containsKey(component)) {
			
			List<String> componentNames = locationComponentMap.get(component);
			
			// A single candidate is returned directly. Several candidates need a usable subsystem,
			// or the result is null.
			if (componentNames.size() == 1) {
				componentID = componentNames.get(0);
			} else if (subsystem != null){
				if (!subsystem.equals("-")){
					
					// A subsystem containing "Domain" is searched as "DCU". The first ID
					// containing the subsystem text is chosen.
					if (subsystem.contains("Domain")) {
					
						subsystem = "DCU";
					}
					
					Iterator<String> listIterator = componentNames.iterator();
					String id;
					while(listIterator.hasNext()){
						id = listIterator.next();
						if (id.contains(subsystem)) {
							componentID = id;
							break;
						}
					}
	
				}
			}
		}

		return componentID;
	}
}
