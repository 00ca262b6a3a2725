/*
 * Checks that LoginResponseListener stores a login and runs the follow-up callback only when the
 * reply carries a token.
 */
package com.news.yazhidao.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.news.yazhidao.entity.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * LoginRequest answers a refused login with an empty object: the load that asked for the login
     * must not start again, or a token error would repeat without end.
     */
    @Test
    public void onlyALoginWithATokenRunsTheCallbackAndIsKept() throws Exception {
        DataManager dataManager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        dataManager.init(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda count calls, since a lambda cannot assign a captured
        // local variable.
        int[] calls = {0};
        User user = new User();
        user.setUtype("2");
        // An empty reply must leave the callback uncalled and no user stored.
        new LoginResponseListener(RuntimeEnvironment.getApplication(), user, () -> calls[0]++).onResponse(new JSONObject());
        assertEquals(0, calls[0]);
        assertNull(dataManager.getUser(RuntimeEnvironment.getApplication()));

        new LoginResponseListener(RuntimeEnvironment.getApplication(), user, () -> calls[0]++)
                .onResponse(new JSONObject().put("uid", "u7").put("utype", "2").put("Authorization", "t1"));
        assertEquals(1, calls[0]);
        assertEquals("t1", dataManager.getUser(RuntimeEnvironment.getApplication()).getToken());
        assertEquals("u7", dataManager.getUser(RuntimeEnvironment.getApplication()).getUid());
    }
}
