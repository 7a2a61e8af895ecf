// Stand-in for the event transport library's runtime; its uploader stands in for the backend and keeps
// what it was asked to upload.
package delivery;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeliveryRuntime {
    private static final DeliveryRuntime instance = new DeliveryRuntime();
    public final Uploader uploader = new Uploader();

    public static DeliveryRuntime getInstance() {
        return instance;
    }

    public static final class Uploader {
        public final List<Map.Entry<DeliveryContext, Integer>> uploads = new CopyOnWriteArrayList<>();

        public void upload(DeliveryContext context, int attempt) {
            uploads.add(Map.entry(context, attempt));
        }
    }
}
