package oracle.sysman.emo.adm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableColumns;
import oracle.sysman.emo.adm.schema.table.TableColumnsAttributes;

/**
 * Builds in-memory column store DDL fragments from IMCBean label values. Each append helper writes
 * nothing for an unknown label but still adds spacing, so output can hold runs of spaces.
 */
public class IMCSQLGenerator
{
    /**
     * Keyword for INMEMORY
     */
    public static final String IN_MEMORY = "INMEMORY";
    /**
     * Keyword for NO INMEMORY
     */
    public static final String NO_IN_MEMORY = "NO INMEMORY";
    /**
     * Keyword for MEMCOMPRESS
     */
    public static final String MEMCOMPRESS = "MEMCOMPRESS";
    /**
     * Keyword for no compression
     */
    public static final String COMPRESSION_NONE = "NO MEMCOMPRESS";
    /**
     * Keyword for DML compression
     */
    public static final String COMPRESSION_FOR_DML = "FOR DML";
    /**
     * Keyword for FOR QUERY HIGH
     */
    public static final String COMP_FOR_QUERY_HIGH = "FOR QUERY HIGH";
    /**
     * Keyword for FOR QUERY LOW
     */
    public static final String COMP_FOR_QUERY_LOW = "FOR QUERY LOW";
    /**
     * Keyword for FOR CAPACITY HIGH
     */
    public static final String COMP_CAPACITY_HIGH = "FOR CAPACITY HIGH";
    /**
     * Keyword for FOR CAPACITY LOW
     */
    public static final String COMP_CAPACITY_LOW = "FOR CAPACITY LOW";
    /**
     * Keyword for FOR QUERY from cellmemory
     */
    public static final String COMP_FOR_QUERY = "FOR QUERY";
    /**
     * Keyword for FOR CAPACITY from cellmemory
     */
    public static final String COMP_FOR_CAPACITY = "FOR CAPACITY";
    /**
     * Keyword for no priority
     */
    public static final String PRIORITY_DELAYED = "PRIORITY NONE";
    /**
     * Keyword for low priority
     */
    public static final String PRIORITY_LOW = "PRIORITY LOW";
    /**
     * Keyword for medium priority
     */
    public static final String PRIORITY_MED = "PRIORITY MEDIUM";
    /**
     * Keyword for high priority
     */
    public static final String PRIORITY_HIGH = "PRIORITY HIGH";
    /**
     * Keyword for critical priority
     */
    public static final String PRIORITY_CRITICAL = "PRIORITY CRITICAL";
    /**
     * Keyword for DISTRIBUTE AUTO
     */
    public static final String DIST_AUTO_DISTRIBUTE = "DISTRIBUTE AUTO";
    /**
     * Keyword for DISTRIBUTE BY ROWID RANGE
     */
    public static final String DIST_ROWID = "DISTRIBUTE BY ROWID RANGE";
    /**
     * Keyword for DISTRIBUTE BY PARTITION
     */
    public static final String DIST_PARTITION = "DISTRIBUTE BY PARTITION";
    /**
     * Keyword for DISTRIBUTE BY SUBPARTITION
     */
    public static final String DIST_SUBPARTITION = "DISTRIBUTE BY SUBPARTITION";
    /**
     * Keyword for DUPLICATE ALL
     */
    public static final String DUP_ALL = "DUPLICATE ALL";
    /**
     * Keyword for NO DUPLICATE
     */
    public static final String DUP_NONE = "NO DUPLICATE";
    /**
     * Keyword for DUPLICATE
     */
    public static final String DUP_BASIC = "DUPLICATE";
    /**
     * Keyword for PRIORITY
     */
    public static final String PRIORITY = "PRIORITY";
    /**
     * Keyword for FOR SERVICE NONE
     */
    public static final String SERVICE_NONE = "FOR SERVICE NONE";
    /**
    * Keyword for FOR SERVICE ALL
    */
    public static final String SERVICE_ALL = "FOR SERVICE ALL";
    /**
    * Keyword for FOR SERVICE DEFAULT
    */
    public static final String SERVICE_DEFAULT = "FOR SERVICE DEFAULT";
    /**
     * Keyword for FOR SERVICE
     */
    public static final String SERVICE_NAME = "FOR SERVICE";
    /**
     * Keyword for CELLMEMORY
     */
    public static final String CELLMEMORY = "CELLMEMORY";
    /**
     * Keyword for NO CELLMEMORY
     */
    public static final String NO_CELLMEMORY = "NO CELLMEMORY";
    
