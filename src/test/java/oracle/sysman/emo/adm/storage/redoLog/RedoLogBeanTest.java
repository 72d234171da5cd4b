/*
 * Checks the redo log group bean: the ADD LOGFILE GROUP statement for a group read from the sample
 * dictionary, the refusal to apply an unchanged group, the member-level edit statements, the drop
 * statement and validation. The bean is keyed by its group number given as the name; edits are
 * measured against the state read by initializeAll.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RedoLogBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    // The property names the sample data and must be set before the host is built.
    System.setProperty("console.repos.data", "example/adm-emo-storage.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheGroupWithItsMembersAndSize() throws Exception
  {
    Object sqls = host.run("bean", RedoLogBean.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "name=1");
    // Both members of group 1 are listed in the group's statement, and the size is given in
    // kilobytes.
    assertEquals(List.of("ALTER DATABASE ADD LOGFILE GROUP 1 ( '/u01/oradata/sales/redo01a.log', '/u02/oradata/sales/redo01b.log') SIZE 51200K"),
                 sqls);
  }

  @Test
  void applyingAnUnchangedGroupSaysSo()
  {
    // commit on a group with no changes throws instead of running an empty statement.
    AdminObjectException e = assertThrows(AdminObjectException.class,
        () -> host.run("bean", RedoLogBean.class.getName(), "commit", "EMConnection=@repos", "name=2"));
    assertEquals("You have not made any changes to the current property sheet", e.getMessage());
  }

  @Test
  void membersAddedAndRemovedBecomeTheirOwnStatements() throws Exception
  {
    RedoLogBean group = existing("2");
    // The file name and its directory are joined to form the member's full path.
    group.addMember("redo02b.log", "/u02/oradata/sales/");
    assertEquals(List.of("ALTER DATABASE ADD LOGFILE MEMBER '/u02/oradata/sales/redo02b.log' TO GROUP 2"), group.getEditSQLs());

    RedoLogBean two = existing("1");
    // Index 1 is the second member: of group 1's two members, redo01b is the one dropped, so
    // indexes start at zero.
    two.removeMember((short) 1);
    assertEquals(List.of("ALTER DATABASE DROP LOGFILE MEMBER '/u02/oradata/sales/redo01b.log'"), two.getEditSQLs());
    // The drop statement comes from the shared generator and names only the group number.
    assertEquals(List.of("ALTER DATABASE DROP LOGFILE GROUP 1"), RedoLogSQLGenerator.getSQLGenerator().getDropSQLs(two));
  }

  @Test
  void aGroupNeedsANumberAndDistinctMembers()
  {
    RedoLogBean group = new RedoLogBean();
    group.setCreating(true);
    Hashtable errors = new Hashtable();
    group.validate(errors);
    // With no group number and no members, each field gets its own message.
    assertEquals("Group # must be specified", errors.get("redoLogName"));
    assertEquals("At least one redo log member must be specified", errors.get("membersTable"));

    group.setRedoLogName("4");
    group.addMember("redo04a.log", "/u01/oradata/sales/");
    group.addMember("redo04a.log", "/u01/oradata/sales/");
    errors.clear();
    group.validate(errors);
    assertEquals("Duplicate members are not allowed", errors.get("membersTable"));
    // The duplicate is the only error left, showing the group number now passes.
    assertEquals(1, errors.size());
  }

  private RedoLogBean existing(String number) throws Exception
  {
    RedoLogBean group = new RedoLogBean();
    group.setEMConnection((EMConnection) host.repository());
    group.setName(number);
    // Unlike the other helpers, this one reads the dictionary straight away, so callers edit an
    // initialized group.
    group.initializeAll();
    return group;
  }
}
