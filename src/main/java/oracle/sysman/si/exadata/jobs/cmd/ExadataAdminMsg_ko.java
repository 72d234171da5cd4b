/*
 * Supplies a Korean-locale message bundle for the Exadata administration job screens by listing
 * key/value pairs that the standard ResourceBundle machinery turns into a lookup table. Callers
 * look text up by the English key strings, such as ERROR, PORT or JOB_SUBMIT_FAILED, and get the
 * escaped Unicode value in the same row. The only flow is that ResourceBundle calls getContents
 * once to build its map, and every later getString or getObject call reads that map rather than
 * the array. Some values carry numbered placeholders like {0} and {1}, which callers are expected
 * to fill in after the lookup.
 */
package oracle.sysman.si.exadata.jobs.cmd;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so that ResourceBundle.getBundle can select it by the naming
 * convention of base name plus the _ko suffix when a Korean locale is requested. Only getContents
 * is overridden, and all lookup, key enumeration and parent fallback come from the library. A key
 * that is absent here is searched for in the parent bundle if getBundle attached one, and a
 * MissingResourceException results only when no bundle in the chain has it. Keys are
 * case-sensitive, so PORT and Port would be different entries.
 */
public class ExadataAdminMsg_ko extends ListResourceBundle
{
    /**
     * Each inner array must hold exactly two elements, the String key first and its localized
     * value second, because ListResourceBundle reads index 0 as the key and index 1 as the value.
     * A null key or value makes the library throw NullPointerException when it builds its table.
     * If a key appeared twice, the later row would overwrite the earlier one in the resulting map,
     * since rows are stored in order. Values such as AGENT_NOT_AVAIL_FOR_TARGET contain {0} and
     * {1}. With java.text.MessageFormat and the arguments "a" and "b", {0} becomes "a" and {1}
     * becomes "b" wherever they appear in the text, so a translation may place them in either
     * order. COMMAND_RUN_SUCCESSFULLY wraps {0} in escaped double quotes, so the quote marks
     * appear in the output around the substituted value.
     */
    static final Object[][] contents = new Object[][] {

    {       "ERROR",                                            "\uc624\ub958"                                  },
    {         "IB_ADMIN",                               "Infiniband \ub124\ud2b8\uc6cc\ud06c \uad00\ub9ac"                                  },
    {         "IB_ADMIN_JOB",                               "Infiniband \uad00\ub9ac \uc791\uc5c5"                                  },
    {         "NO_TARGETS_FETCHED",                           "\uc120\ud0dd\ud55c \ub300\uc0c1 \uc720\ud615\uc5d0 \ub300\ud574 \uc778\ucd9c\ub41c \ub300\uc0c1\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."               },
    {         "NO_TARGET_SELECTED",                           "\uc120\ud0dd\ud55c \ub300\uc0c1\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."                      },
    {         "INVALID_TARGET_TYPE",                          "\uc120\ud0dd\ud55c \ub300\uc0c1 \uc720\ud615\uc774 \ubd80\uc801\ud569\ud569\ub2c8\ub2e4."                     },
     {	     "OP_NOT_SUPPORTED_NGZ",          "\uc774 \uc791\uc5c5\uc740 \ube44\uc804\uc5ed \uc601\uc5ed\uc5d0\uc11c \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."                       },
        
        {          "SELECT_ATLEAST_ONE_TARGET",                    "\uc801\uc5b4\ub3c4 \ud558\ub098\uc758 \ub300\uc0c1\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."                       },
        {           "PLEASE_SELECT_TARGET",                     "\ub300\uc0c1\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."                         },
	 {           "PLEASE_SELECT_TARGET_TYPE",                     "\ub300\uc0c1 \uc720\ud615\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."                         },
        {           "PLEASE_SELECT_VALUE_FOR",                      "{0}\uc5d0 \ub300\ud55c \uac12\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."                 },
        {           "USE_BACK_OR_SUBMIT",                      "\uc774 \ub2e8\uacc4\uc5d0\uc11c Train \uc815\uc9c0 \uc0ac\uc6a9\uc740 \ud5c8\uc6a9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. [\ub4a4\ub85c] \ub610\ub294 [\uc81c\ucd9c] \ub2e8\ucd94\ub97c \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624."                 },
        {           "PLEASE_SELECT_COMMAND",                    "\uc2e4\ud589\ud560 \uba85\ub839\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."                          },
        {           "NO_COMMAND_SELECTED",                          "\uc2e4\ud589\ud558\ub3c4\ub85d \uc120\ud0dd\ud55c \uba85\ub839\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."                     },
        {           "CREDS_INSTRUCTION",               "\uc120\ud0dd\ud55c \ub300\uc0c1\uc5d0 \ub300\ud55c \uc778\uc99d\uc11c\ub97c \uc120\ud0dd\ud558\uac70\ub098 \uc785\ub825\ud558\uc2ed\uc2dc\uc624. \uc774\ub7ec\ud55c \uc778\uc99d\uc11c\ub294 \uad00\ub9ac \uc791\uc5c5\uc744 \uc81c\ucd9c\ud560 \ub54c \uc0ac\uc6a9\ub429\ub2c8\ub2e4."},
        {           "MULTI_CREDS_INSTRUCTION", "\uc120\ud0dd\ud55c \ub300\uc0c1\uc5d0 \ub300\ud55c \uc778\uc99d\uc11c\ub97c \uc120\ud0dd\ud558\uac70\ub098 \uc785\ub825\ud558\uc2ed\uc2dc\uc624. \uc774\ub7ec\ud55c \uc778\uc99d\uc11c\ub294 \uad00\ub9ac \uc791\uc5c5\uc744 \uc81c\ucd9c\ud560 \ub54c \uc0ac\uc6a9\ub429\ub2c8\ub2e4."},
	 {           "MULTI_CREDS_CREATE_INSTRUCTION",               "\uc120\ud638 \uc778\uc99d\uc11c\uac00 \uc5c6\ub294 \ub300\uc0c1\uc5d0\uc11c \uc0ac\uc6a9\ud560 \uc0c8 \uc778\uc99d\uc11c\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."},
        {           "ENTER_CREDENTIALS",                    "\uc778\uc99d\uc11c\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."                         },
        {           "TARGET_PREF_CREDS_UNAVAIL",    "\uc120\ud0dd\ud55c \uc120\ud638 \uc778\uc99d\uc11c\uc5d0 \ud558\ub098 \uc774\uc0c1\uc758 \ub300\uc0c1\uc5d0 \ub300\ud55c \uac12\uc774 \uc5c6\uc2b5\ub2c8\ub2e4. \uc0ac\uc6a9\ud560 \uc778\uc99d\uc11c \uac12\uc744 \uc785\ub825\ud558\uc2ed\uc2dc\uc624."},
        {           "CRED_VALIDATION_EXCEPTION",        "\uc778\uc99d\uc11c\ub97c \uac80\uc99d\ud558\ub294 \uc911 \uc608\uc678\uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},
        {           "JOB_SUBMIT_FAILED",                          "\uc791\uc5c5 \uc81c\ucd9c\uc744 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."                       },
        {           "JOB_SUBMIT_PASSED",                            "\uc791\uc5c5 \uc81c\ucd9c\uc744 \uc131\uacf5\ud588\uc2b5\ub2c8\ub2e4."                  },
        {           "JOB_SUBMITTING",                     "\uc791\uc5c5 \uc81c\ucd9c \uc911"	},
        {           "OPERATION_COMPLETED",                              "\uc791\uc5c5\uc774 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4."                      },
	{           "ILLEGAL_CHARS_CMD",                         "\uc624\ub958 \ubc1c\uc0dd - \uc0ac\uc6a9\uc790 \uc785\ub825 \uba85\ub839\uc740 {0}\uc785\ub2c8\ub2e4. \uba85\ub839\uc5d0\ub294 |(\ud30c\uc774\ud504), ;(\uc138\ubbf8\ucf5c\ub860)\uacfc \uac19\uc740 \uc798\ubabb\ub41c \ubb38\uc790\uac00 \ud3ec\ud568\ub418\uc9c0 \uc54a\uc544\uc57c \ud569\ub2c8\ub2e4."},
     {           "ODD_SINGLE_QUOTES",                         "\uc624\ub958 \ubc1c\uc0dd - \uc0ac\uc6a9\uc790 \uc785\ub825 \uba85\ub839 - {0}. \uba85\ub839\uc5d0\uc11c \uc791\uc740 \ub530\uc634\ud45c\uac00 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."},
        
	{           "ENTER_CMD_STEP",                                    "\uba85\ub839"                 },
        {           "SELECT_CREDS_STEP",                                   "\uad00\ub9ac \uc778\uc99d\uc11c"                 },
        {           "SCHEDULE_JOB_STEP",                                    "\uc77c\uc815"                 },
        {           "SUMMARY_JOBSUBMIT_STEP",                               "\uc694\uc57d"                 },
        {           "JOB_STATUS_STEP",                                      "\uc791\uc5c5 \uc0c1\ud0dc"        },
        {           "SELECT_TARGET",                                      "\ub300\uc0c1 \uc120\ud0dd"        },
        {           "PORT",                                      "\ud3ec\ud2b8"        },
        {           "CLEAR_ERROR_CNTRS",                                      "\uc624\ub958 \uce74\uc6b4\ud130 \uc9c0\uc6b0\uae30"        },
        {           "CLEAR_PERF_CNTRS",                                      "\uc131\ub2a5 \uce74\uc6b4\ud130 \uc9c0\uc6b0\uae30"        },
        {           "ENABLE_SWITCH_PORT",                                      "\ud3ec\ud2b8 \uc0ac\uc6a9"        },
        {           "DISABLE_SWITCH_PORT",                                      "\ud3ec\ud2b8 \uc0ac\uc6a9 \uc548\ud568"        },
        {           "SWITCH_LED_OFF",                                      "\uc2a4\uc704\uce58 LED \ub044\uae30"        },
        {           "SWITCH_LED_ON",                                      "\uc2a4\uc704\uce58 LED \ucf1c\uae30"        },
        {           "SWITCH_LOCATOR_LED_OFF",                                      "\uc704\uce58 \uc9c0\uc815\uc790 LED \ub044\uae30"        },
        {           "SWITCH_LOCATOR_LED_ON",                                      "\uc704\uce58 \uc9c0\uc815\uc790 LED \ucf1c\uae30"        },
        {           "GREEN",                                      "\ub179\uc0c9"        },
        {           "WHITE",                                      "\ud770\uc0c9"        },
        {           "YELLOW",                                      "\ub178\ub780\uc0c9"        },
        {           "AMBER",                                      "\ud638\ubc15\uc0c9"        },
        {           "SETUP_SNMP_SUBSCRIPTION",                                      "SNMP \uac00\uc785 \uc124\uc815"        },
        {           "ILOM_ADMIN_CREDENTIALS_NEEDED",    "\uc120\ud0dd\ud55c \uc791\uc5c5\uc744 \uc2e4\ud589\ud558\ub824\uba74 ILOM \uad00\ub9ac\uc790 \uc778\uc99d\uc11c\uac00 \ud544\uc694\ud569\ub2c8\ub2e4."},
        {           "ADMIN_JOB_SUBMITTED_SUCCESSFULLY",    "\uad00\ub9ac \uc791\uc5c5 {0}\uc774(\uac00) \uc131\uacf5\uc801\uc73c\ub85c \uc81c\ucd9c\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
	{           "COMMAND_RUN_SUCCESSFULLY",    "\"{0}\" \uba85\ub839\uc774 \uc131\uacf5\uc801\uc73c\ub85c \uc2e4\ud589\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        {           "PROVIDE_ILOM_ADMIN_PWD",    "ILOM \uad00\ub9ac \uc0ac\uc6a9\uc790\uc5d0 \ub300\ud55c \ube44\ubc00\ubc88\ud638\ub97c \uc81c\uacf5\ud558\uc2ed\uc2dc\uc624."},
        {           "COMMAND_PARAM_EMPTY",    "\uc804\ub2ec\ub41c \uba85\ub839\uc774 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4."},
        {           "TARGET_NAME_PARAM_EMPTY",    "\uc804\ub2ec\ub41c \ub300\uc0c1 \uc774\ub984\uc774 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4."},
        {           "TARGET_TYPE_PARAM_EMPTY",    "\uc804\ub2ec\ub41c \ub300\uc0c1 \uc720\ud615\uc774 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4."},
        {           "TARGET_ADDR_PARAM_EMPTY",    "\uc804\ub2ec\ub41c \ub300\uc0c1 \uc8fc\uc18c\uac00 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4."},
        {           "SSH_PORT_PARAM_EMPTY",    "\uc804\ub2ec\ub41c Ssh \ud3ec\ud2b8\uac00 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4."},
        {           "INVALID_TARGET_TYPE_FOR_ADMIN",    "\ub300\uc0c1 \uc720\ud615 {0}\uc774(\uac00) \uad00\ub9ac \uc791\uc5c5\uc5d0 \ub300\ud574 \ubd80\uc801\ud569\ud569\ub2c8\ub2e4."},
        {           "USERNAME_OR_PASSWORD_MISSING",    "\uc0ac\uc6a9\uc790 \uc774\ub984 \ub610\ub294 \ube44\ubc00\ubc88\ud638\uac00 \ub204\ub77d\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        {           "NOT_VALID_CELLCLI_CMD",    "\uba85\ub839\uc774 \uc801\ud569\ud55c cellcli \uba85\ub839\uc774 \uc544\ub2d8 - {0}"},
        {           "INVALID_IB_CMD_FOR_IBSW",    "\ub2e4\uc74c Infiniband \uc791\uc5c5\uc740 infiniband \uc2a4\uc704\uce58\uc5d0\uc11c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. {0}"},
        {           "INVALID_IB_CMD_FOR_HOST",    "\ub2e4\uc74c Infiniband \uc791\uc5c5\uc740 \ud638\uc2a4\ud2b8\uc5d0\uc11c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. {0}"},
        {           "ILLEGAL_CHARS_USER_NAME",  "\uc624\ub958 \ubc1c\uc0dd - \uc0ac\uc6a9\uc790 \uc774\ub984 \ub9e4\uac1c\ubcc0\uc218 \uac12\uc774 {0}\uc785\ub2c8\ub2e4. \uc0ac\uc6a9\uc790 \uc774\ub984\uc5d0\ub294 \ubc31\uc2ac\ub798\uc2dc, \uc2ac\ub798\uc2dc, \ud30c\uc774\ud504, \uc138\ubbf8\ucf5c\ub860\uc774 \ud3ec\ud568\ub418\uc9c0 \uc54a\uc544\uc57c \ud569\ub2c8\ub2e4."},
        {           "NOT_VALID_SSH_PORT",    "SSH \ud3ec\ud2b8 {0}\uc740(\ub294) \uc22b\uc790 \uac12\uc774 \uc544\ub2d9\ub2c8\ub2e4."},
        {           "AGENT_NOT_AVAIL_FOR_TARGET",    "{1} \uc720\ud615\uc758 {0} \ub300\uc0c1\uc5d0 \ub300\ud55c \uc5d0\uc774\uc804\ud2b8 \uc138\ubd80\uc815\ubcf4\ub97c \uc778\ucd9c\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4."},
        {           "COMMAND_EXECUTED_SUCCESSFULLY",    "\uba85\ub839\uc774 \uc131\uacf5\uc801\uc73c\ub85c \uc2e4\ud589\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
        {           "EXEC_RESULT_FOR_COMMAND",    "\"{0}+\" \uba85\ub839\uc5d0 \ub300\ud55c \uc2e4\ud589 \uacb0\uacfc\ub294 \ub2e4\uc74c\uacfc \uac19\uc2b5\ub2c8\ub2e4. "},
        {           "UNABLE_TO_FETCH_SWITCH_ALERT_RULE",    "IB \uc2a4\uc704\uce58 SNMP \uac00\uc785 \uc124\uc815\uc744 \uc704\ud574 \uc0ac\uc6a9 \uac00\ub2a5\ud55c \uacbd\ubcf4 \uaddc\uce59\uc744 \uc778\ucd9c\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. "},
        {           "SEARCH_AND_SELECT_AGENT",    "\uac80\uc0c9 \ubc0f \uc120\ud0dd: \uc5d0\uc774\uc804\ud2b8"},
        {           "INVALID_AGENT_URL",    "\uc81c\uacf5\ub41c \uc5d0\uc774\uc804\ud2b8 URL\uc774 \ubd80\uc801\ud569\ud569\ub2c8\ub2e4."},
        {           "INVALID_COMMUNITY_STRING",    "\uc81c\uacf5\ub41c \ucee4\ubba4\ub2c8\ud2f0 \ubb38\uc790\uc5f4\uc774 \ubd80\uc801\ud569\ud569\ub2c8\ub2e4."},
        {           "SNMP_COMM_STRING",    "SNMP \ucee4\ubba4\ub2c8\ud2f0 \ubb38\uc790\uc5f4"},
        {           "SESSIONS_EXHAUSTED","\ucd5c\ub300 \uc138\uc158 \uc218\uac00 IB \uc2a4\uc704\uce58 ILOM\uc5d0\uc11c \uc18c\uc9c4\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ubd88\ud544\uc694\ud55c \uc138\uc158\uc744 \uc815\ub9ac\ud558\uace0 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624."},
        {           "LED",    "\uc0ac\uc6a9\ub418\uc9c0 \uc54a\uc74c"}

    };

    /**
     * Returns the key/value table that ListResourceBundle uses to answer lookups for this locale.
     * The library calls it when the bundle first needs its lookup map and copies the pairs into
     * that map at that point. Because the table is static, every instance of this class hands back
     * the same data. After the map has been built, lookups no longer consult the array, so they
     * keep giving the values the map was built from.
     */
    public Object[][] getContents()
    {
        // Hands back the static array itself, not a copy, so the caller receives the same object
        // each time. No array is built or filtered per call.
        return contents;
    }

}
