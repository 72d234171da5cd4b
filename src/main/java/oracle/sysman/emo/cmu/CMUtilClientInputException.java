package oracle.sysman.emo.cmu;

/**
*
*****************************************************************************
* Used to describe problems with Client input.  This should be caught by
*  the clients of the class, so that they can prompt the user again.  If
*  this is uncaught, it should propagate out.
*/
public class CMUtilClientInputException extends Exception
{
    /**
     * This is a checked exception, so the methods that throw it must declare it.
     */
    public CMUtilClientInputException()
    {
        super();
    }

    public CMUtilClientInputException(String complaint)
    {
        super(complaint);
    }
}
