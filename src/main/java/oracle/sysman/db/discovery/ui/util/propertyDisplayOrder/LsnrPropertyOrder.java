package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

public class LsnrPropertyOrder {
	
	/**
	 * Properties of Listener that needed to be rendered and there order is defined in this Queue
	 */
	private static Queue<String> OracleLsnrProperties = new LinkedList<String>();
	
	// Adding Property in the Order in which they have to be displayed
	 static{
		 	// The order of insertion is the display order, and names are matched case-sensitively.
		 	OracleLsnrProperties.add("LsnrName");
		 	OracleLsnrProperties.add("Machine");
		 	OracleLsnrProperties.add("Port");
		 	OracleLsnrProperties.add("Protocol");
		 	OracleLsnrProperties.add("Key");
		 	OracleLsnrProperties.add("Password");
		 	OracleLsnrProperties.add("OracleHome");
		 	OracleLsnrProperties.add("ListenerOraDir");
	 }
	 
	 /**
	  * Returns a Queue having Order in which Listener Properties has to be Displayed
	  * */
	 public static Queue<String> getLsnrPropertyDisplayOrder(){
		 
		 return OracleLsnrProperties;
	 }

}
