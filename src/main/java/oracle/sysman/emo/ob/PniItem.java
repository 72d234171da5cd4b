package oracle.sysman.emo.ob;

import java.util.Objects;

/**
 * Class <code>PniItem</code>, Contains info about an Permitted Network
 * Interface of the Oracle Secure Backup managed server.

 */
public class PniItem implements Cloneable
{
    /**
     * Class variables
     */

    private String m_serverHostName = null; 
    private String m_interface      = null; 
    private String m_clientNames    = null; 

   /**
    * Constructs a new PniItem object.
    */
   public  PniItem()
   {
   }

   /**
    * Constructs a new PniItem object.
    * @param serverHostName The name of the Oracle Secure Backup managed server
    */
   public  PniItem(String serverHostName)
   {
       this();
       m_serverHostName = serverHostName;
   }

   /**
    * Return the name of the Oracle Secure Backup managed server
    * @return String
    */
   public String getServerHostName()
   {
      return m_serverHostName;
   }

   /**
    * Set the serverHostName.
    * @param serverHostName
    */
   public void setServerHostName(String serverHostName)
   {
       m_serverHostName = serverHostName;
   }


   /**
    * Returns one of the Permitted Network Interfaces (pni)
    * @return String
    */
   public String getInterface()
   {
      return m_interface;
   }

   /**
    * Sets the Permitted Network Interface (pni)
    * @param val the interface
    */
   public void setInterface(String val)
   {
       m_interface = val;
   }

   /**
    * Return the client names which are permitted to use this Interface
    * @return String
    */
   public String getClientNames()
   {
      return  m_clientNames;
   }

   /**
    * Sets the clients names which are permitted to use this Interface
    * @param names client names
    */
   public void setClientNames(String names)
   {
        m_clientNames = names;
   }

   /**
    * Shallow copy; the String fields are immutable, so they can be shared.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
       return super.clone();
   }

   /**
    * Compares the server host name and the interface only; client names are ignored. It returns
    * false for a null or non-PniItem argument, and null fields compare as equal. hashCode is
    * overridden to match.
    */
   @Override
   public boolean equals(Object obj)
   {
       if (!(obj instanceof PniItem)) return false;
       PniItem objInput = ((PniItem) obj);
       return( Objects.equals(objInput.getServerHostName(), this.getServerHostName())  &&
               Objects.equals(objInput.getInterface(), this.getInterface()));
   }

   @Override
   public int hashCode()
   {
       return Objects.hash(m_serverHostName, m_interface);
   }

}
