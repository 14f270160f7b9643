/*
 * Returns the device IMEI from AConfig as Base64 of its UTF-8 bytes with no line breaks, or an
 * empty string when it is null or empty.
 */
package device.util;

import android.text.TextUtils;
import android.util.Base64;

import com.g.is.AConfig;

import java.nio.charset.StandardCharsets;

public class ImeiEncoder {
    /**
     * 获取imei，并且转base64
     *
     * @return base64 imei
     */
    public static String getEncodedImei() {
        String imei = AConfig.getIMEI();
        if (TextUtils.isEmpty(imei))
            return "";

        // If encoding throws, the raw IMEI is returned, since imei is only reassigned on success.
        try {
            imei = Base64.encodeToString(imei.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        } catch (Exception e) {
        }
        return imei;
    }
}
