package oracle.cluster.wlm.container.resources;

/**
 * Contains all of the message ID's related to the Quality of Service Management (QoS) factory.
 * Each identifier has the form facility-number, e.g. Wlmf-3002.
 */
public interface WlmfMsgID
  {
    /** The facility name that prefixes each message identifier. */

    final static String facility = "Wlmf";

    /**
     * The IDs run in order from Wlmf-3002 to Wlmf-3026 with no gaps. Each must have a matching row
     * in WlmfMsg, otherwise a lookup throws MissingResourceException. Each must also be unique, or
     * one message hides another.
     */
    final static String Authorization_Permission_Failure_ID = "Wlmf-3002";
    /**
     * Every ID begins with the facility value followed by a hyphen, so keep that prefix when
     * adding new IDs.
     */
    final static String Authorization_Get_Subject_Denied_ID = "Wlmf-3003";
    final static String WLM_No_exchangeAPIVersion = "Wlmf-3004";
    final static String Bad_EAR = "Wlmf-3005";
    final static String WLM_Version_Mismatch = "Wlmf-3006";
    final static String No_Policyset = "Wlmf-3007";
    final static String Invalid_Argument = "Wlmf-3008";
    final static String Corrupt_Policyset = "Wlmf-3009";
    final static String Policyset_Requirement = "Wlmf-3010";
    final static String DBWLM_No_Enabled = "Wlmf-3011";
    final static String WLMComponent_Illegal_Transition = "Wlmf-3012";
    final static String WLM_ActionID_Expired = "Wlmf-3013";
    final static String WhatIfAnalysis_Incorrect_Time = "Wlmf-3014";
    final static String WLM_Action_Inprogress = "Wlmf-3015";
    final static String Internal_Error = "Wlmf-3016";
    final static String OS_Issue = "Wlmf-3017";
    final static String Incorrect_State = "Wlmf-3018";
    final static String Library_Load = "Wlmf-3019";
    final static String System_State_Change = "Wlmf-3020";
    final static String Corrupt_Key = "Wlmf-3021";
    final static String Corrupt_PS_Or_Policy = "Wlmf-3022";
    final static String Missing_Root = "Wlmf-3023";
    final static String Global_Not_Supported = "Wlmf-3024";
    final static String Invalid_Argument_Bounds = "Wlmf-3025";
    final static String DefaultPolicy_Description = "Wlmf-3026";
    //This is the catch-all error message.
    final static String DUMMY = "99999";
  }
