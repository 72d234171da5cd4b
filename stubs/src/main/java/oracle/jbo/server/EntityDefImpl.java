// Stand-in for the ADF Business Components class oracle.jbo.server.EntityDefImpl: a registry of entity definitions by name.
package oracle.jbo.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;

public class EntityDefImpl {

    private static final Map<String, EntityDefImpl> DEFS = new ConcurrentHashMap<>();

    private String fullName;
    private Class<? extends EntityImpl> entityClass;

    public EntityDefImpl() { }

    public EntityDefImpl(String fullName, Class<? extends EntityImpl> entityClass) {
        this.fullName = fullName;
        this.entityClass = entityClass;
    }

    /** Registers a definition so that findDefObject can return it. */
    public static void register(EntityDefImpl def) { DEFS.put(def.getFullName(), def); }

    /** The definition registered under that name, or null: no metadata is loaded here. */
    public static EntityDefImpl findDefObject(String name) { return DEFS.get(name); }

    public String getFullName() { return fullName; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public Class<? extends EntityImpl> getEntityClass() { return entityClass; }

    public EntityImpl createInstance2(DBTransaction txn, AttributeList attributeList) {
        if (entityClass == null) throw new JboException("No entity class for definition " + fullName);
        try {
            EntityImpl entity = entityClass.getDeclaredConstructor().newInstance();
            entity.init(this, txn);
            entity.create(attributeList);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }
}
