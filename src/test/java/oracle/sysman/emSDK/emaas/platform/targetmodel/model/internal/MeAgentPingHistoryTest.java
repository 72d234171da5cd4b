package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.NamedNativeQuery;

import org.junit.jupiter.api.Test;

class MeAgentPingHistoryTest
{
  @Test
  void theRecentHistoryHoldsOnlyTheTenantsRows() throws Exception
  {
    String sql = null;
    for (NamedNativeQuery query : MeAgentPingHistory.class.getAnnotation(javax.persistence.NamedNativeQueries.class).value()) {
      if (query.name().equals("MeAgentPingHistory.findRecentHistoryByMeIdAndNonOlderThan")) {
        sql = query.query();
      }
    }
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:agentPingHist;MODE=Oracle");
         Statement st = conn.createStatement()) {
      st.execute("create table ems_me_agent_pings_hist (tenant_id number, me_id varchar2(32), collection_time_utc timestamp,"
          + " row_updated_utc timestamp, status number, message varchar2(256))");
      st.execute("insert into ems_me_agent_pings_hist values (1, 'AGENT1', timestamp '2024-01-02 10:00:00',"
          + " timestamp '2024-01-02 10:00:00', 1, 'tenant one')");
      st.execute("insert into ems_me_agent_pings_hist values (2, 'AGENT1', timestamp '2024-01-02 11:00:00',"
          + " timestamp '2024-01-02 11:00:00', 1, 'tenant two')");
      List<String> messages = new ArrayList<>();
      try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setString(1, "AGENT1");
        ps.setTimestamp(2, Timestamp.valueOf("2024-01-01 00:00:00"));
        ps.setInt(3, 1);
        try (ResultSet rs = ps.executeQuery()) {
          while (rs.next()) {
            messages.add(rs.getString("message"));
          }
        }
      }
      assertEquals(List.of("tenant one"), messages);
    }
  }
}
