/*
 * Provides Traditional Chinese (zh_TW) texts for the GI command message keys through
 * ListResourceBundle. getBundle picks the class by its name suffix and fills its lookup table from
 * getContents on first use. Missing keys are passed on to the parent bundle.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

/**
 * The exact _zh_TW suffix matters: under a different name, zh_TW users get a _zh or base bundle
 * instead.
 */
public class GIOMSSideMsg_zh_TW extends ListResourceBundle{
	  static Object s[][] = {
		  { "GI_HELP_GROUP", "GI_HELP_GROUP" }, 				
	  	  { "CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY" },
          { "CREATE_GI_SUMMARY_USAGE",      				""},
	      { "DESCRIBE_GI_SUMMARY",          				""},
          { "DESCRIBE_GI_USAGE",            				""},
          { "EDIT_GI_SUMMARY",                  			""},
          { "EDIT_GI_USAGE",                    			""},
          { "DELETE_GI_SUMMARY",            				""},
          { "DELETE_GI_USAGE",                      		""},
          { "LIST_GI_SUMMARY",                  			""},
          { "LIST_GI_USAGE",                      			""},
          { "DEFAULT_SCH",                                  "\u672a\u6307\u5b9a\u6392\u7a0b, \u9810\u8a2d\u70ba\u7acb\u5373"},		  
		  { "ERROR",                            			"\u932f\u8aa4: "},
          { "INVALID_TIMEZONE",                    			"\u7121\u6548\u7684\u6642\u5340"}, 
          { "INVALID_DATE",                 				"\u7121\u6548\u7684\u65e5\u671f"},   
          { "INVALID_GRACE_PERIOD",         				"\u7121\u6548\u7684\u5bec\u9650\u671f"},  
          { "INVALID_TIME",                                 "\u7121\u6548\u7684\u6642\u9593"}, 
          { "CREATE_IMG_PROFILE_VARIABLE_LIST",             "  \u8f38\u5165\u7279\u6027\u6a94\u4e2d\u8981\u6307\u5b9a\u7684\u8b8a\u6578:\n  " + 
                                                            "IMAGE_ID - \u73fe\u6709\u9ec3\u91d1\u6620\u50cf\u6a94\u7684 ID (\u9078\u64c7\u6027)\n  " + 
	                                                        "IMAGE_NAME - \u6620\u50cf\u6a94\u540d\u7a31. \u82e5\u672a\u63d0\u4f9b\u6620\u50cf\u6a94 ID \u5373\u5fc5\u9808\u6307\u5b9a.\n  " + 
	                                                        "IMAGE_DESCRIPTION - \u6620\u50cf\u6a94\u63cf\u8ff0. \u82e5\u672a\u63d0\u4f9b\u6620\u50cf\u6a94 ID \u5373\u5fc5\u9808\u6307\u5b9a.\n  " + 
	                                                        "IMAGE_NOTES - \u9ec3\u91d1\u6620\u50cf\u6a94\u8a2d\u5b9a\u6a94\u5143\u4ef6\u7684\u9644\u8a3b.\n  " + 
	                                                        "REF_TARGET_NAME - Oracle \u672c\u4f4d\u76ee\u9304\u7684\u76ee\u6a19\u540d\u7a31.\n  " + 
	                                                        "IMAGE_SWLIB_LOC - \u8edf\u9ad4\u7a0b\u5f0f\u5eab\u4e2d\u8981\u5efa\u7acb\u9ec3\u91d1\u6620\u50cf\u6a94\u8a2d\u5b9a\u6a94\u5143\u4ef6\u7684\u4f4d\u7f6e.\n  " + 
	                                                        "REF_GI_CREDENTIALS - \u53c3\u7167 Grid Oracle \u672c\u4f4d\u76ee\u9304\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599, \u683c\u5f0f\u70ba <Cred name>:<Cred Owner>.\n  " + 
                                                            "REF_HOST_CREDENTIALS - \u53c3\u7167\u8cc7\u6599\u5eab Oracle \u672c\u4f4d\u76ee\u9304\u7684\u5177\u540d\u8b49\u660e\u8cc7\u6599, \u683c\u5f0f\u70ba <Cred name>:<Cred Owner>.\n  " + 
	                                                        "WORKING_DIRECTORY - \u5de5\u4f5c\u76ee\u9304.\n  " + 
	                                                        "STORAGE_TYPE_FOR_SWLIB - \u8edf\u9ad4\u7a0b\u5f0f\u5eab\u5132\u5b58\u985e\u578b. \u53ef\u80fd\u7684\u503c - OmsShared\u3001AgentShared\u3001Nfs.\n  " + 
	                                                        "STORAGE_NAME_FOR_SWLIB - \u8edf\u9ad4\u7a0b\u5f0f\u5eab\u7684\u5132\u5b58\u540d\u7a31.\n  " + 
	                                                        "VERSION_NAME - \u7248\u672c\u540d\u7a31.\n"} 
      };   
	/**
	 * Returns the shared static array; the bundle reads it once per instance and does not call
	 * this again for later lookups.
	 */
	protected Object[][] getContents() {
      return s;
   } 
}
