/*
 * Abstract, empty subclass that exposes the DBCloneConstants constants in this package.
 */
package oracle.sysman.db.config.model.dbclone;

import oracle.sysman.dbprov.dbprofile.DBCloneConstants;

public abstract class DBConfigCloneConstants extends DBCloneConstants
{

}
