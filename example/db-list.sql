-- The databases the database list page shows: a RAC database (two instances, a PDB and a service) and a single instance, with their availability, properties, incidents and compliance scores.
INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES (HEXTORAW('5231'), 'rac1', 'rac_database', 'Sales RAC'), (HEXTORAW('4931'), 'rac1_1', 'oracle_database', NULL),
  (HEXTORAW('4932'), 'rac1_2', 'oracle_database', 'rac1_2'), (HEXTORAW('5031'), 'pdb1', 'oracle_pdb', 'Pdb One'),
  (HEXTORAW('5331'), 'svc1', 'oracle_dbservice', 'svc1'), (HEXTORAW('D1'), 'hr', 'oracle_database', 'HR'), (HEXTORAW('4831'), 'host1', 'host', 'host1');
INSERT INTO MGMT$AVAILABILITY_CURRENT VALUES ('R1', 1), ('I1', 1), ('I2', 0), (HEXTORAW('D1'), 3);
INSERT INTO MGMT$TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('5231'), 'orcl_gtp_target_version', '19.3.0.0'), (HEXTORAW('D1'), 'orcl_gtp_target_version', 'null'),
  (HEXTORAW('D1'), 'orcl_gtp_location', 'Berlin'), (HEXTORAW('5231'), 'orcl_gtp_location', 'Paris');
INSERT INTO MGMT$TARGET_MEMBERS (MEMBER_TARGET_GUID, MEMBER_TARGET_TYPE, AGGREGATE_TARGET_GUID, AGGREGATE_TARGET_TYPE) VALUES ('I1', 'oracle_database', 'R1', 'rac_database'), ('I2', 'oracle_database', 'R1', 'rac_database'),
  ('P1', 'oracle_pdb', 'I1', 'oracle_database'), ('P1', 'oracle_pdb', 'R1', 'rac_database'),
  ('S1', 'oracle_dbservice', 'R1', 'rac_database'), ('D1', 'oracle_database', 'I1', 'oracle_database');
INSERT INTO MGMT$INCIDENTS (TARGET_GUID, SEVERITY, OPEN_STATUS) VALUES ('I1', 'Critical', 1), ('I2', 'Critical', 1), ('R1', 'Warning', 1), ('R1', 'Fatal', 0), ('P1', 'Fatal', 1);
INSERT INTO MGMT$CS_EVAL_SUMMARY VALUES ('rac1', 'rac_database', 70), ('rac1', 'rac_database', 81);
