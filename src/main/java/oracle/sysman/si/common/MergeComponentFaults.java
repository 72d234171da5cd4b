package oracle.sysman.si.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.si.target.metrics.ComponentFaults;

/**
 * Merges Faults with same Fault UUID. <br>
 * 
 * Faults sharing a fault UUID are combined into a single fault whose description lists every merged fault.
 */
public class MergeComponentFaults{

	/**
	 * This methods merges faults with same fault UUID.
	 * @param openProblemsList
	 * A List of {@link ComponentFaults}
	 * @return List of {@link ComponentFaults}
	 */
   public static List<ComponentFaults> mergeFaultsWithSameFaultUUID(List<ComponentFaults> openProblemsList){
	   // The list passed in is sorted in place, so the caller sees its order changed; an empty
	   // list returns an immutable empty list, not the argument.
	   if (openProblemsList.size() > 0) {
		   // Sorting by description first fixes which fault reaches the map first for each UUID,
		   // so the merged description text comes out in a repeatable order.
		   Collections.sort(openProblemsList, new Comparator<ComponentFaults>(){
            public int compare(ComponentFaults fault1, ComponentFaults fault2){
               return fault1.getOpenProblemDescription().compareTo(fault2.getOpenProblemDescription());
            }
         });
         Iterator<ComponentFaults> it = openProblemsList.iterator();
         Map<String, ComponentFaults> faultsMap = new HashMap<String, ComponentFaults>();
         while (it.hasNext()) {
            ComponentFaults faultInList = it.next();
            if (faultsMap.containsKey(faultInList.getOpenProblemUUID())) {
               ComponentFaults faultInMap = faultsMap.get(faultInList.getOpenProblemUUID());
               // A shorter component ID is taken as the parent; on equal length the fault already
               // in the map stays the parent.
               Boolean componentLength = faultInList.getComponentId().length() < faultInMap.getComponentId().length() ? true : false;
               //Merge and update the map, the fault with the shorter component ID goes first
               if (componentLength) {
            	   faultsMap.put(faultInList.getOpenProblemUUID(), updateComponentFault(faultInList, faultInMap, true));
               }
               else {
            	   faultsMap.put(faultInList.getOpenProblemUUID(), updateComponentFault(faultInMap, faultInList, false));
               }
            }
            else {
            	// A lone fault still goes through the rebuild, so its description gains the time,
            	// component, part and serial suffix as well.
            	faultsMap.put(faultInList.getOpenProblemUUID(), updateComponentFault(faultInList, null, true));
            }
         }
         
         // HashMap values have no defined order, so the returned list is not sorted by
         // description.
         openProblemsList = new ArrayList<ComponentFaults>(faultsMap.values());
	   }
	   else{
		   return Collections.emptyList();
	   }
	   return openProblemsList;
   }
   
   /**
    * Method to Update the parent fault with similar child fault  
    * @param firstFault a {@link ComponentFaults}
    * @param secondFault a {@link ComponentFaults}
    * @param isFirstFaultParent 
    * @return a of {@link ComponentFaults}
    */
   private static ComponentFaults updateComponentFault(ComponentFaults firstFault, ComponentFaults secondFault, Boolean isFirstFaultParent){
	   //DO NOT MERGE COMPONENT NAME
	   //DO NOT MERGE PART NUMBER
	   //DO NOT MERGE SERIAL NUMBER
	   //DO NOT CHANGE PROBABILTY
	   //DO NOT CHANGE UUID
	   //DO NOT CHANGE REFERENCE DOC
	   String description = null;
	   String componentID = firstFault.getComponentId();
	   String componentName = firstFault.getComponentName();
	   String dateStr = firstFault.getProblemOccurrenceTime();
	   String partNumber = firstFault.getComponentPartNumber();
	   String serialNumber = firstFault.getComponentSerialNumber();
	   String subsystem = firstFault.getComponentSubsystem();
	   String refDoc = firstFault.getOpenProblemRefDoc();
	   // A missing probability becomes 0 in the rebuilt fault.
	   Integer probability = 0;
	   if(firstFault.getOpenProblemProbability() != null) {
		   probability = firstFault.getOpenProblemProbability().intValue();
	   }
	   String UUID = firstFault.getOpenProblemUUID();
	   //Update the parent fault with the description of the child fault
	   if(isFirstFaultParent) {
		   // When the first fault is the parent, its description gets its own suffix before any
		   // child text is added.
		   description = firstFault.getOpenProblemDescription()+getDescription(firstFault);
		   if(secondFault != null) {
			   // The child's text and suffix are added if the child text does not contain the
			   // parent's description; otherwise the rest of the child text, which already holds its
			   // suffix entries, is added.
			   if(!secondFault.getOpenProblemDescription().contains(firstFault.getOpenProblemDescription())) {
				   description = description + secondFault.getOpenProblemDescription();
				   description = description + getDescription(secondFault);
			   } else {
				   String accumulated = secondFault.getOpenProblemDescription();
				   int start = accumulated.indexOf(firstFault.getOpenProblemDescription());
				   description = description + accumulated.substring(0, start) + accumulated.substring(start + firstFault.getOpenProblemDescription().length());
			   }
		   }
	   } else {
		   description = firstFault.getOpenProblemDescription();
		   // Child text is skipped when already contained in the parent description, so repeated
		   // merges of identical descriptions do not grow it; the child suffix is still appended
		   // every time.
		   if(!firstFault.getOpenProblemDescription().contains(secondFault.getOpenProblemDescription())) {
			   description = description+secondFault.getOpenProblemDescription();
		   }
		   description = description+getDescription(secondFault);
	   }
	   
	   // Identity, name, part, serial, probability and reference doc all come from the first fault
	   // only; just the description carries the merged data.
	   return new ComponentFaults(UUID, componentID, componentName, dateStr, subsystem, description, probability, partNumber, serialNumber, refDoc, 1);
   }
   
   /**
	* Appends data of the Fault, which is being merged, to the description of Parent Fault
	* @param fault a {@link ComponentFaults}
	* @return string
	*/
   private static String getDescription(ComponentFaults fault){
	   // Example: " @<time> Suspect Component : MB, PartNumber : 123, SerialNumber : 456;  ". The
	   // trailing two spaces separate it from the next appended entry.
	   return " "+"@"+fault.getProblemOccurrenceTime() 
       +" "+"Suspect Component"
       +" "+":"+" "+fault.getComponentId()
       +","+" "+"PartNumber"
       +" "+":"+" "+fault.getComponentPartNumber()
       +","+" "+"SerialNumber"+" "+":"
       +" "+fault.getComponentSerialNumber()+";"+"  ";
   }
}
