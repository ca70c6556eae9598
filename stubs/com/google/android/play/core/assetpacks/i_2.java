// Stand-in for Play Core's asset-pack storage (named as the code names it): the packs' root folder and the parts that fill it.
package com.google.android.play.core.assetpacks;

import android.content.Context;

import inject.LazyValue;

import java.io.File;

import oblanex.storage.ExtractionTracker;
import oblanex.storage.PackConfig;
import oblanex.storage.PackLocationResolver;

public final class i_2 {
    // Name of the folder under the root that holds the packs.
    public static final String g = "assetpacks";

    public final File packsDir;

    public i_2(File rootDir, PackConfig config, ExtractionTracker tracker, Context context,
            PackLocationResolver locator, LazyValue executor, l_2 extractor) {
        packsDir = new File(rootDir, g);
    }
}
