/*
 * Runs Action calls against a local VendorApi server: a log, ID-card checks, and init with the
 * server down. setUp initialises the app first, then starts the server on a free port and caches
 * its address as api_url. Every test gets its own server, and tearDown stops it. Callbacks are
 * collected by the call helper, which waits on the looper.
 */
package xx.yy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import sdkvendor.VendorApi;
import xx.yy.Wait;
import xx.yy.YSession;
import xx.yy.common.ICallback;
import xx.yy.common.InitManager;
import xx.yy.common.ParamsManager;

/** Action against the vendor API stand-in: log, ID-card check, init with the server down */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {
    private VendorApi api;

    @Before
    public void setUp() throws Exception {
        YSession.context = RuntimeEnvironment.getApplication();
        InitManager.getInstance().applicationInit(YSession.context);
        api = VendorApi.start(0, VendorApi.DATA);
        ParamsManager.getInstance().cache("api_url", "http://127.0.0.1:" + api.port());
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** (result, isSuccess) of one Action call */
    private static Object[] call(Consumer<ICallback> action) {
        // answer[1] stays null until the callback runs. If it never runs within Wait's 20 s, the
        // null ends up in the assertions.
        Object[] answer = new Object[2];
        action.accept((result, isSuccess) -> {
            answer[0] = result;
            answer[1] = isSuccess;
        });
        Wait.until(() -> answer[1] != null);
        return answer;
    }

    @Test
    public void logReachesTheServer() throws Exception {
        Action.log(LogType.ERROR, "初始化不成功1002");
        // logs() is filled on the server's thread, so the test polls until it is no longer empty.
        Wait.until(() -> !api.logs().isEmpty());
        assertEquals("ERROR", api.logs().get(0).type());
        assertEquals("初始化不成功1002", api.logs().get(0).msg());
    }

    @Test
    public void idcardValidateChecksCheckCharacterDateAndName() throws Exception {
        // Weights 7,9,10,… over the digits 11010519491231002 give 167. 167 % 11 is 2, and position
        // 2 of "10X98765432" is X, so the id is valid.
        assertEquals(true, call(cb -> Action.idcardValidate("11010519491231002X", "张三", cb))[1]);
        // wrong check character; 30 February; born in 2099
        for (String wrong : new String[]{"110105194912310021", "110105194902300020", "110105209912310029"}) {
            assertEquals(wrong, false, call(cb -> Action.idcardValidate(wrong, "张三", cb))[1]);
        }
        // A name of only a space is blank, so the check fails before the id is looked at.
        assertEquals(false, call(cb -> Action.idcardValidate("11010519491231002X", " ", cb))[1]);
    }

    @Test
    public void initWithTheServerDownAnswersNullAndFalse() throws Exception {
        // Stopped before the call, so init cannot reach the server. tearDown stops it again.
        api.stop();
        Object[] answer = call(Action::init);
        assertNull(answer[0]);
        assertEquals(false, answer[1]);
    }
}
