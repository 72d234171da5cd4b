// The projects of the pool args.pool with their space.
printRecords(records('shares show pool=' + args.pool));
