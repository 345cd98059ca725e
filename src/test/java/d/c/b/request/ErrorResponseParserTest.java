/*
 * Tests call ErrorResponseParser.parseErrors on each JSON error shape it reads and check the list
 * of messages it returns. They also cover the reversed order of several messages and the
 * ApiException for a body that is not JSON.
 */
package d.c.b.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import d.c.b.error.ApiException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 15: each error shape gives its messages; several messages come out last first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorResponseParserTest {

    private static List<String> parse(String json) throws ApiException {
        return new ErrorResponseParser().parseErrors(json);
    }

    @Test
    public void readsASingleError() throws Exception {
        assertEquals(Collections.singletonList("Not found"), parse("{\"error\":\"Not found\"}"));
    }

    @Test
    public void readsEachOtherShape() throws Exception {
        assertEquals(Arrays.asList("Gone"), parse("{\"code\":410,\"message\":\"Gone\"}"));
        // With no message present, the code itself becomes the message, as text.
        assertEquals(Arrays.asList("410"), parse("{\"code\":410}"));
        assertEquals(Arrays.asList("y", "x"), parse("{\"base\":[\"x\",\"y\"]}"));
        assertEquals(Arrays.asList("Expired"), parse("{\"onError\":\"Expired\"}"));
    }

    @Test
    public void readsErrorsAsObjectAndAsArray() throws Exception {
        // Under an errors object, each message gets its field name and a space in front, and the
        // list comes out reversed: "is blank", "is short" gives "name is short", "name is blank".
        assertEquals(Arrays.asList("name is short", "name is blank"),
                parse("{\"errors\":{\"name\":[\"is blank\",\"is short\"]}}"));
        assertEquals(Arrays.asList("b", "a"), parse("{\"errors\":[\"a\",\"b\"]}"));
        // An empty errors object gives an empty list and not an exception.
        assertEquals(Collections.emptyList(), parse("{\"errors\":{}}"));
    }

    @Test(expected = ApiException.class)
    public void throwsOnABodyThatIsNotJson() throws Exception {
        parse("<html>Bad Gateway</html>");
    }
}
