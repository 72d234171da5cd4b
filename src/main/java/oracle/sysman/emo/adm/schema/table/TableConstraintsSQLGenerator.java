/*
 * Builds Oracle DDL fragments for a table's constraints by comparing the current and original
 * attribute snapshots held by a TableConstraints object. The create path emits out-of-line
 * constraint definitions. The edit paths pair existing constraints by ordinal to produce MODIFY
 * CONSTRAINT and ENABLE/DISABLE CONSTRAINT clauses. Constraints marked new feed an ADD list, and
 * original constraints with no non-new counterpart feed DROP clauses. Bits in m_sqlFlag switch
 * each group on or off, and shared helpers render the state keywords in either creation mode or
 * modify mode.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Every EM object needs to have a class that implements SQLGenerator.
 * This class helps caller get create_sql or modify_sql to create an object or
 * alter object from one state to another.
 *
 */
public class TableConstraintsSQLGenerator extends EMObjectSQLGenerator {
    // Bit flags: 2 = add constraints, 4 = drop constraints, 8 = create/modify constraints
    private int m_sqlFlag = 14;

    /**
     * The default mask 14 is 2|4|8, so add, drop and create/modify output are all enabled until
     * setSQLFlag changes it.
     */
    public int getConstSQLFlags() {
        return m_sqlFlag;
    }
    private void setConstSQLFlags(int sqlFlag) {
        m_sqlFlag = sqlFlag;
    }
    public void setSQLFlag(final int sqlFlag) {
        // Masking with 0xe (binary 1110) keeps only bits 2, 4 and 8; for example 15 becomes 14 and
        // 1 becomes 0, which turns every group off.
        setConstSQLFlags(sqlFlag & 0xe);
    }

    /**
     * Every emitted definition is prefixed with ", ", including the first, so the result can
     * follow column definitions directly; two constraints give ", <def1>, <def2>". The result is
     * empty when bit 8 is clear or no constraint yields a definition.
     */
    @Override
    public String getCreateSQL(BaseAdminObject table)
    {
        TableConstraints tableConstraints = (TableConstraints) table;
        StringBuffer sql = new StringBuffer("");
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        Vector constraints = current.m_constraintList;
        String str;
        OneTableConstraintAttributes oneConstraint;
        int i, num;

        if ((getConstSQLFlags() & 8) == 0)
            return sql.toString();

        num = constraints.size();

        for (i = 0; i < num; i++)
        {
            oneConstraint = (OneTableConstraintAttributes)constraints.elementAt(i);
            str = getOneTableConstraintDefinitionSQL(tableConstraints, oneConstraint);
            // Invalid and column-level constraints return an empty definition and are skipped, so
            // they add no separator.
            if (str.length() > 0)
                sql = sql.append(", ").append(str);
        }//end of for()

        return sql.toString();
    }//end of getCreateSQL()

    /**
     * Returns one MODIFY CONSTRAINT clause per existing constraint whose deferrable, deferred,
     * rely, validate or delete-rule state differs from its original.
     */
    @Override
    public Vector getEditSQLs(BaseAdminObject table)
    {
        TableConstraints tableConstraints = (TableConstraints) table;
        Vector clauses = new Vector();
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        TableConstraintsAttributes original = (TableConstraintsAttributes)tableConstraints.getOriginalAttributes();
        Vector currConstraints, origConstraints;
        OneTableConstraintAttributes currentConstraint, originalConstraint;
        String str;
        int i, num;

        if ((getConstSQLFlags() & 8) == 0)
            return clauses;

        currConstraints = current.m_constraintList;
        origConstraints = original.m_constraintList;

        num = currConstraints.size();
        for (i = 0; i < num; i++)
        {
            currentConstraint = (OneTableConstraintAttributes)currConstraints.elementAt(i);
            // New constraints have no original state. Existing ones are paired with the original
            // entry of the same ordinal, so the lists may differ in length and order.
            if (currentConstraint.getNew()) continue;
            // A linear search matches the first original with the same ordinal; a current
            // constraint with no matching ordinal produces no clause.
            for (int j = 0; j < origConstraints.size(); j++)
            {
                originalConstraint = (OneTableConstraintAttributes)origConstraints.elementAt(j);
                if (currentConstraint.getConstraintOrdinal() == originalConstraint.getConstraintOrdinal())
                {
                    str = getModifyOneTableConstraintStateSQL(tableConstraints, currentConstraint, originalConstraint);
                    if (str != null && str.length() > 0)
                        clauses.addElement(str);
                    break;
                }
            }
        }//end of for()

        return clauses;
    }//end of getEditSQLs()

