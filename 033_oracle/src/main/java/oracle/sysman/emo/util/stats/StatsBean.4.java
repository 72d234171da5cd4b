package oracle.sysman.emo.util.stats;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.util.DBJobObject;

public class StatsBean extends DBJobObject implements StatsConstants
{
  private StatsRestoreTimestamp m_statsRestoreTimestamp = null;
  private StatsGatherOptions m_gatherStatsOptions;
  private StatsSchemaObjectsBean m_selectedSchemaObj = null;
  private StatsSchemaBean m_selectedSchema    = null;

  private String generateFixedObjectsDeleteStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.delete_fixed_objects_stats( ");    

    if (getForceDelete())
    {
      sql.append(" force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }
  
  private String generateFixedObjectsRestoreStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.restore_fixed_objects_stats(as_of_timestamp => ");

    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

    if (getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }
    sql.append(" ); ");
    
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateDictionaryObjectsDeleteStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.delete_dictionary_stats( ");

    if (getForceDelete())
    {
      sql.append(" force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }
  
  private String generateDictionaryObjectsRestoreStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.restore_dictionary_stats( ");

    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

    if (getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }
  
  private String generateDictionaryObjectsGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();


    if (reportMode)
    {
      // In reporting mode a CLOB variable is declared before begin, and the call becomes
      // report_gather_dictionary_stats, whose result is assigned to repClob1. The dictionary
      // gather makes one call, so one variable is declared.
      appendReportingModeVar(sql, 1);
    }
    sql.append("\nbegin \n");

    if (reportMode)
      sql.append("repClob1 := ");
    sql.append("dbms_stats."); 
    if(reportMode)
      sql.append("report_"); 
    sql.append("gather_dictionary_stats( "); 

    // With the default choice only the options argument is passed, GATHER AUTO, and the cascade,
    // method, degree, cursor, granularity and method_opt settings are all ignored.
    if  ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
    {
      //Options parameter
      parameterAdded = generateGatherOptionsSql(sql, parameterAdded);            
    }
    else
    {
      // 1. cascade boolean parameter
      parameterAdded = generateCascadeSql(sql, parameterAdded);
     
      // 2. method parameter
      parameterAdded = generateMethodSql( sql, parameterAdded);
     
      // 3. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
     
      // 4. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 5. generate granularity option
      parameterAdded = generateGranularitySql( sql, parameterAdded);

      // 6. generate method opt parameter
      parameterAdded = generateMethodOptionsSql( sql, parameterAdded);

      // 7. Options parameter
      parameterAdded = generateGatherOptionsSql(sql, parameterAdded);      
    }
    sql.append("); ");
    sql.append("\n\nend;");
    return sql.toString();
  }

  private String generateSchemaGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer();    
    int rowCount = m_selectedSchema.getRowCount();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();


    if (reportMode)
    {
      // One CLOB variable is declared for each selected schema, repClob1 to repClobN, to match the
      // i+1 numbering used in the loop.
      appendReportingModeVar(sql, rowCount);
    }
    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      // The quotes added by addQuotes are kept, so the owner name reaches DBMS_STATS in its exact
      // case; the doubling then keeps any embedded quote from ending the literal early.
      name = quoteLiteral(BeanUtils.addQuotes(name));

      if (reportMode)
        sql.append("repClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_");
      sql.append("gather_schema_stats( \nownname=> '");
      sql.append(name);
      sql.append("' ");
      // ownname is always written first, so each later argument must start with a comma.
      parameterAdded = true;

      // In the default case only options is appended. In the else branch the options argument is
      // never written, unlike the dictionary gather.
      if  ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
      {
        //Options parameter
        parameterAdded = generateGatherOptionsSql(sql, parameterAdded);            
      }
      else
      {  
        // 1. cascade boolean parameter
        parameterAdded = generateCascadeSql(sql, parameterAdded);
     
        // 2. method parameter
        parameterAdded = generateMethodSql( sql, parameterAdded);
     
        // 3. parallel degree parameter                                              
        parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
     
        // 4. generate invalidate cursor option only for 9.2+      
        if (getIfVersion92OrHigher())
        {
          parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
        }
   
        // 5. generate granularity option
        parameterAdded = generateGranularitySql( sql, parameterAdded);

        // 6. generate method opt parameter
        parameterAdded = generateMethodOptionsSql( sql, parameterAdded);
      }
      sql.append("); ");
      
      // Lock after gathering, if requested
      if (getLockAfterOp())
      {
        sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");
        sql.append(name);
        sql.append("' ); ");
      }

      sql.append("\n");
    }
    sql.append("\nend;");
    return sql.toString();
  }


  private String generateSchemaLockStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      name = quoteLiteral(BeanUtils.addQuotes(name));

      sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");

      sql.append(name);
      sql.append("' );");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateSchemaUnlockStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      name = quoteLiteral(BeanUtils.addQuotes(name));
      sql.append("\ndbms_stats.unlock_schema_stats(ownname=> '");
      sql.append(name);
      sql.append("'); ");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateSchemaDeleteStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      
      name = quoteLiteral(BeanUtils.addQuotes(name));

      sql.append("\ndbms_stats.delete_schema_stats( ownname=> '");
      sql.append(name);
      sql.append("' ");

      // The force argument is only added on 10g or higher, even when force delete is requested.
      if ( getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");
      
      // Lock it after delete, if lock checkbox is checked
      if (getLockAfterOp())
      {
    	  sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");          
      sql.append(name);
      sql.append("' );");
    }
  }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableGatherStatsSql()
  {
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");

    StringBuffer sql = new StringBuffer();  
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();

    int rowCount = m_selectedSchemaObj.getRowCount();


    // Declares repClob1 to repClobN, one for each selected row, to match the assignments made in
    // the loop.
    if(reportMode)   	  
      appendReportingModeVar(sql, rowCount);

    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      
      // The type column holds the localized display label, so it is matched against the same
      // message strings and mapped to a fixed keyword. A label that matches none of them falls
      // into the subpartition branch below.
      if(objectType.equals(tableString)) 
    	  objectType = "TABLE";
      else if(objectType.equals(tablePartString)) 
		  objectType = "TABLE_PARTITION";
      else if(objectType.equals(tableSubPartString))
		  objectType = "TABLE_SUBPARTITION";
      
      // Table rows give schema and table at index 0 and 1, and a partition at index 2. For a
      // subpartition, index 3 is used as the partition name, so a subpartition row must have at
      // least four parts, or an ArrayIndexOutOfBoundsException is thrown.
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("TABLE_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      if (reportMode)
        sql.append("\nrepClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_"); 
      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("gather_table_stats( \nownname=> '");
      sql.append(schema);
      sql.append("', \ntabname=> '");
      sql.append(objectName);
      sql.append("' ");
      // A partition name of null means no partname argument is written, so the whole table is
      // gathered.
      parameterAdded = true;

      if(partitionName != null)
      {
        sql.append(", \npartname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }

      //  2. method parameter
      parameterAdded = generateMethodSql( sql, parameterAdded);

      // 1. cascade boolean parameter
      parameterAdded = generateCascadeSql(sql, parameterAdded);

      // 3. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);

      // 4. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 5. generate granularity option
      parameterAdded = generateGranularitySql( sql, parameterAdded);

      // 6. generate method opt parameter
      parameterAdded = generateMethodOptionsSql( sql, parameterAdded);

      sql.append(");");
      
      // Lock it after gather/analyze stats if lock checkbox is checked
      if((objectType.equals("TABLE")) && getLockAfterOp())
      {
        sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

        sql.append(schema);
        sql.append("', ");
        sql.append("tabname=> '");
        sql.append(objectName);
        sql.append("' ");
        sql.append(");");
      }

      sql.append(" \n");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableDeleteStatsSql()
  {
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i < rowCount; i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(tableString)) 
    	  objectType = "TABLE";
      else if(objectType.equals(tablePartString)) 
    	  objectType = "TABLE_PARTITION";
      else if(objectType.equals(tableSubPartString))
    	 objectType = "TABLE_SUBPARTITION";
      
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("TABLE_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("\ndbms_stats.delete_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      if(partitionName != null)
      {
        sql.append(", ");
        sql.append("partname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }
      if (getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");
           
      // Lock it after delete, if lock checkbox is checked
      if((objectType.equals("TABLE")) && getLockAfterOp())
      {
      	sql.append("\ndbms_stats.lock_table_stats(ownname=> '");
      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
  }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableLockStatsSql()
  {
    String tableString = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      // Only rows labelled as tables set schema and objectName. Any other row leaves both null,
      // and the generated call then holds the text null inside the quotes.
      if(objectType.equals(tableString)) objectType="TABLE";
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableUnlockStatsSql()
  {
    String tableString     = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      if(objectType.equals(tableString)) objectType = "TABLE";

      String[] names = getNames( qname );

      if(objectType.equals("TABLE"))
      {
        schema = names[0];
        objectName = names[1];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.unlock_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableRestoreStatsSql()
  {
    String tableString     = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      if(objectType.equals(tableString)) objectType = "TABLE";

      String[] names = getNames( qname );

      if(objectType.equals("TABLE"))
      {
        schema = names[0];
        objectName = names[1];
      }      

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.restore_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("', ");
      sql.append("as_of_timestamp => ");

      // The timestamp text is appended unquoted, so getStartTIMESTAMPTZStr must return a complete
      // SQL expression. The same holds for the fixed and dictionary restores.
      sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

      if (getRestoreForce())
        sql.append(", force => TRUE ");

      sql.append(");");
            
      // Lock it after restore, if lock checkbox is checked
      	if((objectType.equals("TABLE")) && getLockAfterOp())
      	{
      		sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    }
    sql.append("\nend;");
    return sql.toString();
  }



  /**
   * Index Generate scripts
   */

  private String generateIndexGatherStatsSql()
  {
    String indexString = getMessage("INDEXES");
    String indexPartString = getMessage("INDEX_PARTS");
    String indexSubPartString = getMessage("INDEX_SUB_PARTS");

    StringBuffer sql = new StringBuffer();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();

    int rowCount = m_selectedSchemaObj.getRowCount();

    if(reportMode)
      appendReportingModeVar(sql, rowCount);

    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
       String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
       String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(indexString))
    	  objectType = "INDEX";
      else if(objectType.equals(indexPartString)) 
    	  objectType = "INDEX_PARTITION";
      else if(objectType.equals(indexSubPartString)) 
    	  objectType =  "INDEX_SUBPARTITION";

      String[] names = getNames( qname );

      if(objectType.equals("INDEX") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("INDEX_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      if (reportMode)
        sql.append("repClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_");
      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("gather_index_stats( \nownname=> '");
      sql.append(schema);
      // Unlike the table and delete paths, the index name is wrapped in double quotes here, so it
      // is passed to gather_index_stats in its exact case.
      sql.append("', \nindname=> '\"");
      sql.append(objectName);
      sql.append("\"' ");
      parameterAdded = true;

      if(partitionName != null)
      {
        sql.append(", \npartname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }


      // 1. index method parameter
      parameterAdded = generateIndexMethodSql(sql, parameterAdded);

      // On versions before 9.2 gather_index_stats gets only the method argument and names, with no
      // degree, no_invalidate or granularity.
      if (getIfVersion92OrHigher())
      {
      // 2. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
      }

      // 3. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 4. generate granularity option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateGranularitySql( sql, parameterAdded);
      }

      // No lock step follows an index gather, and index deletes never lock either.
      sql.append("); \n");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateIndexDeleteStatsSql()
  {
    String indexString = getMessage("INDEXES");
    String indexPartString = getMessage("INDEX_PARTS");
    String indexSubPartString = getMessage("INDEX_SUB_PARTS");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(indexString)) objectType="INDEX";
      else if(objectType.equals(indexPartString)) objectType="INDEX_PARTITION";
      else if(objectType.equals(indexSubPartString)) objectType =  "INDEX_SUBPARTITION";

      String[] names = getNames( qname );

      if(objectType.equals("INDEX") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("INDEX_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("\ndbms_stats.delete_index_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("indname=> '");
       sql.append(objectName);
      sql.append("' ");
      if(partitionName != null)
      {
        sql.append(", ");
        sql.append("partname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }
      if (getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");     
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Appends the options argument and returns true when one was written; otherwise it returns the
   * flag it was given unchanged. The flag decides whether a leading comma is needed, so every
   * generate*Sql helper must be called with the value the previous one returned.
   */
  private boolean generateGatherOptionsSql (StringBuffer sql, boolean parameterAdded)
  {            
    if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER AUTO");
      sql.append("'");

      return true;
    }   
    else if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsStale") )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER STALE");
      sql.append("'");

      return true;
    }
    else  if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsEmpty") ) 
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER EMPTY");
      sql.append("'");

      return true;
    }  
    else  if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsAll") && (getIfVersion10OrHigher()) )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER");
      sql.append("'");

      return true;
    }    
    return parameterAdded;
  }
  /**
   * Writes the degree argument in the same comma-chaining style as generateGatherOptionsSql. A
   * defined degree must be a whole number: parseInt throws NumberFormatException on anything else,
   * and no SQL is returned.
   */
  private boolean generateParallelDegreeSql (StringBuffer sql, boolean parameterAdded)
  {    
    //DBMS_STATS.DEFAULT_DEGREE - causes the value set on the table to be used
   // DBMS_STATS.AUTO_DEGREE - causes Oracle to determine the degree of parallelism automatically
    if ( m_gatherStatsOptions.getParallelDegree().equals("definedParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      // The value is converted to text, trimmed and parsed, so only an integer reaches the SQL,
      // e.g. " 4" becomes degree=> 4.
      sql.append(Integer.parseInt(String.valueOf(m_gatherStatsOptions.getDegreeValue()).trim()));
      return true;
    }
    else if ( m_gatherStatsOptions.getParallelDegree().equals("defaultParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("DBMS_STATS.DEFAULT_DEGREE");
      return true;
    }
    else if ( m_gatherStatsOptions.getParallelDegree().equals("autoParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("DBMS_STATS.AUTO_DEGREE");
      return true;
    }
    else if (getIfVersion10OrHigher())
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("null");
      return true;
    }                
    return parameterAdded ;
  }

  /**
   * Doubles each single quote so a name can sit inside a PL/SQL string literal, e.g. O'Brien
   * becomes O''Brien. A null input returns null, which callers use to mean "no partition name" and
   * so leave out the partname argument.
   */
  private static String quoteLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }


}
