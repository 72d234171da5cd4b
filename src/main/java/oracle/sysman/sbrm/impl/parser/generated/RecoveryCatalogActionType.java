/*
 * Three string properties of a recovery catalog action: Action, ActionHostName and
 * ActionRmanOracleHome.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoveryCatalogActionType  {

    void setAction(String value);
    String getAction();
    void setActionHostName(String value);
    String getActionHostName();
    void setActionRmanOracleHome(String value);
    String getActionRmanOracleHome();
}