    /**
     * Uses the same ordinal pairing and change detection as getEditSQLs and returns the same kind
     * of Vector of MODIFY CONSTRAINT clauses.
     */
    public Vector getModifyConstraintSQL(BaseAdminObject table)
    {
        TableConstraints tableConstraints = (TableConstraints) table;
        Vector clauses = new Vector();
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        TableConstraintsAttributes original = (TableConstraintsAttributes)tableConstraints.getOriginalAttributes();
        Vector currCons, origCons;
        OneTableConstraintAttributes currCon, origCon;
        String str;
        int i, j, currNum, origNum;

        if ((getConstSQLFlags() & 8) == 0)
            return clauses;

        currCons = current.m_constraintList;
        origCons = original.m_constraintList;
        currNum = currCons.size();
        origNum = origCons.size();

        for (i = 0; i < currNum; i++)
        {
            currCon = (OneTableConstraintAttributes)currCons.elementAt(i);
            if (currCon.getNew()) continue; //skip newly created constraints here
            for (j = 0; j < origNum; j++)
            {
                origCon = (OneTableConstraintAttributes)origCons.elementAt(j);
                if (currCon.getConstraintOrdinal() == origCon.getConstraintOrdinal())
                {
                    str = getModifyOneTableConstraintStateSQL(tableConstraints, currCon, origCon);
                    // The helper returns either an empty string or a built clause, never null, so
                    // a length check alone is enough here.
                    if (str.length() > 0)
                        clauses.addElement(str);
                    break;
                }//end of if(constraint ordinal matches)
            }//end of for(j)
        }//end of for(i)

        return clauses;
    }//end of getModifyConstraintSQL()

    /**
     * Joins the definitions of constraints flagged new with ", " between them and no leading
     * comma; for example, two new constraints give "<def1>, <def2>". Bit 2 gates this output, and
     * it returns an empty string when nothing is new.
     */
    public String getAddConstraintSQL(BaseAdminObject table)
    {
        TableConstraints tableConstraints = (TableConstraints) table;
        String clause = "";
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        Vector cons = current.m_constraintList;
        OneTableConstraintAttributes con;
        String str;
        boolean isFirstOne = true;
        int i, conNum;

        if ((getConstSQLFlags() & 2) == 0)
            return clause;

        conNum = cons.size();

        for (i = 0; i < conNum; i++)
        {
            con = (OneTableConstraintAttributes)cons.elementAt(i);
            if (con.getNew())
            {
                str = getOneTableConstraintDefinitionSQL(tableConstraints, con);
                if (str.length() > 0)
                {
                    // The first kept definition takes no separator, and each later one is preceded
                    // by a comma.
                    if (isFirstOne) isFirstOne = false;
                    else clause = clause + ", ";
                    clause = clause + str;
                }
            }//end of if()
        }//end of for()

        return clause;
    }//end of getAddConstraintSQL()

    /**
     * Each original constraint is looked up in the current list by ordinal. Only non-new entries
     * count as a match, so a new constraint that reuses an ordinal does not hide a drop. Bit 4
     * gates this output.
     */
    public String getDropConstraintSQL(BaseAdminObject table)
    {
        TableConstraints tableConstraints = (TableConstraints) table;
        String clause = "";
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        TableConstraintsAttributes original = (TableConstraintsAttributes)tableConstraints.getOriginalAttributes();
        Vector currCons, origCons;
        OneTableConstraintAttributes currCon, origCon;
        String str;
        int i, j, currNum, origNum;
        boolean isFirstOne = true;

        if ((getConstSQLFlags() & 4) == 0)
            return clause;

        currCons = current.m_constraintList;
        origCons = original.m_constraintList;
        currNum = currCons.size();
        origNum = origCons.size();

        for (i = 0; i < origNum; i++)
        {
           origCon = (OneTableConstraintAttributes)origCons.elementAt(i);
           for (j = 0; j < currNum; j++)
           {
                currCon = (OneTableConstraintAttributes)currCons.elementAt(j);
                if (!currCon.getNew() && origCon.getConstraintOrdinal() == currCon.getConstraintOrdinal())
                    break;
           }//end of for(j)

           // j reaches currNum only when the inner loop finished without a break, meaning the
           // constraint no longer exists.
           if (j == currNum)
           {
                str = getDroppingForOneConstraint(origCon);
                if (str.length() > 0)
                    clause = clause + str;
           }//end of if(this constraint gets dropped)
        }//end of for(i)

        return clause;
    }//end of getDropConstraintSQL()

