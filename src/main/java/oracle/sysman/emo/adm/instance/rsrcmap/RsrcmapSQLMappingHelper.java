/*
 * Reads consumer-group/value rows from a query result into one mapping list inside a resource
 * map's attributes. setAttributes supplies the RsrcmapAttributes to fill and setIndex picks the
 * slot in mapLists. getFromResultSet then turns each row into a RsrcmapMapRowAttributes, appends
 * it to that slot and returns the list.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class RsrcmapSQLMappingHelper extends SQLHelper
{
    private Attributes m_attributes = null;
    /**
     * Slot of mapLists to fill. It defaults to 0, so set it before each load.
     */
    private int m_index = 0;
    
    public RsrcmapSQLMappingHelper(
        EMConnection emConnection)
    {
       super( emConnection );
    }

    /*******************************************************************************
     *
     *  <p>
     *   Set the attribute to be filled with data from the result set in
     *   this sql helper object.
     *  </p>
     *
     */
    public void setAttributes(Attributes attributes)
    {
        m_attributes = attributes;
    }         
    
    public void setIndex( int index )
    {
    	m_index = index;
    }
    
    /*******************************************************************************
     *
     *  <p>
     *   Extracts map data from the result set.
     *  </p>
     *
     */
    protected Object getFromResultSet() throws SQLException
    {
        if( null == m_attributes )
       {
            // With no attributes set, nothing is read and the caller gets null.
            return null;
        }
        
        RsrcmapAttributes attributes = (RsrcmapAttributes)m_attributes;
        
        RsrcmapMapAttributes mapAttr = 
        	attributes.m_rsrcmapMapAttributes; 
        
        // The list is created only when missing. An existing list is appended to, not cleared, so
        // loading the same index twice duplicates its rows.
        if( null == mapAttr.mapLists[m_index] )
        {
        	mapAttr.mapLists[m_index] = new Vector();
        }

        while( m_result.next() )
        {
        	RsrcmapMapRowAttributes row =
        		 new RsrcmapMapRowAttributes();
        	// Column order matches RsrcmapSQLList.RsrcmapGroupMapping: group first, then value.
        	row.consumer_group = m_result.getString( 1 );
        	row.value = m_result.getString( 2 );
        	mapAttr.mapLists[m_index].addElement( row );
        }
        
        return mapAttr.mapLists[m_index];
    }
}
