/*
 * Tests check the small utility classes against fixed inputs. They cover HMAC-SHA1 as hex, joining
 * lists and maps, copying streams, device ids derived from ANDROID_ID, and the Logger gated by the
 * shared SdkConfig log level. They also cover BaseModel's date text, equality and toString, plus
 * the collection, string and null checks.
 */
package d.c.b.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.sdk.app.settings.SdkConfig;
import com.sdk.core.LogLevel;
import d.c.b.io.IoUtils;
import d.c.b.model.BaseModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 16: the helpers give their documented results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {

    @Test
    public void hmacSha1MatchesRfc2202() throws Exception {
        // The message comes first and the key second; the result is the 20-byte digest written as
        // 40 lowercase hex characters.
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79",
                HmacUtils.hmacSha1("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void joinsAndCopies() throws Exception {
        assertEquals("a,b", JoinUtils.join(Arrays.asList("a", "b"), ","));
        assertEquals("[a,b]", JoinUtils.join(Arrays.asList("a", "b"), ",", "[", "]"));
        // A null collection is written as the text "null" and does not fail.
        assertEquals("null", JoinUtils.join(null, ","));
        // joinMap puts the separator before every entry, the first one included, and prints a null
        // value as "null".
        assertEquals(" k=null", JoinUtils.joinMap(Collections.singletonMap("k", null), " "));

        byte[] data = new byte[10000];
        Arrays.fill(data, (byte) 7);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy returns the number of bytes it moved, here all 10000.
        assertEquals(10000, IoUtils.copy(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void deviceIdIsStableForTheSameDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // The id follows ANDROID_ID: the same value gives the same id on repeat calls, and
        // changing it to "b2" changes the id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        String id = DeviceIdUtils.getDeviceId(context);
        assertEquals(id, DeviceIdUtils.getDeviceId(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "b2");
        assertNotEquals(id, DeviceIdUtils.getDeviceId(context));
    }

    @Test
    public void loggerIsSilentByDefaultAndWritesAtDebug() {
        SdkConfig config = SdkConfig.getInstance();
        // SdkConfig is a shared singleton, so the level is saved here and restored in finally,
        // which keeps other tests at the default. At that default level even errors are not
        // written under the "ExampleSDK" tag.
        LogLevel before = config.getLogLevel();
        try {
            Logger.logDebug("hidden");
            Logger.logError("hidden");
            assertTrue(ShadowLog.getLogsForTag("ExampleSDK").isEmpty());

            config.setLogLevel(LogLevel.DEBUG);
            Logger.logError("shown");
            assertEquals("shown", ShadowLog.getLogsForTag("ExampleSDK").get(0).msg);
        } finally {
            config.setLogLevel(before);
        }
    }

    static class Model extends BaseModel {
        /**
         * id and createdAt are inherited BaseModel fields, set directly.
         */
        Model(Integer id, Date createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }
    }

    @Test
    public void baseModelDatesEqualityAndText() {
        // GregorianCalendar counts months from 0, so month 2 is March, which gives "2020-03-05".
        Model model = new Model(7, new GregorianCalendar(2020, 2, 5, 10, 20, 30).getTime());
        assertEquals("2020-03-05 10:20:30", model.getCreatedAt());
        assertNull(model.getUpdatedAt());
        // Equality follows id alone: a different createdAt still compares equal, two null ids are
        // equal, and a null id hashes to 0.
        assertEquals(model, new Model(7, null));
        assertNotEquals(model, new Model(8, null));
        assertEquals(new Model(null, null), new Model(null, null));
        assertEquals(0, new Model(null, null).hashCode());
        assertEquals("QBEntity{id=7, createdAt=2020-03-05 10:20:30, updatedAt=null}",
                model.toString());
    }

    @Test
    public void smallChecks() {
        assertTrue(CollectionUtils.isEmpty(null));
        assertFalse(CollectionUtils.isEmpty(Collections.singleton(1)));
        assertTrue(StringUtils.isBlank(" \t"));
        assertFalse(StringUtils.isBlank(" a "));
        assertEquals("x", ObjectUtils.requireNonNull("x", "m"));
        try {
            // requireNonNullRuntime throws a RuntimeException that carries the given message and
            // is not a NullPointerException.
            ObjectUtils.requireNonNullRuntime(null, "m");
            fail();
        } catch (RuntimeException e) {
            assertFalse(e instanceof NullPointerException);
            assertEquals("m", e.getMessage());
        }
    }
}
