package bid;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    private static final int TIMEOUT_SECONDS = 5;
    private static OkHttpClient client;

    /** The one shared client, made by createClient on first use. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) client = createClient();
        return client;
    }

    /**
     * 创建并返回一个配置好的 OkHttpClient 实例。
     *
     * @return 一个新的 OkHttpClient 对象。
     */
    public static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build(); // 使用 .build() 明确结束构建过程
    }
}
