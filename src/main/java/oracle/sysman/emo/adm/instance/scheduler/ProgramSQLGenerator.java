/*
 * Turns an edited scheduler program model into PL/SQL text that calls DBMS_SCHEDULER to create,
 * alter or drop the program and its arguments. Each public builder collects one statement per step
 * in a Vector, filling the ProgramSQLList templates through the inherited doSubs, and then
 * processSQL folds the list into a single BEGIN ... END; block. Edits are found by comparing the
 * program's current values and argument rows with its original ones, so the Program must carry
 * both. Whenever other statements are present, a disable goes first and an enable goes last, so
 * arguments and attributes are set while the program is disabled.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class ProgramSQLGenerator extends DBObjectSQLGenerator {
    /**
     * Single shared instance, created on the first call to getInstance and reused after that; this
     * class declares no instance fields.
     */
    private static ProgramSQLGenerator s_instance = null;

    public static ProgramSQLGenerator getInstance() {
        if (s_instance == null)
            s_instance = new ProgramSQLGenerator();

        return s_instance;
    }

    private String getDropSQL(BaseAdminObject p) {
        String DDL = ProgramSQLList.DropProgram;
        Program program = (Program) p;
        String[] arguments = new String[2];

        // Program names are written schema-qualified as "schema"."name", with each part passed
        // through BeanUtils.addQuotes; every statement below builds the same form.
        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        // The force flag fills force=>%s, which the template leaves unquoted, so it must already
        // be TRUE or FALSE.
        arguments[1] = program.getDropForce();

        return doSubs(DDL, arguments);
    }

    // Overrides parent
    public Vector getDropSQLs(DBObject program) {
        Vector v = new Vector();
        // Drop is a single statement, but it still goes through processSQL, so the caller gets one
        // BEGIN ... END; block like the other builders return.
        v.add(getDropSQL(program));
        processSQL(v);
        return v;
    }

    /**
     * Builds only the CREATE_PROGRAM call. enabled is passed in so that getCreateSQLs can create a
     * program that has arguments as disabled and enable it after they are defined.
     */
    public String getCreateSQL(BaseAdminObject p, String enabled) {
        String DDL = ProgramSQLList.CreateProgram;
        Program program = (Program) p;
        String name = null;

        name = program.getName();
        validateSimpleSQLName(name);
        String[] arguments = new String[6];

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        // The action sits inside a quoted literal in the template, so addQuote doubles its single
        // quotes.
        arguments[1] = addQuote(program.getAction());
        // A null or empty type writes the text NULL into the type slot.
        if (program.getProgramType() == null ||
            program.getProgramType().equals(""))
            arguments[2] = "NULL";
        else
            arguments[2] = addQuote(program.getProgramType());
        // The count is the current row count of the argument table, so it matches the number of
        // DEFINE_PROGRAM_ARGUMENT calls that getCreateSQLs adds.
        arguments[3] = String.valueOf(program.getArguments().getRowCount());
        // The comment is escaped with BeanUtils.escapeQuote rather than with this class's
        // addQuote.
        arguments[4] = BeanUtils.escapeQuote(program.getComment());
        arguments[5] = enabled;


        return doSubs(DDL, arguments);
    }

    private String getResetNumberOfArgumentsSQL(Program program) {
        String DDL = ProgramSQLList.AlterProgram;
        String[] arguments = new String[3];

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        arguments[1] = "NUMBER_OF_ARGUMENTS";
        arguments[2] = "0";

        return doSubs(DDL, arguments);
    }

    private String getSetNumberOfArgumentsSQL(Program program) {
        String DDL = ProgramSQLList.AlterProgram;
        String[] arguments = new String[3];

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        arguments[1] = "NUMBER_OF_ARGUMENTS";
        arguments[2] =
                String.valueOf(program.getArguments().getRowCount());

        return doSubs(DDL, arguments);
    }

    /**
     * Fills DEFINE_PROGRAM_ARGUMENT from one row of the argument table. The columns are 0 name, 1
     * position, 2 type, 3 default value and 4 IN or OUT, the same order GetArguments selects. It
     * is used for new rows and for altered rows alike.
     */
    private String getDefineArgumentSQL(Program program, int counter) {
        String DDL = ProgramSQLList.DefineProgramArgument;
        ProgramArguments arguments_ = program.getArguments();
        String[] arguments = new String[6];
        String name;

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        name = (String) arguments_.getDataAt(counter, 0);
        // Names already in double quotes are kept as they are; all others are quoted by
        // BeanUtils.addQuotes.
        if (!SearchKeyUtils.isDoubleQuoted(name))
            name = BeanUtils.addQuotes(name);
        arguments[1] = name;
        // The position is parsed and printed back, so " 03 " becomes 3. A non-numeric position
        // throws NumberFormatException before any SQL is returned.
        arguments[2] =
                String.valueOf(Integer.parseInt(((String) arguments_.getDataAt(counter, 1)).trim()));
        arguments[3] = addQuote((String) arguments_.getDataAt(counter, 2));
        arguments[4] = addQuote((String) arguments_.getDataAt(counter, 3));

        String out = (String) arguments_.getDataAt(counter, 4);

        // Only IN, in any letter case, gives out_argument=>FALSE; OUT or any other text gives
        // TRUE. This column must not be null.
        arguments[5] =
                (out.equalsIgnoreCase("IN")) ? ("FALSE") : ("TRUE");
        return doSubs(DDL, arguments);
    }

    /**
     * Example: two argument rows with enabled TRUE give create (FALSE), define row 0, define row 1
     * and enable, in that order, before processSQL wraps them. With no rows, the program is
     * created with its own enabled value in one call.
     */
    public Vector getCreateSQLs(BaseAdminObject p) {
        Vector v = new Vector();
        Program program = (Program) p;
        int size = program.getArguments().getRowCount();
        int counter = 0;

        for (counter = 0; counter < size; counter++)
            v.add(getDefineArgumentSQL(program, counter));
        String enabled = program.getEnabled();
        // The create call has to precede the definitions, so it is inserted at index 0 after they
        // are built. The program starts disabled and is enabled only after every argument exists.
        if (size > 0) {
            v.add(0, getCreateSQL(p, "FALSE"));
            if ("TRUE".equals(enabled))
                v.add(getEditEnabledSQL(program, "TRUE"));
        } else
            v.add(getCreateSQL(p, enabled));

        processSQL(v);
        return v;
    }

    /**
     * Emits statements only for what differs from the original values, so a fully unchanged
     * program yields an empty Vector. Type, action and comment changes come first, then argument
     * changes, then the enable or disable wrapping.
     */
    public Vector getEditSQLs(BaseAdminObject p) {
        Program program = (Program) p;
        ProgramAttributes attrs =
            (ProgramAttributes) program.getCurrentAttributes();
        Vector v = new Vector();
        String sql = null;

        // Each getEdit*SQL helper returns "" when its value is unchanged, hence the empty checks
        // before adding.
        sql = getEditTypeSQL(program);
        if (sql != null && !sql.equals(""))
            v.add(sql);


        sql = getEditActionSQL(program);


        if (sql != null && !sql.equals(""))
            v.add(sql);


        sql = getEditCommentSQL(program);


        if (sql != null && !sql.equals(""))
            v.add(sql);


        // this is done, because even if the program type is PLSQL_BLOCK,
        // there might be arguments that has to be removed
        if (program.getProgramType().equals("PLSQL_BLOCK")) {
            // When the type switches to PLSQL_BLOCK from another type, the count is reset to 0 and
            // each original argument is dropped by its original position. If the type was already
            // PLSQL_BLOCK, no argument statement is made, and current rows are never compared in
            // this branch.
            if (!("PLSQL_BLOCK").equals(program.getOriginalType())) {
                Vector origArgs = program.getOriginalArgumentRows();


                if (origArgs != null && origArgs.size() > 0) {
                    v.add(getResetNumberOfArgumentsSQL(program));
                    for (int i = 0; i < origArgs.size(); i++) {
                        sql = getDropArgumentSQL(program, i);
                        v.add(sql);
                    }
                }


            }
            // If anything else changed, a program that was originally enabled is disabled first
            // (index 0) and re-enabled last if it should end enabled. For example, a changed
            // action with enabled TRUE before and after gives disable, set action, enable. With no
            // other change, only a change of the enabled flag is emitted.
            int s = v.size();


            if (s > 0) {
                program.getEnabled();


                if ("TRUE".equals(program.getOriginalEnabled()))
                    v.add(0, getEditEnabledSQL(program, "FALSE"));
                if ("TRUE".equals(program.getEnabled()))
                    v.add(getEditEnabledSQL(program, "TRUE"));
            } else {
                sql = getEditEnabledSQL(program);


                if (sql != null && !sql.equals(""))
                    v.add(sql);
            }
            processSQL(v);
            return v;
        }


        // For other types, current rows are matched to the original rows by normalised position.
        Vector origArgs = program.getOriginalArgumentRows();


        // update the argument count when it has changed
        if (program.getArguments().getRowCount() != origArgs.size())
            v.add(getSetNumberOfArgumentsSQL(program));
        int counter = 0;


        // this is used when updating the definiton of arguemnt
        for (counter = 0; counter < program.getArguments().getRowCount();
             counter++) {
            // Rows that are new or differ in name, type or default are redefined; see
            // isArgumentAltered.
            if (isArgumentAltered(program, counter)) {
                sql = getDefineArgumentSQL(program, counter);
                v.add(sql);
            }
        }
        // Original rows whose position no longer appears are dropped after the definitions, by
        // their index in the original rows.
        for (int i = 0; i < origArgs.size(); i++) {
            if (isArgumentDropped(program, i)) {
                sql = getDropArgumentSQL(program, i);
                v.add(sql);
            }
        }
        // Same enable and disable wrapping as in the PLSQL_BLOCK branch above.
        int s = v.size();


        if (s > 0) {
            program.getEnabled();


            if ("TRUE".equals(program.getOriginalEnabled()))
                v.add(0, getEditEnabledSQL(program, "FALSE"));
            if ("TRUE".equals(program.getEnabled()))
                v.add(getEditEnabledSQL(program, "TRUE"));
        } else {
            sql = getEditEnabledSQL(program);


            if (sql != null && !sql.equals(""))
                v.add(sql);
        }
        processSQL(v);
        return v;
    }

    /**
     * Finds the original row at the same normalised position as current row counter; if there is
     * none, the argument is new and counts as altered. Name is compared exactly, type only when
     * the current type is non-null, and default only when the current default is non-null, reading
     * an original null as empty. The IN/OUT column is not compared. Example: ("X", "1",
     * "VARCHAR2", "") against {"X", "01", "VARCHAR2", null} is not altered.
     */
    private boolean isArgumentAltered(Program program, int counter) {
        ProgramArguments args = program.getArguments();
        String position = (String) args.getDataAt(counter, 1);
        Vector origArgs = program.getOriginalArgumentRows();


        for (int i = 0; i < origArgs.size(); i++) {
            // Original rows are String arrays in the same column order as the argument table.
            String[] origArg = (String[]) origArgs.get(i);
            if (!normalisePosition(position).equals(normalisePosition(origArg[1])))
                continue;
            String name = (String) args.getDataAt(counter, 0);
            String origName = origArg[0];


            if (!name.equals(origName))
                return true;

            Object origTemp = args.getDataAt(counter, 2);

            if (origTemp != null) {
                String type = (String) origTemp;
                String origType = origArg[2];


                if (!type.equals(origType))
                    return true;
            }

            Object temp = args.getDataAt(counter, 3);

            if (temp != null) {
                String defaultVal = (String) temp;
                String origDefaultVal = origArg[3];


                if (origDefaultVal == null)
                    origDefaultVal = "";
                if (defaultVal != null &&
                    !defaultVal.equals(origDefaultVal))
                    return true;
            }
            // The first original row at a matching position decides; later rows with the same
            // position are not looked at.
            return false;
        }
        return true;
    }

    /**
     * An original argument counts as dropped when no current row has the same numeric position.
     */
    private boolean isArgumentDropped(Program program, int counter) {
        ProgramArguments args = program.getArguments();
        Vector origArgs = program.getOriginalArgumentRows();
        String[] origArg = (String[]) origArgs.get(counter);
        // Both sides are normalised, so an original "05" matches a current " 5".
        String origPosition = normalisePosition(origArg[1]);


        for (int i = 0; i < args.getRowCount(); i++) {
            String position = (String) args.getDataAt(i, 1);
            if (origPosition.equals(normalisePosition(position)))
                return false;
        }

        return true;
    }

    /**
     * Trims and reprints a numeric position, so "03", " 3" and "3" compare equal. Text that is not
     * an integer comes back unchanged and untrimmed, and null stays null.
     */
    private String normalisePosition(String position) {
        if (position == null)
            return null;
        try {
            return String.valueOf(Integer.parseInt(position.trim()));
        } catch (NumberFormatException e) {
            return position;
        }
    }

    /**
     * counter indexes the original argument rows, not the current ones. The position is taken from
     * the original row as stored, without normalising.
     */
    private String getDropArgumentSQL(Program program, int counter) {
        String DDL = ProgramSQLList.DropProgramArgument;
        ProgramArguments args = program.getArguments();
        Vector origArgs = program.getOriginalArgumentRows();
        String[] origArg = (String[]) origArgs.get(counter);
        String[] arguments = new String[2];

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        arguments[1] = origArg[1];

        return doSubs(DDL, arguments);
    }

    /**
     * AlterProgram leaves value=>%s unquoted, so string attributes add their own single quotes
     * here, with inner quotes doubled by addQuote. Returns "" when the type is unchanged. The
     * original type must not be null.
     */
    private String getEditTypeSQL(Program program) {
        if (!program.getOriginalType().equals(program.getProgramType())) {
            String DDL = ProgramSQLList.AlterProgram;
            String[] arguments = new String[3];

            arguments[0] =
                    BeanUtils.addQuotes(program.getSchemaName()) + "." +
                    BeanUtils.addQuotes(program.getName());
            arguments[1] = "PROGRAM_TYPE";
            arguments[2] = ("\'" + addQuote(program.getProgramType()) + "'");


            return doSubs(DDL, arguments);
        } else
            return "";
    }

    /**
     * Enables only for exactly "TRUE". Any other value, null included, picks DisableProgram, whose
     * template passes force=>TRUE.
     */
    private String getEditEnabledSQL(Program program, String enabled) {
        String DDL;
        if ("TRUE".equals(enabled))
            DDL = ProgramSQLList.EnableProgram;
        else
            DDL = ProgramSQLList.DisableProgram;
        String[] arguments = new String[1];

        arguments[0] =
                BeanUtils.addQuotes(program.getSchemaName()) + "." +
                BeanUtils.addQuotes(program.getName());
        return doSubs(DDL, arguments);
    }

    /**
     * Emits a toggle only when the enabled flag differs from its original value, and both must be
     * non-null. getEditSQLs calls it only when it has no other statement.
     */
    private String getEditEnabledSQL(Program program) {
        String DDL;

        if (!program.getOriginalEnabled().equals(program.getEnabled())) {
            if (program.getEnabled().equals("TRUE"))
                DDL = ProgramSQLList.EnableProgram;
            else
                DDL = ProgramSQLList.DisableProgram;
            String[] arguments = new String[1];

            arguments[0] =
                    BeanUtils.addQuotes(program.getSchemaName()) + "." +
                    BeanUtils.addQuotes(program.getName());
            return doSubs(DDL, arguments);
        }


        else
            return "";
    }

    /**
     * Same quoting as the type edit: single quotes inside the action are doubled and the whole
     * value is wrapped in quotes.
     */
    private String getEditActionSQL(Program program) {
        if (!program.getOriginalAction().equals(program.getAction())) {
            String DDL = ProgramSQLList.AlterProgram;
            String[] arguments = new String[3];

            arguments[0] =
                    BeanUtils.addQuotes(program.getSchemaName()) + "." +
                    BeanUtils.addQuotes(program.getName());
            arguments[1] = "PROGRAM_ACTION";
            arguments[2] =
                    ("\'" + addQuote(program.getAction()) +
                     "\'");

            return doSubs(DDL, arguments);
        }


        else
            return "";
    }

    /**
     * The comment is escaped with BeanUtils.escapeQuote, not addQuote, and then wrapped in quotes.
     * The original comment must not be null.
     */
    private String getEditCommentSQL(Program program) {
        if (!program.getOriginalComment().equals(program.getComment())) {
            String DDL = ProgramSQLList.AlterProgram;
            String[] arguments = new String[3];

            arguments[0] =
                    BeanUtils.addQuotes(program.getSchemaName()) + "." +
                    BeanUtils.addQuotes(program.getName());
            arguments[1] = "COMMENTS";
            arguments[2] =
                    ("\'" + BeanUtils.escapeQuote(program.getComment()) +
                     "\'");

            return doSubs(DDL, arguments);
        }


        else
            return "";
    }


    /**
     * Doubles every single quote so the text can sit inside a SQL string literal, for example it's
     * becomes it''s. Null is returned as null.
     */
    protected String addQuote(String ddl) {
        if (ddl == null)
            return ddl;
        StringBuffer newddl = new StringBuffer();
        char[] chars = ddl.toCharArray();


        for (int i = 0, len = chars.length; i < len; i++) {
            newddl.append(chars[i]);


            if (chars[i] == '\'')


                newddl.append('\'');
        }


        return newddl.toString();
    }

    /**
     * Replaces the Vector's contents with one anonymous block, one statement per line: ["A;",
     * "B;"] becomes ["BEGIN\nA;\nB;\nEND;"]. An empty Vector is left empty, so no empty BEGIN END;
     * block is produced.
     */
    public void processSQL(Vector v) {
        if (v.size() > 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("BEGIN\n");
            for (int i = 0; i < v.size(); i++) {
                sb.append(v.elementAt(i));
                sb.append("\n");
            }
            sb.append("END;");
            v.removeAllElements();
            v.add(sb.toString());
        }
    }
}
