/*
 * Empty abstract base that lets DbProtection's tde list hold both encrypted columns and encrypted
 * tablespaces.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

public abstract class TdeDetails {
    public TdeDetails() {
        super();
    }


}
