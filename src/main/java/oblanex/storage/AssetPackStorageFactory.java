/*
 * Builds an i_2 storage object from seven injected providers. get pulls each dependency and wraps
 * the executor provider with LazyValues.of instead of calling get on it. It then picks the root
 * directory under the app's external files dir and passes everything to the i_2 constructor. Each
 * call to get builds a new i_2.
 */
package oblanex.storage;

import android.content.Context;

import com.google.android.play.core.assetpacks.i_2;
import com.google.android.play.core.assetpacks.l_2;

import inject.LazyValue;
import inject.LazyValues;
import inject.ValueProvider;

import java.io.File;
import java.util.concurrent.Executor;

public final class AssetPackStorageFactory implements ValueProvider {
    public final ValueProvider<String> fileName;

    public final ValueProvider<PackConfig> config;

    public final ValueProvider<ExtractionTracker> tracker;

    public final ValueProvider<Context> contextProvider;

    public final ValueProvider<PackLocationResolver> locator;

    public final ValueProvider<Executor> executor;

    public final ValueProvider<l_2> extractor;

    @Override
    public final Object get() {
        String s = fileName.get();
        PackConfig packConfig = config.get();
        ExtractionTracker extractionTracker = tracker.get();
        // contextProvider is cast to AppContextProvider, so any other ValueProvider<Context> fails
        // here with a ClassCastException.
        Context context = ((AppContextProvider) contextProvider).getContext();
        PackLocationResolver packLocationResolver = locator.get();
        LazyValue blockingExecutor = LazyValues.of(executor);
        l_2 packExtractor = extractor.get();
        // Reading the static field forces initialization of the storage class.
        Object __ = i_2.g;
        // With a file name, the root is that child of the external files dir; with null, it is the
        // external files dir itself. getExternalFilesDir may return null when shared storage is
        // unavailable. new File(null, s) then treats s as a plain relative path.
        File rootDir;
        if (s != null) {
            rootDir = new File(context.getExternalFilesDir(null), s);
        } else {
            rootDir = context.getExternalFilesDir(null);
        }
        return new i_2(rootDir, packConfig, extractionTracker, context, packLocationResolver, blockingExecutor, packExtractor);
    }

    public AssetPackStorageFactory(ValueProvider<String> fileName, ValueProvider<PackConfig> config,
            ValueProvider<ExtractionTracker> tracker, ValueProvider<Context> contextProvider,
            ValueProvider<PackLocationResolver> locator, ValueProvider<Executor> executor,
            ValueProvider<l_2> extractor) {
        this.fileName = fileName;
        this.config = config;
        this.tracker = tracker;
        this.contextProvider = contextProvider;
        this.locator = locator;
        this.executor = executor;
        this.extractor = extractor;
    }
}
