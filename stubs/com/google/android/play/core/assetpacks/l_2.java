// Stand-in for Play Core's asset-pack extractor (named as the code names it); the storage only carries it.
package com.google.android.play.core.assetpacks;

public final class l_2 {
}
