package oracle.sysman.emo.adm.security.ols.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.adm.security.ols.AuditOption;

import org.junit.jupiter.api.Test;

/** The statements an edit of a policy's authorized user or program unit sends. */
class PolicyAuthObjSQLGeneratorTest
{
  private static PolicyAuthObj user(int origSuccess, int origFailure, int success, int failure)
  {
    PolicyAuthObj obj = new PolicyAuthObj();
    ((PolicyAuthObjAttributes) obj.getOriginalAttributes()).setAuditOptions(options(origSuccess, origFailure));
    ((PolicyAuthObjAttributes) obj.getCurrentAttributes()).setAuditOptions(options(success, failure));
    for (Object attrs : new Object[] { obj.getOriginalAttributes(), obj.getCurrentAttributes() })
    {
      ((PolicyAuthObjAttributes) attrs).setPolicyName("HR_POL");
      ((PolicyAuthObjAttributes) attrs).setName("SCOTT");
    }
    return obj;
  }

  private static ArrayList options(int success, int failure)
  {
    AuditOption apply = new AuditOption(AuditOption.OP_TYPE_POLICY_APPLIED);
    apply.setAuditByOnSuccess(success);
    apply.setAuditByOnFailure(failure);
    return new ArrayList(List.of(apply));
  }

  @Test
  void auditingSetToNoneForBothOutcomesIsTurnedOff()
  {
    PolicyAuthObj obj = user(AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_NONE,
                             AuditOption.AUDIT_BY_NONE);
    assertEquals(List.of("begin SA_AUDIT_ADMIN.NOAUDIT('HR_POL', 'SCOTT', 'APPLY');  end; "),
                 new PolicyAuthObjSQLGenerator().getEditSQLs(obj));
  }

  @Test
  void auditingCutToSuccessOnlyStopsAuditingFailures()
  {
    PolicyAuthObj obj = user(AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_ACCESS,
                             AuditOption.AUDIT_BY_NONE);
    assertEquals(List.of("begin SA_AUDIT_ADMIN.NOAUDIT('HR_POL', 'SCOTT', 'APPLY');  end; ",
                         "begin SA_AUDIT_ADMIN.AUDIT(policy_name => 'HR_POL', users => 'SCOTT', audit_option => 'APPLY', "
                         + "audit_type => 'BY ACCESS', success => 'SUCCESSFUL');  end; "),
                 new PolicyAuthObjSQLGenerator().getEditSQLs(obj));
  }

  @Test
  void clearingAllPrivilegesOfAProgramUnitSetsThemToNone()
  {
    PolicyAuthObj obj = new PolicyAuthObj();
    PolicyAuthObjAttributes orig = (PolicyAuthObjAttributes) obj.getOriginalAttributes();
    PolicyAuthObjAttributes curr = (PolicyAuthObjAttributes) obj.getCurrentAttributes();
    for (PolicyAuthObjAttributes attrs : List.of(orig, curr))
    {
      attrs.setType(PolicyAuthObjAttributes.TYPE_PROG_UNIT);
      attrs.setPolicyName("HR_POL");
      attrs.setProgUnitSchema("HR");
      attrs.setName("PAYROLL_PKG");
    }
    orig.setPrivRead(true);
    assertEquals(List.of("begin LBACSYS.SA_USER_ADMIN.SET_PROG_PRIVS(policy_name => 'HR_POL', schema_name => 'HR', "
                         + "program_unit_name => 'PAYROLL_PKG', privileges => '');  end; "),
                 new PolicyAuthObjSQLGenerator().getEditSQLs(obj));
  }
}