    public String getTableImcClause(IMCBean imcBean)
    {    
        return getIMCOptions(imcBean);
    }
    
    /**
     * Table-level changes come first, then the column clauses, which are added only while table
     * IMC is enabled.
     */
    public String getAlterTableImcClause(Table table)
    {
        IMCBean currentObject = table.getImcBean();

        IMCBean originalObject = table.getOriginalImcBean();

        StringBuffer sb = new StringBuffer("");
        sb.append(getIMCChangedOptionsClause(currentObject, originalObject));

        if (currentObject.isImcEnabled())
        {
            List<String> colImcClauses = getTableColumnsImcClause(table, false);
            if (colImcClauses != null)
            {
                for (String colImcClause : colImcClauses)
                {
                    sb.append(" " + colImcClause);
                }
            }
        }
        sb.append(" ");
        return sb.toString();
    }
    
    public List<String> getTableColumnsImcClause(Table table, boolean isTableCreateMode)
    {
        // List to hold the IMC clauses for the table columns
        List<String> colImcClauses = new ArrayList<String>();
        
        // Get the Table columns attributes
        TableColumns cols = table.getTableColumns();
        // Groups column names by compression label, plus "NOIMC", so each setting becomes one
        // clause. HashMap order means the order of clauses is not fixed.
        Map<String, List<String>> columnImcSettings = new HashMap<String, List<String>>();

        TableColumnsAttributes colsAttrs = (TableColumnsAttributes) cols.getCurrentAttributes();
        TableColumnsAttributes orig = (TableColumnsAttributes) cols.getOriginalAttributes();
        OneTableColumnAttributes col = null;
        
        for (int i = 0; i < colsAttrs.getColumnCount(); i++)
        {
            col = colsAttrs.getColumnAt(i);
            
            // If it's an old column (not being added) then check to see if
            // there is a change in column's IMC settings
            // (ie) Either change in IMC support enablement or Compression Setting (if enabled)
            if (!col.getNew())
            {
                boolean imcSettingsChanged = false;
                
                // Old columns are matched by ordinal, not by name. If no original column matches,
                // the column counts as unchanged and is skipped.
                for (int j = 0; j < orig.getColumnCount(); j++)
                {
                    OneTableColumnAttributes origCol = orig.getColumnAt(j);

                    // If it's not the same column then go to next one in the loop
                    if(col.getOrdinal() != origCol.getOrdinal())
                        continue;

                    // We found the matching column.. check if the IMC is enabled/disabled now at column level
                    boolean imcFlagChanged = col.isIMCEnabled() != origCol.isIMCEnabled();

                    // In show DDL mode, or when table IMC has just been enabled on an existing table,
                    // columns with IMC disabled must be explicitly excluded
                    if (table.isIsShowDDLMode() || (!isTableCreateMode && table.getOriginalImcBean().isImcDisabled() && table.getImcBean().isImcEnabled()))
                    {
                        // Forces an explicit NO INMEMORY for disabled columns. Otherwise they
                        // would inherit IMC from the table once the table is enabled.
                        if (imcFlagChanged==false && col.isIMCEnabled()==false)
                            imcFlagChanged = true;
                    }
                    // if compression changed
                    boolean colCompressionChanged = !((col.getIMCCompression() == null) || (col.getIMCCompression().equals(origCol.getIMCCompression()))) ;
                    
                    // A compression change alone matters only while the column is enabled. A null
                    // current compression never counts as a change.
                    if ((imcFlagChanged) || (col.isIMCEnabled() && colCompressionChanged))
                    {
                       // Either the IMC flag has changed or the compression has changed and colummn IMC is enabled
                       imcSettingsChanged = true;
                    }
                    
                    // We're done with the original column
                    break;
                }

                if (!imcSettingsChanged)
                {
                    // There is no change in the IMC settings for this old column.
                    // So skip the column IMC settings
                    continue;
                }
            }
            
            String columnName = col.getColumnName();
            
            if (columnName != null && !columnName.trim().isEmpty())
            {
                // Prepare key-value pair -> compressionType - List of columns
                // for that compression type
                if (!col.isIMCEnabled()) 
                {
                    // if column level IMC is disabled, use a new KEY and add columns with NO INMEMORY
                    // This will put all the columns with no inmemory in single map entry
                    if (!columnImcSettings.containsKey("NOIMC"))
                    {
                        columnImcSettings.put("NOIMC", new ArrayList<String>());
                    }

                    columnImcSettings.get("NOIMC").add(col.getColumnName());
                }
                else
                {
                    // A null compression label becomes a HashMap key, and no branch below matches
                    // it, so those columns produce no clause.
                    if (!columnImcSettings.containsKey(col.getIMCCompression()))
                        columnImcSettings.put(col.getIMCCompression(), new ArrayList<String>());

                    columnImcSettings.get(col.getIMCCompression()).add(col.getColumnName());
                }
             }
         }
        
         // We have prepared the key-value pair for columns of each compression type
         // Now create the IMC clause for each column
         for (String key : columnImcSettings.keySet())
         {
             // Get the List of columns whose IMC properties should be same.
             // columnNames is comma separated list
             String columnNames = listToString(columnImcSettings.get(key), ", ");
             
             String imcClause = null;
             if ("NOIMC".equals(key))
             {
                 imcClause = " " + NO_IN_MEMORY + " (" +  columnNames + ") ";
             }
             else if ("IMC_DEFAULT".equals(key))
             {
             	// In create mode, default-compression columns already inherit the table setting,
             	// so only a blank entry is added.
             	if (!isTableCreateMode)
                	imcClause = " " + IN_MEMORY + " (" +  columnNames + ") ";
             	else
             		imcClause = " ";
             }
             else if ("IMC_NO_COMPRESSION".equals(key))
             {
                imcClause = IN_MEMORY + " " + COMPRESSION_NONE + " (" +  columnNames + ") ";
             }
             else if ("IMC_COMPRESSION_FOR_DML_LABEL".equals(key))
             {
                 imcClause = IN_MEMORY + " " + MEMCOMPRESS + " " + COMPRESSION_FOR_DML + " (" +  columnNames + ") ";
             }
             else if ("IMC_QUERY_LOW".equals(key))
             {
                 imcClause = IN_MEMORY + " " + MEMCOMPRESS + " " + COMP_FOR_QUERY_LOW + " (" +  columnNames + ") ";
             }                   
             else if ("IMC_QUERY_HIGH".equals(key))
             {
                 imcClause = IN_MEMORY + " " + MEMCOMPRESS + " " + COMP_FOR_QUERY_HIGH + " (" +  columnNames + ") ";
             }
             else if ("IMC_CAPACITY_LOW".equals(key))
             {
                 imcClause = IN_MEMORY + " " + MEMCOMPRESS + " " + COMP_CAPACITY_LOW + " (" +  columnNames + ") ";
             }                   
             else if ("IMC_CAPACITY_HIGH".equals(key))
             {
                 imcClause = IN_MEMORY + " " + MEMCOMPRESS + " " + COMP_CAPACITY_HIGH + " (" +  columnNames + ") ";
             }
             
             if (imcClause != null)
                colImcClauses.add(imcClause);
         }
         return colImcClauses;
    }
    
