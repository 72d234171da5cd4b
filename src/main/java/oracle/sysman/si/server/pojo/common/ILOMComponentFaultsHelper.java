package oracle.sysman.si.server.pojo.common;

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
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMConstants;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.utils.StateFileUtils;

public class ILOMComponentFaultsHelper {
    static Logger logger= LoggerFactory.getLogger(ILOMComponentFaultsHelper.class);
    private static final String METRIC_NAME = "componentfaults";

    /**
     * Retrieves the list of the faults from the Open_Problems target from the ilom.
     * Uses the list of components and matches the component IDs with the componentFault
     *
     * @param requestEnv -- Properties
     * @return - List of ComponentFaults
     * @throws FetchletException
     */
    public static List<ComponentFaults> getComponentFaults(Properties requestEnv)
            throws FetchletException {

        List<ComponentFaults> openProblemsList = new ArrayList<ComponentFaults>();
        List<Integer> currHashlist = new ArrayList<Integer>();
        // read from state file
        String filename = StateFileUtils.getStateFileName(requestEnv, METRIC_NAME);
        List<String> prevOpenProblemsList = null;
        if (filename != null) {
            try {
                prevOpenProblemsList = StateFileUtils.readFromAgentFile(filename);
            } catch (Exception e) {
                logger.error("Error in reading from file " + filename + " " + e);
            }
        } else {
            logger.warn("State file for ComponentFaults cannot be found ");
        }

        Map<Integer, ComponentFaults> prevFaultMap = new HashMap<Integer, ComponentFaults>();
        if (prevOpenProblemsList != null) {
            for (int p = 0; p < prevOpenProblemsList.size(); ++p) {
                String[] split = prevOpenProblemsList.get(p).split("\t");
                if (split.length == 3) {
                    // Only lines with exactly three tab-separated fields (UUID, componentID,
                    // component) are restored; anything else is skipped. Restored faults carry
                    // status 0, while faults seen in the current run are built with status 1.
                    ComponentFaults fault = new ComponentFaults(split[0], split[1], split[2], null, null, null, null,
                            null, null, null, 0);
                    // The key is the hash of componentId concatenated with UUID, the same formula
                    // used for current faults, so a stored fault matches a current one only when
                    // both parts agree. Different pairs can share a hash, in which case the later
                    // line replaces the earlier in this map.
                    int hash = (fault.getComponentId() + fault.getOpenProblemUUID()).hashCode();
                    prevFaultMap.put(hash, fault);
                }
            }
        }
        List<String> trackUniqueColumns = new ArrayList<String>();
        // get all the the faults from the Open problems command
        IlomParser ilomParser = new oracle.sysman.si.agent.utils.pojo.parsers.IlomParser(
                requestEnv, true);
        String cmdOutput;
        cmdOutput = ilomParser.getCommandOutput(
                IlomSDMParser.getShowIlomWithPropTargetCmd(requestEnv,
                        "/System/Open_Problems"), true);

        List<Map<String, String>> faultResultList = ParserUtils.parseStringByMultiplePattern(cmdOutput,
                "(?<datestr>(Mon|Tue|Wed|Thu|Fri|Sat|Sun)\\s(Jan|Feb|Mar|Apr|May|Jun|Jul|Aug|Sep|Oct|Nov|Dec)(\\s\\d\\d|\\s\\s\\d)\\s(\\d\\d:\\d\\d:\\d\\d\\s\\d\\d\\d\\d))\\s\\s(?<subsystem>.{18,}?\\s\\s)(?<component>.+?)\\n(?<fulldescription>.+?\\(\\s*?P.+?:.+?\\))",
                IlomSDMConstants.OpenProblemRegularExp.PATTERN_FAULT_GROUPNAMES);

        String dateStr = null, subsystem = null, component = null, description = null, serialNumber = null, partNumber = null, refDoc = null, UUID = null, resource = null, fulldescription=null;
        Integer probability = null;
        Map<String, String> resultMap = null;
        boolean firstProblem = true;
        String descRegex = null;
        String[] descGroups = null;
        List<String> currOpenProblemsList = new ArrayList<String>();
        if (faultResultList != null && !faultResultList.isEmpty()) {
            List<ComponentInfoConfigTargetComponent> componentList = ILOMComponentHelper
                    .getComponents(requestEnv);
            Map<String, String> serialComponentMap = createSerialNumberToComponentIdMap(componentList);
            Map<String, List> locationComponentMap = createLocationToComponentIdsMap(componentList);
            Iterator<Map<String, String>> iterator = faultResultList.iterator();
            while (iterator.hasNext()) {
                dateStr = null;
                subsystem = null;
                component = null;
                description = null;
                fulldescription=null;
                serialNumber = null;
                partNumber = null;
                probability = null;
                refDoc = null;
                UUID = null;
                resource = null;
                resultMap = iterator.next();
                dateStr = resultMap.get("datestr");
                subsystem = resultMap.get("subsystem");
                component = resultMap.get("component");
                fulldescription = resultMap.get("fulldescription");
                // Removes each line break together with the indentation that follows it, joining
                // wrapped lines so the description patterns can match across them.
                fulldescription = fulldescription == null ? null : fulldescription.trim().replaceAll("\\s*\\n\\s+","");
                // The Resource decision is made once, from the first problem, and reused for every
                // later problem in the same output. If problems in one output mix the two layouts,
                // the later ones will not match the chosen pattern and will end up with no UUID.
                // fulldescription is dereferenced here without a null check, so the first result
                // must contain that group.
                if (firstProblem){  // the first problem decides whether the description patterns include the Resource field
                    firstProblem=false;
                    if (fulldescription.contains("Resource")){
                        descRegex="(?<description>.*?)\\(\\s*?P.+?:\\s*(?<probability>\\d{1,3}?),\\s*?U.+?:\\s*(?<uuid>\\S+),\\s*?R.+?:\\s*(?<Resource>\\S+),\\s*?P.+?:\\s*(?<partnumber>\\S+\\s*\\S*),\\s*?S.+?:\\s*(?<serialnumber>\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<refdoc>http:\\S+)\\)";
                        descGroups=IlomSDMConstants.OpenProblemRegularExp.PATTERN_DESCRIPTION_GROUPNAMES_WITH_RESOURCE;
                    }
                    else{
                        descRegex="(?<description>.*?)\\(\\s*?P.+?:\\s*(?<probability>\\d{1,3}?),\\s*?U.+?:\\s*(?<uuid>\\S+),\\s*?P.+?:\\s*(?<partnumber>\\S+\\s*\\S*),\\s*?S.+?:\\s*(?<serialnumber>\\S+\\s*\\S*),\\s*?R.+?:\\s*(?<refdoc>http:\\S+)\\)";
                        descGroups=IlomSDMConstants.OpenProblemRegularExp.PATTERN_DESCRIPTION_GROUPNAMES_WITHOUT_RESOURCE;
                    }

                }

                Map<String, String> descriptionMap = ParserUtils
                        .parseStringByPattern(fulldescription, descRegex, descGroups);
                // If the description does not match, the values stay null from the reset at the
                // top of the loop, so UUID is null and the fault is dropped below.
                if (descriptionMap != null){
                    description=descriptionMap.get("description").trim();
                    probability = ParserUtils.parseInt(descriptionMap.get("probability"));
                    UUID=descriptionMap.get("uuid");
                    resource=descriptionMap.get("Resource");
                    partNumber=descriptionMap.get("partnumber");
                    serialNumber=descriptionMap.get("serialnumber");
                    refDoc=descriptionMap.get("refdoc");
                }

                // if the uuid value wasn't found, issue a warning and ignore this fault
                if (UUID != null) {
                    String componentID = getComponentID(serialComponentMap, serialNumber,
                            locationComponentMap, component, subsystem, resource);
                    // Only one fault is kept per componentID in each run. Later problems that
                    // resolve to the same ID are logged and skipped, even when their UUIDs differ.
                    if (trackUniqueColumns.contains(componentID)) {
                        logger.warn("Ignoring Component Fault (Open Problem) since a fault with the same componentID already exists. UUID="
                                + UUID + " ComponentID:" + componentID + " for component:" + component);
                        continue;
                    }
                    trackUniqueColumns.add(componentID);
                    openProblemsList.add(new ComponentFaults(UUID, componentID, component,
                            dateStr, subsystem, description, probability, partNumber, serialNumber,
                            refDoc, 1));
                    currHashlist.add((componentID + UUID).hashCode());
                    // Writes the same tab-separated layout that the reader above expects, so the
                    // UUID and componentID must not contain tabs.
                    String problem = UUID + "\t" + componentID + "\t" + component;
                    currOpenProblemsList.add(problem);
                } else {
                    logger.warn("Ignoring Component Fault (Open Problem) since UUID is not found");
                }
            }
        }
        // add the faults from the previous state that are no longer reported
        for (Map.Entry<Integer, ComponentFaults> entry : prevFaultMap.entrySet()) {
            int hash = entry.getKey();
            // not found in the current hashlist -> report it with the status from the state file
            if (!currHashlist.contains(hash)) {
                openProblemsList.add(entry.getValue());
            }
        }
        // write to file
        try {
            // The state file is always overwritten with this run's faults. When the command
            // returns no problems, it is overwritten with an empty list.
            StateFileUtils.writeToAgentFile(filename, currOpenProblemsList);
        } catch (Exception e) {
            logger.error("Error in writing from file " + e);
        }
        return openProblemsList;
    }

