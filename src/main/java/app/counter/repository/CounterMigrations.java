/*
 * Holds one shared Room migration that moves the database from schema 1 to 2 by adding three
 * integer columns to the counters table. getMigration returns it.
 */
package app.counter.repository;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CounterMigrations {

  public static final CounterMigrations INSTANCE = new CounterMigrations();

  private static final Migration MIGRATION_1_2;

  public final Migration getMigration() {
    return MIGRATION_1_2;
  }

  private CounterMigrations() {
  }

  static {
    MIGRATION_1_2 = new Migration(1, 2) {
      @Override
      public void migrate(SupportSQLiteDatabase database) {
        // SQLite needs a non-null default before it can add a NOT NULL column, so existing rows
        // get 0 in each new column.
        database.execSQL("ALTER TABLE counters ADD COLUMN `timer` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE counters ADD COLUMN `createdAt` INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE counters ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0");
      }
    };
  }
}