    /**
     * Concatenates ENABLE or DISABLE CONSTRAINT clauses for existing constraints whose disable
     * flag changed, using the same ordinal pairing as the modify paths. Bit 8 gates this output.
     */
    protected String getDisableEnableTableConstraintsSQL(TableConstraints tableConstraints)
    {
        String clause = "";
        TableConstraintsAttributes current = (TableConstraintsAttributes)tableConstraints.getCurrentAttributes();
        TableConstraintsAttributes original = (TableConstraintsAttributes)tableConstraints.getOriginalAttributes();
        Vector currConstraints, origConstraints;
        OneTableConstraintAttributes currentConstraint, originalConstraint;
        String oneDisableEnableClause;
        int i, j, currNum, origNum;

        if ((getConstSQLFlags() & 8) == 0)
            return clause;

        currConstraints = current.m_constraintList;
        origConstraints = original.m_constraintList;

        currNum = currConstraints.size();
        origNum = origConstraints.size();

        for (i = 0; i < currNum; i++)
        {
            currentConstraint = (OneTableConstraintAttributes)currConstraints.elementAt(i);
            if(currentConstraint.getNew()) continue;
            for(j = 0; j < origNum; j++)
            {
                originalConstraint = (OneTableConstraintAttributes)origConstraints.elementAt(j);
                if (currentConstraint.getConstraintOrdinal() == originalConstraint.getConstraintOrdinal())
                {
                    oneDisableEnableClause = getDisableEnableOneTableConstraintClause(tableConstraints, currentConstraint, originalConstraint);
                    // An unchanged disable flag yields an empty string, so appending it has no
                    // effect.
                    clause+= oneDisableEnableClause;
                  break;
                }//end of if(constraint ordinal matches)
            }//end of for(j)
        }//end of for(i)

        return clause;
    }//end of getDisableEnableTableConstraintsSQL()

    /**
     * Returns an empty string for constraints that isConstraintValid rejects or that are
     * column-level, so callers can skip them by length.
     */
    private String getOneTableConstraintDefinitionSQL(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint)
    {
        StringBuffer sql = new StringBuffer("");
        Vector columns;

        if (tableConstraints.isConstraintValid(oneConstraint) == false || oneConstraint.getColumnLevelConstraint() == true)
        {
            return sql.toString();
        }

        // The CONSTRAINT name is written only for names that do not start with the "<System
        // Assigned" placeholder and were not generated; otherwise the database assigns its own
        // name.
        if (!oneConstraint.getConstraintName().startsWith("<System Assigned") && !oneConstraint.getGeneratedName())
            sql = sql.append(" CONSTRAINT ").append(BeanUtils.addQuotes(oneConstraint.getConstraintName()));
        // Only the CHECK, FOREIGN, UNIQUE and PRIMARY type strings produce a body; the comparisons
        // are exact and case-sensitive.
        if (oneConstraint.getConstraintType().equals("CHECK"))
            sql = sql.append(" CHECK ").append("(").append(oneConstraint.getCheckCondition()).append(")").append(" ");
        else if (oneConstraint.getConstraintType().equals("FOREIGN"))
            sql = sql.append(getForeignKeyClause(tableConstraints, oneConstraint));
        else if (oneConstraint.getConstraintType().equals("UNIQUE"))
        {
            columns = oneConstraint.getColumnNames();
            sql = sql.append(" UNIQUE ").append("(").append(listElements(columns)).append(")").append(" ");
        }
        else if (oneConstraint.getConstraintType().equals("PRIMARY"))
        {
            columns = oneConstraint.getColumnNames();
            sql = sql.append(" PRIMARY KEY ").append("(").append(listElements(columns)).append(")").append(" ");
        }

        // This guard keeps an excluded or empty definition empty instead of leaving it with only
        // state keywords.
        if (sql.length() > 0)
        {
            // The suffix order is DEFERRABLE, INITIALLY, RELY, ENABLE/DISABLE, then
            // VALIDATE/NOVALIDATE. In creation mode most helpers emit a keyword only when it is
            // set, but VALIDATE or NOVALIDATE is always added.
            sql = sql.append(getDeferrableSQL(oneConstraint, true))
                     .append(getInitiallyDeferredSQL(oneConstraint, true))
                     .append(getRelySQL(tableConstraints, oneConstraint, true))
                     .append(getEnableDisableSQL(tableConstraints, oneConstraint, true))
                     .append(getValidateSQL(tableConstraints, oneConstraint, true));
        }

        return sql.toString();
    }//end of getOneTableConstraintDefinitionSQL()

