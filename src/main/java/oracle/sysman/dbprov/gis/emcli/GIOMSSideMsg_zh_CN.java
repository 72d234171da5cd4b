/*
 * Holds the Simplified Chinese (zh_CN) texts for the same GI command message keys, as a
 * ListResourceBundle that getBundle selects by class name. Its contents array is read once, when
 * the first key is requested. Any key not listed is looked up in the parent bundle, and the lookup
 * ends in MissingResourceException if no bundle has it.
 */
package oracle.sysman.dbprov.gis.emcli;

import java.util.ListResourceBundle;

/**
 * The _zh_CN suffix is what ties this class to the locale; getBundle tries it before a _zh bundle
 * and the base bundle.
 */
public class GIOMSSideMsg_zh_CN extends ListResourceBundle{
	  static Object s[][] = {
		  { "GI_HELP_GROUP", "GI_HELP_GROUP" }, 				
	  	  { "CREATE_GI_SUMMARY", "CREATE_GI_SUMMARY" },
          { "CREATE_GI_SUMMARY_USAGE",        				""},
	      { "DESCRIBE_GI_SUMMARY",            				""},
          { "DESCRIBE_GI_USAGE",              				""},
          { "EDIT_GI_SUMMARY",                    			""},
          { "EDIT_GI_USAGE",                      			""},
          { "DELETE_GI_SUMMARY",              				""},
          { "DELETE_GI_USAGE",                      		""},
          { "LIST_GI_SUMMARY",                    			""},
          { "LIST_GI_USAGE",                        		""},
          { "DEFAULT_SCH",                					"\u672a\u6307\u5b9a\u8c03\u5ea6, \u9ed8\u8ba4\u4e3a\u7acb\u5373\u6267\u884c"},		  
		  { "ERROR", 										"\u9519\u8bef: " },
          { "INVALID_TIMEZONE", 			      			"\u65f6\u533a\u65e0\u6548" }, 
          { "INVALID_DATE",                   				"\u65e5\u671f\u65e0\u6548" },     
          { "INVALID_GRACE_PERIOD",         				"\u5bbd\u9650\u671f\u65e0\u6548" },   
          { "INVALID_TIME",                                 "\u65f6\u95f4\u65e0\u6548" }, 
          { "CREATE_IMG_PROFILE_VARIABLE_LIST",             "  \u5728\u8f93\u5165\u5c5e\u6027\u6587\u4ef6\u4e2d\u6307\u5b9a\u7684\u53d8\u91cf:\n  " + 
                                                            "IMAGE_ID - \u73b0\u6709 Gold Image \u7684 ID (\u53ef\u9009)\n  " + 
	                                                        "IMAGE_NAME - \u6620\u50cf\u540d\u79f0\u3002\u5982\u679c\u672a\u63d0\u4f9b\u6620\u50cf ID \u5219\u6307\u5b9a\u6b64\u9879\u3002\n  " + 
	                                                        "IMAGE_DESCRIPTION - \u6620\u50cf\u8bf4\u660e\u3002\u5982\u679c\u672a\u63d0\u4f9b\u6620\u50cf ID \u5219\u6307\u5b9a\u6b64\u9879\u3002\n  " + 
	                                                        "IMAGE_NOTES - Gold Image \u6982\u8981\u6587\u4ef6\u7ec4\u4ef6\u7684\u6ce8\u91ca\u3002\n  " + 
	                                                        "REF_TARGET_NAME - Oracle \u4e3b\u76ee\u5f55\u7684\u76ee\u6807\u540d\u79f0\u3002\n  " + 
	                                                        "IMAGE_SWLIB_LOC - \u5728\u8f6f\u4ef6\u5e93\u4e2d\u521b\u5efa\u7684 Gold Image \u6982\u8981\u6587\u4ef6\u7ec4\u4ef6\u7684\u4f4d\u7f6e\u3002\n  " + 
	                                                        "REF_GI_CREDENTIALS - \u5f15\u7528\u7f51\u683c Oracle \u4e3b\u76ee\u5f55\u7684\u547d\u540d\u8eab\u4efd\u8bc1\u660e, \u683c\u5f0f\u4e3a <Cred name>:<Cred Owner>\u3002\n  " + 
                                                            "REF_HOST_CREDENTIALS - \u5f15\u7528\u6570\u636e\u5e93 Oracle \u4e3b\u76ee\u5f55\u7684\u547d\u540d\u8eab\u4efd\u8bc1\u660e, \u683c\u5f0f\u4e3a <Cred name>:<Cred Owner>\u3002\n  " + 
	                                                        "WORKING_DIRECTORY - \u5de5\u4f5c\u76ee\u5f55\u3002\n  " + 
	                                                        "STORAGE_TYPE_FOR_SWLIB - \u8f6f\u4ef6\u5e93\u5b58\u50a8\u7c7b\u578b\u3002\u53ef\u80fd\u503c - OmsShared, AgentShared, Nfs\u3002\n  " + 
	                                                        "STORAGE_NAME_FOR_SWLIB - \u8f6f\u4ef6\u5e93\u7684\u5b58\u50a8\u540d\u79f0\u3002\n  " + 
	                                                        "VERSION_NAME - \u7248\u672c\u540d\u3002\n"} 
      };
      /**
       * Returns the same static array on each call, shared by every instance of this class.
       */
      protected Object[][] getContents() {
        return s;
      }
}
