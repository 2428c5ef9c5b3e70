/*
 * Checks the SdkConfig singleton. init2 must reject empty ids and a null context yet accept valid
 * ones, and the loading text must follow the language index unless a language string is given.
 */
package com.bw.gamecomb.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bw.gamecomb.lite.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    private final SdkConfig config = SdkConfig.getInstance();

    @Test
    public void init2RefusesEmptyIdsAndNullContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Rows 0 and 1 each leave one id empty and pass a real context; row 2 has valid ids, and
        // the i < 2 test gives it a null context instead.
        String[][] bad = {{"", "channel1"}, {"game1", ""}, {"game1", "channel1"}};
        for (int i = 0; i < bad.length; i++) {
            try {
                config.init2(i < 2 ? context : null, bad[i][0], bad[i][1], true);
                fail("accepted case " + i);
            } catch (IllegalArgumentException expected) {
            }
        }
        config.init2(context, "game1", "channel1", true);
        assertEquals("game1", config.getGameId());
        // The test expects the combined device id to read 0_0_0 in this environment.
        assertEquals("0_0_0", DeviceInfo.getCombinedId());
    }

    @Test
    public void loadingTextFollowsIndexAndLanguageWins() {
        // Index 0 gives simplified Chinese, 2 gives English and 3 gives traditional; with index 1,
        // the zh-tw string wins and gives traditional text.
        config.setLanguage(0, null);
        assertEquals("处理中,请稍候...", config.getLoadingText());
        config.setLanguage(2, null);
        assertEquals("Loading...", config.getLoadingText());
        config.setLanguage(3, null);
        assertEquals("處理中,請稍候...", config.getLoadingText());
        config.setLanguage(1, "zh-tw");
        assertEquals("處理中,請稍候...", config.getLoadingText());
    }
}
