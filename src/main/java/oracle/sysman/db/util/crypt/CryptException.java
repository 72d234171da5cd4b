package oracle.sysman.db.util.crypt;

/**
 * Exception subclass thrown by the cryptographic utility methods
 */
public class CryptException extends Exception
{

   /**
    * Create a new exception with no detail message.
    */
   public CryptException()
   {
      super();
   }

   /**
    * Create a new exception with the given detail message.
    *
    * @param s message detailing the exception
    */
   public CryptException(String s) {
     super(s);
    }
}
