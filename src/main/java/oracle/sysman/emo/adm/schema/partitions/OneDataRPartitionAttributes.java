package oracle.sysman.emo.adm.schema.partitions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Range partition with optional subpartitions. Subpartitions loaded from the database are hash or
 * list entries; the counters below track how many existed and how many are present now.
 */
public class OneDataRPartitionAttributes
    extends OneDataPartitionAttributes
{
    /**
     * Partition bound values as strings; an entry equal to "MAXVALUE" marks this partition as the
     * default.
     */
    private ArrayList m_highValues;
    /**
     * Loaded list subpartitions are OneDataLPartitionAttributes; hash ones are plain
     * OneDataPartitionAttributes.
     */
    private ArrayList m_subpartitionsList = new ArrayList(10);  //  list of OneDataPartitionAttributes
    private ArrayList m_saveSubList = null; // to save sub partition ui values
    

    /**
     * -1 means no count has been set.
     */
    private int m_numSubpartitionsToAdd=-1;


    //  keep a count of how many subpartitions have been added
    private int m_numSubpartitionsAdded=0;
    private int m_numOrigSubpartitions=0; // the original number of subpartitions

    //  internal read-only indicator of whether subpartitions have been created.
    private boolean m_bSubsInitialized=false;

    //  for new table, set to true to indicate subpartitions ready for validation
    private boolean m_bSubsNewlyInitialized=false;

    //  true if subpartitions are not to be shown
    private boolean m_bHideSubs = false;

    //  tablespacelist string: store the distinct tablespace in partition segment
    //      and subpartition segment
    private String m_tablespaceListS=null;
    
    // Pending Subpartition PMOPs
    private byte m_numPendingSubPMOPs=0; 
    
    /**
     * m_highValues is the only list replaced by setValues; the subpartition list is created with
     * the field.
     */
    public OneDataRPartitionAttributes()
    {
        m_highValues = new ArrayList(5);
    }

    /**
     * Obtain the ArrayList of all of the value attributes.
     * @return ArrayList the array of values
     */
    public ArrayList getValues()
    {
        return m_highValues;
    }

    /**
     * Set the ArrayList of all of the value attributes.
     * @param al ArrayList array of values
     */
    public void setValues( ArrayList al )
    {
        m_highValues = al;
    }
    
    // Are std/existing partitions pending Subpartition level PMOP/DMLs
    public boolean getPendingSubPMOPs()
    {
        // A byte: after 127 increments it wraps negative and this reports false.
        return (m_numPendingSubPMOPs>0);
    }
    // Increment PMOP counter
    public void incrPendingSubPMOPs()
    {
        m_numPendingSubPMOPs++;
    }
    // Decrement PMOP counter
    public void decrPendingSubPMOPs()
    {
        // Never goes below zero, so extra decrements are harmless.
        if(m_numPendingSubPMOPs>0)
            m_numPendingSubPMOPs--;
    }
    

    /**
     * Remove the column element at the specified index.
     * @param index int
     */
    public void removeValueColAt(int index)
    {
        // An index at or past the end is ignored; a negative index still throws.
        if(index < m_highValues.size())
        {
            m_highValues.remove(index);
        }
    }


    /**
     * get subpartitions list
     */
    public ArrayList getSubpartitions()
    {
        return m_subpartitionsList;
    }

    /**
     * get tablespaceListS
     */
    public String getTablespaceListS()
    {
        // Derived once from the tablespace and then cached, so later tablespace changes do not
        // show here until setTablespaceListS is called.
        if (m_tablespaceListS == null && m_tablespace != null)
        {
            m_tablespaceListS = BeanUtils.prepForDisplay( m_tablespace );
        }

        return m_tablespaceListS;
    }

    /**
     * set tablespaceListS
     */
    public void setTablespaceListS(String tablespaceList)
    {
        m_tablespaceListS = tablespaceList;
    }

    /**
     * save the sub partitions ui values
     */
    public void saveSubs()
    {
        // ArrayList.clone is shallow: the saved list shares element objects, so it restores which
        // subpartitions are present and their order, not edits made to each one.
        m_saveSubList = (ArrayList)(m_subpartitionsList.clone());
    }

    /**
     * revert the saved sub UI values back to the list
     */
    public void revertSubs()
    {
        //  Revert first
        if ( m_saveSubList != null)
            m_subpartitionsList = m_saveSubList;

        // After a revert the live list and the saved list are one object, so a second revert
        // without a new saveSubs restores nothing. The added count is resynced to the restored
        // size.
        m_numSubpartitionsAdded = m_subpartitionsList.size();
    }

    /**
     * reset the sub partitions
     */
    public void resetSubs()
    {
        OneDataPartitionAttributes partAttr = null;
        for (int i = m_subpartitionsList.size()-1; i >= 0; i--)
        {
            partAttr = (OneDataPartitionAttributes) m_subpartitionsList.get(i);
            // Each subpartition's original number becomes its current position, e.g. the third
            // entry gets 2.
            partAttr.setOrigPartNum( i );
            partAttr.reset ();
            
            PartitionSegment pSegment;
            // Passing false avoids creating a segment just to reset it; only existing segments
            // lose their policy data.
            if ((pSegment = partAttr.getSegment (false)) != null)
            {
                pSegment.resetPolicyData ();
            }
        }
        
        // Reset pending subpartition PMOPs attribute
        m_numPendingSubPMOPs=0; 
    }

    /**
     * reset the sub partitions create like related info
     */
    public void resetCreateLike()
    {
        OneDataPartitionAttributes partAttr = null;
        PartitionSegment seg = null;

        for (int i = m_subpartitionsList.size()-1; i >= 0; i--)
        {
            partAttr = (OneDataPartitionAttributes) m_subpartitionsList.get(i);
            seg = partAttr.getSegment (false);
            if (seg != null)
            {
                seg.resetCreateLike();
            }
        }
    }

    /**
     * get subpartition at index
     */
    public OneDataPartitionAttributes getSubpartitionAt( int index )
    {
        // Past the end returns null; a negative index throws.
        if( index >= m_subpartitionsList.size() )
            return null;

        return (OneDataPartitionAttributes) m_subpartitionsList.get( index );
    }

    /**
     * get size of subpartitions array list
     */
    public int getNumberSubpartitions()
    {
        // Falls back to the original count when the list is empty, e.g. after setNumSubs without
        // loading, or after removeAllSubpartitions, which keeps that count.
        return ( m_subpartitionsList.size() > 0 ) ? m_subpartitionsList.size() : m_numOrigSubpartitions;
    }

    /**
     * add a sub partition
     */
    public void addSubpartition( OneDataPartitionAttributes subpartAttr )
    {
        m_subpartitionsList.add( subpartAttr );
        m_numSubpartitionsAdded++;
    }

    /**
     * add a sub partition at index
     */
    public void addSubpartitionAt( OneDataPartitionAttributes subpartAttr, int index )
    {
        // index equal to size appends; a larger index is ignored and the added count is unchanged.
        if( index <= m_subpartitionsList.size() )
        {
            m_subpartitionsList.add( index, subpartAttr );
            m_numSubpartitionsAdded++;
        }
    }

    /**
     * remove a sub partition at index
     */
    public void removeSubpartitionAt( int index )
    {
        if( index < m_subpartitionsList.size() )  // valid value
        {
            // The added count is left unchanged here; decrementAdded adjusts it separately.
            m_subpartitionsList.remove( index );
        }
    }

    /**
     * remove all sub partitions
     */
    public void removeAllSubpartitions()
    {
        m_subpartitionsList.clear();
        m_bSubsInitialized = false;
        m_bSubsNewlyInitialized = false;
        m_numSubpartitionsAdded = 0;
    }

    /**
     * get number of subpartitions to be added
     */
    public String getNumSubparts()
    {
        return BeanUtils.suppressValues( m_numSubpartitionsToAdd);
    }

    /**
     * set number of subpartitions
     */
    public void setNumSubparts( String numSubparts )
    {
        m_numSubpartitionsToAdd = BeanUtils.suppressValues( numSubparts);
    }

    /**
     * return number of total subpartitions added
     */
    public int getNumSubpartsAdded()
    {
        return m_numSubpartitionsAdded;
    }

    /**
     * boolean tells if subpartitions have been initialized
     */
    public boolean isSubsInitialized()
    {
        return m_bSubsInitialized;
    }

    /**
     * boolean tells if subpartitions newly been initialized
     */
    public boolean getSubsNewlyInitialized()
    {
        return m_bSubsNewlyInitialized;
    }

    /**
     * set the subpartitions newly initialized flag
     */
    public void setSubsNewlyInitialized( boolean value )
    {
        m_bSubsNewlyInitialized = value;
    }//setSubsNewlyInitialized()


    /**
     * boolean tells if subpartitions ui considered hidden
     */
    public boolean getSubsHidden()
    {
        return m_bHideSubs;
    }

    /**
     *  set whether subpartitions are hidden
     */
    public void setSubsHidden( boolean value )
    {
        m_bHideSubs = value;
    }

    /**
     * decrement number of subpartitions added
     */
    void decrementAdded()
    {
        // No lower bound; repeated calls can make the count negative.
        m_numSubpartitionsAdded--;
    }


    /**
     * boolean flag to get new sub-partition in R Partition
     */
    public boolean getNewSubpartitions()
    {

        // True only when more are present than were loaded, e.g. 6 added against 4 original.
        return ( m_numSubpartitionsAdded - m_numOrigSubpartitions> 0 );
    }


    /**
     *  Used when a range partition is loaded from the database to load
     *  the existing subpartitions.
     */
    public void initDataSubpartitions( int partitionType, String schemaName, String objName, EMConnection conn, byte objType ) throws AdminObjectException
    {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        boolean isHashSubs = false;

        try
        {
            //  object type 3 is an index
            boolean bIsIndex = (objType == 3);

            //  partition type 3 has hash subpartitions
            if (partitionType == 3)
               isHashSubs = true;

            // The index queries return a fourth column, status, which the init helpers read only
            // when bIsIndex is true. Before 9.2 high_value is selected as null so column positions
            // stay the same.
            if( bIsIndex )
            {
                //  Local index ( partitioned table's index )
                if ( conn.isVersionEqualOrHigher("9.2") )
                    stmt = conn.prepareStatement( "SELECT subpartition_name, high_value, tablespace_name, status "
                                                  +"FROM sys.dba_ind_subpartitions "
                                                  +"WHERE index_owner = ? AND index_name = ? AND partition_name = ? "
                                                  +"ORDER BY subpartition_position" );
                else
                    stmt = conn.prepareStatement( "SELECT subpartition_name, null, tablespace_name, status "
                                                  +"FROM sys.dba_ind_subpartitions "
                                                  +"WHERE index_owner = ? AND index_name = ? AND partition_name = ? "
                                                  +"ORDER BY subpartition_position" );
            }
            else
            {
                //  local partition i.e. table partition
                if ( conn.isVersionEqualOrHigher("9.2") )
                    stmt = conn.prepareStatement( "SELECT subpartition_name, high_value, tablespace_name "
                                                  +"FROM sys.dba_tab_subpartitions "
                                                  +"WHERE table_owner = ? AND table_name = ? AND partition_name = ? "
                                                  +"ORDER BY subpartition_position" );
                else
                    stmt = conn.prepareStatement( "SELECT subpartition_name, null, tablespace_name "
                                                  +"FROM sys.dba_tab_subpartitions "
                                                  +"WHERE table_owner = ? AND table_name = ? AND partition_name = ? "
                                                  +"ORDER BY subpartition_position" );


            }

            stmt.setFetchSize( 100 );
            stmt.setString( 1, schemaName );
            stmt.setString( 2, objName );
            stmt.setString( 3, getRealPartitionName() );
            rset = stmt.executeQuery();
            // Cleared only after the query runs, so a failing query leaves the previous list; a
            // failure while reading rows leaves a partial list.
            m_subpartitionsList.clear();

            if( isHashSubs )
                initHashSubpartitions( rset, bIsIndex );
            else
                initListSubpartitions( rset, bIsIndex );

            m_bSubsInitialized = true;
            // now update the count for new sub partition
            m_numOrigSubpartitions = m_subpartitionsList.size();
            // Right after loading, original and added counts are equal, so getNewSubpartitions is
            // false until something is added.
            m_numSubpartitionsAdded = m_numOrigSubpartitions;
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed to initialize subpartitions: " + e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }
    }//initDataSubpartitions()

    private void initHashSubpartitions( ResultSet rset, boolean bIsIndex ) throws AdminObjectException
    {
        OneDataPartitionAttributes onePartAttr = null;

        try
        {
            // Hash subpartitions have no bound values, so column 2 is not read.
            while( rset.next() )
            {
                onePartAttr = new OneDataPartitionAttributes();
                onePartAttr.setPartitionName ( rset.getString( 1 ) );
                onePartAttr.setTablespace ( rset.getString( 3 ) );

                if( bIsIndex )
                   onePartAttr.setStatus ( rset.getString( 4 ) );

                m_subpartitionsList.add( onePartAttr );
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed to initialize hash subpartitions: " + e.getMessage());
        }

    }//initHashSubpartitions()



    private void initListSubpartitions( ResultSet rset, boolean bIsIndex ) throws AdminObjectException
    {
        OneDataLPartitionAttributes onePartAttr = null;

        try
        {
            while( rset.next() )
            {
                onePartAttr = new OneDataLPartitionAttributes();
                onePartAttr.setPartitionName ( rset.getString( 1 ) );
                String valuesStr = rset.getString( 2 );
                onePartAttr.setTablespace ( rset.getString( 3 ) );

                if( bIsIndex )
                   onePartAttr.setStatus ( rset.getString( 4 ) );

                // Requiring one value guarantees every list subpartition has at least one entry,
                // "" when nothing was parsed.
                parseValuesStr( valuesStr, onePartAttr.getValues(), 1 );
                m_subpartitionsList.add( onePartAttr );
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed to initialize list subpartitions: " + e.getMessage());
        }

    }//initListSubpartitions()

    public void finishSubsInit()
    {
        m_bSubsInitialized = true;
        // Subpartitions built in memory count as newly initialized only when the partition itself
        // is new.
        m_bSubsNewlyInitialized = m_bIsNew;
        m_numOrigSubpartitions = m_subpartitionsList.size();
        m_numSubpartitionsAdded = m_numOrigSubpartitions;
    }

    /*
     * Set the original number of subpartitions.
    */
    public void setNumSubs(int num) {
    	m_numOrigSubpartitions = num;
    }
    
    /**
     * Parse a single values string for one part of LIST or RANGE.
     * Values are split on commas outside of parentheses.
     */
    private void parseValuesStr( String valuesStr, ArrayList values, int numRequiredVals )
    {
        // Example: "1, (2,3), 'x'" gives "1", "(2,3)", "'x'". Items are trimmed, so "a, ,b" gives
        // "a", "", "b". A trailing comma adds nothing: "a," gives only "a". An empty string adds
        // no items and is then padded to numRequiredVals with "".
        StringBuffer sb = new StringBuffer( valuesStr );
        int numParens = 0;
        int start = 0;
        int valCount = 0;
        int i;
        for( i=0; i<sb.length(); ++i )
        {
            if( sb.charAt(i)=='(' )
                ++numParens;

            else if( sb.charAt(i)==')' )
                --numParens;
            
            else if( sb.charAt(i)==',' && numParens==0 )
            {
                values.add( sb.substring( start, i ).trim() );
                start = i+1;
                ++valCount;
            }
        }

        //  insert final value
        if( i > start )
        {
            values.add( sb.substring( start, i ).trim() );
            ++valCount;
        }

        //  insert blank values if fewer than required count
        for( i=valCount; i<numRequiredVals; ++i )
            values.add( "" );

    }//parseValuesStr()


    /**
     *  A range partition is treated as the default partition
     *    if its values contain MAXVALUE.
     */
    public boolean hasDefaultPartImpl()
    {
        boolean hasDefault = true;
    
        ArrayList al = getValues ();
        // indexOf uses equals, so only an entry exactly "MAXVALUE" counts; case and surrounding
        // text matter.
        if ( al.indexOf ("MAXVALUE") >= 0)
            hasDefault = true;
        else
            hasDefault = false;
    
        return hasDefault;
    }


}
