// Stand-in for Play Core's parsed ZIP local header (asset-pack internals in oblanex/).
package oblanex.storage;

public abstract class ZipEntry {
}
