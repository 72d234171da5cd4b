// The projects of the pool args.pool with their reserved space.
printRecords(records('shares show pool=' + args.pool));
