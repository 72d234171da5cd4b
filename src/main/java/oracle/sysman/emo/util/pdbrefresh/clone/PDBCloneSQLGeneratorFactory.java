/*
 * Maps a PDBCloneType to the matching generator over the same parameter map; a type without a case
 * returns null, and a null type makes the switch throw.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.util.Map;

public class PDBCloneSQLGeneratorFactory {   
	
	public static PDBCloneSQLGenerator getPDBCloneSQLGenerator(PDBCloneType cloneType , Map<String,Object> queryData){
		
		PDBCloneSQLGenerator sqlGen = null ;
		
		switch(cloneType){
		case BACKUP_CLONE :
			sqlGen = new PDBBackupCloneSQLGenerator(queryData);
			break;
			
		case LIVE_CLONE :
			sqlGen =  new PDBLiveCloneSQLGenerator(queryData);
			break;			
		default :
			break;

		}

		return sqlGen ;

	}

}
