package oracle.sysman.db.rsc.workload;

/**
 * This class encapsulates English translations for the Test Database Wizard.
 *
 */
public class TestDbMsg_en extends TestDbMsg
{
}
