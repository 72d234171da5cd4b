package oracle.sysman.emo.util.rec.idr;

/**
 * A IdrFailure corresponds to an abnormal event in a database instance which must be
 * detected, analyzed, diagnosed, and possibly cured.
 */
public class IdrFailure {
    /** Constant used to indicate undefined value of int variables. */
    private static final int UNDEFINED = 0; 
    
    /** Utility to check if an object of this class is defined. */
    public static boolean isUndefined(final IdrFailure failure) {
        // A failure counts as undefined when null or when its id is still 0, the value a new
        // instance starts with.
        return (failure == null) || (failure.failure_id == UNDEFINED);
    }
    
    /**
     * Unique identifier which distinguishes a failure within an instance. 
     * Example : 1200
     */
    public int failure_id = 0;
    
    /**
     * If a failure were created from a problem during the analysis of another failure, then 
     * this field refers to the second failure's id.
     */
    public int parent_id = 0;

    /**
     * The number of children that this failure has.
     */
    public int child_count = 0;
    
    public String class_name = "";
    
    /**
     * The date when the failure was first observed in the database.
     */
    public String created = "";
    
    /**
     * The date when last the failure occurred in the database.
     */
    public String modified = "";
    
    /**
     * A human readable description of the problem. 
     * Example : The user ID SOE is invalid.
     */
    public String description = "";
    
    /**
     * Short descriptions of the problem impacted by this failure.
     */
    public String impacts = "";
    
    /**
     * CRITICAL, HIGH, MEDIUM or LOW according to the priority value 
     * defined for the failure.
     */
    public String priority = "";
    
    /**
     * OPEN : means failure has occurred but no repair has been successfully 
     *        implemented to resolve the problem. 
     * CLOSED : means failure has been resolved and will not be looked at 
     *        until no failures exist that have the same cause as the current failure.
     * UNDER-REPAIR : means failure is believed responsible for the problem, and 
     *        a suggested repair has been started but is not done.
     */
    public String status = "";
    
    /**
     * Children of the failure.
     */
    private IdrBean.FailureList children = null;
    
    //________________________________________________________________________
    /**
     * Factory method for cloning an instance of this class. Be aware that a shallow copy 
     * is performed, i.e. all reference types are kept the same.
     */
    public static IdrFailure copy(final IdrFailure fail, final IdrBean.FailureList children) {
        // Fields are copied but children are taken from the argument, not from fail, so the copy
        // may differ in children.
        IdrFailure out = new IdrFailure();
        out.failure_id = fail.failure_id;
        out.parent_id = fail.parent_id;
        out.child_count = fail.child_count;
        out.class_name = fail.class_name;
        out.created = fail.created;
        out.modified = fail.modified;
        out.description = fail.description;
        out.impacts = fail.impacts;
        out.priority = fail.priority;
        out.status = fail.status;
        out.setChildren(children);
        return out;
    }
    
    //________________________________________________________________________
    public void addChild(final IdrFailure fail) {
        // Created lazily, so getChildren returns null until the first child is added.
        if (children == null) { children = new IdrBean.FailureList(); }
        children.add(fail);
    }
    
    /**
     * Returns the list of children failures. May return null,
     * so it is better to always check if there are children using
     * hasChildren() method.
     */
    public IdrBean.FailureList getChildren() { 
        return children; 
    }
    
    public void setChildren(final IdrBean.FailureList a) { 
        children = a; 
    }
    public boolean hasChildren() {
        return (children != null) && (!children.isEmpty());
    }
    
    /** Overrides Object.equals(). Equality based on failure_id attributes. */
    public boolean equals(final Object o) {
        if (!(o instanceof IdrFailure)) { return false; }
        final IdrFailure fail = (IdrFailure)o;
        return this.failure_id == fail.failure_id;
    }

    /** Overrides Object.hashCode(), consistent with equals(). */
    public int hashCode() {
        return failure_id;
    }

    /**
     * FOR DEBUGGING PURPOSE : override Object.toString()
     * to dump the content of the Failure Object.
     */
    public String toString() {
        return "failure_id = " + failure_id +
        " parent_id = " + parent_id +
        " child_count = " + child_count +
        " class_name = " + class_name +
        " created = " + created +
        " modified = " + modified +
        " description = " + description +
        " impacts = " + impacts +
        " priority = " + priority +
        " status = " + status + 
        "\nchildren = " + children;
    }
}
