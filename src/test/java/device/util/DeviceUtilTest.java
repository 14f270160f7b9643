/*
 * Runs under Robolectric and checks two helpers: that init stores the running Application in the
 * holder the first time and leaves that context in place when called again, and that the IMEI
 * encoder returns an empty string until READ_PHONE_STATE is granted, and again once the IMEI is
 * null even with the permission held.
 */
package device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initKeepsTheFirstApplicationContext() {
        // Clears the static field first, so the test cannot pass merely because another test had
        // already called init.
        AppContextHolder.CONTEXT = null;
        AppContextHolder.init();
        assertSame(app, AppContextHolder.CONTEXT);

        Context first = AppContextHolder.CONTEXT;
        AppContextHolder.init();
        assertSame(first, AppContextHolder.CONTEXT);
    }

    @Test
    public void imeiIsBase64OnOneLineOnlyWhenReadable() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setImei("860000000000001");

        assertEquals("", ImeiEncoder.getEncodedImei());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("ODYwMDAwMDAwMDAwMDAx", ImeiEncoder.getEncodedImei());

        shadowOf(tm).setImei(null);
        assertEquals("", ImeiEncoder.getEncodedImei());
    }
}
