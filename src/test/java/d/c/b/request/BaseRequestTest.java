/*
 * Tests give BaseRequest.execute a RequestParams made of a status code and a body, then check the
 * result. A 2xx body is parsed by Gson into the type given to setType, through any adapter added
 * for that type, and a ValueHolder type is unwrapped to its value. ModelListRequest does the same
 * for each list element. An empty 204 body gives null, or an empty list from the list request,
 * while an error status or broken JSON ends in ApiException.
 */
package d.c.b.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.JsonDeserializer;
import com.google.gson.reflect.TypeToken;
import com.sdk.core.config.RequestConfig;
import com.sdk.core.rest.RequestParams;
import d.c.b.error.ApiException;
import d.c.b.model.BaseModel;
import d.c.b.model.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 14: execute validates the response, then parses the body into the set type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRequestTest {

    /**
     * Takes id and the two dates from BaseModel, whose toString prints them in the QBEntity form
     * checked below.
     */
    static class Item extends BaseModel {
        String name;
    }

    /**
     * Since Box is a ValueHolder, execute returns its value and not the Box itself.
     */
    static class Box implements ValueHolder<String> {
        String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * The result type T is chosen by the caller and is not checked against type, so each call site
     * must keep the two matched.
     */
    private static <T> BaseRequest<T> request(Class<?> type) {
        BaseRequest<T> request = new BaseRequest<>(new RequestConfig());
        request.setType(type);
        return request;
    }

    @Test
    public void parsesA2xxBodyIntoTheType() throws Exception {
        Item item = BaseRequestTest.<Item>request(Item.class)
                .execute(new RequestParams(200, "{\"id\":3,\"name\":\"pen\"}"), null);
        assertEquals("pen", item.name);
        assertEquals("QBEntity{id=3, createdAt=null, updatedAt=null}", item.toString());
    }

    @Test
    public void usesAddedTypeAdapterAndUnwrapsValueHolder() throws Exception {
        BaseRequest<Item> request = request(Item.class);
        // The adapter receives the JSON string "pen" and upper-cases it, which shows it replaces
        // Gson's default mapping; status 201 also counts as success.
        request.addTypeAdapter(Item.class, (JsonDeserializer<Item>) (json, t, c) -> {
            Item item = new Item();
            item.name = json.getAsString().toUpperCase();
            return item;
        });
        assertEquals("PEN", request.execute(new RequestParams(201, "\"pen\""), null).name);

        String value = BaseRequestTest.<String>request(Box.class)
                .execute(new RequestParams(200, "{\"value\":\"v\"}"), null);
        assertEquals("v", value);
    }

    @Test
    public void modelListRequestUnwrapsEachValue() throws Exception {
        ModelListRequest<String> request = new ModelListRequest<>(new RequestConfig());
        // The anonymous TypeToken subclass keeps the generic ArrayList<Box> type, which a Class
        // object cannot carry.
        request.setType(new TypeToken<ArrayList<Box>>() { }.getType());
        List<String> values = request.execute(
                new RequestParams(200, "[{\"value\":\"a\"},{\"value\":\"b\"}]"), null);
        assertEquals(Arrays.asList("a", "b"), values);
        assertTrue(request.execute(new RequestParams(204, ""), null).isEmpty());
    }

    @Test
    public void errorStatusThrowsTheParsedMessages() {
        try {
            // Status 422 makes execute read the body as errors and put the joined messages in the
            // exception.
            request(Item.class).execute(new RequestParams(422, "{\"base\":[\"x\",\"y\"]}"), null);
            fail();
        } catch (ApiException e) {
            // ErrorResponseParser gives the messages last first.
            assertEquals("y,x", e.getMessage());
        }
    }

    @Test
    public void emptyBodyGivesNullAndBadJsonThrows() throws Exception {
        assertNull(request(Item.class).execute(new RequestParams(204, ""), null));
        try {
            // The body stops after the colon, so parsing fails, and execute reports this as
            // ApiException and not as a Gson exception.
            request(Item.class).execute(new RequestParams(200, "{\"name\":"), null);
            fail();
        } catch (ApiException expected) {
        }
    }
}
