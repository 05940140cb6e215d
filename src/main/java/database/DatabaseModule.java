package database;

import app.data.DataModule;

/**
 * The application's name for the module that opens the local database.
 */
public final class DatabaseModule extends DataModule {
}
