// Stand-in for the components library's traced component: the factory it traces.
package registry;

public final class TraceSection {
    public final ResultListener factory;

    public TraceSection(ResultListener factory) {
        this.factory = factory;
    }
}
