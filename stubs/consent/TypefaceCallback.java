// Stand-in for the font loader's callback, handed in by its caller.
package consent;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceRetrieved(Typeface typeface);
}
