package oracle.sysman.db.rsc.reports;

/**
 * StorageReportsMsg_en Message Bundle.
 *  
 */
public class StorageReportsMsg_en extends StorageReportsMsg
{}
