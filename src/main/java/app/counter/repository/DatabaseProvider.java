/*
 * A zero-argument Kotlin function that CounterRepository hands to lazy. When first invoked, it
 * asks AppDatabase.getInstance for the database, using the context captured at construction.
 */
package app.counter.repository;

import android.content.Context;

import com.belbera.apps.countereasy.db.AppDatabase;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class DatabaseProvider extends Lambda implements Function0 {

  DatabaseProvider(final Context context){
    // The 0 passed to Lambda is the function's arity, which matches Function0.
    super(0);
    this.context = context;
  }

  @Override
  public final AppDatabase invoke(){
    return AppDatabase.getInstance(context);
  }

  final Context context;
}
