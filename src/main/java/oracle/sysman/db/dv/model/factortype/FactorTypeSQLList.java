/*
 * Constant DBMS_MACADM call texts for factor types with positional binds. The first four use
 * named-parameter notation and have the same text as the strings FactorTypeModel builds inline.
 * The last is a JDBC escape call that takes the type name as its single bind.
 */
package oracle.sysman.db.dv.model.factortype;

public class FactorTypeSQLList {

    //------------------------------------------
    /*
    /* DV PUBLIC INTERFACE on Factor Types
    /*
    */    
    //------------------------------------------
    
    // Create Statement
    public static final String CREATE_FACTORTYPE = 
        " DVSYS.DBMS_MACADM.CREATE_FACTOR_TYPE(name => ?, description => ?); ";
    // Edit Statements  
    public static final String UPDATE_FACTORTYPE = 
        " DVSYS.DBMS_MACADM.UPDATE_FACTOR_TYPE(name => ?, description => ?); ";
    // Delete Statement
    public static final String DELETE_FACTORTYPE = 
        " DVSYS.DBMS_MACADM.DELETE_FACTOR_TYPE(name => ?); ";
    // rename statement    
    public static final String RENAME_FACTORTYPE = 
        " DVSYS.DBMS_MACADM.RENAME_FACTOR_TYPE(old_name => ?, new_name => ?); ";
    // delete by java    
    public static final String DELETE_FACTORTYPE_SQL="{ call dvsys.dbms_macadm.DELETE_FACTOR_TYPE(?) }"; 
        

}
