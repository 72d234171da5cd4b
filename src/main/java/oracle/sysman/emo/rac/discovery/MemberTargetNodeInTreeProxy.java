/*
 * Wraps one discovered target instance as a tree node, reading name, type and host from that
 * instance when one was given and falling back to the base node's own values when the reference is
 * null. The existingInst flag is shared by its getter and setter, by selectValue under the key
 * "existingInst", and by getName, which appends " *" while it is set. The type is worked out on
 * the first getType call and then cached, and setType overwrites that cached value at any time.
 */
package oracle.sysman.emo.rac.discovery;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

public class MemberTargetNodeInTreeProxy extends BaseTargetNodeInTreeProxy
{
  public final static String ORACLE_LISTENER_TYPE = "oracle_listener";
  public final static String MACHINENAME_ATTR     = "MachineName";
  public final static String MACHINE_ATTR         = "Machine";
  public final static String ORACLE_DATABASE_TYPE = "oracle_database";
  public final static String RAC_INSTANCE_DISPLAY_TYPE = "rac_instance";

  /**
   * When null, every accessor below delegates to the superclass instead of reading the instance.
   */
  private TargetInstance targetRef = null;
  /**
   * Cache for getType; null means "not yet computed", so setType(null) makes the next getType
   * compute it again.
   */
  private String type              = null;
  private boolean existingInst     = false;


  public MemberTargetNodeInTreeProxy(TargetInstance targetRef)
  {
    this.targetRef = targetRef;
  }

  /* (non-Javadoc)
   * @see oracle.cabo.ui.data.DataObject#selectValue(oracle.cabo.ui.RenderingContext, java.lang.Object)
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
    // The select key must be a String; any other object fails this cast before the superclass is
    // consulted.
    String key = (String) select;
    if ("existingInst".equals(key))
        return (Object) new Boolean(getExistingInst());

    return super.selectValue(context, select);
  }
  
  public boolean getExistingInst()
  {
    return existingInst;
  }
  
  public void setExistingInst(boolean b)
  {
    existingInst = b;
  }

  @Override
  public String getName()
  {
    String n;
    
    if (targetRef == null)
      n = super.getName();
    else
      n = targetRef.getDisplayName();
    
    // The marker is added on every read, so a node named "db1" shows as "db1 *" while existingInst
    // is true.
    if (existingInst) n += " *";
    return n;
  }

  @Override
  public void setName(String s)
  {
    if (targetRef == null)
      super.setName(s);
    else
      targetRef.setDisplayName(s);
  }

  @Override
  public boolean isNameReadonly()
  {
    return false;
  }

  @Override
  public void setType(String t)
  {
    type = t;
  }

  @Override
  public String getType()
  {
    if (type == null)
    {
      if (targetRef == null)
        type = super.getType();
      else
      {
        // Only "oracle_database" is remapped, to "rac_instance"; every other type passes through
        // unchanged.
        type = targetRef.getType();

        //replace the actual target type oracle_database with rac_instance
        if (type.equals(ORACLE_DATABASE_TYPE))
          type = RAC_INSTANCE_DISPLAY_TYPE;
      }
    }
    return type;
  }

  @Override
  public String getHost()
  {
    if (targetRef == null)
      return super.getHost();

    String hostAttr = MACHINENAME_ATTR;

    // Reads the raw type from the instance rather than the cached one, so the rac_instance
    // remapping does not affect this choice: listeners keep their host in "Machine", everything
    // else in "MachineName".
    if (targetRef.getType().equals(ORACLE_LISTENER_TYPE))
    {
      hostAttr = MACHINE_ATTR;
    }

    TargetProperties properties = targetRef.getProperties();

    return properties.getValue(hostAttr);
  }

}
