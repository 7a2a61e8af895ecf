// Stand-in for the components library's device info entry.
package device;

public record DeviceInfo(String name, String value) {
}
