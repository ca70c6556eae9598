// Stand-in for Play Core's the tracker of asset-pack extraction progress (asset-pack internals in oblanex/); the storage only carries it.
package oblanex.storage;

public final class ExtractionTracker {
}