    /**
     * Creates a hashMap serialnumber<->componentID of the components with real serial numbers
     *
     * @param componentList
     * @return - Map containing serialnumber<->componentid
     */

    private static Map<String, String> createSerialNumberToComponentIdMap(List componentList) {
        HashMap<String, String> resultMap = new HashMap<String, String>();
        Iterator<ComponentInfoConfigTargetComponent> iterator = componentList.iterator();
        String serialNumber = null;
        while (iterator.hasNext()) {
            ComponentInfoConfigTargetComponent componentInfoConfigTargetComponent = iterator.next();
            serialNumber = componentInfoConfigTargetComponent.getSerialNumber();
            // "-" marks a missing serial number and is left out so that it cannot match a fault's
            // serial. If two components share a serial number, the later one wins.
            if (serialNumber != null && !serialNumber.equals("-"))
                resultMap.put(serialNumber, componentInfoConfigTargetComponent.getComponentId());
        }
        return resultMap;
    }

    /**
     * Creates a hashMap Location->componentIDs of the components with real internal locations
     *
     * @param componentList
     * @return - Map containing internallocation<->list of Componentids
     */

    private static Map<String, List> createLocationToComponentIdsMap(List componentList) {
        HashMap<String, List> resultMap = new HashMap<String, List>();
        Iterator<ComponentInfoConfigTargetComponent> iterator = componentList.iterator();
        String location = null;
        while (iterator.hasNext()) {
            ComponentInfoConfigTargetComponent componentInfoConfigTargetComponent = iterator.next();
            location = componentInfoConfigTargetComponent.getInternalLocationId();
            // "-" marks a missing location. Components that share a location are collected in
            // their original list order, and that order decides which one wins in
            // getComponentIDByLocation.
            if (location != null && !location.equals("-")) {
                List<String> componentIdList = null;
                if (resultMap.containsKey(location)) {
                    componentIdList = (List<String>) resultMap.get(location);
                    componentIdList.add(componentInfoConfigTargetComponent.getComponentId());
                } else {
                    componentIdList = new ArrayList<String>();
                    componentIdList.add(componentInfoConfigTargetComponent.getComponentId());
                    resultMap.put(location, componentIdList);
                }
            }
        }
        return resultMap;
    }

