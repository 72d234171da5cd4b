package oracle.sysman.emo.adm.storage.controlfile;

import java.util.Vector;

import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * The SQL Generator class for Control files
 *
 */
public class ControlfileSQLGenerator extends DBObjectSQLGenerator 
{
	// singleton
	private static ControlfileSQLGenerator s_instance = null;

	/**
	 * get the instance 
	 */
	public static ControlfileSQLGenerator getInstance() 
	{
		// Lazy creation without synchronization; two threads arriving together can each create an
		// instance.
		if(s_instance == null) 
		{
			s_instance = new ControlfileSQLGenerator();
		}
		
		return s_instance;
	}			
	
	/**
	 * Gets the DROP SQLs
	 */
	public Vector getDropSQLs(DBObject object) 
	{
		// Control files have no DROP statements, so callers get null rather than a vector.
		return null;
	}

}
