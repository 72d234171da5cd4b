package oracle.sysman.emo.adm.schema.sequence;

import java.math.BigDecimal;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 *class to generate SQL to create/edit/destroy sequence
 */
public class SequenceSQLGenerator extends DBObjectSQLGenerator
{
    /**
     * Lazily created on the first getInstance call and shared by every later caller.
     */
    private static SequenceSQLGenerator s_instance = null;

    public static SequenceSQLGenerator getInstance()
    {
        if (s_instance == null)
        {
            s_instance = new SequenceSQLGenerator();
        }
        return s_instance;
    }

    private String getDropSQL(BaseAdminObject object)
    {
        // The two placeholders are filled from bindings in order: schema first, then sequence
        // name, each already in double quotes.
        String sql = "DROP SEQUENCE %s.%s";
        Sequence obj = (Sequence)object;
        SequenceAttributes sAttrs = (SequenceAttributes)obj.getCurrentAttributes();
        String[] bindings = new String[2];
        bindings[0] = BeanUtils.addQuotes(sAttrs.getSchemaName());
        bindings[1] = BeanUtils.addQuotes(obj.getName());
        return doSubs(sql, bindings);
    }

    public Vector getDropSQLs(DBObject object)
    {
        // A drop is always exactly one statement.
        Vector v = new Vector(1);
        v.addElement( getDropSQL(object));
        return v;
    }

    public String getCreateSQL(BaseAdminObject object) 
    {
        Sequence seq = (Sequence)object;
        SequenceAttributes sAttrs = (SequenceAttributes)seq.getCurrentAttributes();

        // The header and every clause helper end with a space, so the parts are joined with no
        // separators and the result ends with a space.
        String header = "CREATE SEQUENCE " + BeanUtils.addQuotes(sAttrs.getSchemaName()) + "." + BeanUtils.addQuotes(seq.getName()) + " ";
        String cycleSQL = getCycleSQL(seq);
        String orderSQL = getOrderSQL(seq);
        String cacheSQL = getCacheSQL(seq);
        // A create always spells out every option, either as a value or as its NO form; only START
        // WITH can be left out.
        String maxvalSQL = getMaxValSQL(seq, true);
        String minvalSQL = getMinValSQL(seq, true);
        String intervalSQL = getIntervalSQL(seq);
        String initialSQL = getInitialSQL(seq);

        return(header + cycleSQL + orderSQL + cacheSQL + maxvalSQL + minvalSQL +
                                     intervalSQL + initialSQL);
    }
 

    /**
      *Private method to return sql for "START WITH" clause
      */
    private String getInitialSQL(Sequence s)
    {
        String clause = "";
        // A null or empty initial value leaves out START WITH, so the database chooses the start
        // value.
        if (s.getInitial() != null && !s.getInitial().equals(""))
            clause = "START WITH " + numericLiteral(s.getInitial()) + " ";
        return clause;
    }

    /**
      *Private method to render a numeric sequence attribute as a SQL literal
      */
    private static String numericLiteral(Object value)
    {
        // Going through BigDecimal means only numeric text reaches the SQL, written without an
        // exponent: " 1E+3 " becomes "1000". Text that is not a number, including null (which
        // becomes "null"), throws NumberFormatException.
        return new BigDecimal(String.valueOf(value).trim()).toPlainString();
    }

    /**
      *Private method to return sql for "INCREMENT BY" clause
      */
    private String getIntervalSQL(Sequence s)
    {
        String clause = "";
        if (s.getInterval() != null && !s.getInterval().equals(""))
          clause = "INCREMENT BY " + numericLiteral(s.getInterval()) + " ";
        else
        //incase null - default to 1
          clause = "INCREMENT BY 1 ";
        return clause;
    }

    /**
      *Private method to return sql for "MINVALUE" or "NOMINVALUE" clause
      */
    private String getMinValSQL(Sequence s, boolean isCreating)
    {
        String clause = "";
        // When unlimited is set, the stored min value is ignored.
        if (s.getUseUnlimitedMinVal())
        {
            clause = "NOMINVALUE ";
        }
        else
        {
            clause = "MINVALUE " + numericLiteral(s.getMinVal()) + " ";
        }
        return clause;
    }

    /**
      *Private method to return sql for "MAXVALUE" or "NOMAXVALUE" clause
      */
    private String getMaxValSQL(Sequence s, boolean isCreating)
    {
        String clause = "";
        if (s.getUseUnlimitedMaxVal())
        {
            clause = "NOMAXVALUE ";
        }
        else
        {
            clause = "MAXVALUE " + numericLiteral(s.getMaxVal()) + " ";
        }
        return clause;
    }

