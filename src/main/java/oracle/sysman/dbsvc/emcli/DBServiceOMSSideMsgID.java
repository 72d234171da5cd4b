/*
 * Message keys for DBServiceOMSSideMsg; the value of each constant is the same as its name, and
 * that string is the key looked up in the bundle.
 */
package oracle.sysman.dbsvc.emcli;

public interface DBServiceOMSSideMsgID
{
	
	public String COULDNT_FIND_DB_SYSTEM= "COULDNT_FIND_DB_SYSTEM";
	public String COULDNT_FIND_DB_SERVICE_TARGET = "COULDNT_FIND_DB_SERVICE_TARGET";
    public String SUCCESS_CREATE_DB_SERVICE_TARGET = "SUCCESS_CREATE_DB_SERVICE_TARGET";
    public String RENAME_PDB_SUCCESS = "RENAME_PDB_SUCCESS";
    public String RENAME_PDB_FAILURE = "RENAME_PDB_FAILURE";
    public String INCORRECT_INPUT_DET = "INCORRECT_INPUT_DET";
    public String RENAME_PDB_CDB_ERR = "RENAME_PDB_CDB_ERR";
}
