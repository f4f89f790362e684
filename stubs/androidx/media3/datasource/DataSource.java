// Stand-in for media3 (not on Maven Central).
package androidx.media3.datasource;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
