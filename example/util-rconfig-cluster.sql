-- The cluster of the host of database sales (example/sdk-jobs.sql): db01 and db02 of cluster crs1, for a
-- policy-managed conversion to a cluster database on its server pools.
INSERT INTO MGMT$RAC_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE) VALUES ('crs1', 'cluster', 'db01.example.com', 'host');
INSERT INTO MGMT$RAC_MEMBERSHIPS (COMPOSITE_TARGET_NAME, COMPOSITE_TARGET_TYPE, MEMBER_TARGET_NAME, MEMBER_TARGET_TYPE) VALUES ('crs1', 'cluster', 'db02.example.com', 'host');
