// Stand-in for the Capacitor bridge's download file options: the directory the file goes to.
package com.getcapacitor;

public final class d_2 {
    public final String directory;

    public d_2(String directory) {
        this.directory = directory;
    }
}
