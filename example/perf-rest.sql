-- Targets of the repository that the database REST API reads: three databases, a pluggable database and a host.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES
  ('5A1E5DB0000000000000000000000001', 'sales', 'oracle_database'),
  ('5A1E5DB0000000000000000000000002', 'hr', 'oracle_database'),
  ('5A1E5DB0000000000000000000000003', 'finance', 'rac_database'),
  ('5A1E5DB0000000000000000000000004', 'sales_pdb1', 'oracle_pdb'),
  ('5A1E5DB0000000000000000000000005', 'dbhost1.example.com', 'host');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES
  ('5A1E5DB0000000000000000000000001', 'DBVersion', '19.0.0.0.0'),
  ('5A1E5DB0000000000000000000000002', 'DBVersion', '12.2.0.1.0'),
  ('5A1E5DB0000000000000000000000003', 'DBVersion', '19.0.0.0.0');
-- SQL tuning sets of the target database (the repository doubles as the target); the automatic one of SYS is internal.
INSERT INTO ALL_SQLSET (ID, NAME, OWNER, DESCRIPTION, CREATED, LAST_MODIFIED, STATEMENT_COUNT) VALUES
  (1, 'PEAK_LOAD', 'SALES_APP', 'Statements of the month-end peak', TIMESTAMP '2024-02-01 08:00:00', TIMESTAMP '2024-03-01 10:00:00', 120),
  (2, 'NIGHTLY_BATCH', 'SALES_APP', 'Batch jobs of the night', TIMESTAMP '2024-02-02 08:00:00', TIMESTAMP '2024-03-02 10:00:00', 45),
  (3, 'SYS_AUTO_STS', 'SYS', 'Automatic SQL tuning set', TIMESTAMP '2024-01-01 00:00:00', TIMESTAMP '2024-03-05 00:00:00', 5000),
  (4, 'UPGRADE_19C', 'DBA1', 'Captured before the upgrade', TIMESTAMP '2024-02-03 08:00:00', TIMESTAMP '2024-02-20 10:00:00', 300),
  (5, 'ADHOC', 'HR', 'Ad hoc reports', TIMESTAMP '2024-02-04 08:00:00', TIMESTAMP '2024-03-02 10:00:00', 7);
