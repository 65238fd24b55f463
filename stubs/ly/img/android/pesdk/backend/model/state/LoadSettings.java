// Stand-in for img.ly PESDK/VESDK: source the editor opens.
package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;

public class LoadSettings implements java.io.Serializable {
    private String source; // Uri is not Serializable

    public LoadSettings setSource(Uri uri) { source = uri.toString(); return this; }
    public Uri getSource() { return Uri.parse(source); }
}
