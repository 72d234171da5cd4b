/*
 * Flattens a WHERE clause into a list of conditions, starting from its first child. Operators with
 * code 9 are descended through, while any other relational operator becomes one entry.
 */
package oracle.sysman.emo.perf.comm.sql.parse;

import java.util.Enumeration;
import java.util.LinkedList;

import oracle.qsma.QsmaSqlEntity;
import oracle.qsma.QsmaSqlRelOperator;
import oracle.qsma.QsmaSqlWhere;

public class WhereConditionList extends LinkedList
{
  /**
   * Any exception, such as a clause with no children, is swallowed, leaving the list empty or
   * partial.
   */
  public WhereConditionList(QsmaSqlWhere where)
  {
    try
    {
      processRelOperator((QsmaSqlRelOperator)where.getChildElements().nextElement());
    }
    catch (Exception e)
    {

    }
  }

  private void processRelOperator(QsmaSqlRelOperator relOp)
  {
    if (relOp.getOperator() == 9)
    {
      Enumeration childEnum = relOp.getChildElements();
      while (childEnum.hasMoreElements())
      {
        QsmaSqlEntity ent = (QsmaSqlEntity)childEnum.nextElement();
        // Children that are not relational operators are dropped.
        if (ent instanceof QsmaSqlRelOperator)
        {
          processRelOperator((QsmaSqlRelOperator)ent);
        }
      }
    }
    else
      add(relOp);
  }
}