    /**
     * Gets the component ID for the given CF. First try to match the serial number to get the
     * component ID. If that fails, try to get the component ID using the location. If none of that
     * works -> use the resource if present, otherwise the component text up to the first bracket
     * e.g. "PS0 (PRSNT)" -> "PS0"
     *
     * @param serialComponentMap
     * @param serialNumber
     * @param locationComponentMap
     * @param component
     * @param subsystem
     * @param resource
     * @return - the component ID
     */
    private static String getComponentID(Map<String, String> serialComponentMap, String serialNumber,
                                         Map<String, List> locationComponentMap, String component, String subsystem, String resource) {
        // The lookup order is serial number, then location, then resource, then the component
        // text. A null serialNumber gives null from HashMap.get, which moves on to the next step.
        String componentID = serialComponentMap.get(serialNumber);
        if (componentID == null) {
            componentID = getComponentIDByLocation(locationComponentMap, component, subsystem);
        }
        if (componentID == null){
            if (resource != null){
                componentID = resource;
            }else{
                // For example, "PS0 (PRSNT)" becomes "PS0", and text with no bracket is used whole
                // after trimming.
                int bracketIndex = component.indexOf("(");
                if (bracketIndex == -1)
                    bracketIndex=component.length();
                componentID = component.substring(0, bracketIndex).trim();
            }
        }
        return componentID;
    }

