// Stand-in for the ADF Business Components class oracle.jbo.server.ViewRowImpl: an in-memory row of a view object.
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row {

    private final Map<Integer, Object> byIndex = new HashMap<>();
    private final AttributeListImpl byName = new AttributeListImpl();
    private ViewObjectImpl viewObject;
    private byte status = STATUS_NEW;

    public ViewRowImpl() { }

    void attach(ViewObjectImpl viewObject) { this.viewObject = viewObject; }

    protected void create(AttributeList attributeList) {
        if (attributeList != null) {
            String[] names = attributeList.getAttributeNames();
            Object[] values = attributeList.getAttributeValues();
            for (int i = 0; i < names.length; i++) setAttributeInternal(names[i], values[i]);
        }
        status = STATUS_INITIALIZED;
    }

    protected Object getAttributeInternal(int index) { return byIndex.get(index); }
    protected Object getAttributeInternal(String name) { return byName.getAttribute(name); }
    protected void setAttributeInternal(int index, Object value) { byIndex.put(index, value); status = STATUS_MODIFIED; }
    protected void setAttributeInternal(String name, Object value) { byName.setAttribute(name, value); status = STATUS_MODIFIED; }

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

    /**
     * Always null in this stub, unlike ADF, which returns the entity row behind the entity usage
     * at that index.
     */
    public EntityImpl getEntity(int index) { return null; }
    public ViewObjectImpl getViewObject() { return viewObject; }
    public oracle.jbo.ApplicationModule getApplicationModule() { return viewObject == null ? null : viewObject.getApplicationModule(); }

    /**
     * The key is only the first named value, or the value at index 0 when no name was set, unlike
     * ADF, which uses the view object's key attributes.
     */
    public Key getKey() { return new Key(new Object[] { byName.getAttributeValues().length > 0 ? byName.getAttributeValues()[0] : byIndex.get(0) }); }

    public void remove() {
        status = STATUS_DEAD;
        if (viewObject != null) viewObject.removeRow(this);
    }

    public void refresh(int refreshMode) { }
    public void validate() { }
    public byte getRowStatus() { return status; }
}
