/*
 * Adapts a three-argument suspend block to the two-argument SuspendFunction2 form: the first
 * FileUri is bound at construction, and each invocation passes the second FileUri and the
 * continuation through.
 */
package app.filesystem;

import continuations.Continuation;
import files.FileUri;
import functions.SuspendFunction2;
import functions.SuspendFunction3;

/**
 * Given the second resolved FileUri, this runs block with the first one fixed at construction.
 */
public final class PermissionBlock implements SuspendFunction2 {

    public final SuspendFunction3 block;
    public final FileUri first;

    public PermissionBlock(SuspendFunction3 block, FileUri first, Continuation continuation) {
        this.block = block;
        this.first = first;
    }

    @Override
    public final Object invoke(Object second, Object continuation) {
        return block.invoke(first, (FileUri) second, continuation);
    }
}
