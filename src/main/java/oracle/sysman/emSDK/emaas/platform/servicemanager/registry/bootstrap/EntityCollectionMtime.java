/*
 * Produces the same collection JSON as EntityCollection plus an mtime field set by callers.
 * Because mtime is a primitive long, it is always serialized and is zero when never set.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class EntityCollectionMtime extends EntityCollection {
    
    private long mtime;

    public long getMtime() {
        return mtime;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

}
