/*
 * Declares the app's HTTP calls to the server as a Retrofit interface, where each method pairs an
 * HTTP verb and a relative path with a request body or query and a response type. Retrofit
 * resolves each path against the base URL it was built with, serializes @Body objects through its
 * converter, and deserializes replies into the named response class. All methods except
 * generateAPIGuardHeaders return an RxJava Observable, so the request runs when that Observable is
 * subscribed to. Many card operations come as a SNAP and WIC pair that share request and response
 * types and differ only in the path segment.
 */
package com.norvirex.solutran.networking;

import com.norvirex.solutran.model.request.ActivateCardRequest;
import com.norvirex.solutran.model.request.CancelCardRequest;
import com.norvirex.solutran.model.request.CardBarcodeRequest;
import com.norvirex.solutran.model.request.CardHolderIdRequest;
import com.norvirex.solutran.model.request.CardStatusVerifyResponse;
import com.norvirex.solutran.model.request.ChangePasswordRequest;
import com.norvirex.solutran.model.request.ChangeUsernameRequest;
import com.norvirex.solutran.model.request.DeviceTokenRequest;
import com.norvirex.solutran.model.request.FeaturedProductRequest;
import com.norvirex.solutran.model.request.GetSolutranContentRequest;
import com.norvirex.solutran.model.request.GrantIdsRequest;
import com.norvirex.solutran.model.request.LinkCardRequest;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.model.request.MFACodeRequest;
import com.norvirex.solutran.model.request.MFADeviceRequest;
import com.norvirex.solutran.model.request.PINRequest;
import com.norvirex.solutran.model.request.PushSettingsRequest;
import com.norvirex.solutran.model.request.RegisterRequest;
import com.norvirex.solutran.model.request.ReplaceCardRequest;
import com.norvirex.solutran.model.request.SecurityAnswersRequest;
import com.norvirex.solutran.model.request.SendPasscodeRequest;
import com.norvirex.solutran.model.request.StoreLocationsRequest;
import com.norvirex.solutran.model.request.SuggestProductRequest;
import com.norvirex.solutran.model.request.TransactionIdRequest;
import com.norvirex.solutran.model.request.UnlinkCardRequest;
import com.norvirex.solutran.model.request.UpdatePasswordRequest;
import com.norvirex.solutran.model.request.UsernameRequest;
import com.norvirex.solutran.model.request.VerifyLoginPasscodeRequest;
import com.norvirex.solutran.model.request.VerifyPasscodeRequest;
import com.norvirex.solutran.model.request.WICBarcodeRequest;
import com.norvirex.solutran.model.request.WICBenefitsRequest;
import com.norvirex.solutran.model.request.WICTransactionsRequest;
import com.norvirex.solutran.model.response.ActivateCardResponse;
import com.norvirex.solutran.model.response.AppVersionResponse;
import com.norvirex.solutran.model.response.CancelCardResponse;
import com.norvirex.solutran.model.response.CancelReasonsResponse;
import com.norvirex.solutran.model.response.CardBarcodeResponse;
import com.norvirex.solutran.model.response.CardInfoResponse;
import com.norvirex.solutran.model.response.CardStatusResponse;
import com.norvirex.solutran.model.response.CardValidationResponse;
import com.norvirex.solutran.model.response.ChangePasswordResponse;
import com.norvirex.solutran.model.response.ChangeUsernameResponse;
import com.norvirex.solutran.model.response.EbtTransactionsResponse;
import com.norvirex.solutran.model.response.FeaturedProductResponse;
import com.norvirex.solutran.model.response.ForgotUsernameResponse;
import com.norvirex.solutran.model.response.GetSolutranContentResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.MFACodeResponse;
import com.norvirex.solutran.model.response.MFADevicesResponse;
import com.norvirex.solutran.model.response.PasscodeVerificationResponse;
import com.norvirex.solutran.model.response.PushSettingsResponse;
import com.norvirex.solutran.model.response.ReplaceCardResponse;
import com.norvirex.solutran.model.response.ReplaceInfoResponse;
import com.norvirex.solutran.model.response.ReplaceSpecificsResponse;
import com.norvirex.solutran.model.response.SecurityResponse;
import com.norvirex.solutran.model.response.SendPasscodeResponse;
import com.norvirex.solutran.model.response.StoreLocationsResponse;
import com.norvirex.solutran.model.response.UnlockCardResponse;
import com.norvirex.solutran.model.response.UnregistrationResponse;
import com.norvirex.solutran.model.response.UpdateMFADeviceResponse;
import com.norvirex.solutran.model.response.UpdatePasswordResponse;
import com.norvirex.solutran.model.response.VerifyPasscodeResponse;
import com.norvirex.solutran.model.response.WICBarcodeResponse;
import com.norvirex.solutran.model.response.WICBenefitsResponse;
import com.norvirex.solutran.model.response.WICDepositResponse;
import com.norvirex.solutran.model.response.WICPurchaseDetailsResponse;
import com.norvirex.solutran.model.response.WicTransactionsResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Used as an entry point to application to all server responses. Contains all potential calls to the server.
 * Provided through Dagger.
 */
