/*
 * Describes one TDE-encrypted tablespace by name and algorithm, and builds such objects from
 * DynaBeans.
 */
package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;

public class TdeEncryptedTableSpace extends TdeDetails {

    public TdeEncryptedTableSpace() {
        super();
    }

    private String tableSpaceName;
    private String encryptionAlgo;


    public void setTableSpaceName(String tableSpaceName) {
        this.tableSpaceName = tableSpaceName;
    }

    public String getTableSpaceName() {
        return tableSpaceName;
    }

    public void setEncryptionAlgo(String encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo() {
        return encryptionAlgo;
    }

    /**
     * Same contract as the column converter: null in gives null out, and otherwise there is one
     * object per bean, in order.
     */
    public static List<TdeEncryptedTableSpace> convertDynaBeans(List<DynaBean> dynaBeans) {
        List<TdeEncryptedTableSpace> lst = null;
        if (dynaBeans != null) {
            lst = new ArrayList<TdeEncryptedTableSpace>();
            DynaBean db;
            TdeEncryptedTableSpace ts = null;
            for (Iterator i = dynaBeans.iterator(); i.hasNext(); ) {
                db = (DynaBean)i.next();
                ts = new TdeEncryptedTableSpace();
                // Uses the keys "name" and "encryptionalg", the latter without the underscore the
                // column converter uses; each value is cast to String, so a value of another type
                // throws ClassCastException.
                ts.setTableSpaceName((String)db.get("name"));
                ts.setEncryptionAlgo((String)db.get("encryptionalg"));
                lst.add(ts);
            }

        }
        return lst;
    }

}
