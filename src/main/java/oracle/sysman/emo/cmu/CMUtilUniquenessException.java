package oracle.sysman.emo.cmu;

/**
*
*****************************************************************************
* Used to describe problems with keyed uniqueness in the btree.
*
*/
public class CMUtilUniquenessException extends Exception
{
    public CMUtilUniquenessException()
    {
        super("UNIQUENESS");
    }

    /**
     * The prefix is added here, so callers pass only the detail text.
     */
    public CMUtilUniquenessException(String s)
    {
        super("UNIQUENESS: " + s);
    }
}
