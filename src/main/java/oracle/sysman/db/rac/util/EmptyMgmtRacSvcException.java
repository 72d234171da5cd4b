package oracle.sysman.db.rac.util;

/**
 * This exception class is specific to ServerPool class. The basic reason for creating this class is 
 * to allow the server pool class's caller to decide if they want to treat the empty record exception 
 * as a normal or non critical occurence instead of using a generic exception and cause a interruption
 * to the flow of their action.
 */
class EmptyMgmtRacSvcException extends Exception
{
   /**
    * Carries no message or cause; only its type marks the empty mgmt_rac_services result.
    */
   static final long serialVersionUID = 1l;
   
}
