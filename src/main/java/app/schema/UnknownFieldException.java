package app.schema;

import com.google.android.gms.internal.ads.Pu;

public class UnknownFieldException extends SchemaException {
    
    /**
     * Used when a field is known only by its numeric index.
     */
    public UnknownFieldException(int index) {
        super(Pu.g(index, "An unknown field for index "));
    }
    
    public UnknownFieldException(String message) {
        super(message);
    }
}
