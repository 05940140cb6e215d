/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit builds an implementation at
 * runtime, and each method sends one request to a path resolved against the Retrofit instance's
 * base URL, then converts the reply into the declared return type. Most methods are suspend
 * functions that must run inside a coroutine. refreshTokenCall and unlockHiddenStore instead
 * return an RxJava Single (imported as c_2), which sends nothing until it is subscribed. Every
 * endpoint except getEnvironmentList uses POST, even for plain reads. Ids passed through @Path are
 * placed into the URL without percent-encoding. The interface holds no state, so the order of
 * calls is left to its callers.
 */
package app.api

import com.app.tgtg.model.remote.AbortOrderResponse
import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.CancelOrderResponse
import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.RedeemResponse
import com.app.tgtg.model.remote.RefreshToken
import com.app.tgtg.model.remote.RefreshTokenResult
import com.app.tgtg.model.remote.StoreLocationListResult
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserItemPreferences
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.discover.request.DiscoverAllBucketsRequest
import com.app.tgtg.model.remote.discover.request.DiscoverSingleBucketRequest
import com.app.tgtg.model.remote.discover.response.DiscoverAllBucketsResponse
import com.app.tgtg.model.remote.discover.response.DiscoverSingleBucketResponse
import com.app.tgtg.model.remote.feedback.request.UserFeedbackRequest
import com.app.tgtg.model.remote.hiddenstores.request.RemoveHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.request.UnlockHiddenStoreRequest
import com.app.tgtg.model.remote.hiddenstores.response.RemoveHiddenStoreResponse
import com.app.tgtg.model.remote.hiddenstores.response.UnlockHiddenStoreResponse
import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.item.requests.BulkFavoriteRequest
import com.app.tgtg.model.remote.item.requests.ConsentScreenEventRequest
import com.app.tgtg.model.remote.item.requests.FavouritePromptItemsRequest
import com.app.tgtg.model.remote.item.requests.GetPriceCalculationsRequest
import com.app.tgtg.model.remote.item.requests.ItemRequest
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import com.app.tgtg.model.remote.item.response.FavouritePromptItemsResponse
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.ListItemResponse
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerConsentRequest
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerItemsResponse
import com.app.tgtg.model.remote.mapService.GeoLocation
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.ReverseLookupResponse
import com.app.tgtg.model.remote.mapService.response.SearchLocationResponse
import com.app.tgtg.model.remote.order.AdditionalAuthRequest
import com.app.tgtg.model.remote.order.OrderInfo
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.CreateOrderRequest
import com.app.tgtg.model.remote.order.request.CreatePaymentRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.order.request.OrderConfirmedEmailRequest
import com.app.tgtg.model.remote.order.request.WouldBuyAgainRequest
import com.app.tgtg.model.remote.order.response.CreateOrderResponse
import com.app.tgtg.model.remote.order.response.PaymentResponse
import com.app.tgtg.model.remote.payment.PriceCalculation
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import com.app.tgtg.model.remote.payment.request.PaymentMethodsRequest
import com.app.tgtg.model.remote.payment.response.BiometricsResponse
import com.app.tgtg.model.remote.payment.response.DeleteCardResponse
import com.app.tgtg.model.remote.payment.response.PaymentMethodsResponse
import com.app.tgtg.model.remote.privacy.DeleteUserRequest
import com.app.tgtg.model.remote.privacy.ExportUserRequest
import com.app.tgtg.model.remote.store.requests.StoreRequest
import com.app.tgtg.model.remote.support.request.BusinessSupportRequest
import com.app.tgtg.model.remote.support.request.ConsumerSupportRequest
import com.app.tgtg.model.remote.support.response.ConsumerRefundChoiceRequest
import com.app.tgtg.model.remote.support.response.ConsumerSupportResponse
import com.app.tgtg.model.remote.support.response.SupportPictureUploadResponse
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestPollingIdRequest
import com.app.tgtg.model.remote.user.requests.AuthByRequestTokenRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.requests.EmailChangeRequest
import com.app.tgtg.model.remote.user.requests.LoginByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.ResendWelcomeEmailRequest
import com.app.tgtg.model.remote.user.requests.SelfOnboardRequest
import com.app.tgtg.model.remote.user.requests.SignUpByEmailRequest
import com.app.tgtg.model.remote.user.requests.SignUpByThirdPartyRequest
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.response.Co2eSavedResponse
import com.app.tgtg.model.remote.user.response.EmailAuthenticateResponse
import com.app.tgtg.model.remote.user.response.EmailSignupResponse
import com.app.tgtg.model.remote.user.response.EmailStatusResponse
import com.app.tgtg.model.remote.user.response.Impact
import com.app.tgtg.model.remote.user.response.LoginResponse
import com.app.tgtg.model.remote.user.response.MoneySavedResponse
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse
import io.reactivex.Single as c_2
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.POST

