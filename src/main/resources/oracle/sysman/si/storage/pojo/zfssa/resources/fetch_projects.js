// The projects of the pool args.pool.
printRecords(records('shares show pool=' + args.pool));
