package news.circle.circle.di.module;

import android.content.Context;

import bj.a_2;

import fh.b_2;

import news.circle.circle.repository.db.CircleDatabase;

/**
 * contextProvider must be set before get(). Each call asks RoomModule for the database using that
 * context.
 */
public final class RoomModule_ProvidesRoomDatabaseFactory implements a_2 {
  public a_2<Context> contextProvider;

  @Override
  public CircleDatabase get() {
    return proxyProvideCircleDatabase(contextProvider.get());
  }

  public static CircleDatabase proxyProvideCircleDatabase(Context context) {
    return b_2.d(RoomModule.provideCircleDatabase(context));
  }
}
