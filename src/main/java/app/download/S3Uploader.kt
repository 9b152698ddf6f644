/*
 * Uploads one local file to S3 as a signed multipart POST form, using temporary credentials
 * fetched from the app's API and cached per type under a mutex. uploadFile builds the object key,
 * a base64 policy and its Signature Version 4 signature, then sends the form through one shared
 * OkHttp client. The cancelled flag and activeCalls are shared by every upload: cancelAll raises
 * the flag and cancels each registered call, and each step re-checks the flag so a cancelled
 * upload ends in UploadCancelledException.
 */
package app.download

import android.util.Base64
import com.k7z.common.net.data.AwsStsData
import app.http.HttpHolder
import app.storage.AppStorage
import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import app.network.AppApi
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * Global cancel flag read by every upload and by the callbacks on OkHttp threads; volatile so a
 * change made on one thread is seen on the others.
 */
@Volatile @JvmField
var cancelled = false

/**
 * Copy-on-write, so cancelAll can iterate while a finishing upload removes its call from another
 * thread.
 */
@JvmField
val activeCalls = CopyOnWriteArrayList<Call>()

/**
 * Serializes fetchCredentials, so concurrent callers for one type share a single network fetch
 * instead of racing on the cache.
 */
private val mutex = Mutex()

// 凭证缓存
private val credentialsCache = LinkedHashMap<Int, AwsStsData>()

/**
 * One client for all uploads, created on first use.
 */
private val httpClient by lazy { OkHttpClient() }

// 获取申请密钥
suspend fun fetchCredentials(type: Int): AwsStsData {
    // The LinkedHashMap is not thread-safe; it is read and written only inside this lock.
    return mutex.withLock {
        credentialsCache[type]?.takeIf {
            // Expiration is in epoch seconds. A cached entry is reused only while it has more than
            // 60 s left, e.g. expiring at now+30 it is fetched again. An expiration of 0 or less
            // is never reused.
            it.expiration > 0 && it.expiration - 60 > System.currentTimeMillis() / 1000
        } ?: (HttpHolder.get() as AppApi).fetchAwsSts(type).let {
            val d = it.data
            // error() throws IllegalStateException. Unsuccessful replies, missing data and a blank
            // bucket are all rejected, so nothing invalid is ever cached.
            if (!it.isSuccess || d == null || d.bucket.isBlank()) error(it.msg.ifEmpty { "获取上传凭证失败" })
            d
        }.also { credentialsCache[type] = it }
    }
}

/**
 * 上传单个文件到s3
 */
