package oracle.sysman.emo.trb.eng;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRDBResultSet;
import oracle.sysman.emo.trb.adap.TRDBStatement;
import oracle.sysman.emo.trb.adap.TRScript;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class TREngTableWorkItem extends TREngWorkItem
  {
    private static final Category s_log =
      Category.getInstance("emo.trb.eng");

    private Vector          m_dependentIndexes = null;
    private Vector          m_grants           = null;
    private Vector          m_comments         = null;
    private TREngMViewLogWorkItem m_mvLogWorkItem = null;
    private Vector          m_uniqueIndexColumns = null;
    private TREngFgnConsNode m_fgnConsNode     = null;
	  private Vector          m_childFgnConsNodes = null;
    private boolean         m_hasLongCol       = false;
    private boolean         m_hasReferencePartition = false;
    private Hashtable       m_ssColumns        = null;
    
    String                  m_refPartitionConstName = null;

    /**
     * Releases this table's accessor and those of its dependent indexes and materialized view log
     * work item.
     */
    private void releaseObjects()
    {

      releaseDBObjectAccessor();

      if (m_dependentIndexes != null)
      {
        Enumeration indexEnum = (Enumeration) m_dependentIndexes.elements();
        while (indexEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi = (TREngIndexWorkItem) indexEnum.nextElement();
          iwi.releaseDBObjectAccessor();
        }
      }

      if (m_mvLogWorkItem != null)
      {
        m_mvLogWorkItem.releaseDBObjectAccessor();
      }
    }

    private void validateSourceObjects(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // No dependent source objects means nothing to validate.
      if (getDependentSourceObjects() == null)
      {
        return;
      }

      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject) soEnum.nextElement();
        so.validate(script, leftSide);
      }

    }

    private void processGrants(TRScript script, boolean leftSide)
      throws TRDBAccessException
    {
      if (m_grants == null)
      {
        return;
      }

      Enumeration grantEnum = (Enumeration) m_grants.elements();
      while (grantEnum.hasMoreElements())
      {
        TREngObjectGrant grant = (TREngObjectGrant) grantEnum.nextElement();
        grant.makeGrant(script, leftSide);
      }

    }

    private void processComments(TRScript script, boolean leftSide)
      throws TRDBAccessException
    {
      if (m_comments == null)
      {
        return;
      }

      Enumeration commentEnum = (Enumeration) m_comments.elements();
      while (commentEnum.hasMoreElements())
      {
        TREngObjectComment comment = (TREngObjectComment) commentEnum.nextElement();
        comment.makeComment(script, leftSide);
      }

    }

    /**
     * On the left side with in-place masking, one generated step drops every foreign key that
     * references this table, in place of the per-node processing below.
     */
    private void processFKsOnThisTable(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // In-place masking drops the referencing foreign keys in a single step.
      if (leftSide && getTurboReorg().isMaskInPlace())
      {
        processFKsOnThisTableDM(script);
        return;
      }
      
      if (m_childFgnConsNodes == null)
      {
        return;
      }

      Enumeration fkEnum = (Enumeration) m_childFgnConsNodes.elements();
      while (fkEnum.hasMoreElements())
      {
        TREngFgnConsNode fcn =
          (TREngFgnConsNode) fkEnum.nextElement();

        fcn.processConstraintsForTable(script, this, leftSide);
      }

    } // processFKsOnThisTable

    private void processFKsOnThisTableDM(TRScript script)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      String refPtnQry = "";
      // With reference partitioning, the foreign key that defines the partitioning is kept, since
      // the child table's partitioning depends on it.
      if (m_hasReferencePartition)
      {
      	// MessageFormat treats two single quotes as one literal quote, so ''REFERENCE'' reaches
      	// the SQL as 'REFERENCE'.
      	refPtnQry +=  "and refr.constraint_name not in \n" +
          "(select ref_ptn_constraint_name from dba_part_tables \n" +
          "where partitioning_type=''REFERENCE'') \n";
      }
      MessageFormat mf = new MessageFormat(TREngSQLList.s_dropFKConstraints(refPtnQry));
      // Argument {0} is the schema and {1} the table name in the drop template.
      String fkSql = mf.format(new String[]{getSchema(), getName()});
      if (fkSql != null)
        script.putStep(fkSql);
    }

    private void processThisTablesFKs(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      
      // In-place masking drops these foreign keys elsewhere.
      if(leftSide && getTurboReorg().isMaskInPlace())
      {
          return;
      }
      Vector cv = getConstraints();
  
      // The node handles the constraints it owns first; the loop below then handles the rest of
      // this table's foreign keys, filtered by canProcessConstraint.
      if (m_fgnConsNode != null)
      {
        m_fgnConsNode.processAllConstraints(script, leftSide, cv);
      }

      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca =
          (XMLTableConstraintsAccessor) cv.elementAt(i);

        String cType = tca.getType();

        if (cType.equals("FOREIGN"))
        {
            // Skip the constraint that defines the reference partitioning.
            if ( getTurboReorg().isMaskInPlace())
            {
              String cName = tca.getName();
              if (m_hasReferencePartition && cName != null && cName.equals(m_refPartitionConstName))
                continue;
            }

          if (canProcessConstraint(tca, leftSide))
          {
	          // Drop and Create FK on t's own columns
	          //
	          String dropConsText = null;
	          if (leftSide)
	          {
	            dropConsText = "ALTER TABLE " + getQuotedObjName() +
	                           " DROP CONSTRAINT \"" + tca.getName() + "\"";
	          }
	          String addConsText = getAddConstraintSQL(tca);
	  	          
	          String forward = leftSide ? dropConsText : addConsText;            
	  
	          script.putStep(forward);
  
            // For constraint marked as ENABLE and VALIDATE in the original table,
            // re-enable and re-validate it.
            //
            if (! leftSide && getTurboReorg().isMaskInPlace() &&
                tca.getType().equals("FOREIGN") &&
                (! tca.getIsGeneratedName()) &&
                (! tca.getRely()) && (! tca.getNovalidate()) && (! tca.getDisable()))
            {
              String enableCon =  "ALTER TABLE " + getQuotedObjName() +
                                  " MODIFY CONSTRAINT \"" + tca.getName() + "\" VALIDATE";
              script.putStep(enableCon);
            }
          }
        }
      }

    }
    
    /**
     * Writes the steps that drop or add the supplemental logging of this
     * table, or, when not restoring, logs an impact if any is found.
     */
    private void handleSupplementalLoggingConstraints(TRScript script,
                                                      boolean  restore,
                                                      boolean  leftSide)
      throws TRDBAccessException
    {
        
      TREngTurboReorg tr      = getTurboReorg();
      TRDBAccess      sess    = tr.getTargetDBAccess();
      TRDBStatement   stmt    = null;
      TRDBResultSet   result  = null;
      String          schema  = getSchema();
      String          name    = getName();
      String          tableName = null;
      String          type = null;
      String          addOrDrop = null;
  
      // With in-place masking on a table with a long column or reference partitioning,
      // supplemental logging is left untouched unless nologging is set.
      if (getTurboReorg().isMaskInPlace() && 
          (m_hasLongCol ||
           m_hasReferencePartition) && 
          (! getTurboReorg().getNologging()))
        return;
        
      try
      {   
        addOrDrop = leftSide ? " DROP " : " ADD ";
        stmt = sess.createStatement(TREngSQLList.getSupplementalLoggingConstraintsSQL
           (getTurboReorg().is100orLater()));
        stmt.bindParameter(schema);
        stmt.bindParameter(name);
  
        result = sess.executeQuery(stmt);
        // When not restoring, nothing is scripted; if any supplemental logging exists, one impact
        // entry is logged so it can be restored by hand.
        if (! restore)
        {
          if (result.next())
          {
            // we'll not backup, but will put a message in the impactlog
            tr.getImpactLog().logImpact( "0008",
                                         "0003",
                                         new CMUtilComment("SUPP_LOG_FOUND"),
                                         new CMUtilComment("RESTORE_MANUALLY"),
                                         13, schema, name);
          }
        }
        else
        {
          tableName = getQuotedObjName();
          while(result.next())
          {
            // Column 2 of the logging query is the logging type, column 1 the log group name and
            // column 3 the ALWAYS flag.
            type = result.getString(2);
            StringBuffer sqlstep = new StringBuffer(500);
            if (type.equals("USER LOG GROUP"))
            {
              // Group ALL logging info into a single statement
              TRDBStatement stmt2 = sess.createStatement("select COLUMN_NAME from dba_log_group_columns where  owner = ? and TABLE_NAME = ? and LOG_GROUP_NAME = ?");
              TRDBResultSet result2 = null;
              boolean first = true;
              try
              {
                stmt2.bindParameter(schema);
                stmt2.bindParameter(name);
                stmt2.bindParameter(result.getString(1));
  
                result2 = sess.executeQuery(stmt2);
  
                sqlstep.append("ALTER TABLE ").append(tableName);
                // Only the add form lists the group's columns; the drop form needs just the group
                // name.
                if (! leftSide)
                {
                  sqlstep.append(addOrDrop);
                  sqlstep.append("SUPPLEMENTAL LOG GROUP " + " ");
                  sqlstep.append("\"").append(result.getString(1)).append("\"");
                  sqlstep.append("(");
  
                  while(result2.next())
                  {
                    // Separators go between column names only, so a group with columns A and B
                    // yields ("A" , "B").
                    if (first != true)
                      sqlstep.append(" , ");
  
                    sqlstep.append("\"").append(result2.getString(1)).append("\"");
                    first = false;
                  }
                  sqlstep.append(")");
  
  
                  // take care of 'ALWAYS' part
                  if(result.getString(3).equals("ALWAYS"))
                  {
                    sqlstep.append(" ALWAYS");
                  }
                }
                else
                {
                  sqlstep.append(addOrDrop);
                  sqlstep.append("SUPPLEMENTAL LOG GROUP " + " ");
                  sqlstep.append("\"").append(result.getString(1)).append("\"");
                }
              }
              catch (TRDBAccessException ex)
              {
                s_log.error(ex, ex);
                throw ex;
              }
              finally
              {
                if (result2 != null)
                  result2.close();
                if (stmt2 != null)
                  stmt2.close();
              }
  
            }
            else if (type.equals("PRIMARY KEY LOGGING"))
            {
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (PRIMARY KEY) COLUMNS");
            }
            else if (type.equals("UNIQUE KEY LOGGING"))
            {
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (UNIQUE) COLUMNS");
            }
            else if (type.equals("FOREIGN KEY LOGGING"))
            {
              sqlstep.append("ALTER TABLE ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (FOREIGN KEY) COLUMNS");
            }
            else if (type.equals("ALL COLUMN LOGGING"))
            {
               sqlstep.append("ALTER TABLE  ").append(tableName).append(addOrDrop).append("SUPPLEMENTAL LOG DATA (ALL) COLUMNS");
            }
            // A type not matched above still puts a step, but with empty text.
            script.putStep(sqlstep.toString());
          }
        }
      }
      catch (TRDBAccessException e)
      {
        throw e;
      }
      finally
      {
        // Close errors are swallowed so they cannot hide an exception already thrown from the try
        // block.
        try
        {
          if (result != null)
            result.close();
          if (stmt != null)
            stmt.close();
        }
        catch (Exception e)
        {
        }
      }     
    }  
    
    /**
     * Equal sizes plus containsAll count as a match regardless of order; duplicates can make two
     * lists of the same size match even when their contents differ.
     */
    public static boolean compareConsColumns(Vector constraint1, Vector constraint2)
    {
      boolean result = false;

      if (constraint1.size() == constraint2.size())
      {
        if (constraint1.containsAll(constraint2))
          return true;
       else
         return false;
      }
      else
      {
        return false;
      }
    }
    

    
    /**
     * With no foreign-key node every constraint may be processed; otherwise the node decides, by
     * name when there is one and by column list when there is not.
     */
    private boolean canProcessConstraint(XMLTableConstraintsAccessor tca, 
                                         boolean leftSide)
    {             
      boolean canProcess = true;      
      if (m_fgnConsNode != null)
      {
        if (tca.getName() != null)
          canProcess = m_fgnConsNode.canProcessConstraint(tca.getName(), leftSide);    
				else
          canProcess = m_fgnConsNode.canProcessConstraint(tca.getConsColumnsVector(), leftSide);    
      }
      
      return canProcess;
    }
    
    private void processNonFKConstraints(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      // In-place masking drops the constraints in a single PL/SQL step.
      if (leftSide && getTurboReorg().isMaskInPlace())
      {
          processNonFKConstraintsDM(script);
          // Supplemental logging is dropped right after the single PL/SQL step, with no check of
          // getSupplementalLoggingOK.
          handleSupplementalLoggingConstraints(script, true, leftSide);

          return;
      }
      
      Vector cv = getConstraints();
  
      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca =
          (XMLTableConstraintsAccessor) cv.elementAt(i);
  
        String cType = tca.getType();

        // Skip the constraint that defines the reference partitioning.
        if ( getTurboReorg().isMaskInPlace())
        {
          String cName = tca.getName();
          if (m_hasReferencePartition && cName != null && cName.equals(m_refPartitionConstName))
            continue;
        }         

        if (! cType.equals("FOREIGN"))
        {
          if (s_log.isEnabledFor(Priority.DEBUG))
          {
            s_log.info("processNonFKConstraints");
          }
          // Drop and Create NFKS on t's own columns
          // If IOT we need to rename the original pk
          if (isIOT() && 
              cType.equals("PRIMARY"))
          {
            if (getTurboReorg().isMaskInPlace() && 
                ! tca.getIsGeneratedName())
            {
              String fromName = tca.getName();
              String toName   = getInterimConstraintName(fromName);
              String renameConsText = leftSide ?
                                      "ALTER TABLE " + getQuotedObjName() +
                                      " RENAME CONSTRAINT \"" +
                                      fromName + "\" TO \"" +
                                      toName   + "\""  : null;
              String forward = renameConsText;
              if (leftSide)
               script.putStep(forward);
              
              // rename the index as well
              //
              
              String renameIndexText = null;
              // The index is renamed to the same interim name because it shares the constraint's
              // name.
              renameIndexText = leftSide ?
                "ALTER INDEX \"" + getSchema() + "\".\"" +
                fromName + "\" RENAME TO \"" +
                toName + "\""  : null;
              
              forward = renameIndexText;
              if (leftSide)
              {
                script.putStep(forward);
              }
            }
          }
          else
          {
            String dropConsText = null;
            if (leftSide)
            {
              if (cType.equals("PRIMARY")
                 && tca.getIsGeneratedName())
              {
                // A primary key with a system-generated name is dropped
                // without naming it.
                //
                dropConsText = "ALTER TABLE " + getQuotedObjName() +
                               " DROP PRIMARY KEY";
              }
              else
              {
                dropConsText = "ALTER TABLE " + getQuotedObjName() +
                               " DROP CONSTRAINT \"" + tca.getName() + "\"";
              }
            }
            
            String addConsText = null;
            boolean recreateCheckConstraint = false;
            
            // The constraint must be recreated if it is named, deferrable,
            // not validated or disabled.
            if (! tca.getIsGeneratedName() ||
                tca.getDeferrable() ||
                tca.getNovalidate() ||
                tca.getDisable()
                )
            {
              recreateCheckConstraint = true;
            }
              
            // On a table with a long column or reference partitioning,
            // check constraints are added only if they must be recreated.
            if (! m_hasLongCol && ! m_hasReferencePartition || 
                ! cType.equals("CHECK") || recreateCheckConstraint)
            {                        
              addConsText = getAddConstraintSQL(tca);
            }
            String forward = leftSide ? dropConsText : addConsText;
            // On the right side, column-level constraints are not added here, since they are part
            // of the column definitions or recreated by the masking branch below.
            if ((leftSide || (! tca.getIsColumnLevelConstraint())) && forward != null)
              script.putStep(forward);
            if (s_log.isEnabledFor(Priority.DEBUG))
            {
              s_log.debug("cName:[" + tca.getName() + "] cType:[" + cType +
                          "] isColLevelConstraint:[" + tca.getIsColumnLevelConstraint() +
                          "]");
            }
            tca.getConsColumnsVector();

            if (! leftSide && getTurboReorg().isMaskInPlace())
            {
              
              // Column level check and not-null constraints are recreated
              // and, if they were enabled and validated, re-validated.
              //
              if (tca.getIsColumnLevelConstraint() &&
                  (cType.equals("CHECK") || cType.equals("NOT_NULL")))
              {
                int orphanHandle = 0;
                boolean CASTused = false;
                boolean colInSQExpr = false;
                String constraintCol = tca.getConstrainedColumn();
                // m_ssColumns must be set before this branch runs, or the lookup throws a
                // NullPointerException.
                TREngSSColumn sscolumn = (TREngSSColumn)m_ssColumns.get(constraintCol);
                if (sscolumn != null)
                  orphanHandle = this.getOrphanRowHandlingPolicy(constraintCol);
                  
                // CASTused marks columns whose masked values may be produced through a cast or
                // mapping; such constraints must be put back explicitly after the data changes.
                if (! m_hasLongCol && ! m_hasReferencePartition && sscolumn != null && 
                    ( (sscolumn.isSQ() ||
                     sscolumn.isFN()) || 
                     sscolumn.isFS() ||
                     ((this.createMappingTable(constraintCol) || this.createRuleMappingTable(constraintCol)) &&
                      ((sscolumn.isChild() && orphanHandle == 2) || 
                      orphanHandle == 2 || orphanHandle == 3))))
                 CASTused = true;
                  
                if (this.isIOT() || recreateCheckConstraint || CASTused)
                {
                  forward = getColLevelCheckConstraintSQL(tca);
                  script.putStep(forward);
                  // For constraint marked as ENABLE and VALIDATE in the original table,
                  // they must re-enabled and re-validated.
                  //
                  if (! tca.getIsGeneratedName() &&
                      (! tca.getRely()) && (! tca.getNovalidate()) && (! tca.getDisable()))
                  {
                    String enableCon = "ALTER TABLE " + getQuotedObjName() +
                                       " MODIFY CONSTRAINT \"" + tca.getName() + "\" VALIDATE";
                    script.putStep(enableCon);
                  }
                }
              }
            }

            if (leftSide)
            {

              if (cType.equals("PRIMARY") ||
                  cType.equals("UNIQUE"))

              {
                // On the left side, a primary or unique key's index is marked by column list and
                // name, so the index it backs is identified.
                markCorrespondingIndex(tca.getConsColumnsVector(),
                                       tca.getName());
              }
            }
          }
        }
      }
  
  		      // Supplemental logging runs after all non-foreign-key constraints and only when the
  		      // reorganization allows it; restore is passed as true, so steps are written here.
  		      if (getTurboReorg().getSupplementalLoggingOK())
          {
            handleSupplementalLoggingConstraints(script, true, leftSide);
          }


    } // processNonFKConstraints

    private void processNonFKConstraintsDM(TRScript script)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      StringBuffer sb = new StringBuffer();
      String refPtnQry = "";
      if (m_hasReferencePartition)
      {        
        // This excludes both the partitioning constraint and the parent key it references, so
        // neither side of a reference-partitioned pair is dropped.
        refPtnQry +=  "  and constraint_name not in \n" +
          "(select r_constraint_name from dba_constraints \n" +
          "where constraint_name in \n" +
          "(select ref_ptn_constraint_name from dba_part_tables \n" +
          "where partitioning_type=''REFERENCE'') \n" +
          "union \n" +
          "SELECT ref_ptn_constraint_name from dba_part_tables \n " +
          "where partitioning_type=''REFERENCE'') \n ";
      }
      sb.append(TREngSQLList.s_dropConstraints1(refPtnQry));

      // Append extra steps for Index Organized Table
      //
        if (this.isIOT())
        {
          // Quotes are doubled because the whole block is later run through MessageFormat; each
          // pair becomes one quote in the generated PL/SQL.
          sb.append("    IF c.constraint_type = ''P'' THEN \n" +
                    "      IF c.generated <> ''GENERATED NAME'' THEN \n" +
                    "        EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "          c.table_name || ''\" RENAME CONSTRAINT \"'' || c.constraint_name || \n" +
                    "          ''\" TO \"'' || c.constraint_name || ''$DMASK\"'';\n" +
                    "        EXECUTE IMMEDIATE ''ALTER INDEX \"'' || c.owner || ''\".\"'' || \n" +
                    "          c.constraint_name || ''\" RENAME TO \"'' || c.constraint_name || ''$DMASK\"'';\n" +
                    "      END IF;\n" +
                    "    ELSE\n" +
                    "      EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "        c.table_name || ''\" DROP CONSTRAINT \"'' || c.constraint_name || ''\"'';\n" +
                    "    END IF;\n");
        }
        else
        {
          sb.append("      EXECUTE IMMEDIATE ''ALTER TABLE \"'' || c.owner || ''\".\"'' || \n" +
                    "        c.table_name || ''\" DROP CONSTRAINT \"'' || c.constraint_name || ''\"'';\n");
        }

      // This closes the loop and block opened by the s_dropConstraints1 text, so that text must
      // leave a loop open over a record named c.
      sb.append("  END LOOP;\nEND;");
      MessageFormat mf = new MessageFormat(sb.toString());
      // The table's constraints are dropped by a single PL/SQL step, and {0} and {1} in the
      // assembled text take the schema and table name.
      script.putStep(mf.format(new String[]{getSchema(), getName()}));
    }


    private void processIndexes(TRScript script, boolean leftSide, boolean processDomainIndex)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {  
      if (m_dependentIndexes != null)
      {
        Enumeration indEnum = (Enumeration) m_dependentIndexes.elements();
        while (indEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi =
            (TREngIndexWorkItem) indEnum.nextElement();

          // Columns of unique indexes are gathered during the left side only and accumulate across
          // calls, duplicates included.
          if (leftSide && iwi != null)
          {
            XMLIndexAccessor ia = (XMLIndexAccessor) iwi.getDBObjectAccessor();
            if (ia != null && ia.getIsUnique())
            {
              if (m_uniqueIndexColumns == null)
                m_uniqueIndexColumns = new Vector();

              m_uniqueIndexColumns.addAll(Arrays.asList(ia.getColumns()));
            }
          }

          // Bitmap Join Indexes will be handled with dependent tables
          //
          if (this          == iwi.getOuterJoinTable() ||
              (! leftSide) && ! processDomainIndex && iwi.isDomainIndex() ||
              (! leftSide) && processDomainIndex && ! iwi.isDomainIndex())
          {
            continue;
          }

          iwi.dropCreate(script, leftSide);
        }
      }

    }

    private void processBitmapJoinIndexes(TRScript script,
                                          boolean  leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      if (m_dependentIndexes != null)
      {
        Enumeration indEnum = (Enumeration) m_dependentIndexes.elements();
        while (indEnum.hasMoreElements())
        {
          TREngIndexWorkItem iwi =
            (TREngIndexWorkItem) indEnum.nextElement();

          // Process only Bitmap Join Indexes
          //
          if (this != iwi.getOuterJoinTable()) continue;

          iwi.dropCreate(script, leftSide);
        }
      }

    }

    private void processMViewLogs(TRScript script, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
      if (m_mvLogWorkItem == null)
      {
        return;
      }

      m_mvLogWorkItem.dropCreate(script, leftSide);
    }
}
