/*
 * Checks the config service against the stub server. At app start the config is fetched and cached
 * to a file in the app's files directory, and later reads are served from that cache. Each read is
 * counted per key in shared preferences. Once the stored last-upload time is old enough, a read
 * uploads the counts and clears them. Both tests share the stub's CONFIG map and CONFIG_RECORDS
 * list, so the first test puts its "notice" value back before it ends.
 */
package com.alibaba.gov.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.belvaren.jwztc.AppDriver;
import com.belvaren.jwztc.stub.ShellRoutes;
import com.belvaren.jwztc.stub.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigCentreTest {
    /**
     * 49 × 3600 × 1000 = 176,400,000 ms, one hour past the 48-hour window, subtracted from now to
     * make the last upload look due.
     */
    private static final long HOURS_49 = 49L * 3600 * 1000;

    @BeforeClass
    public static void startServer() {
        StubServer.start();
        // Seeded before the app's start-up fetch, so the cache written at start holds this value
        // for "notice".
        ShellRoutes.CONFIG.put("notice", "今日有雨");
    }

    private static IConfigService config() {
        return ServiceManager.getInstance().getService(IConfigService.class.getName());
    }

    /**
     * Callers take `before` from the list size just before the read that should upload, so an
     * older record cannot satisfy the wait; the newest record is the one returned.
     */
    private static JSONObject lastRecord(int before) {
        Wait.until(() -> ShellRoutes.CONFIG_RECORDS.size() > before);
        return ShellRoutes.CONFIG_RECORDS.get(ShellRoutes.CONFIG_RECORDS.size() - 1);
    }

    /** The start loads the config over the rpc gateway; reads count, and the counts go up after 48 hours. */
    @Test
    public void loadedAtStartCachedAndReadCountsUploadedWhenDue() {
        File cache = new File(AppDriver.app().getFilesDir(), "alibaba_gov_config.json");
        // The start-up load writes the cache asynchronously, so reads made before the file exists
        // would not see the stub's value.
        Wait.until(cache::exists);
        assertEquals("今日有雨", config().getConfig("notice"));
        // Read from the cached file, not the server.
        ShellRoutes.CONFIG.put("notice", "多云");
        assertEquals("今日有雨", config().getConfig("notice"));
        // A key missing from the config reads as null but is still counted.
        assertNull(config().getConfig("absent"));
        JSONObject counts = JSONObject.parseObject(SharedPreferencesUtil.getString("key_current_config_key_list", null));
        // Two reads of "notice" so far (both before the stub value changed) and one of "absent".
        assertEquals(2, counts.getIntValue("notice"));
        assertEquals(1, counts.getIntValue("absent"));

        int before = ShellRoutes.CONFIG_RECORDS.size();
        // Backdating the last-upload time makes the very next read trigger the upload.
        SharedPreferencesUtil.putLong("key_get_config_last_time", System.currentTimeMillis() - HOURS_49);
        config().getConfig("notice");
        JSONObject record = lastRecord(before);
        assertEquals("jwztc", record.getString("appId"));
        // Counts go up as strings; "notice" reaches 3 with the read just above.
        assertEquals("3", record.getJSONObject("record").getString("notice"));
        // The counts start again after the upload.
        String left = SharedPreferencesUtil.getString("key_current_config_key_list", "{}");
        assertFalse(JSONObject.parseObject(left).containsKey("notice"));
        // Restores the seed so the shared CONFIG map is as the class set it up.
        ShellRoutes.CONFIG.put("notice", "今日有雨");
    }

    /** With a config host set, loading and the record upload go over plain HTTP to it. */
    @Test
    public void configHostLoadsAndUploadsOverHttp() {
        File cache = new File(AppDriver.app().getFilesDir(), "alibaba_gov_config.json");
        Wait.until(cache::exists);
        // Deleting the start-up cache lets the wait below see only the file written by this new
        // load.
        cache.delete();
        AppConfig.getGlobalConfig().put("configHost", AppConfig.getString("baseHost"));
        ShellRoutes.CONFIG.put("hotline", "110");
        config().loadConfig();
        Wait.until(cache::exists);
        assertEquals("110", config().getConfig("hotline"));

        int before = ShellRoutes.CONFIG_RECORDS.size();
        SharedPreferencesUtil.putLong("key_get_config_last_time", System.currentTimeMillis() - HOURS_49);
        config().getConfig("hotline");
        // "hotline" was read once to check the load and once more to trigger the upload.
        assertEquals("2", lastRecord(before).getJSONObject("record").getString("hotline"));
    }
}
