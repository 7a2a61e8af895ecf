/*
 * Contract for writing values to a Sink and reading them from a Source under one Schema.
 */
package app.schema;

import descriptor.Schema;
import encoding.Sink;
import encoding.Source;

public interface ResultHandler {
    void deliver(Sink sink, Object value);
    Object convert(Source source);
    Schema getSchema();
}
