/*
 * Mutable holder for three strings that describe a database connection: a TNS alias, a connect
 * descriptor and a connection type. Each is set and read through its own setter and getter, with
 * no validation.
 */
package oracle.sysman.emo.config.util;

public class DatabaseConnectDescriptor {
    private String tnsAlias;
    private String connDesc;
    private String connType;

    public DatabaseConnectDescriptor() {
        super();
    }
    
    public void setTnsAlias(String tnsAlias) {
        this.tnsAlias = tnsAlias;
    }

    public String getTnsAlias() {
        return tnsAlias;
    }

    public void setConnDesc(String connDesc) {
        this.connDesc = connDesc;
    }

    public String getConnDesc() {
        return connDesc;
    }

    public void setConnType(String connType) {
        this.connType = connType;
    }

    public String getConnType() {
        return connType;
    }
}
