package oracle.sysman.emo.rac.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This class act a target collection of target discovered. It knows
 * about following
 * 
 * 1 - targets that belong to the collection.
 * 1.1 - Targets status in terms of presence and active-inactive
 * 2 - Associated targets among the targets specified in the collection
 * 3 - Also provides method to track the movement of the Molecular Entity, if
 * exists.
 * 
 * TODO: Currently all the targets/relationships React to all the query with
 * respect to active entities only. move operation on molecular entity is out of
 * this class space and it will recursively check from where is it
 * moved(recursively till it finds unknown composite target entity - a new
 * molecular entity), then it can be moved with in the
 * 
 */
public class EntityCollection<E>
{

    /**
     * For every Entity two things are tracked
     * 
     * 1- for a new entity- it is active or not? 2- for an existing entity- it
     * is active or not?
     * 
     */
    public enum EntityState
    {
        /**
         * NEW/EXIST tells whether the entity was known before; ACTIVE/INACTIVE whether it is
         * active in this collection.
         */
        NEW_ACTIVE, NEW_INACTIVE, EXIST_ACTIVE, EXIST_INACTIVE;
    }

    //  Holds Active targets only,
    private HashMap<E, EntityState> targets           = new HashMap<E, EntityState>();
    /**
     * Holds association between the target active targets i.e, "all associated tagets are active in
     * this collection except during the makecurrent operation"
     */
    private HashSet<NameValueTriplet<String, E, E>>      assocTargetsMap = new HashSet<NameValueTriplet<String, E, E>>();

    /**
     * Only the names listed here have an inverse; for any other association name, lookups that
     * need an inverse return null and that direction is not reported.
     */
    private static final HashMap<String, String>        inverseAssocMap = new HashMap<String, String>(1);

    static
    {
        inverseAssocMap.put("cluster_contains", "cluster_member_of");
        inverseAssocMap.put("exposes", "exposed_by");
        inverseAssocMap.put("stores_on", "stores");
        inverseAssocMap.put("app_composite_contains","member_of_composite_app");
    }

    /**
     * 
     * add an association between two entities, adding both entities to the collection
     * 
     */
    public boolean addAssociation(E srcEntity, E destEntity, String associationName)
    {
        addEntity(srcEntity);
        addEntity(destEntity);
        // Returns false when the same name, source and destination are already stored; both
        // entities are added or reset to NEW_ACTIVE either way.
        return assocTargetsMap.add(new NameValueTriplet<String, E, E>(associationName,
                                                                             srcEntity,
                                                                             destEntity));

    }

    /**
     * Removes association from the current collection
     * 
     * @param srcEntity
     * @param destEntity
     * @param associationName 
     *            presence of such related entries suggest association is active in the collection
     * @return
     */
    public boolean removeAssociation(E srcEntity, E destEntity, String associationName) {
        List<NameValueTriplet<String, E, E>> assocs = new ArrayList<NameValueTriplet<String, E, E>>(2);
        assocs.add(new NameValueTriplet<String, E, E>(associationName, srcEntity, destEntity));
        // Also removes the inverse form, so a pair stored from either side is removed. For a name
        // with no inverse, the second triplet carries a null name.
        assocs.add(new NameValueTriplet<String, E, E>(inverseOf(associationName), destEntity, srcEntity));

        return assocTargetsMap.removeAll(assocs);
    }

    public boolean addEntity(E entity, EntityState state)
    {
        boolean retVal = true;
        try
        {
            // Re-adding an entity overwrites its earlier state.
            targets.put(entity, state);

        }
        catch (Throwable e)
        {
            retVal = false;
        }
        return retVal;
    }

    public boolean addEntity(E entity)
    {
        return addEntity(entity, EntityState.NEW_ACTIVE);
    }

