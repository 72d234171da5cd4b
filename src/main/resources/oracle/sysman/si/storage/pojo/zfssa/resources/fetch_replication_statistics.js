// The replication actions of the pool args.pool and their statistics.
printRecords(records('shares replication actions show pool=' + args.pool));
