package d.c.b.example;

import com.sdk.core.config.RequestConfig;
import com.sdk.core.rest.RequestParams;
import d.c.b.error.ApiException;
import d.c.b.request.BaseRequest;

/**
 * The README's library example: one request turns a 200 body into an object and a 422 error body
 * into ApiException's messages.
 */
public class SdkExample {

    /**
     * The object the response body is read into; Gson fills the fields by name.
     */
    static class User {
        String name;
        int age;
    }

    public static void main(String[] args) throws ApiException {
        BaseRequest<User> request = new BaseRequest<>(new RequestConfig());
        request.setType(User.class);

        User user = request.execute(new RequestParams(200, "{\"name\":\"Ada\",\"age\":36}"), null);
        System.out.println("200 -> User(name=" + user.name + ", age=" + user.age + ")");

        try {
            request.execute(new RequestParams(422,
                    "{\"errors\":{\"email\":[\"is taken\"],\"name\":[\"is too short\"]}}"), null);
        } catch (ApiException e) {
            // The message joins the parsed errors with commas.
            System.out.println("422 -> ApiException: " + e.getMessage());
        }
    }
}
