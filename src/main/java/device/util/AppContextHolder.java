/*
 * Lazily fills a shared static application Context from CUtils on the first init() call; later
 * calls keep the stored value.
 */
package device.util;

import android.content.Context;
import android.util.Log;

import com.g.is.CUtils;

public class AppContextHolder {
    public static Context CONTEXT;


    public static void init() {

        if (CONTEXT == null) {
            Log.d("Devis", "SPUtil.context=" + CONTEXT);
            CONTEXT = CUtils.getApplicationContext();
            Log.d("Devis", "SPUtil.context2=" + (CONTEXT != null ? CONTEXT.hashCode() : "null"));
            // Throws so that a normal return from init() always leaves CONTEXT non-null.
            if (CONTEXT == null) {
                throw new RuntimeException("mContext is null，init() method is not execute");
            }
        }
    }

}
