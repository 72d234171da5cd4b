/*
 * Describes one TDE-encrypted column by owner, table, column and algorithm, and converts DynaBean
 * rows into such objects.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

public class TdeEncryptedColumn extends TdeDetails {
    public TdeEncryptedColumn() {
        super();
    }

    private String owner;
    private String table;
    private String column;
    private String encryptionAlgo;

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getTable() {
        return table;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getColumn() {
        return column;
    }

    public void setEncryptionAlgo(String encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo() {
        return encryptionAlgo;
    }


    /**
     * Returns null for null input and an empty list for an empty one; otherwise it returns one
     * object per DynaBean, in iteration order, so two beans give a two-element list.
     */
    public static List<TdeEncryptedColumn> convertDynaBeans(List<DynaBean> dynaBeans) {
        List<TdeEncryptedColumn> lst = null;
        if (dynaBeans != null) {
            lst = new ArrayList<TdeEncryptedColumn>();
            DynaBean db;
            TdeEncryptedColumn ts = null;
            for (Iterator i = dynaBeans.iterator(); i.hasNext(); ) {
                db = (DynaBean)i.next();
                ts = new TdeEncryptedColumn();
                // Reads the properties "owner", "table_name", "column_name" and "encryption_alg"
                // and casts each to String, so a non-String value throws ClassCastException; the
                // keys must match the bean's property names exactly.
                ts.setOwner((String)db.get("owner"));
                ts.setTable((String)db.get("table_name"));
                ts.setColumn((String)db.get("column_name"));
                ts.setEncryptionAlgo((String)db.get("encryption_alg"));
                lst.add(ts);
            }

        }
        return lst;
    }


}
