-- A group of databases (area db-targets): group sales_dbs holds the database sales and the cluster database hr (and a
-- host, which the server-generated alert validation leaves out).
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('6A0000000000000000000000000000A1'), 'sales_dbs', 'composite'),
  (HEXTORAW('6A0000000000000000000000000000D1'), 'sales.example.com', 'oracle_database'), (HEXTORAW('6A0000000000000000000000000000D2'), 'hr.example.com', 'rac_database'),
  (HEXTORAW('6A0000000000000000000000000000F1'), 'db01.example.com', 'host');
INSERT INTO MGMT$GROUP_FLAT_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, COMPOSITE_TARGET_GUID, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE, MEMBER_TARGET_GUID) VALUES
  ('sales_dbs', 'composite', HEXTORAW('6A0000000000000000000000000000A1'), 'sales.example.com', 'oracle_database', HEXTORAW('6A0000000000000000000000000000D1')),
  ('sales_dbs', 'composite', HEXTORAW('6A0000000000000000000000000000A1'), 'hr.example.com', 'rac_database', HEXTORAW('6A0000000000000000000000000000D2')),
  ('sales_dbs', 'composite', HEXTORAW('6A0000000000000000000000000000A1'), 'db01.example.com', 'host', HEXTORAW('6A0000000000000000000000000000F1'));
