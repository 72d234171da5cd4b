package oracle.sysman.db.discovery.ui.util.propertyDisplayOrder;

import java.util.LinkedList;
import java.util.Queue;

/**
* Class containing Order in which DB Properties Should be displayed
*/
public class DbPropertyOrder{
	
	/**
	 * Properties of Oracle DB that needed to be rendered and there order is defined in this Queue
	 */
	private static Queue<String> OracleDBProperties = new LinkedList<String>();

	// Adding Property in the Order in which they have to be displayed in DB Page
	 static{
		    // The order of these calls is the display order. Names must match property names
		    // exactly, including case, as with "password" here.
		    OracleDBProperties.add("UserName");
		    OracleDBProperties.add("password");
		    OracleDBProperties.add("Role");		
		    OracleDBProperties.add("OracleHome");
		    OracleDBProperties.add("MachineName");
		    OracleDBProperties.add("Port");
		    OracleDBProperties.add("Protocol");
		    OracleDBProperties.add("SID");	
		    OracleDBProperties.add("IsDedicated");
		    OracleDBProperties.add("HTTPProxyHost");
		    OracleDBProperties.add("HTTPProxyPort");
		    OracleDBProperties.add("PreferredConnectString");
	 }
	 
	 /**
	  * Returns a Queue having Order in which Oracle DB Properties has to be Displayed
	  * */
	 public static Queue<String> getDbPropertyDisplayOrder(){
		 
		 return OracleDBProperties;
	 }
}
