/*
 * Declares the one Retrofit endpoint every request goes through. encoded = true keeps the slashes
 * in paths such as api/pingping/login unescaped, and the isEncrypt header mirrors the body flag.
 */
package net.solnevel.driftbottle.data.net;

import net.solnevel.driftbottle.entity.BodyEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ApiService {

    @POST("{api}")
    Observable<BodyEntity> post(@Path(value = "api", encoded = true) String api,
                                @Header("isEncrypt") boolean isEncrypt,
                                @Body RequestBody body);
}
