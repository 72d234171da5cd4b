-- Hosts the database discovery runs on (area db-targets: discovery of databases and listeners):
-- db01 is a single host; db02 and db03 are the nodes of the cluster crs1.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES (HEXTORAW('4831'), 'db01.example.com', 'host', 'https://db01.example.com:3872/emd/main/');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES (HEXTORAW('4832'), 'db02.example.com', 'host', 'https://db02.example.com:3872/emd/main/');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES (HEXTORAW('4833'), 'db03.example.com', 'host', 'https://db03.example.com:3872/emd/main/');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES (HEXTORAW('C1'), 'crs1', 'cluster', 'https://db02.example.com:3872/emd/main/');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('cluster_contains', HEXTORAW('C1'), HEXTORAW('4832'));
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('cluster_contains', HEXTORAW('C1'), HEXTORAW('4833'));
INSERT INTO MGMT$RAC_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, COMPOSITE_TARGET_GUID, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE, MEMBER_TARGET_GUID) VALUES ('crs1', 'cluster', 'C1', 'db02.example.com', 'host', 'H2');
INSERT INTO MGMT$RAC_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, COMPOSITE_TARGET_GUID, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE, MEMBER_TARGET_GUID) VALUES ('crs1', 'cluster', 'C1', 'db03.example.com', 'host', 'H3');
-- the Autonomous Data Warehouse adw1, already monitored by the agent of db01
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL) VALUES (HEXTORAW('A1'), 'adw1', 'oracle_cloud_adw', 'https://db01.example.com:3872/emd/main/');
