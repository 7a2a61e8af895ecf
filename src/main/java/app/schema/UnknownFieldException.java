/*
 * Schema error for an unrecognized field, built either from a field index or from a full message.
 */
package app.schema;

public class UnknownFieldException extends SchemaException {
    
    public UnknownFieldException(int index) {
        super("An unknown field for index " + index);
    }
    
    public UnknownFieldException(String message) {
        super(message);
    }
}
