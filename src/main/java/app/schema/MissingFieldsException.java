/*
 * Schema error that carries the list of missing fields along with its message and a chained cause,
 * which must itself be a MissingFieldsException.
 */
package app.schema;

import java.util.ArrayList;

import runtime.Preconditions;

public final class MissingFieldsException extends SchemaException {
    
    public final ArrayList missingFields;

    
    public MissingFieldsException(ArrayList missingFields, String message, MissingFieldsException cause) {
        super(message, cause);
        Preconditions.requireNonNull("missingFields", missingFields);
        this.missingFields = missingFields;
    }   
}