    /**
     * When creating, only " DEFERRABLE " is emitted and the default is left implicit. When
     * modifying, one keyword of the pair is always emitted so the new state is stated explicitly.
     */
    private String getDeferrableSQL(OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";

        if (isCreating)
        {
            if (oneConstraint.getDeferrable())
                clause = " DEFERRABLE ";
        }
        else
        {
            if (oneConstraint.getDeferrable())
                clause = " DEFERRABLE ";
            else
                clause = " NOT DEFERRABLE ";
        }
        return clause;
    }

    /**
     * Follows the same creating/modifying split as getDeferrableSQL, using INITIALLY DEFERRED and
     * INITIALLY IMMEDIATE.
     */
    private String getInitiallyDeferredSQL(OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";

        if (isCreating)
        {
            if (oneConstraint.getDeferred())
                clause = " INITIALLY DEFERRED ";
        }
        else
        {
            if (oneConstraint.getDeferred())
                clause = " INITIALLY DEFERRED ";
            else
                clause = " INITIALLY IMMEDIATE ";
        }
        return clause;
    }

    private String getRelySQL(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";
        Table table = (Table)tableConstraints.getParentAdminObject();

        // RELY and NORELY are emitted only for tables at version 8.1 or higher; below that, both
        // modes return an empty string.
        if (!table.isVersionEqualOrHigher81())
            return "";

        if (isCreating)
        {
            if (oneConstraint.getEnforceConstraint())
                clause = " RELY ";
        }
        else
        {
            if (oneConstraint.getEnforceConstraint())
                clause = " RELY ";
            else
                clause = " NORELY ";
        }
        return clause;
    }

    private String getEnableDisableSQL(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";
        Table table = (Table)tableConstraints.getParentAdminObject();

        // When creating, DISABLE wins. Otherwise ENABLE is written only for pre-8.1 tables whose
        // validate flag is set, and in all remaining cases nothing is written.
        if (isCreating)
        {
            if (oneConstraint.getDisable())
                clause = " DISABLE ";
            else if (!table.isVersionEqualOrHigher81() && oneConstraint.getValidate() == true)
                clause = " ENABLE ";
        }
        else
        {
            if(oneConstraint.getDisable())
                clause = " DISABLE ";
            else
                clause = " ENABLE ";
        }
        return clause;
    }

    private String getValidateSQL(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";
        Table table = (Table)tableConstraints.getParentAdminObject();

        // The keyword depends only on the validate flag, and one of the two is always returned in
        // both modes.
        if (oneConstraint.getValidate()) {
           clause = " VALIDATE ";
        }
        else {
           clause = " NOVALIDATE ";
        }

        return clause;
    }

    private String getOnDeleteSQL(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint, boolean isCreating)
    {
        String clause = "";
        Table table = (Table)tableConstraints.getParentAdminObject();
        short deleteRule = oneConstraint.getDeleteRule();

        // A delete rule of 1 maps to CASCADE and 2 to SET NULL; any other value adds nothing.
        if (deleteRule == 1)
            clause = " ON DELETE CASCADE ";
        else if (deleteRule == 2)
            clause = " ON DELETE SET NULL ";

        return clause;
    }

