// Stand-in for the crash reporter's flusher.
package reporting;

import services.ServiceLocator;

public final class ReportFlusher {
    public final ServiceLocator serviceLocator;

    public ReportFlusher(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }
}
