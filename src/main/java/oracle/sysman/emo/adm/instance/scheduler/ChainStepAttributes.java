/*
 * Holds the editable attributes of one scheduler chain step: its name, type, target object schema
 * and name, and the skip, pause and restart-on-failure flags. The flags are stored as strings that
 * default to "FALSE". Other fields default to empty strings. equals and hashCode are built from
 * the same seven string fields. isNew is kept apart from both, so a new and an existing step with
 * equal values compare equal.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class ChainStepAttributes extends ComponentAttributes
{

   private String m_chainStepName = "";
   private String m_type = "";

   private String m_objectSchema = "";
   private String m_objectName = "";

   private String m_skip = "FALSE";
   private String m_pause = "FALSE";
   private String m_restartOnFailure = "FALSE";

   private boolean isNew = true;

   public ChainStepAttributes() {

      super();
   }

   /**
    * Starts from super.clone() and then copies the step fields onto the copy through the setters.
    */
   public Object clone() {

         ChainStepAttributes attr = (ChainStepAttributes)super.clone();

         attr.setChainStepName(m_chainStepName);
         attr.setType(m_type);
         attr.setObjectSchema(m_objectSchema);
         attr.setObjectName(m_objectName);
         attr.setSkip(m_skip);
         attr.setPause(m_pause);

         return attr;
   }

   public String getChainStepName()
   {
      return (m_chainStepName);
   }

   public void setChainStepName(String chainStepName)
   {
      m_chainStepName = chainStepName;
  }

   public String getObjectSchema()
   {
      return (m_objectSchema);
   }

   public void setObjectSchema(String objectSchema)
   {
      m_objectSchema = objectSchema;
  }

   public String getObjectName()
   {
      return (m_objectName);
   }

   public void setObjectName(String objectName)
   {
      m_objectName = objectName;
  }

   public String getType()
   {
      return (m_type);
   }

   public void setType(String type)
   {
      m_type = type;
  }

    public String getPause() {
      return m_pause;
    }

    public void setPause(String m_pause){
        this.m_pause=m_pause;
    }

    public String getSkip(){
        return m_skip;
    }

    public void setSkip(String m_skip){
        this.m_skip=m_skip;
    }

    public void setRestartOnFailure(String m_restartOnFailure){
        this.m_restartOnFailure=m_restartOnFailure;
    }
    public String getRestartOnFailure(){
        return m_restartOnFailure;
    }
    
  public boolean equals(Object o)
  {
      // Exact class matching means an instance of a subclass never equals an instance of this
      // class.
      if (o == null || !this.getClass().equals(o.getClass()))
         return false;

      ChainStepAttributes s = (ChainStepAttributes)o;

      // Fields are compared with equals on this side, which relies on them staying non-null. They
      // start as "" or "FALSE", but a setter called with null would break that.
      return
         this.m_chainStepName.equals(s.m_chainStepName) &&
         this.m_type.equals(s.m_type) &&
         this.m_objectSchema.equals(s.m_objectSchema) &&
         this.m_objectName.equals(s.m_objectName) &&
         this.m_skip.equals(s.m_skip) &&
         this.m_pause.equals(s.m_pause)&&
         this.m_restartOnFailure.equals(s.m_restartOnFailure);
  }

  /**
   * The hash is built from the concatenation of the same fields that equals compares, so equal
   * objects hash alike. Different splits, such as "AB"+"C" and "A"+"BC", may collide, which is
   * allowed.
   */
  public int hashCode() {
      StringBuffer b = new StringBuffer();
      b.append(m_chainStepName);
      b.append(m_type);
      b.append(m_objectSchema);
      b.append(m_objectName);
      b.append(m_skip);
      b.append(m_pause);
      b.append(m_restartOnFailure);

      return b.toString().hashCode();
  }

  public boolean isNew() { return isNew;}
  public void setNew(boolean isNew) { this.isNew = isNew;}
}
