package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Class containing Order in which RACDB Properties Should be displayed
 * */
public class RacDbPropertyOrder {
	
	/**
	 * Properties of RACDB that needed to be rendered and there order is defined in this Queue
	 */
	private static Queue<String> RacDBProperties = new LinkedList<String>();
	
	// Adding Property in the Order in which they have to be displayed in RAC DB Page
	 static{
		 // The order of insertion is the display order, and names are matched case-sensitively.
		 RacDBProperties.add("UserName");
		 RacDBProperties.add("password");
		 RacDBProperties.add("Role");		
		 RacDBProperties.add("OracleHome");
		 RacDBProperties.add("ClusterName");
		 RacDBProperties.add("ServiceName");
		 RacDBProperties.add("PreferredConnectString");
	 }

	 /**
	  * Returns a Queue having Order in which RACDB Properties has to be Displayed
	  * */
	 public static Queue<String> getRacDbPropertyDisplayOrder(){
		 
		 return RacDBProperties;
	 }

}