/**
 * Methods that return a plain body type throw retrofit2.HttpException on a non-2xx status. Methods
 * that return Response<T> hand error statuses back as values, so their callers must check
 * isSuccessful() and allow for a null body().
 */
interface ApiService {
    /**
     * The environments the selected server lists (a path relative to its base URL: the recovered
     * build named a placeholder host here, which answers nothing).
     */
    @GET("env/v1/list.json")
    suspend fun getEnvironmentList(): EnvironmentListResult

    /**
     * Because the result is wrapped in Response, a non-2xx reply for this polling id arrives with
     * isSuccessful() false and errorBody() set instead of throwing. body() is null in that case.
     */
    @POST("api/auth/v3/authByRequestPollingId")
    suspend fun authByPollingId(@Body data: AuthByRequestPollingIdRequest): Response<LoginResponse>

    /**
     * Unlike authByPollingId, an HTTP error here surfaces as an HttpException thrown out of the
     * suspend call.
     */
    @POST("api/auth/v3/authByRequestToken")
    suspend fun authByRequestToken(@Body data: AuthByRequestTokenRequest): LoginResponse

    @POST("api/auth/v3/authByRequestPin")
    suspend fun authByRequestPin(@Body data: AuthByRequestPinRequest): LoginResponse

    @POST("api/auth/v3/authByEmail")
    suspend fun authenticateByEmail(@Body data: EmailAuthenticateRequest):
            EmailAuthenticateResponse

