/*
 * Declares the Retrofit calls to a single PHP endpoint, deeps175api.php, which tells requests
 * apart by the "req" query value each caller passes. Every path except sendToken appends the two
 * constant name/value pairs below to the query string, and the remaining arguments become further
 * query parameters, form fields or multipart parts. Each method returns an unexecuted Call of raw
 * ResponseBody, so the caller runs it and parses the reply itself.
 */
package com.briritor.netutils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RequestInterface {
    /**
     * These are compile-time constants, so they can be concatenated inside the annotation values;
     * changing one changes the URL of every call that uses them.
     */
    String secure_field ="key";
    String secure_value = "YOUR_API_KEY";
    String param_key = "param_key";
    String param_value = "YOUR_PARAM_VALUE";

      @FormUrlEncoded
      @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> login(@Query("email") String email, @Query("req") String req_login_user, @Field("password") String password);

    /**
     * Multipart variant: the password travels as a RequestBody part and the file as an unnamed
     * MultipartBody.Part, which must carry its own form-data name; the other values stay in the
     * query.
     */
    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    @Multipart
    Call<ResponseBody> register(@Query("email") String email, @Query("name") String name, @Part("password") RequestBody password, @Query("req") String req_register, @Query("google_id") String google_id, @Query("login_type") String login_type, @Query("facebook_id") String facebook_id, @Part MultipartBody.Part body);

    /**
     * Form-encoded overload with an image_url query instead of a file part; Java picks between the
     * two register methods by argument types, a String versus a RequestBody password.
     */
    @FormUrlEncoded
    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> register(@Query("email") String email, @Query("name") String name, @Field("password") String password, @Query("req") String req_register, @Query("google_id") String google_id, @Query("login_type") String login_type, @Query("image_url") String image_url, @Query("facebook_id") String facebook_id);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> updateProfile(@Query("req") String req_update_profile, @Query("video_type") String video_status, @Query("user_id") String user_id, @Query("name") String name);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getCategory(@Query("req") String req_get_category);

    /**
     * This overload adds user_id; the one below sends the same request without it.
     */
    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getLatestStatus(@Query("req") String req_get_latest_videos, @Query("video_type") String video_status, @Query("user_id") String user_id, @Query("page") String page);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getLatestStatus(@Query("req") String req_get_latest_videos, @Query("video_type") String video_status, @Query("page") String page);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getArtist(@Query("req") String req_get_artist);

    /**
     * The video file is sent as a multipart part while the user and name details ride in the
     * query.
     */
    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    @Multipart
    Call<ResponseBody> uploadVideo(@Query("req") String req_uploads_video, @Query("video_type") String video_status, @Query("user_id") String user_id, @Query("videoname") String name, @Part MultipartBody.Part video);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getStatusListFromCat(@Query("req") String req_get_video_list_cat_id, @Query("category_id") String category_id, @Query("video_type") String video_status, @Query("page") String page);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getStatusListFromArtist(@Query("req") String req_get_video_list_artist_id, @Query("artist_id") String artist_id, @Query("video_type") String video_status, @Query("page") String page);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> view(@Query("req") String video_like_view, @Query("id") String id);


    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getSearchStatus(@Query("req") String req_get_video_list_search, @Query("page") String page, @Query("video_type") String video_status, @Query("tag") String tag);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getRelatedStatus(@Query("req") String req_get_random_video_cat_id, @Query("id") String id, @Query("tag") String tag);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getMoreApp(@Query("req") String req_get_app);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> getAdvertise(@Query("req") String req_get_app);

    @POST("deeps175api.php?"+secure_field+"="+secure_value+"&"+param_key+"="+param_value)
    Call<ResponseBody> report(@Query("req") String req_get_app, @Query("report_type") String report_type, @Query("email") String email, @Query("status_id") String status_id, @Query("description") String msg, @Query("name") String name);

    /**
     * Uses its own fixed query string and no key pair; being relative, it resolves against
     * whichever Retrofit base URL creates the service.
     */
    @POST("deeps175api.php?reuestfor=savedata&notification_app_id=1")
    Call<ResponseBody> sendToken(@Query("token") String token, @Query("deviceid") String deviceid);


}
