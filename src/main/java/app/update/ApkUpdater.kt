/*
 * Bundles an abstract set of view geometry hooks with a companion of static helpers that share no
 * instance state. The helpers cover audio recorder teardown, tagged duration encoding, byte and
 * index range checks, a trie writer that lays int-coded nodes into an okio Buffer, and an APK
 * update flow. In that flow, enqueueApkDownload reuses or replaces a local package through
 * verifyApkPackage, then enqueues a DownloadManager request and saves the download id and path in
 * AppStorage. installFromUri later prefers that saved path, and installApk verifies the file again
 * before starting the installer through FileProvider. verifyApkPackage accepts a package only if
 * its package name matches and it shares a signing certificate, read by getSigningCertificates,
 * with the running app.
 */
package app.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.core.content.FileProvider
import app.update2.ErrorMessage
import app.update2.VersionResult
import okio.Buffer
import bytes.Chunk
import util.MathUtils as LaunchResult
import config.AppConfig
import util.DeviceUtils
import r6.c_2 as TimeUnitKind
import logging.AppLogger
import sidesheet.SheetDragCallback
import app.storage.AppStorage
import java.io.File

/**
 * Subclasses supply the extents, margins, edges, animations and moves for views; the open members
 * fall back to zero or do nothing, and the abstract ones must be implemented.
 */
abstract class ApkUpdater {

    /**
     * Reports 0 unless overridden, so a subclass that measures nothing gets a zero extent.
     */
    open fun getViewExtent(view: View): Int = 0

    open fun getInitialValue(): Int = 0

    /**
     * Does nothing by default; only subclasses that react to offsets need to override it.
     */
    open fun onViewOffset(view: View, offset: Int) {}

    abstract fun canHandle(view: View, value: Int): Boolean

    abstract fun resolveStart(view: View, value: Int): Int

    abstract fun resolveEnd(view: View, value: Int): Int

    abstract fun getMargin(view: View, params: ViewGroup.MarginLayoutParams): Int

    abstract fun getEdge(): Int

    abstract fun animateView(view: View, value: Int): ViewPropertyAnimator

    abstract fun updateItems(items: ArrayList<*>, enabled: Boolean)

    abstract fun updateState(state: Int)

    abstract fun moveView(view: View, x: Int, y: Int)

    abstract fun translateView(view: View, x: Float, y: Float)

