// Stand-in for the file plugin library's read settings.
package files;

public final class ReadSettings {
    public final Object value;

    public ReadSettings(Object value) {
        this.value = value;
    }
}
