/*
 * Calls ApiClient the way screens do and checks which ApiCallback methods run and with what. Each
 * call gets its own Seen, AppStart.settle() lets the reply arrive, and the test reads the fields
 * afterwards. The server from AppTestBase answers the list, create and modify calls. failureFrom
 * swaps in a JDK HttpServer that answers every call with one fixed status and body, to reach the
 * transport failure paths.
 */
package com.quamevo.happyquiz;

import com.quamevo.happyquiz.Backend.BaseApi.ApiClient;
import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Model.Data.QuizListData;
import com.quamevo.happyquiz.Model.Request.QuizCreateRequest;
import com.quamevo.happyquiz.Model.Request.QuizGetListRequest;
import com.quamevo.happyquiz.Model.Request.QuizModifyRequest;
import com.quamevo.happyquiz.Model.Response.QuizListResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend client, ApiClient and ApiCallback as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest extends AppTestBase {

    /** What the app's callbacks would see. */
    static class Seen<T> extends ApiCallback<T> {
        /**
         * All three stay null until their callback runs. finished is a Boolean rather than a
         * boolean, so a null finished means Finish was never called, which is told apart from
         * Finish(false).
         */
        T result;
        ApiError error;
        Boolean finished;

        @Override
        public void Success(T result, Response response) {
            this.result = result;
        }

        @Override
        public void Failure(ApiError apiError) {
            error = apiError;
        }

        @Override
        public void Finish(boolean on) {
            finished = on;
        }
    }

    private Seen<QuizListResponse> list() throws InterruptedException {
        QuizGetListRequest request = new QuizGetListRequest();
        request.setCommand("quiz_list");
        request.setUserlevel("P");
        // A new Seen for each call, so values from an earlier call never show through.
        Seen<QuizListResponse> seen = new Seen<>();
        ApiClient.instance().getlist(request, seen);
        AppStart.settle();
        return seen;
    }

    private static List<String> titles(QuizListResponse response) {
        List<String> titles = new ArrayList<>();
        for (QuizListData quiz : response.getQuiz_list()) titles.add(quiz.getTitle());
        return titles;
    }

    @Test
    public void listReachesSuccessWithServersItems() throws Exception {
        Seen<QuizListResponse> seen = list();
        // Success is followed by Finish(true); a failure gives Finish(false), as the failure tests
        // check.
        assertEquals(Boolean.TRUE, seen.finished);
        assertNull(seen.error);
        // Three is the number of quizzes the server starts with.
        assertEquals(3, seen.result.getQuiz_list().size());
        assertTrue(titles(seen.result).contains("[캐시닥] 용돈퀴즈"));
        // The device log holds no header or body of the call.
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            assertFalse(item.msg, item.msg.contains("quiz_list") || item.msg.contains("용돈퀴즈") || item.msg.contains("Content-Type"));
    }

    @Test
    public void createdQuizComesBackInList() throws Exception {
        QuizCreateRequest request = new QuizCreateRequest();
        request.setCommand("quiz_create");
        request.setTitle("[토스] 행운퀴즈");
        request.setAns("42");
        request.setLinkaddr("");
        request.setStatus("S");
        Seen<List<Void>> created = new Seen<>();
        ApiClient.instance().create(request, created);
        AppStart.settle();
        assertEquals(Boolean.TRUE, created.finished);

        // The new quiz comes first and takes id 4, after the three the server starts with.
        QuizListData first = list().result.getQuiz_list().get(0);
        assertEquals("[토스] 행운퀴즈", first.getTitle());
        assertEquals("42", first.getAns());
        assertEquals("4", first.getId());
        // The server stamps the creation time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(first.getCreateDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void nonzeroCodeReachesFailureWithServersMessage() throws Exception {
        QuizModifyRequest request = new QuizModifyRequest();
        request.setCommand("quiz_modify");
        // Id 999 names no quiz, so the server answers with code 1 and its own message, which
        // reaches Failure unchanged.
        request.setId(999);
        request.setTitle("x");
        Seen<List<Void>> seen = new Seen<>();
        ApiClient.instance().modify(request, seen);
        AppStart.settle();
        assertNull(seen.result);
        assertEquals(1, seen.error.code);
        assertEquals("수정할 퀴즈를 찾을 수 없습니다.", seen.error.message);
        assertEquals(Boolean.FALSE, seen.finished);
    }

    /** A server answering every call with this status and body. */
    private ApiCallback.ApiError failureFrom(int status, String body) throws Exception {
        // Port 0 again lets the system pick a free port. The context path is the one the client
        // posts to under the /web_api base.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/web_api/service_aes.php", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 text, not the character count; each Korean
            // character takes three bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        try {
            // The property stays on this server after it stops; the next test's @Before sets it
            // back.
            System.setProperty("happyquiz.api", "http://127.0.0.1:" + http.getAddress().getPort() + "/web_api");
            ApiClient.clear();
            Seen<QuizListResponse> seen = list();
            assertNull(seen.result);
            assertEquals(Boolean.FALSE, seen.finished);
            return seen.error;
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            http.stop(0);
        }
    }

    @Test
    public void transportErrorsAreToldApart() throws Exception {
        ApiCallback.ApiError maintenance = failureFrom(503, "");
        assertEquals(ApiCallback.SERVER_MAINTENANCE, maintenance.code);
        assertEquals("Server maintenance error", maintenance.message);

        // A 200 whose body is not JSON fails while being parsed and lands in the general retrofit
        // error rather than in the maintenance one.
        ApiCallback.ApiError notJson = failureFrom(200, "<html>점검 중</html>");
        assertEquals(ApiCallback.API_RETROFIT_ERROR, notJson.code);
        assertEquals("Please check network", notJson.message);
    }
}