    private String getForeignKeyClause(TableConstraints tableConstraints, OneTableConstraintAttributes oneConstraint)
    {
        StringBuffer sql = new StringBuffer();
        Vector columns = null;
        Vector rColumns = null;

        // Local and referenced columns are paired by their position in the two lists, each
        // rendered through listElements.
        columns = oneConstraint.getColumnNames();
        rColumns = oneConstraint.getRefTabColNames();
        sql = sql.append(" FOREIGN KEY ").append("(").append(listElements(columns)).append(")")
                 .append(" REFERENCES ").append(BeanUtils.addQuotes(oneConstraint.getRefdSchema())).append(".")
                 .append(BeanUtils.addQuotes(oneConstraint.getRefdTableName())).append(" ").append("(").append(listElements(rColumns)).append(")").append(" ");
        sql = sql.append(getOnDeleteSQL(tableConstraints, oneConstraint, true));

        return sql.toString();
    }

    //Get the clause "MODIFY CONSTRAINT cName" followed by the changed deferrable, initially deferred, rely, validate and on delete states
    private String getModifyOneTableConstraintStateSQL(TableConstraints tableConstraints, OneTableConstraintAttributes cConstraint, OneTableConstraintAttributes oConstraint)
    {
        // Only the attributes that differ are appended; for example, a change in the deferred flag
        // alone gives " MODIFY CONSTRAINT <name> INITIALLY DEFERRED ". Changes to the disable flag
        // are handled separately by getDisableEnableOneTableConstraintClause.
        String clause = "";

        if (cConstraint.getDeferrable() != oConstraint.getDeferrable())
            clause += getDeferrableSQL(cConstraint, false);

        if (cConstraint.getDeferred() != oConstraint.getDeferred())
            clause += getInitiallyDeferredSQL(cConstraint, false);

        if (cConstraint.getEnforceConstraint() != oConstraint.getEnforceConstraint())
            clause += getRelySQL(tableConstraints, cConstraint, false);

        if (cConstraint.getValidate() != oConstraint.getValidate())
            clause += getValidateSQL(tableConstraints, cConstraint, false);

        if (cConstraint.getDeleteRule() != oConstraint.getDeleteRule())
            clause += getOnDeleteSQL(tableConstraints, cConstraint, false);

        // The prefix is added only when at least one state changed, so an unchanged constraint
        // yields an empty string.
        if (clause.length() > 0)
            clause = " MODIFY CONSTRAINT " + BeanUtils.addQuotes(cConstraint.getConstraintName()) + clause ;

        return clause;
    }

    private String getDisableEnableOneTableConstraintClause(TableConstraints tableConstraints, OneTableConstraintAttributes cConstraint, OneTableConstraintAttributes oConstraint)
    {
        String clause = "";

        // Uses modify mode, so exactly one of ENABLE or DISABLE precedes the quoted constraint
        // name.
        if (cConstraint.getDisable() != oConstraint.getDisable())
            clause = getEnableDisableSQL(tableConstraints, cConstraint, false) +
                       " CONSTRAINT " + BeanUtils.addQuotes(cConstraint.getConstraintName());
        return clause;
    }

    //Elements like column names, etc, are listed with a comma between.
    private String listElements(Vector elements)
    {
        // Each element is cast to String and quoted via BeanUtils.addQuotes. An empty Vector
        // yields an empty string.
        String str = "";
        boolean isFirstOne = true;
        String s;
        int i, num;

        num = elements.size();
        for (i = 0; i < num; i ++)
        {
            s = BeanUtils.addQuotes((String)elements.elementAt(i));
            if (isFirstOne) isFirstOne = false;
            else str = str + ", ";
            str = str + s;
        }
        return str;
    }//end of listElements()

    private String getDroppingForOneConstraint(OneTableConstraintAttributes ori)
    {
        StringBuffer sql = new StringBuffer("");

        // CASCADE also drops constraints that depend on this one, and the trailing newline
        // separates consecutive drop clauses.
        sql = sql.append(" DROP CONSTRAINT ")
                 .append(BeanUtils.addQuotes(ori.getConstraintName()))
                 .append(" CASCADE\n");
        return sql.toString();
    }//end of getDroppingForOneConstraint()

}
