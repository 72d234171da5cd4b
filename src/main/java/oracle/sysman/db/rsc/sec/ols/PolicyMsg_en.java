package oracle.sysman.db.rsc.sec.ols;

/**
 * English resource bundle for OLS; uses the contents of {@link PolicyMsg}.
 */
public class PolicyMsg_en extends PolicyMsg
{
}
