/*
 * Logs the seeded account in and checks that it leads to MainActivity and that the saved login
 * info is MainApp.UUID followed by ",true".
 */
package com.norsavik.kbuyer.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    @Test
    public void registeredAccountLogsInAndMainOpens() {
        // AppRun.login returns the intent the login screen starts next.
        Intent next = AppRun.login("13800000000", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainApp.UUID + ",true", FileUtils.readLoginInfo(RuntimeEnvironment.getApplication()));
    }
}
