package system.worldgame.worldgame.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitXClient {

    /**
     * Uses the WORLDGAME_API environment variable when it is set, otherwise a built-in default.
     */
    private static final String BASE_URL = System.getenv("WORLDGAME_API") != null ? System.getenv("WORLDGAME_API") : "https://gameserver.example/hydrateliver/X_api/";
    private static RetrofitXClient mInstance;
    private Retrofit retrofit;

    /**
     * Lazily builds a single shared Retrofit instance with a Gson converter and hands out Api
     * implementations bound to it.
     */
    private RetrofitXClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * synchronized so that concurrent first calls create only one client.
     */
    public static synchronized RetrofitXClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitXClient();
        }

        return mInstance;
    }
    public Api getApi() {
        // Each call creates a new Api proxy over the same Retrofit instance.
        return retrofit.create(Api.class);
    }
}