    private String listToString(List list, String delimiter)
    {
        StringBuffer sb = new StringBuffer();
        String delim = "";
        
        if (list != null)
        {
            int size = list.size();
            for (int i=0; i<size ;i++)
            {
                // Calls toString before the null check, so a null element throws instead of being
                // skipped.
                String value = list.get(i).toString();
                
                // skip if the value is empty, null
                if (value==null || value.trim().isEmpty())
                    continue;
                
                // The delimiter depends on position, not on later skips, so a skipped blank last
                // entry leaves a trailing delimiter. For example, ["A","B",""] gives A, B,
                // followed by a trailing comma.
                if (i < size-1)
                    delim = delimiter;
                else
                    delim = "";
                
                sb.append(BeanUtils.addQuotes(value));
                sb.append(delim);
            }
        }
        return sb.toString().trim();
    }
    
    public String getTablespaceImcClause(IMCBean imcBean)
    {
        return getIMCOptions(imcBean);
    }
    
    public String getMVImcClause(IMCBean imcBean)
    {    
        return getIMCOptions(imcBean);
    }
    
    public String getIMCChangedOptionsClause(IMCBean currentObject, IMCBean originalObject)
    {
        // Null on either side returns a blank instead of an empty string, so callers can
        // concatenate without extra spacing.
        if (currentObject == null || originalObject == null)
            return " ";
        
        StringBuffer sb = new StringBuffer("");
                
        boolean inMemAdded = false;
        boolean inMemFlagChanged = false;
        
        sb.append(" ");
        
        //add inmemory/noinmemory depending on imc enablement and which has changed
        if (currentObject.isImcEnabled() != originalObject.isImcEnabled())
        {
            inMemFlagChanged = true;
            
            if (currentObject.isImcEnabled())
            {
                sb.append(IN_MEMORY);
                inMemAdded = true;
            }
            else
            {
                sb.append(NO_IN_MEMORY);
            }
        }
        sb.append(" ");
        
        // detect changes in imc enable and parameters
        if (currentObject.isImcEnabled())
        {
            boolean inmemParamsChanged = false;
            
            //if imc flag has changed to true, all params are new
            if (inMemFlagChanged)
            {
                // When IMC was just switched on, every option is written. Otherwise only a
                // detected difference causes them to be written.
                inmemParamsChanged = true;                
            }
            else
            {
                // compression
                if (!(currentObject.getCompression().equals(originalObject.getCompression())))
                {
                    inmemParamsChanged = true;
                }
                // capacityOption
                else if (!(currentObject.getCapacityOption().equals(originalObject.getCapacityOption())))
                {
                    inmemParamsChanged = true;
                }    
                // queryOption
                else if (!(currentObject.getQueryOption().equals(originalObject.getQueryOption())))
                {
                    inmemParamsChanged = true;
                }    
                // priority
                else if (!(currentObject.getPriority().equals(originalObject.getPriority())))
                {
                    inmemParamsChanged = true;
                }
                // PriorityOption
                else if (!(currentObject.getPriorityOption().equals(originalObject.getPriorityOption())))
                {
                    inmemParamsChanged = true;
                }
                // distribution
                else if (!(currentObject.getDistribution().equals(originalObject.getDistribution())))
                {
                    inmemParamsChanged = true;
                }
                // duplicate
                else if (!(currentObject.getDuplicate().equals(originalObject.getDuplicate())))
                {
                    inmemParamsChanged = true;
                }    
                // service
                else if (!(currentObject.getService().equals(originalObject.getService())) || (currentObject.getService().equals("IMC_SERVICE_NAME_LABEL") && !(currentObject.getServiceName().equals(originalObject.getServiceName()))))
                {
                    inmemParamsChanged = true;
                }
            }
            
            if (inmemParamsChanged)
            {
                // add inmemory options if none added already
                if (inMemAdded == false)
                {
                    sb.append(IN_MEMORY);
                    inMemAdded = true;
                }
                
                // When any option differs, all options are written, not just the changed ones.
                appendCompressionClause(currentObject, sb);
            
                appendPriorityClause(currentObject, sb);
                
                appendDistributionClause(currentObject, sb);
                
                if (currentObject.isVersion122OrHigher())
                {
                    appendServiceClause(currentObject, sb);
                }
                
                appendDuplicateClause(currentObject, sb);
            }            
        }
        
        // CELLMEMORY is checked independently of INMEMORY and is never written for MVIEW objects.
        if (currentObject.isVersion122OrHigher() && (!currentObject.getObjectType().equals("MVIEW")))
        {
            appendCellmemoryClause(currentObject, originalObject, sb);
        }
        
        return sb.toString();
    }
    
