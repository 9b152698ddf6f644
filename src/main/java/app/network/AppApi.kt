/*
 * Retrofit turns each suspend function into a request against the base URL that ApiClient sets.
 * The paths have no leading slash, so they are appended to that base URL's path.
 */
package app.network

import com.k7z.common.net.data.AppInit
import com.k7z.common.net.data.AwsStsData
import com.k7z.common.net.data.BaseResponse
import com.k7z.common.net.data.UploadFileData
import com.k7z.common.net.data.VersionInfoBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody

/** The app's API (Retrofit): answers come in the BaseResponse envelope. */
interface AppApi {
    @GET("app/init")
    suspend fun getAppInit(): BaseResponse<AppInit>

    /**
     * The type part is sent as its own form part beside the file part, which must carry its own
     * name and filename.
     */
    @Multipart
    @POST("upload/file")
    suspend fun uploadFile(@Part("type") type: RequestBody, @Part file: MultipartBody.Part): BaseResponse<UploadFileData>

    @FormUrlEncoded
    @POST("app/error")
    suspend fun reportError(@Field("type") type: String): BaseResponse<Any>

    @GET("app/version")
    suspend fun getVersionInfo(@Query("app_type") appType: Int, @Query("device") device: Int): BaseResponse<VersionInfoBean>

    @GET("upload/sts")
    suspend fun fetchAwsSts(@Query("type") type: Int): BaseResponse<AwsStsData>

    /**
     * gameId is sent as the form field platform_id.
     */
    @FormUrlEncoded
    @POST("game/exit")
    suspend fun exitGame(@Field("platform_id") gameId: Long): BaseResponse<Any>

    /**
     * The Gson converter serialises the map into a JSON object that forms the request body.
     */
    @POST("material/save")
    suspend fun saveMaterial(@Body material: Map<String, String>): BaseResponse<Any>
}
