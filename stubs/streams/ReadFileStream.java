// Stand-in for the coroutines library's flow builder: the stream of a file's chunks.
package streams;

import functions.SuspendFunction2;

public final class ReadFileStream implements SuspendFunction2 {
    private final SuspendFunction2 block;

    public ReadFileStream(SuspendFunction2 block) {
        this.block = block;
    }

    @Override
    public Object invoke(Object collector, Object continuation) {
        return block.invoke(collector, continuation);
    }
}
