// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provcommon.ui.beans.DictionaryData; a UIX DictionaryData (the server is not available here).
package oracle.sysman.emInternalSDK.core.provcommon.ui.beans;

/** A UIX data object backed by a map, for the provisioning pages. */
public class DictionaryData extends oracle.cabo.ui.data.DictionaryData
{
    private static final long serialVersionUID = 1L;

    public DictionaryData()
    {
    }
}
