package oracle.sysman.db.restfulapi.dbsec.protection.bean;

import java.util.List;

import oracle.sysman.db.security.bean.DataRedactionPolicy;

/**
 * Holds the protection metadata for one database: TDE entries, redaction policies and vault
 * details. Every field stays null until its setter is called.
 */
public class DbProtection {
    public DbProtection() {
        super();
    }

    /*
     *  transparent data encryption metadata for any column, tablespace, database
     */
    private List<TdeDetails> tde;

    /*
     *  data redaction metadata for any column, tablespace, database
     */
    private List<DataRedactionPolicy> redaction;

    /*
     *  database vault metadata for any column, tablespace, database
     */
    private DvDetails dv;

    public void setTde(final List<TdeDetails> tde) {
        this.tde = tde;
    }

    public List<TdeDetails> getTde() {
        return tde;
    }

    public void setRedaction(final List<DataRedactionPolicy> redaction) {
        this.redaction = redaction;
    }

    public List<DataRedactionPolicy> getRedaction() {
        return redaction;
    }

    public void setDv(final DvDetails dv) {
        this.dv = dv;
    }

    public DvDetails getDv() {
        return dv;
    }


}
