/*
 * Supplies Korean text for a fixed set of message keys through the standard ListResourceBundle
 * mechanism, so ResourceBundle.getBundle picks this class for a Korean locale from the _ko suffix
 * on its name. The only data is the contents table, and getContents hands it to the superclass,
 * which turns it into a key lookup the first time any key is requested. A key missing here is
 * looked up in the parent bundle of the locale chain instead.
 */
package oracle.sysman.db.conf.targetopscore.rsc;

import java.util.ListResourceBundle;

/**
 * Being public with the implicit no-argument constructor is what lets ResourceBundle.getBundle
 * create the instance by reflection, so adding a constructor with parameters or narrowing access
 * would stop the bundle from loading.
 */
public class TargetDataMsg_ko extends ListResourceBundle
{

  /**
   * Each inner array is one pair: element 0 is the key callers pass to getString and element 1 is
   * the localized text. Keys must match the other locale tables exactly, because a misspelt key is
   * never found here, so lookup falls back to the parent bundle and throws
   * MissingResourceException if no bundle in the chain has it. A null key or value makes the
   * lookup build throw NullPointerException, and a key listed twice keeps the later row. Texts use
   * MessageFormat-style indexes: INSTANCE_TARGET_ERR has "{0}:{1}", so formatting with a and b
   * yields a:b inside the quotes.
   */
  static final Object[][] contents = { 
    { 
      "ADD_TARGET_SUCCESS","\"{0}\" \uB300\uC0C1\uC774 \uC131\uACF5\uC801\uC73C\uB85C \uCD94\uAC00\uB418\uC5C8\uC2B5\uB2C8\uB2E4."
    },
    { 
      "TARGET_EXISTS_ERR", "\uC624\uB958: \uB300\uC0C1\uC774 \uC800\uC7A5\uC18C\uC5D0 \uC874\uC7AC\uD569\uB2C8\uB2E4." 
    },
    { 
      "CANNOT_SAVE_TO_AGENT_ERR", "\uC624\uB958: \uB300\uC0C1\uC744 \uC5D0\uC774\uC804\uD2B8\uC5D0 \uC800\uC7A5\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "TARGET_TYPE_DOES_NOT_EXIST_ERR", "\uC624\uB958: \uC9C0\uC815\uB41C \uB300\uC0C1 \uC720\uD615\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "TARGET_TYPE_NOT_APPLICABLE", "\uC624\uB958: \uC9C0\uC815\uB41C \uB300\uC0C1 \uC720\uD615\uC744 \uC801\uC6A9\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "SYNTAX_INVALID_PROPERTY_ERR", "\uAD6C\uBB38 \uC624\uB958: \uBD80\uC801\uD569\uD55C \uC18D\uC131\uC774 \uC9C0\uC815\uB418\uC5C8\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "INSUFFICIENT_PRIVILEGE_ERR", "\uC624\uB958: \uB300\uC0C1 \uC18C\uC720\uC790\uB97C \uBCC0\uACBD\uD560 \uC218 \uC788\uB294 \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "INSUFFICIENT_MNTR_CREDS_ERR", "\uC624\uB958: \uC0AC\uC6A9\uC790 \"{0}\"\uC5D0\uAC8C \uBAA8\uB2C8\uD130\uB9C1 \uAD8C\uD55C\uC774 \uC5C6\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "ID_ATTRS_MATCH_ERR", "\uC624\uB958: \uC18D\uC131\uC744 \uAE30\uBC18\uC73C\uB85C \"{0}\" \uB300\uC0C1\uC774 \uC800\uC7A5\uC18C\uC5D0 \uC874\uC7AC\uD569\uB2C8\uB2E4." 
    },
    { 
      "ASSOC_ALREADY_EXISTS_ERR", "\uC624\uB958: \uC5F0\uAD00\uC774 \uC800\uC7A5\uC18C\uC5D0 \uC874\uC7AC\uD569\uB2C8\uB2E4." 
    },
    { 
      "ADD_TARGET_VERB_FAILURE", "\"{0}, {1}\" \uB300\uC0C1 \uCD94\uAC00\uB97C \uC2E4\uD328\uD588\uC2B5\uB2C8\uB2E4." 
    }, 
    { 
      "MISSING_PROPERTY_ERR", "\uC624\uB958: \uD544\uC694\uD55C \uC18D\uC131\uC774 \uB204\uB77D\uB428: {0}" 
    }, 
    { 
      "INSUFFICIENT_PRIVILEGES_ON_TARGET_ERR", "\uC624\uB958: \uC774 \uB300\uC0C1\uC744 \uC0DD\uC131\uD558\uB824\uBA74 CREATE_TARGET \uAD8C\uD55C\uC774 \uD544\uC694\uD569\uB2C8\uB2E4." 
    }, 
    { 
      "TARGET_TYPE_IS_NOT_MAT_ERR", "\uC624\uB958: \uC9C0\uC815\uB41C \uB300\uC0C1 \uC720\uD615\uC740 \uB2E4\uC911 \uC5D0\uC774\uC804\uD2B8 \uB300\uC0C1 \uC720\uD615\uC774 \uC544\uB2D9\uB2C8\uB2E4." 
    }, 
    { 
      "INSTANCE_TARGET_ERR", "\uC624\uB958: \uC778\uC2A4\uD134\uC2A4 \uB300\uC0C1 \"{0}:{1}\"\uC774(\uAC00) \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." 
    },
    { 
      "ORACLEHOME_CHK_ERR", "\uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uC758 Oracle \uD648\uC774 \uC11C\uB85C \uB2E4\uB985\uB2C8\uB2E4." 
    },
    { 
      "INVALID_HOST_CLUSTER_ASSOC_ERR", "\uC785\uB825 \uD638\uC2A4\uD2B8\uB294 \uC9C0\uC815\uB41C \uC785\uB825 \uC778\uC2A4\uD134\uC2A4 \uB300\uC0C1\uC758 \uC774\uBBF8 \uCD94\uAC00\uB41C \uD638\uC2A4\uD2B8 \uB300\uC0C1\uACFC \uC77C\uCE58\uD574\uC57C \uD569\uB2C8\uB2E4." 
    },
    { 
      "TIMEZONE_CHK_ERR", "\uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uC758 \uC2DC\uAC04\uB300 \uC601\uC5ED\uC774 \uC11C\uB85C \uB2E4\uB985\uB2C8\uB2E4." 
    },
    {
      "MULTI_CLUSTER_CHK_ERR", "\uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uC774 \uC11C\uB85C \uB2E4\uB978 \uD074\uB7EC\uC2A4\uD130\uC5D0 \uC18D\uD569\uB2C8\uB2E4."
    },
    { 
      "CLUSTER_MISMATCH_CHK_ERR", "\uC785\uB825 \uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uC758 \uD638\uC2A4\uD2B8\uAC00 \uC9C0\uC815\uB41C \uC785\uB825 \uD074\uB7EC\uC2A4\uD130 \uC774\uB984\uC5D0 \uC18D\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." 
    }, 
    { 
      "CLUSTER_INPUT_ERR", "\uD074\uB7EC\uC2A4\uD130 \uC774\uB984 \uC785\uB825 \uC18D\uC131\uC744 \uC9C0\uC815\uD558\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4." 
    }, 
    { 
      "HOST_CLUSTER_ASSOC_FAILED", "\uD638\uC2A4\uD2B8 \uB300\uC0C1\uC774 \uC785\uB825 \uC778\uC2A4\uD134\uC2A4 \uB370\uC774\uD130\uBCA0\uC774\uC2A4 \uB300\uC0C1\uC758 \uD074\uB7EC\uC2A4\uD130\uC5D0 \uC18D\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." 
    }, 
    { 
      "CLUSTER_NAME_NOT_EXIST_ERR", "\uC624\uB958: \uD074\uB7EC\uC2A4\uD130 \uC774\uB984\uC774 \"{0}\"\uC778 \uD074\uB7EC\uC2A4\uD130 \uB300\uC0C1\uC774 \uC874\uC7AC\uD558\uC9C0 \uC54A\uC2B5\uB2C8\uB2E4." 
    },     
    { 
      "CREDENTIAL_SET_ERR", "\uC624\uB958: {0} \uC720\uD615\uC5D0 \uB300\uD574 \uC124\uC815\uB41C \uBAA8\uB2C8\uD130\uB9C1 \uC778\uC99D\uC11C\uB97C \uCC3E\uC744 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4." 
    }, 
    { 
      "HOST_ALREADY_PART_OF_CLUSTER_ERR", "\uC624\uB958: {0} \uD638\uC2A4\uD2B8\uAC00 \uC774\uBBF8 {1} \uD074\uB7EC\uC2A4\uD130\uC758 \uC77C\uBD80\uC785\uB2C8\uB2E4." 
    },        
    { 
      "WAIT_FOR_PROMOTE_TIME_OUT_ERR", "\uC5D0\uC774\uC804\uD2B8\uC5D0 \uC800\uC7A5\uD558\uB294 \uC911 \uC2DC\uAC04\uC774 \uCD08\uACFC\uB418\uC5C8\uC2B5\uB2C8\uB2E4. \uC7A0\uC2DC \uD6C4 \uC5D0\uC774\uC804\uD2B8\uB97C \uD655\uC778\uD558\uC2ED\uC2DC\uC624."
    } 
  }; 
  /**
   * Called by ListResourceBundle when it first builds its lookup, not on every getString call, so
   * work placed here runs once per bundle instance.
   */
  public Object[][] getContents() 
  { 
    // Returns the shared static array itself rather than a copy, making this table the single
    // source for every instance of the class.
    return contents; 
  }
 }
