"""Route modules of the local server: one per part of the app, each importing server's @route."""
