// Stand-in for the class oracle.mds.core.MetadataObject of the metadata services (the metadata services are not available here): a metadata document held in memory.
package oracle.mds.core;

public class MetadataObject {
    MOReference reference;
    MDSSession session;
    private Object bean;

    public MOReference getReference() { return reference; }

    public MDSInstance getMDSInstance() { return session == null ? null : session.getMDSInstance(); }

    public Object getBean() { return bean; }

    protected void setTopElement(Object bean) { this.bean = bean; }
}