    public String getCreatePartitionsImcClause(IMCBean imcBean)
    {    
        return getIMCOptions(imcBean);
    }
    
    /**
     * Query and capacity compression write nothing unless their LOW or HIGH option is set.
     */
    private void appendCompressionClause(IMCBean imcBean, StringBuffer sb)
    {
        //COMPRESSION
        if ("IMC_NO_COMPRESSION".equals(imcBean.getCompression()))
        {
            sb.append(" ");
            sb.append(COMPRESSION_NONE);
        }
        else if ("IMC_COMPRESSION_FOR_DML_LABEL".equals(imcBean.getCompression()))
        {
            sb.append(" ");
            sb.append(MEMCOMPRESS);
            sb.append(" ");
            sb.append(COMPRESSION_FOR_DML);
        }
        else if ("IMC_QUERY_BASED_COMPRESSION".equals(imcBean.getCompression()))
        {
            //COMP_FOR_QUERY
            if ("IMC_LOW".equals(imcBean.getQueryOption()))
            {            
                sb.append(" ");
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_FOR_QUERY_LOW);
            }
            else if ("IMC_HIGH".equals(imcBean.getQueryOption()))
            {
                sb.append(" ");
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_FOR_QUERY_HIGH);
            }
        }
        else if ("IMC_CAPACITY_BASED_COMPRESSION".equals(imcBean.getCompression()))
        {
            //COMP_FOR_CAPACITY
            if ("IMC_LOW".equals(imcBean.getCapacityOption()))
            {            
                sb.append(" ");
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_CAPACITY_LOW);
            }
            else if ("IMC_HIGH".equals(imcBean.getCapacityOption()))
            {
                sb.append(" ");
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_CAPACITY_HIGH);
            }
        }
        
        sb.append(" ");
    }
    
    private void appendPriorityClause(IMCBean imcBean, StringBuffer sb)
    {
        //PRIORITY
        if ("IMC_PRIORITY_DELAYED".equals(imcBean.getPriority()))
        {
            sb.append(" ");
            sb.append(PRIORITY_DELAYED);
        }
        else if ("IMC_LOW".equals(imcBean.getPriorityOption()))
        {
            sb.append(" ");
            sb.append(PRIORITY_LOW);
        }
        else if ("IMC_MEDIUM".equals(imcBean.getPriorityOption()))
        {
            sb.append(" ");
            sb.append(PRIORITY_MED);
        }
        else if ("IMC_HIGH".equals(imcBean.getPriorityOption()))
        {
            sb.append(" ");
            sb.append(PRIORITY_HIGH);
        }
        else if ("IMC_CRITICAL".equals(imcBean.getPriorityOption()))
        {
            sb.append(" ");
            sb.append(PRIORITY_CRITICAL);
        }
        
        sb.append(" ");
    }
    
    private void appendDistributionClause(IMCBean imcBean, StringBuffer sb)
    {
        //DISTRIBUTE
        if ("IMC_AUTO_DISTRIBUTE_LABEL".equals(imcBean.getDistribution()))
        {
            sb.append(" ");
            sb.append(DIST_AUTO_DISTRIBUTE);
        }
        else if ("IMC_DISTRIBUTE_ROWID_LABEL".equals(imcBean.getDistribution()))
        {
            sb.append(" ");
            sb.append(DIST_ROWID);
        }
        else if ("IMC_DISTRIBUTE_PARTITION_LABEL".equals(imcBean.getDistribution()))
        {
            sb.append(" ");
            sb.append(DIST_PARTITION);
        }
        else if ("IMC_DISTRIBUTE_SUBPARTITION_LABEL".equals(imcBean.getDistribution()))
        {
            sb.append(" ");
            sb.append(DIST_SUBPARTITION);
        }
        
        sb.append(" ");
    }
    
    private void appendDuplicateClause(IMCBean imcBean, StringBuffer sb)
    {
        //DUPLICATE
        if ("IMC_DUPLICATE_ALL_LABEL".equals(imcBean.getDuplicate()))
        {
            sb.append(" ");
            sb.append(DUP_ALL);
        }
        else if ("IMC_DUPLICATE_NONE_LABEL".equals(imcBean.getDuplicate()))
        {
            sb.append(" ");
            sb.append(DUP_NONE);
        }
        else if ("IMC_DUPLICATE_LABEL".equals(imcBean.getDuplicate()))
        {
            sb.append(" ");
            sb.append(DUP_BASIC);
        }
        
        sb.append(" ");
    }
    
    private void appendServiceClause(IMCBean imcBean, StringBuffer sb)
    {
        //SERVICE
        if ("IMC_SERVICE_NONE_LABEL".equals(imcBean.getService()))
        {
            sb.append(" ");
            sb.append(SERVICE_NONE);
        }
        else if ("IMC_SERVICE_ALL_LABEL".equals(imcBean.getService()))
        {
            sb.append(" ");
            sb.append(SERVICE_ALL);
        }
        else if ("IMC_SERVICE_DEFAULT_LABEL".equals(imcBean.getService()))
        {
            sb.append(" ");
            sb.append(SERVICE_DEFAULT);
        }
        else if ("IMC_SERVICE_NAME_LABEL".equals(imcBean.getService()))
        {
            sb.append(" ");
            sb.append(SERVICE_NAME);
            sb.append(" ");
            // Appended as given, with no quoting.
            sb.append(imcBean.getServiceName());
        }
        
        sb.append(" ");
    }
    
    private void appendCellmemoryClause(IMCBean imcBean, StringBuffer sb)
    {
        appendCellmemoryClause(imcBean, null, sb);
    }
    
    private void appendCellmemoryClause(IMCBean currentBean, IMCBean originalBean, StringBuffer sb)
    {
        // When altering an existing table/mv, compare with the original settings
        if (originalBean != null)
        {
            // If cellmemory in original bean was disabled and cellmemory currently is disabled
            // then dont process the cellmemory, as there is nothing to alter
            if (!originalBean.isCellmemoryEnabled() && !currentBean.isCellmemoryEnabled())
                return; 

            // If cellmemory in original bean and current are equal 
            // then dont process the cellmemory, as there is nothing to alter
            if (currentBean.isCellmemoryEnabled() == originalBean.isCellmemoryEnabled())
            {
                // Reached only when the enabled flags match, so two enabled beans with the same
                // label produce nothing.
                if (currentBean.getCellMemory().equals(originalBean.getCellMemory()))
                {
                    return;
                }
            }
            
            if (originalBean.isCellmemoryEnabled() && !currentBean.isCellmemoryEnabled())
            {
                sb.append(" ");
                sb.append(NO_CELLMEMORY);
                sb.append(" ");
                return;
            }
        }
        
        // With no original bean, for example on create, a disabled CELLMEMORY writes nothing
        // rather than NO CELLMEMORY.
        if (currentBean.isCellmemoryEnabled()) 
        {
            sb.append(" ");
            sb.append(CELLMEMORY);
            sb.append(" ");

            if ("IMC_COMP_DEFAULT".equals(currentBean.getCellMemory()))
            {
                // No additional clauses required
                return;
            }
            else if ("IMC_QUERY_BASED_COMPRESSION".equals(currentBean.getCellMemory()))
            {
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_FOR_QUERY);
            }
            else if ("IMC_CAPACITY_BASED_COMPRESSION".equals(currentBean.getCellMemory()))
            {
                sb.append(MEMCOMPRESS);
                sb.append(" ");
                sb.append(COMP_FOR_CAPACITY);
            }
            
            sb.append(" ");
        }
    }
    
    private String getIMCOptions(IMCBean imcBean)
    {   
        StringBuffer sb = new StringBuffer(" ");
        
        //INMEMORY vs NO INMEMORY
        if (imcBean.isImcEnabled())
        {
            sb.append(IN_MEMORY);
        }
        else
        {
            // A disabled bean writes a blank, not NO INMEMORY, so create-time DDL leaves the
            // setting implicit.
            sb.append(" ");
        }
        
        if (imcBean.isImcEnabled())
        {
            //COMPRESSION
            appendCompressionClause(imcBean, sb);
            
            //PRIORITY
            appendPriorityClause(imcBean, sb);
            
            //DISTRIBUTE
            appendDistributionClause(imcBean, sb);
            
            //SERVICE
            if (imcBean.isVersion122OrHigher())
            {
                appendServiceClause(imcBean, sb);
            }
            
            //DUPLICATE
            appendDuplicateClause(imcBean, sb);
        }
        if (imcBean.isVersion122OrHigher() && (!imcBean.getObjectType().equals("MVIEW")))
        {
            appendCellmemoryClause(imcBean, sb);
        }
        
        return sb.toString();
    }
      
}
