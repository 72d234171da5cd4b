/*
 * Maps a one-column table of entity type names, with the name as the whole key, so a name occurs
 * at most once. findAll selects only that column and therefore returns strings rather than
 * entities.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@NamedQueries({
    @NamedQuery(name = "MappedEntityType.findAll", query = "select o.omrEntityType from MappedEntityType o")
})
@Table(name = "EMS#MAPPED_ENTITY_TYPE")
public class MappedEntityType implements Serializable {
    private static final long serialVersionUID = 0;



    @Id
    @Column(name="OMR_ENTITY_TYPE", nullable = false)
    private String omrEntityType;


    public MappedEntityType() {
    }

    public MappedEntityType(String omrEntityType) {
        this.omrEntityType = omrEntityType;
    }

    public String getOmrEntityType() {
        return omrEntityType;
    }

    public void setOmrEntityType(String omrEntityType) {
        this.omrEntityType = omrEntityType;
    }


}