    /**
      *Private method to return sql for "CACHE" or "NOCACHE" clause
      */
    private String getCacheSQL(Sequence s)
    {
        String clause = "";
        // The cache size is read only when caching is on.
        if (!s.getUseCache())
            clause = "NOCACHE ";
        else
            clause = "CACHE " + numericLiteral(s.getCache()) + " ";
        return clause;
    }

    /**
      *Private method to return sql for "ORDER" or "NOORDER" clause
      */
    private String getOrderSQL(Sequence s)
    {
        String clause = "";
        if (s.getOrder())
            clause = "ORDER ";
        else
            clause = "NOORDER ";
        return clause;
    }

    /**
      *Private method to return sql for "CYCLE" or "NOCYCLE" clause
      */

    private String getCycleSQL(Sequence s)
    {
        String clause = "";
        if (s.getCycle())
            clause = "CYCLE ";
        else
            clause = "NOCYCLE ";
        return clause;
    }


    public String getEditSQL(BaseAdminObject object)
    {

        Sequence seq = (Sequence)object;
        SequenceAttributes sAttrs = (SequenceAttributes)seq.getCurrentAttributes();

        String header = "";
        String cycleSQL = "";
        String orderSQL = "";
        String cacheSQL = "";
        String maxvalSQL = "";
        String minvalSQL = "";
        String  intervalSQL = "";

        // Each of these equals calls is made on the original value, so the original interval, max
        // value and min value must not be null.
        boolean bType = !seq.getOriginalInterval().equals(seq.getInterval());
        boolean bMaxVal  = !seq.getOriginalMaxVal().equals(seq.getMaxVal());
        boolean bUseMax = seq.getOriginalUseUnlimitedMaxVal() != seq.getUseUnlimitedMaxVal();
        // This reduces to bMaxVal || bUseMax. Switching to NOMAXVALUE alone is enough to emit the
        // max clause.
        boolean bMax = (bMaxVal && !bUseMax) || (bUseMax);
        boolean bMinValDifferent = !seq.getOriginalMinVal().equals(seq.getMinVal());
        boolean bOrigUseUnlimit = seq.getOriginalUseUnlimitedMinVal();
        boolean bCurrUseUnlimit = seq.getUseUnlimitedMinVal();
        boolean bUseUnlimitedMin = bOrigUseUnlimit != bCurrUseUnlimit;
        boolean bMin = false;
        // A changed min value counts only when neither the old nor the new setting is unlimited.
        // Switching unlimited on or off always counts.
        if (((!bOrigUseUnlimit && !bCurrUseUnlimit) && bMinValDifferent) || bUseUnlimitedMin)
        {
            bMin = true;
        }
        boolean bCycle = (seq.getCycle() != seq.getOriginalCycle());
        boolean bOrder = (seq.getOrder() != seq.getOriginalOrder());
        boolean bUseCache = (seq.getOriginalUseCache() != seq.getUseCache());
        boolean bCacheSize = (seq.getOriginalCache() != seq.getCache());
        // A change in cache size counts only while caching stays on. Changing the size under
        // NOCACHE emits nothing.
        boolean bCache = bUseCache || (!bUseCache && seq.getOriginalUseCache() && bCacheSize);

        //only emit an ALTER header when at least one attribute changed
        if ((bType || bMaxVal  || bUseMax  || bMin || bMin  || bCycle || bOrder || bCache))
        {
            header = "ALTER SEQUENCE " + BeanUtils.addQuotes(sAttrs.getSchemaName()) + "." + BeanUtils.addQuotes(seq.getName()) + " ";
        }
        //each flag is only true if the value changed, so no further check against the original is needed
        if (bCycle)
        {
            cycleSQL = getCycleSQL(seq);
        }
        if (bOrder)
        {
            orderSQL = getOrderSQL(seq);
        }
        if (bCache)
        {
            cacheSQL = getCacheSQL(seq);
        }
        if (bMax)
        {
            maxvalSQL = getMaxValSQL(seq, false);
        }
        if(bMin)
        {
            minvalSQL = getMinValSQL(seq, false);
        }
        if (bType)
        {
            intervalSQL = getIntervalSQL(seq);
        }

        // When nothing changed, every part is empty and an empty string is returned. START WITH is
        // never part of an ALTER.
        return(header + cycleSQL + orderSQL + cacheSQL + maxvalSQL + minvalSQL + intervalSQL);
    }

}
