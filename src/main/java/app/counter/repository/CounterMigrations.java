package app.counter.repository;

import l0.a_2;

import o0.g_2;

public final class CounterMigrations {

  public static final CounterMigrations INSTANCE = new CounterMigrations();

  private static final a_2 MIGRATION_1_2;

  public final a_2 getMigration() {
    return MIGRATION_1_2;
  }

  private CounterMigrations() {
  }

  static {
    MIGRATION_1_2 = new a_2(1, 2) {
      @Override
      public void a(g_2 database) {
        database.r("ALTER TABLE counters ADD COLUMN `timer` INTEGER NOT NULL DEFAULT 0");
        database.r("ALTER TABLE counters ADD COLUMN `createdAt` INTEGER NOT NULL DEFAULT 0");
        database.r("ALTER TABLE counters ADD COLUMN `updatedAt` INTEGER NOT NULL DEFAULT 0");
      }
    };
  }
}
