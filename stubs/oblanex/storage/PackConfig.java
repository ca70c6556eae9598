// Stand-in for Play Core's the asset-pack settings (asset-pack internals in oblanex/); the storage only carries it.
package oblanex.storage;

public final class PackConfig {
}