suspend fun uploadFile(
    file: File, credentials: AwsStsData, group: String = "",
    progressCallback: ((Progress) -> Unit)? = null, fileName: String
): UploadResult {
    checkCancelled()
    // 取文件名后缀
    // MediaFileSaveTask, the one caller, passes a bare extension with no dot ("js" or the video's),
    // which stays whole; "js" applies only to a name that is empty or ends with a dot.
    val ext = fileName.substringAfterLast(".").ifEmpty { "js" }.lowercase()

    // 上传地址
    val cleandirectory = group.ifEmpty { credentials.dir }.let {
        // The date folder uses the device's default time zone. Example: dir "media" and ext "mp4"
        // give "media/<yyyyMMdd>/<epoch millis><0..99999>.mp4".
        val datePath = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        // Adds the trailing slash only when missing, so "media" and "media/" give the same prefix,
        // and an empty dir gives none.
        val prefix = if (it.isEmpty()) "" else if (!it.endsWith("/")) "$it/" else it
        "$prefix$datePath/${System.currentTimeMillis()}${(Math.random() * 100000).toInt()}.${ext.substringAfterLast(".")}"
    }

    // 拼接上传地址
    val uploadUrl = "https://${credentials.bucket}.s3.${credentials.region}.amazonaws.com/"
        // A stored cache_s3_host stands for the S3 endpoint, which then addresses the bucket by path.
        .let { url -> AppStorage.preferences().getString("cache_s3_host", "")?.ifEmpty { null }?.let { "$it/${credentials.bucket}/" } ?: url }

    // 格式化日期
    val (dateStamp, amzDate) = SimpleDateFormat("yyyyMMdd", Locale.US).run {
        // Signature V4 requires UTC. Both stamps come from the same Date, so the scope date and
        // the x-amz-date always agree.
        timeZone = TimeZone.getTimeZone("UTC")
        val d = Date()
        format(d) to SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(d)
    }

    val credential = "${credentials.accessKeyId}/$dateStamp/${credentials.region}/s3/aws4_request"
    // Missing expiration (0 or less) falls back to one hour from now, in seconds.
    val expiration = credentials.expiration.takeIf { it > 0 }
        ?: (System.currentTimeMillis() / 1000 + 3600)
    val expirationStr = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        Locale.US
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Date(expiration * 1000))
    // Every field sent below must satisfy these conditions, so the key, credential, date, token
    // and status here must stay identical to the ones in fields.
    val policy = Base64.encodeToString(
        JSONObject().apply {
            put("expiration", expirationStr)
            put("conditions", JSONArray().apply {
                put(JSONObject().apply { put("bucket", credentials.bucket) })
                put(JSONObject().apply { put("key", cleandirectory) })
                put(JSONObject().apply { put("x-amz-algorithm", "AWS4-HMAC-SHA256") })
                put(JSONObject().apply { put("x-amz-credential", credential) })
                put(JSONObject().apply { put("x-amz-date", amzDate) })
                put(JSONObject().apply { put("x-amz-security-token", credentials.securityToken) })
                put(JSONObject().apply { put("success_action_status", "200") })
            })
        }.toString().toByteArray(), Base64.NO_WRAP
    )
    // s3签名协议
    // 将policy和aws secret签名
    val signature = run {
        // Signature V4 key derivation, with each HMAC keyed by the previous result: date, then
        // region, then "s3", then "aws4_request".
        var k = hmacSha256(
            "AWS4${credentials.accessKeySecret}".toByteArray(),
            dateStamp
        ); k = hmacSha256(k, credentials.region); k = hmacSha256(k, "s3"); k = hmacSha256(
            k,
            "aws4_request"
        )
        // The base64 policy string itself is what gets signed. Its 32-byte HMAC becomes 64
        // lowercase hex characters.
        hmacSha256(k, policy).joinToString("") {
            "%02x".format(
                it
            )
        }
    }

    val fields = mapOf(
        "key" to cleandirectory, "Policy" to policy, "X-Amz-Algorithm" to "AWS4-HMAC-SHA256",
        "X-Amz-Credential" to credential, "X-Amz-Date" to amzDate, "X-Amz-Signature" to signature,
        "x-amz-security-token" to credentials.securityToken, "success_action_status" to "200",
    )

    val totalBytes = file.length()

    // Reports 0% before any bytes go out.
    progressCallback?.invoke(Progress(0, "0K/s"))
    checkCancelled()

    val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

    // The form fields go before the file part; S3 ignores fields that come after the file.
    fields.forEach { (k, v) ->
        bodyBuilder.addFormDataPart(
            k,
            v
        )
    }
    // 添加要上传的文件
    bodyBuilder.addFormDataPart(
        "file",
        file.name,
        file.asRequestBody("application/octet-stream".toMediaType())
    )

    val rawRequestBody = bodyBuilder.build()

    // 上传进度状态
    val lastUpdate = Ref.LongRef().apply { element = System.currentTimeMillis() }
    val lastBytes = Ref.LongRef()
    val lastSpeed = Ref.ObjectRef<Any?>().apply { element = "0K/s" }

    // 拦截上传的进度
    val progressBody = ProgressRequestBody(rawRequestBody, lastUpdate, lastSpeed, lastBytes, progressCallback?.let { report -> { it: Any? -> report(it as Progress) } })


    // 发起上传

    val request = Request.Builder()
        .url(uploadUrl)
        .post(progressBody)
        .build()

    val call = httpClient.newCall(request)
    // Registered before enqueue, so a cancelAll issued during the request reaches this call.
    activeCalls.add(call)
    try {
        // Suspends until OkHttp's callback resumes it. Cancelling the coroutine also cancels the
        // HTTP call.
        suspendCancellableCoroutine<Unit> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Returns early when the continuation has already finished, such as after
                    // coroutine cancellation.
                    if (cont.isCompleted) return
                    // A failure caused by cancelAll is reported as a cancellation rather than as
                    // an I/O error.
                    if (cancelled) cont.resumeWithException(UploadCancelledException())
                    else cont.resumeWithException(e)
                }
                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        // Any non-2xx status, including S3's error replies, becomes an IOException
                        // carrying the code.
                        if (it.isSuccessful) cont.resume(Unit)
                        else cont.resumeWithException(java.io.IOException("上传失败 status=${it.code}"))
                    }
                }
            })
        }
    } catch (e: Exception) {
        // Normalizes every form of cancellation to UploadCancelledException. Any other exception
        // is rethrown unchanged.
        if (isCancelled(e)) throw UploadCancelledException()
        throw e
    } finally {
        // A finished call leaves the list, so that cancelAll reaches only the calls under way.
        activeCalls.remove(call)
    }
    // A cancel that arrives just as the response succeeds still aborts before 100% is reported.
    checkCancelled()
    progressCallback?.invoke(Progress(100, "0K/s"))
    return UploadResult(cleandirectory, totalBytes, ext)
}

/**
 * Example: "a/b" gives "/a/b", "/a" stays as it is, and "" stays empty.
 */
fun String.withLeadingSlash() = if (isEmpty()) "" else if (startsWith("/")) this else "/$this"

/**
 * Treats three cases as cancellation: the cancel exception itself, an error with the cancel
 * message, and any IOException raised while the flag is set.
 */
fun isCancelled(e: Exception) =
    e is UploadCancelledException || e.message == "已取消上传" || e is java.io.IOException && cancelled

fun checkCancelled() {
    if (cancelled) throw UploadCancelledException()
}

/**
 * The flag is set before the calls are cancelled, so their onFailure sees it. runCatching keeps
 * one failing cancel from skipping the rest.
 */
fun cancelAll() { cancelled = true; activeCalls.forEach { runCatching { it.cancel() } }; activeCalls.clear() }

/**
 * Kotlin's toByteArray encodes data as UTF-8.
 */
@Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
fun hmacSha256(key: ByteArray, data: String): ByteArray =
    javax.crypto.Mac.getInstance("HmacSHA256").apply { init(javax.crypto.spec.SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())
