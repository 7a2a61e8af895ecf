// Stand-in for the consent SDK's update request parameters.
package requests;

public final class RequestParameters {
}
