package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.discovery.target.processor.ITargetProcessor;
import oracle.sysman.db.discovery.target.processor.TargetProcessFactory;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Holds the entities built from discovered target instances; target processors add to it through
 * the instance passed to them in updateTargetEntities.
 */
public class TargetEntityList {

    private List<ITargetEntity> targetEntities = new ArrayList<ITargetEntity>();

    /**
     * Returns all the target entities in this list.
     * 
     * @return List<ITargetEntity> The list of target entities
     */
    public List<ITargetEntity> getTargetEntities() {
        // Returns the live backing list, so changes made by callers show up in this object.
        return targetEntities;
    }

    /**
     * Get target entities of a particular type
     * 
     * @param targetType
     *            Target type of the target entities
     * @return List<ITargetEntity> All target entites of this type
     */
    public List<ITargetEntity> getTargetEntities(String targetType) {
        List<ITargetEntity> targets = new ArrayList<ITargetEntity>();
        for (ITargetEntity tgt : targetEntities) {
            String type = tgt.getTargetType();
            // Calling equals on the argument makes a null targetType throw, while entities with a
            // null type are simply skipped.
            if (targetType.equals(type)) {
                targets.add(tgt);
            }
        }

        return targets;
    }

    /**
     * Get a specific target entity
     * 
     * @param targetName
     *            Target Name of the entity
     * @param targetType
     *            Target Type of the entity
     * @return the matching target entity, or null if there is none
     */
    public ITargetEntity getTargetEntity(String targetName, String targetType) {
        for (ITargetEntity tgt : targetEntities) {
            // Matches on the original name rather than any current name, and assumes every entity
            // is a TargetEntity; any other implementation causes a ClassCastException.
            String tgtName = ((TargetEntity) tgt).getOriginalTargetName();
            String tgtType = tgt.getTargetType();
            if (tgtName.equals(targetName) && tgtType.equals(targetType)) {
                return tgt;
            }
        }

        return null;
    }

    /**
     * Sorts the target instances so that those without memberships come
     * first, then hands each one to its target processor
     * @param tgtInstances
     */
    public void updateTargetEntities(TargetInstance[] tgtInstances) {
        // Aggregates must be processed before their members, presumably so a member's processor
        // can find its parent already in this list.
        tgtInstances = sortTargetsOnMembembership(tgtInstances);
        // A null array is passed through by the sort and results in no processing at all.
        if (tgtInstances != null) {
            for (TargetInstance tgtInstance : tgtInstances) {
                ITargetProcessor tgtProcessor = TargetProcessFactory.getInstance().getProcessor(tgtInstance);
                tgtProcessor.process(tgtInstance, this);
            }
        }
    }

    /**
     * Stable two-pass partition, not a real sort. Input order is kept within each group, e.g. [m1,
     * a1, m2, a2] becomes [a1, a2, m1, m2].
     */
    private TargetInstance[] sortTargetsOnMembembership(TargetInstance[] tgtInstances) {
        if (tgtInstances == null) {
            return null;
        }
        List<TargetInstance> sortedTgtInstances = new ArrayList<TargetInstance>();
        for (TargetInstance tgtInstance : tgtInstances) {
            Vector v = tgtInstance.getMemberships();
            // A null membership vector marks an aggregate; an empty but non-null vector counts as
            // a member.
            if (v == null) {
                // aggregates ie. entities with no membership
                sortedTgtInstances.add(tgtInstance);
            }
        }
        for (TargetInstance tgtInstance : tgtInstances) {
            Vector v = tgtInstance.getMemberships();
            if (v != null) {
                //members of aggregates
                sortedTgtInstances.add(tgtInstance);
            }
        }
        tgtInstances = sortedTgtInstances.toArray(new TargetInstance[0]);
        return tgtInstances;
    }

    /**
     * Remove the target entity associated with the Target Instance having the
     * specified target name
     * 
     * @param tgtName
     *            Name of the target instance
     */
    public void removeTargetEntity(String tgtName) {
        // A null name matches nothing, so it returns straight away.
        if (tgtName == null) {
            return;
        }

        int indexToBeRemoved = -1;
        for (int i = 0; i < targetEntities.size(); i++) {
            ITargetEntity targetEntity = targetEntities.get(i);
            TargetInstance tgtInstance = targetEntity.getTgtInstance();
            // Entities that have no target instance can never match, and only the first match is
            // removed even if names repeat.
            if (tgtInstance != null && tgtName.equals(tgtInstance.getName())) {
                indexToBeRemoved = i;
                break;
            }
        }

        if (indexToBeRemoved != -1) {
            targetEntities.remove(indexToBeRemoved);
        }
    }
}
