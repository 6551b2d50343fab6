/*
 * Gives the app one shared object for calling the backend. It builds a Retrofit RestAdapter over
 * an OkHttp client that keeps cookies, then forwards every IApi call to the generated proxy.
 * instance() creates the object on first use. init() stores a Context on it, and isInit() reports
 * whether that has happened. clear() stops the client's executor and drops the object, so the next
 * instance() call builds a new client with an empty cookie store. Each method returns nothing and
 * hands its ApiCallback to the proxy, which reports the outcome.
 */
package com.quamevo.happyquiz.Backend.BaseApi;

import android.content.Context;

import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
import com.quamevo.happyquiz.Backend.BaseApi.Interface.IApi;
import com.quamevo.happyquiz.Helper.AppUtils;
import com.quamevo.happyquiz.Helper.ApiConfig;
import com.quamevo.happyquiz.Model.Request.AttendGetListRequest;
import com.quamevo.happyquiz.Model.Request.DiscountGetListRequest;
import com.quamevo.happyquiz.Model.Request.EventGetListRequest;
import com.quamevo.happyquiz.Model.Request.FaqListRequest;
import com.quamevo.happyquiz.Model.Request.FinancialGetListRequest;
import com.quamevo.happyquiz.Model.Request.HappyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.HappyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Request.LinkBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.LinkBoxGetListRequest;
import com.quamevo.happyquiz.Model.Request.LinkClickGetListRequest;
import com.quamevo.happyquiz.Model.Request.LuckyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.LuckyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Request.MoneyBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.MoneyBoxGetListRequest;
import com.quamevo.happyquiz.Model.Request.NoticeListRequest;
import com.quamevo.happyquiz.Model.Request.PayInAppRequest;
import com.quamevo.happyquiz.Model.Request.PayboocBoxCreateRequest;
import com.quamevo.happyquiz.Model.Request.PayboocBoxGetListRequest;
import com.quamevo.happyquiz.Model.Request.PromiseGetListRequest;
import com.quamevo.happyquiz.Model.Request.QuizCreateRequest;
import com.quamevo.happyquiz.Model.Request.QuizGetListRequest;
import com.quamevo.happyquiz.Model.Request.QuizGetPushSetRequest;
import com.quamevo.happyquiz.Model.Request.QuizModifyRequest;
import com.quamevo.happyquiz.Model.Request.QuizPushSetRequest;
import com.quamevo.happyquiz.Model.Request.QuizRemoveRequest;
import com.quamevo.happyquiz.Model.Request.UserWithdrawalRequest;
import com.quamevo.happyquiz.Model.Request.VerCheckRequest;
import com.quamevo.happyquiz.Model.Response.AttendListResponse;
import com.quamevo.happyquiz.Model.Response.DiscountListResponse;
import com.quamevo.happyquiz.Model.Response.EventListResponse;
import com.quamevo.happyquiz.Model.Response.EveryEventListResponse;
import com.quamevo.happyquiz.Model.Response.FaqListResponse;
import com.quamevo.happyquiz.Model.Response.FinancialListResponse;
import com.quamevo.happyquiz.Model.Response.HappyBoxListResponse;
import com.quamevo.happyquiz.Model.Response.LinkBoxListResponse;
import com.quamevo.happyquiz.Model.Response.LinkClickListResponse;
import com.quamevo.happyquiz.Model.Response.LuckyBoxListResponse;
import com.quamevo.happyquiz.Model.Response.MoneyBoxListResponse;
import com.quamevo.happyquiz.Model.Response.NoticeListResponse;
import com.quamevo.happyquiz.Model.Response.PayboocBoxListResponse;
import com.quamevo.happyquiz.Model.Response.PromiseListResponse;
import com.quamevo.happyquiz.Model.Response.QuizGetPushSetResponse;
import com.quamevo.happyquiz.Model.Response.QuizListResponse;
import com.quamevo.happyquiz.Model.Response.VerCheckResponse;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * ApiClient Class (Singleton)
 */
public class ApiClient implements IApi {
    private static final String TAG = ApiClient.class.getSimpleName();
    /**
     * The Retrofit proxy that does the real work; every method below forwards to it.
     */
    private IApi api;
    /**
     * Kept as a field so cancelAll can reach its dispatcher after construction.
     */
    private OkHttpClient client;

