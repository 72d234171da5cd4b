/*
 * Maps a request to a credential-set name or a database role by testing its URI against the role
 * lists in a fixed priority order. For ASM target types, the credential-set method also uses the
 * target's stored version, read through a repository connection, to choose between SYSASM and
 * SYSDBA names. Both public methods return null when no list matches.
 */
package oracle.sysman.targetauth.url;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;

public class EMDBCredSetPreferenceUtility {
	

	
	public static String getRequestSpecificCredSet(HttpServletRequest request){
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		
		// A missing type parameter leaves type null, and these equals calls then throw
		// NullPointerException.
		boolean isASMCreds = (type.equals("osm_instance") || type.equals("osm_cluster")
				|| type.equals("osm_ioserver") || type.equals("osm_proxy"));
		
		boolean isVersionGTE111 = isInstanceVersionGTE111(target, type);

        boolean matchesInSYSDBA = isURLMatchesInList(request, EMDBCredSetPreferenceList.getUrlsNeedingSYSDBA());
		boolean matchesInSYSASM = isURLMatchesInList(request, EMDBCredSetPreferenceList.getUrlsNeedingSYSASM());
        // SYSDBA outranks every other list: an ASM type gets ASMCredsSYSASM only if the URI also
        // matches SYSASM and the version check passes, otherwise ASMCredsSYSDBA; any other type
        // gets DBCredsSYSDBA.
        if( matchesInSYSDBA ){
            if(isASMCreds){
				if(isVersionGTE111 && matchesInSYSASM)
					return "ASMCredsSYSASM";
				return "ASMCredsSYSDBA";
			}
			return "DBCredsSYSDBA";
		}
		// Example: type osm_instance with a URI containing console/database/osm lands here, giving
		// ASMCredsSYSASM when the version check passes and ASMCredsSYSDBA when it fails.
		if( matchesInSYSASM && isASMCreds ){
			if(isVersionGTE111)
				return "ASMCredsSYSASM";
			return "ASMCredsSYSDBA";
		}
        if( matchesInSYSASM ){
            return "DBCredsSYSASM";
        }
		// The SYSKM, SYSDG and SYSBACKUP lists all map to DBCredsSYSDBA and are reached only when
		// neither earlier list matched.
		boolean matchesInSYSKM = isURLMatchesInList(request, EMDBCredSetPreferenceList.getUrlsNeedingSYSKM());
		if( matchesInSYSKM ){
			return "DBCredsSYSDBA";
		}
		boolean matchesInSYSDG = isURLMatchesInList(request,EMDBCredSetPreferenceList.getUrlsNeedingSYSDG());
		if( matchesInSYSDG ) {
			return "DBCredsSYSDBA";
		}		
		boolean matchesInSYSBKUP = isURLMatchesInList(request, EMDBCredSetPreferenceList.getUrlsNeedingSYSBKUP());
		if( matchesInSYSBKUP ){
			return "DBCredsSYSDBA";
		}
		return null;
	}
	
	/**
	 * Returns the first role in the order sysdba, sysasm, syskm, sysbackup, sysdg whose list
	 * matches the raw URL, so each list keeps its own role name here.
	 */
	public static String getRequestSpecificRole(String url) {
		Object matchesInSYSDBA = getMatchingUrlObjFromList(
				EMDBCredSetPreferenceList.getUrlsNeedingSYSDBA(), url);
		if (matchesInSYSDBA != null) {
			return "sysdba";
		}
		Object matchesInSYSASM = getMatchingUrlObjFromList(EMDBCredSetPreferenceList.getUrlsNeedingSYSASM(),
				url);
		if (matchesInSYSASM != null) {
			return "sysasm";
		}
		Object matchesInSYSKM = getMatchingUrlObjFromList(
				EMDBCredSetPreferenceList.getUrlsNeedingSYSKM(), url);
		if (matchesInSYSKM != null) {
			return "syskm";
		}
		Object matchesInSYSBKUP = getMatchingUrlObjFromList(
				EMDBCredSetPreferenceList.getUrlsNeedingSYSBKUP(), url);
		if (matchesInSYSBKUP != null) {
			return "sysbackup";
		}
		Object matchesInSYSDG = getMatchingUrlObjFromList(
				EMDBCredSetPreferenceList.getUrlsNeedingSYSDG(), url);
		if (matchesInSYSDG != null) {
			return "sysdg";
		}
		return null;
	}

    protected static boolean isURLMatchesInList(HttpServletRequest request, List<EMDBExemptedURL> list) {
        if(list == null || list.size() <= 0)
            return false;
        String decodedUri = EMDBExemptedURLUtiliy.getURI(request);
        EMDBExemptedURL matchUrl = getMatchingUrlObjFromList(list, decodedUri);
        return matchUrl != null;
    }

    /**
     * Scans in list order and returns the first entry whose pattern fully matches the URI, or null
     * when the list is null or nothing matches.
     */
    protected static EMDBExemptedURL getMatchingUrlObjFromList(List exemptedUrls, String uri) {
        EMDBExemptedURL returnMatchUrl = null;

        if( exemptedUrls != null )
        {
            Iterator iterator = exemptedUrls.iterator();

            while( iterator.hasNext() )
            {
                EMDBExemptedURL matchUrl = ( EMDBExemptedURL ) iterator.next();
                Pattern p = matchUrl.getExemptedURL();
                Matcher m = p.matcher(uri);

                if( m.matches() )
                {
                    // first matching url wins
                    returnMatchUrl = matchUrl;
                    break;
                }
            }
        }
        return returnMatchUrl;
    }


		
	
	private static boolean isInstanceVersionGTE111(String target, String type) {
        String version = null;
        Connection repConn = null;
		try{
			// Any exception while getting the security context or the connection leaves repConn
			// null, which makes the method return false.
			EMSecurityContext.getSecurityContext();
			//Get connection to be used for generating targetInfo
			repConn = EMSecurityContext.getConnection();
		}catch(Exception e){
			// ignored; without a connection the version check is false
		}
		if(repConn != null){			
			EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(target, type,repConn);
			if(targetInfo != null){
				Map targetProps = targetInfo.getTargetProperties();
				if(targetProps != null)
				{
					// osm_cluster targets are read from DBVersion and every other type from
					// Version; a missing property leaves version null and the result false.
					if (type.equals("osm_cluster")) {
					    version = (String) targetProps.get(
						    "DBVersion");
					} else
					    version = (String) targetProps.get(
						    "Version");
				}
			}
		}
		// True only when VersionUtil.compareVersion ranks the stored version strictly above 11.0.
		if(version != null)
            return VersionUtil.compareVersion(version,"11.0") > 0;
		return false;
	}
	

}
