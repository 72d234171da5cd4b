/*
 * Pairs a group entity with its member entities. Both references are final and returned exactly as
 * passed, so the collection is shared with the caller.
 */
package oracle.sysman.emaas.cos.internal.lease.types;

import java.util.Collection;

public class GroupEntity {
    private final Entity group;
    private final Collection<? extends Entity> elements;

    public GroupEntity(Entity group, Collection<? extends Entity> elements) {
        this.group = group;
        this.elements = elements;
    }

    public Entity group() {
        return group;
    }

    public Collection<? extends Entity> elements() {
        return elements;
    }
}
