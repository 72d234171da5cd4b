-- An instance of a cluster database (the repository doubles as the target database): instance sales1 of the cluster
-- database sales, whose options (V$OPTION) include Real Application Clusters.
INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, STATUS, STARTUP_TIME, VERSION, HOST_NAME) VALUES (1, 'sales1', 'OPEN', TIMESTAMP '2024-03-01 06:30:00', '19.0.0.0.0', 'db01.example.com');
INSERT INTO V$OPTION (PARAMETER, VALUE) VALUES ('Real Application Clusters', 'TRUE'), ('Java', 'TRUE'), ('Partitioning', 'TRUE');
