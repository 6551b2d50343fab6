/*
 * Declares the server calls as Retrofit methods that POST their request object as the body to one
 * shared path and return nothing directly. Each reply is parsed as an ApiModel wrapping the
 * callback's type argument and handed to the ApiCallback, which routes it to Success or Failure.
 * Path and method are the same for every entry, so only the body's content can tell the calls
 * apart on the server.
 */
package com.quamevo.happyquiz.Backend.BaseApi.Interface;

import com.quamevo.happyquiz.Backend.BaseApi.Callback.ApiCallback;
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

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * API接口类，每个api接口对应一个request类和一个response类
 */
public interface IApi {

    /**
     * Retrofit builds the request from the annotation and the parameters only. Renaming a method
     * leaves the request unchanged, while editing a request class changes what is sent.
     */
    @POST("/service_aes.php")
    void noticeList(@Body NoticeListRequest request, ApiCallback<NoticeListResponse> response);

    /**
     * The callback's type argument is the type of ApiModel.result, so Success receives a
     * FaqListResponse when the code is "0".
     */
    @POST("/service_aes.php")
    void faqList(@Body FaqListRequest request, ApiCallback<FaqListResponse> response);

    /**
     * A 503 reply here also arrives through Failure, as SERVER_MAINTENANCE, like for any other
     * call.
     */
    @POST("/service_aes.php")
    void verCheck(@Body VerCheckRequest request, ApiCallback<VerCheckResponse> response);

    /**
     * Reads a setting with QuizGetPushSetRequest. pushSetBanner below writes one with
     * QuizPushSetRequest and gets no data back.
     */
    @POST("/service_aes.php")
    void getPushSet(@Body QuizGetPushSetRequest request, ApiCallback<QuizGetPushSetResponse> response);

    /**
     * A List<Void> can hold only nulls, so these calls carry no result data. The caller learns the
     * outcome from which hook runs and from ApiError.code.
     */
    @POST("/service_aes.php")
    void pushSetBanner(@Body QuizPushSetRequest request, ApiCallback<List<Void>> response);

    /**
     * getlist, modify, create and remove all take Quiz request types, and only getlist returns
     * data.
     */
    @POST("/service_aes.php")
    void getlist(@Body QuizGetListRequest request, ApiCallback<QuizListResponse> response);

    @POST("/service_aes.php")
    void modify(@Body QuizModifyRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void create(@Body QuizCreateRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void remove(@Body QuizRemoveRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void userWithdrawal(@Body UserWithdrawalRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void payInApp(@Body PayInAppRequest request, ApiCallback<List<Void>> response);

    /**
     * getEvent_list and getEveryEvent_list take the same request type but parse into different
     * response types. The request object's contents must therefore pick which list the server
     * sends.
     */
    @POST("/service_aes.php")
    void getEvent_list(@Body EventGetListRequest request, ApiCallback<EventListResponse> response);

    @POST("/service_aes.php")
    void getAttend_list(@Body AttendGetListRequest request, ApiCallback<AttendListResponse> response);

    @POST("/service_aes.php")
    void getEveryEvent_list(@Body EventGetListRequest request, ApiCallback<EveryEventListResponse> response);

    /**
     * Each *_list method pairs a *GetListRequest with a *ListResponse of the same prefix on the
     * shared path.
     */
    @POST("/service_aes.php")
    void getFinancial_list(@Body FinancialGetListRequest request, ApiCallback<FinancialListResponse> response);

    @POST("/service_aes.php")
    void getDiscount_list(@Body DiscountGetListRequest request, ApiCallback<DiscountListResponse> response);

    @POST("/service_aes.php")
    void getLinkBox_list(@Body LinkBoxGetListRequest request, ApiCallback<LinkBoxListResponse> response);

    @POST("/service_aes.php")
    void getLinkClick_list(@Body LinkClickGetListRequest request, ApiCallback<LinkClickListResponse> response);
    
    @POST("/service_aes.php")
    void getHappyBox_list(@Body HappyBoxGetListRequest request, ApiCallback<HappyBoxListResponse> response);
    
    @POST("/service_aes.php")
    void getLuckyBox_list(@Body LuckyBoxGetListRequest request, ApiCallback<LuckyBoxListResponse> response);

    @POST("/service_aes.php")
    void getMoneyBox_list(@Body MoneyBoxGetListRequest request, ApiCallback<MoneyBoxListResponse> response);

    @POST("/service_aes.php")
    void getPayboocBox_list(@Body PayboocBoxGetListRequest request, ApiCallback<PayboocBoxListResponse> response);

    @POST("/service_aes.php")
    void getpromiselist(@Body PromiseGetListRequest request, ApiCallback<PromiseListResponse> response);

    /**
     * The create calls mirror the list calls above. The new entry is not returned, so reading it
     * back needs the matching *_list call.
     */
    @POST("/service_aes.php")
    void createLinkBox(@Body LinkBoxCreateRequest request, ApiCallback<List<Void>> response);
    
    @POST("/service_aes.php")
    void createHappyBox(@Body HappyBoxCreateRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void createLuckyBox(@Body LuckyBoxCreateRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void createMoneyBox(@Body MoneyBoxCreateRequest request, ApiCallback<List<Void>> response);

    @POST("/service_aes.php")
    void createPayboocBox(@Body PayboocBoxCreateRequest request, ApiCallback<List<Void>> response);
}
