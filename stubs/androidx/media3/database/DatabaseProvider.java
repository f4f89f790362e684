// Stand-in for media3 (not on Maven Central).
package androidx.media3.database;

public interface DatabaseProvider {}
