/*
 * Gathers shared string and integer constants for the HAS pages, with two enums that convert
 * cluster and node descriptions between text and enum values. ClusterType parses the strings
 * "regular" and "big", and its toString gives lower-case "regular" or capitalised "Flex". NodeRole
 * reads both internal strings and localized labels. It writes internal strings through
 * getInternalString and localized labels through toString, which loads the StateChangeMsg bundle
 * for the client locale on each call.
 */
package oracle.sysman.has.util;

import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.rsc.StateChangeMsg;

public interface HASConstants
{
    
    /**
     * Declared in the interface so the nested enums can log; asClusterTypeEnum uses it.
     */
    public static final Logger s_log = Logger.getLogger(HASConstants.class);
    
	public static final String DEFAULT_BEAN = "defaultBean";
	public static final String PAGE_FORWARD_ATTR ="fwdRqd";
	public static final String PAGE_NAME = "pageName";
	public static final String SOURCE = "source";
	public static final String HAS_TYPE = "has";
	public static final String LOCAL_RESOURCE = "local_resource";
	public static final String RESOURCE_PLACEMENT_POL_RESTRICTED = "Restricted"; 
	
	/**
	 * The four selection error codes have distinct values, so any one can be told apart from the
	 * others with ==.
	 */
	public static final int NO_RESOURCE_SELECTION_ERROR = 0; 
	public static final int INTERNAL_RESOURCE_SELECTION_ERROR = -1; 	
	public static final int MULTIPLE_RESOURCE_SELECTION_ERROR = 2; 	
	public static final int LOCAL_RESOURCE_SELECTION_ERROR = -2; 	
    
	//Server pools
	public static final String GENERIC_SP = "Generic";
	public static final String FREE_SP = "Free";
    
	// Constants used as packaging conventions  
	public static final String ORA_ENTITY_NAME_CONV = "ora.";
    
	//constants used as backing bean default bean names
    public static final String RESOURCES_DEFAULT_BEAN_NAME = "ResourcesBean";
    public static final String RT_DEFAULT_BEAN_NAME = "ResourceTypesBean";
    public static final String SG_DEFAULT_BEAN_NAME = "ServerGroupsBean";
    public static final String STATE_CHANGE_DEFAULT_BEAN_NAME = "StateChangeBean";
    public static final String SIHA_DEFAULT_BEAN_NAME = "SihaDefaultBean";
    
    //constants used as default job type
    public static final String CRS_SWITCH_POL_JOB_TYPE = "CRSpolicySwitch";
    
    //constants used for cluster credentials
    public static final String CREDS_INSTANCE_NAME_CLUSTER_HOST = "clusterHostCreds";
    
    // constants used by credentials page to set host credential 
    // taskflow ref and bean names
    public static final String HOST_CREDS_REF_NAME = "hostCredsRef";
    public static final String HOST_CREDS_BEAN_NAME = "hostCredsBean";
    
    public static final String IS_PREF_CRED_VALIDATED = "PreferredCredIsValidated";
    
    //constants for cluster types
    public enum  ClusterType {
    	REGULAR,
    	FLEX;
    	public String toString() {
    		String stringValue = "regular";
    		if (this == REGULAR) {
    			stringValue = "regular";
    		} else if (this == FLEX) {
				stringValue = "Flex";
    		}
    		return stringValue;
    	}
    	public boolean isFlexMode()
    	{
    		return (FLEX == this);
    	}
    	public boolean isRegularMode()
    	{
    		return (REGULAR == this);
    	}
    	/**
    	 * Input rejected by Utils.isValidStringValue raises an Exception. Otherwise "big" in any
    	 * case gives FLEX, and every other string, including "regular", gives REGULAR.
    	 */
    	public static ClusterType asClusterTypeEnum(String input) throws Exception {
        	s_log.finer("HasConstans.ClusterType  getClusterType :IN :" + input);    		
    		if (!Utils.isValidStringValue(input)) {
            	throw new Exception("invalid input passed :IN :" + input);
    		}        	
    		ClusterType type = REGULAR;
    		if ("regular".equalsIgnoreCase(input)) {
    			type = REGULAR;
    		} else if ("big".equalsIgnoreCase(input)) {
    			type = FLEX;
    		}
    		return type;
    	}
    };
    
    public enum NodeRole
    {
      AUTO , HUB , RIM;

      /**
       * AUTO is the only role this rejects.
       */
      public boolean isValidActiveNodeRole()
      {
        return ( (this == HUB) || (this == RIM) ) ;
      }

      /**
       * Matching ignores case and is tried in the order RIM, AUTO, then HUB as the fallback.
       * "leaf", "processing", "rim" or the localized RIM label give RIM; "auto" or the localized
       * AUTO label give AUTO; any other text, null included, gives HUB.
       */
      public static NodeRole getNodeRole(String nodeRole)
      {
        if ("leaf".equalsIgnoreCase(nodeRole) || "processing".equalsIgnoreCase(nodeRole) ||
            "rim".equalsIgnoreCase(nodeRole) || (RIM.toString()).equalsIgnoreCase(nodeRole) )
        {
          return  RIM;
        }
        else if ("auto".equalsIgnoreCase(nodeRole) || (AUTO.toString()).equalsIgnoreCase(nodeRole))
        {
          return AUTO;
        }
        else
        {
          return HUB;
        }
      }
      /**
       * Returns localized labels in declaration order (AUTO, HUB, RIM), so the contents depend on
       * the client locale.
       */
      public static String[] toStringArray()
      {
        String[] res = new String[NodeRole.values().length];
        int i = 0 ;
        for (NodeRole role : NodeRole.values() ) {
          res[i++] = role.toString();
         }
        return res;
      }

      /**
       * Each value fed back to getNodeRole yields the same role: "leaf" maps to RIM, "auto" to
       * AUTO, and "hub" falls through to HUB.
       */
      public String getInternalString()
      {
        if (this == HUB) {
          return "hub";
        }
        else if (this == RIM) {
          return "leaf";
        }
        else {
          return "auto";
        }
      }
      public String toString()
      {
        ResourceBundle resbundle = ResourceBundle.getBundle(StateChangeMsg.class.getName(), NLSUtil.getClientLocale());

        if (this == HUB) {
          return resbundle.getString("HUB");
        }
        else if (this == RIM) {
          return resbundle.getString("RIM");
        }
        else {
          return resbundle.getString("AUTO");
        }

      }

    };
    
}
