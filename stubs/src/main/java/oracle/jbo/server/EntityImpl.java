// Stand-in for the ADF Business Components class oracle.jbo.server.EntityImpl: an in-memory entity row (nothing is posted to a database here).
package oracle.jbo.server;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class EntityImpl implements Row {

    public static final int DML_INSERT = 1;
    public static final int DML_UPDATE = 2;
    public static final int DML_DELETE = 3;

    public static final byte STATUS_NEW = 0;
    public static final byte STATUS_UNMODIFIED = 1;
    public static final byte STATUS_MODIFIED = 2;
    public static final byte STATUS_DELETED = 3;
    public static final byte STATUS_DEAD = 4;
    public static final byte STATUS_INITIALIZED = -1;

    private final java.util.Map<Integer, Object> byIndex = new java.util.HashMap<>();
    private final AttributeListImpl byName = new AttributeListImpl();
    private DBTransaction transaction;
    private EntityDefImpl entityDef;
    private byte state = STATUS_NEW;

    public EntityImpl() { }

    void init(EntityDefImpl def, DBTransaction txn) { this.entityDef = def; this.transaction = txn; }

    protected void create(AttributeList attributeList) {
        if (attributeList != null) {
            String[] names = attributeList.getAttributeNames();
            Object[] values = attributeList.getAttributeValues();
            for (int i = 0; i < names.length; i++) setAttributeInternal(names[i], values[i]);
        }
        state = STATUS_NEW;
    }

    /**
     * The empty body here posts nothing, unlike the ADF framework, whose doDML issues the INSERT,
     * UPDATE or DELETE for the row.
     */
    protected void doDML(int operation, TransactionEvent e) { }
    /**
     * Runs no validators in this stub, unlike ADF, where validateEntity fires the entity-level
     * validation rules.
     */
    protected void validateEntity() { }
    public void afterCommit(TransactionEvent e) { }
    public void beforeCommit(TransactionEvent e) { }
    protected void prepareForDML(int operation, TransactionEvent e) { }

    protected Object getAttributeInternal(int index) { return byIndex.get(index); }
    protected Object getAttributeInternal(String name) { return byName.getAttribute(name); }
    protected void setAttributeInternal(int index, Object value) { byIndex.put(index, value); markModified(); }
    protected void setAttributeInternal(String name, Object value) { byName.setAttribute(name, value); markModified(); }

    private void markModified() { if (state == STATUS_UNMODIFIED) state = STATUS_MODIFIED; }

    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        return getAttributeInternal(index);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        setAttributeInternal(index, value);
    }

    public Object getAttribute(String name) { return byName.getAttribute(name); }
    public Object getAttribute(int index) { return getAttributeInternal(index); }
    public void setAttribute(String name, Object value) { setAttributeInternal(name, value); }
    public void setAttribute(int index, Object value) { setAttributeInternal(index, value); }
    public int getAttributeCount() { return Math.max(byName.getAttributeCount(), byIndex.size()); }
    public int getAttributeIndexOf(String name) { return byName.getAttributeIndexOf(name); }
    public String[] getAttributeNames() { return byName.getAttributeNames(); }
    public Object[] getAttributeValues() { return byName.getAttributeValues(); }

    public DBTransaction getDBTransaction() { return transaction; }
    public EntityDefImpl getEntityDef() { return entityDef; }
    public byte getEntityState() { return state; }
    public byte getPostState() { return state; }
    /**
     * The key holds only the value set at index 0, unlike ADF, which builds it from the entity's
     * primary key attributes.
     */
    public Key getKey() { return new Key(new Object[] { byIndex.get(0) }); }
    public void remove() { state = STATUS_DELETED; }
    public void refresh(int refreshMode) { }
    public void validate() { validateEntity(); }
    public byte getRowStatus() { return state; }
}
