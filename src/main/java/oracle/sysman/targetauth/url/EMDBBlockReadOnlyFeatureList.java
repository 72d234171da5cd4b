/*
 * Holds one URL pattern, built from the SQL worksheet console path, which the read-only check
 * matches request URIs against; the getter hands out the shared list itself.
 */
package oracle.sysman.targetauth.url;

import java.util.ArrayList;
import java.util.List;

public class EMDBBlockReadOnlyFeatureList {
	private static final List urlsBlockedForReadOnly = 
		new ArrayList();
	
	static{
		EMDBExemptedURL sqlWS= new EMDBExemptedURL("/em/console/database/instance/sqlWorksheet");
		urlsBlockedForReadOnly.add(sqlWS);
	}
	
		
	public static final List getUrlsBlockedForReadonlyConn(){
		return urlsBlockedForReadOnly;
	}
	
}
