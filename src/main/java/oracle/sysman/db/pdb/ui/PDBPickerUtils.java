/*
 * Static helpers that decide whether the PDB picker or switcher is offered for a database target,
 * build the PDBPickerOption that configures the picker, and rewrite page URLs for a chosen
 * container. Decisions combine three inputs: whether the target is a container type, the
 * DBPageScope matched for a URL kept in the session's PDBContainerCache, and whether the logged-in
 * user is a CDB administrator. The picker checks use the last visited URL, while the switcher
 * check uses the current URL. URL rewriting goes through replaceParamValue, which parses the query
 * string into a map and rebuilds it, so parameter order is not preserved.
 */
package oracle.sysman.db.pdb.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScope;
import oracle.sysman.emo.db.pdb.pagescope.DBPageScopeManager;
import oracle.sysman.emo.db.pdb.util.PDBConstants;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;
import oracle.sysman.emo.db.pdb.util.TargetAuthUtils;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class PDBPickerUtils {

	
	private final static Log4jLogger s_log = Log4jLogger
	            .getInstance(PDBPickerUtils.class);
	
	/**
	 * Returns null when no last visited URL is known, no page scope matches it, or the scope is
	 * neither BOTH nor PDB. Container levels and the BOTH-scope texts need both a BOTH scope and a
	 * CDB admin user, while the switcher type always hides container levels. Example: a BOTH page
	 * viewed by a non-CDBA gives bothScope false, PDB-scope texts, and showRoot false whatever
	 * allowOnRoot says.
	 */
	public static PDBPickerOption getPdbPickerOption(HttpServletRequest request, String targetName, String targetType, String lastVisitedUrl, PDBConstants.PDBPickerType pickerType) {
		
	     s_log.debug("Executing getPdbPickerOption for targetName :" + targetName + " targetType : " + 
	    		targetType + " picker Type : " + pickerType);
		
	     PDBPickerOption pdbPickerOption = null;
		
		 if (lastVisitedUrl != null) {
		 
			 s_log.debug("lastVisitedUrl : " + lastVisitedUrl);
			
			 DBPageScope pageScope = DBPageScopeManager.getInstance(request).getMatchedPageScope(lastVisitedUrl);
			
			 if (pageScope != null) {
				 String scope = pageScope.getScope();
			 
				 if ("BOTH".equals(scope) || "PDB".equals(scope)) {
					
					 try {
					  
						 pdbPickerOption = new PDBPickerOption();
						 pdbPickerOption.setTargetName(targetName);
						 pdbPickerOption.setTargetType(targetType);
						
						 ConsolidatedDB parentCdb = TargetUtils.getParentDatabase(targetName, targetType);
				  
						 boolean bothScope = "BOTH".equals(scope) ;
				 
						 // if user is not a CDB admin, there is no use picking root container
						 boolean isUserCDBA = TargetAuthUtils.isLoggedInUserCDBA(parentCdb, request.getSession());
						
						 if (!isUserCDBA) {
							 bothScope = false;
						 }			

						 switch(pickerType) {
							case SWITCHER:
								pdbPickerOption.setInstrText(pdbPickerOption.getResourceBundle().getString("PDB_PICKER_SWITCHER_PDB_SCOPE_INSTR"));
								pdbPickerOption.setHeaderText(pdbPickerOption.getResourceBundle().getString("PDB_PICKER_SWITCHER_PDB_SCOPE_HEADER"));
								pdbPickerOption.setShowContainerLevels(false);
								break;
						 	default:
						 		pdbPickerOption.setInstrText(bothScope?pdbPickerOption.getResourceBundle().getString("PDB_SELECTION_PAGE_BOTH_SCOPE_INSTR") 
						 				: pdbPickerOption.getResourceBundle().getString("PDB_SELECTION_PAGE_PDB_SCOPE_INSTR"));
						 		pdbPickerOption.setHeaderText(bothScope? pdbPickerOption.getResourceBundle().getString("PDB_SELECTION_PAGE_BOTH_SCOPE_HEADER"):
						 				pdbPickerOption.getResourceBundle().getString("PDB_SELECTION_PAGE_PDB_SCOPE_HEADER"));
						 		pdbPickerOption.setShowContainerLevels(bothScope);
						 }
					
						// root is available only if user is CDBA and the page scope allows it on root
						pdbPickerOption.setShowRoot(isUserCDBA && pageScope.getAllowOnRoot());
					
						pdbPickerOption.setBothScope(bothScope);
					
					 } catch (PDBException e) {
						 // The option was created before the call that failed, so it is returned
						 // with only the target name and type set.
						 s_log.debug("Exception in getPdbPickerOption", e);
					 }
				 
				 }
			 
			 }
		
		} else {
			s_log.debug("lastVisitedUrl is not set ");
		}
		
		 s_log.debug("Exiting getPdbPickerOption()");
		 
		 return pdbPickerOption;
		 
	}
	
	/**
	 * Without a picker type the LOV type is used, and the last visited URL is read from the
	 * session cache.
	 */
	public static PDBPickerOption getPdbPickerOption(HttpServletRequest request, String targetName, String targetType) {
		return getPdbPickerOption(request, targetName, targetType, PDBConstants.PDBPickerType.LOV);
	}
	
	public static PDBPickerOption getPdbPickerOption(HttpServletRequest request, String targetName, String targetType, PDBConstants.PDBPickerType pickerType) {
		 PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
		 String lastVisitedUrl = pdbCache.getLastVisitedURL(targetName, targetType);
		 return getPdbPickerOption(request, targetName, targetType, lastVisitedUrl, pickerType);
				 
	}
	
	/**
	 * Starts as allowed and skips the container-type check when the caller has already done it. A
	 * matched PDB or BOTH scope then decides through allowSwitch, except that a user who is not a
	 * CDB admin is allowed even where allowSwitch is false. Example: a BOTH scope with allowSwitch
	 * false gives true for a PDB admin and false for a CDB admin; no matched scope, or a
	 * PDBException, gives false.
	 */
	public static boolean isPdbPickerAllowed(HttpServletRequest request, String targetName, String targetType, String lastVisitedUrl, boolean isCDBCheckPerformed) {
		s_log.debug("Executing isPdbPickerAllowed for targetName :" + targetName + " targetType : " + 
	    		targetType + " lastVisitedURL : " + lastVisitedUrl);
		
		boolean allowed = true;
		try {
			if (!isCDBCheckPerformed) {
				allowed = TargetUtils.isContainerType(targetName, targetType, request.getSession());
			}
			if (allowed) {
				// Looked up for the admin check below; a failed lookup ends in the PDBException
				// branch with false.
				Database db = TargetUtils.getDatabase(targetName, targetType);
			
				allowed = false;
				
				DBPageScope pageScope = DBPageScopeManager.getInstance(request).getMatchedPageScope(lastVisitedUrl);
				 
				 if (pageScope != null) {
					 String scope = pageScope.getScope();
					 if ("PDB".equals(scope) || "BOTH".equals(scope)) {
						 allowed = pageScope.getAllowSwitch();
						
						 // even if the pagescope allows pdb picker on db login page,
						 // the db login icon should be disabled for admin.
						 
						 if (!allowed) {
							if (!TargetAuthUtils.isLoggedInUserCDBA(db, request.getSession())) {
								s_log.debug("isPdbPickerALlowed(): enabling pdb picker for db login page for PDBA use case on a PDB or BOTH scope page where allowSwitch=false.");
								allowed = true;
							}
						 }
					 }
				 }
			}
		} catch (PDBException e) {
			s_log.debug("PDB Exception in isPdbPickerAllowed", e);
			allowed = false;
		}
		
		 s_log.debug("Exiting isPdbPickerALlowed()");
		 
		 return allowed;
	}
	
	/**
	 * False for non-container targets; otherwise the last visited URL is checked with the
	 * container check marked as done, so it is not repeated.
	 */
	public static boolean isPdbPickerAllowed(HttpServletRequest request, String targetName, String targetType) {
		boolean allowed = false;
		try {
			if (TargetUtils.isContainerType(targetName, targetType, request.getSession())) {
				// a container page
				 PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
				 String lastVisitedUrl = pdbCache.getLastVisitedURL(targetName, targetType);
				 boolean isCDBCheckPerformed = true; // target check is performed already in above line
				 allowed = isPdbPickerAllowed(request, targetName, targetType, lastVisitedUrl, isCDBCheckPerformed);
			}
		 } catch ( PDBException e) {
		    s_log.debug("PDB Exception in isPdbPickerAllowed", e);
			allowed = false;
		 }
		
		 return allowed;
	}
	
	/**
	 * Only a URL whose query part already contains cmeTarget gets that value replaced, leaving any
	 * cmeType as it is; any other URL gets cmeTarget and cmeType=oracle_pdb appended. For example,
	 * "/db/home?target=orcl" gains both parameters. A null URL is returned as null.
	 */
	public static String addCmeParams(String url, String cmeTarget) {
		s_log.debug("Executing addCmeParams() for url : " + url + " cmeTarget : " + cmeTarget);
		
		String modUrl = url;
		
		if (modUrl != null) {
			int paramBeginIndex = modUrl.indexOf("?");
			// A '?' at index 0 is not taken as the start of a query, the same rule
			// replaceParamValue uses.
			int cmeTargetBeginIndex = paramBeginIndex > 0 ? modUrl.indexOf("cmeTarget", paramBeginIndex) : -1;
			
			if (cmeTargetBeginIndex > 0) {
				modUrl = replaceParamValue(modUrl, "cmeTarget", cmeTarget);
			} else {
				Map params = new HashMap();
				params.put("cmeTarget", cmeTarget);
				params.put("cmeType", "oracle_pdb");
				modUrl = URLUtil.appendQueryParams(modUrl, params);
			}
		}
		
		s_log.debug("Exiting addCmeParams() with modified url as " + modUrl);
		return modUrl;
	}

	/**
	 * An empty new value makes replaceParamValue drop the parameter, so both cme parameters go;
	 * when no parameters are left, the '?' is dropped too.
	 */
	public static String removeCmeParams(String url) {
		s_log.debug("Executing removeCmeParams() for url : " + url);
		
		String modUrl = url;
		
		if (modUrl != null) {
			modUrl = replaceParamValue(modUrl, "cmeTarget", "");
			modUrl = replaceParamValue(modUrl, "cmeType", "");
		}
		
		s_log.debug("Ending removeCmeParams() , modified url : " + modUrl);
		return modUrl;
	}
	
	/**
	 * Rebuilds the URL from the part before '?' plus every parsed parameter. The property is set
	 * to the URL-encoded newValue, or removed when newValue is empty; newValue must not be null
	 * because its length is read. Existing values are kept as written, a repeated name keeps only
	 * its last value, and segments shorter than two characters are dropped. Example: clearing
	 * cmeTarget in "p?a=1&cmeTarget=x" gives "p?a=1".
	 */
	private static String replaceParamValue(String url, String property, String newValue) {
		
		String modUrl = url;
		
		if (modUrl != null) {
			int paramBeginIndex = modUrl.indexOf("?");

			Map<String, String> paramMap = new HashMap<String, String>();

			if (paramBeginIndex > 0) {
				String queryPart = modUrl.substring(paramBeginIndex + 1);
				String[] properties = queryPart.split("&");
				for (String param : properties) {
					if (param.length() > 1) {
						String[] paramValue = param.split("=", 2);
						// Only the first "=" separates name and value; a parameter without "="
						// keeps only the name. For example, "a=b=c" is rebuilt as "a=b=c".
						if (paramValue.length == 2) {
							paramMap.put(paramValue[0], paramValue[1]);
						} else {
							paramMap.put(paramValue[0], null);
						}
					}
				}
			}

			if (newValue.length() > 0) {
				paramMap.put(property, URLUtil.encode(newValue));
			} else {
				paramMap.remove(property);
			}

			if (paramBeginIndex > 0) {
				modUrl = url.substring(0, paramBeginIndex);
			}

			StringBuffer modifiedUrl = new StringBuffer(modUrl);
			boolean addedParam = false;
			
			// With no parameters left, no '?' is written.
			if (paramMap.size() > 0) {
				modifiedUrl.append("?");
				Set<Map.Entry<String, String>> keyValuePairs = paramMap.entrySet();

				for (Map.Entry<String, String> keyValue : keyValuePairs) {
					if (keyValue.getKey() != null) {
						String paramValuePair = keyValue.getKey();
						if (keyValue.getValue() != null) {
							paramValuePair += "=" + keyValue.getValue();
						}
						modifiedUrl.append(paramValuePair);
						modifiedUrl.append("&");
						addedParam = true;
					}

				}
				// Removes the trailing '&' left after the last pair.
				if (addedParam) {
					modifiedUrl.deleteCharAt(modifiedUrl.length() - 1);
				}
			}

			modUrl = modifiedUrl.toString();
		}
		return modUrl;
	}
	
	 /**
	  * Unlike isPdbPickerAllowed, this uses the current URL rather than the last visited one and
	  * has no exception for non-CDBA users: only a container target on a PDB or BOTH page with
	  * allowSwitch set gives true.
	  */
	 public static boolean isPdbSwitcherAllowed(HttpServletRequest request, String targetName, String targetType) {
	    
		 s_log.debug("Executing isPdbSwitcherAllowed() for targetName : " + targetName + 
				 "targetType : " + targetType);
		 
		 boolean allowed = true;
		 
	     try {
			 allowed = TargetUtils.isContainerType(targetName, targetType, request.getSession());
		 } catch ( PDBException e) {
			s_log.debug("PDB Exception in isPdbSwitcherAllowed", e);
			allowed = false;
		 }
		 
		 if (allowed) {
			 // container target check passed. 
			 // now we need check if we can actually redirect from this page.
			 allowed = false;
			 PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(request.getSession());
			 String currentURL = pdbCache.getCurrentURL(targetName, targetType);
			 DBPageScope pageScope = DBPageScopeManager.getInstance(request).getMatchedPageScope(currentURL);
			 if (pageScope != null) {
				 String scope = pageScope.getScope();
				 if ("PDB".equals(scope) || "BOTH".equals(scope)) {
					allowed = pageScope.getAllowSwitch();
				 }
			 }
		 }
	     
		 return allowed;
	 }
	 
	 /**
	  * Removes the cme parameters and points target and type at the given database; with a null
	  * URL or database the URL is returned unchanged.
	  */
	 public static String replaceWithNewTarget(String url, Database db) {
		 if (url != null && db != null) {
			url = PDBPickerUtils.removeCmeParams(url);
		 	url = PDBPickerUtils.replaceParamValue(url, "target", db.getTargetName());
		 	url = PDBPickerUtils.replaceParamValue(url, "type", db.getTargetType());	
		 }	
		 return url;
	 }
	 
	 /**
	  * Listing-page options show the target column and, in this overload, the root container.
	  */
	 public static PDBPickerOption getPdbListingPDBPickerOption(String targetName, String targetType) {
		 boolean showRoot = true;
		 return getPdbListingPDBPickerOption(targetName, targetType, showRoot);
	 }

	 public static PDBPickerOption getPdbListingPDBPickerOption(String targetName, String targetType, boolean showRoot) {
		 PDBPickerOption pdbPickerOption = new PDBPickerOption();
		 pdbPickerOption.setTargetName(targetName);
		 pdbPickerOption.setTargetType(targetType);
		 pdbPickerOption.setListingPage(true);
		 pdbPickerOption.setShowTargetColumn(true);
		 pdbPickerOption.setShowRoot(showRoot);
		 return pdbPickerOption;
	 }
		 
	 
}
