-- perf: the address of the database sales (with example/perf-rest.sql), through which the TDE operations of the REST API
-- connect to it.
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'MachineName', 'dbhost1.example.com'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'Port', '1521'),
  (HEXTORAW('5A1E5DB0000000000000000000000001'), 'ServiceName', 'sales.example.com');
