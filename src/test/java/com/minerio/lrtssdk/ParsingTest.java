/*
 * Checks the JSON response wrappers BasicObject and BasicList against
 * ServerResult.isRequestSuccess. A well-formed body with the string code "000000" parses into
 * data, while each of these leaves the request unsuccessful: a failing code, a numeric code,
 * non-JSON text, an empty string, a JSON array or a cut-off object.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minerio.lrtssdk.json.BasicList;
import com.minerio.lrtssdk.json.BasicObject;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.LoginModel;
import com.minerio.lrtssdk.model.RingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsingTest {

    @Test
    public void onlyTheSuccessCodeCountsAndBadBodiesLeaveNoData() {
        BasicObject<LoginModel> login = new BasicObject<>();
        login.fromJson("{\"code\":\"000000\",\"data\":{\"userId\":\"18612345678\"}}", LoginModel.class);
        // The string code "000000" counts as success, and the nested data parses into the model.
        assertTrue(ServerResult.isRequestSuccess(login.getCode()));
        assertEquals("18612345678", login.getData().getUserId());
        BasicList<RingModel> rings = new BasicList<>();
        rings.fromJson("{\"code\":\"000000\",\"data\":[{\"ringId\":\"r001\"}],\"pageNum\":\"1\"}", RingModel.class);
        assertTrue(ServerResult.isRequestSuccess(rings.getCode()));
        assertEquals("r001", rings.getData().get(0).getRingId());

        // a failed code, a code sent as a number, and bodies that are not the JSON object expected
        String[] bodies = {"{\"code\":\"100002\",\"message\":\"验证码错误\"}", "{\"code\":0,\"data\":[]}",
            "<html><body>502 Bad Gateway</body></html>", "服务器异常", "", "[]", "{\"code\":"};
        // A fresh wrapper for each body keeps one parse from leaving data for the next check. The
        // body is also the assertion message, so a failure names the input that broke.
        for (String body : bodies) {
            BasicObject<LoginModel> object = new BasicObject<>();
            object.fromJson(body, LoginModel.class);
            assertFalse(body, ServerResult.isRequestSuccess(object.getCode()));
            // For every rejected body, the object's data stays null.
            assertNull(body, object.getData());
            BasicList<RingModel> list = new BasicList<>();
            list.fromJson(body, RingModel.class);
            assertFalse(body, ServerResult.isRequestSuccess(list.getCode()));
        }
        // A null code is not success either.
        assertFalse(ServerResult.isRequestSuccess(null));
    }
}
