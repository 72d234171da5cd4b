/*
 * Holds Simplified Chinese text for the message keys as a ListResourceBundle.
 * ResourceBundle.getBundle selects it for the zh_CN locale from the class-name suffix, trying
 * zh_CN before zh and the base bundle. The contents table is the only state: getContents passes it
 * to the superclass, which builds its key map lazily and answers every later getString from that
 * map.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * Declares no fields or constructors beyond the implicit public one, which is what getBundle needs
 * to create the instance by reflection.
 */
public class TargetDataMsg_zh_CN extends ListResourceBundle
{

  /**
   * Every row pairs a key with its text, and order inside a row matters: ListResourceBundle reads
   * element 0 as the key and element 1 as the value, ignores any further elements, and fails on a
   * row shorter than two. Placeholders follow MessageFormat indexes. For example,
   * HOST_ALREADY_PART_OF_CLUSTER_ERR takes {0} and {1}, so two arguments fill both, while a caller
   * passing only one leaves {1} printed as is.
   */
  static final Object[][] contents = 
    { 
      { 
        "ADD_TARGET_SUCCESS", "\u5DF2\u6210\u529F\u6DFB\u52A0\u76EE\u6807 \"{0}\"" 
      },
      { 
        "TARGET_EXISTS_ERR", "\u9519\u8BEF: \u8D44\u6599\u6863\u6848\u5E93\u4E2D\u5DF2\u5B58\u5728\u76EE\u6807" 
      },
      { 
        "CANNOT_SAVE_TO_AGENT_ERR", "\u9519\u8BEF: \u65E0\u6CD5\u5C06\u76EE\u6807\u4FDD\u5B58\u5230\u4EE3\u7406" 
      },
      { 
        "TARGET_TYPE_DOES_NOT_EXIST_ERR", "\u9519\u8BEF: \u6307\u5B9A\u7684\u76EE\u6807\u7C7B\u578B\u4E0D\u5B58\u5728" 
      },
      { 
        "TARGET_TYPE_NOT_APPLICABLE", "\u9519\u8BEF: \u6307\u5B9A\u7684\u76EE\u6807\u7C7B\u578B\u4E0D\u9002\u7528" 
      },
      { 
        "SYNTAX_INVALID_PROPERTY_ERR", "\u8BED\u6CD5\u9519\u8BEF: \u6307\u5B9A\u7684\u5C5E\u6027\u65E0\u6548" 
      },
      { 
        "INSUFFICIENT_PRIVILEGE_ERR", "\u9519\u8BEF: \u6743\u9650\u4E0D\u8DB3, \u65E0\u6CD5\u66F4\u6539\u76EE\u6807\u6240\u6709\u8005\u3002" 
      },
      { 
        "INSUFFICIENT_MNTR_CREDS_ERR", "\u9519\u8BEF: \u7528\u6237 \"{0}\" \u6CA1\u6709\u8DB3\u591F\u7684\u76D1\u89C6\u6743\u9650" 
      },
      { 
        "ID_ATTRS_MATCH_ERR", "\u9519\u8BEF: \u76EE\u6807 \"{0}\" \u5DF2\u7ECF\u5B58\u5728\u4E8E\u57FA\u4E8E\u5C5E\u6027\u7684\u8D44\u6599\u6863\u6848\u5E93\u4E2D" 
      },
      { 
        "ASSOC_ALREADY_EXISTS_ERR", "\u9519\u8BEF: \u8D44\u6599\u6863\u6848\u5E93\u4E2D\u5DF2\u5B58\u5728\u5173\u8054" 
      },
      { 
        "ADD_TARGET_VERB_FAILURE", "\u65E0\u6CD5\u6DFB\u52A0\u76EE\u6807 \"{0}, {1}\"\u3002" 
      },
      { 
        "MISSING_PROPERTY_ERR", "\u9519\u8BEF: \u7F3A\u5931\u5FC5\u9700\u7684\u5C5E\u6027: {0}" 
      },
      { 
        "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "\u9519\u8BEF: \u521B\u5EFA\u6B64\u76EE\u6807\u9700\u8981 CREATE_TARGET \u6743\u9650" 
      },
      { 
        "TARGET_TYPE_IS_NOT_MAT_ERR", "\u9519\u8BEF: \u6307\u5B9A\u7684\u76EE\u6807\u7C7B\u578B\u4E0D\u662F\u591A\u4EE3\u7406\u76EE\u6807\u7C7B\u578B" 
      },
      { 
        "INSTANCE_TARGET_ERR", "\u9519\u8BEF: \u4E0D\u5B58\u5728\u5B9E\u4F8B\u76EE\u6807 \"{0}:{1}\"" 
      },
      { 
        "ORACLEHOME_CHK_ERR", "\u5B9E\u4F8B\u6570\u636E\u5E93\u76EE\u6807\u5177\u6709\u4E0D\u540C\u7684 Oracle \u4E3B\u76EE\u5F55" 
      },
      { 
        "INVALID_HOST_CLUSTER_ASSOC_ERR", "\u8F93\u5165\u4E3B\u673A\u5E94\u4E0E\u5DF2\u7ECF\u6DFB\u52A0\u7684\u4EFB\u4F55\u6307\u5B9A\u7684\u8F93\u5165\u5B9E\u4F8B\u76EE\u6807\u7684\u4E3B\u673A\u76EE\u6807\u76F8\u5339\u914D\u3002" 
      },
      { 
        "TIMEZONE_CHK_ERR", "\u5B9E\u4F8B\u6570\u636E\u5E93\u76EE\u6807\u5177\u6709\u4E0D\u540C\u7684\u65F6\u533A"
      },
      {
        "MULTI_CLUSTER_CHK_ERR", "\u6765\u81EA\u4E0D\u540C\u96C6\u7FA4\u7684\u5B9E\u4F8B\u6570\u636E\u5E93\u76EE\u6807"
      },
      { 
        "CLUSTER_MISMATCH_CHK_ERR", "\u8F93\u5165\u5B9E\u4F8B\u6570\u636E\u5E93\u76EE\u6807\u7684\u4E3B\u673A\u4E0D\u5C5E\u4E8E\u6307\u5B9A\u7684\u8F93\u5165\u96C6\u7FA4\u540D\u79F0"
      }, 
      { 
        "CLUSTER_INPUT_ERR", "\u672A\u6307\u5B9A\u96C6\u7FA4\u540D\u79F0\u8F93\u5165\u5C5E\u6027"
      }, 
      { 
        "HOST_CLUSTER_ASSOC_FAILED", "\u4E3B\u673A\u76EE\u6807\u4E0D\u5C5E\u4E8E\u8F93\u5165\u5B9E\u4F8B\u6570\u636E\u5E93\u76EE\u6807\u7684\u4EFB\u4F55\u96C6\u7FA4"
      }, 
      { 
        "CLUSTER_NAME_NOT_EXIST_ERR", "\u9519\u8BEF: \u4E0D\u5B58\u5728\u96C6\u7FA4\u540D\u79F0\u4E3A \"{0}\" \u7684\u96C6\u7FA4\u76EE\u6807"
      },     
      { 
        "CREDENTIAL_SET_ERR", "\u9519\u8BEF: \u672A\u627E\u5230\u7C7B\u578B\u4E3A {0} \u7684\u76D1\u89C6\u8EAB\u4EFD\u8BC1\u660E\u96C6"
      },  
      {  
        "HOST_ALREADY_PART_OF_CLUSTER_ERR", "\u9519\u8BEF: \u4E3B\u673A{0}\u5DF2\u5305\u542B\u5728\u96C6\u7FA4{1}\u4E2D"
      },  
      {
        "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "\u4FDD\u5B58\u5230\u4EE3\u7406\u671F\u95F4\u8D85\u65F6\u3002\u8BF7\u8FC7\u4E00\u6BB5\u65F6\u95F4\u540E\u68C0\u67E5\u4EE3\u7406" 
      } 
    };

  /**
   * Invoked by the superclass when the lookup map is first needed. The returned array is the
   * static table shared by all instances, not a copy, so editing a row changes the text for every
   * caller that loads this bundle afterwards.
   */
  public Object[][] getContents()
  {
    return contents; 
  }

}
