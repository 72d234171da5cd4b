package oracle.cluster.wlm.dbwlm.resources;

/**
 * Contains all the Java message ID's related to the Dynamic DB Workload Management feature.
 *
*/

public interface WlmdMsgID
  {
    /** The facility name that prefixes each message identifier. */

    final static String facility = "Wlmd";
    /**
     * The numbers skip some values, such as 2007–2010, 2012, 2013 and 2016. Do not reuse those
     * numbers for new messages.
     */
    final static String WLM_WORK_REQ_CLASS_LIST_INVALID = "Wlmd-2005";
    final static String WLM_DB_CLASSIFIER_INVALID = "Wlmd-2006";
    final static String DBWLM_Shutdown_Enabled_WLM_Error_ID = "Wlmd-2011";
    final static String Clusterware_Issue = "Wlmd-2014";
    final static String Exists_Key = "Wlmd-2015";
    final static String Wallet_Op_Failed = "Wlmd-2017";
    final static String DBWLM_Component_Task_Halt_Failed = "Wlmd-2018";
    final static String Clusterware_Changed_State_MakeItSo = "Wlmd-2019";
    /**
     * This is the last allocated ID, so the next new entry would follow it at Wlmd-2021.
     */
    final static String CAUSED_BY = "Wlmd-2020";

    //This is the catch-all error message.
    final static String DUMMY = "99999";
 }