    /**
     * Gets the component ID of the fault. first obtain the list of components in this location. If
     * only one is found then this is it. if not -> return the first component ID that contains the
     * subsystem ("DCU" for domain subsystems).
     *
     * @param locationComponentMap
     * @param component
     * @param subsystem
     * @return - the component ID, or null if none matches
     */
    private static String getComponentIDByLocation(Map<String, List> locationComponentMap,
                                                   String component, String subsystem) {
        String componentID = null;
        List<String> componentNames = null;
        // The component text of the fault is used as the location key, so only an exact match with
        // an internal location ID counts.
        if (locationComponentMap.containsKey(component)) {
            // there are one or more components with the same location.
            componentNames = locationComponentMap.get(component);
            if (componentNames.size() == 1) { // if only one is found
                componentID = componentNames.get(0);
            } else { // more than one component found
                // When several components share the location and the subsystem is missing or "-",
                // the result is null.
                if (subsystem != null && !subsystem.equals("-")) {
                    // A subsystem containing "Domain" is matched against IDs containing "DCU".
                    // Otherwise the subsystem text itself is searched for inside each ID, and the
                    // first match in list order is returned.
                    if (subsystem.contains("Domain"))
                        subsystem = "DCU"; // for domain related faults return domain components
                    Iterator<String> listIterator = componentNames.iterator();
                    String id = null;
                    while (listIterator.hasNext()) {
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


    /**
     * The faults with their component IDs in the form of the component rows: the path from
     * "/System" on, without the root of the domain the ILOM was reached through (for example
     * "/Servers/PDomains/PDomain_0/System/Cooling/Fans/Fan_0" becomes
     * "/System/Cooling/Fans/Fan_0"). IDs without "/System" are kept as they are.
     *
     * @param faults the faults; null gives null
     * @return a new list of faults
     */
    public static List<ComponentFaults> convertComponentIdForPRV(List<ComponentFaults> faults) {
        if (faults == null) {
            return null;
        }
        List<ComponentFaults> converted = new ArrayList<ComponentFaults>(faults.size());
        for (ComponentFaults fault : faults) {
            String id = fault.getComponentId();
            int idx = (id == null) ? -1 : id.indexOf("/System");
            if (idx <= 0) {
                converted.add(fault);
                continue;
            }
            converted.add(new ComponentFaults(fault.getOpenProblemUUID(), id.substring(idx), fault.getComponentName(),
                    fault.getProblemOccurrenceTime(), fault.getComponentSubsystem(), fault.getOpenProblemDescription(),
                    fault.getOpenProblemProbability(), fault.getComponentPartNumber(), fault.getComponentSerialNumber(),
                    fault.getOpenProblemRefDoc(), fault.getOpenProblemStatus()));
        }
        return converted;
    }

}
