// Stand-in for Play Core's application-context provider (asset-pack internals in oblanex/).
package oblanex.storage;

import android.content.Context;

import inject.ValueProvider;

public final class AppContextProvider implements ValueProvider<Context> {
    private final Context context;

    public AppContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Context get() {
        return context;
    }
}