    /**
     * Null until the first instance() call, and set back to null by clear(). The next call then
     * builds a new ApiClient with its own client and cookies.
     */
    private static ApiClient instance = null;
    public static ApiClient instance() {

        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static void clear() {
        if (instance != null) {
            // The old client's executor is shut down before the reference is dropped, so that
            // client takes no further calls.
            instance.cancelAll();
            instance = null;
        }
    }

    /**
     * Written only by init() and read only by isInit(). Nothing else in this class uses it.
     */
    private Context mContext = null;
    public static void init(Context mContext)
    {
        // Goes through instance(), so calling init() also builds the client if none exists yet.
        ApiClient apiClient = instance();
        apiClient.mContext = mContext;
    }

    public static boolean isInit()
    {
        // Also creates the singleton as a side effect when none exists, because it calls
        // instance().
        return instance().mContext != null;
    }

    /**
     * Private, so instances come only from instance(). The HTTP client and proxy are built at once
     * rather than on first request.
     */
    private ApiClient() {
    	super();
    	newAPI();
	}

    private void newAPI() {
    	// An in-memory cookie store owned by this client that accepts cookies from any host. A
    	// session cookie set by one response is sent on later requests, until clear() discards it
    	// with the instance.
    	CookieManager cookieManager = new CookieManager();
    	cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    	
    	client = new OkHttpClient();
    	client.setCookieHandler(cookieManager);
    	// A request fails if the connection takes over 20 seconds, or if any single read or write
    	// stalls over 25 seconds.
    	client.setConnectTimeout(20, TimeUnit.SECONDS);
    	client.setReadTimeout(25, TimeUnit.SECONDS);
    	client.setWriteTimeout(25, TimeUnit.SECONDS);
    	
        OkClient okClient = new OkClient(client);
        // The base URL is read only here. A later change in ApiConfig takes effect only after
        // clear() and a new instance().
        String baseUrl = ApiConfig.getApiBaseUrl();
        RestAdapter retrofit = new RestAdapter.Builder()
        .setEndpoint(baseUrl)
        .setConverter(new GsonConverter(AppUtils.createGson()))
        .setClient(okClient)
        .build();
		
        // BASIC logs each request's method and URL and the response's status, never the headers or
        // bodies, which carry the session cookies and the users' data.
        retrofit.setLogLevel(RestAdapter.LogLevel.BASIC);
        // Builds a dynamic proxy of IApi from the interface's Retrofit annotations.
        api = retrofit.create(IApi.class);
    }

    public void cancelAll(){
        // ExecutorService.shutdown() stops new calls from being accepted, while calls already
        // running may finish. It is reached through clear(), which also drops the instance.
        client.getDispatcher().getExecutorService().shutdown();
    }

    /**
     * A List<Void> result can hold only nulls, so callers of this and the other List<Void> methods
     * learn only success or failure.
     */
    @Override
    public void create(QuizCreateRequest request, ApiCallback<List<Void>> callback) {
        api.create(request, callback);
    }

    /**
     * Each create method below takes its own request type and, like create, returns only success
     * or failure.
     */
    @Override
    public void createHappyBox(HappyBoxCreateRequest request, ApiCallback<List<Void>> callback) {
        api.createHappyBox(request, callback);
    }

    @Override
    public void createLinkBox(LinkBoxCreateRequest request, ApiCallback<List<Void>> callback) {
        api.createLinkBox(request, callback);
    }

    @Override
    public void createLuckyBox(LuckyBoxCreateRequest request, ApiCallback<List<Void>> callback) {
        api.createLuckyBox(request, callback);
    }

    @Override
    public void createMoneyBox(MoneyBoxCreateRequest request, ApiCallback<List<Void>> callback) {
        api.createMoneyBox(request, callback);
    }

    @Override
    public void createPayboocBox(PayboocBoxCreateRequest request, ApiCallback<List<Void>> callback) {
        api.createPayboocBox(request, callback);
    }

    @Override
    public void faqList(FaqListRequest request, ApiCallback<FaqListResponse> callback) {
        api.faqList(request, callback);
    }

    /**
     * Each list getter below pairs a request type with its own response type, which the Gson
     * converter fills from the reply.
     */
    @Override
    public void getAttend_list(AttendGetListRequest request, ApiCallback<AttendListResponse> callback) {
        api.getAttend_list(request, callback);
    }

    @Override
    public void getDiscount_list(DiscountGetListRequest request, ApiCallback<DiscountListResponse> callback) {
        api.getDiscount_list(request, callback);
    }

    @Override
    public void getEvent_list(EventGetListRequest request, ApiCallback<EventListResponse> callback) {
        api.getEvent_list(request, callback);
    }

    /**
     * Takes the same request type as getEvent_list but parses the reply as EveryEventListResponse.
     */
    @Override
    public void getEveryEvent_list(EventGetListRequest request, ApiCallback<EveryEventListResponse> callback) {
        api.getEveryEvent_list(request, callback);
    }

    @Override
    public void getFinancial_list(FinancialGetListRequest request, ApiCallback<FinancialListResponse> callback) {
        api.getFinancial_list(request, callback);
    }

    @Override
    public void getHappyBox_list(HappyBoxGetListRequest request, ApiCallback<HappyBoxListResponse> callback) {
        api.getHappyBox_list(request, callback);
    }

    @Override
    public void getLinkBox_list(LinkBoxGetListRequest request, ApiCallback<LinkBoxListResponse> callback) {
        api.getLinkBox_list(request, callback);
    }

    @Override
    public void getLinkClick_list(LinkClickGetListRequest request, ApiCallback<LinkClickListResponse> callback) {
        api.getLinkClick_list(request, callback);
    }

    @Override
    public void getLuckyBox_list(LuckyBoxGetListRequest request, ApiCallback<LuckyBoxListResponse> callback) {
        api.getLuckyBox_list(request, callback);
    }

    @Override
    public void getMoneyBox_list(MoneyBoxGetListRequest request, ApiCallback<MoneyBoxListResponse> callback) {
        api.getMoneyBox_list(request, callback);
    }

    @Override
    public void getPayboocBox_list(PayboocBoxGetListRequest request, ApiCallback<PayboocBoxListResponse> callback) {
        api.getPayboocBox_list(request, callback);
    }

    /**
     * Reads settings into QuizGetPushSetResponse. Writes go through pushSetBanner, which takes a
     * QuizPushSetRequest.
     */
    @Override
    public void getPushSet(QuizGetPushSetRequest request, ApiCallback<QuizGetPushSetResponse> callback) {
        api.getPushSet(request, callback);
    }

    @Override
    public void getlist(QuizGetListRequest request, ApiCallback<QuizListResponse> callback) {
        api.getlist(request, callback);
    }

    @Override
    public void getpromiselist(PromiseGetListRequest request, ApiCallback<PromiseListResponse> callback) {
        api.getpromiselist(request, callback);
    }

    @Override
    public void modify(QuizModifyRequest request, ApiCallback<List<Void>> callback) {
        api.modify(request, callback);
    }

    @Override
    public void noticeList(NoticeListRequest request, ApiCallback<NoticeListResponse> callback) {
        api.noticeList(request, callback);
    }

    /**
     * Returns only success or failure through the callback.
     */
    @Override
    public void payInApp(PayInAppRequest request, ApiCallback<List<Void>> callback) {
        api.payInApp(request, callback);
    }

    @Override
    public void pushSetBanner(QuizPushSetRequest request, ApiCallback<List<Void>> callback) {
        api.pushSetBanner(request, callback);
    }

    @Override
    public void remove(QuizRemoveRequest request, ApiCallback<List<Void>> callback) {
        api.remove(request, callback);
    }

    /**
     * Returns only success or failure; like every call here, it travels with the cookies this
     * client has stored.
     */
    @Override
    public void userWithdrawal(UserWithdrawalRequest request, ApiCallback<List<Void>> callback) {
        api.userWithdrawal(request, callback);
    }

    @Override
    public void verCheck(VerCheckRequest request, ApiCallback<VerCheckResponse> callback) {
        // The last forwarding method. Like the rest, it adds no checks of its own, so request
        // validation and error handling belong to the caller and the callback.
        api.verCheck(request, callback);
    }
}
