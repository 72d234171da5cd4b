/*
 * Builds a fixed list of EMDBExemptedURL entries once, when the class loads.
 * EMDBRacInstanceConnUtility.isInstancePDBConnNeeded returns true only for a URI that fully
 * matches one of these entries' patterns.
 */
package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

public class EMDBRacInstanceConnList
{
	/**
	 * Assigned only in the static block. The getter returns this instance itself, so any change a
	 * caller makes is seen by every later check.
	 */
	final private static List urlsNeedingRacInstancePDBConn;

	static
	{

		// This is a raw list. The utility casts every element to EMDBExemptedURL, so any other
		// element type makes its checks throw ClassCastException.
		urlsNeedingRacInstancePDBConn = new ArrayList();

		EMDBExemptedURL searchSQL = new EMDBExemptedURL("/em/console/database/instance/searchSQLs");
		urlsNeedingRacInstancePDBConn.add(searchSQL);

		EMDBExemptedURL sqlDetail = new EMDBExemptedURL("/em/console/database/instance/sqlDetail");
		urlsNeedingRacInstancePDBConn.add(sqlDetail);

		EMDBExemptedURL sqlWorksheet = new EMDBExemptedURL("/em/console/database/instance/sqlWorksheet");
		urlsNeedingRacInstancePDBConn.add(sqlWorksheet);

		EMDBExemptedURL sqltune = new EMDBExemptedURL("/em/console/database/instance/sqltune");
		urlsNeedingRacInstancePDBConn.add(sqltune);

		EMDBExemptedURL advisorTasks = new EMDBExemptedURL("/em/console/database/instance/advisorTasks");
		urlsNeedingRacInstancePDBConn.add(advisorTasks);

		EMDBExemptedURL autoSqlTune = new EMDBExemptedURL("/em/console/database/instance/autoSqlTune");
		urlsNeedingRacInstancePDBConn.add(autoSqlTune);

		EMDBExemptedURL sqlMonitor = new EMDBExemptedURL("/em/console/database/instance/sqlMonitor");
		urlsNeedingRacInstancePDBConn.add(sqlMonitor);

		// This is the only Faces-view entry; the rest are console paths. For a Faces request with
		// context path "/em" and view id "/db-homepage-ashViewer", getURI yields
		// "/em/faces/db-homepage-ashViewer", which equals this string.
		EMDBExemptedURL ashAnal = new EMDBExemptedURL("/em/faces/db-homepage-ashViewer");
		urlsNeedingRacInstancePDBConn.add(ashAnal);

	}

	public final static List getUrlsNeedingRacInstancePDBConn()
	{
		return urlsNeedingRacInstancePDBConn;
	}
}
