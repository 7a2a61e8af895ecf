// Stand-in for the consent SDK's update success listener.
package callbacks;

public interface Callback {
    void onSuccess();
}
