package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class ProcedureDependQuery obtains information about the Oracle Procedure.
 */
public class ProcedureDependQuery extends DependQuery {
    /**
     *  constructor
     *
     * @param connection
     */
    public ProcedureDependQuery(EMConnection connection) {
        super(connection);
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source
     *                      type of the objects to be examined
     *
     * @return String
     */
    public static String getQuerySourceType() {
        return "PROCEDURE";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                   the named object depends on.
     *                   This method overrides the definition in DependQuery
     *                   base class.
     *                   This method is expected to be invoked with parameters,
     *                   returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException {
        super.getDependencies(objectName, objectOwner);

        // Name and owner are passed unescaped; this class has no escaping of its own.
        String sqlTxt = getDbaDependenciesAndOwner(objectName, objectOwner);

        execute(sqlTxt);
    }

    /**
     * getDependents: Basic method for obtaining information about objects
     *                  depending on the named object.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException {
        super.getDependents(objectName, objectOwner);

        // "7" is the code this type sends to getDbaDependents.
        String sqlTxt = getDbaDependents(objectName, objectOwner,
                                         "7");

        execute(sqlTxt);
    } // getDependents
}
