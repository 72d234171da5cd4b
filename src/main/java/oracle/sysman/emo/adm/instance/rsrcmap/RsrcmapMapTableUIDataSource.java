/*
 * Wraps a RsrcmapMapTableDataSource for table display, hands it to the base class and keeps a
 * reference to it.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcmapMapTableUIDataSource extends SimpleTableUIDataSource
{
    private
    RsrcmapMapTableDataSource m_ds;

    public RsrcmapMapTableUIDataSource(
       RsrcmapMapTableDataSource ds)
    {

       super( ds );

       m_ds = ds;

        indexOfFirstVisibleRow  = 0; // = position of scroll bar ...

    }


}
