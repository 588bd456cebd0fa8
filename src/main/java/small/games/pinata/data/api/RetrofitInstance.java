/*
 * Lazily builds one shared NetworkApi: the first getInstance creates the singleton and runs init.
 * init puts an OkHttp client with 30-second connect and read timeouts and full-body logging under
 * Retrofit with Gson conversion.
 */
package small.games.pinata.data.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitInstance {
    private static RetrofitInstance retrofitInstance;
    private NetworkApi networkApi;

    private RetrofitInstance() {
    }

    public static RetrofitInstance getInstance() {
        if (retrofitInstance == null) {
            retrofitInstance = new RetrofitInstance();
            // init runs before the instance is returned, so getNetworkApi finds the API already
            // set.
            retrofitInstance.init();
        }
        return retrofitInstance;
    }


    private void init() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build();

        networkApi = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("pinata.api.url", "http://api.game-server.example/games/game04/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(NetworkApi.class);
    }

    public NetworkApi getNetworkApi() {
        if (networkApi == null)
            throw new RuntimeException("RetrofitInstance is not initialized");
        return networkApi;
    }
}
