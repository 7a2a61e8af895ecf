// Stand-in for the ads plugin's banner size event.
package banner;

public record AdSizeEvent(int width, int height) {
}
