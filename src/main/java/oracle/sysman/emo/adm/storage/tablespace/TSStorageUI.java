package oracle.sysman.emo.adm.storage.tablespace;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;

/** UI helper class.
 *
 *  */
public class TSStorageUI 
{
    private TSStorage m_obj;

    /**
     * Built once on first use and cached, so a later change of the tablespace locale is not seen.
     */
    private String[] sizeUnitChoices = null;

    public TSStorageUI(TSStorage obj)
    {
        m_obj = obj;
    }

    /** Gets an array of strings which is used to fill the MinimumByBytes, GrowthUnit, etc
     *  drop-down list.
     *
     *  @return A String array of the choices in the MinimumByBytes, GrowthUnit, etc drop-down list
     */
    public String[] getSizeUnitChoices()
    {
        if (sizeUnitChoices == null)
        {
            ResourceBundle rb = ResourceBundle.getBundle(UnitsMsg.class.getName(),
                                                         ((Tablespace)m_obj.getParentAdminObject()).getLocale());
            // The order BYTES, KBYTES, MBYTES sets the positions of the drop-down entries.
            sizeUnitChoices = new String[3];
            sizeUnitChoices[0] = rb.getString("BYTES");
            sizeUnitChoices[1] = rb.getString("KBYTES");
            sizeUnitChoices[2] = rb.getString("MBYTES");
        }

        return sizeUnitChoices;
    }

    /** Gets the MinimumByBytes label, formatted in the tablespace's locale with the
     *  minimum extent size unit.
     *
     *  @return a string containing the MinimumByBytes label
     */
    public String getMinSizeWithUnitLabel()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                     ((Tablespace) m_obj.getParentAdminObject()).getLocale());
        Object[] args = {getMinExtentSizeUnit()};
        // The locale is passed to MessageFormat as well, so numbers and placeholders format the
        // same way as the bundle text.
        MessageFormat fmt = new MessageFormat(rb.getString("MINIMUM_SIZE_WITH_UNITS"),
                                              ((Tablespace) m_obj.getParentAdminObject()).getLocale());
        return fmt.format(args);
    }

    /** Return the Units for the minimum extent size: Bytes or KBytes or MBytes.
     *
     *  @return a string containing the MinimumByBytesUnit label
     */
    public String getMinExtentSizeUnit()
    {
        // Reads straight from the storage object, so no value is cached in this UI helper.
        return(m_obj.getMinExtentSizeUnit());
    }

    /** Set the Units for the minimum extent size: Bytes or KBytes or MBytes.
     *
     *  @param sizeUnit the minimum extent size unit
     */
    public void setMinExtentSizeUnit(String sizeUnit)
    {
        m_obj.setMinExtentSizeUnit(sizeUnit);
    }

    /** Get the Units for the db block size: Bytes or KBytes or MBytes.
     *
     *  @return a string containing the block size unit
     */
    public String getBlockSizeUnit()
    {
        return(m_obj.getBlockSizeUnit());
    }
    
    /** Set the Units for the db block size: Bytes or KBytes or MBytes.
     *
     *  @param unit the block size unit
     */
    public void setBlockSizeUnit(String unit)
    {
        m_obj.setBlockSizeUnit(unit);
    }    
}
