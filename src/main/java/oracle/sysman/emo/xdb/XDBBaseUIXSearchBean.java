package oracle.sysman.emo.xdb;

import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emo.util.UIXDataSource;

public class XDBBaseUIXSearchBean extends UIXDataSource
{
    private ListDataObjectList m_objSelModes;
    protected boolean          m_bExceededRowCount = false;

    private ResourceBundle     m_objDBMsgBundle;

    /**
     * Constructor
     * 
     * @param iNumVisibleRows
     */
    public XDBBaseUIXSearchBean(int iNumVisibleRows)
    {
        super(iNumVisibleRows);
    }

    /**
     * This method returns the ListDataObjectList containing selection modes
     * 
     * @return the ListDataObjectList
     */
    public ListDataObjectList getSelectionModeOptions()
    {
        // Built once and cached; later calls return the same list object.
        if (m_objSelModes == null)
        {
            initDBMsgBundle();
            m_objSelModes = new ListDataObjectList();

            // Display texts come from the bundle in the locale in force on the first call. The
            // order must match strValues, as the two are paired by index.
            String strTxtKeys[] = {
                    m_objDBMsgBundle.getString("SINGLE"), m_objDBMsgBundle.getString("MULTIPLE")
            };
            String strValues[] = {
                    "SINGLE_SELECTION", "MULTIPLE_SELECTION"
            };

            DictionaryData objMode;
            for (int j = 0; j < strTxtKeys.length; j++)
            {
                // Each entry is filled with valueKey and textKey, then added to
                // m_objSelModes.
                objMode = new DictionaryData();
                objMode.put("valueKey", strValues[j]);
                objMode.put("textKey", strTxtKeys[j]);
                m_objSelModes.addItem(objMode);
            }
        }

        return m_objSelModes;
    }

    /**
     * This method is used to Get the flag for Exceed Row Count
     * 
     * @return exceed row count exceptions
     */
    public boolean isExceedRowCount()
    {
        return m_bExceededRowCount;
    }

    private void initDBMsgBundle()
    {
        if (m_objDBMsgBundle == null)
        {
            // Loaded once with the locale current at the first call and kept for the life of the
            // bean.
            m_objDBMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        }
    }
}
