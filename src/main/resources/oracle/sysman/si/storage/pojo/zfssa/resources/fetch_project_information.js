// The projects of the pool args.pool with their space and sharing settings.
printRecords(records('shares show pool=' + args.pool));
