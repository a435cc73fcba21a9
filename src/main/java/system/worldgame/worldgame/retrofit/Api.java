/*
 * Declares the form-encoded POST endpoints that the app calls through Retrofit, each relative to
 * the base URL set in RetrofitXClient. Every request sends a "secrete" field along with its own
 * parameters. Match listings and joining decode into Data, and match detail decodes into
 * MatchdetailsDataclass, both through the Gson converter. All other calls return a raw
 * ResponseBody that the caller must parse.
 */
package system.worldgame.worldgame.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import system.worldgame.worldgame.utils.MatchdetailsDataclass;

public interface Api {
    @FormUrlEncoded
    @POST("login/")
    Call<ResponseBody> login(
            @Field("secrete") String secret,
            @Field("username") String username,
            @Field("password") String password
           );
    @FormUrlEncoded
    @POST("update_profile/")
    Call<ResponseBody> updateprofile(
            @Field("secrete") String secret,
            @Field("user_id") String user_id,
            @Field("full_name") String fullname,
            @Field("mobile") String mobile,
            @Field("dob") String dob,
            @Field("gender") String gender,
            @Field("email") String email
    );

    @FormUrlEncoded
    @POST("forgot_password/")
    Call<ResponseBody> forgotPassword(
            @Field("secrete") String secret,
            @Field("email") String email,
            @Field("mobile") String mobile
    );

    /**
     * reset_password posts to update_password_in and needs the old password, while
     * changePasswordWithOtp posts to update_password_out and uses an OTP instead.
     */
    @FormUrlEncoded
    @POST("update_password_in/")
    Call<ResponseBody> reset_password(
            @Field("secrete") String secret,
            @Field("new_password") String new_password,
            @Field("user_id") String user_id,
            @Field("old_password") String old_password
    );

    @FormUrlEncoded
    @POST("update_password_out/")
    Call<ResponseBody> changePasswordWithOtp(
            @Field("secrete") String secret,
            @Field("user_id") String user_id,
            @Field("new_password") String new_password,
            @Field("otp") String otp
    );

    /**
     * The three listing calls differ only in the path segment O, U or C and share the same fields
     * and the Data result.
     */
    @FormUrlEncoded
    @POST("show_all_match/O/")
    Call<Data> ongoingMatches(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("show_all_match/U/")
    Call<Data> upcomingMatches(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("show_all_match/C/")
    Call<Data> completedMatches(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("my_profile/")
    Call<ResponseBody> my_profile(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("get_match_detail/")
    Call<MatchdetailsDataclass> getfullmatchdetails(
            @Field("secrete") String secret,
            @Field("matchnumber") String matchnumber,
            @Field("user_id")String user_id
    );

    /**
     * Identifies the player by username and pubg_username rather than user_id, and also sends a
     * payment reference and the client IP.
     */
    @FormUrlEncoded
    @POST("join/")
    Call<Data> joinMatch(
            @Field("secrete") String secret,
            @Field("match_number") String match_number,
            @Field("pubg_username") String pubg_username,
            @Field("username") String username,
            @Field("pay_reference_id") String pay_reference_id,
            @Field("ip_address") String ip_address
    );
    /**
     * Posts to send_request with the amount and type as strings, and returns the body unparsed.
     */
    @FormUrlEncoded
    @POST("send_request/")
    Call<ResponseBody> addmoneytowallete(
            @Field("secrete") String secret,
            @Field("transaction_id") String transaction_id,
            @Field("ip_address") String ip_address,
            @Field("user_name") String user_name,
            @Field("user_id") String user_id,
            @Field("amount") String amount,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("get_qr_code/")
    Call<ResponseBody> getqrcode(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("total_match_detail/")
    Call<ResponseBody> profiledetails(
            @Field("secrete") String secret,
            @Field("user_id") String user_id
    );


}
