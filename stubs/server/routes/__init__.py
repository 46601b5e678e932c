"""Route modules of the local server: one per area of the app, each importing server's @route."""
