/*
 * Keeps the contact form's state and supplies its data: the user's orders merged from two
 * repository calls, the user record, and picked images encoded as multipart parts. Entry data is
 * read from the SavedStateHandle under "entryData" on every access, so it comes back with the
 * handle after the process is recreated. The flags and selected files are plain public fields that
 * callers set and read directly. prepareFileParts is static and reads files through an Activity's
 * content resolver, not through the view model.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.net.Uri
import androidx.activity.hasItems
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.gateway.local.UserDataManager as AuthManager
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.UserData
import c7.EntryData
import c7.FeedbackReason
import contactform.FormData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.domain.OrderRepository
import app.repository.ContactUsRepository
import app.repository.UserRepository
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.net.URLConnection

class ContactUsViewModel(
    var savedStateHandle: SavedStateHandle,
    val orderRepository: OrderRepository,
    val analytics: AnalyticsTracker,
    val contactUsRepository: ContactUsRepository,
    val authManager: AuthManager,
    val userRepository: UserRepository
) : ViewModel() {

    var formState: FeedbackReason? = null
    var formData: FormData? = null
    var selectedOrder: Order? = null
    var isSubmitting = false

    var isSending = false
    var hasSubmitted = false
    /**
     * Attachment URIs in the order they were picked; duplicates are not filtered out.
     */
    val selectedFiles = ArrayList<Uri>()

    /**
     * Looked up on every access rather than cached; null when nothing is stored under the key.
     */
    val entryData: EntryData?
        get() = savedStateHandle["entryData"]

    var isFirstLoad = true

    // Combines the orders from both repository calls into one list.
    suspend fun loadOrders(): List<Order> {
        // Orders from getOrders come first and the result's orderList follows, with no
        // deduplication, so an order found in both sources appears twice.
        val orders = orderRepository.getOrders()
        val result = orderRepository.getOrderListResult()
        val orderList = result?.orderList
        val allOrders = ArrayList<Order>()
        if (hasItems(orders)) {
            allOrders.addAll(orders)
        }
        if (hasItems(orderList)) {
            // The !! relies on hasItems having rejected a null list; a null result adds nothing.
            allOrders.addAll(orderList!!)
        }
        return allOrders
    }

    // Falls back to the locally stored user when the update fails.
    suspend fun syncUserData(): UserData {
        // The stored user is read before the update, so if updateUserData throws, callers get that
        // same local copy instead of the error.
        return try {
            val data = AuthManager.instance.getUser()
            userRepository.updateUserData(data)
        } catch (e: Throwable) {
            AuthManager.instance.getUser()
        }
    }

    companion object {
        // Reads each picked image into a multipart "files" part; only JPEG, BMP and PNG are accepted.
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun prepareFileParts(activity: Activity, files: ArrayList<Uri>): ArrayList<MultipartBody.Part> {
            val parts = ArrayList<MultipartBody.Part>()
            var totalSize = 0L
            // Every file is read fully into memory before its type is checked, and the size limit
            // is checked only after all files are read.
            files.forEachIndexed { index, uri ->
                val stream = activity.contentResolver.openInputStream(uri)!!
                val byteBuffer = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                // use closes the stream even when a read throws.
                stream.use {
                    var read = stream.read(buffer)
                    while (read != -1) {
                        byteBuffer.write(buffer, 0, read)
                        read = stream.read(buffer)
                    }
                }
                val bytes = byteBuffer.toByteArray()
                totalSize += bytes.size.toLong()
                // The type is guessed from the leading bytes rather than the URI, so a renamed
                // file is judged by its content. ByteArrayInputStream supports the mark/reset this
                // call needs, and a null result falls to the else branch.
                val contentType = URLConnection.guessContentTypeFromStream(ByteArrayInputStream(bytes))
                val extension = when (contentType) {
                    "image/jpeg" -> ".jpg"
                    "image/bmp" -> ".bmp"
                    "image/png" -> ".png"
                    else -> throw FileNotAllowedException()
                }
                val requestBody = bytes.toRequestBody(contentType.toMediaTypeOrNull(), 0, bytes.size)
                // All parts share the field "files", and their names differ by list index; for
                // example, a PNG second in the list becomes supportPic1.png.
                parts.add(MultipartBody.Part.createFormData("files", "supportPic$index$extension", requestBody))
            }
            // Upload limit for all attachments together
            if (totalSize > 9500000L) {
                // No parts are returned when the sum exceeds the limit. For example, two
                // 5,000,000-byte images total 10,000,000 and fail, even though either one alone
                // would pass.
                throw FileTooBigException()
            }
            return parts
        }
    }

    /**
     * Thrown for the first attachment whose guessed type is not JPEG, BMP or PNG, which aborts the
     * whole batch.
     */
    class FileNotAllowedException : RuntimeException()

    class FileTooBigException : RuntimeException()
}
