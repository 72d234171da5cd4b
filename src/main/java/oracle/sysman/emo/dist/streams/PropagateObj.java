/*
 * Holds the details of one propagation: its name, its source and destination queues with their
 * owners, and a destination database link. Each field has a plain getter and setter with no
 * checks, so nulls and empty strings are stored as given. A new instance starts with every string
 * null and the new flag true.
 */
package oracle.sysman.emo.dist.streams;

public class PropagateObj
{
  private String propagateName = null;
  private String sourceQueueName = null;
  private String sourceQueueOwner = null;
  private String destQueueName = null;
  private String destQueueOwner = null;
  private String destDBLink = null;
  /**
   * Starts true, and only setNew changes it; nothing in this class reads the flag itself.
   */
  private boolean isNew = true;

  public boolean isNew()
  {
    return this.isNew;
  }

  public void setNew(boolean val)
  {
    this.isNew= val;
  }

  public void setPropagateName(String name )
  {
     this.propagateName=name;
  }

  public String getPropagateName()
  {
    return this.propagateName;
  }

  public void setSourceQueueName(String qname)
  {
    this.sourceQueueName=qname;
  }
  
  public String getSourceQueueName()
  {
    return this.sourceQueueName;
  }

  public void setSourceQueueOwner(String owner)
  {
     this.sourceQueueOwner=owner;
  }
  
   public String getSourceQueueOwner()
  {
    return this.sourceQueueOwner;
  }

  public void setDestQueueName(String dname)
  {
     this.destQueueName=dname;
  }
  
  public String getDestQueueName()
  {
    return this.destQueueName;
  }

  public void setDestQueueOwner(String owner)
  {
    this.destQueueOwner=owner;
  }

  public String getDestQueueOwner()
  {
     return this.destQueueOwner;
  }

  /**
   * The link is stored as passed, without any check that it exists.
   */
  public void setDestDBLink(String link)
  {
    this.destDBLink=link;
  }
  
  public String getDestDBLink()
  {
    return this.destDBLink;
  }
}
