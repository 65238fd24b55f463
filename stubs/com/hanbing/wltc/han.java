// Stand-in for com.hanbing.wltc (outside code of unknown purpose): does nothing.
package com.hanbing.wltc;

import android.app.Activity;

public class han {
    public static void diaoyon(Activity activity) { }
}
