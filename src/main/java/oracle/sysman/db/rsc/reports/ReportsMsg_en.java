package oracle.sysman.db.rsc.reports;

/**
 * ReportsMsg_en Message Bundle.
 *  
 */
public class ReportsMsg_en extends ReportsMsg
{}
