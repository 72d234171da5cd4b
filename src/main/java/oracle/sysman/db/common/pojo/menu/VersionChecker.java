/*
 * Decides whether a menu item shows by checking version bounds from the render criteria map. Each
 * present key is checked in turn against a current agent, CRS or database version read through
 * MenuUtil for the page's target, and the first failed bound returns false. "OrHigher" keys need
 * the current version at or above the bound, and "Lower" keys need it below. A null map, or a map
 * with none of these keys, shows the item.
 */
package oracle.sysman.db.common.pojo.menu;

import java.util.Map;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;

/**
 * Shows or hides a menu item by comparing the agent, CRS and database versions with the bounds in
 * the map.
 */
public class VersionChecker extends Checker {

	@Override
	public boolean Check(EMContext emContext, Map renderCriteriaMap) {
		if (renderCriteriaMap == null) {
			return true;
		}

		String agentcrsVersionOrHigher = (String) renderCriteriaMap.get("agent_crsVersionOrHigher");
		if (agentcrsVersionOrHigher != null) {
			// The value holds two bounds joined by "_", agent first and CRS second; for example
			// "12.1_11.2" gives agent bound 12.1 and CRS bound 11.2. A missing part leaves its
			// bound null, and it is passed to compareVersion as is.
			StringTokenizer t = new StringTokenizer(agentcrsVersionOrHigher, "_");
			String agtVersion = null; 
			String clsVersion = null;
			if(t.hasMoreTokens()){
				agtVersion = t.nextToken();
			}
			if(t.hasMoreTokens()){
				clsVersion=t.nextToken();
			}
			// Both current versions are fetched before either comparison, so both lookups run even
			// when the agent bound alone would hide the item.
			String currAgtVersion = getEMAgentVersion(emContext);
			String currClsVersion = getCRSVersion(emContext);				

			// An unknown current version hides the item for an "OrHigher" bound.
			if ((currAgtVersion == null || VersionUtil.compareVersion(currAgtVersion, agtVersion) == -1)
					|| (currClsVersion == null || VersionUtil.compareVersion(currClsVersion, clsVersion) == -1)
					) {
				return false;
			}
		}
		
		// Check agent Version
		String agentVersionOrHigher = (String) renderCriteriaMap.get("agentVersionOrHigher");
		if (agentVersionOrHigher != null) {
			String currVersion = getEMAgentVersion(emContext);

			// Only a result of exactly -1 counts as below the bound, so an equal version passes.
			if (currVersion == null || VersionUtil.compareVersion(currVersion, agentVersionOrHigher) == -1) {
				return false;
			}
		}

		// Check agent version lower
		String agentVersionLower = (String) renderCriteriaMap.get("agentVersionLower");
		if (agentVersionLower != null) {
			String currVersion = getEMAgentVersion(emContext);

			// "Lower" bounds are exclusive, so a version equal to the bound hides the item; an
			// unknown current version does not hide it.
			if (currVersion != null && VersionUtil.compareVersion(currVersion, agentVersionLower) >= 0) {
				return false;
			}
		}

		// Check Cluster version
		String crsVersionOrHigher = (String) renderCriteriaMap.get("crsVersionOrHigher");
		if (crsVersionOrHigher != null) {
			// Uses the same CRS lookup as the combined agent and CRS key, so the two checks see
			// the same version.
			String currVersion = getCRSVersion(emContext);

			if (currVersion == null || VersionUtil.compareVersion(currVersion, crsVersionOrHigher) == -1) {
				return false;
			}
		}
		
		// Check Cluster version lower
        String crsVersionLower = (String)renderCriteriaMap.get("crsVersionLower");
        if (crsVersionLower != null)
        {
            String currVersion = getCRSVersion(emContext);

            if ((currVersion != null) && (VersionUtil.compareVersion(currVersion, crsVersionLower) >= 0))
            {
                return false;
            }
        }

		// Check Instance Version
		String instanceVersionOrHigher = (String) renderCriteriaMap.get("instanceVersionOrHigher");
		if (instanceVersionOrHigher != null) {
			// The database version is the target's "Version" property, shared with the
			// instanceVersionLower check below.
			String currVersion = getDatabaseVersion(emContext);
			if (currVersion == null || VersionUtil.compareVersion(currVersion, instanceVersionOrHigher) == -1) {
				return false;
			}
		}
		
		// Check Instance version lower
		String instanceVersionLower = (String)renderCriteriaMap.get("instanceVersionLower");
		if (instanceVersionLower != null) {
			String currVersion = getDatabaseVersion(emContext);
			
			if ((currVersion != null) && (VersionUtil.compareVersion(currVersion, instanceVersionLower) >= 0)) {

				return false;
			}		
		}
		// Every present bound passed, or no version keys were present.
		return true;
	}


	protected String getDatabaseVersion(EMContext emContext)  {
		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();
		String dbVersion = null;

		// Reads the "Version" property of the target shown on the current page.
		dbVersion = MenuUtil.getTargetProperty(emContext, targetType, targetName, "Version");

		return dbVersion;
	}

	protected String getCRSVersion(EMContext emContext)  {
		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();
		// Reads the "CRSVersion" property of the current page target.
		return MenuUtil.getTargetProperty(emContext, targetType, targetName, "CRSVersion");
	}

	protected String getEMAgentVersion(EMContext emContext)  {
		String targetType = emContext.getPageContext().getType();
		String targetName = emContext.getPageContext().getName();		
		// The agent version comes from a dedicated MenuUtil lookup rather than a named target
		// property.
		return MenuUtil.getEMAgentVersion(emContext, targetType, targetName);
	}
}
