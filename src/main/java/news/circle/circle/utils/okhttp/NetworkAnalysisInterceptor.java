/*
 * Times each network call passing through the OkHttp chain and records its response size and
 * elapsed milliseconds as a bandwidth sample in ConnectionClassManager. It also logs when OkHttp's
 * cache took part, then returns the response unchanged.
 */
package news.circle.circle.utils.okhttp;

import java.io.IOException;

import com.facebook.network.connectionclass.ConnectionClassManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkAnalysisInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The timed span covers only chain.proceed, which returns once headers arrive and before
        // the body is read.
        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long endTime = System.currentTimeMillis();

        // contentLength is -1 when unknown and 0 when empty, and both are skipped. Example: 50000
        // bytes in 200 ms gives addBandwidth(50000, 200).
        if (response.body()!=null && response.body()
                .contentLength()>0) {


            ConnectionClassManager.getInstance()
                    .addBandwidth(response.body()
                            .contentLength(),
                            endTime - startTime);
        }

        boolean fromCache = isFromCache(response);
        if (fromCache) {
            timber.log.Timber.d("Response is from cache");
        }

        return response;
    }


    public boolean isFromCache(Response response) {
        // This is non-null whenever the cache took part, including a conditional request that the
        // server validated.
        return response.cacheResponse() != null;
    }
}
