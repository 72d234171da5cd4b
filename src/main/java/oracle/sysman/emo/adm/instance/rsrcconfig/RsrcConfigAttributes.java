package oracle.sysman.emo.adm.instance.rsrcconfig;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * This class is used by Java Management Interface (JMI) to obtain information
 * about the database.  When initialize method is called from the bean,
 * database extraction is perfomed by the RsrcConfigInitializer and the data
 * required for the bean is made available through this class.
 */
public class RsrcConfigAttributes extends Attributes
{
    // Data get from DB
	/** Name of the currently active resource plan */
    public  String activePlan = new String();
	/** Indicate if a resource plan is currently active */
    public  boolean hasActivePlan = false;
	/** Available (non-pending) resource plans */
	public  Vector  availPlans = new Vector();

    /** has instance caging Y/N */
    public  boolean hasInstanceCaging = false;
    /** instance caging on/off */
    public  String  instanceCaging = null;
    /** number of cpus allocated for instance*/
    public int cpuCount = 0;
    /** Total number of cpus*/
    public int totalCpus = 0;

	/** parallel_degree_policy parameter */
    public String pdp = new String();


	/**
	 * Creates a clone of this object.  Scalar values will be shared.
	 *	But note: the clone only covers scalar attributes and don't cover
	 *  array type attributes.
	 *
	 * @return A clone of this object.
	*/
	public	Object clone()
	{
        // Returns a shallow copy from Attributes.clone.
        RsrcConfigAttributes obj = null;

        // get a shallow copy = only handles scalar values
        obj = (RsrcConfigAttributes) super.clone();


        // availPlans stays shared with the original, so changing one object's list changes the
        // other's.
        return obj;
	}
}
