package oracle.sysman.emo.hamanager.rsc;

/**
 * English locale variant of the procedure message bundle.
 */

public class ProcedureMsg_en extends ProcedureMsg
{
}