public interface NetworkingService {

  /**
   * The map's entries become the fields of the JSON object, so the caller chooses the key names;
   * validateCardNumberForForgotUsername and validateLinkCardNumber take the same map shape and
   * return the same CardValidationResponse at other paths.
   */
  @POST("registration/card/status")
  @Headers("Content-Type: application/json")
  Observable<CardValidationResponse> validateCardNumber(@Body Map<String, String> cardNumberRequest);

  /**
   * The same SecurityAnswersRequest type is also posted to
   * registration/retrieveusername/securityanswers, which replies with a ForgotUsernameResponse
   * instead of a SecurityResponse.
   */
  @POST("registration/card/securityanswers")
  @Headers("Content-Type: application/json")
  Observable<SecurityResponse> validateSecurityAnswers(@Body SecurityAnswersRequest securityAnswersRequest);

  /**
   * Wrapped in Response<ResponseBody>, so the body is not converted to a model and the caller
   * reads the HTTP status and raw bytes itself; non-2xx replies arrive as emitted values rather
   * than as errors.
   */
  @POST("registration/card/registration")
  @Headers("Content-Type: application/json")
  Observable<Response<ResponseBody>> registerCard(@Body RegisterRequest registerCardRequest);

  /**
   * Returns the raw ResponseBody with no model conversion, so the caller parses the bytes itself,
   * and Accept is widened to any type; unlike the Response-wrapped calls, a non-2xx status reaches
   * the subscriber as an error.
   */
  @POST("login")
  @Headers({"Content-Type: application/json", "Accept: */*"})
  Observable<ResponseBody> login(@Body LoginRequest loginRequest);

  @POST("card/info")
  @Headers("Content-Type: application/json")
  Observable<CardInfoResponse> cardInfo();

