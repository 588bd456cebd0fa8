/*
 * Checks how server replies become ResourceState results by making UserRepository requests against
 * an OkHttp MockWebServer. Each helper call enqueues one canned reply and makes one request, so
 * replies are consumed in order. The tests cover HTTP codes, failure statuses in the body, mapping
 * of the user list and a refused connection.
 */
package small.games.pinata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import small.games.pinata.data.ResourceState;
import small.games.pinata.data.exception.ConnectionErrorException;
import small.games.pinata.data.exception.NotAuthorizedException;
import small.games.pinata.data.exception.NotFoundException;
import small.games.pinata.data.exception.UnknownException;
import small.games.pinata.data.model.UIUser;
import small.games.pinata.data.repository.UserRepository;

/** The server answers as DefaultResponseHandler and UserRepository read them. */
public class DefaultResponseHandlerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // Clears the Retrofit and repository singletons so the next request uses this server's
        // fresh port.
        Harness.pointAt(server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private Exception errorOf(ResourceState<?> state) {
        // Casts the state, so a Success state fails the test with a ClassCastException.
        return ((ResourceState.Error<?>) state).getException();
    }

    private ResourceState<UIUser> answer(MockResponse response) {
        server.enqueue(response);
        return UserRepository.getInstance().requestUser("device");
    }

    private ResourceState<UIUser> answer(String json) {
        return answer(new MockResponse().setBody(json));
    }

    @Test
    public void statusCodesBecomeExceptions() {
        assertTrue(errorOf(answer(new MockResponse().setResponseCode(503))) instanceof ConnectionErrorException);
        assertTrue(errorOf(answer(new MockResponse().setResponseCode(404))) instanceof NotFoundException);
        // The 500 reply's body becomes the message unchanged, with no prefix.
        Exception other = errorOf(answer(new MockResponse().setResponseCode(500).setBody("down")));
        assertTrue(other instanceof UnknownException);
        assertEquals("down", other.getMessage());
        assertEquals("Response body is null", errorOf(answer(new MockResponse().setResponseCode(204))).getMessage());
    }

    @Test
    public void failureStatusInBodyGivesServerMessage() {
        Exception e = errorOf(answer("{\"success\":0,\"message\":\"no such user\"}"));
        assertTrue(e instanceof UnknownException);
        assertEquals("no such user", e.getMessage());
        server.enqueue(new MockResponse().setBody("{\"success\":0,\"message\":\"refused\"}"));
        // updateScore checks the body status too, so the server's own message comes back.
        assertEquals("refused", errorOf(UserRepository.getInstance().updateScore("device", 3)).getMessage());
    }

    @Test
    public void userListIsMapped() {
        // A success without users fails in mapping with NotAuthorizedException, while an empty
        // list maps to null and gives "Result is null".
        assertTrue(errorOf(answer("{\"success\":1}")) instanceof NotAuthorizedException);
        assertEquals("Result is null", errorOf(answer("{\"success\":1,\"users\":[]}")).getMessage());
        UIUser user = ((ResourceState.Success<UIUser>) answer(
                "{\"success\":1,\"users\":[{\"id\":\"device\",\"score\":12,\"uin\":\"100007\"}]}")).getData();
        assertEquals("device", user.getId());
        assertEquals(12, user.getScore());
        assertEquals("100007", user.getUin());
    }

    @Test
    public void refusedConnectionIsNotAConnectionLoss() throws Exception {
        server.shutdown();
        // The closed port refuses the connection, an error other than UnknownHostException, so the
        // result is UnknownException rather than ConnectionErrorException.
        assertTrue(errorOf(UserRepository.getInstance().createUser("device")) instanceof UnknownException);
    }
}
