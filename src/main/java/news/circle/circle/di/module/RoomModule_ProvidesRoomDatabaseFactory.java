/*
 * Supplies the CircleDatabase by passing the context from contextProvider to
 * RoomModule.provideCircleDatabase on each get(). A null result throws a NullPointerException
 * instead of being returned.
 */
package news.circle.circle.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.db.CircleDatabase;

public final class RoomModule_ProvidesRoomDatabaseFactory implements Provider {
  public Provider<Context> contextProvider;

  @Override
  public CircleDatabase get() {
    return proxyProvideCircleDatabase(contextProvider.get());
  }

  public static CircleDatabase proxyProvideCircleDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideCircleDatabase(context));
  }
}
