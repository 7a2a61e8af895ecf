// Stand-in for the file plugin library's chunked read: emits each chunk of the file to the collector.
package controller;

import continuations.Continuation;
import files.FileUri;
import files.ReadOptions;
import functions.SuspendFunction2;
import lang.Unit;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class ReadFileUri implements SuspendFunction2 {
    private final FileController controller;
    private final FileUri fileUri;
    private final ReadOptions options;

    public ReadFileUri(FileController controller, FileUri fileUri, ReadOptions options, Continuation continuation) {
        this.controller = controller;
        this.fileUri = fileUri;
        this.options = options;
    }

    @Override
    public Object invoke(Object collector, Object continuation) {
        try {
            controller.read(fileUri, options, chunk -> ((SuspendFunction2) collector).invoke(chunk, continuation));
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
        return Unit.INSTANCE;
    }
}
