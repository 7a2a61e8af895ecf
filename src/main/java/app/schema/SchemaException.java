/*
 * Shared unchecked superclass for schema errors, with or without a wrapped cause.
 */
package app.schema;

/**
 * The base of the schema exceptions.
 */
public class SchemaException extends IllegalArgumentException {

    public SchemaException(String message) {
        super(message);
    }

    public SchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}
