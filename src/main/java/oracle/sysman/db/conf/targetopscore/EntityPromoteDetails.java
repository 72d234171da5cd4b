/*
 * Mutable holder that pairs one manageable entity with an integer promote status and an optional
 * reason text. Fields start as null or 0 and change only through the setters.
 */
package oracle.sysman.db.conf.targetopscore;

import oracle.sysman.emSDK.core.target.ManageableEntity;

/**
 * Class used for work space to process a promotable entity
 */
public class EntityPromoteDetails  {

    private ManageableEntity entity = null;
    /**
     * Starts at 0, which is none of the promote status codes 1 to 4 in TargetOpsConstants, so an
     * unset status can be told apart from a real one.
     */
    private int promoteStatus = 0;
    private String brokenReason = null;

    public void setEntity(ManageableEntity entity) {
        this.entity = entity;
    }

    public ManageableEntity getEntity() {
        return entity;
    }

    public void setPromoteStatus(int promoteStatus) {
        this.promoteStatus = promoteStatus;
    }

    public int getPromoteStatus() {
        return promoteStatus;
    }

    public void setBrokenReason(String brokenReason) {
        this.brokenReason = brokenReason;
    }

    public String getBrokenReason() {
        return brokenReason;
    }
}
