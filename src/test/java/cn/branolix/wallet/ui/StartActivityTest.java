/*
 * Checks that the splash screen routes to MainActivity, both with the local server answering and
 * after server.stop(), using fromSplash from the shared test base.
 */
package cn.branolix.wallet.ui;

import static org.junit.Assert.assertEquals;

import cn.branolix.wallet.AppTestBase;

import org.junit.Test;

public class StartActivityTest extends AppTestBase {

    @Test
    public void slidesSeenAndNoGesture_opensMain() throws Exception {
        assertEquals(MainActivity.class.getName(), fromSplash().getComponent().getClassName());
    }

    @Test
    public void standInDown_splashStillRoutesToMain() throws Exception {
        server.stop();
        assertEquals(MainActivity.class.getName(), fromSplash().getComponent().getClassName());
    }
}
