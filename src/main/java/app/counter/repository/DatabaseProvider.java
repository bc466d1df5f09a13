package app.counter.repository;

import android.content.Context;

import com.belbera.apps.countereasy.db.AppDatabase;

import o4.a_2;

import p4.n_2;

final class DatabaseProvider extends n_2 implements a_2 {

  DatabaseProvider(final Context context){
    super(0);
    this.context = context;
  }

  @Override
  public final AppDatabase c(){
    return AppDatabase.getInstance(context);
  }

  final Context context;
}