    companion object {

        // ====================================================
        //  语音录制
        // ====================================================

        @JvmField
        var recorder: MediaRecorder? = null

        // Kept after stopRecording(false) so the caller can still use the recorded file;
        // stopRecording(true) deletes it and clears the reference.
        @JvmField
        var recordFile: File? = null

        // Volatile so that a flag written on one thread is seen by stopRecording on another;
        // stopRecording only calls stop, reset and release when it is true.
        @Volatile
        @JvmField
        var recording = false

        // Held strongly: the scan's callback has no other reference until ScanActivity takes it.
        @JvmField
        var contextRef: Any? = null

        // Nanosecond values that fit are stored shifted left; larger ones fall back to milliseconds
        @JvmStatic
        fun toDuration(value: Long, unit: TimeUnitKind): Long {
            val nanos = TimeUnitKind.NANOSECONDS
            // The bound is converted from NANOSECONDS into the caller's unit, so the range test at
            // the next line compares value in its own unit.
            val maxInUnit = SheetDragCallback.convertDuration(4611686018426999999L, nanos, unit)
            if (-maxInUnit <= value && value <= maxInUnit) {
                // Shifting left leaves the low bit 0, which marks the nanosecond form, e.g. 3
                // converted to 3 nanoseconds becomes 6; durationOfMillis sets that bit to 1
                // instead.
                return SheetDragCallback.convertDuration(value, unit, nanos) shl 1
            }
            val millis = TimeUnitKind.MILLISECONDS
            // Values outside the range are converted to milliseconds, passed through
            // LaunchResult.clamp with the two bounds, and tagged by durationOfMillis.
            return durationOfMillis(
                LaunchResult.clamp(
                    millis.a.convert(value, unit.a),
                    -4611686018427387903L,
                    4611686018427387903L
                )
            )
        }

        // A non-null transform takes precedence for every element. Otherwise null and CharSequence
        // values are appended directly, and a null appends the text "null". A Char is appended as
        // a character, and anything else goes through toString, so 42 appends "42".
        @JvmStatic
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            if (transform != null) {
                builder.append(transform(element))
                return
            }
            if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                builder.append(element)
                return
            }
            builder.append(element.toString() as CharSequence)
        }

        // Compares byteCount bytes of a from aOffset with b from bOffset and returns at the first
        // difference. A byteCount of 0 returns true, and offsets past either array's end throw
        // ArrayIndexOutOfBoundsException.
        @JvmStatic
        fun rangeEquals(aOffset: Int, bOffset: Int, byteCount: Int, a: ByteArray, b: ByteArray): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        // Writes a trie node for chunks[fromIndex until toIndex], recursing into child nodes
        @JvmStatic
        fun buildTrie(
            nodeOffset: Long,
            node: Buffer,
            byteOffset: Int,
            chunks: ArrayList<Chunk>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>
        ) {
            var from = fromIndex
            // The range must be non-empty, and every chunk in it must be at least byteOffset long;
            // otherwise require throws IllegalArgumentException.
            require(from < toIndex)
            for (i in from until toIndex) {
                require(chunks[i].length() >= byteOffset)
            }
            var first = chunks[from]
            val last = chunks[toIndex - 1]
            var prefixIndex = -1
            // The first chunk ends exactly here, so its index becomes this node's prefixIndex (a
            // match reached at this node) and it is dropped from the branches.
            if (byteOffset == first.length()) {
                prefixIndex = indexes[from]
                from++
                first = chunks[from]
            }
            // Differing bytes in the first and last chunks lead to a select node with one branch
            // per run of equal bytes; otherwise all chunks share this byte and a scan node is
            // written.
            if (first.byteAt(byteOffset) != last.byteAt(byteOffset)) {
                // Counts runs of equal bytes among consecutive chunks, e.g. bytes a, a, b, c give
                // 3 choices.
                var choiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (chunks[i - 1].byteAt(byteOffset) != chunks[i].byteAt(byteOffset)) {
                        choiceCount++
                    }
                }
                // Offsets count ints, hence size / 4. The children start after the two header
                // ints, the choice bytes and one entry per choice, e.g. nodeOffset 0, an empty
                // node and 3 choices give 0 + 2 + 6 = 8.
                val childNodesOffset = node.size / 4 + nodeOffset + 2 + choiceCount * 2
                node.writeInt(choiceCount)
                node.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = chunks[i].byteAt(byteOffset)
                    if (i == from || rangeByte != chunks[i - 1].byteAt(byteOffset)) {
                        // Masked to 0..255 so that bytes of 0x80 and above are stored as positive
                        // ints.
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = Buffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = chunks[rangeStart].byteAt(byteOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != chunks[i].byteAt(byteOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A run of one chunk that ends right after this byte needs no child, so its
                    // non-negative index is written as the entry.
                    if (rangeStart + 1 == rangeEnd && byteOffset + 1 == chunks[rangeStart].length()) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // A negative entry marks a child offset. Adding childNodes.size / 4 places
                        // each child after the siblings already written to childNodes.
                        node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
                        buildTrie(childNodesOffset, childNodes, byteOffset + 1, chunks, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                // Children are appended after this node's entries, which is where childNodesOffset
                // assumed they would start.
                node.writeAll(childNodes)
                return
            }
            // Measures the common prefix of the first and last chunks from byteOffset, e.g. "abcx"
            // and "abcz" at offset 0 give scanCount 3.
            val min = Math.min(first.length(), last.length())
            var scanCount = 0
            var i = byteOffset
            while (i < min && first.byteAt(i) == last.byteAt(i)) {
                scanCount++
                i++
            }
            // Two header ints, scanCount byte ints and one entry come before the child.
            val childNodesOffset = node.size / 4 + nodeOffset + 2 + scanCount + 1L
            // A negative count marks a scan node, which tells it apart from a select node's
            // positive choice count.
            node.writeInt(-scanCount)
            node.writeInt(prefixIndex)
            val scanEnd = byteOffset + scanCount
            for (j in byteOffset until scanEnd) {
                node.writeInt(first.byteAt(j).toInt() and 0xff)
            }
            // With one chunk left, the scan must reach its end, or check throws
            // IllegalStateException; its index then becomes the single entry.
            if (from + 1 == toIndex) {
                check(scanEnd == chunks[from].length())
                node.writeInt(indexes[from])
                return
            }
            val childNodes = Buffer()
            // childNodes is still empty here, so the entry is just childNodesOffset negated.
            node.writeInt((childNodes.size / 4 + childNodesOffset).toInt() * -1)
            buildTrie(childNodesOffset, childNodes, scanEnd, chunks, from, toIndex, indexes)
            node.writeAll(childNodes)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing the two values is negative when either one is, so one test covers both signs.
            // Comparing size - offset avoids overflow in offset + byteCount, e.g. size 10, offset
            // 4 and count 7 give 6 < 7, which throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before order. An empty range with fromIndex == toIndex passes,
            // while 3, 2 with size 5 throws IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        fun wrapFailure(exception: Throwable): Any {
            return n1.a_2.h(exception)
        }

        @JvmStatic
        fun durationOfMillis(value: Long): Long {
            // The low bit 1 marks the millisecond form, e.g. 5 ms becomes 11.
            return (value shl 1) + 1L
        }

        @JvmStatic
        fun findViewByIdRecursive(view: View?, id: Int): View? {
            // Searches each direct child's subtree with findViewById and returns the first hit in
            // child order; a null or non-ViewGroup view yields null.
            if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    val found = view.getChildAt(i).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun stopRecording(deleteFile: Boolean) {
            try {
                if (recording) {
                    recorder?.let { current ->
                        try {
                            current.stop()
                        } catch (_: Exception) {
                        }
                        current.reset()
                        current.release()
                    }
                }
            } catch (e: Exception) {
                AppLogger.warn("BridgeAudioRecorder stopInternal: ${e.message}")
            } finally {
                recorder = null
                recording = false
                if (deleteFile) {
                    recordFile?.delete()
                    recordFile = null
                }
            }
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Throws whatever w5.f_2.a extracts from value; when it returns null, the call returns
            // normally.
            val exception = w5.f_2.a(value)
            if (exception != null) {
                throw exception
            }
        }

        @JvmStatic
        fun enqueueApkDownload(context: Context, url: String, apkName: String, versionCode: Int): Boolean {
            val ext  = if (apkName.endsWith(".apk", ignoreCase = true)) "" else ".apk"
            // The name ignores apkName, e.g. package a.b.c with versionCode 42 gives
            // "update_a_b_c_42.apk".
            val file = "update_${context.packageName.replace('.', '_')}_$versionCode$ext".let {
                if (it.endsWith(".apk")) it else "$it.apk"
            }
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // fallback is filesDir/apk_update.
            var saveDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (saveDir == null) {
                saveDir = File(context.filesDir, "apk_update")
            }
            if (!saveDir.exists()) saveDir.mkdirs()

            val saveFile = File(saveDir, file)

            if (saveFile.exists()) {
                // A same-or-newer local package is installed instead of downloaded again; an older
                // or invalid one falls through and is deleted.
                when (val existing = verifyApkPackage(context, saveFile)) {
                    is VersionResult -> {
                        if (existing.versionCode >= versionCode) {
                            installApk(context, saveFile)
                            return false
                        }
                    }
                    is ErrorMessage -> AppLogger.warn("ApkDownloader: 清理无效本地包 ${existing.message}")
                }
                saveFile.delete()
            }
            // Deletes earlier update_*.apk files so that only the current file name remains in the
            // folder.
            saveDir.listFiles()?.forEach { oldFile ->
                if (oldFile.isFile && oldFile.name.startsWith("update_") && oldFile.name.endsWith(".apk") && oldFile.name != file) {
                    oldFile.delete()
                }
            }

            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val req = DownloadManager.Request(Uri.parse(url)).apply {
                setTitle("正在下载最新版本")
                setDescription("请稍候...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
                setMimeType("application/vnd.android.package-archive")
                // From Q onward, DownloadManager resolves the app's external Downloads folder
                // itself; below Q, it writes to the exact saveFile URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, file)
                } else {
                    setDestinationUri(Uri.fromFile(saveFile))
                }
            }
            val downloadId = dm.enqueue(req)

            // These keys are how installFromUri later finds the downloaded file.
            AppStorage.putLong("update_download_id", downloadId)
            AppStorage.putString("update_download_path", saveFile.absolutePath)

            return true
        }

        @JvmStatic
        fun installFromUri(context: Context, uri: Uri) {
            val savedPath = AppStorage.preferences().getString("update_download_path", null)
            // Tries the saved download path first, then the path of a file-scheme uri. Only these
            // two routes go through installApk and its verification; any other uri goes straight
            // to the installer.
            val targetFile = when {
                !savedPath.isNullOrBlank() && File(savedPath).exists() -> File(savedPath)
                uri.scheme == "file" -> uri.path?.let { File(it) }
                else -> null
            }

            if (targetFile != null && targetFile.exists()) {
                installApk(context, targetFile)
                return
            }

            try {
                Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Lets the installer activity read the content uri it is given.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setDataAndType(uri, "application/vnd.android.package-archive")
                }.also { context.startActivity(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                DeviceUtils.showToast("启动安装失败")
            }
        }

        @JvmStatic
        fun installApk(context: Context, file: File) {
            when (val verification = verifyApkPackage(context, file)) {
                is ErrorMessage -> {
                    AppLogger.info("ApkDownloader: ${verification.message}")
                    DeviceUtils.showToast(verification.message)
                    AppConfig.errorCallback?.invoke(verification.message)
                    file.delete()
                    return
                }
                is VersionResult -> {
                    try {
                        Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            // The authority must match a FileProvider declared for this package,
                            // and getUriForFile throws otherwise; the catch below then shows the
                            // failure toast.
                            val apkUri = FileProvider.getUriForFile(
                                context,
                                "${context.packageName}.bridge.fileprovider",
                                file
                            )
                            setDataAndType(apkUri, "application/vnd.android.package-archive")
                        }.also { context.startActivity(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        DeviceUtils.showToast("启动安装失败")
                    }
                }
            }
        }

        @JvmStatic
        fun verifyApkPackage(context: Context, file: File): LaunchResult {
            // Checks run in order: existence and a size of at least 1024 bytes, parsing, package
            // name, reading the current app's info, a shared signer, and only then the version.
            if (!file.exists() || file.length() < 1024L) return ErrorMessage("更新包无效，请重新下载")

            val pm = context.packageManager
            val signatureFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager.GET_SIGNING_CERTIFICATES
            } else {
                @Suppress("DEPRECATION")
                PackageManager.GET_SIGNATURES
            }
            val apkInfo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES)
            }) ?: return ErrorMessage("无法解析更新包")

            // Points the archive's application info at the file so that the info read from it
            // refers to this path.
            apkInfo.applicationInfo?.apply {
                sourceDir = file.absolutePath
                publicSourceDir = file.absolutePath
            }

            val targetPackage = apkInfo.packageName.orEmpty()
            if (targetPackage.isBlank()) return ErrorMessage("更新包无效")
            if (targetPackage != context.packageName) {
                return ErrorMessage("更新包名不一致（$targetPackage），请下载当前渠道/环境安装包")
            }

            val currentInfo = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pm.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(signatureFlags.toLong())
                    )
                } else {
                    @Suppress("DEPRECATION")
                    pm.getPackageInfo(context.packageName, signatureFlags)
                }
            } catch (_: Exception) {
                return ErrorMessage("读取当前应用信息失败")
            }

            val currentSigners = getSigningCertificates(currentInfo)
            val targetSigners = getSigningCertificates(apkInfo)
            // The packages match if any current certificate equals any certificate of the package
            // byte for byte; a null array on either side counts as no match.
            val signatureMatched = currentSigners?.any { current ->
                val currentBytes = current.toByteArray()
                targetSigners?.any { target -> currentBytes.contentEquals(target.toByteArray()) } == true
            } == true

            if (!signatureMatched) {
                return ErrorMessage("更新包签名与当前应用不一致，无法覆盖安装。请使用同签名包，或卸载后重装")
            }

            // longVersionCode is used from P onward; older releases widen the int versionCode.
            val targetVersion = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                apkInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                apkInfo.versionCode.toLong()
            }
            return VersionResult(targetVersion, targetPackage)
        }

        @JvmStatic
        fun getSigningCertificates(packageInfo: PackageInfo): Array<Signature>? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val signingInfo = packageInfo.signingInfo ?: return null
                when {
                    signingInfo.hasMultipleSigners() -> signingInfo.apkContentsSigners
                    else -> signingInfo.signingCertificateHistory ?: signingInfo.apkContentsSigners
                }
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            }
        }
    }
}
