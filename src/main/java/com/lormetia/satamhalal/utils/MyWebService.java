/*
 * Declares the shop backend's HTTP endpoints as a Retrofit interface, together with one shared
 * Retrofit instance that builds their implementation. Callers get an implementation with
 * retrofit.create(MyWebService.class), and each method returns a Call. A Call can be run on the
 * calling thread with execute() or queued, and queued callbacks arrive on the main looper. Public
 * endpoints take a city or area id as a path segment. Admin endpoints take the whole Authorization
 * header value first, so the token from login must be obtained before any of them is used.
 */
package com.lormetia.satamhalal.utils;

import android.os.Handler;
import android.os.Looper;

import com.lormetia.satamhalal.MyApplication;
import com.lormetia.satamhalal.R;
import com.lormetia.satamhalal.pojo.AboutUsObject;
import com.lormetia.satamhalal.pojo.AdminLogin;
import com.lormetia.satamhalal.pojo.AppContact;
import com.lormetia.satamhalal.pojo.BankAccount;
import com.lormetia.satamhalal.pojo.CartData;
import com.lormetia.satamhalal.pojo.Item;
import com.lormetia.satamhalal.pojo.ListSacrifices;
import com.lormetia.satamhalal.pojo.OnlySacrifice;
import com.lormetia.satamhalal.pojo.Order;
import com.lormetia.satamhalal.pojo.OrderDetailsItem;
import com.lormetia.satamhalal.pojo.Tax;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The shop backend. Its address is the base_url setting; admin calls send "Bearer token".
 * Answers are handed to the main thread, as the screens update their views from them.
 */
public interface MyWebService {

    /**
     * Built when the interface is first initialised, so MyApplication's context must already exist
     * then; the base URL is read from resources once. Retrofit rejects a base URL that does not
     * end with a slash. Gson turns each JSON answer into the type named in the Call. The executor
     * posts every callback to the main looper, which is why tests must idle that looper before
     * they see results.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(MyApplication.getAppContext().getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
            .build();

    /**
     * Paths here have no leading slash, so they resolve under the base URL's own path instead of
     * replacing it.
     */
    @GET("areas")
    Call<Item> getAreas();

    /**
     * The area's cities come back in the same Item type as the areas list.
     */
    @GET("areas/{area}/cities")
    Call<Item> getCities(@Path("area") String areaId);

    /**
     * Retrofit URL-encodes the path value before substituting it into the segment.
     */
    @GET("cities/{city}/sacrifices")
    Call<ListSacrifices> getSacrifices(@Path("city") String cityId);

    @GET("sacrifices/{id}")
    Call<OnlySacrifice> getSacrificeDetails(@Path("id") String id);

    @GET("tax")
    Call<Tax> getTax();

    @GET("cities/{city}/about")
    Call<AboutUsObject> aboutUs(@Path("city") String cityId);

    @GET("cities/{city}/accounts")
    Call<BankAccount> getBankAccount(@Path("city") String cityId);

    @GET("cities/{city}/contact")
    Call<AppContact> getContact(@Path("city") String cityId);

    /**
     * The CartData is serialised to JSON by the Gson converter. The answer is read into a plain
     * Object, so Gson gives maps and lists rather than a pojo.
     */
    @POST("cities/{city}/orders")
    Call<Object> addToCart(@Path("city") String cityId, @Body CartData cartData);

    @FormUrlEncoded
    @POST("admin/login")
    Call<AdminLogin> login(@Field("email") String email, @Field("password") String password);

    /**
     * The token is sent exactly as passed, so callers add the "Bearer " prefix. Retrofit leaves
     * out a query parameter whose value is null.
     */
    @GET("admin/orders")
    Call<Order> getOrders(@Header("Authorization") String token, @Query("status") String state);

    @GET("admin/orders/{identifier}")
    Call<OrderDetailsItem> getOrderDetails(@Header("Authorization") String token, @Path("identifier") String identifier);

    /**
     * The answer is parsed into a plain Object, like the other admin write calls.
     */
    @DELETE("admin/orders/{identifier}")
    Call<Object> deleteOrder(@Header("Authorization") String token, @Path("identifier") String identifier);

    @Multipart
    @POST("admin/sacrifices")
    Call<Object> addSacrifice(@Header("Authorization") String token,
                              @Part("name") RequestBody name,
                              @Part("description") RequestBody description,
                              @Part("price") RequestBody price,
                              @Part("mincement_price") RequestBody mincementPrice,
                              @Part("shin") RequestBody shin,
                              @Part("bowels") RequestBody bowels,
                              @Part("head") RequestBody head,
                              @Part MultipartBody.Part image,
                              @PartMap Map<String, RequestBody> sizes,
                              @PartMap Map<String, RequestBody> cockings,
                              @PartMap Map<String, RequestBody> packages,
                              @PartMap Map<String, RequestBody> slices);

    /**
     * Takes the same parts as addSacrifice, plus the sacrifice id in the path; the edit is sent as
     * a POST.
     */
    @Multipart
    @POST("admin/sacrifices/{id}")
    Call<Object> editSacrifice(@Header("Authorization") String token,
                               @Path("id") String id,
                               @Part("name") RequestBody name,
                               @Part("description") RequestBody description,
                               @Part("price") RequestBody price,
                               @Part("mincement_price") RequestBody mincementPrice,
                               @Part("shin") RequestBody shin,
                               @Part("bowels") RequestBody bowels,
                               @Part("head") RequestBody head,
                               @Part MultipartBody.Part image,
                               @PartMap Map<String, RequestBody> sizes,
                               @PartMap Map<String, RequestBody> cockings,
                               @PartMap Map<String, RequestBody> packages,
                               @PartMap Map<String, RequestBody> slices);

    /**
     * Authorization is required here as on the other admin routes.
     */
    @DELETE("admin/sacrifices/{id}")
    Call<Object> deleteSacrifice(@Header("Authorization") String token, @Path("id") String id);

    /**
     * The three texts are form fields under the names the backend expects, for example ourway for
     * the second one.
     */
    @FormUrlEncoded
    @POST("admin/about")
    Call<Object> addContent(@Header("Authorization") String token,
                            @Field("about") String about,
                            @Field("ourway") String ourway,
                            @Field("work_times") String workTimes);

    /**
     * Latitude and longitude travel as strings in form fields lat and lon.
     */
    @FormUrlEncoded
    @POST("admin/contact")
    Call<Object> addContact(@Header("Authorization") String token,
                            @Field("phone") String phone,
                            @Field("whatsapp") String whatsapp,
                            @Field("telegram") String telegram,
                            @Field("lat") String latitude,
                            @Field("lon") String longitude,
                            @Field("address") String address);

    /**
     * The account fields go as one part per map entry; the logos list adds its parts in list
     * order.
     */
    @Multipart
    @POST("admin/accounts")
    Call<Object> addAcounts(@Header("Authorization") String token,
                            @PartMap Map<String, RequestBody> accounts,
                            @Part List<MultipartBody.Part> logos);
}
