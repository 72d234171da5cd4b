/*
 * Supplies English text for the resource group directive screens as a ListResourceBundle, where
 * each row of contents pairs a key with its text. getContents hands that table to
 * ListResourceBundle, which builds its key lookup from it on first use. A key not listed makes
 * getString throw MissingResourceException.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class RsrcDirectiveMsg extends ListResourceBundle
{
    /**
     * Returns the static table itself, not a copy. ListResourceBundle calls this when it first
     * loads its lookup, and it throws NullPointerException if any key or value is null.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * GENERAL, DESCRIPTION_PROMPT and NAME_ERROR also appear in RsrcGroupMsg with different text,
     * and the result depends on which bundle is asked. Entries from LENIENT_SESS_POOL_MTH to
     * SIXTY_SECS hold upper-case tokens or fixed text, not sentences. Several _PROMPT texts carry
     * their units, such as (min), (sec) or (%).
     */
    static final Object[][] contents =
        {
		{"RSRC_DIRECTIVE_MGMT", "Resource Group Directive Management"},     //@locn
		{"GENERAL", "General"}, //@locn
		{"SESSION_LIMITS", "Session Limits"},                               //@locn
		{"DIRECTIVE_NAME", "Group Directive Name" }, 	//@locn
		{"DIRECTIVE_PROMPT", "Group Directive"}, //@locn
		{"DESCRIPTION_PROMPT", "Description"},                          //@locn
		{"GROUP_DIRECTIVE", "Group Directive"},                         //@locn
		
		{"GROUP_MAX_SESSIONS_PROMPT","Group Max Sessions"},
		{"PARALLEL_DEGREE_LIMIT_PROMPT","Parallel Degree Limit"}, 
		{"SWITCH_TIME_PROMPT","Switch Time"}, 
		{"CONNECT_TIME_PROMPT","Connect Time (min)"}, 
		{"IDLE_TIME_IN_GROUP_PROMPT","Idle Time in Group (sec)"}, 
		{"IDLE_TIME_SWITCH_PROMPT","Idle Time Switch"}, 
		{"ACTIVE_TIME_IN_CALL_PROMPT","Active Time in Call (sec)"}, 
		{"ACTIVE_TIME_IN_GROUP_PROMPT","Active Time in Group (sec)"}, 
		{"GROUP_MEMORY_QUOTA_PROMPT","Group Memory Quota"},
		{"TARGET_UNDO_QUOTA_PROMPT","Target Undo Quota"}, 
		{"SWITCH_PROMPT","Switch"}, 
		{"END_CALL_SWITCH_PROMPT","End Call Switch"}, 
		{"USE_ACTIVE_TIME_ESTIMATE_PROMPT","Use Active Time Estimate"}, 
		{"IDLE_BLOCKER_TIME_PROMPT","Idle Blocker Time (sec)"}, 
		{"UNDO_QUOTA_PROMPT","Undo Quota (%)"}, 
		{"TEMP_QUOTA_PROMPT","Temp Quota (%)"},
		{"CPU_METHOD_PROMPT","CPU Method" }, 
		{"ACTIVE_SESS_POOL_MTH_PROMPT","Active Session Pool Method" },
		{"ACTIVE_SESSION_LIMIT_PROMPT","Active Session Limit" }, 
		{"PRIVATE_MEMORY_TARGET_PROMPT","Private Memory Target (%)" },
		{"GROUP_PRIVATE_MEMORY_TARGET_PROMPT","Group Private Memory Target (%)" },
		
		{"LENIENT_SESS_POOL_MTH", "ACTIVE_SESS_POOL_LENIENT"},
		{"STRICT_SESS_POOL_MTH", "ACTIVE_SESS_POOL_STRICT"},
		{"EMPHASIS", "EMPHASIS"},
		{"PRIORITY", "PRIORITY"},
		{"UNLIMITED", "UNLIMITED" },
		{"TERMINATE", "TERMINATE" },
		{"NULL","NULL" },
		{"SIXTY_SECS","60 secs" },

		{"HOME","HOME"},
		{"MIDTIER_HDR","Midtier"},
		{"CLIENT_SERVER_HDR","Client-Server"},
		{"MIDTIER_CLIENT_SERVER_HDR","Midtier and Client-Server"},
                       
        {"NAME_ERROR", "A group directive name must be specified." }, //@locn
		{"NAME_SPACE_ERROR", "The group directive name may not contain spaces." }, //@locn
		{"DUP_NAME_ERROR", "A group directive with this name already exists." }, //@locn
		{"DIRECTIVE_DELETE_ERROR", "A group directive that is owned by a plan cannot be deleted." },
		{"DIRECTIVE_MODIFIED_MSG", "The resource group directive has been modified successfully." }, //@locn
		{"RSRC_DIRECTIVE_TITLE", "Oracle Enterprise Manager - Resource Group Directive" }, 	//@locn
		{"RSRC_DIRECTIVE_GENERAL_TITLE", "Oracle Enterprise Manager - Resource Group Directive General" }, 	//@locn
		{"RSRC_DIRECTIVE_SESSION_LIMITS_TITLE", "Oracle Enterprise Manager - Resource Group Directive Session Limits" }, //@locn
		{"RSRC_DIRECTIVE_VIEW_TITLE", "Oracle Enterprise Manager - Resource Group Directive View" }, //@locn
	};
}
