package oracle.sysman.emo.adm.security.ols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The statements an edit of a policy sends for its audit options. */
class PolicySQLGeneratorTest
{
  private static ListUtil applyOptions(int success, int failure)
  {
    AuditOption option = new AuditOption("SCOTT", AuditOption.OP_TYPE_POLICY_APPLIED);
    option.setAuditByOnSuccess(success);
    option.setAuditByOnFailure(failure);
    return new ListUtil(new ArrayList(List.of(option)));
  }

  @Test
  void anOptionCutToSuccessOnlyStopsAuditingFailures()
  {
    Policy policy = new Policy();
    PolicyAttributes orig = (PolicyAttributes) policy.getOriginalAttributes();
    PolicyAttributes curr = (PolicyAttributes) policy.getCurrentAttributes();
    orig.setName("HR_POL");
    curr.setName("HR_POL");
    orig.getAuditOptions().put(0, applyOptions(AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_ACCESS));
    ListUtil edited = applyOptions(AuditOption.AUDIT_BY_ACCESS, AuditOption.AUDIT_BY_NONE);
    edited.getModifiedObjs().addAll(edited.getDisplayedList());
    curr.getAuditOptions().put(0, edited);
    assertEquals(List.of("begin SA_AUDIT_ADMIN.NOAUDIT(policy_name => 'HR_POL', users => 'SCOTT', audit_option => 'APPLY');  end; ",
                         "begin SA_AUDIT_ADMIN.AUDIT(policy_name => 'HR_POL', users => 'SCOTT', audit_option => 'APPLY', "
                         + "audit_type => 'BY ACCESS', success => 'SUCCESSFUL');  end; "),
                 new PolicySQLGenerator().getEditSQLs(policy));
  }
}
