/*
 * With no saved account or guide flag, the splash starts the guide and finishes itself.
 */
package com.norsavik.kbuyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norsavik.kbuyer.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void newUserGoesFromSplashToGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // AppRun.next waits up to ten seconds for the splash to start its next screen.
        Intent next = AppRun.next(splash, 10000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
