/*
 * Builds the PL/SQL text that creates or alters a scheduler chain through sys.dbms_scheduler
 * calls. The Chain object supplies the name, schema, comments, evaluation interval and enabled
 * flag. The chain's step and rule collections supply their own SQL, which is spliced into the same
 * block. Edits compare the current attributes with the original ones and emit only the changed
 * settings. The SQL is built from the ChainSQLList templates.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.math.BigDecimal;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

import org.apache.log4j.Category;

public class ChainSQLGenerator extends DBObjectSQLGenerator
{
    private static Category logger =
       Category.getInstance("oracle.sysman.emo.adm.instance.scheduler");


   public Vector getDropSQLs(DBObject obj)
   {
      return null;
   }

   /**
    * Returns one BEGIN/END block: create_chain first, then the step and rule statements, then an
    * optional enable call, so that steps and rules are added to a chain that already exists.
    */
   public String getCreateSQL(BaseAdminObject object)
   {
        StringBuffer strbuf = new StringBuffer();
        Chain chain = (Chain)object;
        ChainAttributes current = (ChainAttributes)chain.getCurrentAttributes();

        String name = chain.getName();
        // Both the chain name and the schema name are checked before any SQL text is built.
        validateSimpleSQLName(name);

        validateSimpleSQLName(chain.getSchemaName());

        strbuf.append("BEGIN\n");

        strbuf.append("  sys.dbms_scheduler.create_chain( \n");
        String comment = chain.getComments();
        // Comments are optional; a null or empty value leaves the parameter out rather than
        // passing an empty string.
        if (comment != null && !comment.equals("")) {
            strbuf.append("     comments => \'" + BeanUtils.escapeQuote(comment) + "\',\n");
        }
        String option = chain.getEvalIntervalRadio();
        String interval = chain.getEvalInterval();
        // The interval is emitted only when the radio choice is something other than
        // "defaultOption" and a value was typed; for example "90" becomes numtodsinterval(90,
        // 'minute').
        if ((option != null && !option.equals("defaultOption")) && (interval != null && !interval.equals(""))) {
            String newval = "numtodsinterval("+toNumberLiteral(interval)+", \'minute\')";
            strbuf.append("     evaluation_interval => " + newval + ",\n");
        }
        //add quotes to chain name
        String fullNameWithQuotes=BeanUtils.addQuotes(chain.getSchemaName())+"."+BeanUtils.addQuotes(chain.getName());
            // chain_name is always written last and closes the call, so the optional lines above
            // can each end with a comma.
            strbuf.append("     chain_name => \'" + fullNameWithQuotes + "\');\n");

        // Chain Steps
        strbuf.append(chain.getChainSteps().getCreateSQL());

        // Chain Rules
        strbuf.append(chain.getChainRules().getCreateSQL());

        // enable the chain if requested
        String enabled = chain.getEnabled();
        // Only the exact string "TRUE" enables the chain; any other value leaves it disabled after
        // creation.
        if (enabled != null && enabled.equals("TRUE")) {
            strbuf.append("  sys.dbms_scheduler.enable('" + fullNameWithQuotes + "'); \n");
        }

        strbuf.append("END;\n");

        return strbuf.toString();
    }

    /**
     * Returns null when nothing changed; otherwise it returns a Vector holding a single BEGIN/END
     * block with only the changed attributes, the step and rule edits, and any enable or disable
     * calls.
     */
    public Vector getEditSQLs(BaseAdminObject object)
    {
        Vector stmts = new Vector();
        StringBuffer strbuf = new StringBuffer();
        Chain obj = (Chain)object;
        ChainAttributes current = (ChainAttributes)obj.getCurrentAttributes();
        ChainAttributes original = (ChainAttributes)obj.getOriginalAttributes();

        // comments
        if (current.getComments() != null && !current.getComments().equals("")) {
            // A non-empty comment is set only if it differs from the original; clearing a
            // previously non-empty comment sets it to null instead.
            if (!current.getComments().equals(original.getComments())) {
                strbuf.append(getAttrSQL((BaseAdminObject) obj,"comments","\'"+BeanUtils.escapeQuote(current.getComments())+"\'"));
            }
        }
        else if (original.getComments() != null && !original.getComments().equals(""))
            strbuf.append(getAttrNullSQL((BaseAdminObject)obj,"comments"));

        // evaluation_interval
        if (current.getEvalIntervalRadio().equals("defaultOption")) {
            // Switching back to the default option nulls the interval; if the radio was already
            // the default, nothing is emitted.
            if (!current.getEvalIntervalRadio().equals(original.getEvalIntervalRadio())) {
                strbuf.append(getAttrNullSQL((BaseAdminObject)obj,"evaluation_interval"));
            }
        }
        else {
            // When the radio switches to a custom value, an empty interval emits nothing. When the
            // radio is unchanged, an edited interval that is now empty is nulled rather than set.
            if (!current.getEvalIntervalRadio().equals(original.getEvalIntervalRadio())) {
                if (current.getEvalInterval() != null && !current.getEvalInterval().equals("")) {
                    String newval = "numtodsinterval("+toNumberLiteral(current.getEvalInterval())+", \'minute\')";
                    strbuf.append(getAttrSQL((BaseAdminObject)obj,"evaluation_interval",newval));
                }
            }
            else {
                if (current.getEvalInterval() != null && !current.getEvalInterval().equals(original.getEvalInterval())) {
                    if (current.getEvalInterval().equals("")) {
                        strbuf.append(getAttrNullSQL((BaseAdminObject)obj,"evaluation_interval"));
                    }
                    else {
                        String newval = "numtodsinterval("+toNumberLiteral(current.getEvalInterval())+", \'minute\')";
                        strbuf.append(getAttrSQL((BaseAdminObject)obj,"evaluation_interval",newval));
                    }
                }
            }
        }

        // Chain steps
        strbuf.append(obj.getChainSteps().getEditSQL());

        // Chain rules
        strbuf.append(obj.getChainRules().getEditSQL());

        // enable/disable
        String fullNameWithQuotes=BeanUtils.addQuotes(obj.getSchemaName())+"."+BeanUtils.addQuotes(obj.getName());
        // When any change was produced, an originally enabled chain is disabled first, and it is
        // re-enabled at the end if the current state is enabled. The disable call is inserted at
        // index 0 before BEGIN is prepended, so it lands just after BEGIN.
        if (strbuf.length() > 0) {
            if ("TRUE".equals(original.getEnabled())) {
                // disable if originally enabled
                strbuf.insert(0,"  sys.dbms_scheduler.disable('"+fullNameWithQuotes+"'); \n");
            }

            if ("TRUE".equals(current.getEnabled())) {
                // enable if currently enabled
                strbuf.append("  sys.dbms_scheduler.enable('"+fullNameWithQuotes+"'); \n");
            }
        }
        else {
            // With no other changes, only a change in the enabled flag produces SQL, and that SQL
            // is a single enable or disable call.
            if (current.getEnabled() != null && !current.getEnabled().equals(original.getEnabled())) {
                if ("TRUE".equals(current.getEnabled())) {
                    strbuf.append("  sys.dbms_scheduler.enable('"+fullNameWithQuotes+"'); \n");
                }
                else {
                    strbuf.append("  sys.dbms_scheduler.disable('"+fullNameWithQuotes+"'); \n");
                }
            }
        }

        if (strbuf.length() > 0) {
            strbuf.insert(0,"BEGIN\n");
            strbuf.append("END;\n");
            stmts.addElement(strbuf.toString());
        }
        else
            return null;

        return stmts;
    }

    /**
     * The three bindings line up with the three %s slots of ChainSQLList.setAttr: the quoted
     * schema.name, the attribute and the value. attrVal is passed unquoted, so callers supply
     * quotes or an expression themselves.
     */
    public String getAttrSQL(BaseAdminObject obj, String attrName, String attrVal)
    {
        String[] bindings = new String[3];
        Chain object = (Chain)obj;
        bindings[0]=BeanUtils.addQuotes(object.getSchemaName())+"."+BeanUtils.addQuotes(object.getName());
        bindings[1] = attrName;
        bindings[2] = attrVal;
        return doSubs(ChainSQLList.setAttr, bindings);
    }

    public String getAttrNullSQL(BaseAdminObject obj, String attrName)
    {
        String[] bindings = new String[2];
        Chain object = (Chain)obj;
        bindings[0]=BeanUtils.addQuotes(object.getSchemaName())+"."+BeanUtils.addQuotes(object.getName());
        bindings[1] = attrName;
        return doSubs(ChainSQLList.setAttrNull, bindings);
    }

    /**
     * Trims the input and renders it as a plain decimal, for example " 1.5E1 " becomes "15". Text
     * that is not numeric makes BigDecimal throw NumberFormatException.
     */
    private static String toNumberLiteral(String value)
    {
        return new BigDecimal(value.trim()).toPlainString();
    }

}
