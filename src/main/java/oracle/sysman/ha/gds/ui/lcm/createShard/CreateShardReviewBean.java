/*
 * Review-step bean for the create-shard flow that keeps a CreateShardSegmentBean.
 * getCreateShardViewBean hands back that segment's create-shard bean as a CreateShardViewBean, or
 * null when no segment bean is set. regionPreTask ignores its arguments and always returns
 * "init_model".
 */
package oracle.sysman.ha.gds.ui.lcm.createShard;

import oracle.sysman.emSDK.util.logging.Logger;

public class CreateShardReviewBean
{
  private CreateShardSegmentBean shardSegmentBean;
  private static final Logger s_log = Logger.getLogger(CreateShardReviewBean.class);

  public CreateShardReviewBean()
  {
    super();
  }

  public String regionPreTask(Object tn, Object tp)
  {
    return "init_model";
  }

  /**
   * Setter for shardSegmentBean property.
   * @param shardSegmentBean the shardSegmentBean to set
   */
  public void setShardSegmentBean(CreateShardSegmentBean shardSegmentBean)
  {
    this.shardSegmentBean = shardSegmentBean;
  }

  /**
   * Getter for shardSegmentBean property.
   * @return the shardSegmentBean
   */
  public CreateShardSegmentBean getShardSegmentBean()
  {
    return shardSegmentBean;
  }

  public CreateShardViewBean getCreateShardViewBean()
  {
    if(shardSegmentBean != null)
    {
      // The cast throws ClassCastException if the segment holds a bean of another type.
      return (CreateShardViewBean)shardSegmentBean.getCreateShardBean();
    }
    return null;
  }
}