    @POST("api/auth/v3/loginByThirdParty")
    suspend fun loginByThirdParty(@Body data: LoginByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/loginByDirectWebToAppLoginToken")
    suspend fun loginByDirectWebToApp(@Body data: DirectWebToAppLoginRequest): LoginResponse

    @POST("api/auth/v3/signUpByEmail")
    suspend fun signUpByEmail(@Body data: SignUpByEmailRequest): EmailSignupResponse

    @POST("api/auth/v3/signUpByThirdParty")
    suspend fun signUpByThirdParty(@Body date: SignUpByThirdPartyRequest): LoginResponse

    @POST("api/auth/v3/logout")
    suspend fun logout()

    /**
     * With encoded = true the token goes into the path exactly as given, so a '/', '?' or '%'
     * inside it changes the URL instead of being escaped. A null token makes Retrofit throw
     * IllegalArgumentException before any request is sent. The same holds for every encoded path
     * id below.
     */
    @POST("api/user/v1/confirmEmail/{token}")
    suspend fun confirmEmail(@Path(value = "token", encoded = true) token: String?): Response<ResponseBody>

    /**
     * No body is declared, so Retrofit sends this read as a POST with an empty request body. The
     * trailing slash stays in the resolved URL.
     */
    @POST("api/user/v1/")
    suspend fun getUser(): UserData

    @POST("api/user/v1/update")
    suspend fun updateUser(@Body data: UserData): UserData

    /**
     * Retrofit sends withoutAuthorization as an ordinary request header; Retrofit itself gives it
     * no special meaning.
     */
    @POST("api/app/v1/app_settings")
    @Headers("withoutAuthorization: true")
    suspend fun getAppSettings(): AppSettings

    /**
     * The raw ResponseBody belongs to the caller, who must close it after reading, or the
     * underlying connection is not released. This applies to every method here that returns
     * ResponseBody.
     */
    @POST("api/user/v1/emailChangeRequest")
    suspend fun changeEmail(@Body new_email: EmailChangeRequest): ResponseBody

    @POST("api/order/v6/{orderId}/redeem")
    suspend fun redeemOrder(@Path(value = "orderId", encoded = true) orderId: String?): RedeemResponse

    @POST("api/order/v6/{orderId}/markNotCollected")
    suspend fun markNotCollected(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?
    ): ResponseBody

    @POST("api/order/v6/{orderId}/rate")
    suspend fun rateOrder(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?, @Body orderRating: OrderRatingItem?
    ): Response<ResponseBody>

    @POST("api/order/v6/{orderId}/wouldBuyAgain")
    suspend fun markWouldBuyAgain(
        @Path(value = "orderId", encoded = true) orderId: String?,
        @Body wouldBuyAgainRequest: WouldBuyAgainRequest
    ): ResponseBody

    @POST("api/order/v6/active")
    suspend fun listActiveOrders(@Body request: ListActiveOrdersRequest): OrderListResult

    @POST("api/order/v6/inactive")
    suspend fun listInactiveOrders(@Body request: ListOrdersRequest): OrderListResult

    /**
     * The active and inactive lists both return OrderListResult, while this unsuffixed list
     * returns OrderListMonthlyResult. It shares ListOrdersRequest with the inactive list.
     */
    @POST("api/order/v6/")
    suspend fun listOrders(@Body request: ListOrdersRequest): OrderListMonthlyResult

    /**
     * The item id is placed in the path and the order details in the body. A null itemId fails
     * before sending, like the other encoded ids.
     */
    @POST("api/order/v6/create/{itemId}")
    suspend fun createOrder(
        @Path(
            value = "itemId", encoded = true
        ) itemId: String?, @Body createOrder: CreateOrderRequest
    ): CreateOrderResponse

    @POST("api/order/v6/{orderId}")
    suspend fun getOrder(@Path(value = "orderId", encoded = true) orderId: String?): OrderResult

    /**
     * Uses the same order id as getOrder, but the reply is parsed as OrderInfo rather than
     * OrderResult.
     */
    @POST("api/order/v6/{orderId}/status")
    suspend fun getOrderStatus(@Path(value = "orderId", encoded = true) orderId: String?): OrderInfo

    @POST("api/order/v6/{orderId}/setAddress")
    suspend fun setOrderAddress(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?, @Body userAddress: UserAddress
    ): ResponseBody

    @POST("api/order/v6/{orderId}/pay")
    suspend fun payOrder(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?, @Body createPayment: CreatePaymentRequest
    ): PaymentResponse

    @POST("api/order/v6/{orderId}/cancel")
    suspend fun cancelOrder(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?, @Body cancelOrderRequest: CancelOrderRequest
    ): CancelOrderResponse

    /**
     * Takes the same CancelOrderRequest as cancelOrder but parses the reply as AbortOrderResponse,
     * so the two calls are not interchangeable for callers reading the result.
     */
    @POST("api/order/v6/{orderId}/abort")
    suspend fun abortOrder(
        @Path(
            value = "orderId", encoded = true
        ) orderId: String?, @Body cancelOrderRequest: CancelOrderRequest
    ): AbortOrderResponse

    /**
     * The placeholder here is receiptId, not orderId, so the value supplied must be whatever id
     * the server expects for a receipt.
     */
    @POST("api/order/v6/{receiptId}/sendOrderConfirmedEmail")
    suspend fun sendOrderConfirmedEmail(@Path(value="receiptId", encoded = true) receiptId: String?, @Body data: OrderConfirmedEmailRequest): ResponseBody

    @POST("api/store/v4/{storeId}")
    suspend fun getStore(
        @Path(
            value = "storeId", encoded = true
        ) storeId: String?, @Body request: StoreRequest
    ): StoreInformation

    /**
     * Returns Response, so a rejected token save comes back as a non-successful value for the
     * caller to inspect rather than as an exception.
     */
    @POST("api/app/v1/savePushToken")
    suspend fun savePushToken(@Body pushToken: PushToken): Response<ResponseBody>

    /**
     * Both refresh methods hit the same endpoint. This one suspends, and a non-2xx status is
     * visible through the Response instead of being thrown.
     */
    @POST("api/auth/v3/token/refresh")
    suspend fun refreshToken(@Body refreshToken: RefreshToken): Response<RefreshTokenResult>

    /**
     * Returns a cold Single: creating it sends nothing, and each subscription performs one
     * request. This form can be used from code that cannot suspend. It needs an RxJava call
     * adapter factory registered on the Retrofit instance.
     */
    @POST("api/auth/v3/token/refresh")
    fun refreshTokenCall(@Body refreshToken: RefreshToken): c_2<Response<RefreshTokenResult>>

    @POST("api/map/v1/listAllBusinessLocationPicker")
    suspend fun listBusinessLocations(): StoreLocationListResult

    /**
     * The user id travels in the path while the export options travel in the body. A null userId
     * fails before sending.
     */
    @POST("api/gdpr/v1/{userId}/exportUserData")
    suspend fun exportUserData(
        @Path(
            value = "userId", encoded = true
        ) userId: String?, @Body data: ExportUserRequest
    ): ResponseBody

    @POST("api/gdpr/v1/{userId}/deleteUser")
    suspend fun deleteUser(
        @Path(
            value = "userId", encoded = true
        ) userId: String?, @Body data: DeleteUserRequest
    ): ResponseBody

    @POST("api/location/v1/search")
    suspend fun searchLocation(@Body locationRequest: LocationRequest): SearchLocationResponse

    @POST("api/location/v1/lookup")
    suspend fun reverseLookup(@Body location: GeoLocation): ReverseLookupResponse

    /**
     * Retrofit rejects a null request with IllegalArgumentException even though the parameter is
     * nullable. The same applies to the other nullable request bodies below.
     */
    @POST("api/userfeedback/v1/sendFeedback")
    suspend fun sendFeedback(@Body userFeedbackRequest: UserFeedbackRequest?): ResponseBody

    /**
     * The single-item read puts the id in the path. listItems posts to the same versioned base
     * with a trailing slash and takes its filters in the body.
     */
    @POST("api/item/v7/{itemId}")
    suspend fun getItem(
        @Path(
            value = "itemId", encoded = true
        ) itemId: String?, @Body request: ItemRequest
    ): Item

    @POST("api/item/v7/")
    suspend fun listItems(@Body request: ListItemRequest): ListItemResponse

    @POST("api/support/v1/business/")
    suspend fun sendBusinessSupport(@Body request: BusinessSupportRequest?): ResponseBody

    /**
     * Unlike getAppSettings, this carries no withoutAuthorization header and posts an empty body.
     */
    @POST("api/app/v1/user_settings")
    suspend fun getUserSettings(): UserSettings

    /**
     * The trailing slash after the user id is part of the request URL. The update endpoint below
     * sends back the stored UserItemPreferences.
     */
    @POST("api/itempreferences/v1/{userId}/")
    suspend fun getUserItemPreferences(
        @Path(
            value = "userId", encoded = true
        ) userId: String?
    ): UserItemPreferences

    @POST("api/itempreferences/v1/{userId}/update")
    suspend fun updateUserItemPreferences(
        @Path(
            value = "userId", encoded = true
        ) userId: String?, @Body data: UserItemPreferences
    ): UserItemPreferences

    @POST("api/paymentMethod/v1/")
    suspend fun getPaymentMethods(@Body data: PaymentMethodsRequest): PaymentMethodsResponse

    @POST("api/paymentMethod/v1/item/{itemId}")
    suspend fun getItemPaymentMethods(
        @Path(
            value = "itemId", encoded = true
        ) itemId: String?, @Body data: PaymentMethodsRequest
    ): PaymentMethodsResponse

    /**
     * Returns the same PaymentResponse type as payOrder and getPayment, so callers can treat the
     * results of paying, authorizing and re-reading a payment alike.
     */
    @POST("api/payment/v3/{paymentId}/additionalAuthorization")
    suspend fun authorizePayment(
        @Path(
            value = "paymentId", encoded = true
        ) paymentId: String?, @Body extraAuth: AdditionalAuthRequest
    ): PaymentResponse

    @POST("api/payment/v3/{paymentId}/biometrics")
    suspend fun getBiometrics(
        @Path(
            value = "paymentId", encoded = true
        ) paymentId: String?
    ): BiometricsResponse

    @POST("api/payment/v3/{paymentId}")
    suspend fun getPayment(
        @Path(
            value = "paymentId", encoded = true
        ) paymentId: String?
    ): PaymentResponse

    /**
     * Wrapped in Response, so an HTTP error yields a non-successful value whose body() is null
     * rather than an empty list.
     */
    @POST("api/item/v7/{itemId}/getPriceCalculations")
    suspend fun getPriceCalculations(
        @Path(
            value = "itemId", encoded = true
        ) itemId: String?, @Body request: GetPriceCalculationsRequest
    ): Response<List<PriceCalculation>>

    @POST("api/impact/v1/{mobile_user_id}")
    suspend fun getImpact(
        @Path(
            value = "mobile_user_id", encoded = true
        ) userId: String?
    ): Impact

    @POST("api/impact/v1/{userId}/co2eSaved")
    suspend fun getCo2eSaved(
        @Path(
            value = "userId", encoded = true
        ) userId: String?
    ): Co2eSavedResponse

    /**
     * The placeholder name is case-sensitive, so USER_ID in the annotation must stay upper-case to
     * match the URL template.
     */
    @POST("api/impact/v1/{USER_ID}/moneySaved")
    suspend fun getMoneySaved(@Path(value = "USER_ID", encoded = true) userId: String?): MoneySavedResponse

    @POST("api/discover/v1/")
    suspend fun discoverAllBuckets(@Body data: DiscoverAllBucketsRequest): DiscoverAllBucketsResponse

    /**
     * The all-buckets call posts to the base path with a trailing slash, while this one targets a
     * single bucket at the bucket sub-path.
     */
    @POST("api/discover/v1/bucket")
    suspend fun discoverSingleBucket(@Body data: DiscoverSingleBucketRequest): DiscoverSingleBucketResponse

    @POST("api/widget/v1/getfavorites")
    suspend fun getFavoriteWidgets(@Body data: FavouriteWidgetRequest): FavouriteWidgetResponse

    @POST("api/tracking/v1/events")
    suspend fun sendTrackingEvents(@Body request: TrackingEventsRequest?): ResponseBody

    @POST("api/support/v2/consumer/")
    suspend fun sendConsumerSupport(@Body request: ConsumerSupportRequest?): ConsumerSupportResponse

    @POST("api/support/v2/consumer/refund/choice")
    suspend fun chooseRefund(@Body request: ConsumerRefundChoiceRequest?): ResponseBody

    @POST("api/user/v1/resendWelcomeEmail")
    suspend fun resendWelcomeEmail(@Body resendWelcomeEmailRequest: ResendWelcomeEmailRequest?): ResponseBody

    @POST("api/voucher/v3/")
    suspend fun listVouchers(@Body request: VoucherListRequest): VoucherList

    /**
     * @return AddVoucherResponse
     */
    @POST("api/voucher/v3/add")
    suspend fun addVoucher(@Body request: AddVoucherRequest): AddVoucherResponse

    @POST("api/voucher/v3/{voucherId}")
    suspend fun getVoucherDetails(
        @Path(
            value = "voucherId", encoded = true
        ) voucherId: String?, @Body request: VoucherDetailRequest
    ): VoucherDetails

    @POST("api/voucher/v3/{voucherId}/storeFilterList")
    suspend fun getStoreFilterList(
        @Path(
            value = "voucherId", encoded = true
        ) voucherId: String?, @Body request: VoucherFilterRequest
    ): VoucherFilterResponse

    @POST("api/hiddenstore/v2/remove")
    suspend fun removeHiddenStore(@Body request: RemoveHiddenStoreRequest): RemoveHiddenStoreResponse

    @POST("api/user/v1/getEmailStatus")
    suspend fun getEmailStatus(): EmailStatusResponse

    @POST("api/paymentMethod/v1/savedpaymentmethod/delete")
    suspend fun deleteCard(@Body deleteCardRequest: DeleteCardRequest): DeleteCardResponse

    /**
     * Unlike removeHiddenStore, this returns a Single that sends the request only on subscription.
     * HTTP errors are delivered through onError rather than thrown.
     */
    @POST("api/hiddenstore/v2/unlock")
    fun unlockHiddenStore(@Body request: UnlockHiddenStoreRequest): c_2<UnlockHiddenStoreResponse>

    /**
     * Each non-null part in the list is added to the multipart body, and null entries are skipped.
     * A null list, or a list of only nulls, leaves no parts, and OkHttp's MultipartBody.Builder
     * throws IllegalStateException because a multipart body needs at least one part.
     */
    @Multipart
    @POST("api/support/v2/uploading/files")
    suspend fun uploadSupportFiles(@Part imageFile: List<MultipartBody.Part?>?): SupportPictureUploadResponse

    @POST("api/user/v1/terms/approve")
    suspend fun approveTerms(@Body data: ManufacturerConsentRequest): ResponseBody

    @POST("api/manufactureritem/v1/")
    suspend fun getManufacturerItems(@Body data: ManufacturerItemsRequest): ManufacturerItemsResponse

    /**
     * Carries the same withoutAuthorization header as getAppSettings.
     */
    @POST("api/tracking/v1/anonymousEvents")
    @Headers("withoutAuthorization: true")
    suspend fun sendAnonymousEvents(@Body request: ConsentScreenEventRequest): ResponseBody

    @POST("api/item/v7/getRandomisedLocationRecommendedItems")
    suspend fun getSyleTraItems(@Body data: FavouritePromptItemsRequest): FavouritePromptItemsResponse

    @POST("api/item/v7/addBulkFavorites")
    suspend fun addBulkFavorites(@Body data: BulkFavoriteRequest): ResponseBody

    @POST("api/selfonboarding/v1/selfonboard")
    suspend fun selfOnboard(@Body selfOnboardRequest: SelfOnboardRequest): ResponseBody

    /**
     * Unlike the other path ids, itemId is a non-null String, so a missing id is caught at compile
     * time instead of by Retrofit at call time.
     */
    @POST("api/item/v7/{itemId}/setFavorite")
    suspend fun setFavorite(
        @Path(
            value = "itemId", encoded = true
        ) itemId: String, @Body data: SetFavoriteRequest
    ): ResponseBody
}
