/*
 * Checks GsonRequest parsing by calling parseNetworkResponse and then the matching deliver method
 * directly, without a request queue, so everything runs synchronously. The feed reply and the
 * login and signup replies must become their model objects. A handed-in deserializer must be used,
 * and a body that does not fit the model must reach the error listener as a ParseError.
 */
package com.dorrodex.gasapp.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrodex.gasapp.GasStations;
import com.dorrodex.gasapp.responses.LoginResponse;
import com.dorrodex.gasapp.responses.SignupResponse;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    /**
     * Holds whatever the last delivery handed to either listener: a model or a VolleyError.
     */
    private Object delivered;

    /**
     * Parses the body and hands the result on as Volley's delivery does.
     */
    private <T> Object deliver(String body, Class<T> clazz, List<Class> types) {
        Response.Listener<T> listener = result -> delivered = result;
        Response.ErrorListener errorListener = error -> delivered = error;
        GsonRequest<T> request = new GsonRequest<>("http://localhost/", clazz, types, listener, errorListener);
        // A NetworkResponse built from bytes alone carries status 200 and no headers.
        Response<T> response = request.parseNetworkResponse(
                new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
        if (response.isSuccess()) {
            request.deliverResponse(response.result);
        } else {
            request.deliverError(response.error);
        }
        return delivered;
    }

    @Test
    public void turnsBodiesIntoModels() {
        // The station id is given as the string "7" and still reads back as the number 7.
        GasStations stations = (GasStations) deliver("{\"status\":{\"error\":\"NO\",\"code\":200},"
                + "\"geoLocation\":{\"city_long\":\"Springfield\"},"
                + "\"stations\":[{\"id\":\"7\",\"station\":\"Corner Fuel\",\"reg_price\":\"3.49\"}]}",
                GasStations.class, null);
        assertEquals("NO", stations.getGasRequestStatus().getError());
        assertEquals("Springfield", stations.getGasGeoLocation().getmCityName());
        assertEquals(7, stations.getGasStationsList().get(0).getStationId());
        assertEquals("Corner Fuel", stations.getGasStationsList().get(0).getStationName());

        // The PHPSESSID field becomes the session id.
        assertEquals("abc", ((LoginResponse) deliver("{\"PHPSESSID\":\"abc\"}", LoginResponse.class, null)).getSessionId());
        SignupResponse signup = (SignupResponse) deliver(
                "{\"PHPSESSID\":\"s1\",\"err_email\":\"taken\",\"err_name\":\"short\"}", SignupResponse.class, null);
        assertEquals("s1", signup.getSessionId());
        assertEquals("taken", signup.getErrorEmail());
        assertEquals("short", signup.getErrorName());
        // A field missing from the body stays null.
        assertNull(signup.getErrorPassword());
    }

    public static class Text {
        String text;
    }

    /**
     * Upper-casing the text shows that this deserializer ran; plain Gson would leave "gas".
     */
    public static class UpperCaseAdapter implements JsonDeserializer<Text> {
        @Override
        public Text deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            Text upper = new Text();
            upper.text = json.getAsJsonObject().get("text").getAsString().toUpperCase();
            return upper;
        }
    }

    @Test
    public void parsesTheModelWithHandedInAdapters() {
        // The list holds the adapter's class rather than an instance.
        assertEquals("GAS", ((Text) deliver("{\"text\":\"gas\"}", Text.class, List.of(UpperCaseAdapter.class))).text);
    }

    @Test
    public void bodyThatIsNotTheModelBecomesParseError() {
        // A JSON array where an object is expected becomes a ParseError passed to the error
        // listener, not a thrown exception.
        Object error = deliver("[\"not\", \"stations\"]", GasStations.class, null);
        assertTrue(String.valueOf(error), error instanceof ParseError);
    }
}
