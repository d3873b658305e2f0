/*
 * Builds two lazily created Retrofit instances, one per base URL, each with Gson conversion and
 * long OkHttp timeouts; callers create service interfaces from them.
 */
package com.briritor.netutils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Stays null until the first getClient call, after which that same instance is returned on
     * every call.
     */
    private static Retrofit retrofit = null;
    // Separate instance so the notification client keeps its own base URL
    private static Retrofit retrofit1 = null;
    /**
     * Relative endpoint paths resolve against these, which is why each ends with a slash; Retrofit
     * rejects a base URL without a trailing slash.
     */
    public static String service_url = "https://videostatus-backend.example/admin/api/";
    public static String service_url1 = "https://videostatus-backend.example/admin/firenotification/";

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";

    public static Retrofit getClient() {

        if (retrofit == null) {

            // 10 * 3600 seconds gives 36000 s, a ten-hour connect and read timeout.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10 * 3600, TimeUnit.SECONDS)
                    .readTimeout(10 * 3600, TimeUnit.SECONDS).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(service_url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static Retrofit getClient1() {


        if (retrofit1 == null) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10 * 3600, TimeUnit.SECONDS)
                    .readTimeout(10 * 3600, TimeUnit.SECONDS).build();


            retrofit1 = new Retrofit.Builder()
                    .baseUrl(service_url1)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit1;
    }
}