    /**
     * return all the associated entities of a given entity provided direction of
     * association; which is specified by the srcEntity as the first parameter
     * 
     * @param srcEntity
     * @param associationName
     * @return
     */
    public List<E> getAssociateadEntity(E srcEntity, String associationName)
    {
        ArrayList<E> assocs = new ArrayList<E>();
        for (NameValueTriplet<String, E, E> assoc : assocTargetsMap)
        {
            // Matches forward links with the given name or its inverse, plus reverse links whose
            // inverse equals the given name, so callers can ask from either side.
            if (assoc.getFirstvalue().equals(srcEntity)  && ((assoc.getName().equals(associationName)) || 
                    (assoc.getName().equals(inverseOf(associationName)))))
            {
                assocs.add(assoc.getSecondvalue());
            }
            else if (assoc.getSecondvalue().equals(srcEntity) && inverseOf(assoc.getName()) != null && associationName.equals(inverseOf(assoc.getName())))
            {
                assocs.add(assoc.getFirstvalue());

            }
        }
        return assocs;
    }

    /**
     * returns association set from srcEntity to destEntity
     * 
     * @param srcEntity1
     * @param destEntity
     * @return
     */
    public List<String> getAssociation(E srcEntity1, E destEntity)
    {
        ArrayList<String> assocs = new ArrayList<String>();
        for (NameValueTriplet<String, E, E> assoc : assocTargetsMap)
        {
            if (assoc.getFirstvalue().equals(srcEntity1) && (assoc.getSecondvalue().equals(destEntity)))
            {
                assocs.add(assoc.getName());
            }
            /*
             *  behavior is symmetric in nature
             */
            else if (assoc.getSecondvalue().equals(srcEntity1) && assoc.getFirstvalue().equals(destEntity) && (inverseOf(assoc.getName()) != null))
            {
                assocs.add(inverseOf(assoc.getName()));

            }
        }
        return assocs;
    }

    public List<NameValuePair<E, E>> getAssociatedEntity(String associationName)
    {
        ArrayList<NameValuePair<E, E>> assocs = new ArrayList<NameValuePair<E, E>>();
        for (NameValueTriplet<String, E, E> assoc : assocTargetsMap)
        {
            if (assoc.getName().equals(associationName))
            {
                assocs.add(new NameValuePair<E, E>(assoc.getFirstvalue(), 
                        assoc.getSecondvalue()));
            }
        }
        return assocs;
    }

    public List<E> getAssociatedEntity(E entity)
    {
        HashSet<E> entities = new HashSet<E>();
        for (NameValueTriplet<String, E, E> assoc : assocTargetsMap)
        {
            if (assoc.getFirstvalue().equals(entity))
            {
                // Duplicates are collapsed through the set, so the result has no fixed order.
                entities.add(assoc.getSecondvalue());
            }
            else if (assoc.getSecondvalue().equals(entity) &&  inverseOf(assoc.getName()) != null)
            {
                entities.add(assoc.getFirstvalue());
            }
        }
        return new ArrayList(entities);
    }

    /**
     * gives all the associations for an specified entity If the entity is dest
     * of an association then inverse assoc name is returned
     * 
     * @param srcEntity
     * @return
     */
    public List<NameValuePair<String, E>> getAssociationWithEntity(E srcEntity)
    {
        ArrayList<NameValuePair<String, E>> assocs = new ArrayList<NameValuePair<String, E>>();
        for (NameValueTriplet<String, E, E> assoc : assocTargetsMap)
        {
            if (assoc.getFirstvalue().equals(srcEntity))
            {
                assocs.add(new NameValuePair<String, E>(assoc.getName(), assoc
                                                                               .getSecondvalue()));
            }
            else if (assoc.getSecondvalue().equals(srcEntity) &&  inverseOf(assoc.getName()) != null)
            {
                assocs.add(new NameValuePair<String, E>(inverseOf(assoc.getName()),
                                                                      assoc.getFirstvalue()));
            }
        }

        return assocs;
    }

    private String inverseOf(String association)
    {
        return inverseAssocMap.get(association);
    }

    /**
     * removes a discovered ME from the entity collection moves all its children
     * to otherwise EntityCollection TODO: move removed thing out of current
     * collection or create an separate collection object for this.
     * 
     * @param entity
     * @return
     */
    public boolean removeME(E entity)
    {
        //TODO : Implement
        return false;
    }

    public boolean contains(E entity)
    {
        return targets.containsKey(entity);
    }

    public Iterator<E> Iterator()
    {
        // Iterates entity keys only, with no defined order; removing through it changes the
        // collection.
        return targets.keySet().iterator();
    }
}
