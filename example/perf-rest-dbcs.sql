-- perf: the user's cloud database service mydbcs (with example/perf-rest.sql): provided by the database system dbsys1,
-- whose key component is the database sales, at dbhost1.example.com:1521 (its monitoring credential: example/sdk-credentials.sql).
INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES
  ('44424353000000000000000000000001', 'mydbcs', 'oracle_cloud_dbcs', 'mydbcs'),
  ('44425359530000000000000000000001', 'dbsys1', 'oracle_dbsys', 'dbsys1');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES
  ('provided_by', '44424353000000000000000000000001', '44425359530000000000000000000001'),
  ('relies_on_key_component', '44425359530000000000000000000001', '5A1E5DB0000000000000000000000001');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  ('5A1E5DB0000000000000000000000001', 'MachineName', 'dbhost1.example.com'),
  ('5A1E5DB0000000000000000000000001', 'Port', '1521'),
  ('5A1E5DB0000000000000000000000001', 'SID', 'sales');
