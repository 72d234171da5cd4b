package oracle.sysman.db.adm.inst;

import oracle.sysman.db.adm.DatabaseObjectsSearchController;

/**
 * Controller class for the CDB database objects search page.
 */
public class DatabaseObjectsSearchCDBController extends DatabaseObjectsSearchController {

    /**
     * The controller path string that identifies this page to its superclass.
     */
    public String getControllerString() {
        return "instance/databaseObjectsSearchCDB";
    }

}