  /**
   * The SNAP counterpart at card/status/snap takes the same CardHolderIdRequest and returns the
   * same CardStatusResponse type.
   */
  @POST("card/status/wic")
  @Headers("Content-Type: application/json")
  Observable<CardStatusResponse> getWICCardStatus(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("card/status/snap")
  @Headers("Content-Type: application/json")
  Observable<CardStatusResponse> getSNAPCardStatus(@Body CardHolderIdRequest cardHolderIdRequest);

  /**
   * Both PIN reset calls reply with UnlockCardResponse and take a PINRequest, the same types the
   * card/pin/unlock calls use, so they differ only by path.
   */
  @POST("card/pin/reset/snap")
  @Headers("Content-Type: application/json")
  Observable<UnlockCardResponse> resetSNAPPIN(@Body PINRequest pinRequest);

  @POST("card/pin/reset/wic")
  @Headers("Content-Type: application/json")
  Observable<UnlockCardResponse> resetWICPIN(@Body PINRequest pinRequest);

  /**
   * The verify variants return CardStatusVerifyResponse, which is imported from the request
   * package, not the response package.
   */
  @POST("card/status/verify/snap")
  @Headers("Content-Type: application/json")
  Observable<CardStatusVerifyResponse> verifySNAPCardStatus(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("card/status/verify/wic")
  @Headers("Content-Type: application/json")
  Observable<CardStatusVerifyResponse> verifyWICCardStatus(@Body CardHolderIdRequest verifyWICCardStatusRequest);

  /**
   * Both passcode checks post a VerifyLoginPasscodeRequest; the forgot-password check is the
   * separate verifyPasscode call, which has its own path and types.
   */
  @POST("card/passcode/verify/snap")
  @Headers("Content-Type: application/json")
  Observable<PasscodeVerificationResponse> verifySNAPPassCode(@Body VerifyLoginPasscodeRequest verifyLoginPasscodeRequest);

  @POST("card/passcode/verify/wic")
  @Headers("Content-Type: application/json")
  Observable<PasscodeVerificationResponse> verifyWICPassCode(@Body VerifyLoginPasscodeRequest verifyLoginPasscodeRequest);


  /**
   * The SNAP side also has getSNAPCardReplaceSpecifics at card/replace/snap/specifics, which has
   * no WIC counterpart in this interface.
   */
  @POST("card/replace/wic/info")
  @Headers("Content-Type: application/json")
  Observable<ReplaceInfoResponse> getWICCardReplaceInfo(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("card/replace/snap/info")
  @Headers("Content-Type: application/json")
  Observable<ReplaceInfoResponse> getSNAPCardReplaceInfo(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("card/pin/unlock/snap")
  @Headers("Content-Type: application/json")
  Observable<UnlockCardResponse> unlockSNAPCard(@Body PINRequest pinRequest);

  @POST("card/pin/unlock/wic")
  @Headers("Content-Type: application/json")
  Observable<UnlockCardResponse> unlockWICCard(@Body PINRequest pinRequest);

  /**
   * A GET with the user name sent as a URL-encoded query parameter; Retrofit leaves the parameter
   * out when the value is null.
   */
  @GET("user/phone")
  @Headers("Content-Type: application/json")
  Observable<MFADevicesResponse> getMFADevices(@Query("userName") String userName);

  /**
   * Uses the same path as getMFADevices but with POST, so the verb alone decides between reading
   * the devices and updating them.
   */
  @POST("user/phone")
  @Headers("Content-Type: application/json")
  Observable<UpdateMFADeviceResponse> updateMFADevices(@Body MFADeviceRequest mfaDeviceRequest);

  /**
   * Shares the login path with login() but declares no headers, no body and no return value.
   */
  @POST("login")
  void generateAPIGuardHeaders();

  /**
   * The GET counterpart to changePushSettings, which posts to the same path.
   */
  @GET("user/push/settings")
  @Headers("Content-Type: application/json")
  Observable<PushSettingsResponse> getPushSettings();

  /**
   * Both identity-confirmation calls post the same MFACodeRequest type; the verify call answers
   * with a LoginResponse rather than an MFACodeResponse.
   */
  @POST("user/identityconfirm/code")
  @Headers("Content-Type: application/json")
  Observable<MFACodeResponse> dispatchMFACode(@Body MFACodeRequest mfaCodeRequest);

  @POST("user/identityconfirm/verify")
  @Headers("Content-Type: application/json")
  Observable<LoginResponse> verifyMFACode(@Body MFACodeRequest mfaCodeRequest);

  /**
   * Replies with UnregistrationResponse, the same type the two card unlink calls return.
   */
  @POST("user/unregister")
  @Headers("Content-Type: application/json")
  Observable<UnregistrationResponse> unregister(@Body UsernameRequest usernameRequest);

  /**
   * Like registerCard, this and sendDeviceToken return the raw Response, so callers check the
   * status code themselves instead of reading a model.
   */
  @POST("user/push/settings")
  @Headers("Content-Type: application/json")
  Observable<Response<ResponseBody>> changePushSettings(@Body PushSettingsRequest pushSettingsRequest);

  @POST("user/device")
  @Headers("Content-Type: application/json")
  Observable<Response<ResponseBody>> sendDeviceToken(@Body DeviceTokenRequest deviceTokenRequest);

  /**
   * The value is sent as the application query parameter; this is the only registration call that
   * uses GET.
   */
  @GET("registration/appversion")
  @Headers("Content-Type: application/json")
  Observable<AppVersionResponse> getAppVersion(@Query("application") String appName);

  /**
   * Paths under registration/ForgotPassword are sent exactly as written, capitals included, while
   * sendPasscode uses all lower case; changing the case changes the requested URL.
   */
  @POST("registration/ForgotPassword/UpdatePassword")
  @Headers("Content-Type: application/json")
  Observable<UpdatePasswordResponse> updatePassword(@Body UpdatePasswordRequest updatePasswordRequest);

  @POST("registration/ForgotPassword/VerifyPasscode")
  @Headers("Content-Type: application/json")
  Observable<VerifyPasscodeResponse> verifyPasscode(@Body VerifyPasscodeRequest verifyPasscodeRequest);

  @POST("registration/forgotpassword/sendpasscode")
  @Headers("Content-Type: application/json")
  Observable<SendPasscodeResponse> sendPasscode(@Body SendPasscodeRequest sendPasscodeRequest);

  @POST("registration/retrieveusername/validatecardnumber")
  @Headers("Content-Type: application/json")
  Observable<CardValidationResponse> validateCardNumberForForgotUsername(@Body Map<String, String> forgotUsernameCardNumberRequest);

  @POST("registration/retrieveusername/securityanswers")
  @Headers("Content-Type: application/json")
  Observable<ForgotUsernameResponse> validateSecurityAnswersForForgotUsername(@Body SecurityAnswersRequest securityAnswersRequest);

  @POST("user/changepassword")
  @Headers("Content-Type: application/json")
  Observable<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest changePasswordRequest);

  @POST("user/changeusername")
  @Headers("Content-Type: application/json")
  Observable<ChangeUsernameResponse> changeUsername(@Body ChangeUsernameRequest changeUsernameRequest);

  /**
   * Cash and SNAP posted transactions share CardHolderIdRequest and EbtTransactionsResponse, so
   * the two replies have the same shape.
   */
  @POST("transactions/cash/postedtransactions")
  @Headers("Content-Type: application/json")
  Observable<EbtTransactionsResponse> getCashPostedTransactions(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("transactions/snap/postedtransactions")
  @Headers("Content-Type: application/json")
  Observable<EbtTransactionsResponse> getSnapPostedTransactions(@Body CardHolderIdRequest cardHolderIdRequest);

  /**
   * Activation exists only for SNAP in this interface; there is no card/activate/wic call.
   */
  @POST("card/activate/snap")
  @Headers("Content-Type: application/json")
  Observable<ActivateCardResponse> activateSNAPCard(@Body ActivateCardRequest activateCardRequest);

  @POST("card/cancel/snap")
  @Headers("Content-Type: application/json")
  Observable<CancelCardResponse> cancelSNAPCard(@Body CancelCardRequest cancelCardRequest);

  @POST("card/cancel/wic")
  @Headers("Content-Type: application/json")
  Observable<CancelCardResponse> cancelWICCard(@Body CancelCardRequest cancelCardRequest);

  /**
   * The parameter is named replaceCardInfoRequest, but the body is a CardHolderIdRequest, like the
   * other card lookups.
   */
  @POST("card/replace/snap/specifics")
  @Headers("Content-Type: application/json")
  Observable<ReplaceSpecificsResponse> getSNAPCardReplaceSpecifics(@Body CardHolderIdRequest replaceCardInfoRequest);

  /**
   * Both replace calls share ReplaceCardRequest and ReplaceCardResponse and differ only in the
   * path segment.
   */
  @POST("card/replace/snap")
  @Headers("Content-Type: application/json")
  Observable<ReplaceCardResponse> replaceSNAPCard(@Body ReplaceCardRequest replaceCardRequest);

  @POST("card/replace/wic")
  @Headers("Content-Type: application/json")
  Observable<ReplaceCardResponse> replaceWICCard(@Body ReplaceCardRequest replaceCardRequest);

  /**
   * Returns the raw Response; validateLinkCardNumber at card/link/validate takes the same
   * card-number map shape as the registration check.
   */
  @POST("card/link")
  @Headers("Content-Type: application/json")
  Observable<Response<ResponseBody>> linkNewCard(@Body LinkCardRequest linkCardRequest);

  @POST("card/link/validate")
  @Headers("Content-Type: application/json")
  Observable<CardValidationResponse> validateLinkCardNumber(@Body Map<String, String> cardNumberRequest);

  @POST("card/unlink/wic")
  @Headers("Content-Type: application/json")
  Observable<UnregistrationResponse> unlinkWICCard(@Body UnlinkCardRequest unlinkCardRequest);

  @POST("card/unlink/snap")
  @Headers("Content-Type: application/json")
  Observable<UnregistrationResponse> unlinkSNAPCard(@Body UnlinkCardRequest unlinkCardRequest);

  /**
   * Cancel reasons are fetched per program with a CardHolderIdRequest, while the cancel calls
   * themselves post a CancelCardRequest.
   */
  @POST("card/cancel/snap/reasons")
  @Headers("Content-Type: application/json")
  Observable<CancelReasonsResponse> getSNAPCancelReasons(@Body CardHolderIdRequest cardHolderIdRequest);

  @POST("card/cancel/wic/reasons")
  @Headers("Content-Type: application/json")
  Observable<CancelReasonsResponse> getWICCancelReasons(@Body CardHolderIdRequest cardHolderIdRequest);

  /**
   * The path has no SNAP or WIC segment, unlike the product scan at location/scan, which takes a
   * WICBarcodeRequest.
   */
  @POST("card/barcode")
  @Headers("Content-Type: application/json")
  Observable<CardBarcodeResponse> getCardBarcode(@Body CardBarcodeRequest cardBarcodeRequest);

  /**
   * Store search shares StoreLocationsRequest and StoreLocationsResponse across both programs;
   * only the path segment differs.
   */
  @POST("location/snap/store")
  @Headers("Content-Type: application/json")
  Observable<StoreLocationsResponse> snapStoreLocations(@Body StoreLocationsRequest storeLocationsRequest);

  @POST("location/wic/store")
  @Headers("Content-Type: application/json")
  Observable<StoreLocationsResponse> wicStoreLocations(@Body StoreLocationsRequest storeLocationsRequest);

  @POST("location/scan")
  @Headers("Content-Type: application/json")
  Observable<WICBarcodeResponse> wicBarcode(@Body WICBarcodeRequest wicBarcodeRequest);

  /**
   * Returns the raw Response, so a product suggestion is judged only by its HTTP status and body
   * bytes.
   */
  @POST("location/scan/suggestproduct")
  @Headers("Content-Type: application/json")
  Observable<Response<ResponseBody>> wicSuggestProduct(@Body SuggestProductRequest suggestProductRequest);

  @POST("registration/content")
  @Headers("Content-Type: application/json")
  Observable<GetSolutranContentResponse> getSolutranContent(@Body GetSolutranContentRequest getSolutranContentRequest);

  @POST("location/featuredproduct")
  @Headers("Content-Type: application/json")
  Observable<FeaturedProductResponse> getFeaturedProducts(@Body FeaturedProductRequest featuredProductsRequest);

  /**
   * The reply's getBenefits list holds Benefit items, the same element type that
   * WICDepositResponse.getDetails returns.
   */
  @POST("benefits/wic")
  @Headers("Content-Type: application/json")
  Observable<WICBenefitsResponse> wicBenefits(@Body WICBenefitsRequest wicBenefitsRequest);

  /**
   * Returns one page of WIC transactions; the paging counts in WicTransactionsResponse have no
   * getters, so callers see only getTransactions().
   */
  @POST("transactions/wic")
  @Headers("Content-Type: application/json")
  Observable<WicTransactionsResponse> getWicTransactions(@Body WICTransactionsRequest wicTransactionsRequest);

  /**
   * The body is a TransactionIdRequest, and the reply's WICPurchaseDetail rows come through
   * getDetails while its paging counts stay private.
   */
  @POST("transactions/wic/transactiondetail")
  @Headers("Content-Type: application/json")
  Observable<WICPurchaseDetailsResponse> getWicPurchaseDetails(@Body TransactionIdRequest wicPurchaseDetailsRequest);

  /**
   * Deposits are looked up with a GrantIdsRequest and come back as Benefit rows in
   * WICDepositResponse.getDetails.
   */
  @POST("transactions/wic/deposits")
  @Headers("Content-Type: application/json")
  Observable<WICDepositResponse> getWicDepositDetails(@Body GrantIdsRequest grantIdsRequest);
}
