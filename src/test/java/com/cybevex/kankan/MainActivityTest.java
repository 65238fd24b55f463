package com.cybevex.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cybevex.kankan.fragment.VideoFragment;
import com.cybevex.kankan.utils.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @Test
    public void launchShowsHomeTabAndTheBackendsUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> BookApplication.user_id == 10086);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof VideoFragment);
        assertEquals("13800138000", BookApplication.user_phone);
        assertNotNull(ACache.get(activity).getAsObject("userInfoData"));
    }
}
