/*
 * Represents minicluster targets as Target entities selected by entity type, and lists the disk
 * shelves and servers linked to one through app_composite_contains associations.
 */
package oracle.sysman.emInternalSDK.si.target.minicluster.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.si.target.diskshelf.entity.Diskshelf;
import oracle.sysman.emInternalSDK.si.target.server.entity.Server;

@Entity
@NamedQueries({ @NamedQuery(name = "Minicluster.findAll", query = "select o from Target o where o.entityType='oracle_si_minicluster'") })
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Minicluster extends Target {
    private static final long serialVersionUID = 0L;

    public static final String TARGET_TYPE = "oracle_si_minicluster";

    // Must equal the name in @NamedQuery so callers can look the query up through this constant.
    public static final String NAMED_QUERY_FINDALL = "Minicluster.findAll";

    protected Minicluster() {
    }

    public List<Diskshelf> getDiskshelfAppCompositeContainsList() {
        // Both list getters use the same association name and differ only in the element class
        // they pass.
        return queryAssociates("app_composite_contains", Diskshelf.class, true, null);
    }

    public List<Server> getServerAppCompositeContainsList() {
        return queryAssociates("app_composite_contains", Server.class, true, null);
    }

}
