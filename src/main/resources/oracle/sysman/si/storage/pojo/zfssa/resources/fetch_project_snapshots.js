// The snapshots of the projects of the pool args.pool.
printRecords(records('shares snapshots show pool=' + args.pool));
